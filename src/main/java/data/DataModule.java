package data;

/** The module of the app's data (its search repository). */
public final class DataModule {
}
