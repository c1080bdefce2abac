package caching;

import androidx.lifecycle.ViewModel;

import api.ApiClient;

/** The view model of the app's cache. */
public final class CacheViewModel extends ViewModel {

    public final ApiClient api;

    /**
     * SwitchingFactory id 2 makes it with the provided ApiClient.
     */
    public CacheViewModel(ApiClient api) {
        this.api = api;
    }
}
