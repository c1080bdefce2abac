package state;

import consent.ConsentState;

/** The app's state beyond any screen: the user's consent and the hotspot the user reads at. */
public final class AppState {

    /**
     * The one app-wide state; it lives as long as the process.
     */
    public static final AppState INSTANCE = new AppState();
    /** The service that the app's general tasks run for (config.AppConfig.General); nothing sets it while they are off. */
    public static com.evsanor.pressreader.android.core.Service current;

    public final ConsentState consent = new ConsentState();
    /**
     * The object is final and only its fields change, so held references stay current.
     */
    public final Hotzone hotzone = new Hotzone();

    /** The hotspot (a venue that offers reading) the user is at; its fields are null at none. */
    public static class Hotzone {
        public String hotspotId;
        public String industry;
    }
}
