package com.evsanor.pressreader.android.reading.pelridor

/** The search results' modes: a preview of all that is found, or the full list of one kind. */
object SearchResultsView {
    enum class ModeType { Preview, All }
}
