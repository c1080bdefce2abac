package com.evsanor.pressreader.android.documents;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import app.di.AppHolder;
import download.DownloadCallback;
import qd.ReaderActivityRunnable;
import xa.UpdateNotifier;

/**
 * Reads an issue of the library (EXTRA_ISSUE_ID): its download while it goes on, then its pages
 * from the page the user was last on.
 */
public class DocumentReaderActivity extends Activity {

    public static final String EXTRA_ISSUE_ID = "issue_id";

    public LibraryItem mItem;
    public Integer pageNumber;
    public volatile boolean updatingState;
    public Dialog progressDialog;
    public BaseRenderView renderView;
    private final UpdateNotifier connection = new UpdateNotifier(new DownloadCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = AppHolder.getInstance().libraryManager().getItem(getIntent().getStringExtra(EXTRA_ISSUE_ID));
        pageNumber = mItem.currentPage;
        renderView = new BaseRenderView(this);
        setContentView(renderView);
        if (mItem.isDownloaded()) {
            renderView.setCurrentPage(mItem.pageLayout.findPage(pageNumber));
        } else {
            new ReaderActivityRunnable(this, 3).run();
        }
        connection.register(this);
    }

    @Override
    protected void onDestroy() {
        connection.unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
