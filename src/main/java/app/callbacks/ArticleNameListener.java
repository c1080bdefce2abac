package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleNameListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleNameListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Stores the element text as is.
        holder.name = body;
    }
}
