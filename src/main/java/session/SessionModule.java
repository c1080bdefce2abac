package session;

import client.Client;

/** The module of the session; the graph hands it on as the Client. */
public final class SessionModule extends Client {
}
