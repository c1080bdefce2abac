package app.translation;

/** Where a translation was asked for. */
public enum TranslationOrigin {
    /**
     * The only origin: a translation asked for from a text view.
     */
    TEXT_VIEW
}
