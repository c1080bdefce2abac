package parsing;

import android.sax.EndTextElementListener;

import common.ParseState;
import pages.PageRange;

/**
 * Puts an element's text into a parse holder; kind picks the form: 16 is a page range's URL, 17 and
 * 18 a number, any other kind the text itself.
 */
public final class HolderTextListener implements EndTextElementListener {
    public final ParseState holder;
    public final int kind;

    public HolderTextListener(ParseState holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void end(String text) {
        switch (kind) {
            case 16:
                ((PageRange) holder.value).url = text;
                break;
            case 17:
            case 18:
                // Spaces around the text are dropped first; text that is not a whole number throws
                // NumberFormatException.
                holder.value = Integer.valueOf(text.trim());
                break;
            default:
                holder.value = text;
        }
    }
}
