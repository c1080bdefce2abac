package search

import com.evsanor.pressreader.android.core.Service

import java.lang.ref.WeakReference

/** What an article opened from the search results reads its flow with. */
class ArticleFlowHolder(val service: Service?, val lifecycleOwnerRef: WeakReference<*>, val viewModelRef: WeakReference<*>)
