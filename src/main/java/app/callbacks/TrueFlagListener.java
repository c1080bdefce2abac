package app.callbacks;

import android.sax.EndTextElementListener;

public class TrueFlagListener implements EndTextElementListener {

    public final ArticleInfo holder;


    public TrueFlagListener(ArticleInfo holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Only the exact lowercase "true" sets the flag; any other text, including "TRUE", clears
        // it.
        holder.active = "true".equals(body);
    }
}
