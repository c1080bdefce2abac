package com.evsanor.pressreader.android.reading.nativeflow.flows;

import java.util.HashSet;
import java.util.Set;

import app.content.Section;

/** A section of a flow that expands and loads on demand. */
public class CategoryView {
    public Section section;
    public SectionStates sectionStates = new SectionStates();

    public Section getSection() {
        return section;
    }

    public static final class SectionStates {
        /**
         * Sets of section ids: adding an id twice changes nothing.
         */
        public final Set<String> expandedIds = new HashSet<>();
        public final Set<String> loadedIds = new HashSet<>();
    }
}
