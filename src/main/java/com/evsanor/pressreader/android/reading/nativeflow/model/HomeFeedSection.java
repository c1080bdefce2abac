package com.evsanor.pressreader.android.reading.nativeflow.model;

import app.content.Section;
import app.content.Tag;

/** A section of the home feed: here, a tag's articles. */
public class HomeFeedSection extends Section {
    public final Tag tag;

    public HomeFeedSection(Tag tag) {
        this.tag = tag;
        this.id = tag.name;
    }
}
