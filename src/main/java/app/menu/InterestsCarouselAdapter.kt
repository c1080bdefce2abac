/*
 * Binds search results as interests, each a vertical row with a square thumbnail above its title.
 * Rows are built in code, with the image as the first child and the text as the second, and Holder
 * finds them by those positions. The image is loaded, and its clicks handled, by the given
 * ImageLoader at a pixel size fixed when the row is made.
 */
package app.menu

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.interests.ImageLoader
import app.interests.model.Thumbnail
import app.model.SearchItem

/** A carousel of interests, each its thumbnail (loaded and selected through the image loader) over its name. */
class InterestsCarouselAdapter(private val imageLoader: ImageLoader) : RecyclerView.Adapter<InterestsCarouselAdapter.Holder>() {
    private var items: List<SearchItem> = emptyList()

    /** Shows the interests; the hover's close button and the subscribe view are not drawn here. */
    fun setItems(items: List<SearchItem>, isNeedCloseHover: Boolean, isShowSubscribeView: Boolean, onSet: () -> Unit) {
        this.items = items
        // Every row is rebound, then onSet runs right away on the same thread, after the new list
        // is in place.
        notifyDataSetChanged()
        onSet()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The thumbnail edge in pixels: at a density of 2.0, 64 dp gives 128 pixels. That value is
        // both the view's size and the width asked of the loader.
        val size = (THUMBNAIL_DP * parent.resources.displayMetrics.density).toInt()
        val row = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL; setPadding(24, 16, 24, 16) }
        row.addView(ImageView(parent.context), LinearLayout.LayoutParams(size, size))
        row.addView(TextView(parent.context))
        return Holder(row, size)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only SearchItem.Result entries can be bound here; a Suggestion in the list throws a
        // ClassCastException.
        val interest = items[position] as SearchItem.Result
        holder.title.text = interest.title
        // The thumbnail address is the result's "thumbnail" field read as a string. A result
        // without that field throws here.
        imageLoader.load(Thumbnail(interest.data["thumbnail"].asString, interest.title), holder.thumbnail, holder.size)
    }

    override fun getItemCount() = items.size

    class Holder(view: LinearLayout, val size: Int) : RecyclerView.ViewHolder(view) {
        /**
         * The child indexes match the order in which onCreateViewHolder adds the image and the
         * title.
         */
        val thumbnail = view.getChildAt(0) as ImageView
        val title = view.getChildAt(1) as TextView
    }

    companion object {
        const val THUMBNAIL_DP = 64
    }
}
