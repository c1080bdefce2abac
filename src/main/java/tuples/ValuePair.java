package tuples;

/** Two values carried together through a stream. */
public class ValuePair<A, B> {
    /**
     * Final references only: the values themselves may still change.
     */
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
