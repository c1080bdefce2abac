package com.evsanor.pressreader.android.publications.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.catalog.Suggestion;
import app.menu.ClickDispatcher;

/** The search suggestions: a click hands the suggestion's text to the listener, and whether it is a recent query. */
public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.Holder> {
    public OnSuggestionClickListener listener;
    private List<Suggestion> items = new ArrayList<>();

    public void submit(List<Suggestion> items) {
        this.items = items;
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
        Suggestion suggestion = items.get(position);
        ((TextView) holder.itemView).setText(((Suggestion.TextSuggestion) suggestion).getText());
        holder.itemView.setOnClickListener(new ClickDispatcher(this, suggestion));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSuggestionClickListener {
        void onSuggestionClick(String text, boolean recent);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
