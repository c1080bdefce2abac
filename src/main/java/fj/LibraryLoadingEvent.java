package fj;

/** Posted when the library starts loading its items; the library's view model shows it loading. */
public class LibraryLoadingEvent {
}
