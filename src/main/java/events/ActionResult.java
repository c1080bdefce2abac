package events;

/** Whether an action at the server succeeded. */
public class ActionResult {
    /**
     * False until set, so an unset result reads as a failure.
     */
    public boolean success;
}
