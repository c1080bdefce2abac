package bloomfilter;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.preference.Preference;

import app.di.AppHolder;

import auth.LoginEvent;
import auth.StatusEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import context.UserContext;
import context.UserContextChangedEvent;

import common.Resource;
import data.ValueHolder;

import database.ReadingStateStore;

import bus.EventBus;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;

import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import localization.LocaleHelper;

import logging.AppLog;

import mastheads.Masthead;

import radio.RadioData;
import radio.RadioSection;

import app.ui.utils.UiUtilsKt;

import settings.SettingsEvent;

import status.StatusType;

import subscription.SubscriptionInfo;

import trial.TrialInfo;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Shared stateless callbacks selected by type; each constant is only meaningful for the interface
 * methods its type case handles.
 */
public final class CallbackDispatcher implements Consumer, Function4, BiFunction, Predicate, BiConsumer,
        Preference.OnPreferenceClickListener {
    public static final CallbackDispatcher WIFI_SCAN_ERROR = new CallbackDispatcher(0);
    public static final CallbackDispatcher MYLIBRARY_SETTINGS_ERROR = new CallbackDispatcher(1);
    public static final CallbackDispatcher SILENT_ERROR_2 = new CallbackDispatcher(2);
    public static final CallbackDispatcher SILENT_ERROR_3 = new CallbackDispatcher(3);
    public static final CallbackDispatcher LOAD_LAYOUT_ERROR = new CallbackDispatcher(4);
    public static final CallbackDispatcher TRIAL_STATE_FILTER = new CallbackDispatcher(5);
    public static final CallbackDispatcher MYLIBRARY_ERROR = new CallbackDispatcher(6);
    public static final CallbackDispatcher OPEN_ARTICLE_ERROR = new CallbackDispatcher(7);
    public static final CallbackDispatcher OPEN_ARTICLE_ERROR_FLOW = new CallbackDispatcher(8);
    public static final CallbackDispatcher TRIAL_AVAILABILITY = new CallbackDispatcher(9);
    public static final CallbackDispatcher PAIR_MAPPER = new CallbackDispatcher(10);
    public static final CallbackDispatcher MASTHEAD_ASSIGNER = new CallbackDispatcher(11);
    public static final CallbackDispatcher LIBRARY_ITEM_REMOVER = new CallbackDispatcher(12);
    public static final CallbackDispatcher RADIO_DATA_VALIDATOR = new CallbackDispatcher(13);
    public static final CallbackDispatcher RADIO_DATA_CHECK = new CallbackDispatcher(14);
    public static final CallbackDispatcher CURSOR_READER = new CallbackDispatcher(15);
    public static final CallbackDispatcher SILENT_ERROR_16 = new CallbackDispatcher(16);
    public static final CallbackDispatcher DEFAULT_HANDLER = new CallbackDispatcher(17);
    public static final CallbackDispatcher NATIVE_FLOW_PREDICATE = new CallbackDispatcher(19);
    public static final CallbackDispatcher DEFAULT_LOCALES_PARSER = new CallbackDispatcher(20);
    public static final CallbackDispatcher HOME_FEED_PREDICATE = new CallbackDispatcher(21);
    public static final CallbackDispatcher CONTEXT_RESET = new CallbackDispatcher(22);
    public static final CallbackDispatcher SILENT_ERROR_23 = new CallbackDispatcher(23);
    public static final CallbackDispatcher BOOLEAN_IDENTITY = new CallbackDispatcher(24);
    public static final CallbackDispatcher RESULT_ZIP = new CallbackDispatcher(25);
    public static final CallbackDispatcher ARTICLE_PREDICATE = new CallbackDispatcher(26);

    public final int type;

    public CallbackDispatcher(int type) { this.type = type; }

    /**
     * Types without their own case fall through to default, which assumes the value is a Throwable
     * and prints it.
     */
    @Override
    public void accept(Object t) {
        switch (type) {
            case 0: { AppLog.error("WifiScanner", (Throwable) t); break; }
            case 1: {
                Throwable e = (Throwable) t;
                // Clears the sync flag on failure so a later library sync is not blocked.
                LibraryManager.isSyncing = false;
                e.printStackTrace();
                break;
            }
            case 2: { Throwable e = (Throwable) t; break; }
            case 3: { Throwable e = (Throwable) t; break; }
            case 4: { Throwable e = (Throwable) t; AppLog.error("LoadLayout", e); break; }
            case 6: { Throwable e = (Throwable) t; AppLog.error("MyLibraryController", e); break; }
            case 7: { ((Throwable) t).printStackTrace(); break; }
            case 8: { Throwable e = (Throwable) t; AppLog.error("openArticle", e); break; }
            case 9: {
                TrialInfo trialInfo = CollectionsKt.firstOrNull(((SubscriptionInfo) t).trials);
                // Only an unavailable first trial is written, always as false; an available trial
                // never sets the flag back to true.
                if (trialInfo != null && !trialInfo.isAvailable()) {
                    AppHolder.get().getSettings().preferences.edit()
                            .putBoolean("is_trial_available", trialInfo.isAvailable()).apply();
                }
                break;
            }
            case 14: {
                int itemCount = 0;
                for (RadioSection section : ((RadioData) t).sections) {
                    itemCount += section.articles.size();
                }
                // Radio data whose sections hold no articles at all is rejected by throwing, which
                // ends the stream with an error.
                if (itemCount == 0) {
                    throw new RuntimeException("Not valid radio data");
                }
                break;
            }
            case 15: {
                RadioData data = (RadioData) t;
                Service accountContext = data.service;
                // Without a service there is no account id to look up, so reading state is left
                // untouched.
                if (accountContext != null) {
                    Cursor cursor = ReadingStateStore.query(accountContext.id, data);
                    if (cursor != null) {
                        // The cursor is closed with the failure attached, or normally once reading is done
                        try {
                            int indexCurrentArticle = cursor.getColumnIndex("current_article");
                            int indexCurrentSection = cursor.getColumnIndex("current_section");
                            int foundArticles = cursor.getColumnIndex("opened_articles");
                            // Every row overwrites the current article and section, so the last
                            // row wins, while opened ids accumulate across rows.
                            while (cursor.moveToNext()) {
                                (data).currentArticle = cursor.getInt(indexCurrentArticle);
                                (data).currentSection = cursor.getInt(indexCurrentSection);
                                String articles = cursor.getString(foundArticles);
                                // The stored list carries one bracket character at each end;
                                // values of two characters or fewer hold no ids. For "[4,9]" the
                                // inner text is "4,9".
                                if (!TextUtils.isEmpty(articles) && articles.length() > 2) {
                                    String articlesStr = articles.substring(1, articles.length() - 1);
                                    (data).openedArticles.addAll(CollectionsKt.toSet(StringsKt.split(articlesStr,
                                            new String[]{","}, false, 0)));
                                }
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(cursor, e);
                            }
                        }
                        CloseableKt.closeFinally(cursor, null);
                    }
                }
                break;
            }
            case 16: { Throwable e = (Throwable) t; break; }
            case 20: {
                com.google.gson.JsonElement element = (com.google.gson.JsonElement) t;
                // The set is replaced on each call, so languages from an earlier response do not
                // linger.
                LocaleHelper.defaultLanguages = new HashSet<>();
                JsonObject result = element.getAsJsonObject();
                if (result.has("DefaultLocales")) {
                    JsonArray defaultLocales = result.getAsJsonArray("DefaultLocales");
                    for (int i = 0; i < defaultLocales.size(); i++) {
                        // Only the language part before the first hyphen is kept, so "en-US" and
                        // "en-GB" both add "en".
                        String locale = defaultLocales.get(i).getAsString().split("\\-")[0];
                        LocaleHelper.defaultLanguages.add(locale);
                    }
                } else {
                    // With no list in the response, English is the sole default language.
                    LocaleHelper.defaultLanguages.add("en");
                }
                break;
            }
            case 22: {
                UserContext event = (UserContext) t;
                // The refresh flag is cleared before subscribers are told, so handlers of the
                // update see the refresh as finished.
                UserContext.isRefreshing = false;
                UserContext.updates.onNext(event);
                EventBus.instance.relay.onNext(new UserContextChangedEvent());
                break;
            }
            case 23: { Throwable e = (Throwable) t; break; }
            default: {
                ((Throwable) t).printStackTrace();
                break;
            }
        }
    }

    /**
     * Merges four resources with precedence Empty, then Loading, then Error, then Success; the
     * fourth resource never makes the result empty, loading or failed, but its data is merged.
     */
    @Override
    public Object apply(Object t1, Object t2, Object t3, Object t4) {
        Resource result = null;
        Resource r1 = (Resource) t1;
        Resource r2 = (Resource) t2;
        Resource r3 = (Resource) t3;
        Resource r4 = (Resource) t4;
        if (r1 instanceof Resource.Empty || r2 instanceof Resource.Empty || r3 instanceof Resource.Empty) {
            result = new Resource.Empty<>();
        } else if (UiUtilsKt.isLoading(r1) || UiUtilsKt.isLoading(r2) || UiUtilsKt.isLoading(r3)) {
            result = new Resource.Loading<>(UiUtilsKt.toQuad(r1, r2, r3, r4), false, 2);
        } else if (UiUtilsKt.isError(r1) || UiUtilsKt.isError(r2) || UiUtilsKt.isError(r3)) {
            // An error message may come from the fourth resource if it also failed, while the
            // error itself was raised by one of the first three.
            String msg = "";
            if (r1 instanceof Resource.Error) {
                msg = ((Resource.Error) r1).message;
            } else if (r2 instanceof Resource.Error) {
                msg = ((Resource.Error) r2).message;
            } else if (r3 instanceof Resource.Error) {
                msg = ((Resource.Error) r3).message;
            } else if (r4 instanceof Resource.Error) {
                msg = ((Resource.Error) r4).message;
            }
            result = new Resource.Error<>(msg, true, UiUtilsKt.toQuad(r1, r2, r3, r4), false, 8);
        } else {
            result = new Resource.Success<>(UiUtilsKt.toQuad(r1, r2, r3, r4), false, 2);
        }
        return result;
    }

    @Override
    public boolean onPreferenceClick(Preference it) {
        // Resets tips and prompts and posts a settings event; returning true marks the click as
        // handled.
        AppHolder.get().getSettings().resetTips();
        AppHolder.get().getSettings().resetPrompts();
        EventBus.instance.relay.onNext(new SettingsEvent(0));
        return true;
    }

    @Override
    public boolean test(Object t) {
        switch (type) {
            case 5: { Boolean b = (Boolean) t; return b; }
            case 13: {
                StatusEvent user = (StatusEvent) t;
                return Intrinsics.areEqual(user.value, StatusType.DEFAULT.value);
            }
            case 18: {
                LoginEvent event = (LoginEvent) t;
                return event.account.authorized;
            }
            case 21: {
                LoginEvent event = (LoginEvent) t;
                return event.account.authorized;
            }
            default: {
                LoginEvent event = (LoginEvent) t;
                return event.account.authorized;
            }
        }
    }

    @Override
    public Object apply(Object t1, Object t2) {
        switch (type) {
            case 10: {
                List list = (List) t1;
                String str = (String) t2;
                return new Pair<>(list, str);
            }
            case 11: {
                ValueHolder newspaper = (ValueHolder) t1;
                ValueHolder masthead = (ValueHolder) t2;
                CatalogItem item = (CatalogItem) newspaper.value;
                // A missing newspaper value is passed through unchanged without a masthead.
                if (item != null) {
                    item.masthead = (Masthead) masthead.value;
                }
                return newspaper;
            }
            default: {
                Resource r1 = (Resource) t1;
                Resource r2 = (Resource) t2;
                return UiUtilsKt.combine(r1, r2);
            }
        }
    }

    @Override
    public void accept(Object t1, Object t2) {
        ((JsonArray) t1).remove((JsonElement) t2);
    }
}
