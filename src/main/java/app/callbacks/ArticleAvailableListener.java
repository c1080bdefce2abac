package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleAvailableListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleAvailableListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Only the exact text "1" counts as available.
        holder.available = "1".equals(body);
    }
}
