/*
 * The tools block under an article; its static click handler receives the block, the service, a
 * listener and the clicked view together.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

/** The tools under an article. */
public class ArticleToolsBlock {

    public static void handleClick(ArticleToolsBlock block, Service service, Listener listener, View view) {
    }

    public interface Listener {
    }
}
