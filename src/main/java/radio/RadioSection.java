package radio;

import java.util.ArrayList;
import java.util.List;

/** A section of an issue read aloud: its articles' ids. */
public class RadioSection {
    /**
     * Article ids, in the order they are added.
     */
    public final List<String> articles = new ArrayList<>();
}
