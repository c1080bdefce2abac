package config;

/** The app's build-time configuration: which parts are switched on. */
public class AppConfig {

    public final Catalog catalog = new Catalog();

    public static class Catalog {
        public boolean enabled = true;
    }
}
