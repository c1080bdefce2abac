package app.comments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The comments of an article. */
public final class CommentsAdapter {

    /** A comment whose body shows in part until "load more" is clicked. */
    public static final class ExpandableHolder extends RecyclerView.ViewHolder {
        /**
         * Taken once per holder; RecyclerView reuses holders, so each bind must reset the body and
         * load-more view for the new comment.
         */
        public final View loadMoreView;
        public final TextView bodyView;

        public ExpandableHolder(View itemView, View loadMoreView, TextView bodyView) {
            super(itemView);
            this.loadMoreView = loadMoreView;
            this.bodyView = bodyView;
        }
    }
}
