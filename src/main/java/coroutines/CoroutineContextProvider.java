package coroutines;

/** The coroutine contexts, as the object graph provides them. */
public final class CoroutineContextProvider {
}
