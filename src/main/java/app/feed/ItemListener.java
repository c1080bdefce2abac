/*
 * Callbacks that a feed item uses to open a newspaper or a section.
 */
package app.feed;

import app.content.Section;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/** What a feed item opens. */
public interface ItemListener {
    void openNewspaper(NewspaperInfo newspaperInfo, boolean fromFeed);

    void openSection(Section section);
}
