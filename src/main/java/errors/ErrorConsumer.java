package errors;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Handles a request's error; LOG only logs it. */
public class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer LOG = new ErrorConsumer();

    @Override
    public void accept(Throwable error) {
        Log.w("ErrorConsumer", error);
    }
}
