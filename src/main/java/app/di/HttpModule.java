package app.di;

import http.HttpConfig;

/** The module of the HTTP configuration; the graph hands it on as the HttpConfig. */
public final class HttpModule extends HttpConfig {
}
