package tracking;

/** A screen that reports its views. */
public class TrackingFragment {
}
