/*
 * Tests how the library syncs from the server's issue XML. The first test loads an issue, adds
 * open-time rows to my_library_stats and runs the catalog RequestTask against the app's own
 * LibraryManager. It then checks the fields filled from the server and which stats rows are marked
 * reported. The second test registers MyLibrarySync's handlers on a SAX root, parses a
 * hand-written document into a fresh LibraryManager and checks each element's parsing rule.
 */
package com.evsanor.pressreader.android.core.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.sax.RootElement;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.pressreader.android.core.net.SaxRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.callbacks.RequestTask;
import app.di.AppHolder;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MyLibrarySyncTest {

    /**
     * Inserts one stats row for the issue with a fixed open time and returns its row id;
     * last_insert_rowid is read on the same database right after the insert.
     */
    private static long stat(SQLiteDatabase db, String issueId) {
        db.execSQL("INSERT INTO my_library_stats (issue_id, open_time) VALUES (?, '2024-03-05 14:07')", new Object[]{issueId});
        return db.compileStatement("SELECT last_insert_rowid()").simpleQueryForLong();
    }

    /**
     * Reads the reported column of one stats row; simpleQueryForLong throws if the row is missing.
     */
    private static long reported(SQLiteDatabase db, long row) {
        return db.compileStatement("SELECT reported FROM my_library_stats WHERE _id = " + row).simpleQueryForLong();
    }

    @Test
    public void theCatalogLoadSyncsTheLibraryFromTheServersIssueXml() {
        Service service = ServerApp.loaded();
        LibraryManager library = AppHolder.getInstance().libraryManager();
        LibraryItem item = IssueLoader.load(service, "ca01:2024-03-02").blockingGet();
        SQLiteDatabase db = AppHolder.getInstance().databaseHelper.getDatabase();
        long opened = stat(db, item.issueId);
        // A row for an issue the library does not hold, to show that it is left unreported.
        long unknown = stat(db, "xx01:2024-03-02");

        // Runs directly on the test thread rather than being scheduled.
        new RequestTask(library, "catalog", service, new ArrayList<>()).run();

        assertEquals("Northern Ledger", item.name);
        assertEquals("Newspaper", item.label);
        assertEquals(CatalogItem.parseDate("2024-03-02"), item.date);
        assertEquals("2024-03-02T00:00:00", item.issue);
        assertEquals(item.date, item.issueDate);
        assertEquals(2, item.number);
        assertEquals(32, item.parsedNumber);
        // The message joins the five flags, so a failure shows which one was false.
        assertTrue("" + item.archived + item.featured + item.visible + item.enabled + item.searchAllowed, item.archived && item.featured && item.visible && item.enabled && item.searchAllowed);
        assertFalse(item.pinned);
        assertEquals(1, item.urls.size());
        String url = item.urls.get(0);
        // The cover URL starts at the ServerApp server's address with the issue's cid and ends
        // with fixed thumbnail parameters; the client version between them is not checked.
        assertTrue(url, url.startsWith(ServerApp.server().url() + "cover?cid=ca01&clientVer="));
        assertTrue(url, url.endsWith("&thumbnailWidth=768&optionalParameters=true||150|1&statistics="));
        // The app's own sync from its start may still run beside this one; the flag ends cleared.
        ServerApp.await(() -> !LibraryManager.isSyncing);

        // Only the row whose issue the library holds is marked reported.
        assertEquals(1, reported(db, opened));
        assertEquals(0, reported(db, unknown));
        assertNotNull(item.openStats);
    }

    @Test
    public void eachElementSetsItsFieldByItsOwnRule() throws Exception {
        // A fresh manager holding only item x, separate from the app's own library.
        LibraryManager library = new LibraryManager();
        LibraryItem item = new LibraryItem();
        item.issueId = "x";
        library.add(item);
        RootElement root = new RootElement("r");
        // Handlers go on the item child, so elements directly under the root are not matched.
        MyLibrarySync.register(root.getChild("item"), library, new Service());
        SaxRequest.parse(new ByteArrayInputStream(("<r><item id='x'><available>true</available><enabled>TRUE</enabled><archived>1</archived>"
                + "<parsed-number>1 234</parsed-number><text>a b\n</text><date>bad</date><issue>2024-03-02</issue></item>"
                + "<item id='y'><name>other</name><pinned>1</pinned></item><name>outside</name></r>").getBytes(StandardCharsets.UTF_8)), root.getContentHandler());
        // Flags take only "1", except enabled, which takes "true" in any case.
        assertFalse(item.available);
        assertTrue(item.enabled && item.archived);
        assertEquals(1234, item.parsedNumber);
        // Spaces and the newline are dropped, as they are for the parsed number above.
        assertEquals("ab", item.text);
        // A malformed date leaves the field as it was; the issue text is kept even when unreadable.
        assertNull(item.date);
        assertEquals("2024-03-02", item.issue);
        assertNull(item.issueDate);
        // An item the library doesn't hold, and elements outside an item, change nothing.
        assertNull(item.name);
        assertFalse(item.pinned);
        // The y element does not add a new item to the library.
        assertNull(library.getItem("y"));
    }
}
