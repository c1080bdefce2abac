/*
 * A dialog button handler that closes the dialog and then opens the service's URL through a view
 * intent, started from the router's activity.
 */
package payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

/** Opens the service's page where the user updates the payment details of a subscription. */
public final class SubscriptionPurchaseListener implements DialogInterface.OnClickListener {
    public final Router router;
    public final Service service;

    public SubscriptionPurchaseListener(Router router, Service service) {
        this.router = router;
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed whichever button was pressed, since which is not checked.
        dialog.dismiss();
        router.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(service.url)));
    }
}
