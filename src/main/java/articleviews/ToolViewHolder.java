package articleviews;

import android.widget.TextView;

/** A tool of an article's list. */
public class ToolViewHolder extends BaseToolViewHolder {
    /**
     * Adds nothing to the base holder; the title view is its whole item view.
     */
    public ToolViewHolder(TextView titleView) {
        super(titleView);
    }
}
