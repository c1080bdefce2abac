package app.menu

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.model.SearchItem

/** A carousel of interests, each its name. */
class InterestsCarouselAdapter : RecyclerView.Adapter<InterestsCarouselAdapter.Holder>() {
    private var items: List<SearchItem> = emptyList()

    /** Shows the interests; the hover's close button and the subscribe view are not drawn here. */
    fun setItems(items: List<SearchItem>, isNeedCloseHover: Boolean, isShowSubscribeView: Boolean, onSet: () -> Unit) {
        this.items = items
        notifyDataSetChanged()
        onSet()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = items[position].title
    }

    override fun getItemCount() = items.size

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
