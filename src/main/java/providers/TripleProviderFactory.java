package providers;

import javax.inject.Provider;

import api.ApiClient;
import app.feed.AuthViewModel;
import app.feed.FeedViewModel;
import app.feed.HubViewModel;
import config.AppConfig;
import database.Database;
import preferences.Preferences;

/** Hands out a new instance of one type per call, chosen by id, made with the three providers it is given. */
@SuppressWarnings("rawtypes")
public final class TripleProviderFactory implements Provider {

    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final int id;

    public TripleProviderFactory(Provider first, Provider second, Provider third, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.id = id;
    }

    @Override
    public Object get() {
        // Any id other than 5 and 7 gives an AuthViewModel; each call builds a new instance.
        switch (id) {
            case 5: // app.feed.FeedViewModel
                // Id 5 uses none of the three providers.
                return new FeedViewModel();
            case 7: // app.feed.HubViewModel
                // The providers must give these types in this order, or the casts fail.
                return new HubViewModel((Database) first.get(), (ApiClient) second.get(), (AppConfig) third.get());
            default: // app.feed.AuthViewModel (6)
                return new AuthViewModel((Database) first.get(), (ApiClient) second.get(), (Preferences) third.get());
        }
    }
}
