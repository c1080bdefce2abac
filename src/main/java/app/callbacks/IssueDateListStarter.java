/*
 * At the start of a SAX element, creates a new value, puts it in the shared holder and appends it
 * to the given list. Listeners that fire later for the same element can then fill it in through
 * the holder. Kind 0 builds a PageRange from the From and To attributes. Every other kind builds
 * an IssueDateInfo that ResponseParser.parseIssueDate fills from the attributes.
 */
package app.callbacks;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.ResponseParser;

import java.util.List;

import common.ParseState;
import org.xml.sax.Attributes;
import pages.PageRange;

public final class IssueDateListStarter implements StartElementListener {

    public final int kind;
    public final ParseState holder;
    public final List list;

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0:
                final ParseState ph = holder;
                final List pdl = list;
                // Both attributes must be present decimal integers; for a missing one, parseInt
                // receives null and throws NumberFormatException.
                ph.value = new PageRange();
                ((PageRange) ph.value).from = Integer.parseInt(attributes.getValue("From"));
                ((PageRange) ph.value).to = Integer.parseInt(attributes.getValue("To"));
                // The list and the holder hold the same object, so later changes made through the
                // holder show up in the list.
                pdl.add((PageRange) ph.value);
                break;
            case 1:
                final ParseState ph1 = holder;
                final List idl = list;
                ph1.value = new IssueDateInfo();
                ResponseParser.parseIssueDate(ph1, attributes);
                idl.add((IssueDateInfo) ph1.value);
                break;
            // Kinds other than 0 and 1 take this branch, which does the same as kind 1.
            default:
                final ParseState ph2 = holder;
                final List idl1 = list;
                ph2.value = new IssueDateInfo();
                ResponseParser.parseIssueDate(ph2, attributes);
                idl1.add((IssueDateInfo) ph2.value);
        }
    }

    public IssueDateListStarter(ParseState holder, List list, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.list = list;
    }
}
