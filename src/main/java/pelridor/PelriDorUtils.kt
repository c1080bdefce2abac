package pelridor

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

object PelriDorUtils {
    /** On a tablet each article takes a column; every other row, and each row on a phone, the whole width. */
    @JvmStatic
    fun createSpanSizeLookup(tablet: Boolean, adapter: RecyclerView.Adapter<*>, spanCount: Int) =
        object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 2 on a tablet, an article takes 1 of the 2 columns and any other row
            // takes both.
            override fun getSpanSize(position: Int): Int =
                if (tablet && adapter.getItemViewType(position) == ARTICLE_TYPE) 1 else spanCount
        }

    const val ARTICLE_TYPE = 2
}
