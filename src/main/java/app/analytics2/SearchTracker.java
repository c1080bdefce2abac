/*
 * Declares the search-screen analytics callbacks: tab clicks, see-all taps, result clicks carrying
 * a boolean, a history-term click, a results event and an article-load count, each logged by
 * AnalyticsTracker.
 */
package app.analytics2;

public interface SearchTracker {
    void trackSearchArticleClick(boolean value);

    void trackSearchArticleLoaded(int count, boolean value);

    void trackSearchArticleSeeAll();

    void trackSearchArticleTabClick();

    void trackSearchBookClick(boolean value);

    void trackSearchBookSeeAll();

    void trackSearchBookTabClick();

    void trackSearchHistoryTermClick();

    void trackSearchInterestClick(boolean value);

    void trackSearchInterestSeeAll();

    void trackSearchInterestTabClick();

    void trackSearchPublicationClick(boolean value);

    void trackSearchPublicationSeeAll();

    void trackSearchPublicationTabClick();

    void trackSearchResults();
}
