/*
 * An RxJava error callback that passes the throwable on to the held completion's onError.
 */
package handlers;

import io.reactivex.functions.Consumer;
import viewmodels.SuggestionsCompletion;

/** Hands a failed request's error to its completion. */
public final class CompletionErrorHandler implements Consumer<Throwable> {
    public final SuggestionsCompletion completion;
    public final int kind;

    public CompletionErrorHandler(SuggestionsCompletion completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // The throwable is passed on as it is, with no wrapping or logging.
        completion.onError(error);
    }
}
