package bundleproducts;

/** A bundle the user is subscribed to. */
public class BundleProduct {
}
