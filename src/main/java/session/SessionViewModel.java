package session;

import androidx.lifecycle.ViewModel;

import client.Client;
import settings.ClientConfig;

/** The view model of the session: its client and the client's configuration. */
public final class SessionViewModel extends ViewModel {

    public final Client client;
    public final ClientConfig config;

    /**
     * Keeps the client and configuration it is given for its whole life.
     */
    public SessionViewModel(Client client, ClientConfig config) {
        this.client = client;
        this.config = config;
    }
}
