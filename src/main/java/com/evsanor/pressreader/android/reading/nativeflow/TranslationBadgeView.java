package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.view.View;

/** The badge of a translated text. */
public class TranslationBadgeView extends View {
    public TranslationBadgeView(Context context) {
        // Only the code constructor exists, so it can't be inflated from XML.
        super(context);
    }
}
