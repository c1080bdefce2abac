package modules;

/** The module of the app's services (server client, preferences, analytics). */
public final class ServiceModule {
}
