package api;

/** The user's settings kept at the server. */
public final class SettingsApi {
    private SettingsApi() {
    }

    /** The settings as Gson reads them; defaults when the server has none. */
    public static class Settings {
        /**
         * Stays true when the server sends no value for it.
         */
        public boolean notifications = true;
        public String language;
    }
}
