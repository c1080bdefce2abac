package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** The regions that a list of publications can be narrowed to. */
public final class RegionsInfo {
    public final List<String> regions;

    /**
     * Kept as passed, not copied; may be null.
     */
    public RegionsInfo(List<String> regions) {
        this.regions = regions;
    }
}
