package auth;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.feed.ResponseMapper;
import io.reactivex.Single;

/**
 * The app's access token at the Microsoft sign-in (app.feed.ResponseMapper.FILE_TO_LOGIN): the
 * token last answered (set by app.callbacks.ActionDispatcher.SAVE_ACCESS_TOKEN; expiresOn in
 * seconds), the token request, and the answer cached in a file.
 */
public class AuthStore {

    public static final String CACHE_NAME = "access_token";
    public static final String TOKEN_PATH = "common/oauth2/token";
    public static final String TOKEN_REQUEST_BODY = "grant_type=client_credentials";

    /**
     * Static, so every AuthStore shares one token; volatile so a write on one thread is seen on
     * others.
     */
    public static volatile String token;
    public static volatile long expiresOn;

    /** Whether the token last answered is still valid. */
    public boolean hasCachedToken() {
        // The clock is cut down to whole seconds, so a token counts as expired from its own second
        // on. With expiresOn 1000 and a clock at 1000.5 s, 1000 > 1000 is false.
        return token != null && expiresOn > System.currentTimeMillis() / 1000;
    }

    /** The token cached under that name in the file (a JSON object of cached answers by name). */
    public Single<AccessToken> loadCachedToken(String name, File file) {
        // Fails the Single when the file can't be read, is not a JSON object, or has no entry
        // under the name (get gives null, then toString throws). The entry is turned back into
        // text for the shared JSON_TO_TOKEN mapper.
        return Single.fromCallable(() -> JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().get(name).toString())
                .map(json -> (AccessToken) ResponseMapper.JSON_TO_TOKEN.apply(json));
    }

    /** Caches the token's answer in the file, under CACHE_NAME. */
    public void cacheToken(File file, JsonElement answer) throws IOException {
        // Writes a new object holding only this entry, so any other names in the file are dropped.
        JsonObject cache = new JsonObject();
        cache.add(CACHE_NAME, answer);
        Files.write(file.toPath(), cache.toString().getBytes(StandardCharsets.UTF_8));
    }
}
