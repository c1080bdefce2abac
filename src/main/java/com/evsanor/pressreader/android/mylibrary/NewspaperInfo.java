package com.evsanor.pressreader.android.mylibrary;

import java.util.Date;

/**
 * A publication or one of its issues, as a screen asks to open it: its cid, and the issue's id,
 * date and key; the service's name and the issue's details line.
 */
public class NewspaperInfo {
    public String cid;
    public String issueId;
    public Date date;
    public String serviceName;
    public String issueDetails;
    public String issueKey;

    /**
     * Only cid and date are set; issueId, the key and the rest stay null.
     */
    public static NewspaperInfo create(String cid, Date date) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.date = date;
        return info;
    }
}
