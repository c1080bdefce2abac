package library;

import al.Single;
import al.u_2;

import com.evsanor.pressreader.android.core.Service;

import dl.Consumer;

import hl.g_2;

import java.util.List;

import l2.ErrorHandler;

import nl.k_2;

import nm.Intrinsics;

import wl.Schedulers;

import y9.FallbackFunction;

import zb.LoginEvent;

/**
 * Single consumer type for several streams; kind picks the branch and must match the stream it was
 * subscribed to.
 */
public final class EventHandler implements Consumer {

    public final int kind;
    public final LibraryViewModel viewModel;

    @Override
    public final void accept(Object t) {
        switch(this.kind) {
            case 0:
                fj.LibraryLoadingEvent it = (fj.LibraryLoadingEvent)t;
                LibraryViewModel libraryViewModel = this.viewModel;
                Intrinsics.e(libraryViewModel, "this$0");
                // Kind 0 shows the loading state.
                libraryViewModel.loadingSubject.b(true);
                break;

            case 1:
                fj.SelectionEvent action = (fj.SelectionEvent)t;
                LibraryViewModel selectionViewModel = this.viewModel;
                Intrinsics.e(selectionViewModel, "this$0");
                // Kind 1 adds or removes the item and then republishes the whole selected set,
                // even when it did not change.
                if (action.selected) {
                    selectionViewModel.selectedItems.add(action.item);
                } else {
                    selectionViewModel.selectedItems.remove(action.item);
                }
                selectionViewModel.selectedItemsSubject.b(selectionViewModel.selectedItems);
                break;

            case 2:
                am.h_2 it2 = (am.h_2)t;
                LibraryViewModel viewModel2 = this.viewModel;
                Intrinsics.e(viewModel2, "this$0");
                // Kind 2 clears the loading flag and then reloads groups in the background, with a
                // fallback on error.
                viewModel2.loadingSubject.b(false);
                Single onErrorResume = new k_2<>(new ErrorHandler(viewModel2), 1).r(new FallbackFunction(viewModel2));
                u_2 uThread = Schedulers.c;
                // Results arrive on the main thread and then move back to Schedulers.c before
                // reaching a kind 4 handler, which publishes the group list.
                onErrorResume.C(uThread).s(bl.a_2.a()).C(uThread).c(new g_2<>(new EventHandler(viewModel2, 4), fl.a_2.e));
                break;

            case 3:
                LoginEvent it3 = (LoginEvent)t;
                LibraryViewModel viewModel3 = this.viewModel;
                Intrinsics.e(viewModel3, "this$0");
                // Kind 3 starts observing the service that just logged in.
                Service service = it3.service;
                Intrinsics.d(service, "it.service");
                viewModel3.observeService(service);
                break;

            default:
                List list = (List)t;
                LibraryViewModel viewModel4 = this.viewModel;
                Intrinsics.e(viewModel4, "this$0");
                viewModel4.groupsSubject.b(list);
                break;
        }
    }

    public EventHandler(LibraryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
