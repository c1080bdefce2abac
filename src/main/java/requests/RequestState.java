package requests;

import java.util.ArrayList;
import java.util.List;

/** State that a request and its answer's handler share: the ids the request carries (up to its capacity). */
public class RequestState {
    /**
     * Fixed at construction; the ids list does not check it.
     */
    public final int capacity;
    public final List<String> ids = new ArrayList<>();

    public RequestState(int capacity) {
        this.capacity = capacity;
    }
}
