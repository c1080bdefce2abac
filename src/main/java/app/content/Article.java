package app.content;

import model.IssueInfo;

/** An article, with the issue that it is in. */
public class Article {
    /**
     * Mutable and unset by default, so it is null until assigned.
     */
    public IssueInfo issueInfo;
}
