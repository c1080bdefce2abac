package com.evsanor.pressreader.android.reading.nativeflow;

import com.bluelinelabs.conductor.Router;

/** The reading flow, with its own router when it has one. */
public class NativePelriDor {
    /**
     * Null until a router is set.
     */
    public Router router;
}
