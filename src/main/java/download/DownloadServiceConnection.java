/*
 * Completes the client's link to the download service. On connect it wraps the binder in a
 * Messenger, stores it on the client and registers the client's reply Messenger. On disconnect it
 * clears the stored Messenger.
 */
package download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloadServiceConnection implements ServiceConnection {
    public final DownloadServiceClient owner;

    public DownloadServiceConnection(DownloadServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {
        owner.serviceMessenger = new Messenger(service);
        try {
            // 1: register this client to receive replies
            Message msg = Message.obtain(null, 1);
            msg.replyTo = owner.replyMessenger;
            owner.serviceMessenger.send(msg);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // With the Messenger cleared, startDownload goes back to binding and retrying, and
        // stopDownload does nothing.
        owner.serviceMessenger = null;
    }
}
