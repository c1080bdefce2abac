package com.evsanor.pressreader.android.core.net;

import android.os.SystemClock;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.di.AppComponent;
import cache.ResponseCache;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** A JSON request to a given host and path, sent as a service when authorized. */
public class HttpRequest {

    /**
     * Only the first max-age counts; a header without one leaves the answer uncached.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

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
        return Single.fromCallable(this::call).subscribeOn(Schedulers.io());
    }

    /**
     * The answer, read on the calling thread. An answer that the server gives a lifetime
     * (Cache-Control: max-age, in seconds) is kept in the app's response cache (cache.ResponseCache)
     * and answers the same request until it expires.
     */
    public JsonElement call() throws IOException {
        ResponseCache cache = AppComponent.Holder.instance.responseCacheProvider.get();
        String key = cache.computeKey(this);
        ResponseCache.CacheEntry kept = cache.cache.get(key);
        // elapsedRealtime counts from boot, sleep included, so a change of the wall clock neither
        // stretches nor cuts an entry's life.
        if (kept != null && SystemClock.elapsedRealtime() < kept.expires) {
            return kept.response;
        }
        String url = baseUrl + path;
        if (authorized && service != null) {
            url += (url.contains("?") ? "&" : "?") + "service=" + service.getId() + "&token=" + NetworkClient.token(service);
        }
        // A POST with no body sends an empty one; a GET passes null, so connect writes nothing.
        HttpURLConnection connection = NetworkClient.connect(url, contentType, post ? (body == null ? "" : body) : null);
        try (InputStream in = connection.getInputStream()) {
            JsonElement answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            // String.valueOf turns a missing header into "null", which never matches.
            Matcher maxAge = MAX_AGE.matcher(String.valueOf(connection.getHeaderField("Cache-Control")));
            if (maxAge.find()) {
                // Example: max-age=300 keeps the answer for 300 000 ms from now.
                cache.cache.put(key, new ResponseCache.CacheEntry(answer, SystemClock.elapsedRealtime() + Long.parseLong(maxAge.group(1)) * 1000));
            }
            return answer;
        }
    }
}
