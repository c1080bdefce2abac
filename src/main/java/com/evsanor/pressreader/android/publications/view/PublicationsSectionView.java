package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.DateFormat;
import java.util.List;

/** A publication's issues, one button a date in the given order; a click goes to the listener. */
public class PublicationsSectionView extends LinearLayout {

    public PublicationsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIssues(List<IssueDateInfo> issues, Listener listener) {
        removeAllViews();
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        for (IssueDateInfo issue : issues) {
            Button button = new Button(getContext());
            button.setText(format.format(issue.date));
            button.setOnClickListener(v -> listener.onIssueClicked(issue));
            addView(button);
        }
    }

    public interface Listener {
        void onIssueClicked(IssueDateInfo issue);
    }
}
