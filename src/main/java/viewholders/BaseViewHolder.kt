package viewholders

import android.view.View

import items.CollectionItem

/** A row of the search results' sections: bound to its item, and unbound before it is recycled. */
abstract class BaseViewHolder(view: View) : holders.BaseViewHolder<CollectionItem>(view) {

    /**
     * Release what binding set up, so a recycled row keeps no old item.
     */
    abstract fun unbind()
}
