/*
 * Holds the article the pager shows now; getCurrentArticle returns it as set, null until assigned.
 */
package com.evsanor.pressreader.android.reading.nativeflow.articlesview;

import app.content.Article;

/** A pager of articles. */
public class ArticlesView {
    public Article currentArticle;

    public Article getCurrentArticle() {
        return currentArticle;
    }
}
