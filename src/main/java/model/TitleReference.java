package model;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

/** A reference to a publication by its cid, filled with the publication once fetched. */
public class TitleReference {
    public String cid;
    /**
     * Null until a fetched publication with the same cid is merged in.
     */
    public CatalogItem title;
}
