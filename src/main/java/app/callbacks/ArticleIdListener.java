package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleIdListener implements EndTextElementListener {

    public final ArticleInfo target;


    public ArticleIdListener(ArticleInfo target) {
        this.target = target;
    }


    @Override
    public void end(String body) {
        // Stores the element text as is.
        target.id = body;
    }
}
