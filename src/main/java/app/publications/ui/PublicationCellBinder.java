/*
 * Fills a PublicationCell from a Publication: click handling, title, free badge, selection state
 * and thumbnail. The thumbnail goes through ImageLoader, whose deferred fetch ends in a
 * BitmapSetter for the cell. SelectionListener supplies selection state and also extends
 * ImageFetcher.
 */
package app.publications.ui;

import android.view.View;

import app.ui.clicks.ActionClickListener;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.onboarding.PublicationCell;

import content.Publication;

public class PublicationCellBinder {
    public ImageLoader imageLoader = new ImageLoader();
    public SelectionListener selectionListener;

    public static interface SelectionListener extends ImageLoader.ImageFetcher {
        boolean isSelected(Publication publication);

        void select(Publication publication);
    }

    public void bind(PublicationCell publicationCell, Publication publication) {
        publicationCell.setOnClickListener(new ActionClickListener(this, publication, publicationCell));
        publicationCell.reset();
        String title = publication.getTitle();
        // A missing title shows as an empty name.
        if (title == null) {
            title = "";
        }
        publicationCell.setName(title);
        boolean isFree = publication.isFree();
        View view = publicationCell.freeBadge;
        // The badge view may be absent. GONE rather than INVISIBLE lets a non-free cell collapse
        // the badge's space.
        if (view != null) {
            view.setVisibility(isFree ? View.VISIBLE : View.GONE);
        }
        updateSelection(publicationCell, publication);
        // The newspaper key is built from the publication's cid alone, and the fetch waits for the
        // image view's pre-draw.
        this.imageLoader.loadInto(publicationCell.getImage(), NewspaperInfo.create(publication.getCid(), null), new BitmapSetter(publicationCell));
    }

    /**
     * Public so selection can be refreshed without a full rebind. With no listener set, the cell
     * is always shown unselected.
     */
    public final void updateSelection(PublicationCell publicationCell, Publication publication) {
        SelectionListener selectionListener2 = this.selectionListener;
        boolean z = false;
        if (selectionListener2 != null && selectionListener2.isSelected(publication)) {
            z = true;
        }
        publicationCell.setSelected(z);
    }
}
