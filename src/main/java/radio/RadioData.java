package radio;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** An issue read aloud: its sections, and where the account's listening stands. */
public class RadioData {
    public final List<RadioSection> sections = new ArrayList<>();
    public Service service;
    /**
     * Both positions start at 0.
     */
    public int currentArticle;
    public int currentSection;
    /**
     * A set, so an article opened twice is kept once.
     */
    public final Set<String> openedArticles = new HashSet<>();
}
