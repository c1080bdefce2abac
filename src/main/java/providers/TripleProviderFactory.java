package providers;

import javax.inject.Provider;

import api.ApiClient;
import app.feed.AuthViewModel;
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
        switch (id) {
            default: // app.feed.AuthViewModel (6)
                return new AuthViewModel((Database) first.get(), (ApiClient) second.get(), (Preferences) third.get());
        }
    }
}
