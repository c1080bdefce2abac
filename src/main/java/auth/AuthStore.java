package auth;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.feed.ResponseMapper;
import io.reactivex.Single;

/**
 * The app's access token at the Microsoft sign-in (app.feed.ResponseMapper.FILE_TO_LOGIN): the
 * token last answered (set by app.callbacks.ActionDispatcher.SAVE_ACCESS_TOKEN; expiresOn in
 * seconds), the token request, and the answer cached as a file in a folder.
 */
public class AuthStore {

    public static final String CACHE_NAME = "access_token.json";
    public static final String TOKEN_PATH = "common/oauth2/token";
    public static final String TOKEN_REQUEST_BODY = "grant_type=client_credentials";

    public static volatile String token;
    public static volatile long expiresOn;

    /** Whether the token last answered is still valid. */
    public boolean hasCachedToken() {
        return token != null && expiresOn > System.currentTimeMillis() / 1000;
    }

    /** The token cached in the file of that name in the folder. */
    public Single<AccessToken> loadCachedToken(String name, File folder) {
        return Single.fromCallable(() -> new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8))
                .map(json -> (AccessToken) ResponseMapper.JSON_TO_TOKEN.apply(json));
    }

    /** Caches the token's answer in the folder. */
    public void cacheToken(File folder, String json) throws IOException {
        Files.write(new File(folder, CACHE_NAME).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
