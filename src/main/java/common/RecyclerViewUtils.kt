package common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /** The items after the last one visible, or -1 when no position can be measured. */
    @JvmStatic
    fun getItemsLeftCount(recyclerView: RecyclerView): Int {
        // With any other layout manager, no position can be read.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return -1
        val last = manager.findLastVisibleItemPosition()
        if (last == RecyclerView.NO_POSITION) return -1
        // For example, 20 items with the last visible at 14 give 5; when the last item is visible,
        // this gives 0.
        return manager.itemCount - 1 - last
    }
}
