package com.evsanor.pressreader.android.mylibrary;

import java.util.Date;

/** An issue of a publication to open: the publication's cid, the issue's date and key. */
public class NewspaperInfo {
    public String cid;
    public Date date;
    public String issueKey;

    public static NewspaperInfo create(String cid, Date date) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.date = date;
        return info;
    }
}
