package events;

/** The catalog's publications changed, as the publications' search hears it. */
public final class CatalogChangedEvent extends PublicationsChangedEvent {
}
