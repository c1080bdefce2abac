package lc

/** A request to show a page of an issue: the article it starts from, if any. */
class PageRequest(val article: Article?) {
    /** An article and the section it is in. */
    class Article(val section: Section?)

    /** A section of an issue; content is null while it isn't loaded. */
    class Section(val content: Any?)
}
