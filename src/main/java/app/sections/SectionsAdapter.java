package app.sections;

import app.content.Section;

/** The sections of an issue. */
public class SectionsAdapter {

    /**
     * Receives the section of the entry clicked.
     */
    public interface OnSectionClickListener {
        void onSectionClick(Section section);
    }
}
