package ep.odyssey

/** An issue opened in the reader, by its id. */
class Issue(val id: String)
