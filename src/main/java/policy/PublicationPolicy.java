package policy;

import providers.ReaderPolicyFactory;

/** The publication policy, made with the reader policy factory. */
public final class PublicationPolicy {

    public final ReaderPolicyFactory readerPolicyFactory;

    /**
     * Keeps the factory it is given; nothing is made here.
     */
    public PublicationPolicy(ReaderPolicyFactory readerPolicyFactory) {
        this.readerPolicyFactory = readerPolicyFactory;
    }
}
