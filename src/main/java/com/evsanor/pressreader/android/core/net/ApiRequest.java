package com.evsanor.pressreader.android.core.net;

import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;

import java.io.IOException;
import java.io.InputStream;

import app.di.AppHolder;

/**
 * A server method whose answer is XML, read through the listeners set on {@link #rootElement}
 * (the answer's root element is "r"). An authorized request is sent as the current service.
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

    /** Sends the request and parses the answer into the listeners. */
    public void execute(String... params) throws Exception {
        Service service = authorized ? AppHolder.getInstance().getServiceManager().getCurrentService() : null;
        String url = NetworkClient.url(method, params);
        if (service != null) {
            url += (url.contains("?") ? "&" : "?") + "service=" + service.getId() + "&token=" + NetworkClient.token(service);
        }
        try (InputStream in = NetworkClient.open(url, post ? "text/plain" : null, post ? "" : null)) {
            Xml.parse(in, Xml.Encoding.UTF_8, rootElement.getContentHandler());
        }
    }
}
