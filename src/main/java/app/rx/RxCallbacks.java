package app.rx;

import io.reactivex.functions.Action;

/** Callbacks of the streams whose end needs nothing done. */
public enum RxCallbacks implements Action {
    /**
     * The single shared instance, passed wherever a stream's end needs nothing done.
     */
    NO_OP;

    @Override
    public void run() {
    }
}
