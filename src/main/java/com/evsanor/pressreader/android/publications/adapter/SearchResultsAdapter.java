package com.evsanor.pressreader.android.publications.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

/** The titles found by a search; showing the last one asks for more (the next page), after the layout. */
public final class SearchResultsAdapter extends TextRowsAdapter<String> {
    private final Runnable onEndReached;

    public SearchResultsAdapter(Runnable onEndReached) {
        this.onEndReached = onEndReached;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        if (position == items.size() - 1) {
            // Posted rather than run during binding, so the next page may change items and notify
            // this adapter once the layout is done.
            holder.itemView.post(onEndReached);
        }
    }
}
