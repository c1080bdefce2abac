package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.yumasunandroid.R;

import java.text.DateFormat;

import articles.Article;
import listing.ArticleItem;
import listeners.ItemListener;

/**
 * An article's row (R.layout.rss_article) with its tools: the article's title, the date of the
 * issue it comes from, and its menu's icon. A click on the row opens the article.
 */
public abstract class ArticleRowHolder extends BaseViewHolder<ArticleItem> {
    private final TextView title;
    private final TextView date;
    private final ImageView menu;

    public ArticleRowHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.rss_article_title);
        date = itemView.findViewById(R.id.rss_article_date);
        menu = itemView.findViewById(R.id.rss_article_menu);
    }

    protected final void bindItem(Article article, ItemListener listener) {
        title.setText(article.title);
        // An article without a date shows an empty date. The long form follows the device's
        // locale.
        date.setText(article.date == null ? "" : DateFormat.getDateInstance(DateFormat.LONG).format(article.date));
        // The listener is replaced at each bind, so a recycled row opens the article it now shows.
        itemView.setOnClickListener(v -> listener.openArticle(article));
    }

    /** The menu's icon; 0 shows none. */
    protected final void setIcon(int icon) {
        menu.setImageResource(icon);
    }
}
