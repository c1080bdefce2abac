/*
 * Declares a broad set of callbacks that reader screens and flows can raise: lifecycle, navigation
 * to screens, catalog and library changes, settings, and analytics tracking of content, paywalls,
 * permissions, purchases, revenue and subscriptions. Beside the callbacks, nested enums pair each
 * constant with a fixed text label, which getValue returns, and PurchaseItem is an immutable value
 * holding one purchased item's details. Callers build these enum constants and PurchaseItem values
 * and pass them into the tracking methods. ContentEventLogger is a static helper that only
 * validates its two strings.
 */
package app.analytics2;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import checks.NullChecks;

import hashing.HashCodes;

import articles.Article;

/**
 * The interface holds no state or default behaviour; each implementation decides what every
 * callback does, including whether lifecycle calls such as onStart and onStop must be paired.
 */
public interface ReaderEventListener {
    void bindService(String name, Service service);

    void clearCache();

    void dismiss();

    void onCatalogItemSelected(CatalogItem catalogItem);

    void onCatalogUpdated(CatalogItem catalogItem);

    void onDestroy();

    void onLibraryItemAdded(LibraryItem libraryItem);

    void onLibraryUpdated(LibraryItem libraryItem);

    void onProductSelected(ProductType productType);

    void onResume();

    void onStart();

    void onStop();

    void openSection(Activity activity, String section);

    void openUrl(String url);

    void refreshCatalog();

    void refreshLibrary();

    void reload();

    void removeLibraryItem(LibraryItem libraryItem);

    void reportError(String code, String message);

    void restore();

    void saveValue(String key, String value);

    void setAnalyticsEnabled(boolean enabled);

    void setFlag(String name, boolean value);

    void setNotificationsEnabled(boolean enabled);

    /**
     * The parameter type is PermissionState (presented, allowed, denied), so a caller passes a
     * permission outcome here.
     */
    void setProvider(PermissionState permissionState);

    void setUserId(String userId);

    void shareContent(ShareContentType shareContentType, String contentId);

    void showAccount(Activity activity);

    void showArticle(Activity activity, String articleId);

    void showBooks(Activity activity);

    void showCatalog(Activity activity);

    void showCatalogItem(Activity activity, CatalogItem catalogItem);

    void showCollection(Activity activity, Collection collection);

    void showDetails(Activity activity, LibraryItem libraryItem);

    void showDownloads(Activity activity);

    void showFeed(Activity activity);

    void showHelp(Activity activity);

    void showHotSpot(Activity activity);

    void showItem(Article article, String source);

    void showLibraryItem(Activity activity, LibraryItem libraryItem);

    void showLogin(Activity activity);

    void showOffer(Activity activity, Article article);

    void showOnboarding(Activity activity);

    void trackScreen(String screenName);

    void showPersonalization(Activity activity);

    void showPremium(Activity activity);

    void showPurchase(Activity activity, Article article);

    void showRating(Activity activity);

    void showSearch(Activity activity);

    void showSection(Activity activity, String section);

    void showShare(Activity activity);

    void showSplash(Activity activity);

    /**
     * The MenuSection argument supplies a label through getValue, for example ForYou gives "For
     * You".
     */
    void showTab(Activity activity, String tab, MenuSection menuSection);

    void showTerms(Activity activity);

    void showWebPage(Activity activity, String url, String title);

    void signOut();

    void sync();

    void trackContent(String contentId, String contentName, ContentSource contentSource);

    /**
     * Each enum argument carries its own label, so Close, Presented and ForYou yield "close",
     * "presented" and "For You".
     */
    void trackPaywall(OnboardingStep onboardingStep, PaywallAction paywallAction, HomeSection homeSection);

    void trackPermission(boolean allowed, String permission, String contentId, ContentSource contentSource);

    /**
     * Two Article arguments are accepted alongside the product id and name, with isPurchase
     * telling a purchase apart from another outcome.
     */
    void trackPurchase(String productId, String productName, Article article, Article otherArticle, boolean isPurchase);

    void trackPurchaseItem(PurchaseItem purchaseItem, CatalogItem catalogItem);

    /**
     * A class nested in an interface is implicitly static, so it is used without any listener
     * instance.
     */
    public final class ContentEventLogger {

        // Validates the arguments only; nothing is reported to the listener.
        public static void logContentEvent(ReaderEventListener readerEventListener, String contentId, String contentName) {
            // contentId is checked before contentName, so when both are null the failure names
            // contentId.
            NullChecks.checkParameterNotNull(contentId, "contentId");
            NullChecks.checkParameterNotNull(contentName, "contentName");
        }
    }

    void trackRevenue(double amount, String currency);

    void trackSubscription(String productId, String productName, String price, String currency);

    /**
     * Labels are lower snake case and differ from the constant names, for example DOWNLOADED_ISSUE
     * gives "downloaded_issue".
     */
    public enum ContentSource {
        DOWNLOADED_ARTICLE("downloaded_article"),
        FEED_ARTICLE("feed_article"),
        DOWNLOADED_ISSUE("downloaded_issue"),
        FEED("feed"),
        SETTINGS("settings");
        
        private final String value;

        private ContentSource(String value) {
            this.value = value;
        }

        /**
         * Returns the label fixed at construction, never the constant's name().
         */
        public final String getValue() {
            return this.value;
        }
    }

    public enum PermissionState {
        PRESENTED("presented"),
        ALLOWED("allowed"),
        DENIED("denied");
        
        private final String value;

        private PermissionState(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public enum PurchaseType {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");
        
        private final String value;

        private PurchaseType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Labels need not resemble constant names: Onboarding_Titles gives "Onboarding Publications"
     * and Newspaper gives "Issue replica".
     */
    public enum MenuSection {
        ForYou("For You"),
        Publications("Publications"),
        Onboarding_Interest("Onboarding Interests"),
        Onboarding_Titles("Onboarding Publications"),
        Newspaper("Issue replica");
        
        private final String value;

        private MenuSection(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public enum OnboardingStep {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books");
        
        private final String value;

        private OnboardingStep(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Unlike the sibling enums, these constants carry no label and have no getValue.
     */
    public enum ShareContentType {
        Article,
        Issue,
        Comment,
        Campaign
    }

    /**
     * BundleSubscription maps to "Bundle" and PremiumSubscription to "Subscription", so the label
     * alone does not show which subscription kind is meant.
     */
    public enum ProductType {
        SingleCopy("Single Copy"),
        BundleSubscription("Bundle"),
        PremiumSubscription("Subscription");
        
        private final String value;

        private ProductType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public enum HomeSection {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts");
        
        private final String value;

        private HomeSection(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public enum PaywallAction {
        Close("close"),
        Proceed("proceed"),
        Presented("presented");
        
        private final String value;

        private PaywallAction(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Immutable: all eight fields are final and assigned once in the constructor, so an instance
     * can be shared after it is built.
     */
    public final class PurchaseItem {
        /**
         * Stored separately from price and quantity, and not computed from them here, so a caller
         * may pass any total.
         */
        public final double amount;
        public final String currency;
        public final boolean isPremium;
        public final PurchaseType itemCategory;
        public final String itemId;
        public final String itemName;
        public final double price;
        public final int quantity;

        /**
         * Only the four reference parameters are null-checked, before any field is set; price,
         * quantity and amount take any value, including zero or negative.
         */
        public PurchaseItem(String itemId, String itemName, PurchaseType itemCategory, double price, String currency, int quantity, double amount, boolean isPremium) {
            NullChecks.checkParameterNotNull(itemId, "itemId");
            NullChecks.checkParameterNotNull(itemName, "itemName");
            NullChecks.checkParameterNotNull(itemCategory, "itemCategory");
            NullChecks.checkParameterNotNull(currency, "currency");
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = price;
            this.currency = currency;
            this.amount = amount;
            this.quantity = quantity;
            this.isPremium = isPremium;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchaseItem)) {
                return false;
            }
            PurchaseItem purchaseItem = (PurchaseItem) obj;
            // All eight fields take part, in the same order as the constructor stores them;
            // itemCategory and the primitive fields use ==, while the strings and the two doubles
            // go through NullChecks.areEqual.
            return NullChecks.areEqual(this.itemId, purchaseItem.itemId) && NullChecks.areEqual(this.itemName, purchaseItem.itemName) && this.itemCategory == purchaseItem.itemCategory && NullChecks.areEqual(this.price, purchaseItem.price) && NullChecks.areEqual(this.currency, purchaseItem.currency) && this.quantity == purchaseItem.quantity && NullChecks.areEqual(this.amount, purchaseItem.amount) && this.isPremium == purchaseItem.isPremium;
        }

        @Override
        public int hashCode() {
            // Starts a 31-multiplier fold over the same fields equals compares: itemId times 31
            // seeds the combine with itemName, then itemCategory is added and the sum is
            // multiplied by 31 again.
            int hashCode = (this.itemCategory.hashCode() + HashCodes.combine(this.itemName, this.itemId.hashCode() * 31, 31)) * 31;
            // Folding a double's raw bits, high half XOR low half, to an int is the same rule
            // Double.hashCode uses.
            long doubleToLongBits = Double.doubleToLongBits(this.price);
            // Folds in price, then currency, quantity, amount and finally isPremium as 1 or 0.
            // Because Enum.hashCode is identity based, the result can differ between process runs,
            // so it is unsuitable for persisting.
            return ((((HashCodes.combine(this.currency, (hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31, 31) + this.quantity) * 31) + ((int) (Double.doubleToLongBits(this.amount) ^ (Double.doubleToLongBits(this.amount) >>> 32)))) * 31) + (this.isPremium ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("PurchaseItem(itemId=");
            builder.append(this.itemId);
            builder.append(", itemName=");
            builder.append(this.itemName);
            builder.append(", itemCategory=");
            builder.append(this.itemCategory);
            builder.append(", price=");
            builder.append(this.price);
            builder.append(", currency=");
            builder.append(this.currency);
            builder.append(", quantity=");
            builder.append(this.quantity);
            // The amount field is printed under the name "value", so log output does not match the
            // field name.
            builder.append(", value=");
            builder.append(this.amount);
            builder.append(", isPremium=");
            return builder.append(this.isPremium).append(')').toString();
        }
    }
}
