/*
 * Converts server responses, events and errors into the values that RxJava chains expect next.
 * There is one shared instance per conversion, held in the static fields and chosen by the type
 * code. Most conversions parse Gson JSON or XML trees into model objects. A few also change global
 * state, such as deactivating and saving a service or recording the chosen server. Several ignore
 * their input and return a fresh empty container.
 */
package services;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.registration.RegistrationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import accounts.AccountDetails;
import api.ArticleApi;
import api.PaymentApi;
import api.ServerPicker;
import api.SettingsApi;
import app.di.AppHolder;
import articles.ArticleParser;
import books.FreeBookState;
import content.ContentItem;
import events.ActionResult;
import events.ServiceChangeEvent;
import events.ServiceEvent;
import handlers.ErrorHandler;
import json.JsonPath;
import model.IssueData;
import model.ServiceSettings;
import responses.XmlResponse;
import social.SocialProfile;
import social.SocialStats;
import xml.XmlNode;

// Holds one of several stateless response mapping functions, chosen by type.
public final class ResponseMapper implements io.reactivex.functions.Function {

    /**
     * Type codes match the switch cases in apply; a code not listed there falls to the default
     * branch, which expects a Throwable.
     */
    public static final ResponseMapper threeDsMapper = new ResponseMapper(0);
    public static final ResponseMapper registrationMapper = new ResponseMapper(1);
    public static final ResponseMapper listToObservableMapper = new ResponseMapper(2);
    public static final ResponseMapper xmlNodeMapper = new ResponseMapper(3);
    public static final ResponseMapper serviceEventMapper = new ResponseMapper(4);
    public static final ResponseMapper serviceChangeEventMapper = new ResponseMapper(5);

    public static final ResponseMapper emptyJsonMapper = new ResponseMapper(6);

    public static final ResponseMapper contentListMapper = new ResponseMapper(7);
    public static final ResponseMapper contentItemMapper = new ResponseMapper(8);
    public static final ResponseMapper articleMapper = new ResponseMapper(9);
    public static final ResponseMapper firstArticleMapper = new ResponseMapper(10);
    public static final ResponseMapper jsonArrayMapper = new ResponseMapper(11);
    public static final ResponseMapper issueDataMapper = new ResponseMapper(12);
    public static final ResponseMapper socialProfileMapper = new ResponseMapper(13);
    public static final ResponseMapper randomServerMapper = new ResponseMapper(14);
    public static final ResponseMapper errorToJsonArrayMapper = new ResponseMapper(15);

    public static final ResponseMapper errorToJsonArrayFallbackMapper = new ResponseMapper(16);

    public static final ResponseMapper keyMapper = new ResponseMapper(17);
    public static final ResponseMapper errorToMapMapper = new ResponseMapper(18);
    public static final ResponseMapper urlMapper = new ResponseMapper(19);
    public static final ResponseMapper serviceSettingsMapper = new ResponseMapper(20);
    public static final ResponseMapper idMapper = new ResponseMapper(21);
    public static final ResponseMapper accountDetailsMapper = new ResponseMapper(22);
    public static final ResponseMapper votesMapper = new ResponseMapper(23);
    public static final ResponseMapper settingsMapper = new ResponseMapper(24);
    public static final ResponseMapper socialInfoMapper = new ResponseMapper(25);
    public static final ResponseMapper socialStatsMapper = new ResponseMapper(26);
    public static final ResponseMapper productsObservableMapper = new ResponseMapper(27);
    public static final ResponseMapper freeBookMapper = new ResponseMapper(28);
    public static final ResponseMapper errorToEmptyMapMapper = new ResponseMapper(29);

    public final int type;

    public ResponseMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Starts as ok so that case 0 only has to clear it on failure; case 6 overwrites it with
        // the XML status.
        String str = "ok";
        // Shared result slot for cases 22 and 28, where it stays null if nothing is found.
        Object value = null;
        switch (this.type) {
            case 0: {
                ActionResult result = (ActionResult) obj;
                Intrinsics.checkNotNullParameter(result, "result3ds");
                PaymentApi.Response response = new PaymentApi.Response();
                // A successful result gives the status ok and a failed one gives a null status.
                if (!result.success) {
                    str = null;
                }
                response.status = str;
                return response;
            }
            case 1: {
                SparseArray sparseArray = (SparseArray) obj;
                Intrinsics.checkNotNullParameter(sparseArray, "it");
                return RegistrationData.fromArray(sparseArray);
            }
            // Emits each list element in order and then completes; an empty list completes at
            // once.
            case 2:
                return Observable.fromIterable((List) obj);
            case 3:
                return Single.fromCallable(new ErrorHandler((XmlNode) obj));
            case 4: {
                ServiceEvent event = (ServiceEvent) obj;
                Intrinsics.checkNotNullParameter(event, "it");
                // Deactivates the service and saves that change before passing the service on;
                // case 5 does the same for a different event type.
                AppHolder.getInstance().getServiceManager().setActive(event.service, false);
                AppHolder.getInstance().getServiceManager().save();
                return event.service;
            }
            case 5: {
                ServiceChangeEvent event = (ServiceChangeEvent) obj;
                Intrinsics.checkNotNullParameter(event, "it");
                AppHolder.getInstance().getServiceManager().setActive(event.service, false);
                AppHolder.getInstance().getServiceManager().save();
                return event.service;
            }
            case 6: {
                XmlNode root = (XmlNode) ((XmlResponse) obj).root;
                // A missing XML root gives an empty status, which fails the check below.
                if (root == null) {
                    str = "";
                } else {
                    str = root.child("status").text;
                }
                // The status must start with ok in any letter case: OK: saved completes, while
                // error or an empty status fails with the status as the message. isEmpty runs
                // first, so a null text never reaches toLowerCase.
                if (TextUtils.isEmpty(str) || !str.toLowerCase().startsWith("ok")) {
                    return Completable.error(new RuntimeException(str));
                }
                return Completable.complete();
            }
            case 7: {
                JsonElement jsonElement = (JsonElement) obj;
                ArrayList arrayList = new ArrayList();
                // Anything other than a JSON array gives an empty list rather than an error.
                if (jsonElement.isJsonArray()) {
                    Iterator iterator = jsonElement.getAsJsonArray().iterator();
                    while (iterator.hasNext()) {
                        arrayList.add(ContentItem.Parser.parse((JsonElement) iterator.next()));
                    }
                }
                return arrayList;
            }
            case 8:
                return ContentItem.Parser.parse((JsonElement) obj);
            case 9: {
                JsonElement jsonElement = (JsonElement) obj;
                List<ArticleApi.Request> requests = ArticleApi.requests;
                return ArticleParser.parse(jsonElement.getAsJsonObject());
            }
            case 10: {
                JsonElement jsonElement = (JsonElement) obj;
                List<ArticleApi.Request> requests = ArticleApi.requests;
                // Only the first element of the Articles array is parsed; an empty array makes
                // get(0) throw IndexOutOfBoundsException.
                return ArticleParser.parse(jsonElement.getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject());
            }
            case 11:
                return ((JsonElement) obj).getAsJsonArray();
            case 12: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "it");
                // The pair's second value must be a JSON array, and its first value becomes the
                // issue name after parsing.
                IssueData issueData = IssueData.parse(((JsonElement) pair.getSecond()).getAsJsonArray(), true);
                issueData.name = (String) pair.getFirst();
                return issueData;
            }
            case 13: {
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(jsonElement, "result");
                return new SocialProfile(jsonElement);
            }
            case 14: {
                List servers = (List) obj;
                ServerPicker picker = ServerPicker.INSTANCE;
                Intrinsics.checkNotNullParameter(servers, "strings");
                // Picks an index at random, for example 0, 1 or 2 for three servers, and records
                // the choice in ServerPicker.selection. An empty list makes nextInt throw
                // IllegalArgumentException.
                String server = (String) servers.get(new Random().nextInt(servers.size()));
                ServerPicker.selection.set(server);
                return server;
            }
            // Cases 15, 16 and 18 ignore their input and return a new empty container on each
            // call.
            case 15:
                return new JsonArray();
            case 16:
                return new JsonArray();
            case 17:
                // Cases 17, 19 and 21 each read one string field; a missing key makes get return
                // null, so the call throws NullPointerException.
                return ((JsonElement) obj).getAsJsonObject().get("Key").getAsString();
            case 18:
                return new HashMap();
            case 19:
                return ((JsonElement) obj).getAsJsonObject().get("url").getAsString();
            case 20: {
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                // The JSON object is normalized in place before ServiceSettings reads it.
                JsonPath.normalize(asJsonObject);
                return new ServiceSettings(asJsonObject);
            }
            case 21:
                return ((JsonElement) obj).getAsJsonObject().get("id").getAsString();
            case 22: {
                JsonElement jsonElement = (JsonElement) obj;
                // A null element gives a null result instead of throwing.
                if (jsonElement != null) {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    value = new AccountDetails(asJsonObject);
                }
                return value;
            }
            case 23: {
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                // Array order is Vote, then LikeItVotes, then HateItVotes; a missing field throws.
                return new int[]{asJsonObject.get("Vote").getAsInt(), asJsonObject.get("LikeItVotes").getAsInt(), asJsonObject.get("HateItVotes").getAsInt()};
            }
            case 24: {
                JsonElement jsonElement = (JsonElement) obj;
                // A JSON null maps to default Settings instead of being handed to Gson.
                if (jsonElement.isJsonNull()) {
                    return new SettingsApi.Settings();
                }
                Gson gson = new Gson();
                return gson.fromJson(jsonElement, SettingsApi.Settings.class);
            }
            case 25: {
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                SocialProfile profile = new SocialProfile(asJsonObject.get("SocialInfo"));
                // The profile is built from SocialInfo, while isFollowing is read by a dotted path
                // into the UserFollowers object.
                profile.isFollowing = JsonPath.getBoolean(asJsonObject, "UserFollowers.IsFollowing");
                return profile;
            }
            case 26: {
                SocialStats stats = new SocialStats();
                stats.parse((JsonElement) obj);
                return stats;
            }
            case 27: {
                List products = (List) obj;
                Intrinsics.checkNotNullParameter(products, "activeBooksProducts");
                return Observable.fromIterable(products);
            }
            case 28: {
                Iterable<BookPurchaseProduct> iterable = (Iterable) obj;
                Intrinsics.checkNotNullParameter(iterable, "products");
                for (BookPurchaseProduct bookPurchaseProduct : iterable) {
                    // Takes the first product whose price is exactly zero. With prices 4.99, 0.0
                    // and 0.0 the second product is chosen; with no match the result is
                    // FreeBookState.None.
                    if (bookPurchaseProduct.price == 0.0f) {
                        value = bookPurchaseProduct;
                        break;
                    }
                }
                BookPurchaseProduct freeProduct = (BookPurchaseProduct) value;
                if (freeProduct != null) {
                    return Single.just(new FreeBookState.Available(freeProduct));
                }
                return Single.just(FreeBookState.None.INSTANCE);
            }
            // Type 29 and any unknown code require a non-null Throwable and replace it with a new
            // empty map.
            default:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return new HashMap();
        }
    }
}
