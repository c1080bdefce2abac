package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleTextListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleTextListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // All whitespace is removed, e.g. "a b" becomes "ab".
        holder.text = body.replaceAll("\\s", "");
    }
}
