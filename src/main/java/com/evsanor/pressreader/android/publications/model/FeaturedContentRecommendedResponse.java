package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** The publications that the server recommends, in their order. */
public class FeaturedContentRecommendedResponse {

    /**
     * Never assigned here; it may be null, not just empty.
     */
    private List<FeaturedContent.FeaturedContentPublication> items;

    public List<FeaturedContent.FeaturedContentPublication> getItems() {
        return items;
    }
}
