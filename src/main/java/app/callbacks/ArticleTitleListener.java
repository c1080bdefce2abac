package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleTitleListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleTitleListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Stores the element text as is.
        holder.title = body;
    }
}
