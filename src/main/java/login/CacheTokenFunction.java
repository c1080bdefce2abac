package login;

import com.google.gson.JsonElement;

import java.io.File;

import auth.AccessToken;
import auth.AuthStore;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Caches a token's answer in the auth store's file and hands on the token read back from it. */
public class CacheTokenFunction implements Function<JsonElement, Single<AccessToken>> {

    private final AuthStore authStore;
    private final File file;

    public CacheTokenFunction(AuthStore authStore, File file) {
        this.authStore = authStore;
        this.file = file;
    }

    @Override
    public Single<AccessToken> apply(JsonElement answer) throws Exception {
        // The answer is written first and then read back, so the token handed on is the one the
        // file holds.
        authStore.cacheToken(file, answer);
        return authStore.loadCachedToken(AuthStore.CACHE_NAME, file);
    }
}
