package app.callbacks;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.concurrent.Callable;

import model.IssueInfo;

/** Builds an item's IssueInfo; with the local check it also tells whether the layout is on the device. */
public class IssueInfoSource implements Callable<IssueInfo> {

    public final LibraryItem item;
    public final boolean withLocalCheck;

    public IssueInfoSource(LibraryItem item, boolean withLocalCheck) {
        this.item = item;
        this.withLocalCheck = withLocalCheck;
    }

    @Override
    public IssueInfo call() {
        // With withLocalCheck false, isValid is never called and false is passed, whatever is on
        // the device.
        return new IssueInfo(item, withLocalCheck && item.isValid(item.getLayoutFile()));
    }
}
