package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.view.View;

import app.content.Article;

/** The stories related to an article. */
public class RelatedStoriesView {

    public interface StoryClickListener {
        void onStoryClick(Article article, View view);
    }
}
