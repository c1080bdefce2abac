package com.evsanor.pressreader.android.publications.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import app.catalog.Suggestion;
import app.menu.ClickDispatcher;

/** The search suggestions: a click hands the suggestion's text to the listener, and whether it is a recent query. */
public class SuggestionsAdapter extends TextRowsAdapter<Suggestion> {
    public OnSuggestionClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Every suggestion must be a TextSuggestion; any other kind throws at the cast below.
        Suggestion suggestion = items.get(position);
        ((TextView) holder.itemView).setText(((Suggestion.TextSuggestion) suggestion).getText());
        // A new dispatcher on each bind, so a reused row clicks with its current suggestion.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, suggestion));
    }

    public interface OnSuggestionClickListener {
        void onSuggestionClick(String text, boolean recent);
    }
}
