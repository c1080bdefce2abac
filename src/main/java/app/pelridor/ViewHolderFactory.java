package app.pelridor;

import android.view.ViewGroup;

import holders.BaseViewHolder;

/** Makes the rows of a list of articles, by view type; the subclasses make those that they know. */
public class ViewHolderFactory {

    /**
     * Any type that reaches this base method is unknown; subclasses handle theirs first.
     */
    public BaseViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        throw new IllegalArgumentException("No row of type " + type);
    }
}
