/*
 * Creates view holders for a list. View types 2 and 101 through 106 get the rss_article layout
 * wrapped in an RssArticleHolder, and every other type is left to the superclass factory.
 */
package app.pelridor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.yumasunandroid.R;

import holders.BaseViewHolder;
import items.CollectionEntry;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleHolderFactory extends ViewHolderFactory {

    @Override
    public BaseViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (type) {
            case 2:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                {
                    // The layout takes its layout params from parent but is not attached to it,
                    // since RecyclerView attaches holders itself. The holder is initialized before
                    // it is returned.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_article, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    BaseViewHolder<CollectionEntry> holder = new RssArticleHolder(view, null);
                    holder.initialize();
                    return holder;
                }
            default:
                return super.createViewHolder(parent, type);
        }
    }
}
