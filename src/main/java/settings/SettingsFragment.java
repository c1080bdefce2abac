/*
 * Settings fragment holding a Conductor router for dialogs, a page controller for outward
 * navigation, the list of bundle products and a view model with the subscription config. The view
 * model is created with the fragment and returned by settingsViewModel, so every caller shares one
 * instance.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import bundleproducts.BundleProduct;

/** The settings screen: subscriptions and bundle products. */
public class SettingsFragment extends Fragment {
    public Router dialogRouter;
    public final PageController pageController = new PageController();
    public final List<BundleProduct> bundleProducts = new ArrayList<>();
    private final ViewModel viewModel = new ViewModel();

    public ViewModel settingsViewModel() {
        return viewModel;
    }

    public static final class ViewModel {
        public final Config config = new Config();
    }

    public static final class Config {
        /**
         * Starts empty instead of null; hasSubscriptionsPage starts false.
         */
        public String subscriptionUrl = "";
        public boolean hasSubscriptionsPage;
    }

    /** Opens the pages that the settings link to. */
    public static class PageController {
        public void openUrl(Activity activity, String url) {
            // Hands the URL to whichever app handles ACTION_VIEW; this throws
            // ActivityNotFoundException when none does.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        public void openSubscriptions(Router router, Bundle args) {
        }

        public void showPurchase(Router router, Service service, Object product, Object paymentOption, int requestCode) {
        }
    }
}
