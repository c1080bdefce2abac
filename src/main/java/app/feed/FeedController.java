/*
 * Builds the home feed as a column of text lines, one per catalog item, inside a pull-to-refresh
 * layout. Its view model lives in the controller's own store, so it outlives a rebuilt view. That
 * view model supplies a presenter for list, selection and refresh state, plus a search presenter
 * for selection, downloads and their prompts. Observers are tied to the view's lifecycle, and
 * presenter.load runs each time the view is created.
 */
package app.feed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.yumasunandroid.R;

import java.util.List;

import app.base.BaseController;
import app.di.AppComponent;
import app.ui.navigation.BaseNavigationSection;
import common.Resource;

/**
 * The home feed's screen: the featured publications of the current service, one line each, the
 * selected one highlighted, followed by its supplements and regional editions; pulling down refreshes it from the server, and a long press on a line
 * downloads the publication's latest issue into the library.
 */
public final class FeedController extends BaseController implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken again from the view model on each view creation; the click, long-press and refresh
     * callbacks use them.
     */
    private FeedPresenter presenter;
    private SearchPresenter downloads;

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Marks the home item active in the activity's navigation each time the view attaches.
        getActivityAsMain().getNavigationSection().setNavigationButtonActive(this, BaseNavigationSection.NavigationItem.HOME);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.feed, container, false);
        // The controller is the store owner, so the same FeedViewModel comes back after a view
        // rebuild until the controller is destroyed. The graph's factory builds it the first time.
        FeedViewModel viewModel = new ViewModelProvider(this, AppComponent.Holder.instance.viewModelsProvider.get()).get(FeedViewModel.class);
        presenter = viewModel.presenter;
        downloads = viewModel.downloads;
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.feed_refresh);
        LinearLayout items = view.findViewById(R.id.feed_items);
        refreshLayout.setOnRefreshListener(this);
        presenter.isRefreshing.observe(getViewLifecycleOwner(), refreshLayout::setRefreshing);
        // Both the service content and the download results rebuild the same container, so
        // whichever emits last decides the lines shown.
        presenter.serviceState.content.observe(getViewLifecycleOwner(), content -> show(items, (Resource<?>) content));
        presenter.selected.observe(getViewLifecycleOwner(), cid -> {
            for (int i = 0; i < items.getChildCount(); i++) {
                View child = items.getChildAt(i);
                // A line's tag holds its item's cid; the error line's tag is null, so it is never
                // highlighted.
                child.setActivated(cid != null && cid.equals(child.getTag()));
                child.setBackgroundColor(child.isActivated() ? Color.rgb(0xbb, 0xde, 0xfb) : Color.TRANSPARENT);
            }
        });
        downloads.results.observe(getViewLifecycleOwner(), content -> show(items, content));
        downloads.showPremiumPrompt.observe(getViewLifecycleOwner(), shown -> toast(R.string.download_needs_premium));
        downloads.showError.observe(getViewLifecycleOwner(), shown -> toast(R.string.download_failed));
        presenter.load();
        return view;
    }

    private void show(LinearLayout items, Resource<?> content) {
        // Every update replaces all lines; an Error shows its message first, then any data it
        // still carries.
        items.removeAllViews();
        if (content instanceof Resource.Error) {
            addLine(items, ((Resource.Error<?>) content).message, null);
        }
        if (content != null && content.getData() != null) {
            for (CatalogItem item : (List<CatalogItem>) content.getData()) {
                TextView line = addLine(items, item.getTitle(), item.cid);
                line.setOnClickListener(v -> {
                    presenter.selected.setValue(item.cid);
                    downloads.select(item);
                });
                // A long press downloads the publication's latest issue, once.
                line.setOnLongClickListener(v -> {
                    downloads.download(item);
                    return true;
                });
                // A line takes long presses only while the download presenter reports its item as
                // enabled.
                line.setLongClickable(downloads.item(item.cid).enabled);
            }
        }
        // Setting the selection to its own value runs the selection observer again, so the newly
        // built lines get the highlight.
        presenter.selected.setValue(presenter.selected.getValue());
    }

    private TextView addLine(LinearLayout items, String text, String tag) {
        TextView line = new TextView(items.getContext());
        line.setText(text);
        line.setTag(tag);
        // Padding is in pixels, 24 on each side.
        line.setPadding(24, 24, 24, 24);
        items.addView(line);
        return line;
    }

    private void toast(int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRefresh() {
        // Called when the user pulls down; the spinner then follows presenter.isRefreshing rather
        // than being stopped here.
        presenter.refresh();
    }
}
