/*
 * Tests QueuedIssue, which reads an issue's description from queue/<id>.xml under a storage root
 * and exposes its fields. Each file is written into a temporary folder before the QueuedIssue is
 * built. Its fields are checked right after construction.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class QueuedIssueTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The queue folder must be created first because Files.write does not create missing parent
     * folders.
     */
    private QueuedIssue queued(long id, String xml) throws Exception {
        File file = new File(storage.getRoot(), "queue/" + id + ".xml");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return new QueuedIssue(storage.getRoot().getPath(), id);
    }

    @Test
    public void aQueuedIssueIsReadBackWithItsPagesCounted() throws Exception {
        QueuedIssue issue = queued(7, "<m7><issue-id>ca01:2024-03-04</issue-id><title>k7</title>"
                + "<enable-smart>TRUE</enable-smart><parent-name>Northern Ledger</parent-name>"
                + "<country>c a</country><language>e\nn</language><pelridor-disabled>true</pelridor-disabled>"
                + "<Certificate>cert</Certificate><EncryptionType>2</EncryptionType><DocumentInfo>"
                + "<IsRightToLeft>true</IsRightToLeft><Pages><Page/><Page/><Page/></Pages></DocumentInfo></m7>");
        assertEquals(3, issue.pageCount);
        assertEquals("ca01:2024-03-04", issue.issueId);
        assertEquals("k7", issue.key);
        assertEquals("Northern Ledger", issue.getTitle());
        // Whitespace is removed from country and language, so "c a" reads as "ca" and the value
        // split by a newline reads as "en".
        assertEquals("ca", issue.text);
        assertEquals("en", issue.plainText);
        assertEquals("cert", issue.certificate);
        assertEquals(2, issue.encryptionType);
        // The upper-case TRUE in enable-smart counts as true.
        assertTrue(issue.enabled && issue.rightToLeft && issue.pelridorDisabled);
        assertTrue(issue.printAllowed && issue.annotationsAllowed);
        // Print, annotations and display mode are not in the XML; they take these values only from
        // a file read to its end, as the malformed cases show.
        assertEquals(1, issue.displayMode);
        // The PDF path is issues/<id>/<id>.pdn under the same root.
        assertEquals(new File(storage.getRoot(), "issues/7/7.pdn"), issue.getPdfFile());
    }

    @Test
    public void aMalformedOrMissingFileLeavesTheDefaults() throws Exception {
        // Two pages are counted before the file breaks off, but the count is not kept.
        QueuedIssue broken = queued(8, "<m8><DocumentInfo><Pages><Page/><Page/></Pages>");
        assertEquals(0, broken.pageCount);
        assertEquals(0, broken.displayMode);
        assertFalse(broken.printAllowed);

        // A root element of another id is no queued issue's file either.
        assertFalse(queued(9, "<m7><DocumentInfo><Pages><Page/></Pages></DocumentInfo></m7>").printAllowed);

        // No file was written for id 10.
        QueuedIssue missing = new QueuedIssue(storage.getRoot().getPath(), 10);
        assertEquals(0, missing.pageCount);
        assertFalse(missing.searchAllowed);
    }
}
