/*
 * Binds each book of the submitted list to a plain padded text view showing its title. Binding
 * passes two things to the one listener: clicks, as the book, and positions.
 */
package app.menu

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem

/** A carousel of books, each its title; a click goes to the listener. */
class BooksCarouselAdapter(private val listener: BookClickListener) : RecyclerView.Adapter<BooksCarouselAdapter.Holder>() {
    private var items: List<HubItem.SingleBook> = emptyList()

    fun submitList(items: List<HubItem.SingleBook>) {
        this.items = items
        // The adapter keeps no diff, so every row is rebound after a new list is submitted.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val book = items[position].book
        (holder.itemView as TextView).text = book.title
        holder.itemView.setOnClickListener { listener.onBookClick(book) }
        // Each bind reports its position with the list's size, for example (2, 5) for the third of
        // five books.
        listener.onPositionChanged(position, items.size)
    }

    override fun getItemCount() = items.size

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    interface BookClickListener {
        fun onBookClick(book: Book)
        fun onPositionChanged(position: Int, relatedTotalCount: Int)
    }
}
