/*
 * Takes a loaded masthead bitmap and draws it as the background of the controller's title view, in
 * place of the title's text.
 */
package mastheads;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import app.publications.list.PublicationDetailsController;
import io.reactivex.functions.Consumer;

/** Shows a loaded masthead in place of the publication's title on its details screen. */
public final class MastheadConsumer implements Consumer<Bitmap> {
    public final PublicationDetailsController controller;
    public final CatalogItem item;

    public MastheadConsumer(PublicationDetailsController controller, CatalogItem item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void accept(Bitmap bitmap) {
        TextView title = controller.titleView;
        // When the controller's title view is null, the bitmap is dropped without effect.
        if (title != null) {
            title.setText("");
            // With the text cleared, the content description keeps the publication's title
            // available to screen readers.
            title.setContentDescription(item.title);
            title.setBackground(new BitmapDrawable(title.getResources(), bitmap));
        }
    }
}
