package common;

/** The value that a SAX parse is filling in, shared by the listeners of its elements. */
public class ParseState<T> {
    public T a;

    public ParseState(T value) {
        a = value;
    }
}
