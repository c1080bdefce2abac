package pages;

import android.sax.Element;

import java.util.ArrayList;
import java.util.List;

import layout.ItemPageFactory;

/** Collects the pages that the Page children of the given element list, in their order. */
public class PagesParser {
    public final List<Integer> pages = new ArrayList<>();

    public PagesParser(ItemPageFactory factory, String namespace, Element element) {
        // Each Page start tag adds one page as it is read, so the list keeps document order.
        element.getChild(namespace, "Page").setStartElementListener(attributes -> pages.add(factory.create(attributes)));
    }
}
