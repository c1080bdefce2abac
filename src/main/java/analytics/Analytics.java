package analytics;

/** The analytics of search, sponsor and reader events that the object graph provides (app.analytics2.AnalyticsTracker). */
public interface Analytics {
}
