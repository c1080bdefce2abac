/*
 * Adds back, search and mode buttons in code to the publications toolbar, and reroutes picked
 * filters. The mode button switches mode between Grid and List, relabels itself with the mode a
 * click would switch to, and tells detailsListener. When detailsListener is set, a picked filter
 * goes to it and the list narrows in place. Otherwise the parent handles the filter through the
 * click dispatcher. bindFilter only sets the title.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ListMode;
import com.evsanor.yumasunandroid.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The toolbar of a publications list screen: back, the title and filters, search, and the switch
 * between grid and list mode. A filter chosen here narrows the list in place (details listener).
 */
public class PublicationsListToolbar extends PublicationsToolbar {
    public final Button backButton;
    public final Button searchIcon;
    public final Button modeButton;
    public DetailsListener detailsListener;
    /**
     * Starts as Grid to match the list-mode label set below.
     */
    public ListMode mode = ListMode.Grid;
    public List menuOptions;
    public Object popup;

    public PublicationsListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new Button(context);
        backButton.setId(R.id.publications_toolbar_back);
        backButton.setText(R.string.back);
        // Index 0 puts back ahead of the title, which the parent added in its constructor. Search
        // and mode are appended after the title.
        addView(backButton, 0);
        searchIcon = new Button(context);
        searchIcon.setId(R.id.publications_toolbar_search);
        searchIcon.setText(R.string.search);
        addView(searchIcon);
        modeButton = new Button(context);
        modeButton.setId(R.id.publications_toolbar_mode);
        // The label names the mode a click switches to, so in Grid it offers list mode.
        modeButton.setText(R.string.list_mode);
        modeButton.setOnClickListener(v -> {
            // mode is flipped first so that the label and the listener both see the new value.
            // With no listener, only the button changes.
            mode = mode == ListMode.Grid ? ListMode.List : ListMode.Grid;
            modeButton.setText(mode == ListMode.Grid ? R.string.list_mode : R.string.grid_mode);
            if (detailsListener != null) {
                detailsListener.onModeChanged(mode);
            }
        });
        addView(modeButton);
    }

    public void setSearchIconVisible(boolean visible) {
        // GONE also frees the icon's space, so the mode button moves over.
        searchIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(Function0<Unit> action) {
        backButton.setOnClickListener(v -> action.invoke());
    }

    public void setDetailsListener(DetailsListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    /** Shows the filter alone, before the feed has loaded. */
    public void bindFilter(Object dataSource, NewspaperFilter filter, List items, Object unused) {
        title.setText(filter.title);
    }

    @Override
    public void onFilterPicked(NewspaperFilter filter) {
        if (detailsListener != null) {
            detailsListener.onFilterChanged(filter);
        } else {
            super.onFilterPicked(filter);
        }
    }

    public interface DetailsListener {
        void onFilterChanged(NewspaperFilter filter);

        /**
         * The default does nothing, so implementers need only the filter-change and mode
         * callbacks.
         */
        default void onFilterReset(NewspaperFilter filter) {
        }

        void onModeChanged(ListMode mode);
    }

    public interface Listener extends PublicationsToolbar.Listener, DetailsListener {
    }
}
