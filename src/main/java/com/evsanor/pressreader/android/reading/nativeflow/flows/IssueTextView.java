/*
 * A frame for an issue's text whose CompositeDisposable gathers its subscriptions so they can be
 * disposed of together.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.widget.FrameLayout;

import io.reactivex.disposables.CompositeDisposable;

/** The text view of an issue. */
public class IssueTextView extends FrameLayout {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public IssueTextView(Context context) {
        super(context);
    }
}
