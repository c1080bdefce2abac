package app.search;

import com.evsanor.pressreader.android.core.net.SortType;

/** How the articles are searched: the order that the server sorts them in. */
public final class SearchFilter {
    /**
     * Relevance until changed; only the articles' search sends it to the server.
     */
    public SortType sortType = SortType.Relevance;
}
