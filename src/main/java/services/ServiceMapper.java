/*
 * Turns responses and events for one Service into values, side effects or further RxJava sources,
 * with the type code choosing the conversion. Several branches return new Singles, Observables or
 * Completables that the calling chain flattens. Type 1 builds a type 2 mapper to run for each list
 * element. Other branches write to shared state: the service object, the ServiceTable and
 * newspapers rows in SQLite, the SyncManager singleton and the event bus. Types 4 and 11 post
 * their events only after the write they announce.
 */
package services;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.schedulers.Schedulers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import requests.RequestState;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.pressreader.android.core.net.TitlesApi;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.view.model.UserInfo;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import api.CatalogApi;
import api.PaymentApi;
import api.ProfileApi;
import api.ServiceResponseHandler;
import app.di.AppHolder;
import bus.EventBus;
import covers.CoverInfo;
import app.data.db.ServiceTable;
import events.ActionResult;
import events.FeaturedContentUpdatedEvent;
import events.SubscriptionChangedEvent;
import events.UserInfoUpdatedEvent;
import functions.CapturedValueFunction;
import jobs.ServiceCallable;
import json.JsonPath;
import logging.AppLog;
import merge.ListMergeFunction;
import model.IssueData;
import model.ServerConfig;
import model.TitleReference;
import payment.PaymentResult;
import profiles.ProfileFunctions;
import reader.PageSetController;
import requests.RequestCallable;
import social.SocialProfile;
import store.CatalogRepository;
import sync.SyncItem;
import sync.SyncManager;
import tasks.SyncRequest;
import transforms.ProfileResultFunction;

// Holds one of several service-bound mapping functions, chosen by type.
public final class ServiceMapper implements io.reactivex.functions.Function {

    public final int type;
    public final Service service;

    /**
     * Every branch stores the service unchanged, so the type code only matters in apply; type 0
     * takes the default branch here.
     */
    public ServiceMapper(Service service, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.service = service;
                return;
            case 2:
                this.service = service;
                return;
            case 3:
                this.service = service;
                return;
            case 4:
                this.service = service;
                return;
            case 5:
                this.service = service;
                return;
            case 6:
                this.service = service;
                return;
            case 7:
                this.service = service;
                return;
            case 8:
                this.service = service;
                return;
            case 9:
                this.service = service;
                return;
            case 10:
                this.service = service;
                return;
            case 11:
                this.service = service;
                return;
            case 12:
                this.service = service;
                return;
            case 13:
                this.service = service;
                return;
            case 14:
                this.service = service;
                return;
            case 15:
                this.service = service;
                return;
            default:
                this.service = service;
                return;
        }
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ArrayList cids = null;
        switch (this.type) {
            case 0: {
                Service service = this.service;
                PaymentApi.Response response = (PaymentApi.Response) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(response, "result");
                // The second argument is true only when status equals pending exactly, so a null
                // status gives false.
                return new PaymentResult<>(response, Intrinsics.areEqual(response.status, "pending"), service.getName(), response.redirectUrl, response.transactionId, false);
            }
            case 1: {
                Service target = this.service;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(target, "$to");
                Intrinsics.checkNotNullParameter(list, "it");
                // concatMap runs one type 2 request per string, each finishing before the next
                // starts. ignoreElements turns the whole run into a Completable that completes
                // after the last request or fails on the first error.
                return Observable.fromIterable(list).concatMap(new ServiceMapper(target, 2)).ignoreElements();
            }
            case 2: {
                Service target = this.service;
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(target, "$to");
                Intrinsics.checkNotNullParameter(value, "it");
                // The same RequestState instance goes to the callable that sends the request and
                // to the handler that processes its response.
                RequestState shared = new RequestState(25);
                // The request runs on subscription, its response is handled on the computation
                // scheduler, and only completion or error is kept.
                Completable completable = Completable.fromSingle(Single.fromCallable(new RequestCallable(shared, value)).observeOn(Schedulers.computation()).map(new ServiceResponseHandler(shared, target, true)));
                // Returned as an Observable so that the concatMap in type 1 can consume it; a
                // fusable Completable converts directly.
                if ((Object) completable instanceof FuseToObservable) {
                    return ((FuseToObservable) (Object) completable).fuseToObservable();
                }
                return completable.toObservable();
            }
            case 3: {
                Service service = this.service;
                List titles = (List) obj;
                // The set drops duplicate cids so each title is requested once, while the merge
                // still receives the full original list.
                HashSet<String> cidSet = new HashSet<>();
                for (TitleReference title : (List<TitleReference>) titles) {
                    cidSet.add(title.cid);
                }
                return TitlesApi.getTitles(service, cidSet).map(new ListMergeFunction(titles, 0));
            }
            case 4: {
                Service service = this.service;
                UserInfo userInfo = new UserInfo(null, null, ((JsonElement) obj).getAsJsonObject());
                // The order is persist, then update the in-memory service, then announce, so
                // listeners of UserInfoUpdatedEvent find the new user info already on the service.
                ServiceTable.updateUserInfo(service.id, userInfo.toJson());
                service.userInfo = userInfo;
                EventBus.instance.relay.onNext(new UserInfoUpdatedEvent(service));
                return userInfo;
            }
            case 5: {
                Service service = this.service;
                SocialProfile profile = (SocialProfile) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(profile, "profile");
                // The profile fetch is chained after the already-parsed social profile, which is
                // captured for the mapping step.
                return ProfileApi.getProfile(service, profile.id, true).map(new CapturedValueFunction(profile));
            }
            case 6: {
                Service service = this.service;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                ArrayList result = new ArrayList();
                // Null or non-array input gives an empty list.
                if (jsonElement != null && jsonElement.isJsonArray()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    JsonArray asJsonArray = jsonElement.getAsJsonArray();
                    if (asJsonArray != null) {
                        int size = asJsonArray.size();
                        if (size > 0) {
                            int index = 0;
                            while (true) {
                                int next = index + 1;
                                JsonObject asJsonObject = asJsonArray.get(index).getAsJsonObject();
                                CoverInfo cover = new CoverInfo();
                                // Each item is parsed on its own: a missing key or an unparsable
                                // date throws, the item is logged and skipped, and the loop goes
                                // on.
                                try {
                                    cover.cid = asJsonObject.getAsJsonPrimitive("cid").getAsString();
                                    // A JSON null for w, h or d leaves that field at its default,
                                    // while an absent key throws and drops the item.
                                    if (!asJsonObject.get("w").isJsonNull()) {
                                        cover.width = asJsonObject.getAsJsonPrimitive("w").getAsInt();
                                    }
                                    if (!asJsonObject.get("h").isJsonNull()) {
                                        cover.height = asJsonObject.getAsJsonPrimitive("h").getAsInt();
                                    }
                                    if (!asJsonObject.get("d").isJsonNull()) {
                                        String asString = asJsonObject.getAsJsonPrimitive("d").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(asString, "jsonItem.getAsJsonPrimitive(\"d\").asString");
                                        // Hyphens are removed first, so dates with or without
                                        // dashes both fit the yyyyMMdd pattern.
                                        cover.date = simpleDateFormat.parse(StringsKt.replace(asString, "-", "", false));
                                    }
                                    cover.serviceId = service.id;
                                    result.add(cover);
                                } catch (Throwable e) {
                                    AppLog.error("CatalogService", e);
                                }
                                // The loop walks indices 0 through size minus 1; an empty array is
                                // already skipped by the size check above.
                                if (next >= size) {
                                    break;
                                }
                                index = next;
                            }
                        }
                    }
                }
                return result;
            }
            case 7: {
                Service service = this.service;
                CatalogItem catalogItem = (CatalogItem) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(catalogItem, "newspaper");
                String cid = catalogItem.cid;
                Intrinsics.checkNotNullExpressionValue(cid, "newspaper.cid");
                // A failed title lookup becomes IssueData(0, 0), so one bad item does not end the
                // stream, and each result is then mapped with a function built around the catalog
                // item.
                Observable source = CatalogApi.getTitle(service, cid).onErrorReturnItem(new IssueData(0, 0)).toObservable();
                CapturedValueFunction mapper = new CapturedValueFunction(catalogItem);
                Objects.requireNonNull(source);
                return source.map(mapper);
            }
            case 8: {
                Service service = this.service;
                // Success posts SubscriptionChangedEvent and returns OK; failure throws, which the
                // chain receives as an error.
                if (((ActionResult) obj).success) {
                    EventBus.instance.relay.onNext(new SubscriptionChangedEvent(service));
                    return "OK";
                }
                throw new Exception("Unable to change subscription");
            }
            case 9: {
                Service service = this.service;
                JsonElement jsonElement = (JsonElement) obj;
                // The parsed eligibility is stored on the service as well as returned.
                return service.trialEligibility = (TrialEligibilityResponse) new Gson().fromJson(jsonElement, TrialEligibilityResponse.class);
            }
            case 10: {
                Service target = this.service;
                SyncItem item = (SyncItem) obj;
                Intrinsics.checkNotNullParameter(target, "$to");
                Intrinsics.checkNotNullParameter(item, "it");
                SyncManager empty = SyncManager.EMPTY;
                SyncManager manager = SyncManager.instance;
                // SyncManager.instance must be set. The item is registered there before the sync
                // request runs, and only the request's completion or error is passed on.
                Intrinsics.checkNotNull(manager);
                manager.add(item);
                Single single = new SyncRequest(14).execute(item, target);
                return Completable.fromSingle(single);
            }
            case 11: {
                Service service = this.service;
                FeaturedContentRecommendedResponse featuredContentRecommendedResponse = (FeaturedContentRecommendedResponse) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(featuredContentRecommendedResponse, "response");
                CatalogRepository catalogRepository = AppHolder.getInstance().getCatalogRepository();
                Iterable items = featuredContentRecommendedResponse.getItems();
                if (items != null) {
                    // Null items leave cids null, so only the reset below runs and no title is
                    // marked featured.
                    cids = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (FeaturedContent.FeaturedContentPublication publication : (Iterable<FeaturedContent.FeaturedContentPublication>) items) {
                        cids.add(publication.getData().getCid());
                    }
                }
                Objects.requireNonNull(catalogRepository);
                SQLiteDatabase database = AppHolder.getInstance().databaseHelper.getDatabase();
                boolean updated = false;
                if (database != null) {
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("title_is_featured", 0);
                        contentValues.put("featured_order_num", 0);
                        // Reset and marking share one transaction: every row of the service loses
                        // the featured flag, then each listed cid gets it back with its position.
                        database.beginTransaction();
                        database.update("newspapers", contentValues, "service_id=?", new String[]{String.valueOf(service.id)});
                        if (cids != null) {
                            contentValues.put("title_is_featured", 1);
                            Iterator iterator = cids.iterator();
                            // Positions start at 1 in response order, so cids a, b and c get 1, 2
                            // and 3; a cid with no matching row updates nothing.
                            int order = 1;
                            while (iterator.hasNext()) {
                                String titleCid = (String) iterator.next();
                                contentValues.put("featured_order_num", Integer.valueOf(order));
                                database.update("newspapers", contentValues, "cid=? AND service_id=?", new String[]{titleCid, String.valueOf(service.id)});
                                order++;
                            }
                        }
                        database.setTransactionSuccessful();
                        updated = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Ending without setTransactionSuccessful rolls the transaction back, so
                        // an exception also undoes the reset and updated stays false.
                        database.endTransaction();
                    }
                }
                // The event fires only after a committed update; a null database or a failure
                // skips it, but the response is returned either way.
                if (updated) {
                    EventBus.instance.relay.onNext(new FeaturedContentUpdatedEvent());
                }
                return Single.just(featuredContentRecommendedResponse);
            }
            case 12: {
                Service service = this.service;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(bool, "it");
                // True returns an empty list without making a request; false runs ServiceCallable
                // type 9 on the io scheduler.
                if (bool.booleanValue()) {
                    return Single.just(kotlin.collections.EmptyList.INSTANCE);
                }
                return Single.fromCallable(new ServiceCallable(service, 9)).subscribeOn(Schedulers.io());
            }
            case 13: {
                Service service = this.service;
                String profileId = (String) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(profileId, "profileId");
                // The fetched profile is mapped twice: first by the shared profile mapper, then by
                // a function built around the requested id.
                return ProfileApi.getProfile(service, profileId, true).map(ProfileFunctions.profileMapper).map(new ProfileResultFunction(profileId, 3));
            }
            case 14: {
                JsonElement json = (JsonElement) obj;
                ServerConfig config = new ServerConfig();
                config.pageViewDebounceTimeout = JsonPath.getNumber(json, "config.analytics.PageViewDebounceTimeout");
                // Missing paths fall back to empty strings rather than failing.
                config.imageServerUrl = JsonPath.getString(json, "config.imageServer.download.url", "");
                config.imageServerUrl = JsonPath.getString(json, "config.imageServer.download.url", "");
                StringBuilder sb = new StringBuilder();
                sb.append(JsonPath.getString(json, "config.radio.baseUrl", ""));
                // The radio URL is baseUrl plus the lowercased providerId plus a slash; if both
                // paths are missing it is just a slash.
                sb.append(JsonPath.getString(json, "config.radio.providerId", "").toLowerCase());
                sb.append("/");
                config.radioUrl = sb.toString();
                config.serviceName = this.service.getName();
                return config;
            }
            // Type 15 and any code not listed: the issue field of the JSON object names the issue
            // to load for this service.
            default: {
                Service service = this.service;
                JsonElement jsonElement = (JsonElement) obj;
                int layoutMode = PageSetController.layoutMode;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
                return IssueLoader.load(service, jsonElement.getAsJsonObject().get("issue").getAsString());
            }
        }
    }
}
