package articleviews;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A tool of an article, with its title. */
public class BaseToolViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    /**
     * The title view is also the holder's item view, passed on as its root.
     */
    public BaseToolViewHolder(TextView titleView) {
        super(titleView);
        this.titleView = titleView;
    }
}
