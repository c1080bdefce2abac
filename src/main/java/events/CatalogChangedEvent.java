package events;

/** Posted when a service's catalog has been saved anew. */
public final class CatalogChangedEvent {
}
