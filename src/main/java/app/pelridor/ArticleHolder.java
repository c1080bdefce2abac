/*
 * Binds one article row in a list. bind rejects null arguments other than articleSettings, passes
 * the model's article and the listener to bindItem, and for favorite entries sets the row's menu
 * icon from the stored flag.
 */
package app.pelridor;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView;
import com.evsanor.yumasunandroid.R;

import integration.odyssey.OdysseyController;
import holders.ArticleRowHolder;
import listing.ArticleItem;
import kotlin.jvm.internal.Intrinsics;
import listeners.ItemListener;
import models.FavoriteArticle;
import preview.ArticlePreviewLayoutManager;

public final class ArticleHolder extends ArticleRowHolder {

    public ArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(
        Service service,
        ArticleItem model,
        ItemListener listener,
        OdysseyController articleSettings,
        ArticlePreviewLayoutManager articlePreviewLayoutManager,
        SearchResultsView.ModeType mode
    ) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(mode, "mode");
        bindItem(model.article, listener);
        // Only FavoriteArticle models carry a favorite flag; every other model skips setMenuIcon.
        if (model instanceof FavoriteArticle) {
            setMenuIcon(((FavoriteArticle) model).favorite);
        }
    }

    public final void setMenuIcon(Boolean isFavorite) {
        // Only Boolean.TRUE yields icon 0. False and null both get ic_menu_24dp, because areEqual
        // treats null as unequal to TRUE.
        setIcon(Intrinsics.areEqual(isFavorite, Boolean.TRUE)
            ? 0
            : R.drawable.ic_menu_24dp);
    }
}
