package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleFlagListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleFlagListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Boolean.parseBoolean ignores case, so "TRUE" is true; anything else, even "1", is false.
        holder.enabled = Boolean.parseBoolean(body);
    }
}
