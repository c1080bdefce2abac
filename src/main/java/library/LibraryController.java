/*
 * Shows the library's items as one text line per group, each tagged with its item; a tap opens the
 * issue in the reader and a long press posts a selection event asking for the opposite of the
 * line's mark. Two view-model streams drive the view: new groups rebuild every line and then
 * reapply the selection, and selection changes recolor the lines and toggle the delete button.
 * Both subscriptions live in one composite that onDestroyView clears.
 */
package library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.yumasunandroid.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.base.BaseController;
import app.di.AppComponent;
import app.di.AppHolder;
import app.publications.list.SearchResultsController;
import app.ui.navigation.BaseNavigationSection;
import bus.EventBus;
import fj.SelectionEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import navigation.Navigator;
import navigation.NewspaperRequest;
import xd.MyLibraryGroupItem;

/**
 * The library's screen: the issues held in the library, one line each with its title and date,
 * newest first; a line opens its issue in the reader, a long press selects it or takes it out of
 * the selection, and the selected ones can be deleted. Its search button opens the search from
 * the downloaded issues.
 */
public final class LibraryController extends BaseController {

    /**
     * Cleared, not disposed, in onDestroyView, so a later onCreateView can add new subscriptions
     * to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        getActivityAsMain().getNavigationSection().setNavigationButtonActive(this, BaseNavigationSection.NavigationItem.MY_LIBRARY);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.library, container, false);
        // The view model comes from this controller's own store through the app's shared factory,
        // so it is tied to the controller rather than to this view.
        LibraryViewModel viewModel = new ViewModelProvider(this, AppComponent.Holder.instance.viewModelsProvider.get()).get(LibraryViewModel.class);
        LinearLayout items = view.findViewById(R.id.library_items);
        disposables.add(viewModel.groupsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(groups -> {
            show(items, groups);
            // show() builds fresh lines that are all unmarked, so the current selection must be
            // applied again right after it.
            markSelected(items, viewModel.selectedItems);
        }));
        View delete = view.findViewById(R.id.library_delete);
        disposables.add(viewModel.selectedItemsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(selected -> {
            markSelected(items, selected);
            delete.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        }));
        delete.setOnClickListener(v -> {
            // Iterates over a copy so the loop is not disturbed if the selected set changes while
            // the events are posted.
            for (LibraryItem item : new ArrayList<>(viewModel.selectedItems)) {
                AppHolder.getInstance().libraryManager().remove(item);
                EventBus.INSTANCE.post(new SelectionEvent(item, false));
            }
            // After the removals, makes the same handler call that the first showing uses to read
            // the groups.
            new EventHandler(viewModel, 2).accept(null);
        });
        view.findViewById(R.id.library_search).setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putBoolean("opened_from_downloaded", true);
            getRouter().pushController(RouterTransaction.with(new SearchResultsController(args)));
        });
        // Skipped once the subject holds groups, so showing the view again does not start another
        // read.
        if (!viewModel.groupsSubject.hasValue()) {
            // The groups are read at the first showing too, not only when a download reports.
            new EventHandler(viewModel, 2).accept(null);
        }
        return view;
    }

    private void show(LinearLayout items, List<MyLibraryGroupItem> groups) {
        items.removeAllViews();
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        for (MyLibraryGroupItem group : groups) {
            LibraryItem item = group.item;
            TextView line = new TextView(items.getContext());
            // A line reads as the title, two spaces and the long-form date, or the title alone
            // when the issue date is null.
            line.setText(item.issueDate == null ? item.getTitle() : item.getTitle() + "  " + format.format(item.issueDate));
            line.setTag(item);
            line.setPadding(24, 24, 24, 24);
            line.setOnClickListener(v -> {
                NewspaperInfo info = NewspaperInfo.create(item.cid, item.issueDate);
                info.issueId = item.issueId;
                Navigator.openNewspaper(getActivity(), new NewspaperRequest.Builder(info), null);
            });
            line.setOnLongClickListener(v -> {
                // The activated state mirrors selection as markSelected sets it, so the event asks
                // for the opposite; returning true keeps the press from also opening the issue.
                EventBus.INSTANCE.post(new SelectionEvent(item, !v.isActivated()));
                return true;
            });
            items.addView(line);
        }
    }

    private void markSelected(LinearLayout items, Set<LibraryItem> selected) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            child.setActivated(selected.contains(child.getTag()));
            // Marked lines get a fixed tint and the rest go transparent, so a line that leaves the
            // selection loses its earlier tint.
            child.setBackgroundColor(child.isActivated() ? Color.rgb(0xbb, 0xde, 0xfb) : Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Drops the subscriptions that hold this view's lines and delete button before the view is
        // released.
        disposables.clear();
        super.onDestroyView(view);
    }
}
