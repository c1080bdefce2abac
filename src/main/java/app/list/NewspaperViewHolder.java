package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A publication of a list of publications. */
public class NewspaperViewHolder extends RecyclerView.ViewHolder {
    public NewspaperViewHolder(View itemView) {
        // Keeps no references to child views beyond the item view.
        super(itemView);
    }
}
