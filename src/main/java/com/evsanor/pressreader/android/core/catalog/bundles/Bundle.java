package com.evsanor.pressreader.android.core.catalog.bundles;

/** A bundle of publications. */
public class Bundle {
}
