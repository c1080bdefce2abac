package actions;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.Callable;

import io.reactivex.disposables.CompositeDisposable;

/** A button whose action runs in the background with a progress bar in its place. */
public class ProgressActionController {
    /**
     * Holds the action's subscriptions so they can be disposed of together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Callable<Object> action;

    public ProgressActionController(Callable<Object> action) {
        this.action = action;
    }

    /**
     * Loading disables the button and shows the bar. Done re-enables it and takes the bar out of
     * the layout (GONE, not INVISIBLE).
     */
    public void setLoading(TextView button, ProgressBar progress, boolean loading) {
        button.setEnabled(!loading);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
