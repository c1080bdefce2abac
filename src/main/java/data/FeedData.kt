package data

/** The articles of a feed. */
class FeedData
