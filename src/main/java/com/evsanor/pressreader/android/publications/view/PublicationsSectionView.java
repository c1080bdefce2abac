package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.yumasunandroid.R;

import java.text.DateFormat;
import java.util.List;

import app.menu.CarouselAdapter;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A section of publications: on a publication's screen, its issues, one button a date in the given
 * order, a click going to the listener; on the publications screen, a carousel of publications
 * under the section's header.
 */
public class PublicationsSectionView extends LinearLayout {
    /** The loads of the carousel's items, disposed of with the section's view. */
    public final CompositeDisposable subscription = new CompositeDisposable();
    public RecyclerView itemsRecycler;
    /** The size of a carousel's item. */
    public Point pageSize = new Point();
    public NewspaperFilter.ScrollType scrollType;

    public PublicationsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The old views go first, so each call replaces the buttons; an empty list leaves the section
     * empty.
     */
    public void setIssues(List<IssueDateInfo> issues, Listener listener) {
        removeAllViews();
        // The long date style of the device's default locale.
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        for (IssueDateInfo issue : issues) {
            Button button = new Button(getContext());
            button.setText(format.format(issue.date));
            button.setOnClickListener(v -> listener.onIssueClicked(issue));
            addView(button);
        }
    }

    /** Shows the items in a carousel of the layout, made on the first call, and restores its scroll state if given. */
    public void showItems(List<HubItemView> items, String searchQuery, Parcelable itemsRecyclerState) {
        // The layout is inflated into this view once; later calls only set a new adapter on the
        // same recycler.
        if (itemsRecycler == null) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            itemsRecycler = findViewById(R.id.items_recycler);
            itemsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        // A new adapter on each call, built from pageSize and scrollType as they stand now; set
        // those before calling.
        CarouselAdapter adapter = createAdapter(searchQuery, pageSize, scrollType);
        adapter.submitList(items);
        itemsRecycler.setAdapter(adapter);
        if (itemsRecyclerState != null) {
            // The saved state goes to the layout manager after the new adapter is set, so the
            // scroll position applies to the new items.
            itemsRecycler.getLayoutManager().onRestoreInstanceState(itemsRecyclerState);
        }
    }

    public CarouselAdapter createAdapter(String searchQuery, Point pageSize, NewspaperFilter.ScrollType scrollType) {
        return new CarouselAdapter(pageSize, searchQuery, scrollType, subscription);
    }

    /**
     * A subclass's layout must hold a RecyclerView with the id items_recycler, which showItems
     * looks up.
     */
    public int getLayoutId() {
        return R.layout.publications_section_carousel;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() cancels the loads but leaves the CompositeDisposable usable, so a section
        // attached again can add new ones.
        subscription.clear();
    }

    public interface Listener {
        void onIssueClicked(IssueDateInfo issue);
    }
}
