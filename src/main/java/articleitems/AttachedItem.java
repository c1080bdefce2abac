package articleitems;

/** An item attached to a comment. */
public class AttachedItem {
}
