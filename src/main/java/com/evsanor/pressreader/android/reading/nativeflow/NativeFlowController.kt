package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Context
import android.view.View

import articles.Article
import articles.FlowItemTarget
import com.evsanor.pressreader.android.core.Service
import flowitems.FlowItem
import searchresults.SearchResultsFlowListener

/**
 * The native flow of articles that the search results open articles in. The reader of articles is
 * not in this build: an article or item opened becomes the current item, and nothing shows it.
 */
class NativeFlowController(val context: Context) {
    var service: Service? = null
    var listener: SearchResultsFlowListener? = null
    /**
     * A NativeFlowItemHolder after openArticle, the FlowItem itself after openFlowItem, and null
     * after release.
     */
    var currentItem: Any? = null

    fun createItem(article: Article?, target: FlowItemTarget?): NativeFlowItemHolder = NativeFlowItemHolder()

    fun openArticle(article: Article?, page: Int, offset: Int, source: View?, animated: Boolean, full: Boolean) {
        // The holder opens at no block (a null id) and takes the place of any current item.
        currentItem = createItem(article, null).also { it.open(article, null) }
    }

    fun openFlowItem(item: FlowItem?, source: View?, page: Int, offset: Int) {
        currentItem = item
    }

    fun release() {
        // Drops the current item and the listener; the service stays set.
        currentItem = null
        listener = null
    }
}
