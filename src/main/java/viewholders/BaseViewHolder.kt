package viewholders

import android.view.View

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView

import preview.ArticlePreviewLayoutManager

import integration.odyssey.OdysseyController

import items.CollectionItem

import listeners.ItemListener

/** A row of the search results: bound to its item, and unbound before it is recycled. */
abstract class BaseViewHolder(view: View) : FlowItemViewHolder<CollectionItem>(view) {

    abstract fun bind(
        service: Service,
        model: CollectionItem,
        listener: ItemListener,
        odysseyController: OdysseyController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: SearchResultsView.ModeType,
    )

    abstract fun unbind()
}
