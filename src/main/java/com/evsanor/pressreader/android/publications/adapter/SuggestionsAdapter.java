package com.evsanor.pressreader.android.publications.adapter;

/** The search suggestions. */
public class SuggestionsAdapter {
    public OnSuggestionClickListener listener;

    public interface OnSuggestionClickListener {
        void onSuggestionClick(String text, boolean recent);
    }
}
