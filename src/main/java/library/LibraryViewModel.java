/*
 * Backs the library screen by keeping loading state, selected items and grouped items in
 * BehaviorSubjects. It wires event bus events to them through EventHandler instances. Download
 * status and progress events trigger a background reload of the groups. Each known service, and
 * each service from a later login, has its info observed on the main thread. Every subscription
 * goes into the base class's disposables and ends when the view model is cleared.
 */
package library;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import io.reactivex.disposables.CompositeDisposable;

import books.BooksRepository;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.di.AppHolder;

import bus.EventBus;

import rc.ServiceObserver;


import services.ServiceSource;

import xd.MyLibraryGroupItem;

import xd.OpenBookHelper;

import events.LoginEvent;

public final class LibraryViewModel extends BaseViewModel {
    public final BooksRepository booksRepository;
    public final BehaviorSubject<Boolean> loadingSubject;
    public final BehaviorSubject<Set<LibraryItem>> selectedItemsSubject;
    public final BehaviorSubject<List<MyLibraryGroupItem>> groupsSubject;
    public final MutableLiveData<LibraryItem> openBookLiveData;
    public final MutableLiveData<Service> serviceLiveData;

    public final List<LibraryItem> pendingItems;
    /**
     * A LinkedHashSet, so selected items keep the order in which they were selected.
     */
    public final Set<LibraryItem> selectedItems;

    public final void observeService(Service service) {
        // ServiceObserver receives each info update along with the service and this view model.
        this.disposables.add(ServiceSource.observeInfo(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceObserver(service, this), Functions.ON_ERROR_MISSING));
    }

    public LibraryViewModel(OpenBookHelper openBookHelper, BooksRepository repository) {
        // Subjects and collections are created before any subscription, so the handlers never find
        // them null.
        this.loadingSubject = BehaviorSubject.create();
        this.selectedItemsSubject = BehaviorSubject.create();
        this.groupsSubject = BehaviorSubject.create();
        this.openBookLiveData = new MutableLiveData<>();
        this.serviceLiveData = new MutableLiveData<>();
        this.pendingItems = new ArrayList<>();
        this.selectedItems = new LinkedHashSet<>();

        // openBookHelper is checked for null but not kept.
        Intrinsics.checkNotNullParameter(openBookHelper, "openBookHelper");
        Intrinsics.checkNotNullParameter(repository, "booksRepository");
        this.booksRepository = repository;

        this.disposables.add(EventBus.INSTANCE.observe(fj.LibraryLoadingEvent.class).subscribe(new EventHandler(this, 0)));

        this.disposables.add(EventBus.INSTANCE.observe(fj.SelectionEvent.class).subscribe(new EventHandler(this, 1)));

        CompositeDisposable subscriptions = this.disposables;
        Flowable statusEvents = EventBus.INSTANCE.observe(LibraryManager.DownloadStatusEvent.class);
        Flowable progressEvents = EventBus.INSTANCE.observe(LibraryManager.DownloadProgressEvent.class);

        // Merging status and progress events sends both through the same reload handler.
        subscriptions.add(Flowable.merge(statusEvents, progressEvents).subscribe(new EventHandler(this, 2)));

        // getServices must return an ArrayList at runtime, since this cast is checked.
        for (Service service : (ArrayList<Service>) (ArrayList) AppHolder.getInstance().getServiceManager().getServices()) {
            this.observeService(service);
        }


        this.disposables.add(EventBus.INSTANCE.observe(LoginEvent.class).subscribe(new EventHandler(this, 3)));
    }
}
