/*
 * Turns reader and navigation callbacks into named analytics events and sends each one at once.
 * Each callback that reports something either calls logScreenView with a fixed or derived screen
 * name and class, or builds a Bundle and passes it to the inner EventLogger. The logger flattens
 * the bundle to a string map, adds the shared commonParams, hands the map to the Analytics
 * singleton and flushes it. commonParams is filled by putAuthId and is read on every logged event,
 * so call putAuthId before the events that should carry it. Callbacks with empty bodies record
 * nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import articles.Article;
import bus.EventBus;
import events.LoginEvent;
import events.SectionEvent;
import reporting.Analytics;
import services.ServiceHolder;
import app.analytics2.ReaderEventListener;
import app.analytics2.ReaderEventListener.ContentSource;
import app.analytics2.ReaderEventListener.MenuSection;
import app.analytics2.ReaderEventListener.OnboardingStep;
import app.analytics2.ReaderEventListener.PaywallAction;
import app.analytics2.ReaderEventListener.HomeSection;
import app.analytics2.ReaderEventListener.PermissionState;
import app.analytics2.ReaderEventListener.ProductType;
import app.analytics2.ReaderEventListener.PurchaseItem;
import app.analytics2.ReaderEventListener.ShareContentType;
import util.Strings;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ScreenTracker implements ReaderEventListener {

    /**
     * Inner-class instance, so each event it logs reads commonParams from this tracker.
     */
    public final EventLogger logger = new EventLogger();
    /**
     * Extra parameters added to every event that carries a bundle. The LinkedHashMap keeps keys in
     * insertion order, and it is shared by all events until overwritten.
     */
    public final Map<String, String> commonParams = new LinkedHashMap<>();

    /**
     * Subscriptions are made in the constructor and nothing here removes them. Each new tracker
     * therefore adds two more listeners to the global EventBus for as long as the bus keeps them.
     */
    public ScreenTracker() {
        // Login and section events are both handled by DispatchConsumer. The integer passed with
        // this (0 or 1) tells the two subscriptions apart.
        EventBus.instance.listen(LoginEvent.class).subscribe(new DispatchConsumer(this, 0));
        EventBus.instance.listen(SectionEvent.class).subscribe(new DispatchConsumer(this, 1));
    }

    @Override
    public void trackScreen(String screenName) {
        logger.logEvent("PR_Main_Menu", BundleKt.bundleOf(new Pair("selection", screenName)));
    }

    /**
     * Common path for most show* callbacks. A null aScreenClass is stored as a null bundle value,
     * and EventLogger turns it into the text "null".
     */
    public final void logScreenView(String aScreenName, String aScreenClass) {
        logger.logEvent("screen_view",
                BundleKt.bundleOf(
                        new Pair("screen_name", aScreenName),
                        new Pair("screen_class", aScreenClass)
                ));
    }

    @Override
    public void trackContent(String aContentId, String aContentType, ContentSource aContentSource) {

    }

    @Override
    public void trackPermission(boolean aIsPermited, String aPermission, String aContentId, ContentSource aContentSource) {

    }

    @Override
    public void trackPurchaseItem(PurchaseItem aPurchaseItem, CatalogItem aCatalogItem) {
        // aCatalogItem may be null, and then every content_* field is sent as an empty string.
        // aPurchaseItem and its itemCategory are dereferenced directly and must be non-null.
        String contentId = aCatalogItem != null ? aCatalogItem.id : null;
        String contentName = aCatalogItem != null ? aCatalogItem.getTitle() : null;
        String contentCategory = null;
        if (aCatalogItem != null && aCatalogItem.analyticsCategory != null) {
            contentCategory = aCatalogItem.analyticsCategory.getAnalyticsName();
        }
        // Numeric fields such as price, quantity and value go into the bundle as numbers, but
        // EventLogger sends them as their String.valueOf text.
        logger.logEvent("add_to_cart",
                BundleKt.bundleOf(
                        new Pair("item_id", aPurchaseItem.itemId),
                        new Pair("item_name", aPurchaseItem.itemName),
                        new Pair("item_category", aPurchaseItem.itemCategory.getValue()),
                        new Pair("price", aPurchaseItem.price),
                        new Pair("currency", aPurchaseItem.currency),
                        new Pair("quantity", aPurchaseItem.quantity),
                        new Pair("value", aPurchaseItem.amount),
                        new Pair("content_id", contentId != null ? contentId : ""),
                        new Pair("content_name", contentName != null ? contentName : ""),
                        new Pair("content_category", contentCategory != null ? contentCategory : "")
                ));
    }

    @Override
    public void trackRevenue(double aRevenue, String aCurrency) {
        logger.logEvent("purchase",
                BundleKt.bundleOf(
                        new Pair("value", aRevenue),
                        new Pair("currency", aCurrency)
                ));
    }

    @Override
    public void trackPurchase(String aName, String screenName,
                              Article oldArticle, Article newArticle, boolean isFlow) {
        // The match is exact and case-sensitive. "swipe" gives BE_Stories_Swipe, while any other
        // value, including null or "Swipe", gives BE_Stories_Navigate.
        String eventName = "swipe".equals(aName) ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // The section label takes the first available source: the article's section name, then its
        // joined collections, then its joined collectionNames, then the fixed "Online stories".
        // oldArticle and its collections list must be non-null, because both are dereferenced
        // before any check.
        String sectionName;
        if (oldArticle.getSectionName() != null) {
            sectionName = oldArticle.getSectionName();
        } else if (!oldArticle.collections.isEmpty()) {
            sectionName = Strings.joinToString(oldArticle.collections);
        } else if (oldArticle.collectionNames != null && !oldArticle.collectionNames.isEmpty()) {
            sectionName = Strings.joinToString(oldArticle.collectionNames);
        } else {
            sectionName = "Online stories";
        }
        // The view suffix is always appended. For example, with no section, empty collections,
        // null collectionNames and isFlow true, the label is "Online stories - Replicate text
        // view".
        String section = isFlow ? "Replicate text view" : "RSS feed";
        sectionName += " - " + section;

        // The parameter key "section name" contains a space and is sent exactly as written.
        logger.logEvent(eventName, BundleKt.bundleOf(
                new Pair("direction", screenName),
                new Pair("section name", sectionName)));
    }


    @Override
    public void trackPaywall(OnboardingStep aCard, PaywallAction aTVAuth, HomeSection aContext) {
        // All three enum arguments are read through getValue and must be non-null.
        logger.logEvent("PR_Banner",
                BundleKt.bundleOf(
                        new Pair("card", aCard.getValue()),
                        new Pair("action", aTVAuth.getValue()),
                        new Pair("context", aContext.getValue())
                ));
    }

    @Override
    public void trackSubscription(String aCurrency, String aPrice, String aPeriod, String aName) {

    }

    @Override
    public void onProductSelected(ProductType aProductType) {

    }

    @Override
    public void openUrl(String aParam) {

        logger.logEvent("sign_up",
                BundleKt.bundleOf(
                        new Pair("method", aParam)
                ));
    }

    @Override
    public void shareContent(ShareContentType aShareContentType, String aParam) {

        // Uses the enum constant's name(), not a getValue mapping, so renaming a constant changes
        // the reported text.
        logger.logEvent("PR_Shared",
                BundleKt.bundleOf(
                        new Pair("content", aShareContentType.name()),
                        new Pair("title", aParam)
                ));
    }

    @Override
    public void openSection(Activity aFragmentActivity, String aParam) {

        logger.logEvent("PR_Search_Activated",
                BundleKt.bundleOf(
                        new Pair("term", aParam)
                ));
    }

    @Override
    public void showSplash(Activity aAppCompatActivity) {

        logScreenView("screen_home_latest_issues", null);
    }

    @Override
    public void showOnboarding(Activity aAppCompatActivity) {

        logScreenView("For You", "PR_Feed_Flow");
    }

    @Override
    public void showLogin(Activity aAppCompatActivity) {

        logScreenView("screen_welcome", null);
    }

    @Override
    public void showSection(Activity aAppCompatActivity, String aName) {

        // The screen name is built by concatenation. A null aName produces "Section - null".
        logScreenView("Section - " + aName, "PR_Settings");
    }

    @Override
    public void showItem(Article aRelated, String aName) {


    }

    @Override
    public void showCollection(Activity aAppCompatActivity, Collection aCollection) {

        // aCollection must be non-null because its name field is read directly.
        logScreenView("Bookmarks - " + aCollection.name, "PR_Bookmarks");
    }

    @Override
    public void showCatalogItem(Activity aAppCompatActivity, CatalogItem aItem) {

        logScreenView("Listen to " + aItem.getTitle(), "PR_Listen");
    }

    @Override
    public void showOffer(Activity aAppCompatActivity, Article aNewspaper) {

        logScreenView("Comments list for " + aNewspaper.getSlug(), "PR_Comments");
    }

    @Override
    public void showPremium(Activity aAppCompatActivity) {

        logScreenView("Downloaded", "PR_Downloaded");
    }

    @Override
    public void showAccount(Activity aAppCompatActivity) {

        logScreenView("screen_auth_social_sign_up", null);
    }

    @Override
    public void showCatalog(Activity aAppCompatActivity) {

        logScreenView("screen_free_trial", null);
    }

    @Override
    public void showDownloads(Activity aAppCompatActivity) {

        logScreenView("screen_explore_supplement_screen", null);
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void showBooks(Activity aAppCompatActivity) {

        logScreenView("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public void showHotSpot(Activity aAppCompatActivity) {

        logScreenView("screen_auth_sign_in", null);
    }

    @Override
    public void showFeed(Activity aAppCompatActivity) {

        logScreenView("screen_explore_publication_details", null);
    }

    @Override
    public void showSearch(Activity aAppCompatActivity) {

        logScreenView("screen_auth_sign_up", null);
    }

    @Override
    public void showShare(Activity aAppCompatActivity) {

        logScreenView("screen_home_latest_news", null);
    }

    @Override
    public void showHelp(Activity aAppCompatActivity) {

        logScreenView("screen_explore_online_stories", null);
    }

    @Override
    public void showRating(Activity aAppCompatActivity) {

        logScreenView("screen_expired_free_trial", null);
    }

    @Override
    public void showTerms(Activity aAppCompatActivity) {

        logScreenView("Accounts", "PR_Accounts");
    }


    @Override
    public void showTab(Activity aAppCompatActivity, String name, MenuSection aMenuSection) {

        // The screen name combines the search term and the menu section value, e.g. name "news"
        // with value "all" gives "Search Results for news (all)".
        logScreenView("Search Results for " + name + " (" + aMenuSection.getValue() + ")", "PR_Search");
    }

    @Override
    public void showWebPage(Activity aAppCompatActivity, String aNewspaper, String aCollection) {

        logger.logEvent("PR_Search_Dropdown_Clicked",
                BundleKt.bundleOf(
                        new Pair("type", aNewspaper),
                        new Pair("name", aCollection)
                ));
    }

    @Override
    public void showArticle(Activity aAppCompatActivity, String aNewspaper) {

        // The string argument itself becomes the screen name, with no prefix.
        logScreenView(aNewspaper, "PR_Catalog");
    }

    @Override
    public void showDetails(Activity aAppCompatActivity, LibraryItem aNewspaper) {

        // The issue slug of the library item is the screen name. The same lookup in
        // showLibraryItem differs only in the screen class it reports.
        String slug = aNewspaper.getIssue().getSlug();
        logScreenView(slug, "PR_Issue_Flow");
    }

    @Override
    public void showLibraryItem(Activity aAppCompatActivity, LibraryItem aNewspaper) {

        String slug = aNewspaper.getIssue().getSlug();
        logScreenView(slug, "PR_Replica");
    }

    @Override
    public void showPurchase(Activity aAppCompatActivity, Article oldArticle) {

        String slug = oldArticle.getSlug();
        logScreenView(slug, "PR_Article_Text");
    }

    @Override
    public void onLibraryUpdated(LibraryItem aNewspaper) {


    }

    @Override
    public void refreshLibrary() {

    }

    @Override
    public void removeLibraryItem(LibraryItem newspaper) {


    }

    @Override
    public void onLibraryItemAdded(LibraryItem aItem) {


    }

    @Override
    public void onCatalogUpdated(CatalogItem aNewspaper) {

        // aNewspaper must be non-null because getTitle is called on it unconditionally.
        logger.logEvent("PR_Favorite_Removed",
                BundleKt.bundleOf(
                        new Pair("title", aNewspaper.getTitle())
                ));
    }

    @Override
    public void refreshCatalog() {


    }

    @Override
    public void onCatalogItemSelected(CatalogItem aNewspaper) {

        logger.logEvent("PR_Favorite_Added",
                BundleKt.bundleOf(
                        new Pair("title", aNewspaper.getTitle())
                ));
    }

    @Override
    public void signOut() {

        // A null bundle means EventLogger sends an empty map, so this event carries neither
        // parameters nor commonParams.
        logger.logEvent("PR_Signup_Form", null);
    }

    @Override
    public void restore() {

    }

    @Override
    public void sync() {

    }

    @Override
    public void reload() {

        logger.logEvent("PR_BillingInfo_Form", null);
    }

    @Override
    public void setAnalyticsEnabled(boolean aParam) {

    }

    @Override
    public void setNotificationsEnabled(boolean aParam) {

    }

    @Override
    public void setFlag(String setFlag, boolean aParam) {

    }

    @Override
    public void showPersonalization(Activity aAppCompatActivity) {

        logScreenView("screen_splash", null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

        // Like the other null-bundle events, it is sent with no parameters, including no auth0.
        logger.logEvent("add_payment_info", null);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setUserId(String aParam) {

    }

    @Override
    public void setProvider(PermissionState aParam) {

    }

    @Override
    public void saveValue(String aKey, String aValue) {

        // Hands the key and value to the interface's static helper and passes this tracker, so the
        // helper can log through it.
        ReaderEventListener.ContentEventLogger.logContentEvent(this, aKey, aValue);
    }

    @Override
    public void bindService(String method, Service aService) {

        logger.logEvent("login",
                BundleKt.bundleOf(
                        new Pair("method", method)
                ));
    }

    @Override
    public void dismiss() {

        logger.logEvent("PR_Signin_Form", null);
    }

    @Override
    public void reportError(String aParam, String aThrowable) {

    }

    /**
     * If ServiceHolder has no service or the service has no auth id, auth0 is stored as an empty
     * string rather than left out. Each call overwrites the previous value.
     */
    public final void putAuthId() {
        Service service = ServiceHolder.get();
        String authId = service != null ? service.getAuthId() : null;
        // This value is only merged into events logged with a non-null bundle.
        commonParams.put("auth0", authId != null ? authId : "");
    }

    public final class EventLogger {

        // Sends the bundle's values as strings, together with the common parameters.
        public final void logEvent(String eventName, Bundle aBundle) {
            // Stays null when there is no bundle, and is replaced by an empty map below. This is
            // why commonParams are skipped for bundle-less events.
            LinkedHashMap<String, String> eventParams = null;

            if (aBundle != null) {
                Set<String> keys = aBundle.keySet();
                if (keys != null) {
                    // Sizes the map for the number of keys, falling back to 10 only for a
                    // non-Collection. Kotlin's mapCapacity scales by 1/0.75, e.g. 10 keys gives
                    // 14, which is then raised to the minimum of 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    Map<String, String> bundleParams = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    for (String key : keys) {
                        // String.valueOf turns each value into text: a double 4.99 becomes "4.99",
                        // and a null value becomes "null" rather than being dropped.
                        bundleParams.put(key, String.valueOf(aBundle.get(key)));
                    }
                    // Bundle keys are copied first and common keys are added after them. A key
                    // present in both maps therefore ends up with the commonParams value.
                    eventParams = new LinkedHashMap<>(bundleParams);
                    eventParams.putAll(commonParams);
                }
            }

            if (eventParams == null) {
                eventParams = new LinkedHashMap<>();
            }

            // The event is flushed right after it is logged, so every call pushes its data out
            // immediately instead of waiting for a batch.
            Analytics.getInstance().logEvent(eventName, eventParams);
            Analytics.getInstance().flush();
        }
    }
}
