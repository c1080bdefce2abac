/*
 * A Kotlin one-argument callback that ignores the contents of the Resource it receives, calls
 * handler.handleResult() and returns Unit.
 */
package app.feed;

import common.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultCallback extends Lambda implements Function1 {
    public final ResultHandler handler;

    public ResultCallback(ResultHandler resultHandler) {
        super(1);
        this.handler = resultHandler;
    }

    @Override
    public Object invoke(Object obj) {
        // Only the non-null check touches the argument, so a null Resource throws before the
        // handler runs.
        Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.handler.handleResult();
        return Unit.INSTANCE;
    }
}
