/*
 * An RxJava Action whose kind chooses between two jobs on a HubViewModel. Kind 0 reloads the hub
 * list. Any other kind fetches the current service's thumbnail and logo URLs and stores them on
 * the model.
 */
package app.feed;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import app.di.AppHolder;
import services.ServiceImages;

public final class HubRefreshTask implements Action {
    public final int kind;
    public final HubViewModel owner;

    public HubRefreshTask(HubViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HubViewModel owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Reloads with the query held in the books loader's filter, the same call that
                // HubViewModel.refresh makes.
                owner.loadMore(owner.booksLoader.filter.query);
                return;
            }
            default: {
                HubViewModel owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
                // With no current service, both URLs keep their previous values.
                if (service != null) {
                    // blockingGet holds the calling thread until the URL arrives and rethrows any
                    // failure from run. A null thumbnail then fails the check below.
                    Object thumbnailUrl = ServiceImages.getThumbnailUrl(service).blockingGet();
                    Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                    owner.thumbnailUrl = (String) thumbnailUrl;
                    // The logo URL is not null-checked, so it may be stored as null while the
                    // thumbnail cannot be.
                    owner.logoUrl = (String) ServiceImages.getLogoUrl(service).blockingGet();
                }
                return;
            }
        }
    }
}
