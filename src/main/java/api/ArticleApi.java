package api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The article requests under way. */
public final class ArticleApi {
    /**
     * Copy-on-write, so it can be iterated while other threads add or remove requests.
     */
    public static final List<Request> requests = new CopyOnWriteArrayList<>();

    private ArticleApi() {
    }

    /** A request for an article, by its id. */
    public static class Request {
        public String articleId;
    }
}
