/*
 * Dialog listener that, when clicked, removes its product from the fragment's bundleProducts list;
 * removal goes by equals and drops only the first match.
 */
package settings;

import android.content.DialogInterface;

import bundleproducts.BundleProduct;

/** Cancels a bundle product once the user confirms. */
public final class CancelBundleProductListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final BundleProduct product;

    public CancelBundleProductListener(SettingsFragment fragment, BundleProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.bundleProducts.remove(product);
    }
}
