package events;

/** Posted when the featured publications of the catalog have been stored. */
public class FeaturedContentUpdatedEvent {
}
