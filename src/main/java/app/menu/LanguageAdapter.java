package app.menu;

import catalog.Language;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** The languages that a list can be narrowed to. */
public class LanguageAdapter {
    public NewspaperFilter filter;
    public OnLanguageClickListener listener;

    /**
     * Called with the language picked and a filter to narrow the list by.
     */
    public interface OnLanguageClickListener {
        void onLanguageClick(Language language, NewspaperFilter filter);
    }
}
