/*
 * Downloads one file for a library item as a task on a TaskRunner, trying its URLs in order until
 * one succeeds. fetch streams the response into a sibling .part file, reports progress to the
 * listener, then renames the part file to the target. run sets done only on success and calls the
 * completion callback while holding the item's flags lock. A cancelled task returns without
 * calling it. The listener and callback sit in AtomicReferences, so they can be set from other
 * threads while the download runs.
 */
package download;

import android.content.Context;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.di.AppHolder;
import app.ui.utils.UiUtilsKt;
import common.TaskRunner;
import logging.AppLog;

/**
 * Downloads one file of a library item from the first of its URLs that answers, reporting the
 * bytes as they arrive; the file is written beside its place and moved there once complete.
 */
public class FileDownload extends TaskRunner.Task {

    public interface ProgressListener {
        void onProgress(long done, long total);
    }

    public interface CompletionCallback {
        void onComplete(boolean success, File file);
    }

    public final AtomicReference<ProgressListener> progressListener = new AtomicReference<>();
    public final AtomicReference<CompletionCallback> completionCallback = new AtomicReference<>();
    public List<String> urls;
    public final File file;
    public final LibraryItem item;

    public FileDownload(int priority, List<String> urls, File file, LibraryItem item) {
        super("Download " + file.getName());
        // Priority is the task's queue order: on a priority queue a lower number runs sooner.
        this.priority = priority;
        this.urls = urls;
        this.file = file;
        this.item = item;
    }

    /** Shows the message of the given string resource in a toast, on the main thread. */
    public static void showMessage(int message) {
        Context context = AppHolder.getInstance().context;
        UiUtilsKt.getHandler().post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        boolean success = false;
        // Iterates over a copy taken here, so later changes to urls do not affect this loop. An
        // IOException on one URL is logged and the next URL is tried.
        for (String url : new ArrayList<>(urls)) {
            try {
                fetch(url);
                success = true;
                break;
            } catch (IOException e) {
                AppLog.error("FileDownload", url, e);
            }
            // Cancelling stops before the next URL is tried, and no callback is made.
            if (cancelled) {
                return;
            }
        }
        if (cancelled) {
            return;
        }
        // done stays false on failure, so isDone reports true only after a success or a cancel.
        done = success;
        CompletionCallback callback = completionCallback.get();
        if (callback != null) {
            // One item's parts finish one at a time: each adds its bit to the item's flags.
            synchronized (item.flags) {
                callback.onComplete(success, file);
            }
        }
    }

    private void fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // A status of 400 or above fails this URL, and run moves on to the next one.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        long total = connection.getContentLengthLong();
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        long done = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                // Cancelling mid-stream throws, which skips the rename.
                if (cancelled) {
                    throw new IOException("Cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                ProgressListener listener = progressListener.get();
                if (listener != null) {
                    // getContentLengthLong gives -1 when the length is unknown, and max keeps
                    // total at least done. For example, after 8192 bytes of unknown length the
                    // listener gets (8192, 8192).
                    listener.onProgress(done, Math.max(total, done));
                }
            }
        }
        // The target file appears only once the whole body is written. A failed rename throws, so
        // run tries the next URL.
        if (!part.renameTo(file)) {
            throw new IOException("Cannot move " + part + " to " + file);
        }
    }
}
