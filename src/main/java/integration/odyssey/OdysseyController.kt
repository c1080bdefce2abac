package integration.odyssey

/** The reader engine's controller that rows may draw pages with; the search results hand none. */
class OdysseyController
