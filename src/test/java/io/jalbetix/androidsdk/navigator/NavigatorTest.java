/*
 * Exercises Navigator over a WebView whose ScriptEngine answers the page-side calls, all on
 * Robolectric's main looper. Each navigator call only queues work; callbacks and location changes
 * arrive when idle() drains the looper, so tests call idle() before checking results. setUp builds
 * a fresh navigator whose location handler records every posted list into moves, and test
 * callbacks record into answers. open() loads a three-document reading order, after which tests
 * turn pages, add highlights, send relay signals for taps and selections, look up positions, and
 * drive cleanUp and unreadable locators into the error paths.
 */
package io.jalbetix.androidsdk.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import bridge.WebViewRelay;
import io.jalbetix.androidsdk.publication.Link;
import io.jalbetix.androidsdk.publication.Locator;
import io.jalbetix.androidsdk.publication.Publication;
import io.jalbetix.androidsdk.webview.ScriptEngine;
import io.jalbetix.androidsdk.webview.WebView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The reader navigator, over the page's stand-in script engine. The first test is its example. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    /**
     * The page's state, read directly by the tests, such as its highlights map keyed by id.
     */
    private final ScriptEngine page = new ScriptEngine();
    /**
     * Every location list the navigator posts to its change handler, in order.
     */
    private final List<List<Locator>> moves = new ArrayList<>();
    /**
     * Values handed to test callbacks, checked as one ordered list.
     */
    private final List<Object> answers = new ArrayList<>();
    private WebView webView;
    private Navigator navigator;

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication(), page);
        // MainScope runs the navigator's coroutines on the main dispatcher, which here is the main
        // looper that idle() drains.
        navigator = new Navigator(webView, CoroutineScopeKt.MainScope());
        navigator.addLocationChangedHandler(locators -> { moves.add(locators); return Unit.INSTANCE; });
    }

    @After
    public void tearDown() {
        navigator.removeAllSignalHandler();
        navigator.destroy();
    }

    /** The example: open a publication, ask where it stands, turn its pages. */
    @Test
    public void opensAPublicationAndTurnsItsPages() {
        open("text/html");
        assertEquals(List.of(locator("one.html", 1)), location());

        // goForward only queues the call; its callback and the new location come after idle().
        navigator.goForward((ok, error) -> { answers.add(ok); return Unit.INSTANCE; });
        idle();
        assertEquals(List.of(locator("two.html", 2)), location());
        navigator.goBackward((ok, error) -> { answers.add(ok); return Unit.INSTANCE; });
        idle();
        assertEquals(List.of(locator("one.html", 1)), location());

        assertEquals(List.of(true, true), answers);
        // Three moves: one from opening and one from each page turn, while the getLocation reads
        // post none.
        assertEquals(List.of(List.of(locator("one.html", 1)), List.of(locator("two.html", 2)), List.of(locator("one.html", 1))), moves);
    }

    @Test
    public void addsAndRemovesAHighlight() throws Exception {
        open("text/html");
        // Start and end are the same locator, so the highlight covers one point of one.html; the
        // page keeps it under its id with the colour given.
        navigator.addHighlight("h1", locator("one.html", 1), locator("one.html", 1), "#FFEB3B", 0);
        idle();
        assertEquals("#FFEB3B", page.highlights.get("h1").getString("color"));

        navigator.removeHighlight("h1");
        idle();
        assertFalse(page.highlights.containsKey("h1"));
    }

    @Test
    public void tapsInAHotZoneTurnThePage() {
        // Zones are given as fractions of the viewport and enabled before open. The tap at x 0.9
        // falls in the second zone, from 0.7 to 1, and turns forward; x 0.5 falls in neither zone.
        navigator.enablePageTurningOnTap(new HotZoneGeometry(0, 0, 0.3, 1), new HotZoneGeometry(0.7, 0, 1, 1));
        open("text/html");
        // The object the WebView exposes to page script under this name; calling signal on it
        // plays the page sending an event.
        WebViewRelay relay = (WebViewRelay) shadowOf(webView).getJavascriptInterface("JalbeTix_Core_WebviewRelay_imports");

        // x 0.5 lies between 0.3 and 0.7, outside both zones, so the location stays on one.html.
        relay.signal("OnViewportTapped", "{\"x\": 0.5, \"y\": 0.5}");
        idle();
        assertEquals(List.of(locator("one.html", 1)), location());
        relay.signal("OnViewportTapped", "{\"x\": 0.9, \"y\": 0.5}");
        idle();
        assertEquals(List.of(locator("two.html", 2)), location());
    }

    /** A bookmark, a page link, a position and the blobs are looked up in the page, and their answers reach the callbacks. */
    @Test
    public void looksUpABookmarkAPageLinkAPositionAndTheBlobs() throws Exception {
        open("text/html");
        ArrayList<Locator> screen = new ArrayList<>(List.of(locator("one.html", 1)));
        // The first list is what is on screen: one.html is on it and two.html is not, giving true
        // and then false.
        navigator.checkIsPageBookmarked(screen, new ArrayList<>(List.of(locator("one.html", 1))), marked -> { answers.add(marked); return Unit.INSTANCE; });
        navigator.checkIsPageBookmarked(screen, new ArrayList<>(List.of(locator("two.html", 2))), marked -> { answers.add(marked); return Unit.INSTANCE; });
        navigator.pageLinkToLocation(new Link("two.html", "text/html"), found -> { answers.add(found); return Unit.INSTANCE; });
        navigator.absolutePositionToLocator(3, (found, error) -> { answers.add(found); return Unit.INSTANCE; });
        // Only the second blob's path is recorded, and it must name two.html.
        navigator.getBlobsArray((blobs, error) -> { answers.add(blobs.get(1).getPath()); return Unit.INSTANCE; });
        // One idle answers all five queued lookups, and their answers arrive in the order the
        // calls were made.
        idle();

        assertEquals(List.of(true, false, locator("two.html", 2), locator("three.html", 3), "blob:two.html"), answers);
    }

    /** Handlers removed, a hot zone removed, and those left at cleanUp hear no more signals. */
    @Test
    public void removedHandlersAndHotZonesHearNoMoreSignals() {
        open("text/html");
        WebViewRelay relay = (WebViewRelay) shadowOf(webView).getJavascriptInterface("JalbeTix_Core_WebviewRelay_imports");
        kotlin.jvm.functions.Function1<SelectionInfo, Unit> selection = info -> { answers.add(info); return Unit.INSTANCE; };
        navigator.addSelectionChangedHandler(selection);
        // Removed right after being added, so the selection signal below must find no handler.
        navigator.removeSelectionChangedHandler(selection);
        HotZone zone = new HotZone(new HotZoneGeometry(0, 0, 1, 1), () -> { answers.add("zone"); return Unit.INSTANCE; });
        navigator.configureHotZone(zone);
        navigator.removeHotZone(zone);
        relay.signal("OnSelectionChanged", "{\"text\": \"a\", \"start\": {\"href\": \"one.html\", \"type\": \"text/html\"}, \"end\": {\"href\": \"one.html\", \"type\": \"text/html\"}}");
        relay.signal("OnViewportTapped", "{\"x\": 0.5, \"y\": 0.5}");
        idle();
        navigator.addHighlightSelectedHandler(info -> { answers.add(info); return Unit.INSTANCE; });
        // cleanUp also drops the highlight handler added just before it, so the highlight signal
        // goes unheard.
        navigator.cleanUp();
        relay.signal("OnHighlightSelected", "{\"id\": \"h1\"}");
        idle();
        assertTrue(answers.isEmpty());
    }

    /** Gesture parameters and a clean-up that come before a publication is open are dropped, not thrown. */
    @Test
    public void callsBeforeAPublicationIsOpenDoNotFail() {
        List<Throwable> crashes = new ArrayList<>();
        // An exception thrown on the looper would otherwise fail the test directly; the thread's
        // handler is swapped to collect it and restored in finally.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            navigator.setGestureParameters(new GestureParameters(500.0, 0.3));
            navigator.cleanUp();
            idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Nothing was thrown, and the navigator still opens normally afterwards.
        assertEquals(List.of(), crashes);
        open("text/html");
        assertEquals(List.of(locator("one.html", 1)), location());
    }

    /** A locator without its type can't be read: the location fails and no location change is posted. */
    @Test
    public void malformedLocationReachesTheErrorPath() {
        // Links with a null type give locators that can't be read.
        open(null);
        List<Exception> errors = new ArrayList<>();
        navigator.getLocation((list, error) -> { answers.add(list); errors.add(error); return Unit.INSTANCE; });
        idle();

        assertNull(answers.get(0));
        assertNotNull(errors.get(0));
        // Not even the open posted a location change.
        assertTrue(moves.isEmpty());
    }

    @Test
    public void failedCallIsReportedAndAnswered() {
        open("text/html");
        // After cleanUp the page-side call fails with a not-defined error, and the failure reaches
        // the callback instead of being thrown.
        navigator.cleanUp();
        List<Exception> errors = new ArrayList<>();
        navigator.goForward((ok, error) -> { answers.add(ok); errors.add(error); return Unit.INSTANCE; });
        idle();

        assertNull(answers.get(0));
        assertTrue(errors.get(0).getMessage().contains("JalbeTix.Navigator is not defined"));
        // The failure is also logged under the ErrorReporter tag with the page-side function name,
        // nextScreen.
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream().anyMatch(log -> log.msg.equals("nextScreen")));
    }

    private void open(String type) {
        List<Link> readingOrder = List.of(new Link("one.html", type), new Link("two.html", type), new Link("three.html", type));
        // An open error throws, so a failed open fails the test at once.
        navigator.openPublication(new Publication(null, readingOrder), null, null, error -> { throw new AssertionError(error); });
        idle();
    }

    private List<Locator> location() {
        List<List<Locator>> got = new ArrayList<>();
        // The result arrives only during idle, so it is caught in a list through the callback and
        // its first entry is returned.
        navigator.getLocation((list, error) -> { got.add(list); return Unit.INSTANCE; });
        idle();
        return got.get(0);
    }

    private static Locator locator(String href, int position) {
        // Every expected locator has type text/html, matching what open("text/html") produces.
        return new Locator(href, "text/html", position);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
