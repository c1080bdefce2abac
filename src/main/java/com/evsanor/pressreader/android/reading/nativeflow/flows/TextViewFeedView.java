/*
 * A frame for an issue's feed text holding a translation badge and a DataProvider, both null until
 * set from outside; the provider's getCurrentIssue supplies the issue as an untyped object.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView;

import kotlin.jvm.internal.Ref;

/** The text view of an issue's feed. */
public class TextViewFeedView extends FrameLayout {
    public TranslationBadgeView translationBadgeView;
    public DataProvider dataProvider;

    public TextViewFeedView(Context context) {
        super(context);
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public static void handleImageClick(Ref.ObjectRef image, TextViewFeedView view, ImageView imageView, View clicked) {
    }

    public interface DataProvider {
        Object getCurrentIssue();
    }
}
