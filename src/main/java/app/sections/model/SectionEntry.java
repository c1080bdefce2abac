package app.sections.model;

import app.content.Section;

/** An entry of the sections list. */
public class SectionEntry {
    /**
     * Fixed at construction; the entry shows this section.
     */
    public final Section section;

    public SectionEntry(Section section) {
        this.section = section;
    }
}
