package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.SearchViewModel2
import app.interests.ImageLoader
import app.menu.BooksCarouselAdapter
import app.menu.InterestsCarouselAdapter
import app.model.SearchItem
import app.pelridor.ArticleHolderFactory
import app.session.CurrentService
import articleitems.PageSetItem
import articles.Article
import articles.FlowItemTarget
import com.evsanor.pressreader.android.core.catalog.CatalogItem
import com.evsanor.pressreader.android.core.net.SortType
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView
import com.evsanor.yumasunandroid.R
import feed.SearchItem.SearchType
import holders.BaseViewHolder
import io.reactivex.disposables.CompositeDisposable
import items.CollectionEntry
import listeners.ItemListener
import listeners.SearchResultsListener
import models.FavoriteArticle
import pelridor.PelriDorUtils
import preview.ArticlePreviewLayoutManager

import java.lang.ref.WeakReference

/**
 * The rows of a search's results: in the preview, a section a kind (its title opening the tab of
 * all of them) with the carousels of the publications, books and interests found, then the
 * articles found; in the full list, their sort, then the articles, the next page loaded near the
 * end. An article's row (ArticleHolderFactory) opens the article (SearchResultsListener.openArticle).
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

    private val sections: List<Any> = if (showingAllResults) listOf(SearchResultsArticlesView.SortingItem()) else listOf(
        SearchType.SEARCH_PUBLICATIONS, SearchResultsArticlesView.PublicationsItem(),
        SearchType.SEARCH_BOOKS, SearchResultsArticlesView.BooksItem(),
        SearchType.SEARCH_INTERESTS, SearchResultsArticlesView.InterestsItem(),
        SearchType.SEARCH_STORIES,
    )
    private var articles: List<SearchItem> = emptyList()

    /** The carousels open what is clicked themselves; only the articles' rows reach this listener. */
    private val itemListener = object : ItemListener {
        override fun openNewspaper(newspaperInfo: NewspaperInfo?, fromFeed: Boolean) {}
        override fun openSection(section: app.content.Section?) {}
        override fun openPageSet(item: PageSetItem?, openMode: Int) {}
        override fun openArticle(article: Article) = listener.openArticle(article, FlowItemTarget())
    }
    private val articleRows = ArticleHolderFactory()

    init {
        viewModel.articlesFound.observe(lifecycleOwner) { found ->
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
        is SearchResultsArticlesView.SortingItem -> SORTING_TYPE
        else -> INTERESTS_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
        val context = parent.context
        return when (viewType) {
            PUBLICATIONS_TYPE -> NewspapersSearchObserver(this, NestedPublicationsSectionView(context).apply { layoutParams = rowParams() })
            BOOKS_TYPE -> carousel(context).let { BooksSearchObserver(this, it, BooksCarouselAdapter(BookSelectionListener(this)).also { c -> it.adapter = c }, it) }
            INTERESTS_TYPE -> carousel(context).let {
                val thumbnails = ImageLoader().apply { listener = ThumbnailLoader(this@SearchResultsArticlesAdapter, it) }
                InterestsSearchObserver(this, it, InterestsCarouselAdapter(thumbnails).also { c -> it.adapter = c }, it)
            }
            SORTING_TYPE -> SortingViewHolder(this, Spinner(context).apply { id = R.id.publications_sorting_spinner; layoutParams = rowParams() })
            HEADER_TYPE -> TextRow(TextView(context).apply { layoutParams = rowParams(); setPadding(24, 16, 24, 16) })
            else -> articleRows.createViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: FlowItemViewHolder<*>, position: Int) {
        val section = sections.getOrNull(position)
        if (section is SearchType) {
            val text = holder.itemView as TextView
            val title = text.context.getString(titles.getValue(section))
            text.text = text.context.getString(R.string.search_section_see_all, title)
            text.setOnClickListener { listener.onSearchTypeClicked(section, it, title, null, null) }
            return
        }
        @Suppress("UNCHECKED_CAST")
        (holder as BaseViewHolder<Any>).bind(CurrentService.get(), section ?: CollectionEntry(article(articles[position - sections.size])),
            itemListener, null, layoutManager, if (showingAllResults) SearchResultsView.ModeType.All else SearchResultsView.ModeType.Preview)
    }

    /** A found article's row: the article, with the publication and the date that it comes from (the date may be unknown). */
    private fun article(item: SearchItem) = FavoriteArticle().apply {
        val data = (item as SearchItem.Result).data
        article = Article().apply {
            id = data["id"].asString
            title = item.title
            cid = data["cid"].asString
            date = if (data.has("date")) CatalogItem.parseDate(data["date"].asString) else null
        }
    }

    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        releaseViewHolder(holder)
    }

    fun releaseViewHolder(holder: FlowItemViewHolder<*>) {
        (holder as? viewholders.BaseViewHolder)?.unbind()
    }

    private fun carousel(context: android.content.Context) = RecyclerView(context).apply {
        layoutParams = rowParams()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private fun rowParams() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** A section's title. */
    class TextRow(view: View) : FlowItemViewHolder<Any>(view)

    /** An order of the articles, as the sort spinner shows it. */
    class SortOption(val sortType: SortType, val title: String) {
        override fun toString() = title
    }

    companion object {
        const val HEADER_TYPE = 0
        const val PUBLICATIONS_TYPE = 1
        const val BOOKS_TYPE = 3
        const val INTERESTS_TYPE = 4
        const val SORTING_TYPE = 5
        private val titles = mapOf(
            SearchType.SEARCH_PUBLICATIONS to R.string.search_tab_publications,
            SearchType.SEARCH_BOOKS to R.string.search_tab_books,
            SearchType.SEARCH_INTERESTS to R.string.search_tab_interests,
            SearchType.SEARCH_STORIES to R.string.search_tab_articles,
        )
    }
}
