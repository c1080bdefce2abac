/*
 * A library item rebuilt from the XML index of a locally queued issue. The constructor sets the
 * root directory and local id, resets the download state and calls initialize. It then parses
 * queue/<localId>.xml under the storage directory, with android.sax listeners that each copy one
 * child element into this object, and counts Page elements through a shared ParseState. The
 * issue's files live under issues/<localId>/, and issue info is loaded through a Single on the
 * computation scheduler.
 */
package app.callbacks;

import android.sax.Element;
import android.sax.RootElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.SaxRequest;
import common.ParseState;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import model.IssueInfo;
import org.xml.sax.SAXException;

public class QueuedIssue extends LibraryItem {

    /**
     * The long argument becomes localId, which names the index file, the index's root element and
     * every storage path below.
     */
    public QueuedIssue(String rootPath, long issueId) {
        rootDir = new File(rootPath);
        this.localId = issueId;
        downloadState.set(initialDownloadState);
        initialize();

        File indexFile = new File(getStorageDir(true), "queue/" + this.localId + ".xml");
        // try-with-resources closes the stream both after parsing and on failure; a missing index
        // file raises FileNotFoundException, which is an IOException.
        try (FileInputStream indexStream = new FileInputStream(indexFile)) {
            // The root element name embeds the local id; for example, localId 42 expects a
            // document whose root is m42.
            RootElement root = new RootElement("m" + this.localId);
            root.getChild("issue-id")
                .setEndTextElementListener(new QueuedIssueIdListener(this));

            root.getChild("title")
                .setEndTextElementListener(new QueuedKeyListener(this));

            root.getChild("enable-smart")
                .setEndTextElementListener(new QueuedEnabledListener(this));

            root.getChild("parent-name")
                .setEndTextElementListener(new QueuedNameListener(this));

            root.getChild("country")
                .setEndTextElementListener(new QueuedTextListener(this));

            root.getChild("language")
                .setEndTextElementListener(new QueuedPlainTextListener(this));

            root.getChild("pelridor-disabled")
                .setEndTextElementListener(new PelridorDisabledListener(this));

            root.getChild("Certificate")
                .setEndTextElementListener(new CertificateListener(this));

            root.getChild("EncryptionType")
                .setEndTextElementListener(new EncryptionTypeListener(this));

            // IsRightToLeft and Pages sit inside DocumentInfo, while the other fields are direct
            // children of the root.
            Element documentInfoElement = root.getChild("DocumentInfo");
            documentInfoElement.getChild("IsRightToLeft")
                               .setEndTextElementListener(new RightToLeftListener(this));

            // The counter starts at 0, so an index in which no Page element ends gives pageCount
            // 0.
            ParseState<Integer> holder = new ParseState<>(0);
            documentInfoElement.getChild("Pages").getChild("Page")
                               .setEndTextElementListener(new CounterListener(this, holder));
            // Parsing is synchronous, so every listener has run by the time this returns and the
            // holder can be read.
            SaxRequest.parse(indexStream, root.getContentHandler());

            this.pageCount = holder.value;
            // The display mode is fixed at 1, whatever the index contains.
            this.displayMode = 1;

            // a queued issue has every feature flag switched on
            this.printAllowed = true;
            this.shareAllowed = true;
            this.copyAllowed = true;
            this.translateAllowed = true;
            this.listenAllowed = true;
            this.emailAllowed = true;
            this.commentsAllowed = true;
            this.bookmarksAllowed = true;
            this.searchAllowed = true;
            this.exportAllowed = true;
            this.zoomAllowed = true;
            this.downloadAllowed = true;
            this.pelriDorAllowed = true;
            this.radioAllowed = true;
            this.rotateAllowed = true;
            this.offlineAllowed = true;
            this.annotationsAllowed = true;

        } catch (SAXException | IOException e) {
            // On a read or parse error, pageCount, displayMode and all the permission flags above
            // keep their default values.
            e.printStackTrace();
        }
    }

    @Override
    public File getLayoutFile() {
        return new File(getStorageDir(true), "issues/" + this.localId + "/layout");
    }

    @Override
    public File getPagesDirectory() {
        return new File(getStorageDir(true), "issues/" + this.localId + "/pages");
    }

    @Override
    public File getPdfFile() {
        // For example, localId 42 gives issues/42/42.pdn, in the same storage directory as the
        // queue index.
        return new File(getStorageDir(true), "issues/" + this.localId + "/" + this.localId + ".pdn");
    }

    @Override
    public Single<IssueInfo> observeIssueInfo(boolean withLocalCheck) {
        // fromCallable is lazy: the source runs on a computation thread only when the Single is
        // subscribed, not when this method is called.
        IssueInfoSource source = new IssueInfoSource(this, withLocalCheck);
        return Single.fromCallable(source)
            .subscribeOn(Schedulers.computation());
    }
}
