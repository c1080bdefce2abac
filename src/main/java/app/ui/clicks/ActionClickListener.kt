/*
 * Routes clicks from many unrelated views through one View.OnClickListener. Each constructor
 * stores up to three collaborators in first, second and third and fixes an integer kind. onClick
 * switches on that kind, casts the three values back to the types that constructor took, and runs
 * the matching action. The fields are set once and never reassigned, so a listener built for one
 * view always performs the same action. Several branches start RxJava work, deliver results on the
 * Android main thread and register the disposable with the owning object, while the others open
 * dialogs, navigate through routers or notify a listener.
 */
package app.ui.clicks

import actions.ActionResultConsumer
import actions.ProgressActionController
import app.analytics2.ReaderEventListener
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppHolder
import articleitems.AttachedItem
import articleitems.PageSetItem
import articleviews.ArticleToolsAdapter
import articleviews.ArticleToolsPresenter
import articleviews.BaseToolViewHolder
import articleviews.PageSetController
import articleviews.ToolViewHolder
import bookmarks.BookmarksState
import bundlelist.BundlesAdapter
import bundleproducts.BundleProduct
import app.publications.ui.PublicationCellBinder
import collectiondialog.CollectionPickerDialog
import collectionlist.CollectionPresenter
import com.appboy.models.cards.Card
import com.appboy.ui.actions.UriAction
import com.appboy.ui.contentcards.view.BaseContentCardView
import com.bluelinelabs.conductor.Router
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogItem
import com.evsanor.pressreader.android.core.catalog.Favorites
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem
import com.evsanor.pressreader.android.core.net.NetworkClient
import com.evsanor.pressreader.android.onboarding.PublicationCell
import com.evsanor.pressreader.android.publications.model.MenuItem
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.pressreader.android.view.CalendarView
import com.evsanor.yumasunandroid.R
import content.FeatureFlags
import content.Newspaper
import content.Publication
import content.ServiceInfo
import dates.DateFormats
import dialogs.Dialogs
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import feed.NewspaperFeed
import listeners.ArticleListListener
import listeners.BookmarkCollectionListener
import listeners.ItemListener
import menu.DefaultMenuItem
import navigation.NavigationActivity
import navigation.Navigator as NavigationController
import onboardingcells.OnboardingPublicationBinder
import pages.PageSet
import purchase.PurchaseFlow
import purchase.PurchaseOption
import requests.ActionRequest
import settings.CancelBundleProductListener
import settings.SettingsFragment
import subscription.BehaviourProfileConsumer
import subscription.IssueTextUpdateAction
import subscription.SubscriptionCallback
import subscription.SubscriptionPresenter
import toolbar.RegionClickEvent
import toolbar.ToolbarEvent
import tools.ActionToolModel
import tools.ToolModel
import tracking.TrackingFragment

/**
 * Click listener shared by several views: [kind] selects the action and
 * [first], [second] and [third] hold the values it works on.
 */
class ActionClickListener : View.OnClickListener {

    /**
     * Action selector. The constructors write every value from 0 to 22 except 4, and onClick sends
     * any value without its own branch, 22 included, to the calendar action in the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * Collaborators for the selected action, stored untyped. Their real types can only be
     * recovered through kind, so onClick must cast them in the same slot order the matching
     * constructor received them.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(
        first: BaseContentCardView?,
        second: Card?,
        third: UriAction?
    ) {
        // Kind 0 forwards the card, the card data and the URI action, together with the clicked
        // view, to BaseContentCardView.handleCardClick.
        this.kind = 0
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 11: the region selector of a newspaper feed. The branch does nothing when the regions
     * info is null.
     */
    constructor(
        first: RegionsInfo?,
        second: NewspaperFeed?,
        third: NewspaperFilter?
    ) {
        this.kind = 11
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 12 removes one attached item, with its row view, from a comment being written.
     */
    constructor(
        first: AddCommentView?,
        second: View?,
        third: AttachedItem?
    ) {
        this.kind = 12
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 13 opens a collection picker for bookmarks, with the third slot holding the current
     * collection id.
     */
    constructor(
        first: BookmarksView?,
        second: Service?,
        third: String?
    ) {
        this.kind = 13
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 14 toggles the favorite flag of a catalog item shown in an issue text view.
     */
    constructor(
        first: IssueTextView?,
        second: LibraryItem?,
        third: CatalogItem?
    ) {
        this.kind = 14
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 20 forwards to ArticleToolsBlock.handleClick with the clicked view.
     */
    constructor(
        first: ArticleToolsBlock?,
        second: Service?,
        third: ArticleToolsBlock.Listener?
    ) {
        this.kind = 20
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 22 is the only constructor that reaches the else branch, which switches calendar views.
     */
    constructor(
        first: CalendarView.ViewType?,
        second: CalendarView?,
        third: CalendarView.ViewHolder?
    ) {
        this.kind = 22
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Shares SettingsFragment with the next constructor. The static type of the second argument
     * (SettingsBlockView or Service) picks kind 1, cancelling a bundle product, or kind 2, opening
     * subscriptions.
     */
    constructor(
        first: SettingsFragment?,
        second: SettingsBlockView?,
        third: BundleProduct?
    ) {
        this.kind = 1
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        first: SettingsFragment?,
        second: Service?,
        third: ServiceInfo?
    ) {
        this.kind = 2
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 9 runs an ActionRequest in the background while the button shows progress.
     */
    constructor(
        first: ProgressActionController?,
        second: TextView?,
        third: ProgressBar?
    ) {
        this.kind = 9
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 3 starts a purchase, optionally after loading a behaviour profile.
     */
    constructor(
        first: SubscriptionPresenter?,
        second: PurchaseOption?,
        third: PurchaseFlow?
    ) {
        this.kind = 3
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 10 and kind 7 run the same steps: notify the binder's selection listener, then refresh
     * the cell.
     */
    constructor(
        first: PublicationCellBinder?,
        second: Publication?,
        third: PublicationCell?
    ) {
        this.kind = 10
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 5 forwards a collection click together with a profile id string.
     */
    constructor(
        first: CollectionPresenter.CollectionListener?,
        second: Collection?,
        third: String?
    ) {
        this.kind = 5
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        first: DefaultMenuItem?,
        second: Router?,
        third: MenuItem?
    ) {
        this.kind = 6
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * OnboardingPublicationBinder is used as a PublicationCellBinder in onClick, so it must be a
     * subtype of that binder.
     */
    constructor(
        first: OnboardingPublicationBinder?,
        second: Publication?,
        third: PublicationCell?
    ) {
        this.kind = 7
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 21 opens an issue of the given newspaper, keyed by the optional issue key string.
     */
    constructor(
        first: NavigationActivity?,
        second: Newspaper?,
        third: String?
    ) {
        this.kind = 21
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        first: BundlesAdapter?,
        second: NewspaperBundleInfo?,
        third: com.evsanor.pressreader.android.core.catalog.bundles.Bundle?
    ) {
        this.kind = 8
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 15 forwards an object reference, the feed view and an image view to
     * TextViewFeedView.handleImageClick.
     */
    constructor(
        first: Ref.ObjectRef<*>?,
        second: TextViewFeedView?,
        third: ImageView?
    ) {
        this.kind = 15
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Shares ItemListener with the next constructor. A ToolModel second argument gives kind 19, a
     * tool action, and a PageSet gives kind 16, which opens a page set.
     */
    constructor(
        first: ItemListener?,
        second: ToolModel?,
        third: ToolViewHolder?
    ) {
        this.kind = 19
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        first: ItemListener?,
        second: PageSet?,
        third: PageSetController?
    ) {
        this.kind = 16
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Shares ArticleToolsPresenter with the next constructor. A Context in the second slot gives
     * kind 17, the tools menu, and an ItemListener gives kind 18, adding to a collection.
     */
    constructor(
        first: ArticleToolsPresenter?,
        second: Context?,
        third: ItemListener?
    ) {
        this.kind = 17
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        first: ArticleToolsPresenter?,
        second: ItemListener?,
        third: Collection?
    ) {
        this.kind = 18
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Casts without a question mark throw when the stored value is null or of another type, so a
     * bad argument fails only when the view is clicked, never at construction. The view parameter
     * is passed on to several handlers and is force-unwrapped only in kind 11.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> BaseContentCardView.handleCardClick(first as BaseContentCardView?, second as Card?, third as UriAction?, view)
            1 -> {
                val fragment = first as SettingsFragment
                // SettingsBlockView is read through its LinearLayout supertype, and only its
                // context is used, to theme the confirmation dialog.
                val productView: LinearLayout = second as SettingsBlockView
                val bundleProduct = third as BundleProduct
                val context = productView.context
                val wrapper = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                // The dialog only asks for confirmation. The cancellation itself runs in
                // CancelBundleProductListener when the positive button is pressed, and the
                // negative button just dismisses.
                AlertDialog.Builder(wrapper).setTitle(R.string.confirmation)
                    .setMessage(R.string.bundle_product_cancel)
                    .setPositiveButton(R.string.btn_yes, CancelBundleProductListener(fragment, bundleProduct))
                    .setNegativeButton(R.string.btn_no, Dialogs.dismissListener).show()
            }
            2 -> {
                val fragment = first as SettingsFragment
                val service = second as Service
                val subscription = third as ServiceInfo
                // Without a dialog router the click does nothing, because both router-based pages
                // need one.
                val dialogRouter = fragment.dialogRouter
                if (dialogRouter != null) {
                    // The options are tried in a fixed order: a non-empty subscription URL wins,
                    // then a subscriptions page, then the purchase screen for this service's
                    // payment option. With an empty URL and hasSubscriptionsPage true, for
                    // example, openSubscriptions runs with an empty Bundle.
                    if (fragment.settingsViewModel().config.subscriptionUrl.length > 0) {
                        fragment.pageController.openUrl(fragment.activity, fragment.settingsViewModel().config.subscriptionUrl)
                    } else if (fragment.settingsViewModel().config.hasSubscriptionsPage) {
                        fragment.pageController.openSubscriptions(dialogRouter, Bundle())
                    } else {
                        fragment.pageController.showPurchase(dialogRouter, service, null, subscription.paymentOption, 2001)
                    }
                }
            }
            3 -> {
                val presenter = first as SubscriptionPresenter
                val option = second as PurchaseOption?
                val flow = third as PurchaseFlow
                // With no purchase option the flow starts at once with a SubscriptionCallback
                // bound to the presenter.
                if (option == null) {
                    flow.start(presenter.activity, presenter.origin, true, null, SubscriptionCallback(presenter))
                } else {
                    val profileName = option.associatedSubscriptionBehaviourProfileName
                    // An option tied to a behaviour profile needs that profile loaded over the
                    // network before the purchase continues. An option without one continues
                    // straight away with null for both trailing arguments.
                    if (profileName != null) {
                        val disposables = presenter.disposables
                        val single = NetworkClient.getBehaviourProfile(profileName).observeOn(AndroidSchedulers.mainThread())
                        // Both consumers share one class, and the final integer tells the success
                        // handler (0) from the error handler (1).
                        val onSuccess = BehaviourProfileConsumer(presenter, view, flow, 0)
                        val onError = BehaviourProfileConsumer(presenter, view, flow, 1)
                        val observer = ConsumerSingleObserver(onSuccess, onError)
                        single.subscribe(observer)
                        // The observer is registered with the presenter's disposables so that its
                        // lifetime follows the presenter.
                        disposables.add(observer)
                    } else {
                        presenter.continuePurchase(view, flow, null, null)
                    }
                }
            }
            4 -> {
                // No constructor sets kind 4; this branch always ends in a NullPointerException.
                val fragment = first as TrackingFragment
                val context = second as Context
                val pageName = third as ReaderEventListener.HomeSection
                NavigationController.Locator.fromContext(context)!!
                Bundle()
                throw NullPointerException()
            }
            5 -> {
                val listener = first as CollectionPresenter.CollectionListener?
                val collection = second as Collection
                val profileId = third as String
                // A null listener makes the click a no-op.
                if (listener != null) {
                    listener.onCollectionClick(collection, profileId)
                }
            }
            6 -> {
                val defaultItem = first as DefaultMenuItem
                val router = second as Router?
                val menuItem = third as MenuItem
                // Opens the menu item's URL through the default item's navigation, using the
                // service that is current at click time rather than one captured at construction.
                defaultItem.navigation.openWebPage(router, AppHolder.get().serviceManager.currentService, false, menuItem.url)
            }
            7 -> {
                val binder: PublicationCellBinder = first as OnboardingPublicationBinder
                val publication = second as Publication
                val cell = third as PublicationCell
                // The listener is notified before the cell is redrawn, and updateSelection runs
                // even when no listener is set.
                val listener = binder.selectionListener
                if (listener != null) {
                    listener.select(publication)
                }
                binder.updateSelection(cell, publication)
            }
            8 -> {
                val adapter = first as BundlesAdapter
                val bundleInfo = second as NewspaperBundleInfo
                val bundle = third as com.evsanor.pressreader.android.core.catalog.bundles.Bundle
                val listener = adapter.listener
                // Without a listener on the adapter the bundle click is ignored.
                if (listener != null) {
                    listener.onBundleClick(bundleInfo, bundle)
                }
            }
            9 -> {
                val controller = first as ProgressActionController
                val button = second as TextView
                val progress = third as ProgressBar
                // The loading state is shown before the request is built. This branch never resets
                // it, so only the ActionResultConsumer instances can clear it.
                controller.setLoading(button, progress, true)
                val disposables = controller.disposables
                val request = ActionRequest(controller)
                // Single.fromCallable runs the ActionRequest on the io scheduler and delivers the
                // result or error on the main thread.
                val single = Single.fromCallable(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // As in kind 3, the trailing 0 and 1 separate the success consumer from the error
                // consumer.
                val onSuccess = ActionResultConsumer(controller, button, progress, 0)
                val onError = ActionResultConsumer(controller, button, progress, 1)
                val observer = ConsumerSingleObserver(onSuccess, onError)
                single.subscribe(observer)
                // Registering the observer lets the controller's disposables own the in-flight
                // request.
                disposables.add(observer)
            }
            10 -> {
                val binder = first as PublicationCellBinder
                val publication = second as Publication
                val cell = third as PublicationCell
                val listener = binder.selectionListener
                if (listener != null) {
                    listener.select(publication)
                }
                binder.updateSelection(cell, publication)
            }
            11 -> {
                val regionsInfo = first as RegionsInfo?
                val model = second as NewspaperFeed
                val filter = third as NewspaperFilter
                if (regionsInfo != null) {
                    val events: MutableLiveData<ToolbarEvent> = model.events()
                    // LiveData.setValue delivers the event synchronously to active observers, and
                    // it must be called on the main thread. The view must be non-null here, or the
                    // !! throws.
                    events.setValue(RegionClickEvent(filter, regionsInfo, view!!))
                    // Resetting to null right after delivery means an observer that attaches later
                    // receives null, not the stale region click. Observers already attached see
                    // both values in order.
                    model.events().setValue(null)
                }
            }
            12 -> {
                val commentView = first as AddCommentView
                val itemView = second as View?
                val item = third as AttachedItem?
                commentView.itemsContainer.removeView(itemView)
                commentView.attachedItems.remove(item)
            }
            13 -> {
                val bookmarksView = first as BookmarksView
                val service = second as Service?
                val collectionId = third as String?
                val context = bookmarksView.context
                val themedContext = ContextThemeWrapper(context, R.style.Theme_Pressreader)
                // The picker lists the collections of the view model's current state. That state
                // must be a BookmarksState, or the cast throws.
                val dialog = CollectionPickerDialog(
                    themedContext, service, collectionId,
                    (bookmarksView.viewModel.state as BookmarksState).collections
                )
                // The selection listener receives the same service and collection id that were
                // given to the dialog.
                dialog.onSelectedListener = BookmarkCollectionListener(bookmarksView, service, collectionId)
                dialog.show()
            }
            14 -> {
                val issueView = first as IssueTextView
                val libraryItem = second as LibraryItem
                val catalogItem = third as CatalogItem
                issueView.disposables.add(
                    Favorites.set(
                        AppHolder.get().serviceManager.findService(libraryItem.serviceName),
                        catalogItem,
                        !catalogItem.favorite
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(IssueTextUpdateAction(issueView, catalogItem))
                )
            }
            15 -> TextViewFeedView.handleImageClick(first as Ref.ObjectRef<*>?, second as TextViewFeedView?, third as ImageView?, view)
            16 -> {
                val listener = first as ItemListener
                val pageSet = second as PageSet
                val controller = third as PageSetController
                // The page set item takes the controller's pageOffset at the moment of the click,
                // so later offset changes do not affect an item that is already open.
                listener.openPageSet(PageSetItem(pageSet, controller.pageOffset), controller.openMode)
            }
            17 -> {
                val presenter = first as ArticleToolsPresenter
                val context = second as Context?
                val listener = third as ItemListener?
                presenter.showMenu(context, listener)
            }
            18 -> {
                val presenter = first as ArticleToolsPresenter
                val listener = second as ItemListener?
                val collection = third as Collection?
                val context = presenter.rootView.context
                // With collections enabled, adding is attempted only if the loaded collections
                // list is non-null and non-empty. Otherwise the click does nothing.
                if (FeatureFlags.isCollectionsAvailable()) {
                    val collections = presenter.collectionsModel.result.items
                    if (collections != null && collections.size > 0) {
                        presenter.addToCollection(listener, collection)
                    }
                } else {
                    // With collections disabled, a dialog shows the presenter's
                    // ArticleToolsAdapter in a vertical RecyclerView. Its OK button has no
                    // listener, so pressing it just closes the dialog.
                    val builder = androidx.appcompat.app.AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    val title = context.getString(R.string.collections)
                    builder.setTitle(title)
                    val collectionsList = RecyclerView(context)
                    collectionsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    collectionsList.adapter = ArticleToolsAdapter(presenter)
                    builder.setPositiveButton(R.string.btn_ok, null)
                    builder.setView(collectionsList)
                    builder.show()
                }
            }
            19 -> {
                val listener = first as ItemListener
                val model = second as ToolModel
                val holder: BaseToolViewHolder = third as ToolViewHolder
                // This branch requires the listener to be an ArticleListListener and the model to
                // be an ActionToolModel, or the casts throw.
                val articleListener = listener as ArticleListListener
                val type = model.type
                val titleView = holder.titleView
                val actionModel = model as ActionToolModel
                // The holder's title view is passed along with the model's type, target, label and
                // data.
                articleListener.onActionClick(type, titleView, actionModel.target, actionModel.label, actionModel.data)
            }
            20 -> ArticleToolsBlock.handleClick(
                first as ArticleToolsBlock?,
                second as Service?,
                third as ArticleToolsBlock.Listener?,
                view
            )
            21 -> {
                val activity = first as NavigationActivity
                // The Newspaper is used only through its Publication members.
                val publication: Publication = second as Newspaper
                val issueKey = third as String?
                val navigation = AppHolder.get().navigator
                val router = activity.mainRouter()
                val title = publication.title
                val cid = publication.cid
                // The issue date is formatted with DateFormats.issueDateFormat before it goes into
                // the issue arguments. The issue key may be null.
                navigation.openIssue(
                    router,
                    navigation.createIssueArgs(title, cid, DateFormats.issueDateFormat.format(publication.issueDate), issueKey, false),
                    -1
                )
            }
            else -> {
                // This branch also catches any kind with no branch of its own. Only the kind 22
                // constructor stores the calendar types it casts to.
                val viewType = first as CalendarView.ViewType
                val calendar = second as CalendarView
                val holder = third as CalendarView.ViewHolder
                // DAY and YEAR copy dates in opposite directions. On DAY the displayed date jumps
                // to the current date; on YEAR the current date becomes the displayed one. Other
                // view types change neither date.
                if (viewType == CalendarView.ViewType.DAY) {
                    val state = calendar.state
                    state.shownDate = state.currentDate
                }
                if (viewType == CalendarView.ViewType.YEAR) {
                    val state = calendar.state
                    state.currentDate = state.shownDate
                }
                // refresh runs after the state change and before the switch, so the next view is
                // built from the updated dates.
                calendar.refresh()
                // The switcher's current view must be a TableLayout. The view type moves to
                // viewType.nextViewType.
                calendar.showView(holder.switcher.currentView as TableLayout, viewType.nextViewType)
            }
        }
    }
}
