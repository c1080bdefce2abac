package app.di;

import settings.ClientConfig;

/** The module of the client's configuration; the graph hands it on as the ClientConfig. */
public final class ClientConfigModule extends ClientConfig {
}
