/*
 * Builds one of four view models on each get(), picking the class by id and casting what the two
 * held providers return to the argument types of that class's constructor.
 */
package factories;

import javax.inject.Provider;

import client.Client;
import database.Database;
import events.EventViewModel;
import files.FileRepository;
import app.feed.SearchViewModel;
import library.LibraryViewModel;
import config.AppConfig;
import search.SearchRepository;
import session.SessionViewModel;
import settings.ClientConfig;

/** Hands out a new instance of one type per call, chosen by id, made with the two providers it is given. */
@SuppressWarnings("rawtypes")
public final class DualProviderFactory implements Provider {

    public final Provider first;
    public final Provider second;
    /**
     * Selects the class that get() builds: 0, 7 and 9 as listed in get(), and any other value
     * builds an EventViewModel.
     */
    public final int id;

    public DualProviderFactory(Provider first, Provider second, int id) {
        this.first = first;
        this.second = second;
        this.id = id;
    }

    /**
     * Uses id 0, so each get() of the returned factory makes a new SessionViewModel from the
     * client and the config.
     */
    public static DualProviderFactory createSessionViewModel(Provider<Client> client, Provider<ClientConfig> config) {
        return new DualProviderFactory(client, config, 0);
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: // session.SessionViewModel
                return new SessionViewModel((Client) first.get(), (ClientConfig) second.get());
            case 7: // library.LibraryViewModel
                return new LibraryViewModel((FileRepository) first.get(), (Database) second.get());
            case 9: // app.feed.SearchViewModel
                // For this id, first is not read: a new SearchRepository is made on each call, and
                // only second supplies the AppConfig.
                return new SearchViewModel(new SearchRepository(), (AppConfig) second.get());
            default: // events.EventViewModel (2)
                return new EventViewModel((Database) first.get(), (FileRepository) second.get());
        }
    }
}
