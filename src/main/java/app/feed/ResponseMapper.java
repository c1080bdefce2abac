/*
 * An RxJava Function whose seven shared instances each fix a kind, and apply dispatches on that
 * kind. Some kinds convert responses: a masthead to its converted form, a JSON array to a string
 * list, or a pair of JSON elements to CatalogContent. Others parse JSON into an AccessToken, or
 * replace an error with an empty list. Kind 5 returns a Single that performs a login rather than a
 * plain value. Any other kind, including ERROR_TO_EMPTY_MAP, returns a new empty HashMap.
 */
package app.feed;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.net.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.callbacks.ActionDispatcher;
import auth.AccessToken;
import auth.AuthStore;
import bookcatalog.CatalogContent;
import mastheads.Masthead;
import common.MastheadConverter;
import json.JsonArrays;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import login.CacheTokenFunction;

public final class ResponseMapper implements Function {
    public static final ResponseMapper MH_MAPPER = new ResponseMapper(0);
    public static final ResponseMapper JSON_ARRAY_MAPPER = new ResponseMapper(1);
    public static final ResponseMapper ERROR_TO_EMPTY_LIST = new ResponseMapper(2);
    public static final ResponseMapper PAIR_TO_CONTENT = new ResponseMapper(3);
    public static final ResponseMapper JSON_TO_TOKEN = new ResponseMapper(4);
    public static final ResponseMapper FILE_TO_LOGIN = new ResponseMapper(5);
    public static final ResponseMapper ERROR_TO_EMPTY_MAP = new ResponseMapper(6);
    public final int kind;

    @Override
    public final Object apply(Object o) throws IOException {
        switch (kind) {
            case 0: {
                Masthead mh = (Masthead) o;
                Intrinsics.checkNotNullParameter(mh, "mh");
                return MastheadConverter.convert(mh);
            }
            case 1: {
                JsonElement it = (JsonElement) o;
                Intrinsics.checkNotNullParameter(it, "it");
                // Throws IllegalStateException when the element is not a JSON array.
                return JsonArrays.toStringList(it.getAsJsonArray(), true);
            }
            case 2:
                Intrinsics.checkNotNullParameter((Throwable) o, "it");
                // Whatever the error, the result is the shared empty list, so a failure maps to no
                // items.
                return kotlin.collections.EmptyList.INSTANCE;
            case 3: {
                Pair pair = (Pair) o;
                CatalogContent content = new CatalogContent();
                content.parse((JsonElement) pair.first);
                // parse fills the content from the first element, then items is overwritten from
                // the second element's array, so any items parse set are replaced.
                content.items = JsonArrays.toStringList(((JsonElement) pair.second).getAsJsonArray(), true);
                return content;
            }
            case 4: {
                String json = (String) o;
                // Gson returns null for null input and throws JsonSyntaxException on malformed
                // JSON.
                return (AccessToken) new Gson().fromJson(json, AccessToken.class);
            }
            case 5: {
                File file = (File) o;
                Intrinsics.checkNotNullParameter(file, "file");
                AuthStore authStore = new AuthStore();
                Single login;
                // A cached token is read from the given file, and no request is made.
                if (authStore.hasCachedToken()) {
                    login = authStore.loadCachedToken(AuthStore.CACHE_NAME, file);
                } else {
                    HttpRequest request = new HttpRequest("https://login.microsoftonline.com:443/",
                            null, AuthStore.TOKEN_PATH);
                    request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                    request.body = AuthStore.TOKEN_REQUEST_BODY;
                    // Sent without authorization, as a form-encoded POST.
                    request.authorized = false;
                    request.post = true;
                    Single response = request.execute();
                    Single tokenResponse = response.doOnSuccess(ActionDispatcher.SAVE_ACCESS_TOKEN);
                    // On success the token is first saved by the dispatcher action, then flatMap
                    // caches it into the file through CacheTokenFunction.
                    login = tokenResponse.flatMap(new CacheTokenFunction(authStore, file));
                }
                return login;
            }
            default:
                // Ignores its input and returns a new map on each call.
                return new HashMap<>(0);
        }
    }

    public ResponseMapper(int kind) {
        this.kind = kind;
    }
}
