/*
 * Reports RxJava errors from SearchViewModel2's streams into its two LiveData holders. The
 * constructor's kind chooses both the target and the mode: itemsData for 0 and 2, and
 * feedItemsData for 1 and for any other value. Every branch prints the stack trace and posts a
 * failure carrying the error_contacting_server string, which it reads through the view model's
 * resourceProvider.
 */
package app.feed;

import androidx.lifecycle.MutableLiveData;
import com.evsanor.yumasunandroid.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import common.Resource;

public final class ErrorConsumer implements Consumer {
    /**
     * Chooses the branch in accept. Any value other than 0, 1 or 2 falls to the default branch,
     * which writes feedItemsData.
     */
    public final int kind;
    public final SearchViewModel2 viewModel;

    public ErrorConsumer(SearchViewModel2 searchViewModel2, int i) {
        this.kind = i;
        this.viewModel = searchViewModel2;
    }

    @Override
    public final void accept(Object obj) {
        // Cases 0 and 1 post a fresh failure; cases 2 and 3 turn the current value into a failure that keeps its data
        switch (this.kind) {
            case 0: {
                SearchViewModel2 searchViewModel2 = this.viewModel;
                Throwable th = (Throwable) obj;
                // Every branch first checks the owning view model for null, so a null viewModel
                // throws here before anything is posted.
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                th.printStackTrace();
                // LiveData setValue must run on the main thread, so this consumer must be invoked
                // there. The posted error carries null data, so any items shown before are
                // dropped, unlike cases 2 and 3.
                searchViewModel2.itemsData.setValue(new Resource.Error<>(searchViewModel2.resourceProvider.getString(R.string.error_contacting_server), true, null, false, 12));
                return;
            }
            case 1: {
                SearchViewModel2 searchViewModel22 = this.viewModel;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel22, "this$0");
                th2.printStackTrace();
                searchViewModel22.feedItemsData.setValue(new Resource.Error<>(searchViewModel22.resourceProvider.getString(R.string.error_contacting_server), true, null, false, 12));
                return;
            }
            case 2: {
                SearchViewModel2 searchViewModel23 = this.viewModel;
                Throwable th3 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel23, "this$0");
                th3.printStackTrace();
                MutableLiveData liveData2 = searchViewModel23.itemsData;
                Object current = liveData2.getValue();
                // Requires itemsData to already hold a Resource. If it is still null, this check
                // throws and no failure is posted.
                Intrinsics.checkNotNull(current);
                Resource resource = (Resource) current;
                String message = searchViewModel23.resourceProvider.getString(R.string.error_contacting_server);
                Object latest = searchViewModel23.itemsData.getValue();
                Intrinsics.checkNotNull(latest);
                // The data passed to toFailure is read again from the same holder. With no set
                // between the two reads, it equals resource.getData(), so the failure keeps the
                // items already loaded.
                liveData2.setValue(resource.toFailure(message, true, ((Resource) latest).getData(), false));
                return;
            }
            // Does the same as case 2 but on feedItemsData. Negative kinds and kinds above 2 also
            // end up here.
            default: {
                SearchViewModel2 searchViewModel24 = this.viewModel;
                Throwable th4 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel24, "this$0");
                th4.printStackTrace();
                MutableLiveData liveData22 = searchViewModel24.feedItemsData;
                Object current2 = liveData22.getValue();
                Intrinsics.checkNotNull(current2);
                Resource resource2 = (Resource) current2;
                String message2 = searchViewModel24.resourceProvider.getString(R.string.error_contacting_server);
                Object latest2 = searchViewModel24.feedItemsData.getValue();
                Intrinsics.checkNotNull(latest2);
                liveData22.setValue(resource2.toFailure(message2, true, ((Resource) latest2).getData(), false));
                return;
            }
        }
    }
}
