package elements;

/** An element with nothing to show, standing for one that failed to load. */
public class EmptyElement {
}
