package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

/** Shows a page of a publication, made from its catalog item. */
public class WebViewerLayout extends WebView {

    public WebViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the publication's page of the given type, from the given page. */
    public void loadPageContent(PageType type, CatalogItem item, int page) {
        // Title and issue details are escaped, so any markup in them shows as text rather than
        // being rendered.
        String html = "<html><body><h3>" + Html.escapeHtml(item.title) + "</h3><p>" + Html.escapeHtml(item.getIssueDetails())
                + "</p></body></html>";
        // With no base URL, relative links in this HTML have nothing to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
