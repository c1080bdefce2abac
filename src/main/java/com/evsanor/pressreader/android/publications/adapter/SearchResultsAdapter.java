package com.evsanor.pressreader.android.publications.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The titles found by a search; showing the last one asks for more (the next page), after the layout. */
public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.Holder> {
    private List<String> titles = new ArrayList<>();
    private final Runnable onEndReached;

    public SearchResultsAdapter(Runnable onEndReached) {
        this.onEndReached = onEndReached;
    }

    public void submit(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(titles.get(position));
        if (position == titles.size() - 1) {
            holder.itemView.post(onEndReached);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
