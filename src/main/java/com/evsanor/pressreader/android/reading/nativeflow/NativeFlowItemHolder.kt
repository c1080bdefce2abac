package com.evsanor.pressreader.android.reading.nativeflow

import articles.Article

/** An article of the native flow, opened at the block of the given id. */
class NativeFlowItemHolder {
    var article: Article? = null
    var blockId: String? = null

    /**
     * Sets both fields, so a null uuid clears any block id set before.
     */
    fun open(article: Article?, uuid: String?) {
        this.article = article
        blockId = uuid
    }
}
