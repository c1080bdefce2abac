/*
 * An RxJava completion action that calls the held completion's onComplete once the request has
 * finished without an error.
 */
package handlers;

import io.reactivex.functions.Action;
import viewmodels.SuggestionsCompletion;

/** Hands a finished request to its completion. */
public final class SuccessHandler implements Action {
    public final SuggestionsCompletion completion;

    public SuccessHandler(SuggestionsCompletion completion) {
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.onComplete();
    }
}
