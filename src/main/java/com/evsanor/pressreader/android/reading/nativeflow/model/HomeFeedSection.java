package com.evsanor.pressreader.android.reading.nativeflow.model;

import app.content.Section;
import app.content.Tag;

/** A section of the home feed: here, a tag's articles. */
public class HomeFeedSection extends Section {
    public final Tag tag;
    /** The kind of section: 6 opens the section's own screen, 7 a collection of the service. */
    public int type;

    public HomeFeedSection(Tag tag) {
        this.tag = tag;
        // The id is the tag's name, so two sections of one tag share an id.
        this.id = tag.name;
    }
}
