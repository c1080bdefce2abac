/*
 * Feeds the sort options to a spinner and, in its drop-down, checks the row whose position equals
 * selectedItemIndex. For the check to follow the choice, the selection listener must be given this
 * same IntRef.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

import kotlin.jvm.internal.Ref

/** The sort spinner's options; the drop-down checks the one chosen (selectedItemIndex). */
class SortingSpinnerAdapter(
    val selectedItemIndex: Ref.IntRef,
    sortOptions: List<SearchResultsArticlesAdapter.SortOption>,
    context: Context,
    resource: Int,
) : ArrayAdapter<SearchResultsArticlesAdapter.SortOption>(context, resource, sortOptions) {

    /**
     * Each call sets the check anew, so a recycled row never keeps an old mark. Rows that are not
     * CheckedTextView are left unchecked.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also {
            (it as? CheckedTextView)?.isChecked = position == selectedItemIndex.element
        }
}
