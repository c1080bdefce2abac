package app.ui.popup.content;

import android.content.Context;

import java.util.List;

/** The entries of a screen's options menu. */
public class OptionsMenuContent extends PublicationsMenuContent {
    /**
     * The same lines as the publications menu: one for each option.
     */
    public OptionsMenuContent(Context context, List options) {
        super(context, options);
    }
}
