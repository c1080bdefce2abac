package policy;

/** A policy of the app's core, as the object graph provides it. */
public final class ReaderPolicy {
}
