package app.tags;

/** The tags of an article. */
public class TagsView {

    /**
     * Receives the text of the tag clicked.
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
