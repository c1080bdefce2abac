/*
 * Coordinates the downloads of one library item. It fetches the item's activation response over
 * SAX, runs its part downloaders, and folds their progress into one percentage. Each part is an
 * ItemDownloader that owns at most one FileDownload, published through an AtomicReference; byte
 * counts return through DownloadProgressListener, and completion is read from the part's own bit
 * in the item's flags. Separate slots hold the widget download, the status request and the
 * first-page render task, and cancelAll empties the widget, part and render slots.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.SaxRequest;
import com.evsanor.yumasunandroid.R;

import common.FeatureFlags;
import common.ParseState;
import common.TaskRunner;
import app.di.AppHolder;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import download.FileDownload;
import ep.odyssey.DocumentReader;
import ep.odyssey.PdfDocument;
import expunges.ExpungesParser;
import app.util.StreamText;
import itemdata.ItemDataStore;
import events.LibraryItemUpdatedEvent;
import layout.ItemPageFactory;
import logging.AppLog;
import pages.PagesParser;
import parsing.HolderTextListener;
import pages.PageRange;
import services.ServiceHolder;
import status.MastheadLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class MyLibraryItemDownloader {

    /**
     * Queue for the item's FileDownloads and widget retries; the first-page render and search
     * indexing go to TaskRunner.shared instead.
     */
    public final TaskRunner taskQueue;
    /**
     * Slots for single in-flight jobs. widgetDownload and firstPageTask are only filled by
     * compareAndSet from null, so at most one job of each kind is queued until its slot is
     * emptied.
     */
    public final AtomicReference<FileDownload> widgetDownload = new AtomicReference<>();
    public final AtomicReference<FileDownload> statusRequest = new AtomicReference<>();
    public final AtomicReference<FileDownload> thumbnailDownload = new AtomicReference<>();
    public final AtomicReference<TaskRunner.Task> firstPageTask = new AtomicReference<>();
    public LibraryItem item;
    /**
     * Holds the Disposable of startDownload's chain.
     */
    public Disposable subscription;

    /**
     * Every shown access holds this list's own lock; iterate through snapshotDownloaders.
     */
    public final List<ItemDownloader> downloaders = new ArrayList<>(5);

    /**
     * The arguments are flag mask, lazy, priority and estimated size. Estimated sizes are only
     * summed with each other in downloadProgress, so they act as relative weights.
     * firstPageDownloader is the only part built with lazy false.
     */
    public ItemDownloader thumbnailDownloader = new ThumbnailDownloader(this, 16, true, 5, 34);
    public ItemDownloader pdfDownloader = new PdfDownloader(this, 2048, true, 5, 2);
    public ItemDownloader wordIndexDownloader = new WordIndexDownloader(this, 32, true, 1, 60);
    public ItemDownloader smartLayoutDownloader = new SmartLayoutDownloader(this, 512, true, 5, 3);
    public ItemDownloader firstPageDownloader = new FirstPageDownloader(this, 128, false, 1, 60);
    public ItemDownloader searchIndexDownloader = new SearchIndexDownloader(this, 8, true, 10, 1);

    public MyLibraryItemDownloader(LibraryItem item, TaskRunner taskQueue) {
        this.item = item;
        this.taskQueue = taskQueue;
    }

    /**
     * Writes page 1 of the reader's document as a PNG under the item's /pdfcache/1 data directory,
     * named by the scale in percent, so scale 1.8 gives page-180. An existing non-empty file is
     * reused, so each zoom is rendered once. A null document or a failed render writes nothing,
     * and throwables are printed, not rethrown.
     */
    public static void cachePageBitmap(MyLibraryItemDownloader downloader, float scale, DocumentReader reader) {
        PdfDocument document = reader.getDocument(1);
        if (document != null) {
            File file = new File(downloader.item.getDataFile("/pdfcache/1"),
                    String.format(Locale.US, "page-%.0f", Float.valueOf(100.0F * scale)));
            if (!file.exists() || file.length() <= 0L) {
                // The bitmap size is the page size times scale, truncated to whole pixels.
                int width = (int) (document.getWidth(1) * scale);
                float height = document.getHeight(1);
                try {
                    Bitmap bitmap = Bitmap.createBitmap(width, (int) (height * scale), Bitmap.Config.ARGB_8888);
                    // Pre-fills the bitmap with opaque white, since -1 is 0xFFFFFFFF in ARGB.
                    new Canvas(bitmap).drawColor(-1);
                    int backgroundColor = downloader.item.pageBackgroundColor;
                    // A positive colour gets an opaque alpha channel, otherwise white is used
                    if (document.renderPageToBitmapWithBackground(bitmap, 1, scale, scale, backgroundColor > 0 ? backgroundColor - 16777216 : -1)) {
                        try {
                            // Creates the cache directory on first use.
                            file.getParentFile().mkdirs();
                            FileOutputStream stream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.close();
                            bitmap.recycle();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the list under its lock so callers can iterate while parts are being removed.
     */
    public final List<ItemDownloader> snapshotDownloaders() {
        synchronized (downloaders) {
            return new ArrayList<>(downloaders);
        }
    }

    public int getItemFlags() {
        return item.getFlags();
    }

    /**
     * Fetches the item's activation response from one of its hosts and applies it: page ranges,
     * screenshot level, expunge id, sync date and, until one arrives, the page list. The method is
     * synchronized, so overlapping refreshes of one item run one after another.
     */
    public final synchronized boolean refreshItem(boolean clearDataOnExpungeIdChange) {
        // Skips the request when offline, when there is no host, or when first-page URLs are
        // already known. The return value then only reports whether those URLs exist, so an
        // offline item without them returns false.
        if (!FeatureFlags.isOnline() || item.hosts.isEmpty() || !firstPageDownloader.urls.isEmpty()) {
            return !firstPageDownloader.urls.isEmpty();
        }

        // Level stored when MaxNumberOfScreenshot parses as 0.
        final int screenshotProtectionLevel = 1;
        // Picks a random host on each call, so repeated refreshes spread across item.hosts.
        String host = item.hosts.get(new Random().nextInt(item.hosts.size()));

        RootElement root = new RootElement("http://tempuri.org/", "ActivationResponse");
        root.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(new ElementSwitchListener(this, 0));
        root.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(new ElementSwitchListener(this, 9));
        root.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(new ElementSwitchListener(this, 10));
        // One holder is handed to both the ExpirationDate and ExpirationTime listeners.
        ParseState<Date> expirationDateTmp = new ParseState<>();
        root.getChild("http://tempuri.org/", "ExpirationDate").setEndTextElementListener(new DateElementListener(this, expirationDateTmp, 0));
        root.getChild("http://tempuri.org/", "ExpirationTime").setEndTextElementListener(new DateElementListener(this, expirationDateTmp, 1));
        ParseState<Integer> protectionLevel = new ParseState<>();
        ParseState<Integer> maxNumberOfScreenshotTmp = new ParseState<>();
        root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "ScreenshotProtectionLevel").setEndTextElementListener(new HolderTextListener(protectionLevel, 17));
        root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS").setEndTextElementListener(new ElementSwitchListener(this, 11));
        root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "MaxNumberOfScreenshot").setEndTextElementListener(new HolderTextListener(maxNumberOfScreenshotTmp, 18));
        root.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(new LayoutVersionListener(this, clearDataOnExpungeIdChange));

        // ExpungeVersion and ExpungeID are both routed to this holder; its final value is compared
        // with item.expungeId below.
        ParseState<String> expungeInfo = new ParseState<>();
        root.getChild("http://tempuri.org/", "ExpungeVersion").setEndTextElementListener(new HolderTextListener(expungeInfo, 19));
        root.getChild("http://tempuri.org/", "ExpungeID").setEndTextElementListener(new HolderTextListener(expungeInfo, 15));
        root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft").setEndTextElementListener(new ElementSwitchListener(this, 1));


        root.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ElementSwitchListener(this, 2));
        root.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ElementSwitchListener(this, 3));
        root.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ElementSwitchListener(this, 4));
        root.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ElementSwitchListener(this, 5));
        root.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ElementSwitchListener(this, 6));
        root.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url").setEndTextElementListener(new ElementSwitchListener(this, 7));
        root.getChild("http://tempuri.org/", "StatusCode").setEndTextElementListener(new ElementSwitchListener(this, 8));

        // Parse page ranges
        final ArrayList<PageRange> pageRanges = new ArrayList<>();
        final ParseState<PageRange> pageRange = new ParseState<>();
        // Each PageRange's start listener and its Url listener share the pageRange holder; the
        // list reaches the item only after a successful request.
        Element pageRangeElem = root.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange");

        pageRangeElem.setStartElementListener(new IssueDateListStarter(pageRange, pageRanges, 0));
        pageRangeElem.getChild("http://tempuri.org/", "Url").setEndTextElementListener(new HolderTextListener(pageRange, 16));

        // Parse document pages

        PagesParser pagesParser = null;
        // Pages are parsed only while flag 0x40 is clear, and that flag is set below once a
        // non-empty page list arrives.
        if ((item.getFlags() & 0x40) == 0) {
            pagesParser = new PagesParser(new ItemPageFactory(item), "http://tempuri.org/", root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages"));
        }

        ItemDataStore.prepare(item);

        // Parse document info (expunges)
        new ExpungesParser(this.item, "http://tempuri.org/", root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));

        // A failed request returns false before page ranges, screenshot level, expunge id or sync
        // date change, and before the item is saved.
        try {
            SaxRequest.execute(host, root.getContentHandler());
        } catch (AssertionError | Exception e) {
            e.printStackTrace();
            return false;
        }

        synchronized (item) {
            // The item's list is replaced, not merged.
            item.pageRanges = pageRanges;
        }


        // MaxNumberOfScreenshot takes precedence: a non-zero value such as 5 gives level 0, and 0
        // gives level 1. Only when it is absent is ScreenshotProtectionLevel used as is; with
        // neither, the old level stays.
        if (maxNumberOfScreenshotTmp.value != null) {
            item.screenshotLevel = maxNumberOfScreenshotTmp.value != 0 ? 0 : screenshotProtectionLevel;
        } else if (protectionLevel.value != null) {
            item.screenshotLevel = protectionLevel.value;
        }

        // Runs only when requested and a received expunge id differs from the stored one; a
        // missing id never clears data. It drops the thumbnail and widget files with their bits,
        // clears download state if the item was downloaded, and empties the cache directory.
        if (clearDataOnExpungeIdChange && expungeInfo.value != null && !expungeInfo.value.equals(item.expungeId)) {
            item.flags.set(item.getFlags() & ~0x10 & ~1);
            File thumbnail = item.getThumbnailFile();
            if (thumbnail != null && thumbnail.exists()) {
                thumbnail.delete();
            }
            if (item.isDownloaded())
                clearDownloadState();
            item.flags.set(item.getFlags() & ~4 & ~1);
            File widget = item.getWidgetFile();
            if (widget.exists()) {
                widget.delete();
            }

            // clean cache folder on expunge id change
            StreamText.clearDirectory(item.getCacheDir());
        }

        // Stored even when null; the next refresh that receives an id then counts it as a change.
        item.expungeId = expungeInfo.value;
        item.lastSyncDate = new Date();

        item.save();

        // An empty or absent page list leaves 0x40 clear, so the next refresh parses pages again.
        if (pagesParser != null && pagesParser.pages != null && pagesParser.pages.size() > 0) {
            item.flags.set(item.getFlags() | 0x40);
            item.notifyChanged();
        }
        // A failing event post is reported rather than thrown, so the final notifyChanged and the
        // true result still happen.
        try {
            bus.EventBus.INSTANCE.post(new LibraryItemUpdatedEvent(item, -1, null));
        } catch (Throwable e) {
            AppHolder.getInstance().errorLogger.report(e);
        }
        item.notifyChanged();

        return true;
    }

    /**
     * Returns a percentage from 0 to 100. If every part is complete (its flag bit is set) or has a
     * known byte total, real byte counts are used, with a complete part counting its file length.
     * Otherwise each part is weighted by estimatedSize. For example, weights 34 (complete), 2 (50
     * of 100 bytes) and 60 (not started) give 35 of 96, which returns 36. With no parts it returns
     * 0.
     */
    public final int downloadProgress() {
        List<ItemDownloader> snapshot = snapshotDownloaders();
        int progress = 1;

        for (ItemDownloader downloader : snapshot) {
            // The AND runs across all parts: a single part with neither its flag bit nor a
            // bytesTotal switches the whole sum to estimated weights.
            progress = progress & (((item.getFlags() & downloader.flagMask) != 0 || downloader.bytesTotal != 0) ? 1 : 0);
        }

        long done = 0;
        long total = 0;
        for (ItemDownloader downloader : snapshot) {

            // In weighted mode, partial progress scales estimatedSize by bytesDone/bytesTotal with
            // long integer division, so 2*50/100 = 1.
            done += progress != 0 ? ((item.getFlags() & downloader.flagMask) != 0 ? (downloader.getFile().length()) : (downloader.bytesDone)) :
                    (((item.getFlags() & downloader.flagMask) != 0 ? (downloader.estimatedSize) : (downloader.bytesTotal != 0 ? (downloader.estimatedSize * downloader.bytesDone / downloader.bytesTotal) : 0)));

            // In byte mode, a complete 1000-byte file plus 250 of 500 bytes gives 1250 of 1500,
            // returned as 83.
            total += progress != 0 ? ((item.getFlags() & downloader.flagMask) != 0 ? downloader.getFile().length() : downloader.bytesTotal) : downloader.estimatedSize;
        }

        if (total == 0)
            return 0;

        // Clamps the result to 100 when done exceeds total.
        if (done > total)
            done = total;

        return (int) (done * 100L * 1.0F / total);
    }

    /**
     * refreshItem calls this for a downloaded item whose expunge id changed; the thumbnail and
     * widget files are handled there.
     */
    public final void clearDownloadState() {
        item.flags.set(item.getFlags() & ~8 & ~1 & ~0x200);

        File searchIndex = item.getSearchIndexFile();
        if (searchIndex != null && searchIndex.exists()) {
            searchIndex.delete();
        }

        File smartLayout = item.getSmartLayoutFile();
        if (smartLayout.exists()) {
            smartLayout.delete();
        }

        AppHolder.getInstance().libraryManager().onDownloadCleared(item);
    }

    /**
     * Runs SyncStepHandler step 2 on an io thread: one step-2 handler builds the Single and a
     * second receives its value, while errors go to ActionDispatcher.REPORT_ERROR.
     */
    public void startDownload() {
        final String TAG = "MyLibraryItemDownloader";

        AppLog.log(TAG, "start " + item);
        SyncStepHandler handler = new SyncStepHandler(this, 2);
        subscription = Single.create(handler)
                .subscribeOn(Schedulers.io())
                .subscribe(new SyncStepHandler(this, 2),
                        ActionDispatcher.REPORT_ERROR
                );
    }

    /**
     * Does nothing while statusRequest holds a request. Otherwise it looks up the item's cid and,
     * on the main thread, delivers the result to step 0 or the error to step 1.
     */
    public void requestStatus() {
        if (statusRequest.get() != null)
            return;

        MastheadLookup.fetch(ServiceHolder.get(), item.getCid()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncStepHandler(this, 0), new SyncStepHandler(this, 1));
    }

    /**
     * Downloads the widget image at the widget's pixel width, one download at a time. The slot
     * stays filled until a success or cancelAll empties it, so failures retry the same
     * FileDownload instead of starting a new one.
     */
    public void startWidgetDownload() {
        if (widgetDownload.get() != null)
            return;
        Context context = AppHolder.getInstance().context;

        String widgetUrl = item.getWidgetUrl(context.getResources().getDimensionPixelSize(R.dimen.widget_mylibrary_width));
        // With no URL for this width, nothing is queued and the slot stays empty.
        if (TextUtils.isEmpty(widgetUrl))
            return;

        List<String> urls = new ArrayList<>();
        urls.add(widgetUrl);

        FileDownload download = new FileDownload(10, urls, item.getWidgetFile(), item);
        FileDownload.CompletionCallback callback = new FileDownload.CompletionCallback() {
            @Override
            public void onComplete(boolean result, File file) {
                if (!result) {
                    FileDownload downloader = widgetDownload.get();
                    // Retries only while the slot still holds a download that is not cancelled;
                    // after cancelAll the slot is null and retrying stops.
                    if (downloader != null && !downloader.isCancelled()) {
                        taskQueue.enqueue(downloader);
                    }
                } else {
                    if (item.widgetData != null) {
                        try {
                            // Any failure in this release is printed and does not stop the flag
                            // update below.
                            item.releaseWidget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Set atomically, so that bits that the item's parts set meanwhile are kept.
                    item.addFlags(4);
                    item.notifyChanged();
                    item.updateProgress(downloadProgress(), true);
                    // Emptying the slot lets a later call start a fresh widget download.
                    widgetDownload.set(null);
                }
            }
        };

        // The callback is attached before the download is published, so no queued download lacks
        // it.
        download.completionCallback.set(callback);

        // If another call filled the slot first, this download is dropped without being queued.
        if (widgetDownload.compareAndSet(null, download))
            taskQueue.enqueue(download);
    }

    /**
     * Empties each slot with getAndSet(null), so this path cancels each job at most once and later
     * starts can run again.
     */
    public void cancelAll() {
        // Cancel widget downloads
        FileDownload widget = widgetDownload.getAndSet(null);
        if (widget != null) {
            taskQueue.cancel(widget);
        }

        // Cancel all downloads
        for (ItemDownloader downloader : snapshotDownloaders()) {
            taskQueue.cancel(downloader.task.getAndSet(null));
        }

        // Cancel first page rendering
        TaskRunner.Task runnable = firstPageTask.getAndSet(null);
        if (runnable != null) {
            // Once the slot is empty, the next first-page start can queue a new render task.
            runnable.cancel();
        }
    }

    /**
     * A null argument is ignored. The part's task is cancelled before the part leaves the list,
     * and downloadProgress no longer counts the part afterwards.
     */
    public void removeDownloader(ItemDownloader downloader) {
        if (downloader != null) {
            taskQueue.cancel(downloader.task.getAndSet(null));
            synchronized (downloaders) {
                downloaders.remove(downloader);
            }
        }
    }

    /**
     * One downloadable part of the item. flagMask is the item flag bit that marks the part
     * complete, estimatedSize is its weight in downloadProgress, and priority is passed to
     * FileDownload. bytesDone and bytesTotal are volatile; DownloadProgressListener writes them
     * and downloadProgress reads them. task holds the part's single FileDownload.
     */
    @SuppressWarnings("unused")
    public abstract class ItemDownloader {

        /**
         * The same instance as the owner field each subclass adds.
         */
        public final MyLibraryItemDownloader owner = MyLibraryItemDownloader.this;
        public final List<String> urls = new ArrayList<>(6);
        public final int flagMask;
        public final boolean lazy;
        public volatile long bytesDone;
        public volatile long bytesTotal;
        public final AtomicReference<FileDownload> task = new AtomicReference<>();
        public final int priority;
        public boolean complete;
        public boolean started;
        public volatile long estimatedSize;
        public boolean cancelled;

        public ItemDownloader(int flagMask, boolean lazy, int priority, int estimatedSize) {
            this.flagMask = flagMask;
            this.lazy = lazy;
            this.priority = priority;
            this.estimatedSize = estimatedSize;
        }

        public void onStarted() {

        }

        /**
         * Creates and publishes the part's FileDownload only when none is set. Listeners are
         * attached before the compareAndSet, and a start that loses the race returns without
         * queueing anything.
         */
        public void start() {
            if (task.get() != null)
                return;

            FileDownload downloader = new FileDownload(priority, urls, getFile(), item);

            DownloadProgressListener progressListener = new DownloadProgressListener(this);
            downloader.progressListener.set(progressListener);

            DownloadCompletionCallback callback = new DownloadCompletionCallback(this);
            downloader.completionCallback.set(callback);

            if (!task.compareAndSet(null, downloader)) {
                return;
            }

            if (!urls.isEmpty()) {
                taskQueue.enqueue(downloader);
            } else {
                // With no URLs, runTask starts the SyncStepHandler chain instead of a file
                // download.
                runTask();
            }
        }

        /**
         * Queues the published FileDownload with the current URLs. When there are none, it runs
         * SyncStepHandler step 3 on an io thread and hands its value to step 4 on the main thread.
         * Does nothing when no task is published.
         */
        public final void runTask() {
            final FileDownload task = this.task.get();

            if (task == null)
                return;

            if (!urls.isEmpty()) {
                // The FileDownload shares this part's url list rather than a copy.
                task.urls = urls;
                if (task.urls == null) {
                    task.urls = new ArrayList<>();
                }
                taskQueue.enqueue(task);
            } else {
                Single.create(new SyncStepHandler(MyLibraryItemDownloader.this, 3))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SyncStepHandler(MyLibraryItemDownloader.this, 4), ActionDispatcher.REPORT_ERROR);
            }
        }

        public abstract File getFile();
    }
}
