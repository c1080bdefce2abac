package common;

/** The value that a SAX parse is filling in, shared by the listeners of its elements. */
public class ParseState<T> {
    /**
     * The field is public and mutable so that each element's listener can set it.
     */
    public T value;

    /**
     * The value stays null until a listener sets it.
     */
    public ParseState() {
    }

    public ParseState(T value) {
        this.value = value;
    }
}
