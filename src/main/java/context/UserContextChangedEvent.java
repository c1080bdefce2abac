package context;

/** Posted on the event bus once a new {@link UserContext} has been handed out. */
public class UserContextChangedEvent {
}
