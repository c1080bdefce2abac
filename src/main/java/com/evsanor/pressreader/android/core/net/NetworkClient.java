package com.evsanor.pressreader.android.core.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.di.AppHolder;
import expiry.TtlChecker;
import io.reactivex.Single;

/**
 * The app's HTTP client for its server. The server's base URL is the server_url setting
 * ({@link config.Settings}); a request names a method and its parameters, a service's request
 * carries the service's token, fetched again once {@link TtlChecker} finds it expired. An error
 * answer ({"error": {"code", "message"}}) becomes an {@link ApiException}.
 */
public final class NetworkClient {

    private NetworkClient() {
    }

    /** The URL of a method: base URL, method, then the parameters as name, value pairs. */
    public static String url(String method, String... params) throws IOException {
        String base = AppHolder.getInstance().getSettings().getServerUrl();
        // An empty server_url fails here, before any connection is tried.
        if (base.isEmpty()) {
            throw new IOException("No server is set");
        }
        Uri.Builder uri = Uri.parse(base.endsWith("/") ? base + method : base + "/" + method).buildUpon();
        // Name, value pairs: an odd trailing name is dropped, and a pair whose value is null is
        // left out, so ("issue", null) adds nothing.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                uri.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return uri.build().toString();
    }

    /** Opens a URL; a POST sends the body with its content type. */
    public static InputStream open(String url, String contentType, String body) throws IOException {
        return connect(url, contentType, body).getInputStream();
    }

    /** Opens a URL as open does, and answers the connection, whose answer's headers are read too. */
    public static HttpURLConnection connect(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect, then 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        // On an error the body should be {"error": {"code", "message"}}; if not, the code stays
        // "Http" plus the status, e.g. "Http404", and the message the status line.
        if (code >= 400) {
            InputStream error = connection.getErrorStream();
            String errorCode = "Http" + code;
            String message = connection.getResponseMessage();
            try {
                JsonObject o = JsonParser.parseReader(new InputStreamReader(error, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("error");
                errorCode = o.get("code").getAsString();
                message = o.get("message").getAsString();
            } catch (RuntimeException notJson) {
                // The status line stays the message.
            }
            throw new ApiException(code, errorCode, message);
        }
        return connection;
    }

    /**
     * Runs a method and reads its JSON answer; with a service, as that service. A repeated request
     * may be answered from the app's cache (HttpRequest.call).
     */
    public static JsonElement get(String method, Service service, String... params) throws IOException {
        String url = url(method, params);
        // The path is the URL less this base, so HttpRequest can join the two again; both must
        // come from the same setting.
        String base = AppHolder.getInstance().getSettings().getServerUrl();
        return new HttpRequest(base, service, url.substring(base.length())).call();
    }

    /** The service's token, fetched again from the server when it has expired. */
    public static synchronized String token(Service service) throws IOException {
        if (service.token == null || TtlChecker.getInstance().isExpired(service.token)) {
            // Asked for without a service, so this request is not authorized and does not call
            // token again.
            JsonObject o = get("token", null, "service", service.getId()).getAsJsonObject();
            service.token = new g9.d_2(o.get("token").getAsString(), o.get("issued").getAsLong(), o.get("ttl").getAsLong());
            // The new token is saved and the service's status updated before it is used.
            AppHolder.getInstance().getServiceManager().saveToken(service);
            services.ServiceSource.setStatus(service);
        }
        return service.token.a();
    }

    /** The named behaviour profile: how the app is to act for a group of users. */
    public static Single<JsonElement> getBehaviourProfile(String name) {
        return Single.fromCallable(() -> get("behaviour-profile", null, "name", name))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
