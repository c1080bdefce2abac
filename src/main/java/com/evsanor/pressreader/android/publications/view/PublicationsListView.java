package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.localstore.ListMode;

import java.util.List;

import app.menu.PublicationsAdapter;

/**
 * A list of publications in grid or list mode; the listener hears when the list's end is in view
 * (scrolled to, or a page that doesn't fill it laid out), to load the next page.
 */
public class PublicationsListView extends FrameLayout {
    /**
     * The number of columns in grid mode; setMode builds its GridLayoutManager with this many
     * spans.
     */
    public static final int GRID_SPAN = 3;

    private final RecyclerView itemsRecycler;
    private final PublicationsAdapter adapter = new PublicationsAdapter();
    private Listener listener;

    public PublicationsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsRecycler = new RecyclerView(context);
        // With padding not clipping, the top offset from setTopOffset leaves room above the first
        // row, and rows still scroll up under it.
        itemsRecycler.setClipToPadding(false);
        itemsRecycler.setAdapter(adapter);
        addView(itemsRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Grid is the starting mode, so the adapter's mode and the layout manager agree before any
        // setMode call.
        setMode(ListMode.Grid);
        itemsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A false canScrollVertically(1) means the bottom is in view. RecyclerView also
                // calls onScrolled with dx and dy at 0 after a layout, so a short page reaches the
                // listener too. It can hear this many times for one end.
                if (listener != null && !recyclerView.canScrollVertically(1)) {
                    listener.onScrolledToEnd(PublicationsListView.this);
                }
            }
        });
    }

    public RecyclerView getItemsRecycler() {
        return itemsRecycler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMode(ListMode mode) {
        adapter.mode = mode;
        // A new layout manager takes the old one's place, so a change of mode starts the list
        // again at its top.
        itemsRecycler.setLayoutManager(mode == ListMode.Grid ? new GridLayoutManager(getContext(), GRID_SPAN) : new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
    }

    /** Whether the list is of held issues, whose latest dates show. */
    public void setHaveIssues(Boolean haveIssues) {
        adapter.haveIssues = haveIssues;
        adapter.notifyDataSetChanged();
    }

    public void setTopOffset(int offset) {
        // Only the top padding changes; the left, right and bottom padding are kept.
        itemsRecycler.setPadding(itemsRecycler.getPaddingLeft(), offset, itemsRecycler.getPaddingRight(), itemsRecycler.getPaddingBottom());
    }

    /** Shows the items (HubItemView), covers coming from thumbnailUrl followed by the publication's cid. */
    public void setItems(List items, String thumbnailUrl, String title) {
        adapter.thumbnailUrl = thumbnailUrl;
        adapter.submitList(items);
    }

    /** The search's form of setItems. */
    public void showPublications(List items, String highlightQuery, Object type) {
        adapter.submitList(items);
    }

    public interface Listener {
        void onScrolledToEnd(PublicationsListView listView);
    }
}
