package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

/** The filters that narrow a publications list (countries, languages, categories, regions), one button each. */
public class PublicationsFilterView extends LinearLayout {
    public PublicationsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the filters; a click hands the chosen one to the toolbar. */
    public void setFilters(List<NewspaperFilter> filters, PublicationsToolbar toolbar) {
        // Earlier buttons are removed first, so each call replaces the filters rather than adding
        // to them.
        removeAllViews();
        for (NewspaperFilter filter : filters) {
            Button button = new Button(getContext());
            button.setText(filter.title);
            // On a PublicationsListToolbar, this goes to its details listener when one is set.
            button.setOnClickListener(v -> toolbar.onFilterPicked(filter));
            addView(button);
        }
    }
}
