package functions;

import io.reactivex.functions.Function;

/** Hands on the value it was made with, whatever it is applied to. */
public class CapturedValueFunction implements Function<Object, Object> {
    private final Object value;

    public CapturedValueFunction(Object value) {
        this.value = value;
    }

    @Override
    public Object apply(Object ignored) {
        // Returns the same object every time, whatever came in.
        return value;
    }
}
