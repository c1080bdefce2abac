package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet

import com.evsanor.pressreader.android.view.LoadingStatusView

/** The state of the search's articles: loading, nothing found or an error with its retry button. */
class SearchResultsAllStatusView(context: Context, attrs: AttributeSet?) : LoadingStatusView(context, attrs)
