package app.feed;

import androidx.lifecycle.ViewModel;

import api.ApiClient;

/** The view model of the feed's media. */
public final class MediaViewModel extends ViewModel {

    public final ApiClient api;

    /**
     * The client is supplied by the caller; the model creates none.
     */
    public MediaViewModel(ApiClient api) {
        this.api = api;
    }
}
