package common;

import data.ValueHolder;
import mastheads.Masthead;

/** Turns a masthead into a stream item, as bloomfilter.CallbackDispatcher.MASTHEAD_ASSIGNER takes it. */
public final class MastheadConverter {

    private MastheadConverter() {
    }

    public static ValueHolder<Masthead> convert(Masthead masthead) {
        // Each call makes a new holder.
        return new ValueHolder<>(masthead);
    }
}
