package com.evsanor.pressreader.android.core.net;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/** Fetches an XML document by its full URL and parses it into a SAX handler. */
public final class SaxRequest {

    private SaxRequest() {
    }

    public static void execute(String url, ContentHandler handler) throws Exception {
        // A GET: no content type and no body.
        try (InputStream in = NetworkClient.open(url, null, null)) {
            parse(in, handler);
        }
    }

    /** Parses the XML into the handler, namespaces included. */
    public static void parse(InputStream in, ContentHandler handler) throws SAXException, IOException {
        try {
            // A javax.xml SAX reader: Android's Xml.parse needs the platform's native parser.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace-aware, so the handler gets namespace URIs and local names.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(in));
        } catch (ParserConfigurationException e) {
            // Wrapped so that callers see only SAX and IO exceptions.
            throw new SAXException(e);
        }
    }
}
