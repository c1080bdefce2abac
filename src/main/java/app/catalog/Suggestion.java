package app.catalog;

/** An entry of the search suggestions. */
public abstract class Suggestion {

    /** A suggested query text. */
    public static class TextSuggestion extends Suggestion {
        /**
         * Fixed at construction; RecentSuggestion inherits it, so both kinds are read through
         * getText.
         */
        public final String text;

        public TextSuggestion(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** A query from the recent searches. */
    public static final class RecentSuggestion extends TextSuggestion {
        public RecentSuggestion(String text) {
            super(text);
        }
    }
}
