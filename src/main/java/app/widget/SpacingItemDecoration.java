package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Puts a space under each item of a list, but under the views of the excluded classes. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    /**
     * Public and mutable; checked again at each layout of an item.
     */
    public List<Class> excludedViews = new ArrayList<>();

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Exact class match: a subclass of an excluded class still gets the spacing.
        outRect.bottom = excludedViews.contains(view.getClass()) ? 0 : spacing;
    }
}
