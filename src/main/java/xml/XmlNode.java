package xml;

import java.util.ArrayList;
import java.util.List;

/** An element of an XML answer: its name, its text and its child elements. */
public class XmlNode {
    public final String name;
    /**
     * Starts empty so callers can read text without a null check.
     */
    public String text = "";
    public final List<XmlNode> children = new ArrayList<>();

    public XmlNode(String name) {
        this.name = name;
    }

    /** The first child of that name, or an empty node when there is none. */
    public XmlNode child(String name) {
        for (XmlNode child : children) {
            if (child.name.equals(name)) {
                return child;
            }
        }
        // A new node that is not added to children, so chained child() calls never return null.
        return new XmlNode(name);
    }
}
