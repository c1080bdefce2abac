package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.SearchViewModel2
import app.menu.BooksCarouselAdapter
import app.menu.InterestsCarouselAdapter
import app.model.SearchItem
import app.session.CurrentService
import articleitems.PageSetItem
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView
import com.evsanor.yumasunandroid.R
import feed.SearchItem.SearchType
import io.reactivex.disposables.CompositeDisposable
import items.CollectionItem
import listeners.ItemListener
import listeners.SearchResultsListener
import pelridor.PelriDorUtils
import preview.ArticlePreviewLayoutManager
import viewholders.BaseViewHolder

import java.lang.ref.WeakReference

/**
 * The rows of a search's results: in the preview, a section a kind (its title opening the tab of
 * all of them) with the carousels of the publications, books and interests found, then the
 * articles found; in the full list, the articles alone, the next page loaded near the end.
 */
class SearchResultsArticlesAdapter(
    private val layoutManager: ArticlePreviewLayoutManager,
    private val listener: SearchResultsListener,
    viewModel: SearchViewModel2,
    lifecycleOwner: LifecycleOwner,
    private val showingAllResults: Boolean,
) : RecyclerView.Adapter<FlowItemViewHolder<*>>() {

    val viewModelRef = WeakReference(viewModel)
    val lifecycleOwnerRef = WeakReference(lifecycleOwner)
    val disposables = CompositeDisposable()
    val keySuffix = showingAllResults.toString()
    var onResultsUpdated: (() -> Unit)? = null

    private val sections: List<Any> = if (showingAllResults) emptyList() else listOf(
        SearchType.SEARCH_PUBLICATIONS, SearchResultsArticlesView.PublicationsItem(),
        SearchType.SEARCH_BOOKS, SearchResultsArticlesView.BooksItem(),
        SearchType.SEARCH_INTERESTS, SearchResultsArticlesView.InterestsItem(),
        SearchType.SEARCH_STORIES,
    )
    private var articles: List<SearchItem> = emptyList()

    /** The carousels open what is clicked themselves; nothing else reaches this listener. */
    private val itemListener = object : ItemListener {
        override fun openNewspaper(newspaperInfo: NewspaperInfo?, fromFeed: Boolean) {}
        override fun openSection(section: app.content.Section?) {}
        override fun openPageSet(item: PageSetItem?, openMode: Int) {}
    }

    init {
        viewModel.combinedData.observe(lifecycleOwner) { found ->
            val items = found?.data.orEmpty()
            val newResults = items.firstOrNull() !== articles.firstOrNull()
            articles = items
            notifyDataSetChanged()
            if (newResults) onResultsUpdated?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (showingAllResults) recyclerView.addOnScrollListener(InfiniteScrollListener(this))
    }

    override fun getItemCount() = sections.size + articles.size

    override fun getItemViewType(position: Int): Int = when (sections.getOrNull(position)) {
        null -> PelriDorUtils.ARTICLE_TYPE
        is SearchType -> HEADER_TYPE
        is SearchResultsArticlesView.PublicationsItem -> PUBLICATIONS_TYPE
        is SearchResultsArticlesView.BooksItem -> BOOKS_TYPE
        else -> INTERESTS_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
        val context = parent.context
        return when (viewType) {
            PUBLICATIONS_TYPE -> NewspapersSearchObserver(this, NestedPublicationsSectionView(context).apply { layoutParams = rowParams() })
            BOOKS_TYPE -> carousel(context).let { BooksSearchObserver(this, it, BooksCarouselAdapter(BookSelectionListener(this)).also { c -> it.adapter = c }, it) }
            INTERESTS_TYPE -> carousel(context).let { InterestsSearchObserver(this, it, InterestsCarouselAdapter().also { c -> it.adapter = c }, it) }
            else -> TextRow(TextView(context).apply { layoutParams = rowParams(); setPadding(24, 16, 24, 16) })
        }
    }

    override fun onBindViewHolder(holder: FlowItemViewHolder<*>, position: Int) {
        val section = sections.getOrNull(position)
        val text = holder.itemView as? TextView
        when {
            holder is BaseViewHolder -> holder.bind(CurrentService.get(), section as CollectionItem, itemListener, null, layoutManager,
                if (showingAllResults) SearchResultsView.ModeType.All else SearchResultsView.ModeType.Preview)
            section is SearchType -> {
                val title = text!!.context.getString(titles.getValue(section))
                text.text = text.context.getString(R.string.search_section_see_all, title)
                text.setOnClickListener { listener.onSearchTypeClicked(section, it, title, null, null) }
            }
            else -> text!!.text = articles[position - sections.size].title
        }
    }

    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        releaseViewHolder(holder)
    }

    fun releaseViewHolder(holder: FlowItemViewHolder<*>) {
        (holder as? BaseViewHolder)?.unbind()
    }

    private fun carousel(context: android.content.Context) = RecyclerView(context).apply {
        layoutParams = rowParams()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private fun rowParams() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** A section's title, or an article found. */
    class TextRow(view: View) : FlowItemViewHolder<Any>(view)

    companion object {
        const val HEADER_TYPE = 0
        const val PUBLICATIONS_TYPE = 1
        const val BOOKS_TYPE = 3
        const val INTERESTS_TYPE = 4
        private val titles = mapOf(
            SearchType.SEARCH_PUBLICATIONS to R.string.search_tab_publications,
            SearchType.SEARCH_BOOKS to R.string.search_tab_books,
            SearchType.SEARCH_INTERESTS to R.string.search_tab_interests,
            SearchType.SEARCH_STORIES to R.string.search_tab_articles,
        )
    }
}
