package hub;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.TitlesApi;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import common.Resource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

/** Loads the publications of a service by their cids (comma-separated); each load's states go to its subscribers. */
public final class NewspapersLoader {
    private final BehaviorSubject<Resource<List<CatalogItem>>> results = BehaviorSubject.create();
    private Disposable request;

    // The page and size arguments of the hub's loaders, with their mask: this one loads all cids at once.
    public NewspapersLoader(int page, int size, int mask) {
    }

    public Observable<Resource<List<CatalogItem>>> load(Pair<Service, String> query) {
        // The previous request is disposed first, so a late answer to an older query cannot
        // overwrite this load's state.
        clear();
        results.onNext(new Resource.Loading<>());
        // The cids are split on commas and deduplicated in order, so "a,b,a" asks for a and b. An
        // error without a message is reported as the text "null".
        request = TitlesApi.getTitles(query.getFirst(), new LinkedHashSet<>(Arrays.asList(query.getSecond().split(","))))
                .subscribe(items -> results.onNext(new Resource.Success<>(items)),
                        error -> results.onNext(new Resource.Error<>(String.valueOf(error.getMessage()), true)));
        // One subject serves every load, and a new subscriber first gets its latest state.
        return results;
    }

    public static Observable<Resource<List<CatalogItem>>> load(NewspapersLoader loader, Pair<Service, String> query, Object unused, int mask) {
        return loader.load(query);
    }

    public void clear() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}
