/*
 * Lays out one text line per option, top to bottom, each showing the option's string form.
 */
package app.ui.popup.content;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The entries of a publications list's menu, one line each. */
public class PublicationsMenuContent extends LinearLayout {
    public PublicationsMenuContent(Context context, List options) {
        super(context);
        setOrientation(VERTICAL);
        // A null list leaves the layout empty; String.valueOf turns a null entry into the text
        // "null".
        if (options != null) {
            for (Object option : options) {
                TextView line = new TextView(context);
                line.setText(String.valueOf(option));
                addView(line);
            }
        }
    }
}
