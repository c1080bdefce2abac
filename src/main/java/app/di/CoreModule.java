package app.di;

/** The module of the app's core (its policies and database). */
public final class CoreModule {
}
