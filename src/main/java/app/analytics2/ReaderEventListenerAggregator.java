/*
 * Fans every ReaderEventListener call out to each listener in the set it is given, so callers hold
 * one object while several trackers receive the events. Each method passes its arguments unchanged
 * through the private each helper, which walks the set in the set's own iteration order. Nothing
 * is caught. A listener that throws ends the loop, and the listeners after it never see that
 * event.
 */
package app.analytics2;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Set;
import java.util.function.Consumer;

import articles.Article;

/** Hands each screen, reading and purchase event to every tracker of the set, in its order. */
public final class ReaderEventListenerAggregator implements ReaderEventListener, analytics.AnalyticsService {

    /**
     * Kept as given, not copied, so a change its owner makes to this set changes who receives
     * later events.
     */
    public final Set<ReaderEventListener> listeners;

    public ReaderEventListenerAggregator(Set<ReaderEventListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Every override goes through here, so order and error behaviour are the same for all events;
     * an empty set makes each call do nothing.
     */
    private void each(Consumer<ReaderEventListener> event) {
        for (ReaderEventListener listener : listeners) {
            event.accept(listener);
        }
    }

    @Override
    public void bindService(String name, Service service) {
        // The name and service reach every listener as the same references, so a listener that
        // changes the service object changes what later listeners see.
        each(l -> l.bindService(name, service));
    }

    @Override
    public void clearCache() {
        each(l -> l.clearCache());
    }

    @Override
    public void dismiss() {
        each(l -> l.dismiss());
    }

    @Override
    public void onCatalogItemSelected(CatalogItem catalogItem) {
        each(l -> l.onCatalogItemSelected(catalogItem));
    }

    @Override
    public void onCatalogUpdated(CatalogItem catalogItem) {
        each(l -> l.onCatalogUpdated(catalogItem));
    }

    @Override
    public void onDestroy() {
        // Lifecycle calls are passed on at once, and the aggregator keeps no state of its own, so
        // the owner must send onStart, onResume, onStop and onDestroy in the order it wants the
        // trackers to see.
        each(l -> l.onDestroy());
    }

    @Override
    public void onLibraryItemAdded(LibraryItem libraryItem) {
        each(l -> l.onLibraryItemAdded(libraryItem));
    }

    @Override
    public void onLibraryUpdated(LibraryItem libraryItem) {
        each(l -> l.onLibraryUpdated(libraryItem));
    }

    @Override
    public void onProductSelected(ProductType productType) {
        each(l -> l.onProductSelected(productType));
    }

    @Override
    public void onResume() {
        each(l -> l.onResume());
    }

    @Override
    public void onStart() {
        each(l -> l.onStart());
    }

    @Override
    public void onStop() {
        each(l -> l.onStop());
    }

    @Override
    public void openSection(Activity activity, String section) {
        // No check of the activity or the section is made here; a null goes to each listener as it
        // is.
        each(l -> l.openSection(activity, section));
    }

    @Override
    public void openUrl(String url) {
        each(l -> l.openUrl(url));
    }

    @Override
    public void refreshCatalog() {
        each(l -> l.refreshCatalog());
    }

    @Override
    public void refreshLibrary() {
        each(l -> l.refreshLibrary());
    }

    @Override
    public void reload() {
        each(l -> l.reload());
    }

    @Override
    public void removeLibraryItem(LibraryItem libraryItem) {
        each(l -> l.removeLibraryItem(libraryItem));
    }

    @Override
    public void reportError(String code, String message) {
        // Reported errors go to every listener, not only the first; the code and the message pass
        // through as given, null included.
        each(l -> l.reportError(code, message));
    }

    @Override
    public void restore() {
        each(l -> l.restore());
    }

    @Override
    public void saveValue(String key, String value) {
        each(l -> l.saveValue(key, value));
    }

    @Override
    public void setAnalyticsEnabled(boolean enabled) {
        // Turning analytics off is itself only forwarded; the aggregator keeps sending later
        // events, so each listener must honour the flag for itself.
        each(l -> l.setAnalyticsEnabled(enabled));
    }

    @Override
    public void setFlag(String name, boolean value) {
        each(l -> l.setFlag(name, value));
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        each(l -> l.setNotificationsEnabled(enabled));
    }

    @Override
    public void setProvider(PermissionState permissionState) {
        each(l -> l.setProvider(permissionState));
    }

    @Override
    public void setUserId(String userId) {
        // The id goes to every listener as given, null included, with no check of whether it
        // changed since the last call.
        each(l -> l.setUserId(userId));
    }

    @Override
    public void shareContent(ShareContentType shareContentType, String contentId) {
        each(l -> l.shareContent(shareContentType, contentId));
    }

    /**
     * Every listener gets the call; the aggregator neither picks one nor stops after the first, so
     * all of them act on it.
     */
    @Override
    public void showAccount(Activity activity) {
        each(l -> l.showAccount(activity));
    }

    @Override
    public void showArticle(Activity activity, String articleId) {
        each(l -> l.showArticle(activity, articleId));
    }

    @Override
    public void showBooks(Activity activity) {
        each(l -> l.showBooks(activity));
    }

    @Override
    public void showCatalog(Activity activity) {
        each(l -> l.showCatalog(activity));
    }

    @Override
    public void showCatalogItem(Activity activity, CatalogItem catalogItem) {
        each(l -> l.showCatalogItem(activity, catalogItem));
    }

    @Override
    public void showCollection(Activity activity, Collection collection) {
        each(l -> l.showCollection(activity, collection));
    }

    @Override
    public void showDetails(Activity activity, LibraryItem libraryItem) {
        each(l -> l.showDetails(activity, libraryItem));
    }

    @Override
    public void showDownloads(Activity activity) {
        each(l -> l.showDownloads(activity));
    }

    @Override
    public void showFeed(Activity activity) {
        each(l -> l.showFeed(activity));
    }

    @Override
    public void showHelp(Activity activity) {
        each(l -> l.showHelp(activity));
    }

    @Override
    public void showHotSpot(Activity activity) {
        each(l -> l.showHotSpot(activity));
    }

    @Override
    public void showItem(Article article, String source) {
        each(l -> l.showItem(article, source));
    }

    @Override
    public void showLibraryItem(Activity activity, LibraryItem libraryItem) {
        each(l -> l.showLibraryItem(activity, libraryItem));
    }

    @Override
    public void showLogin(Activity activity) {
        each(l -> l.showLogin(activity));
    }

    @Override
    public void showOffer(Activity activity, Article article) {
        each(l -> l.showOffer(activity, article));
    }

    @Override
    public void showOnboarding(Activity activity) {
        each(l -> l.showOnboarding(activity));
    }

    @Override
    public void trackScreen(String screenName) {
        each(l -> l.trackScreen(screenName));
    }

    @Override
    public void showPersonalization(Activity activity) {
        each(l -> l.showPersonalization(activity));
    }

    @Override
    public void showPremium(Activity activity) {
        each(l -> l.showPremium(activity));
    }

    @Override
    public void showPurchase(Activity activity, Article article) {
        each(l -> l.showPurchase(activity, article));
    }

    @Override
    public void showRating(Activity activity) {
        each(l -> l.showRating(activity));
    }

    @Override
    public void showSearch(Activity activity) {
        each(l -> l.showSearch(activity));
    }

    @Override
    public void showSection(Activity activity, String section) {
        each(l -> l.showSection(activity, section));
    }

    @Override
    public void showShare(Activity activity) {
        each(l -> l.showShare(activity));
    }

    @Override
    public void showSplash(Activity activity) {
        each(l -> l.showSplash(activity));
    }

    @Override
    public void showTab(Activity activity, String tab, MenuSection menuSection) {
        each(l -> l.showTab(activity, tab, menuSection));
    }

    @Override
    public void showTerms(Activity activity) {
        each(l -> l.showTerms(activity));
    }

    /**
     * The url and the title are passed on as given, with no check of either.
     */
    @Override
    public void showWebPage(Activity activity, String url, String title) {
        each(l -> l.showWebPage(activity, url, title));
    }

    @Override
    public void signOut() {
        // Like every other event, sign-out is only forwarded; the aggregator itself holds nothing
        // to clear.
        each(l -> l.signOut());
    }

    @Override
    public void sync() {
        each(l -> l.sync());
    }

    @Override
    public void trackContent(String contentId, String contentName, ContentSource contentSource) {
        // The tracking calls forward their values and enums unchanged, so each listener sees the
        // same content id and source.
        each(l -> l.trackContent(contentId, contentName, contentSource));
    }

    @Override
    public void trackPaywall(OnboardingStep onboardingStep, PaywallAction paywallAction, HomeSection homeSection) {
        each(l -> l.trackPaywall(onboardingStep, paywallAction, homeSection));
    }

    @Override
    public void trackPermission(boolean allowed, String permission, String contentId, ContentSource contentSource) {
        each(l -> l.trackPermission(allowed, permission, contentId, contentSource));
    }

    @Override
    public void trackPurchase(String productId, String productName, Article article, Article otherArticle, boolean isPurchase) {
        // Both articles go to each listener as given; either may be null, with no check here.
        each(l -> l.trackPurchase(productId, productName, article, otherArticle, isPurchase));
    }

    @Override
    public void trackPurchaseItem(PurchaseItem purchaseItem, CatalogItem catalogItem) {
        each(l -> l.trackPurchaseItem(purchaseItem, catalogItem));
    }

    @Override
    public void trackRevenue(double amount, String currency) {
        // The amount passes as a double and the currency as given, with no rounding or check here,
        // so each listener receives the same figures.
        each(l -> l.trackRevenue(amount, currency));
    }

    @Override
    public void trackSubscription(String productId, String productName, String price, String currency) {
        // The price stays text here, unlike trackRevenue's double amount, and goes to each
        // listener without parsing.
        each(l -> l.trackSubscription(productId, productName, price, currency));
    }
}
