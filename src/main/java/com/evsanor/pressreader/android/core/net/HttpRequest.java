package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** A JSON request to a given host and path, sent as a service when authorized. */
public class HttpRequest {

    public final String baseUrl;
    public final Service service;
    public final String path;
    public String contentType = "application/json";
    public String body;
    public boolean authorized = true;
    public boolean post;

    public HttpRequest(String baseUrl, Service service, String path) {
        this.baseUrl = baseUrl;
        this.service = service;
        this.path = path;
    }

    /** The answer, read on the io scheduler. */
    public Single<JsonElement> execute() {
        return Single.fromCallable(() -> {
            String url = baseUrl + path;
            if (authorized && service != null) {
                url += (url.contains("?") ? "&" : "?") + "service=" + service.getId() + "&token=" + NetworkClient.token(service);
            }
            try (InputStream in = NetworkClient.open(url, contentType, post ? (body == null ? "" : body) : null)) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }).subscribeOn(Schedulers.io());
    }
}
