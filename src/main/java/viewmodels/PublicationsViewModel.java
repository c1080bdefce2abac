/*
 * Turns the current service's catalog into hub sections in hubs. load() reads the items on an io
 * thread and posts Success or Error on the main thread, and the constructor subscribes to
 * PublicationsChangedEvent so each catalog change reruns load(). allTitle is read only when a load
 * completes, so it should be set before the first load.
 */
package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.di.AppHolder;
import bus.EventBus;
import catalog.FilterSection;
import common.Resource;
import events.PublicationsChangedEvent;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import store.CatalogRepository;

/**
 * The sections of the current service's publications, from its catalog: all of them, then those of
 * each category; loaded again when the catalog changes.
 */
public final class PublicationsViewModel extends ViewModel {
    public final MutableLiveData<Resource<List<FilterSection>>> hubs = new MutableLiveData<>();
    public final CatalogRepository repository = AppHolder.getInstance().getCatalogRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The title of the section of all the publications. */
    public String allTitle;

    public PublicationsViewModel() {
        disposables.add(EventBus.instance.observe(PublicationsChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> load()));
    }

    public void load() {
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        // Without a current service hubs becomes Empty and no read is started.
        if (service == null) {
            hubs.setValue(new Resource.Empty<>());
            return;
        }
        // Loading carries the previous value's data, if any, so the last sections stay available
        // during a reload.
        hubs.setValue(new Resource.Loading<>(hubs.getValue() == null ? null : hubs.getValue().getData()));
        // A failure becomes an Error with the exception's message; String.valueOf turns a null
        // message into the text "null".
        disposables.add(Single.fromCallable(() -> repository.getItems(service)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> hubs.setValue(new Resource.Success<>(toSections(items))),
                        error -> hubs.setValue(new Resource.Error<>(String.valueOf(error.getMessage()), true))));
    }

    /** All the publications (the filter that Browse lists), then a section a category, in the catalog's order. */
    public List<FilterSection> toSections(List<CatalogItem> items) {
        NewspaperFilter all = new NewspaperFilter();
        all.id = "all";
        all.title = "Browse";
        List<FilterSection> sections = new ArrayList<>();
        // The all-publications section always comes first and holds every item, including those
        // without a category.
        sections.add(new FilterSection(allTitle, all, toItems(items)));
        // LinkedHashMap keeps categories in order of first appearance: items in categories A, B, A
        // give section A with two items, then B with one.
        Map<String, List<CatalogItem>> byCategory = new LinkedHashMap<>();
        for (CatalogItem item : items) {
            // Items with a null category only appear in the first section.
            if (item.category != null) {
                byCategory.computeIfAbsent(item.category.name, name -> new ArrayList<>()).add(item);
            }
        }
        for (Map.Entry<String, List<CatalogItem>> entry : byCategory.entrySet()) {
            NewspaperFilter filter = new NewspaperFilter();
            filter.category = entry.getKey();
            filter.title = entry.getKey();
            sections.add(new FilterSection(entry.getKey(), filter, toItems(entry.getValue())));
        }
        return sections;
    }

    public static List<HubItemView> toItems(List<CatalogItem> items) {
        List<HubItemView> views = new ArrayList<>();
        for (CatalogItem item : items) {
            views.add(new HubItemView.Publication(new HubItem.Newspaper(item, false, true, false, item.favorite)));
        }
        return views;
    }

    @Override
    protected void onCleared() {
        // clear() disposes the event subscription and any pending load, so none of them sets hubs
        // afterwards.
        disposables.clear();
    }
}
