package context;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The user's context as the server last gave it; updates tells each new one. */
public class UserContext {
    /** True while a new context is being fetched. */
    public static volatile boolean isRefreshing;
    /**
     * Serialized so that several threads may emit at once. A subscriber only sees contexts emitted
     * after it subscribes.
     */
    public static final Subject<UserContext> updates = PublishSubject.<UserContext>create().toSerialized();
}
