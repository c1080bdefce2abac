package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;

/** One issue of a publication: its id at the server and its date. */
public class IssueDateInfo {
    public String issueId;
    public Date date;

    public String getSlug() {
        // The issue id doubles as the slug.
        return issueId;
    }
}
