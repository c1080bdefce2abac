/*
 * Checks ActionDispatcher's static callbacks and predicates by calling each one directly with
 * hand-built input, then reading the result or the state it writes to AuthStore and the app
 * settings.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.preference.Preference;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;
import app.di.AppHolder;
import auth.AuthStore;
import auth.StatusEvent;
import bus.EventBus;
import config.Settings;
import events.LoginEvent;
import io.reactivex.disposables.Disposable;
import settings.SettingsEvent;
import tuples.ValuePair;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {

    @Test
    public void aTokenAnswerNeedsBothTheTokenAndItsExpiry() {
        // expires_on arrives as a JSON string and is stored as a long.
        ActionDispatcher.SAVE_ACCESS_TOKEN.accept(JsonParser.parseString("{\"access_token\": \"a1\", \"expires_on\": \"1700000000\"}"));
        assertEquals("a1", AuthStore.token);
        assertEquals(1700000000L, AuthStore.expiresOn);
        try {
            // Without expires_on the call throws NullPointerException, and the expiry from the
            // first answer stays in AuthStore.
            ActionDispatcher.SAVE_ACCESS_TOKEN.accept(JsonParser.parseString("{\"access_token\": \"a2\"}"));
            fail();
        } catch (NullPointerException expected) {
            assertEquals(1700000000L, AuthStore.expiresOn);
        }
    }

    @Test
    public void predicatesReadTheLoginOrTheirOwnRule() {
        UserSession session = new UserSession();
        LoginEvent login = new LoginEvent(new Service(), session);
        // A fresh UserSession is not logged in; once loggedIn is set, the same login event passes
        // SERVICE_ADDED_LOGGED_IN.
        assertFalse(ActionDispatcher.IS_LOGGED_IN.test(login));
        session.loggedIn = true;
        assertTrue(ActionDispatcher.SERVICE_ADDED_LOGGED_IN.test(login));
        assertTrue(ActionDispatcher.PAIR_SECOND_FLAG.test(new ValuePair<>("a", true)));
        assertTrue(ActionDispatcher.MATCHES_DEFAULT_SCOPE.test(new StatusEvent("default")));
        // A null scope yields false instead of throwing.
        assertFalse(ActionDispatcher.MATCHES_DEFAULT_SCOPE.test(new StatusEvent(null)));
        // NOTHING_RUNNING gives true for two false flags and false once the second flag is true.
        assertEquals(true, ActionDispatcher.NOTHING_RUNNING.apply(false, false));
        assertEquals(false, ActionDispatcher.NOTHING_RUNNING.apply(false, true));
    }

    @Test
    public void thePreferenceClickResetsTheSettingsThenPostsTheChange() {
        Settings settings = AppHolder.get().getSettings();
        // commit writes synchronously, so both values are stored before the click; tip_feed is a
        // key that the reset must remove.
        settings.preferences.edit().putString(Settings.SERVER_URL, "http://127.0.0.1:1/").putBoolean("tip_feed", true).commit();
        List<SettingsEvent> events = new ArrayList<>();
        // Events posted during the click are collected; the subscription is disposed in finally so
        // it cannot outlive the test.
        Disposable subscription = EventBus.instance.ofType(SettingsEvent.class).subscribe(events::add);
        try {
            assertTrue(ActionDispatcher.REPORT_ERROR.onPreferenceClick(new Preference(AppHolder.get().context)));
        } finally {
            subscription.dispose();
        }
        assertFalse(settings.preferences.contains("tip_feed"));
        assertEquals("http://127.0.0.1:1/", settings.getServerUrl());
        // getLong's default of 0 would hide a missing key, so reading Long.MIN_VALUE shows that
        // the click wrote both times.
        assertEquals(Long.MIN_VALUE, settings.preferences.getLong("last_sync_time", 0));
        assertEquals(Long.MIN_VALUE, settings.preferences.getLong("last_update_time", 0));
        assertEquals(2, events.get(0).type);
    }
}
