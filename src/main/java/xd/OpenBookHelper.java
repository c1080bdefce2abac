package xd;

/** Opens the books of the library (the library's view model holds it for its book entries). */
public class OpenBookHelper {
}
