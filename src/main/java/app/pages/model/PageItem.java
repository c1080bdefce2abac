package app.pages.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A page of an issue: its publication, its issue's date and key. */
public class PageItem {
    /**
     * Pattern yyyyMMdd in US digits. SimpleDateFormat is not thread-safe, so share it with care.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public String cid;
    public String date;
    public String issueKey;
}
