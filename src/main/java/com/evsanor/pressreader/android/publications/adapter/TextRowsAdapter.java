/*
 * Keeps the items in a list and shows each one in a padded TextView built in code, leaving binding
 * to subclasses. submit swaps the whole list and redraws every row.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items shown one plain text row each; the subclass binds an item's row. */
public abstract class TextRowsAdapter<T> extends RecyclerView.Adapter<TextRowsAdapter.Holder> {
    protected List<T> items = new ArrayList<>();

    public void submit(List<T> items) {
        // The caller's list is kept as given, not copied. It must not be null, since getItemCount
        // calls size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // These padding values are pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
