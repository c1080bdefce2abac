package app.callbacks;

import android.sax.EndTextElementListener;

public class ArticleNumberListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public ArticleNumberListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Non-numeric or padded text throws NumberFormatException.
        holder.number = Integer.valueOf(body);
    }
}
