package responses;

/** An XML answer of the server; root is its root element (an xml.XmlNode), null when empty. */
public class XmlResponse {
    /**
     * Check for null before reading it, as an empty answer leaves it unset.
     */
    public Object root;
}
