package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticlePlainListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticlePlainListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // All whitespace is removed, e.g. "a b" becomes "ab".
        holder.plainText = body.replaceAll("\\s", "");
    }
}
