/*
 * Exercises the static functions that CallbackDispatcher exposes, each fed hand-built input.
 * RESULT_ZIP merges four Resource values, DEFAULT_LOCALES_PARSER fills
 * LocaleHelper.defaultLanguages and TRIAL_AVAILABILITY writes to the settings preferences.
 * RADIO_DATA_CHECK rejects radio data, and CURSOR_READER reads radio_state rows from the app's
 * database. These tests run without the ServerApp configuration that the document's other tests
 * use.
 */
package bloomfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import aj.Quad;
import app.di.AppHolder;
import common.Resource;
import localization.LocaleHelper;
import radio.RadioData;
import radio.RadioSection;
import subscription.SubscriptionInfo;
import trial.TrialInfo;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {

    /**
     * Passes exactly the first four arguments to RESULT_ZIP; fewer than four throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Resource<?> zip(Resource<?>... r) {
        return (Resource<?>) CallbackDispatcher.RESULT_ZIP.apply(r[0], r[1], r[2], r[3]);
    }

    @Test
    public void fourResourcesMergeEmptyThenLoadingThenErrorThenSuccess() {
        Resource<String> a = new Resource.Success<>("a");
        Resource<String> failed = new Resource.Error<>("first", true);
        Resource<String> fourthFailed = new Resource.Error<>("fourth", false);
        // Empty wins over Loading and Success, and the next line shows Loading winning over Error.
        assertTrue(zip(a, new Resource.Loading<>(), new Resource.Empty<>(), a) instanceof Resource.Empty);
        assertTrue(zip(failed, new Resource.Loading<>(), a, a) instanceof Resource.Loading);
        // With two errors, the first one's message is kept.
        assertEquals("first", ((Resource.Error<?>) zip(a, failed, a, fourthFailed)).message);
        // The Error built with false in the fourth place does not fail the merge: the result
        // carries the three values and null in its fourth slot.
        assertEquals(new Quad<>("a", "a", "a", null), zip(a, a, a, fourthFailed).data);
    }

    @Test
    public void defaultLocalesKeepTheirLanguagesOrEnglish() throws Exception {
        // Only the language part of each tag is kept and the set drops the repeat, so en-US and
        // en-GB both give en.
        CallbackDispatcher.DEFAULT_LOCALES_PARSER.accept(JsonParser.parseString("{\"DefaultLocales\": [\"en-US\", \"fr-CA\", \"en-GB\"]}"));
        assertEquals(new HashSet<>(Arrays.asList("en", "fr")), LocaleHelper.defaultLanguages);
        // Without DefaultLocales the set falls back to English alone.
        CallbackDispatcher.DEFAULT_LOCALES_PARSER.accept(JsonParser.parseString("{}"));
        assertEquals(new HashSet<>(Arrays.asList("en")), LocaleHelper.defaultLanguages);
    }

    @Test
    public void onlyAnUnavailableFirstTrialIsWritten() {
        SharedPreferences preferences = AppHolder.get().getSettings().preferences;
        SubscriptionInfo info = new SubscriptionInfo();
        info.trials.add(new TrialInfo(true));
        info.trials.add(new TrialInfo(false));
        // The first trial is available, so nothing is written and the key stays absent.
        CallbackDispatcher.TRIAL_AVAILABILITY.accept(info);
        assertFalse(preferences.contains("is_trial_available"));
        // Putting an unavailable trial first makes the next call write false; only the first trial
        // counts.
        info.trials.add(0, new TrialInfo(false));
        CallbackDispatcher.TRIAL_AVAILABILITY.accept(info);
        // The default of true means the assertion passes only if false was stored.
        assertFalse(preferences.getBoolean("is_trial_available", true));
    }

    @Test
    public void radioDataWithoutArticlesIsRejected() {
        RadioData data = new RadioData();
        data.sections.add(new RadioSection());
        try {
            CallbackDispatcher.RADIO_DATA_CHECK.accept(data);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Not valid radio data", expected.getMessage());
        }
        // One article in a section makes the same data pass without an exception.
        data.sections.get(0).articles.add("4");
        CallbackDispatcher.RADIO_DATA_CHECK.accept(data);
    }

    @Test
    public void readingStateTakesTheLastRowAndEveryOpenedArticle() {
        // Three rows for account 7 and one for account 8. The columns are account id, current
        // article, current section and the opened article ids as a list.
        String[][] rows = {{"7", "1", "2", "[4,9]"}, {"7", "3", "5", "[]"}, {"7", "6", "8", "[9,12]"}, {"8", "0", "0", "[1]"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("account_id", row[0]);
            values.put("current_article", row[1]);
            values.put("current_section", row[2]);
            values.put("opened_articles", row[3]);
            AppHolder.get().databaseHelper.getDatabase().insert("radio_state", null, values);
        }
        RadioData data = new RadioData();
        data.service = new Service();
        data.service.id = 7;
        // For account 7 the current article and section come from the last row (6 and 8). The
        // opened articles are the union 4, 9, 12, with the repeated 9 dropped, and account 8's row
        // is ignored.
        CallbackDispatcher.CURSOR_READER.accept(data);
        assertEquals(6, data.currentArticle);
        assertEquals(8, data.currentSection);
        assertEquals(new HashSet<>(Arrays.asList("4", "9", "12")), data.openedArticles);
    }
}
