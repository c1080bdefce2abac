package library;

import al.i_2;

import androidx.lifecycle.q_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import cl.CompositeDisposable;

import fd.BooksRepository;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jl.g0_2;

import nm.Intrinsics;

import app.di.AppHolder;

import pi.EventBus;

import rc.ServiceObserver;

import app.callbacks.ActionDispatcher;

import wc.ServiceSource;

import xa.Newspaper;

import xd.OpenBookHelper;

import zb.LoginEvent;

/**
 * Library screen state; subscriptions made in the constructor live until the model is cleared.
 */
public final class LibraryViewModel extends BaseViewModel {
    public final BooksRepository booksRepository;
    public final xl.a_2<Boolean> loadingSubject;
    public final xl.a_2<Set<LibraryItem>> selectedItemsSubject;
    public final xl.a_2<List<Newspaper>> groupsSubject;
    public final q_2<LibraryItem> openBookLiveData;
    public final q_2<Service> serviceLiveData;

    public final List<LibraryItem> pendingItems;
    /**
     * LinkedHashSet keeps selection order and ignores duplicate selections.
     */
    public final Set<LibraryItem> selectedItems;

    /**
     * Each call adds a new subscription, so observing the same service twice gives duplicate
     * updates.
     */
    public final void observeService(Service service) {
        this.disposables.c(ServiceSource.forService(service)
                .s(bl.a_2.a())
                .A(new ServiceObserver(service, this), fl.a_2.e));
    }

    public LibraryViewModel(OpenBookHelper openBookHelper, BooksRepository repository) {
        this.loadingSubject = new xl.a_2<>();
        this.selectedItemsSubject = new xl.a_2<>();
        this.groupsSubject = new xl.a_2<>();
        this.openBookLiveData = new q_2<>();
        this.serviceLiveData = new q_2<>();
        this.pendingItems = new ArrayList<>();
        this.selectedItems = new LinkedHashSet<>();

        Intrinsics.e(openBookHelper, "openBookHelper");
        Intrinsics.e(repository, "booksRepository");
        this.booksRepository = repository;

        this.disposables.c(EventBus.INSTANCE.observe(fj.LibraryLoadingEvent.class).n(new EventHandler(this, 0)));

        this.disposables.c(EventBus.INSTANCE.observe(fj.SelectionEvent.class).n(new EventHandler(this, 1)));

        CompositeDisposable subscriptions = this.disposables;
        i_2 tempFlowable = EventBus.INSTANCE.observe(LibraryManager.DownloadStatusEvent.class);
        i_2 flowable = EventBus.INSTANCE.observe(LibraryManager.DownloadProgressEvent.class);
        ActionDispatcher combiner = ActionDispatcher.INSTANCE;

        // Status and progress events are merged, so either kind of event triggers a reload.
        fl.a_2.a_3 combineFunction = new fl.a_2.a_3<>(combiner);
        int bufferSize = i_2.a_5;
        fl.b_2.a(bufferSize, "bufferSize");
        subscriptions.c(new g0_2<>(new i_2[] { tempFlowable, flowable }, null, combineFunction, bufferSize, false).n(new EventHandler(this, 2)));

        // Existing services are observed at creation; later logins are handled by the LoginEvent
        // subscription below.
        for (Service service : (ArrayList<Service>) (ArrayList) AppHolder.getInstance().getServiceManager().getServices()) {
            this.observeService(service);
        }


        this.disposables.c(EventBus.INSTANCE.observe(LoginEvent.class).n(new EventHandler(this, 3)));
    }
}
