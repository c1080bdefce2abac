package app.publications.list;

import android.view.View;

/** The retry button of a publications list's load status. */
public final class RetryClickListener implements View.OnClickListener {
    public final BaseListController controller;

    public RetryClickListener(BaseListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Goes through onRetry, which forces the reload.
        controller.onRetry();
    }
}
