package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleKeyListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleKeyListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Stores the element text as is.
        holder.key = body;
    }
}
