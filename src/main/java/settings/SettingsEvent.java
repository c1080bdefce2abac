package settings;

/** Posted when settings are changed; type tells which (0: tips and prompts reset). */
public class SettingsEvent {
    /**
     * Tells which setting changed; 0 is the tips and prompts reset.
     */
    public final int type;

    public SettingsEvent(int type) {
        this.type = type;
    }
}
