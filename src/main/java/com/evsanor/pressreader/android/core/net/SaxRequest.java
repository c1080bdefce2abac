package com.evsanor.pressreader.android.core.net;

import android.util.Xml;

import org.xml.sax.ContentHandler;

import java.io.InputStream;

/** Fetches an XML document by its full URL and parses it into a SAX handler. */
public final class SaxRequest {

    private SaxRequest() {
    }

    public static void execute(String url, ContentHandler handler) throws Exception {
        try (InputStream in = NetworkClient.open(url, null, null)) {
            Xml.parse(in, Xml.Encoding.UTF_8, handler);
        }
    }
}
