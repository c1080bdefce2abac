/*
 * Bundles many small RxJava callbacks and one preference click handler into a single class whose
 * shared constants differ only by an integer index. Each of accept, test and apply switches on
 * that index. accept logs or reports throwables, stores an access token, clears a loading flag or
 * posts a reload message, and does nothing for most indices. test and apply fall back to a default
 * branch for unlisted indices, while onPreferenceClick ignores the index entirely.
 */
package app.callbacks;

import android.util.Pair;
import android.widget.Toast;

import androidx.preference.Preference;

import app.di.AppHolder;

import auth.AuthStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import auth.StatusEvent;
import bus.EventBus;
import events.LoginEvent;
import kotlin.jvm.internal.Intrinsics;
import loader.LoadState;
import logging.AppLog;
import messages.ReloadMessage;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import settings.SettingsEvent;
import status.StatusType;
import tuples.ValuePair;

import java.util.List;

/**
 * Shared callback instances; each one picks its behavior by its action index.
 */
public final class ActionDispatcher implements Consumer, BiFunction, Predicate, Preference.OnPreferenceClickListener {
    /**
     * A constant's name matters only through its index; the same instance may be handed to several
     * interfaces, and an interface method with no case for that index either does nothing or takes
     * its default branch.
     */
    public static final ActionDispatcher REPORT_ERROR = new ActionDispatcher(0);
    public static final ActionDispatcher PAIR_SECOND_FLAG = new ActionDispatcher(1);
    public static final ActionDispatcher SAVE_ACCESS_TOKEN = new ActionDispatcher(2);
    public static final ActionDispatcher PRINT_STACK_TRACE = new ActionDispatcher(3);
    public static final ActionDispatcher IGNORE_ERROR = new ActionDispatcher(4);
    public static final ActionDispatcher LOG_RX_EXCEPTION = new ActionDispatcher(5);
    /**
     * Index 6 is read by apply, which returns true only when both booleans are false: (false,
     * false) gives true, (true, false) gives false.
     */
    public static final ActionDispatcher NOTHING_RUNNING = new ActionDispatcher(6);
    public static final ActionDispatcher LOG_MY_LIBRARY_ERROR = new ActionDispatcher(7);
    public static final ActionDispatcher PAIR_LIBRARY_STATES = new ActionDispatcher(8);
    public static final ActionDispatcher IGNORE_SERVICE = new ActionDispatcher(9);
    public static final ActionDispatcher PAIR_BASE_URL_WITH_ITEMS = new ActionDispatcher(10);
    public static final ActionDispatcher PAIR_SUPPLEMENTS_WITH_REGIONAL = new ActionDispatcher(11);
    public static final ActionDispatcher MATCHES_DEFAULT_SCOPE = new ActionDispatcher(12);
    public static final ActionDispatcher LOG_BOOK_ERROR = new ActionDispatcher(13);
    public static final ActionDispatcher ARTICLE_DETAILS_LOGGED_IN = new ActionDispatcher(14);
    public static final ActionDispatcher SMART_FLOW_LOGGED_IN = new ActionDispatcher(15);
    /**
     * Indices 14 to 17 have no case in test, so each reads the loggedIn flag of a LoginEvent's
     * session through the default branch.
     */
    public static final ActionDispatcher IS_LOGGED_IN = new ActionDispatcher(16);
    public static final ActionDispatcher SERVICE_ADDED_LOGGED_IN = new ActionDispatcher(17);
    public static final ActionDispatcher SHOW_COMMENTS_ERROR = new ActionDispatcher(18);
    public static final ActionDispatcher PAIR_JSON_ELEMENTS = new ActionDispatcher(19);
    public static final ActionDispatcher PRINT_STACK_TRACE_2 = new ActionDispatcher(20);
    public static final ActionDispatcher PRINT_STACK_TRACE_3 = new ActionDispatcher(21);
    public static final ActionDispatcher IGNORE_HOME_FEED_ERROR = new ActionDispatcher(22);
    public static final ActionDispatcher STOP_LOADING = new ActionDispatcher(23);
    public static final ActionDispatcher POST_RELOAD = new ActionDispatcher(24);
    public static final ActionDispatcher IGNORE_MESSAGE = new ActionDispatcher(25);
    public static final ActionDispatcher SKIP_ERROR = new ActionDispatcher(26);
    public static final ActionDispatcher LOG_DEEP_LINK_ERROR = new ActionDispatcher(27);
    public static final ActionDispatcher PRINT_STACK_TRACE_4 = new ActionDispatcher(28);
    public static final ActionDispatcher DISCARD_ERROR = new ActionDispatcher(29);

    /**
     * Fixed at construction; the constructor is public, so an index outside 0 to 29 does nothing
     * in accept and takes the default branch of test and apply.
     */
    public final int action;

    public ActionDispatcher(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object t) {
        // Each case casts its argument to the type it needs, so an item of another type throws
        // ClassCastException.
        switch (action) {
            case 0: AppHolder.get().errorLogger.report((Throwable) t); ((Throwable) t).printStackTrace(); break;
            case 1: break;
            // Expects a JSON object holding access_token and expires_on; Gson returns null for a
            // missing member, so a missing access_token throws before either static field changes,
            // while a missing expires_on leaves the new token beside the old expiry.
            case 2: JsonElement data = (JsonElement) t;
                JsonObject json = data.getAsJsonObject();
                AuthStore.token = json.get("access_token").getAsString();
                AuthStore.expiresOn = json.get("expires_on").getAsLong(); break;
            case 3: ((Throwable) t).printStackTrace(); break;
            case 4: break;
            case 5: AppLog.error("RX Exception", (Throwable) t); break;
            case 6: break;
            case 7:
                AppLog.error("MyLibraryController", (Throwable) t);
                break;
            case 8: break;
            case 9: break;
            case 10: break;
            case 11: break;
            case 12: break;
            case 13:
                String errorMessage = ((Throwable) t).getMessage();
                // A throwable with no message is logged as an empty string rather than null.
                AppLog.debug("BOOK", errorMessage != null ? errorMessage : "");
                break;
            case 14: break;
            case 15: break;
            case 16: break;
            case 17: break;
            case 18:
                Throwable it = (Throwable) t;
                // Uses the application context of the activity held by AppHolder, so that activity
                // must be set when an error arrives.
                Toast.makeText(AppHolder.get().activity.getApplicationContext(), it.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 19: break;
            case 20: ((Throwable) t).printStackTrace(); break;
            case 21: ((Throwable) t).printStackTrace(); break;
            case 22: break;
            // Clears the shared static flag; nothing in this class sets it back to true.
            case 23: LoadState.inProgress = false; break;
            case 24: EventBus eventBus = EventBus.INSTANCE;
                ReloadMessage message = new ReloadMessage();
                // Each call posts a fresh ReloadMessage on the shared bus.
                eventBus.bus.post(message); break;
            case 25: break;
            case 26: break;
            case 27:
                AppLog.error("DeepLink", (Throwable) t);
                break;
            case 28:
                ((Throwable) t).printStackTrace();
                break;
            case 29: break;
        }
    }

    @Override
    public boolean test(Object t) {
        switch (action) {
            case 1:
                ValuePair pair = (ValuePair) t;
                // The second element is unboxed, so a null second throws NullPointerException.
                return (Boolean) pair.second;
            case 12:
                StatusEvent event = (StatusEvent) t;
                // Intrinsics.areEqual is null-safe equality, so two null values count as a match.
                return Intrinsics.areEqual(event.value, StatusType.DEFAULT.value);
            default:
                return ((LoginEvent) t).session.loggedIn;
        }
    }

    @Override
    public Object apply(Object t1, Object t2) {
        switch (action) {
            case 6:
                Boolean isConsumeRunning = (Boolean) t1;
                Boolean isAcknowledgementRunning = (Boolean) t2;
                // Both inputs are unboxed; a null input throws NullPointerException.
                return !isConsumeRunning && !isAcknowledgementRunning;
            case 8:
                LibraryManager.PrimaryState primaryState = (LibraryManager.PrimaryState) t1;
                LibraryManager.SecondaryState secondaryState = (LibraryManager.SecondaryState) t2;
                return new ValuePair<>(primaryState, secondaryState);
            case 10:
                String baseUrl = (String) t1;
                List items = (List) t2;
                return new ValuePair<>(baseUrl, items);
            case 11:
                List supplements = (List) t1;
                List regional = (List) t2;
                return new ValuePair<>(supplements, regional);
            default:
                // Index 19 and any other unlisted index land here and get an android.util.Pair,
                // not a ValuePair, so callers must expect that type.
                return new Pair<>((JsonElement) t1, (JsonElement) t2);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Runs the same steps for every instance, whatever its index.
        AppHolder.get().getSettings().reset();
        // Long.MIN_VALUE is the smallest long, so both times sit before any real timestamp.
        AppHolder.get().getSettings().setLastSyncTime(Long.MIN_VALUE);
        AppHolder.get().getSettings().setLastUpdateTime(Long.MIN_VALUE);
        EventBus eventBus = EventBus.INSTANCE;
        SettingsEvent message = new SettingsEvent(2);
        eventBus.bus.post(message);
        // Returning true reports the click as handled.
        return true;
    }
}
