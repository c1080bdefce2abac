/*
 * Pairs a feed row's view, handed to RecyclerView, with the image view that shows the article's
 * top image; both are fixed at construction.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A feed's article with its top image. */
public class FeedArticleHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public FeedArticleHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
    }
}
