package toolbar;

/** An event of a publications toolbar. */
public class ToolbarEvent {
}
