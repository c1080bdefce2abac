package settings;

import java.util.LinkedHashSet;
import java.util.Set;

/** The regions picked in the publications' filter. */
public final class FilterStorage {
    private final Set<String> selected = new LinkedHashSet<>();

    /**
     * Hands out the live set, not a copy, so callers' changes alter the stored picks.
     */
    public Set<String> getSelected() {
        return selected;
    }
}
