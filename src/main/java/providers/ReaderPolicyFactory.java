package providers;

/** The reader policy factory, as the object graph provides it. */
public final class ReaderPolicyFactory {
}
