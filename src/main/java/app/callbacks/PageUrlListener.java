/*
 * Builds one page request URL for each page element and appends it to the url list of the current
 * LibraryItem. The client version and client number come from the app-wide holder, and the
 * activation number comes from the Service passed in.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.yumasunandroid.R;

import java.util.Locale;

import images.ImageSizing;

import app.di.AppHolder;
import app.ui.utils.UiUtilsKt;

import common.ParseState;

/**
 * Builds a page URL from the element text and appends it to the {@link LibraryItem}
 * currently held in {@link #holder}, if there is one.
 */
public class PageUrlListener implements EndTextElementListener {

    public final ParseState holder;
    /**
     * Supplies the activationNumber written into every URL built.
     */
    public final Service service;


    public PageUrlListener(LibraryManager library, ParseState holder, Service service) {
        this.holder = holder;
        this.service = service;
    }


    @Override
    public void end(String body) {
        // Page text that ends while no item is held is dropped without building a URL.
        if (holder.value != null) {
            // Locale.US keeps the %d digits ASCII. The slots take, in order, the element text,
            // client version, activation number, client number, a thumbnailWidth fixed at 768, and
            // the normalized slider height inside optionalParameters. That height is the
            // slider_item_image_height pixel offset divided by the density and truncated, so 300
            // px at density 2.0 gives 150 before normalizeSize.
            String url = String.format(Locale.US, "%s&clientVer=%s&activationNumber=%s&ClientNumber" +
                            "=%d&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00&thumbnailWidth=%d&optionalParameters=true||%s|1&statistics=",
                    body,
                    AppHolder.getInstance().clientInfo.version,
                    service.activationNumber,
                    AppHolder.getInstance().clientInfo.getClientNumber(),
                    768,
                    ImageSizing.normalizeSize((int) (AppHolder.getInstance().context.getResources()
                            .getDimensionPixelOffset(R.dimen.slider_item_image_height) / UiUtilsKt.getDensity()))
            );

            ((LibraryItem) holder.value).urls.add(url);
        }
    }
}
