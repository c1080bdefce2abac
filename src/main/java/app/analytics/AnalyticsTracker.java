/*
 * Reports the reader's navigation and reading to Google Analytics by implementing the reader event
 * listener: each reporting callback builds a screen name, either a fixed string or a path with
 * ids, titles or pages, and passes it to sendScreen, and a few also call trackEvent. Both paths
 * end in a send method that first waits for the current service's status if it has not loaded,
 * then adds custom dimensions for user id, service key, account id and consent, and sends the hit.
 * The tracker made in the constructor is the shared state; while it is null, every send does
 * nothing. Many callbacks send no hit at all.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.regex.Pattern;

import account.ServiceInfo;
import account.UserSession;
import app.analytics2.ReaderEventListener;
import app.di.AppHolder;
import article.ArticleUrl;
import article.PageInfo;
import article.Section;
import articles.Article;
import config.AppConfig;
import consent.ConsentState;
import kotlin.text.StringsKt;
import logging.AppLog;
import services.ServiceHolder;
import services.ServiceSource;
import state.AppState;

public final class AnalyticsTracker implements ReaderEventListener {

    /**
     * Read on every send: its consent decides whether custom dimensions 2 and 3 are added.
     */
    public final AppState appState;
    /**
     * Supplies the user id put into custom dimension 1 of every hit.
     */
    public final UserSession session;
    /**
     * Null when tracking is off, has no id, or failed to start; sendScreen and trackEvent then
     * return at once.
     */
    public Tracker tracker;

    public AnalyticsTracker(Context context, AppConfig config, AppState appState, UserSession session) {
        this.appState = appState;
        this.session = session;
        try {
            // With tracking disabled or an empty tracking id, the constructor returns before
            // creating a tracker, so it stays null and the app runs with analytics silently off.
            if (!config.tracking.enabled || TextUtils.isEmpty(config.tracking.trackingId)) {
                return;
            }

            GoogleAnalytics factory = GoogleAnalytics.getInstance(context);
            tracker = factory.newTracker(config.tracking.trackingId);
            tracker.enableAdvertisingIdCollection(true);
        } catch (Throwable e) {
            e.printStackTrace();
            tracker = null;
        }
    }

    @Override
    public void showTab(Activity context, String tabTag, ReaderEventListener.MenuSection menuSection) {
        // The menu section's value and the tab tag become two path segments, for example section
        // value "x" and tag "y" give "/pressreader/search/x/y".
        sendScreen("/pressreader/search/" + menuSection.getValue() + "/" + tabTag);
    }

    @Override
    public void bindService(String method, Service service) {
        sendScreen("/pressreader/authorize/" + method);
    }

    @Override
    public void showCatalogItem(Activity context, CatalogItem item) {
        sendScreen("/pressreader/listen/" + item.getId());
    }

    @Override
    public void onLibraryItemAdded(@Nullable LibraryItem libraryItem) {
        CharSequence title = libraryItem == null ? null : libraryItem.getTitle();
        Integer currentPage = libraryItem == null ? null : libraryItem.currentPage;
        // A null item or page gives "page/null". A non-empty title inserts "section/<title>/", for
        // example "/pressreader/read/section/Daily/page/3".
        String screenName = "/pressreader/read/" + (!TextUtils.isEmpty(title) ? "section/" + title + "/" : "") + "page/" + currentPage;
        sendScreen(screenName);
        // The label is String.valueOf of the page, so a missing item or page is sent as the text
        // "null" with value 0.
        trackEvent("Reading", "Page", String.valueOf(currentPage), 0);
    }

    /**
     * Library updates and removals are accepted but send no hit.
     */
    @Override
    public void onLibraryUpdated(@Nullable LibraryItem libraryItem) {
    }

    @Override
    public void removeLibraryItem(@NonNull LibraryItem item) {
    }

    @Override
    public void showOffer(Activity context, Article article) {
        sendScreen("/pressreader/comments/" + article.getId());
    }

    @Override
    public void showHotSpot(Activity context) {
        // Screens of this kind send a fixed name that depends only on which callback ran; the
        // activity argument is not read.
        sendScreen("screen_auth_sign_in");
    }

    @Override
    public void showSplash(Activity context) {
        sendScreen("screen_home_latest_issues");
    }

    @Override
    public void showAccount(Activity context) {
        sendScreen("screen_auth_social_sign_up");
    }

    @Override
    public void showHelp(Activity context) {
        sendScreen("screen_explore_online_stories");
    }

    @Override
    public void showBooks(Activity context) {
        sendScreen("/pressreader/manage_subscriptions");
    }

    @Override
    public void showOnboarding(Activity context) {
        sendScreen("/pressreader/homefeed");
    }

    @Override
    public void showLogin(Activity context) {
        sendScreen("screen_welcome");
    }

    @Override
    public void showCatalog(Activity context) {
        sendScreen("screen_free_trial");
    }

    @Override
    public void showDownloads(Activity context) {
        sendScreen("screen_explore_supplement_screen");
    }

    @Override
    public void showFeed(Activity context) {
        sendScreen("screen_explore_publication_details");
    }

    /**
     * Lifecycle callbacks and the other empty overrides below report nothing to this tracker.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshCatalog() {
    }

    @Override
    public void trackScreen(String screenName) {
    }

    @Override
    public void setNotificationsEnabled(boolean isEnabled) {

    }

    @Override
    public void setAnalyticsEnabled(boolean isEnabled) {

    }

    @Override
    public void onProductSelected(ProductType productType) {

    }

    @Override
    public void showSearch(Activity context) {
        sendScreen("screen_auth_sign_up");
    }

    @Override
    public void showPersonalization(Activity context) {
        sendScreen("screen_splash");
    }

    @Override
    public void showCollection(Activity context, Collection collection) {
        // The collection's name goes into the path as it is, with no escaping.
        sendScreen("/pressreader/bookmarks/" + collection.name);
    }

    @Override
    public void showDetails(Activity context, LibraryItem newspaper) {
        // Same issue path as showLibraryItem but ending in "/textview" rather than "/replica";
        // both read the publication of the item and so need it to be non-null.
        sendScreen("/pressreader/issue/" + newspaper.getPublication().getId() + "/textview");
    }

    @Override
    public void trackContent(String objectId, String objectName, ContentSource source) {
    }

    @Override
    public void trackPurchaseItem(PurchaseItem purchaseItem, @NonNull CatalogItem item) {
    }

    @Override
    public void setFlag(String flagName, boolean state) {
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void sync() {
    }

    @Override
    public void trackPermission(boolean granted, String onType, String onState, ContentSource source) {

    }

    @Override
    public void reportError(String errorMsg, String handledOrMissed) {

    }

    @Override
    public void setProvider(PermissionState providerStatus) {

    }

    @Override
    public void trackPaywall(OnboardingStep type, PaywallAction source, HomeSection result) {

    }

    @Override
    public void trackPurchase(String source, String target, Article previousArticle, Article nextArticle, boolean manual) {

    }

    @Override
    public void onCatalogUpdated(CatalogItem catalogItem) {
    }

    @Override
    public void onCatalogItemSelected(CatalogItem catalogItem) {

    }

    @Override
    public void trackSubscription(String productId, String price, String currencyCode, String orderId) {

    }

    @Override
    public void trackRevenue(double amount, String currencyCode) {

    }

    @Override
    public void restore() {

    }

    @Override
    public void openUrl(String action) {
        sendScreen("/pressreader/authorize/successful");
    }

    @Override
    public void refreshLibrary() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void saveValue(String key, String value) {
        // The key and value are handed to ContentEventLogger together with this tracker; no screen
        // is sent here.
        ContentEventLogger.logContentEvent(this, key, value);
    }

    @Override
    public void signOut() {
        sendScreen("/pressreader/singup");
    }

    @Override
    public void showShare(Activity context) {
        sendScreen("screen_home_latest_news");
    }

    @Override
    public void showLibraryItem(Activity context, LibraryItem newspaper) {
        sendScreen("/pressreader/issue/" + newspaper.getPublication().getId() + "/replica");
    }

    @Override
    public void showPremium(Activity context) {
        sendScreen("/pressreader/downloaded");
    }

    @Override
    public void showPurchase(Activity context, Article article) {
        PageInfo pageInfo = article.pageInfo;
        Section section = article.section;
        // A section that converts to a library item selects the page-based screen name; an article
        // with no section, or whose section gives no item, falls through to the feed name.
        LibraryItem summary = section == null ? null : section.toLibraryItem();

        ArticleUrl articleUrl = article.getUrl();

        if (summary != null) {
            // pageInfo is dereferenced only in this branch, so the feed branch does not need it.
            int pageNumber = pageInfo.pageNumber;
            String sectionTitle = pageInfo.sectionTitles;
            // The section segment is added only when the titles are not blank. The
            // article url is appended through its string form.
            String screenName = "/pressreader/read/section/" + (!StringsKt.isBlank(sectionTitle) ? "section/" + sectionTitle + "/" : "") + "page/" + pageNumber + "/text" + articleUrl;
            sendScreen(screenName);
            // Page views of this kind use the fixed label "pageView", while the feed case below
            // uses the whole screen name as its label.
            trackEvent("Reading", "Text", "pageView", 0);
            return;
        }

        // For example an article url whose string form is "abc" gives
        // "/pressreader/read/feed/abc".
        String screenName = "/pressreader/read/feed/" + articleUrl;
        sendScreen(screenName);
        trackEvent("Reading", "Feed", screenName, 0);
    }

    @Override
    public void showSection(Activity context, String sectionName) {
        sendScreen("/pressreader/Settings/" + sectionName);
    }

    @Override
    public void showWebPage(Activity context, String title, String linkUrl) {
    }

    @Override
    public void showTerms(Activity context) {
        sendScreen("/pressreader/settings/accounts");
    }

    @Override
    public void showRating(Activity context) {
        sendScreen("screen_expired_free_trial");
    }

    @Override
    public void dismiss() {
        sendScreen("/pressreader/authorize");
    }

    @Override
    public void showArticle(Activity context, String articleUrl) {
        sendScreen("/pressreader/publications/" + articleUrl);
    }

    @Override
    public void openSection(Activity context, String url) {
    }

    @Override
    public void showItem(@NonNull Article article, String searchTerm) {
    }

    @Override
    public void shareContent(@NonNull ShareContentType shareContentType, String url) {

    }

    /**
     * Errors while building or sending are printed and swallowed, so a reporting callback never
     * throws because of analytics.
     */
    public final void sendScreen(String screenName) {
        try {
            if (tracker == null)
                return;

            // The screen name is set on the tracker under "&cd", for the hits that follow, and on
            // this hit, so that a hit deferred until the service status loads keeps its own screen.
            tracker.set("&cd", screenName);
            HitBuilders.ScreenViewBuilder hit = new HitBuilders.ScreenViewBuilder();
            hit.set("&cd", screenName);
            sendScreenHit(hit, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the event's action, category, label and value fields and sends it through sendEvent.
     * For example onLibraryItemAdded on page 3 sends category "Reading", action "Page", label "3"
     * and value "0".
     */
    public final void trackEvent(@NonNull String category, @NonNull String action, @NonNull String label, long value) {
        try {
            if (tracker == null)
                return;

            HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder();

            hit.set("&ea", action);
            hit.set("&ec", category);
            hit.set("&el", label);
            // The numeric value is stored as its decimal text, as the hit parameters are strings.
            hit.set("&ev", Long.toString(value));

            sendEvent(hit, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public final void sendEvent(HitBuilders.EventBuilder hit, boolean statusRetrieved) {
        Service service = ServiceHolder.get();
        // The wait only starts when a service exists but its status is null; with no service at
        // all the hit is sent at once without service dimensions.
        if (!statusRetrieved && service != null && service.status == null) {
            // Wait until the service status has been loaded, then send again
            ServiceSource.observeInfo(service)
                    .subscribe(info -> {
                        sendEvent(hit, true);
                    });
            return;
        }


        // Dimensions are filled in at send time, so a deferred hit gets the user id and consent
        // current when the status arrives, not when the event happened.
        hit.setCustomDimension(1, session.userId);

        // The dimensions are read from the user session's service, which can be a different object
        // than the one from ServiceHolder used for the wait above.
        Service service2 = AppHolder.getComponent().getUserSession().getService();
        ServiceInfo info2 = service2 == null ? null : service2.status;
        if (info2 != null) {
            ServiceInfo status = info2;
            if (status != null) {
                // Dimension 4 holds the service key, for example "MyService-42"; dimension 5 is
                // set only when an account id exists.
                hit.setCustomDimension(4, formatServiceKey(status));
                if (status.getAccountId() != null) {
                    hit.setCustomDimension(5, status.getAccountId());
                }
            } else {
                AppLog.log("GA", "Status is null");
            }
        }

        ConsentState consent = appState.consent;
        // Consent id and value are attached only when consent allows it, otherwise dimensions 2
        // and 3 are left off the hit.
        if (consent.isAllowed()) {
            hit.setCustomDimension(2, consent.consentId);
            hit.setCustomDimension(3, consent.consentValue);
        }

        // Checked again here because a deferred send runs later, in the subscription callback.
        if (tracker != null) {
            tracker.send(hit.build());
        }
    }

    @SuppressLint("CheckResult")
    public final void sendScreenHit(HitBuilders.ScreenViewBuilder hit, boolean statusRetrieved) {
        Service service = ServiceHolder.get();
        if (!statusRetrieved && service != null && service.status == null) {
            // Wait until the service status has been loaded, then send again
            ServiceSource.observeInfo(service)
                    .subscribe(info -> {
                        sendScreenHit(hit, true);
                    });
            return;
        }

        hit.setCustomDimension(1, session.userId);

        Service service2 = AppHolder.getComponent().getUserSession().getService();
        ServiceInfo info2 = service2 == null ? null : service2.status;
        if (info2 != null) {
            ServiceInfo status = info2;
            if (status != null) {
                hit.setCustomDimension(4, formatServiceKey(status));
                if (status.getAccountId() != null) {
                    hit.setCustomDimension(5, status.getAccountId());
                }
            } else {
                AppLog.log("GA", "Status is null");
            }
        }

        ConsentState consent = appState.consent;
        if (consent.isAllowed()) {
            hit.setCustomDimension(2, consent.consentId);
            hit.setCustomDimension(3, consent.consentValue);
        }

        if (tracker != null) {
            tracker.send(hit.build());
        }
    }

    /**
     * Removes every whitespace character from the service name and joins it to the id with a dash:
     * name "My Service" and id 42 give "MyService-42". A null name is appended by StringBuilder as
     * the text "null", giving "null-42".
     */
    public final String formatServiceKey(@NonNull ServiceInfo status) {
        StringBuilder sb = new StringBuilder();

        String name;
        if (status.name == null) {
            name = null;
        } else {
            // The pattern is compiled again on each call; "\\s" matches a single whitespace
            // character, and replaceAll removes all matches.
            Pattern nativePattern = Pattern.compile("\\s");
            name = nativePattern.matcher(status.name).replaceAll("");
        }

        return sb.append(name).append('-').append(status.id).toString();
    }
}
