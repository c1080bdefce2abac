package text;

import android.widget.TextView;

/** Helpers for text views. */
public final class TextViewExtensions {
    private TextViewExtensions() {
    }

    /** Shows the text, or the fallback when there is none. */
    public static void setText(TextView view, String fallback, String text) {
        // Only null falls back; an empty string is shown as empty.
        view.setText(text == null ? fallback : text);
    }
}
