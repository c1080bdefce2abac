/*
 * Handles one kind of event for a LibraryViewModel, with the kind fixed at construction. Kind 0
 * marks loading, 1 updates the selection, 2 ends loading and reloads the groups, and 3 watches a
 * logged-in service. Any other value publishes a loaded group list. The view model creates kinds 0
 * to 3 for its event bus subscriptions, and kind 2 creates a kind 4 handler to receive its
 * background result.
 */
package library;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

import java.util.List;

import l2.LibraryItemsLoader;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import y9.LibraryGroupsMapper;

import events.LoginEvent;

public final class EventHandler implements Consumer {

    public final int kind;
    public final LibraryViewModel viewModel;

    @Override
    public final void accept(Object t) {
        switch(this.kind) {
            case 0:
                fj.LibraryLoadingEvent it = (fj.LibraryLoadingEvent)t;
                LibraryViewModel libraryViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(libraryViewModel, "this$0");
                libraryViewModel.loadingSubject.onNext(true);
                break;

            case 1:
                fj.SelectionEvent action = (fj.SelectionEvent)t;
                LibraryViewModel selectionViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(selectionViewModel, "this$0");
                // The set ignores duplicate adds and removes of absent items. The same set object,
                // not a copy, is then emitted to subscribers.
                if (action.selected) {
                    selectionViewModel.selectedItems.add(action.item);
                } else {
                    selectionViewModel.selectedItems.remove(action.item);
                }
                selectionViewModel.selectedItemsSubject.onNext(selectionViewModel.selectedItems);
                break;

            case 2:
                LibraryViewModel viewModel2 = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // Kind 2 clears the loading flag and then reloads groups in the background.
                viewModel2.loadingSubject.onNext(false);
                // LibraryItemsLoader runs as a callable and LibraryGroupsMapper maps its result,
                // both on the io scheduler.
                Single groups = Single.fromCallable(new LibraryItemsLoader(viewModel2)).map(new LibraryGroupsMapper(viewModel2));
                Scheduler ioScheduler = Schedulers.io();
                // Results arrive on the main thread, where a kind 4 handler publishes the group list.
                viewModel2.disposables.add(groups.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribeOn(ioScheduler).subscribe(new EventHandler(viewModel2, 4), Functions.ON_ERROR_MISSING));
                break;

            case 3:
                LoginEvent it3 = (LoginEvent)t;
                LibraryViewModel viewModel3 = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel3, "this$0");
                Service service = it3.service;
                Intrinsics.checkNotNullExpressionValue(service, "it.service");
                // Each login adds another subscription to the view model's disposables, and none
                // is removed before the view model is cleared.
                viewModel3.observeService(service);
                break;

            default:
                List list = (List)t;
                LibraryViewModel viewModel4 = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel4, "this$0");
                // Replaces the value every groupsSubject subscriber sees, including later
                // subscribers, since it is a BehaviorSubject.
                viewModel4.groupsSubject.onNext(list);
                break;
        }
    }

    public EventHandler(LibraryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
