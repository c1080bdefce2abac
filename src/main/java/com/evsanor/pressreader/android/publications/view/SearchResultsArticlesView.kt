/*
 * Shows the article search results, either as a preview or as the full list, in a grid
 * RecyclerView fed by a search view model. setup must run after construction: it keeps weak
 * references to the view model, lifecycle owner and see-all listener, then builds the adapter and
 * grid and restores the saved scroll position. It also registers LiveData observers and stores how
 * to remove them in onClear. Adapter and flow callbacks come back through the listener overrides,
 * which send article opens to a native flow controller or the app navigator and "see all" taps to
 * the pager listener. On detach the view releases the visible holders, saves the scroll state and
 * runs onClear once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowItemHolder
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.yumasunandroid.R
import articles.Article
import articles.FlowItemTarget
import callbacks.SearchResultsFlowCallback
import catalog.Category
import catalog.toFilter
import data.FeedData
import app.widget.SpacingItemDecoration
import app.di.AppHolder
import app.session.CurrentService
import common.Resource
import feed.CollectionItem
import feed.SearchItem.SearchType
import flowitems.FlowItem
import flowitems.FlowItemAction
import listeners.SearchResultsListener
import navigation.NavigationActivity
import navigation.Navigator
import preview.ArticlePreviewLayoutManager
import reader.ArticleReader
import search.ArticleFlowHolder
import search.SeeAllListener
import searchresults.SearchResultsFlowListener
import searchresults.SearchResultsObserver
import services.ServiceHolder
import status.StatusUtils
import pelridor.PelriDorUtils
import app.ui.utils.isTablet
import app.feed.SearchViewModel2 as SearchViewModel
import java.lang.ref.WeakReference
import java.util.Date
import java.util.regex.Pattern

/**
 * The superclass gets the activity wrapped in the dark home-feed theme, and the activity also
 * supplies mainRouter() whenever no currentRouter is set.
 */
class SearchResultsArticlesView(
    private val activity: NavigationActivity,
) : FrameLayout(createThemedContext(activity as Context)), SearchResultsListener {

    /**
     * Created in setup, so before setup every flowController?.call is a no-op; openArticleById
     * returns early in that case.
     */
    private var flowController: NativeFlowController? = null
    private lateinit var loadingStatusView: SearchResultsAllStatusView
    private lateinit var itemsRecycler: RecyclerView
    /**
     * These references start empty and get() returns null before setup or once the referent is
     * collected, which is why every use is null-checked.
     */
    private var viewModelRef = WeakReference<SearchViewModel>(null)
    private var lifecycleOwnerRef = WeakReference<LifecycleOwner>(null)
    private var seeAllListenerRef = WeakReference<SeeAllListener>(null)

    private var adapter: SearchResultsArticlesAdapter? = null
    /**
     * Must be set before setup. It chooses the adapter mode, which results and status LiveData are
     * observed, the value written to scrolled, the analytics flag and the saved-state key.
     */
    var showingAllResults = false
    /**
     * Set by setup and invoked by onDetachedFromWindow, which then clears it.
     */
    var onClear: (() -> Unit)? = null
    /**
     * When set, it replaces activity.mainRouter() for publications, sections and the article menu;
     * openArticleInFlow and openMainScreen always use the main router.
     */
    var currentRouter: Router? = null

    /**
     * Yields "articlesTabtrue" for the full list and "articlesTabfalse" for the preview, so the
     * two keep separate scroll states in viewStates.
     */
    private val viewStateKey get() = "articlesTab$showingAllResults"

    companion object {

        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun createThemedContext(context: Context): ContextThemeWrapper {
            return ContextThemeWrapper(context, R.style.Theme_Pressreader_DarkHomefeed)
        }
    }

    init {
        // The layout is inflated into this frame with a themed context, so its views resolve the
        // dark theme's attributes.
        inflate(createThemedContext(context), R.layout.search_results_articles_view, this)
        loadingStatusView = requireViewById(R.id.search_results_articles_loading_status_view)
        itemsRecycler = requireViewById(R.id.search_results_articles_items_view)

        clipToPadding = false
    }

    fun setup(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel, searchPagerSeeAllListener: SeeAllListener) {
        viewModelRef = WeakReference(viewModel)
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
        seeAllListenerRef = WeakReference(searchPagerSeeAllListener)

        val layoutManager = ArticlePreviewLayoutManager(createThemedContext(context), 0, 0)
        adapter = SearchResultsArticlesAdapter(layoutManager, this, viewModel, lifecycleOwner, showingAllResults)
        // The observer is registered before the adapter is attached to the recycler and is given
        // both the recycler and this view.
        adapter!!.registerAdapterDataObserver(SearchResultsObserver(itemsRecycler, this))

        // Phones use one span for the spacing decoration; tablets read the rss_column_count
        // integer resource, whose value lands in TypedValue.data.
        var spanCount = 1

        if (isTablet) {
            val ref = TypedValue()
            context.resources.getValue(R.integer.rss_column_count, ref, true)

            spanCount = ref.data
        }

        // Decorations already on the recycler are removed by index before the spacing decoration
        // for spanCount is added.
        run spacing@{
            val itemDecorationCount = itemsRecycler.itemDecorationCount
            if (itemDecorationCount <= 0) {
                return@spacing
            }
            for (i in 0 until itemDecorationCount) {
                itemsRecycler.removeItemDecorationAt(i)
            }
        }
        itemsRecycler.addItemDecoration(SpacingItemDecoration(spanCount))

        // Unlike spanCount, the grid's column count is read from rss_column_count on every device,
        // so on a phone the decoration uses 1 while the grid uses the resource value.
        val tv = TypedValue()
        context.resources.getValue(R.integer.rss_column_count, tv, true)
        val snapSize = tv.data
        val manager = GridLayoutManager(context, tv.data)
        // The span size lookup is built from isTablet, the adapter and that column count.
        manager.spanSizeLookup = PelriDorUtils.createSpanSizeLookup(isTablet, adapter!!, snapSize)
        itemsRecycler.layoutManager = manager

        // The state saved at the last detach under the same key is restored before the adapter is
        // set.
        val viewState = viewModel.viewStates?.get(viewStateKey)
        manager.onRestoreInstanceState(viewState)

        // Only vertical movement counts: a pure horizontal scroll (dy == 0) writes nothing,
        // otherwise scrolled receives showingAllResults.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    viewModelRef.get()?.scrolled?.value = showingAllResults
                }
            }
        }

        itemsRecycler.addOnScrollListener(scrollListener)

        // Scroll back to the top whenever the results change
        adapter!!.onResultsUpdated = {
            itemsRecycler.removeOnScrollListener(scrollListener)
            if (manager.isAttachedToWindow) {
                // The scroll listener is removed around this programmatic jump, so returning to
                // the top is not reported through scrolled; the jump happens only while the layout
                // manager is attached to a window.
                itemsRecycler.scrollToPosition(0)
            }
            itemsRecycler.addOnScrollListener(scrollListener)
        }
        itemsRecycler.adapter = adapter

        // Null feed values are dropped; others go to onFeedLoaded.
        val articlesObserver = Observer<FeedData?> {
            if (it == null) return@Observer
            onFeedLoaded(it)
        }
        viewModel.feed.observe(lifecycleOwner, articlesObserver)

        val collectionsObserver = Observer<Boolean?> { visible ->
            if (visible == null) return@Observer
            onVisibilityChanged(visible)
        }
        // The full list watches allResults and the preview watches previewResults; onClear removes
        // the same observer from the same source.
        if (showingAllResults) {
            viewModel.allResults.observe(lifecycleOwner, collectionsObserver)
        } else {
            viewModel.previewResults.observe(lifecycleOwner, collectionsObserver)
        }

        // The failure of the articles' search (of all the searches, in the preview), with its retry.
        val status: LiveData<out Resource<*>> = if (showingAllResults) viewModel.articlesFound else viewModel.allFound
        // Only a Resource.Error survives the cast; loading, success or null values reach
        // StatusUtils.show as null.
        val statusObserver = Observer<Resource<*>?> { StatusUtils.show(it as? Resource.Error<*>, loadingStatusView, null) }
        status.observe(lifecycleOwner, statusObserver)

        flowController = NativeFlowController(context).also { it.service = ServiceHolder.get() }
        flowController?.listener = SearchResultsFlowListener(this)

        // The status view's button re-runs the search through onRetry.
        loadingStatusView.button.setOnClickListener {
            onRetry()
        }

        // The lambda captures the exact observer objects and status LiveData so they can be
        // removed later; if the view model has been collected, its removals are skipped.
        onClear = {
            flowController?.release()
            viewModelRef.get()?.feed?.removeObserver(articlesObserver)
            status.removeObserver(statusObserver)
            if (showingAllResults) {
                viewModelRef.get()?.allResults?.removeObserver(collectionsObserver)
            } else {
                viewModelRef.get()?.previewResults?.removeObserver(collectionsObserver)
            }
        }
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onLoadingStarted() {
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
    }

    override fun onQueryChanged(query: String?) {
    }

    override fun onCollectionsLoaded(
        collectionId: String?,
        subCategories: List<com.evsanor.pressreader.android.reading.nativeflow.model.Collection>?,
        currentCollection: com.evsanor.pressreader.android.reading.nativeflow.model.Collection?
    ) {
    }

    override fun onFeedLoaded(feedData: FeedData?) {
    }

    override fun onRefreshComplete() {
    }

    override fun onArticleSelected(article: Article?) {
    }

    /**
     * Opens the article on the main router with a flow holder sharing this view's weak references
     * and a callback bound to this view, then records the click with showingAllResults as the tab
     * flag.
     */
    fun openArticleInFlow(article: Article?, target: FlowItemTarget?, source: ArticleReader.ArticleSource?) {
        AppHolder.get().navigator.openArticle(
            activity.mainRouter(),
            article,
            target,
            ArticleFlowHolder(ServiceHolder.get(), lifecycleOwnerRef, viewModelRef),
            null,
            source,
            null,
            SearchResultsFlowCallback(this)
        )
        AppHolder.get().searchAnalytics.trackSearchArticleClick(showingAllResults)
    }

    override fun openArticle(article: Article?, target: FlowItemTarget?) {
        openArticleInFlow(article, target, null)
    }

    override fun onPublicationSelected(publication: NewspaperInfo?, check: Boolean) {
    }

    override fun onSearchCleared() {
    }

    override fun onFlowClosed(){
    }

    /**
     * Every instance reports view type 19 and no label; its id is its hashCode() widened to Long.
     * The next four classes follow the same pattern with types 20, 21, 22 and 27.
     */
    class FixedViewTypeItem19 : CollectionItem {
        override fun getViewType(): Int = 19
        override fun getLabel(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class FixedViewTypeItem20 : CollectionItem {
        override fun getViewType(): Int = 20
        override fun getLabel(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class FixedViewTypeItem21 : CollectionItem {
        override fun getViewType(): Int = 21
        override fun getLabel(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class FixedViewTypeItem22 : CollectionItem {
        override fun getViewType(): Int = 22
        override fun getLabel(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class FixedViewTypeItem27 : CollectionItem {
        override fun getViewType(): Int = 27
        override fun getLabel(): String? = null

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    /** The rows of the publications', books' and interests' carousels of the preview. */
    class PublicationsItem : items.CollectionItem()

    class BooksItem : items.CollectionItem()

    class InterestsItem : items.CollectionItem()

    /** The row of the full articles' list that sorts them. */
    class SortingItem : items.CollectionItem()

    /**
     * Same flow-controller call as previewArticle except the last argument, true here and false
     * there.
     */
    override fun openArticleView(item: Article?, articleSource: View?) {
        flowController?.openArticle(item, 0, 0, articleSource, false, true)
    }

    override fun previewArticle(article: Article?, articleSource: View?) {
        flowController?.openArticle(article, 0, 0, articleSource, false, false)
    }

    override fun openArticleById(article: Article?, uuid: String?) {
        val controller = flowController ?: return
        // The new item is stored as currentItem and then cast; a ClassCastException follows if
        // createItem returns something other than a NativeFlowItemHolder.
        controller.currentItem = controller.createItem(article, null)
        (controller.currentItem as NativeFlowItemHolder).open(article, uuid)
    }

    override fun setLastArticleDisplayed(view: FlowBlockListView?, article: Article?) {
    }

    override fun openMainScreen() {
        AppHolder.get().navigator.openRoot(activity.mainRouter(), false)
    }

    override fun openItem(item: FlowItem?, articleSource: View?) {
        flowController?.openFlowItem(item, articleSource, 0, 0)
    }

    override fun applyCategoryFilter(category: Category) {
        // The category becomes a filter sorted by rate. hasFilter is true if any of query,
        // category or country is set, and its negation is passed to showPublications, so a filter
        // with all three null passes true.
        val filter = category.toFilter(NewspaperFilter.Sort.Rate)
        val hasFilter = filter.query != null || filter.category != null || filter.country != null

        val router = currentRouter ?: activity.mainRouter()

        AppHolder.get().navigator.showPublications(router, false, filter, !hasFilter)
    }

    override fun onArticleChanged(item: Article?, action: FlowItemAction?) {
    }

    override fun onPageEnd() {
    }

    override fun onRetry() {
        // Does nothing if the view model is gone.
        viewModelRef.get()?.refresh()
    }

    override fun onSectionSelected(sectionItem: HomeFeedSection?) {
        if (sectionItem == null) return

        // Type 6 opens the section; any type other than 6 or 7 is ignored.
        when (sectionItem.type) {
            7 -> {
                // The id is parsed and validated, but the values are not used further
                val parts = sectionItem.id.split(Pattern.compile("_")).toTypedArray()
                // Throws if there is no current service. For an id such as "12_345" the parts are
                // ["12", "345"] and parts[1] parses to 345; an id without "_" throws
                // IndexOutOfBounds and a non-numeric second part throws NumberFormatException.
                CurrentService.get()!!
                parts[1].toLong()
                ArrayList<Any>()
                ArrayList<Any>()
                ArrayList<Any>()
            }
            6 -> {
                AppHolder.get().navigator.openSection(
                    currentRouter ?: activity.mainRouter(),
                    sectionItem)
            }
        }
    }

    override fun showArticleMenu(article: Article?) {
        AppHolder.get().navigator
            .showArticleMenu(currentRouter ?: activity.mainRouter(), article)
    }

    override fun onSearchTypeViewed(
        type: SearchType?,
        view: View
    ) {
    }

    override fun onSearchTypeClicked(
        searchType: SearchType,
        view: View,
        title: String?,
        subtitle: String?,
        date: Date?,
    ) {
        // Stories map to the Articles destination; the other three types map to the destination of
        // the same name, and any other type is ignored. Nothing happens if the listener has been
        // collected.
        when (searchType) {
            SearchType.SEARCH_PUBLICATIONS -> {
                seeAllListenerRef.get()?.openSeeAll(SearchPagerAdapter.Destination.Publications)
            }

            SearchType.SEARCH_STORIES -> {
                seeAllListenerRef.get()?.openSeeAll(SearchPagerAdapter.Destination.Articles)
            }

            SearchType.SEARCH_INTERESTS -> {
                seeAllListenerRef.get()?.openSeeAll(SearchPagerAdapter.Destination.Interests)
            }

            SearchType.SEARCH_BOOKS -> {
                seeAllListenerRef.get()?.openSeeAll(SearchPagerAdapter.Destination.Books)
            }

            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val adapterRef = adapter
        if (adapterRef != null) {
            val recyclerView = itemsRecycler
            val childCount = recyclerView.childCount
            if (childCount > 0) {
                // Each attached child's holder is cast to FlowItemViewHolder, which throws if any
                // child has another holder type, and is handed back to the adapter.
                for (childViewHolder in (0 until childCount).map { index -> recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as FlowItemViewHolder<*> }) {
                    adapterRef.releaseViewHolder(childViewHolder)
                }
            }
        }
        // The scroll state is saved under viewStateKey before onClear runs, so the next setup with
        // the same showingAllResults restores it.
        viewModelRef.get()?.viewStates?.set(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())

        // Clearing onClear after invoking it means a second detach without a new setup does not
        // repeat the release and observer removal.
        onClear?.invoke()
        onClear = null
    }
}
