/*
 * Runs the steps of an item download as RxJava callbacks on a MyLibraryItemDownloader, with the
 * step chosen by the kind given at construction. As a Single source, it calls refreshItem(false)
 * and emits the result. As a Consumer, kind 0 queues the two masthead image downloads and kind 1
 * clears the pending status request after an error. Kind 2 rebuilds the set of content downloaders
 * from the item's flag bits and starts them. Other kinds run each downloader's task while the item
 * is downloading. A set flag bit keeps that content's downloader out of the set.
 */
package app.callbacks;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import common.FeatureFlags;
import app.ui.utils.UiUtilsKt;
import download.FileDownload;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import mastheads.Masthead;

public final class SyncStepHandler implements Consumer<Object>, SingleOnSubscribe<Boolean> {

    /**
     * Used only by accept; the subscribe path ignores it.
     */
    public final int kind;
    public final MyLibraryItemDownloader target;

    @Override
    public void accept(Object payload) {
        switch (kind) {
            case 0:
                // queue the white and the color cover image downloads
                final MyLibraryItemDownloader mlid0 = target;
                // The payload must be a Masthead; any other type throws ClassCastException.
                final Masthead issueImages = (Masthead) payload;
                ArrayList<String> whiteUrls = new ArrayList<>();
                // blockingGet blocks the calling thread until the URL Single yields, and it
                // rethrows any error that Single reports.
                whiteUrls.add(Masthead.UrlBuilder.request(issueImages.whiteImageId, UiUtilsKt.getDp(24)).blockingGet());
                FileDownload whiteTask = new FileDownload(10, whiteUrls, mlid0.item.getWhiteImageFile(), mlid0.item);
                DownloadCompletionCallback whiteListener = new DownloadCompletionCallback(mlid0, 0);
                whiteTask.completionCallback.set(whiteListener);
                // compareAndSet queues the task only when statusRequest is empty, so a repeat call
                // while a request is pending builds the task but never enqueues it.
                if (mlid0.statusRequest.compareAndSet(null, whiteTask)) {
                    mlid0.taskQueue.enqueue(whiteTask);
                }
                ArrayList<String> colorUrls = new ArrayList<>();
                colorUrls.add(Masthead.UrlBuilder.request(issueImages.colorImageId, UiUtilsKt.getDp(24)).blockingGet());
                FileDownload colorTask = new FileDownload(10, colorUrls, mlid0.item.getColorImageFile(), mlid0.item);
                DownloadCompletionCallback colorListener = new DownloadCompletionCallback(mlid0, 1);
                colorTask.completionCallback.set(colorListener);
                // The color task has its own slot, so it is queued whether or not the white one
                // was.
                if (mlid0.thumbnailDownload.compareAndSet(null, colorTask)) {
                    mlid0.taskQueue.enqueue(colorTask);
                }
                break;
            case 1:
                final MyLibraryItemDownloader mlid = target;
                final Throwable e = (Throwable) payload;
                // Clearing the slot lets a later kind 0 call pass compareAndSet and queue a white
                // image task again.
                mlid.statusRequest.set(null);
                break;
            case 2:
                final MyLibraryItemDownloader mlid2 = target;
                final Boolean ready = (Boolean) payload;
                // A false result ends the step without changing anything.
                if (ready) {
                    // While bit 4 of the item flags is clear, the item's files are prepared and a
                    // status request is sent before any downloader is chosen.
                    if ((mlid2.getItemFlags() & 4) == 0) {
                        mlid2.item.prepareFiles();
                        mlid2.requestStatus();
                    }
                    final LibraryItem item = mlid2.item;
                    // Downloads go ahead only if they are not suspended and either cellular
                    // download is allowed or the connection is not metered. For example, on a
                    // metered link with downloadOverCellular false, nothing below runs.
                    if (!item.downloadSuspended && (item.downloadOverCellular || !FeatureFlags.isMeteredConnection())) {
                        // Holding the downloaders lock keeps the whole add, remove and start
                        // sequence from interleaving with other code that synchronizes on the same
                        // list.
                        synchronized (mlid2.downloaders) {
                            // While bit 8 is clear and the item has a layout, the search index is
                            // still pending. With no search index URLs, a layout file holding one
                            // empty LOG entry is written in its place.
                            if ((mlid2.getItemFlags() & 8) == 0 && mlid2.item.hasLayout) {
                                if (mlid2.searchIndexDownloader.urls.isEmpty()) {
                                    mlid2.removeDownloader(mlid2.searchIndexDownloader);
                                    File layoutFile = mlid2.item.getLayoutFile();
                                    if (!layoutFile.exists()) {
                                        try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(layoutFile))) {
                                            stream.putNextEntry(new ZipEntry("LOG"));
                                            stream.closeEntry();
                                            stream.flush();
                                            stream.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                            // A half-written file is no placeholder; the step runs again.
                                            layoutFile.delete();
                                        }
                                    }
                                    // The state bit is saved at once, once the file is there, so a
                                    // restart does not repeat this step.
                                    if (layoutFile.exists()) {
                                        mlid2.item.flags.set(mlid2.getItemFlags() | 8);
                                        mlid2.item.save();
                                    }
                                } else if (!mlid2.downloaders.contains(mlid2.searchIndexDownloader)) {
                                    mlid2.downloaders.add(mlid2.searchIndexDownloader);
                                }
                            } else {
                                // When bit 8 is already set or there is no layout, the search
                                // index downloader is dropped, bit 0x400 is set and saved, and
                                // progress is pushed with the recomputed value.
                                mlid2.removeDownloader(mlid2.searchIndexDownloader);
                                mlid2.item.flags.set(mlid2.getItemFlags() | 0x400);
                                mlid2.item.save();
                                mlid2.item.updateProgress(mlid2.downloadProgress(), true);
                            }
                            // Smart layout follows the same pattern with bit 0x200: if there are
                            // URLs, the downloader is added; if there are none, the bit is set and
                            // saved at once.
                            if ((mlid2.getItemFlags() & 0x200) == 0 && mlid2.item.hasLayout) {
                                if (!mlid2.smartLayoutDownloader.urls.isEmpty()) {
                                    if (!mlid2.downloaders.contains(mlid2.smartLayoutDownloader)) {
                                        mlid2.downloaders.add(mlid2.smartLayoutDownloader);
                                    }
                                } else {
                                    mlid2.removeDownloader(mlid2.smartLayoutDownloader);
                                    mlid2.item.flags.set(mlid2.getItemFlags() | 0x200);
                                    mlid2.item.save();
                                }
                            } else {
                                mlid2.removeDownloader(mlid2.smartLayoutDownloader);
                            }
                            // The PDF (bit 0x800) and thumbnail (bit 0x10) downloaders are added
                            // only while their bit is clear and they have URLs; otherwise they are
                            // removed, and the flags are left unchanged.
                            if ((mlid2.getItemFlags() & 0x800) == 0 && !mlid2.pdfDownloader.urls.isEmpty()) {
                                if (!mlid2.downloaders.contains(mlid2.pdfDownloader)) {
                                    mlid2.downloaders.add(mlid2.pdfDownloader);
                                }
                            } else {
                                mlid2.removeDownloader(mlid2.pdfDownloader);
                            }
                            if ((mlid2.getItemFlags() & 0x10) == 0 && !mlid2.thumbnailDownloader.urls.isEmpty()) {
                                if (!mlid2.downloaders.contains(mlid2.thumbnailDownloader)) {
                                    mlid2.downloaders.add(mlid2.thumbnailDownloader);
                                }
                            } else {
                                mlid2.removeDownloader(mlid2.thumbnailDownloader);
                            }
                            // With PDF support, the first-page downloader (bit 0x80) is handled;
                            // without it, the word index downloader (bit 0x20) is handled instead.
                            // The other one is neither added nor removed here.
                            if (PdfDocument.isPDFSupported()) {
                                if ((mlid2.getItemFlags() & 0x80) == 0 && !mlid2.firstPageDownloader.urls.isEmpty()) {
                                    if (!mlid2.downloaders.contains(mlid2.firstPageDownloader)) {
                                        mlid2.downloaders.add(mlid2.firstPageDownloader);
                                    }
                                } else {
                                    mlid2.removeDownloader(mlid2.firstPageDownloader);
                                }
                            } else if ((mlid2.getItemFlags() & 0x20) == 0 && !mlid2.wordIndexDownloader.urls.isEmpty()) {
                                if (!mlid2.downloaders.contains(mlid2.wordIndexDownloader)) {
                                    mlid2.downloaders.add(mlid2.wordIndexDownloader);
                                }
                            } else {
                                mlid2.removeDownloader(mlid2.wordIndexDownloader);
                            }
                            // start is called on every downloader in the set, including ones added
                            // by earlier runs, while the lock is still held.
                            for (MyLibraryItemDownloader.ItemDownloader downloader : mlid2.downloaders) {
                                downloader.start();
                            }
                        }
                    }
                }
                break;
            default:
                final MyLibraryItemDownloader mlid3 = target;
                final Boolean active = (Boolean) payload;
                // Tasks run only when the payload is true and the item still reports that it is
                // downloading; the loop goes over the result of snapshotDownloaders without taking
                // the downloaders lock.
                if (active && mlid3.item.isDownloading()) {
                    for (MyLibraryItemDownloader.ItemDownloader downloader : mlid3.snapshotDownloaders()) {
                        downloader.runTask();
                    }
                }
                break;
        }
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        final MyLibraryItemDownloader mlid = target;
        // Calls refreshItem(false) and passes its result to the emitter as this step's
        // single value.
        final Boolean activated = mlid.refreshItem(false);
        // Inside Single.create, an exception thrown by refreshItem escapes subscribe and reaches
        // subscribers as an error instead of a value.
        emitter.onSuccess(activated);
    }

    /**
     * The same instance can serve both as a Consumer for its kind and as the Single source.
     */
    public SyncStepHandler(MyLibraryItemDownloader downloader, int kind) {
        this.kind = kind;
        this.target = downloader;
    }
}
