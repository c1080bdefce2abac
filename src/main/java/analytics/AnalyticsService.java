package analytics;

/** The analytics service that hands each screen and reading event to every tracker (app.analytics2.ReaderEventListenerAggregator). */
public interface AnalyticsService {
}
