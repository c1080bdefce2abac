package com.evsanor.pressreader.android.documents;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import app.callbacks.PageNumberSaveTask;
import app.di.AppHolder;
import bus.EventBus;
import common.AsyncTaskBase;
import download.DownloadCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import qd.ReaderActivityRunnable;
import xa.UpdateNotifier;

/**
 * Reads an issue of the library (EXTRA_ISSUE_ID): its download while it goes on, then its pages
 * from the page the user was last on; each page turned to is saved as that page.
 */
public class DocumentReaderActivity extends Activity {

    public static final String EXTRA_ISSUE_ID = "issue_id";

    public LibraryItem mItem;
    public Integer pageNumber;
    public volatile boolean updatingState;
    public Dialog progressDialog;
    public BaseRenderView renderView;
    private final DownloadCallback update = new DownloadCallback(this);
    private final UpdateNotifier connection = new UpdateNotifier(update);
    private Disposable downloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = AppHolder.getInstance().libraryManager().getItem(getIntent().getStringExtra(EXTRA_ISSUE_ID));
        // Starts on the page the user was last on.
        pageNumber = mItem.currentPage;
        renderView = new BaseRenderView(this);
        renderView.onPageTurn = this::showPage;
        setContentView(renderView);
        // The download's end shows the page, as a change of connection does; heard from before the
        // check below, so that an end between the two is not missed.
        downloads = EventBus.instance.observe(LibraryManager.DownloadStatusEvent.class).filter(e -> e.item == mItem)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> update.onResult(true, true));
        if (mItem.isDownloaded()) {
            // findPage turns the saved number into a page the layout has.
            renderView.setCurrentPage(mItem.pageLayout.findPage(pageNumber));
        } else {
            // Not downloaded yet: the subscription above shows the page once the download ends.
            new ReaderActivityRunnable(this, 3).run();
        }
        connection.register(this);
        AppHolder.getInstance().analyticsService.showLibraryItem(this, mItem);
    }

    /** Shows the page of the issue nearest to the given number, and saves it as the page that the user is on. */
    public void showPage(int page) {
        // The shown page and the item's saved page both take the corrected number, so a tap past
        // the last page stays on a real one.
        pageNumber = mItem.currentPage = mItem.pageLayout.findPage(page);
        renderView.setCurrentPage(pageNumber);
        // Saved off the main thread, for the session's user.
        AsyncTaskBase.run(new PageNumberSaveTask(mItem, AppHolder.getInstance().getUserSession().userId, pageNumber));
    }

    @Override
    protected void onDestroy() {
        // Unregistered and disposed before super, so no event reaches the activity once it is
        // destroyed.
        connection.unregister(this);
        downloads.dispose();
        // A dialog still showing would leak its window with the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
