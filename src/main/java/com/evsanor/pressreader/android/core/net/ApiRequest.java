package com.evsanor.pressreader.android.core.net;

import android.sax.RootElement;

import com.evsanor.pressreader.android.core.Service;

import java.io.InputStream;

/**
 * A server method whose answer is XML, read through the listeners set on {@link #rootElement}
 * (the answer's root element is "r"). An authorized request is sent as its service.
 */
public class ApiRequest {

    public final String method;
    public final boolean authorized;
    public final boolean post;
    public boolean useCache = true;
    /**
     * Set the listeners on it before execute: they fire while the answer is parsed.
     */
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
            // The service and token follow any query the method's parameters built, so "&" joins
            // them when a "?" is already there.
            url += (url.contains("?") ? "&" : "?") + "service=" + service.getId() + "&token=" + NetworkClient.token(service);
        }
        // A POST sends an empty text/plain body, since every parameter is in the URL.
        try (InputStream in = NetworkClient.open(url, post ? "text/plain" : null, post ? "" : null)) {
            SaxRequest.parse(in, rootElement.getContentHandler());
        }
    }
}
