package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.yumasunandroid.R;

/** A list's load state: a progress bar while loading, or a message with a retry button. */
public class LoadingStatusView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.retry);
        addView(progress);
        addView(message);
        addView(button);
        // Starts hidden; nothing shows until showLoading or showMessage.
        hide();
    }

    public Button getButton() {
        return button;
    }

    public TextView getMessage() {
        return message;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        // The states exclude each other: loading hides the message and the button.
        message.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    /** Shows the message, with the retry button when the error can be retried. */
    public void showMessage(String text, boolean retry) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        message.setVisibility(VISIBLE);
        message.setText(text);
        button.setVisibility(retry ? VISIBLE : GONE);
    }

    // Bit 2 of mask leaves the retry button out.
    public static void showMessage(LoadingStatusView view, String text, boolean retry, int mask, Object unused) {
        // With the bit clear, retry is used as given. So mask 0 with retry true shows the button,
        // and mask 2 hides it whatever retry is.
        view.showMessage(text, (mask & 2) == 0 && retry);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the view takes no room in its parent.
        setVisibility(GONE);
    }
}
