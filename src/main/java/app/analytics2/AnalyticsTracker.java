/*
 * Turns reader, sponsor, search and general analytics callbacks into text entries written through
 * AppLog under the Analytics tag. Most methods write a fixed event or screen label, some followed
 * by argument values joined with spaces or short words; the label written is the literal in each
 * method body. The only shared state is the AppState given to the constructor, which the two
 * sponsor-PDF methods read at call time for the current hotzone's hotspot id and industry. No call
 * order is required, and no method changes any state.
 */
package app.analytics2;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import articles.Article;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;
import state.AppState;

import java.util.Arrays;

/**
 * One instance serves all four listener interfaces; each override that logs passes LOG_TAG and a
 * single string to AppLog.log.
 */
public final class AnalyticsTracker implements ReaderEventListener, SponsorTracker, SearchTracker, analytics.Analytics {
    /**
     * Shared by every log call here, so filtering the log on Analytics shows all entries from this
     * class.
     */
    private static final String LOG_TAG = "Analytics";
    /**
     * Read only by the sponsor-PDF methods, through hotzone.hotspotId and hotzone.industry, each
     * time they run, so entries reflect the hotzone current at the tap rather than at
     * construction.
     */
    public final AppState hotzoneController;

    public AnalyticsTracker(AppState hotzoneController) {
        // Rejects a null state up front because the sponsor methods dereference it without a
        // check.
        Intrinsics.checkNotNullParameter(hotzoneController, "hotzoneController");
        this.hotzoneController = hotzoneController;
    }

    @Override
    public void showCollection(Activity activity, Collection collection) {
        // stringPlus appends the name after the label's trailing space; a null name is written as
        // null, while a null collection throws here.
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Bookmarks ", collection.name));
    }

    @Override
    public void showAccount(Activity activity) {
        AppLog.log(LOG_TAG, "screen_auth_social_sign_up");
    }

    @Override
    public void showBooks(Activity activity) {
        AppLog.log(LOG_TAG, "screen_PR_MySubscriptions");
    }

    @Override
    public void trackSearchPublicationSeeAll() {
        AppLog.log(LOG_TAG, "PR_Search_Publication_SeeAll_Click");
    }

    @Override
    public void showCatalog(Activity activity) {
        AppLog.log(LOG_TAG, "screen_free_trial");
    }

    @Override
    public void showDownloads(Activity activity) {
        AppLog.log(LOG_TAG, "screen_explore_supplement_screen");
    }

    @Override
    public void showFeed(Activity activity) {
        AppLog.log(LOG_TAG, "screen_explore_publication_details");
    }

    @Override
    public void trackScreen(String menuItem) {
        // menuItem follows the label, e.g. Settings yields PR_Main_Menu Settings.
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Main_Menu ", menuItem));
    }

    /** An event of the home feed, as event_action_screen. */
    public void trackEvent(analytics.Tracking.Event event, analytics.Tracking.Action action, analytics.Tracking.Screen screen) {
        // Each argument contributes its toString text, so values printing as Tap, Open and Home
        // yield Tap_Open_Home; a null argument appears as null rather than throwing.
        AppLog.log(LOG_TAG, event + "_" + action + "_" + screen);
    }

    @Override
    public void refreshLibrary() {
        AppLog.log(LOG_TAG, "PR_TrialSubscriptionStarted");
    }

    @Override
    public void refreshCatalog() {
        AppLog.log(LOG_TAG, "PR_SourceAndFeed");
    }

    @Override
    public void showHotSpot(Activity activity) {
        AppLog.log(LOG_TAG, "screen_auth_sign_in");
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        AppLog.log(LOG_TAG, "PR_Account_Delete");
    }

    @Override
    public void setAnalyticsEnabled(boolean enabled) {
        AppLog.log(LOG_TAG, "PR_Auto_Translated_On");
    }

    @Override
    public void onProductSelected(ReaderEventListener.ProductType productType) {
        // productType must be non-null; its getValue() text follows the colon and space.
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Payment_Confirmation_Displayed: ", productType.getValue()));
    }

    @Override
    public void clearCache() {
        AppLog.log(LOG_TAG, "PR_SingleIssuePurchased");
    }

    @Override
    public void reportError(String fromLanguage, String toLanguage) {
        // Both languages are written as given, e.g. en and fr yield PR_Translate en to fr.
        AppLog.log(LOG_TAG, "PR_Translate " + fromLanguage + " to " + toLanguage);
    }

    @Override
    public void showPremium(Activity activity) {
        AppLog.log(LOG_TAG, "screen_PR_Downloaded");
    }

    @Override
    public void openUrl(String method) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("event_sign_up  method=", method));
    }

    @Override
    public void showPersonalization(Activity activity) {
        AppLog.log(LOG_TAG, "screen_splash");
    }

    @Override
    public void setFlag(String source, boolean granted) {
        // source and granted follow the label, separated by spaces, e.g. Settings and false yield
        // PR_Email_Permission Settings false.
        AppLog.log(LOG_TAG, "PR_Email_Permission " + source + " " + granted);
    }

    @Override
    public void trackContent(String fromLanguage, String toLanguage, ReaderEventListener.ContentSource source) {
        AppLog.log(LOG_TAG, "PR_Auto_Translation_Pair_Remove");
    }

    @Override
    public void showPurchase(Activity activity, Article source) {
        // Only the article title is logged; a null article throws when getTitle() is called.
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Article_Text ", source.getTitle()));
    }

    @Override
    public void trackSearchArticleTabClick() {
        AppLog.log(LOG_TAG, "PR_Search_Article_Tab_Click");
    }

    @Override
    public void trackSponsorPdfWelcomeTap(Activity activity, int position, String title) {
        // Reads the hotspot id from the current hotzone; hotzone must be non-null or this line
        // throws.
        String hotspotId = hotzoneController.hotzone.hotspotId;
        // A null or empty id is written as 0, so the hotspotId slot is never blank.
        String hotspotText = (hotspotId == null || hotspotId.length() == 0) ? "0" : hotzoneController.hotzone.hotspotId;
        String industry = hotzoneController.hotzone.industry;
        // Industry gets the same fallback: null or empty becomes 0.
        String industryText = (industry == null || industry.length() == 0) ? "0" : hotzoneController.hotzone.industry;
        // Example: title Guide, position 2, null hotspot id and industry Travel give
        // PR_SponsorPDF_tap_WelcomeMessage for Guide, listPosition=2, hotspotId=0, industry=Travel
        // followed by a trailing space.
        AppLog.log(LOG_TAG, "PR_SponsorPDF_tap_WelcomeMessage for " + title + ", listPosition=" + position + ", hotspotId=" + hotspotText + ", industry=" + industryText + " ");
    }

    @Override
    public void onLibraryItemAdded(LibraryItem libraryItem) {
        AppLog.log(LOG_TAG, "trackReplicaPage");
    }

    @Override
    public void showItem(Article source, String change) {
        // change precedes the title, e.g. added on an article titled Budget yields
        // PR_Bookmark_Changed added for Budget.
        AppLog.log(LOG_TAG, "PR_Bookmark_Changed " + change + " for " + source.getTitle());
    }

    @Override
    public void shareContent(ReaderEventListener.ShareContentType shareContentType, String target) {
        // The share type is written by its toString form, then target after a space.
        AppLog.log(LOG_TAG, "PR_Shared " + shareContentType + " " + target);
    }

    @Override
    public void trackSearchArticleSeeAll() {
        AppLog.log(LOG_TAG, "PR_Search_Article_SeeAll_Click");
    }

    @Override
    public void onStart() {
        AppLog.log(LOG_TAG, "PR_Threshold_30articlesFeed");
    }

    @Override
    public void showTab(Activity activity, String query, ReaderEventListener.MenuSection menuSection) {
        // query and the section's string form are joined by on, e.g. news on a section printing as
        // ALL gives screen_PR_Search news on ALL.
        AppLog.log(LOG_TAG, "screen_PR_Search " + query + " on " + menuSection);
    }

    @Override
    public void showLibraryItem(Activity activity, LibraryItem newspaper) {
        // Fails fast on a null item; getInfo() must also be non-null, since its title is read
        // without a check.
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Replica ", newspaper.getInfo().getTitle()));
    }

    @Override
    public void trackSponsorPdfCarousel(Activity activity, int position, String title) {
        // Same fallback rules as trackSponsorPdfWelcomeTap, with only the label differing; a
        // change to the defaulting belongs in both methods.
        String hotspotId = hotzoneController.hotzone.hotspotId;
        String hotspotText = (hotspotId == null || hotspotId.length() == 0) ? "0" : hotzoneController.hotzone.hotspotId;
        String industry = hotzoneController.hotzone.industry;
        String industryText = (industry == null || industry.length() == 0) ? "0" : hotzoneController.hotzone.industry;
        AppLog.log(LOG_TAG, "PR_SponsorPDF_tap_Carousel for " + title + ", listPosition=" + position + ", hotspotId=" + hotspotText + ", industry=" + industryText + " ");
    }

    @Override
    public void showOnboarding(Activity activity) {
        AppLog.log(LOG_TAG, "screen_PR_Feed_Flow");
    }

    @Override
    public void dismiss() {
        AppLog.log(LOG_TAG, "event_PR_Signin_Form");
    }

    @Override
    public void onCatalogItemSelected(CatalogItem catalogItem) {
        // catalogItem is not null-checked; its name follows the label after a space.
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Favorite_Added ", catalogItem.getName()));
    }

    @Override
    public void trackSearchInterestTabClick() {
        AppLog.log(LOG_TAG, "PR_Search_Interest_Tab_Click");
    }

    @Override
    public void onResume() {
        AppLog.log(LOG_TAG, "PR_PremiumSubscriptionPurchased");
    }

    @Override
    public void trackSearchBookSeeAll() {
        AppLog.log(LOG_TAG, "PR_Search_Book_SeeAll_Click");
    }

    @Override
    public void trackSearchArticleClick(boolean value) {
        // Boolean.valueOf boxes the flag so it prints as true or false, e.g.
        // PR_Search_Article_Click true.
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Search_Article_Click ", Boolean.valueOf(value)));
    }

    @Override
    public void trackSearchBookTabClick() {
        AppLog.log(LOG_TAG, "PR_Search_Book_Tab_Click");
    }

    @Override
    public void openSection(Activity activity, String source) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Search_Activated ", source));
    }

    @Override
    public void showOffer(Activity activity, Article source) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Comments ", source.getTitle()));
    }

    @Override
    public void removeLibraryItem(LibraryItem item) {
        // Only rejects a null item; no entry is logged for this call.
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public void showLogin(Activity activity) {
        AppLog.log(LOG_TAG, "screen_welcome");
    }

    @Override
    public void trackSearchResults() {
        AppLog.log(LOG_TAG, "PR_Search_Results");
    }

    @Override
    public void trackSearchArticleLoaded(int count, boolean value) {
        // count and the flag follow the label, e.g. 12 and false give PR_Search_Article_Loaded 12
        // false.
        AppLog.log(LOG_TAG, "PR_Search_Article_Loaded " + count + " " + value);
    }

    @Override
    public void showSearch(Activity activity) {
        AppLog.log(LOG_TAG, "screen_auth_sign_up");
    }

    @Override
    public void bindService(String method, Service service) {
        // Both arguments must be non-null, though only method appears in the entry.
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("event_login method=", method));
    }

    @Override
    public void trackSearchHistoryTermClick() {
        AppLog.log(LOG_TAG, "PR_Search_History_Term_Click");
    }

    @Override
    public void onStop() {
        AppLog.log(LOG_TAG, "add_payment_info");
    }

    @Override
    public void showCatalogItem(Activity context, CatalogItem catalogItem) {
        // context is checked for null; catalogItem is not, yet its name is read below.
        Intrinsics.checkNotNullParameter(context, "context");
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Listen ", catalogItem.getName()));
    }

    @Override
    public void onDestroy() {
        AppLog.log(LOG_TAG, "PR_Threshold_10articlesFeed");
    }

    @Override
    public void trackPaywall(ReaderEventListener.OnboardingStep onboardingStep, ReaderEventListener.PaywallAction paywallAction, ReaderEventListener.HomeSection homeSection) {
        // Each argument contributes its getValue() text, separated by spaces, so all three must be
        // non-null.
        AppLog.log(LOG_TAG, "PR_Banner " + onboardingStep.getValue() + " " + paywallAction.getValue() + " " + homeSection.getValue());
    }

    @Override
    public void trackSearchPublicationTabClick() {
        AppLog.log(LOG_TAG, "PR_Search_Publication_Tab_Click");
    }

    @Override
    public void trackSearchBookClick(boolean value) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Search_Book_Click ", Boolean.valueOf(value)));
    }

    @Override
    public void saveValue(String result, String message) {
        // result then message, e.g. ok and restored give PR_Payment_Restore ok restored.
        AppLog.log(LOG_TAG, "PR_Payment_Restore " + result + " " + message);
    }

    @Override
    public void showHelp(Activity activity) {
        AppLog.log(LOG_TAG, "screen_explore_online_stories");
    }

    @Override
    public void showShare(Activity activity) {
        AppLog.log(LOG_TAG, "screen_home_latest_news");
    }

    @Override
    public void setUserId(String source) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_UI_SubscribeToReadButton ", source));
    }

    @Override
    public void showWebPage(Activity activity, String query, String item) {
        // query then item, each after one space.
        AppLog.log(LOG_TAG, "PR_Search_Dropdown_Clicked " + query + " " + item);
    }

    @Override
    public void showDetails(Activity activity, LibraryItem newspaper) {
        // As in showLibraryItem, the item is checked but its info object is not.
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Issue_Flow ", newspaper.getInfo().getTitle()));
    }

    @Override
    public void showRating(Activity activity) {
        AppLog.log(LOG_TAG, "screen_expired_free_trial");
    }

    @Override
    public void showTerms(Activity activity) {
        AppLog.log(LOG_TAG, "screen_PR_Accounts");
    }

    @Override
    public void trackSearchPublicationClick(boolean value) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Search_Publication_Click ", Boolean.valueOf(value)));
    }

    @Override
    public void trackSearchInterestSeeAll() {
        AppLog.log(LOG_TAG, "PR_Search_Interest_SeeAll_Click");
    }

    @Override
    public void showArticle(Activity activity, String source) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Catalog ", source));
    }

    @Override
    public void signOut() {
        AppLog.log(LOG_TAG, "event_PR_Signup_Form");
    }

    @Override
    public void setProvider(ReaderEventListener.PermissionState permissionState) {
        AppLog.log(LOG_TAG, "PR_Auto_Translation_Pair_PopUp");
    }

    @Override
    public void trackPurchase(String action, String source, Article fromArticle, Article toArticle, boolean value) {
        AppLog.log(LOG_TAG, "storiesNavigation " + action + " " + source);
    }

    @Override
    public void onLibraryUpdated(LibraryItem libraryItem) {
        // Checks only this, and writes no log entry.
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void trackSubscription(String issueId, String issueDate, String fromLanguage, String toLanguage) {
        AppLog.log(LOG_TAG, "PR_Translated_Issue");
    }

    @Override
    public void sync() {
        AppLog.log(LOG_TAG, "PR_Threshold_10issuesopen");
    }

    @Override
    public void trackSearchInterestClick(boolean value) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Search_Interest_Click ", Boolean.valueOf(value)));
    }

    @Override
    public void showSection(Activity activity, String section) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("screen_PR_Settings ", section));
    }

    @Override
    public void onCatalogUpdated(CatalogItem catalogItem) {
        AppLog.log(LOG_TAG, Intrinsics.stringPlus("PR_Favorite_Removed ", catalogItem.getName()));
    }

    @Override
    public void restore() {
        AppLog.log(LOG_TAG, "PR_BundleSubscriptionPurchased");
    }

    @Override
    public void trackRevenue(double amount, String currency) {
        // %.2f rounds half-up to two decimals using the default locale, e.g. 4.999 and USD give
        // ecommerce_purchase 5.00 USD; some locales write a comma instead of the point.
        // Arrays.copyOf merely passes the amount as the lone format argument.
        AppLog.log(LOG_TAG, "ecommerce_purchase " + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1)) + " " + currency);
    }

    @Override
    public void reload() {
        AppLog.log(LOG_TAG, "PR_BillingInfo_Form");
    }

    @Override
    public void trackPurchaseItem(ReaderEventListener.PurchaseItem purchaseItem, CatalogItem catalogItem) {
        // Builds one space-separated entry: item id, name, category value, price, currency,
        // quantity and amount from purchaseItem, then content id, name and category from
        // catalogItem, which may be null.
        StringBuilder builder = new StringBuilder("add_to_cart ");
        builder.append(purchaseItem.itemId);
        builder.append(' ');
        builder.append(purchaseItem.itemName);
        builder.append(' ');
        // itemCategory must be non-null, since getValue() is called on it directly.
        builder.append(purchaseItem.itemCategory.getValue());
        builder.append(' ');
        // price and later amount are formatted to two decimals in the default locale, like
        // trackRevenue.
        builder.append(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(purchaseItem.price)}, 1)));
        builder.append(' ');
        builder.append(purchaseItem.currency);
        builder.append(' ');
        builder.append(purchaseItem.quantity);
        builder.append(' ');
        builder.append(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(purchaseItem.amount)}, 1)));
        builder.append(' ');
        String contentId;
        // The assignment inside the condition runs only when catalogItem is non-null, thanks to
        // short-circuit evaluation; a null item or null contentId selects the placeholder.
        if (catalogItem == null || (contentId = catalogItem.contentId) == null) {
            contentId = "<NO CONTENT_ID>";
        }
        builder.append(contentId);
        builder.append(' ');
        String contentName;
        // Same pattern for the name, read through getName().
        if (catalogItem == null || (contentName = catalogItem.getName()) == null) {
            contentName = "<NO CONTENT_NAME>";
        }
        builder.append(contentName);
        builder.append(' ');
        // category is null both when catalogItem is null and when its category field is.
        CatalogItem.Category category = catalogItem == null ? null : catalogItem.category;
        String contentCategory;
        // The placeholder also covers a category whose analytics name is null.
        if (category == null || (contentCategory = category.getAnalyticsName()) == null) {
            contentCategory = "<NO CONTENT_CATEGORY>";
        }
        builder.append(contentCategory);
        // With a null catalogItem the entry ends in <NO CONTENT_ID> <NO CONTENT_NAME> <NO
        // CONTENT_CATEGORY>, so every content position still holds a value.
        AppLog.log(LOG_TAG, builder.toString());
    }

    @Override
    public void trackPermission(boolean enabled, String fromLanguage, String toLanguage, ReaderEventListener.ContentSource source) {
        AppLog.log(LOG_TAG, "PR_Auto_Translation_Pair");
    }

    @Override
    public void showSplash(Activity activity) {
        AppLog.log(LOG_TAG, "screen_home_latest_issues");
    }
}
