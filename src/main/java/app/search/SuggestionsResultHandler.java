package app.search;

import java.util.List;

import app.feed.SuggestionsCallback;
import app.model.SearchItem;
import common.Resource;
import io.reactivex.functions.Consumer;

/**
 * Keeps the suggestions' load in the repository and hands it to the callback: kind 1 the
 * suggestions loaded, kind 2 the load's error.
 */
public final class SuggestionsResultHandler implements Consumer<Object> {
    public final SearchRepository repository;
    public final SuggestionsCallback callback;
    public final int kind;

    public SuggestionsResultHandler(SearchRepository repository, SuggestionsCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object result) {
        // Any kind but 1 is taken as the error, so the result must then be a Throwable.
        if (kind == 1) {
            repository.suggestions = new Resource.Success<>((List<SearchItem>) result);
        } else {
            // The message may be null.
            repository.suggestions = new Resource.Error<>(((Throwable) result).getMessage(), true);
        }
        // The callback gets the value just stored, so it matches the repository.
        callback.accept(repository.suggestions);
    }
}
