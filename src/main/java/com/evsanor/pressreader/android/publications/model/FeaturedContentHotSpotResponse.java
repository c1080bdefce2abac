package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** The featured content of a hot spot. */
public class FeaturedContentHotSpotResponse {

    /**
     * Never assigned here; it may be null, not just empty.
     */
    private List<FeaturedContent> items;

    public List<FeaturedContent> getItems() {
        return items;
    }
}
