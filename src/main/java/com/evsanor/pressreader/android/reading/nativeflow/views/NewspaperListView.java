/*
 * A list of publications whose adapter keeps a link to its owning list, through which the list's
 * item listener is reachable, beside the catalog items it shows.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import java.util.List;

import app.feed.ItemListener;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;

/** A list of publications in a flow. */
public class NewspaperListView {
    public ItemListener itemListener;

    public static class NewspapersAdapter {
        public final NewspaperListView owner;
        public List<CatalogItem> items;

        public NewspapersAdapter(NewspaperListView owner) {
            this.owner = owner;
        }
    }
}
