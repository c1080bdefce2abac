package com.evsanor.pressreader.android.mylibrary;

import java.util.Date;

/** A publication or one of its issues, as a screen asks to open it: its cid, and the issue's id and date. */
public class NewspaperInfo {
    public String cid;
    public String issueId;
    public Date date;
}
