/*
 * Shows the search suggestions in a vertical RecyclerView through a SuggestionsAdapter. The
 * listener given to setClickedListener receives a clicked suggestion's text and whether it is a
 * recent search. setSuggestions replaces the whole list each time.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.adapter.SuggestionsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.catalog.Suggestion;
import common.Resource;

/** The list of search suggestions; the listener hears the one picked. */
public class SearchSuggestionsView extends FrameLayout {
    private final SuggestionsAdapter adapter = new SuggestionsAdapter();

    public SearchSuggestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list);
    }

    public void setClickedListener(Listener listener) {
        // The method reference adapts this view's listener to the adapter's callback. Passing null
        // clears the adapter's listener.
        adapter.listener = listener == null ? null : listener::onSuggestionSelected;
    }

    public void setSuggestions(Resource<List<Suggestion>> suggestions) {
        // An empty list is passed instead of null because the adapter calls size on whatever list
        // it holds.
        adapter.submit(suggestions == null || suggestions.getData() == null ? new ArrayList<>() : suggestions.getData());
    }

    public interface Listener {
        void onSuggestionSelected(String text, boolean isRecentSearch);

        void onSuggestionsDismissed();
    }
}
