package logging;

/** Reports the app's unexpected errors; here they go to the app's log. */
public class ErrorLogger {

    /**
     * The class is not final, so a subclass may report errors elsewhere.
     */
    public void report(Throwable error) {
        AppLog.error("ErrorLogger", error);
    }
}
