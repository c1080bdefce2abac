package com.evsanor.pressreader.android.core.catalog.bundles;

/** A publication's bundles. */
public class NewspaperBundleInfo {
}
