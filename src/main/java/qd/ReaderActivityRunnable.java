package qd;

import android.app.ProgressDialog;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.yumasunandroid.R;

/** A step of the reader posted to its UI thread; kind picks the step (3: show the download). */
public final class ReaderActivityRunnable implements Runnable {

    public final DocumentReaderActivity activity;
    public final int kind;

    public ReaderActivityRunnable(DocumentReaderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The issue is not downloaded yet: its download is shown until it is.
                if (activity.progressDialog == null) {
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setMessage(activity.getString(R.string.reader_downloading));
                    activity.progressDialog = dialog;
                }
                activity.progressDialog.show();
                break;
        }
    }
}
