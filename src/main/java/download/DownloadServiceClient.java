/*
 * Talks to the download service through Messengers. bind starts the connection, the connection
 * object stores the service Messenger once it is up, and the start and stop methods send item
 * commands through it. Replies arrive on IncomingHandler, which turns progress messages into UI
 * updates for the matching library item views held by the listener.
 */
package download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.Timer;
import java.util.TimerTask;

import ti.MyLibraryItemView;

import xd.MyLibraryGroupItem;
import xd.MyLibraryProgressBinder;
import xd.ProgressUpdateTask;

import app.ui.utils.UiUtilsKt;

public class DownloadServiceClient implements DownloadController {
    public interface ProgressListener {

    }

    public Messenger serviceMessenger;
    /**
     * The handler is created with this field, so it uses the Looper of the thread that constructs
     * this client, and that thread must have one.
     */
    public final Messenger replyMessenger = new Messenger(new IncomingHandler());
    public final ServiceConnection connection = new DownloadServiceConnection(this);
    public ProgressListener listener;
    /**
     * Set from bindService's result, so a failed bind lets the next bind call try again.
     */
    public volatile boolean bound;
    public final Context context;

    public DownloadServiceClient(Context context) {
        this.context = context;
    }

    @Override
    public void startDownload(final long itemId) {
        // Read once into a local, so a disconnect cannot null it between the check and the send.
        Messenger messenger = serviceMessenger;
        if (messenger == null) {
            // Неожиданно, ещё не подключились. подключаемся если ещё не подключены
            bind();
            //через секунду повторяем попытку
            Timer timer = new Timer();
            // Retries every second with a new Timer each time, whose thread ends once it has run,
            // and keeps retrying until the service connects.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    startDownload(itemId);
                }
            }, 1000);
        }
        else {
            // The item id travels in arg1 as an int, so only its low 32 bits reach the service.
            try {
                // 3: start downloading the item
                Message msg = Message.obtain(null, 3, (int)itemId, 0);
                messenger.send(msg);
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopDownload(long itemId) {
        Messenger messenger = serviceMessenger;
        // Without a connection the stop request is dropped, unlike startDownload, which binds and
        // retries.
        if (messenger == null) return;
        try {
            // 4: stop downloading the item
            Message msg = Message.obtain(null, 4, (int)itemId, 0);
            messenger.send(msg);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void bind() {
        if (!bound) {
            bound = context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 5: download progress for the item id in arg1
            if (msg.what == 5) {
                if (listener != null) {
                    // arg1 is widened back to long here to compare with each view's downloadId.
                    long id = msg.arg1;
                    // The listener must be a ProgressHandler, since it is cast without a check.
                    MyLibraryProgressBinder.ProgressHandler handler = (MyLibraryProgressBinder.ProgressHandler) listener;
                    for (int i = 0; i < handler.entries.size(); i++) {
                        MyLibraryProgressBinder.ViewEntry entry = handler.entries.valueAt(i);
                        MyLibraryItemView view = entry.viewRef.get();
                        MyLibraryGroupItem groupItem;
                        if (view != null) {
                            groupItem = view.getMyLibraryGroupItem();
                        } else {
                            groupItem = null;
                        }
                        LibraryItem groupLibraryItem;
                        // Only views still present, holding a group item whose item matches the
                        // id, get a ProgressUpdateTask posted to the shared UI handler.
                        if (groupItem != null && (groupLibraryItem = groupItem.item) != null && groupLibraryItem.downloadId == id) {
                            UiUtilsKt.getHandler().post(new ProgressUpdateTask(entry, id));
                        }
                    }
                }
            }
            else {
                super.handleMessage(msg);
            }
        }
    }


}
