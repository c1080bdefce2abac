package com.evsanor.pressreader.android.core.net;

import android.sax.RootElement;

import com.evsanor.pressreader.android.core.Service;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * A server method whose answer is XML, read through the listeners set on {@link #rootElement}
 * (the answer's root element is "r"). An authorized request is sent as its service.
 */
public class ApiRequest {

    public final String method;
    public final boolean authorized;
    public final boolean post;
    public boolean useCache = true;
    public final RootElement rootElement = new RootElement("r");

    public ApiRequest(String method, boolean authorized, boolean post) {
        this.method = method;
        this.authorized = authorized;
        this.post = post;
    }

    /** Sends the request for the service (as it, when authorized) and parses the answer into the listeners. */
    public void execute(Service service, String... params) throws Exception {
        String url = NetworkClient.url(method, params);
        if (authorized && service != null) {
            url += (url.contains("?") ? "&" : "?") + "service=" + service.getId() + "&token=" + NetworkClient.token(service);
        }
        try (InputStream in = NetworkClient.open(url, post ? "text/plain" : null, post ? "" : null)) {
            // A javax.xml SAX reader: Android's Xml.parse needs the platform's native parser.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(rootElement.getContentHandler());
            reader.parse(new InputSource(in));
        }
    }
}
