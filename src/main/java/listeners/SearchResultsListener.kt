/*
 * Declares the callbacks a search results screen receives: changes of title, query and visibility,
 * loading and refresh progress, loaded collections and feed data, and the opening, previewing and
 * changing of articles, publications, sections and search types.
 */
package listeners

import android.view.View

import articles.Article
import articles.FlowItemTarget
import catalog.Category
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import data.FeedData
import feed.SearchItem.SearchType
import flowitems.FlowItem
import flowitems.FlowItemAction
import java.util.Date

/** What the search results' rows and flows tell the view that shows them. */
interface SearchResultsListener {
    fun onTitleChanged(title: String?)
    fun onLoadingStarted()
    fun onVisibilityChanged(isVisible: Boolean)
    fun onQueryChanged(query: String?)
    /**
     * Every argument may be null, so an implementation must handle a missing id, list or current
     * collection.
     */
    fun onCollectionsLoaded(collectionId: String?, subCategories: List<Collection>?, currentCollection: Collection?)
    fun onFeedLoaded(feedData: FeedData?)
    fun onRefreshComplete()
    fun onArticleSelected(article: Article?)
    fun openArticle(article: Article?, target: FlowItemTarget?)
    fun onPublicationSelected(publication: NewspaperInfo?, check: Boolean)
    fun onSearchCleared()
    fun onFlowClosed()
    fun openArticleView(item: Article?, articleSource: View?)
    fun previewArticle(article: Article?, articleSource: View?)
    fun openArticleById(article: Article?, uuid: String?)
    fun setLastArticleDisplayed(view: FlowBlockListView?, article: Article?)
    fun openMainScreen()
    fun openItem(item: FlowItem?, articleSource: View?)
    /**
     * Takes a non-null category, unlike most callbacks here, so implementers need no null check
     * for it.
     */
    fun applyCategoryFilter(category: Category)
    fun onArticleChanged(item: Article?, action: FlowItemAction?)
    fun onPageEnd()
    fun onRetry()
    fun onSectionSelected(sectionItem: HomeFeedSection?)
    fun showArticleMenu(article: Article?)
    fun onSearchTypeViewed(type: SearchType?, view: View)
    /**
     * The search type and view are non-null; the title, subtitle and date may each be null.
     */
    fun onSearchTypeClicked(searchType: SearchType, view: View, title: String?, subtitle: String?, date: Date?)
}
