package actions;

import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

/** Takes a button out of its loading state when its action ends: 0 on success, 1 on error. */
public final class ActionResultConsumer implements Consumer<Object> {
    public final ProgressActionController controller;
    public final TextView button;
    public final ProgressBar progress;
    public final int kind;

    public ActionResultConsumer(ProgressActionController controller, TextView button, ProgressBar progress, int kind) {
        this.controller = controller;
        this.button = button;
        this.progress = progress;
        this.kind = kind;
    }

    /**
     * Any result, success or error, re-enables the button and hides the bar; kind is not read
     * here.
     */
    @Override
    public void accept(Object result) {
        controller.setLoading(button, progress, false);
    }
}
