package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import org.xml.sax.Attributes;

import common.ParseState;

/** Reads the parts of the server's XML answers that several requests share. */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** Fills the IssueDateInfo being parsed from an issue element's Issue and Date attributes. */
    public static void parseIssueDate(ParseState state, Attributes attributes) {
        // state.value must already hold an IssueDateInfo, or the cast throws.
        IssueDateInfo info = (IssueDateInfo) state.value;
        info.issueId = attributes.getValue("Issue");
        info.date = CatalogItem.parseDate(attributes.getValue("Date"));
    }
}
