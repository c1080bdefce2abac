package messages;

/** Posted on the event bus to ask the screens to load their content again. */
public class ReloadMessage {
}
