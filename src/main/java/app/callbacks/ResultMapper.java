/*
 * RxJava Function whose work is chosen by the constructor overload used. Each overload fixes mode,
 * arg and flag once, and apply casts arg and the incoming value back to the types that mode
 * expects. Passing a value of the wrong type for the mode fails with ClassCastException.
 */
package app.callbacks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import feed.LibraryModel;


import items.CollectionEntry;
import items.CollectionItem;

import loading.ServiceLoader;

import sorting.CollectionComparator;

import sources.CollectionSource;

import io.reactivex.schedulers.Schedulers;

/**
 * Mapper whose work is picked by {@link #mode}: loads a service, collects entries into a
 * {@link LibraryModel}, creates a {@link Collection} for an id, or parses a JSON array of collections.
 */
public final class ResultMapper implements Function {

    /**
     * Holds the LibraryManager, LibraryModel, String or CollectionSource passed in, matching mode.
     */
    public final Object arg;
    /**
     * Carries a different boolean for each mode: sortByDate, newItems, openCollection or
     * batchRequest.
     */
    public final boolean flag;
    public final int mode;


    public ResultMapper(LibraryManager library, boolean sortByDate) {
        mode = 0;
        arg = library;
        flag = sortByDate;
    }

    public ResultMapper(LibraryModel library, boolean newItems) {
        mode = 1;
        arg = library;
        flag = newItems;
    }

    /**
     * The CollectionSource overload sets mode 3, which apply handles in its default branch.
     */
    public ResultMapper(CollectionSource source, boolean batchRequest) {
        mode = 3;
        arg = source;
        flag = batchRequest;
    }

    public ResultMapper(String collectionName, boolean openCollection) {
        mode = 2;
        arg = collectionName;
        flag = openCollection;
    }


    @Override
    public final Object apply(Object value) {

        switch (mode) {
            case 0: {
                LibraryManager library = (LibraryManager) arg;
                boolean sortByDate = flag;
                Service service = (Service) value;
                Objects.requireNonNull(library);

                // Returns an Observable that emits no items and completes once ServiceLoader has
                // run on the io scheduler, or errors if it throws.
                return Completable.fromAction(
                        new ServiceLoader(library, service, sortByDate)
                ).subscribeOn(Schedulers.io()).toObservable();
            }

            case 1: {
                LibraryModel library = (LibraryModel) arg;
                boolean newItems = flag;

                // This list is returned unchanged after its CollectionEntry payloads are copied
                // into library.items.
                List model = (List) value;
                Objects.requireNonNull(library);

                ArrayList collected = new ArrayList();
                Iterator iterator = ((List) model).iterator();

                while (iterator.hasNext()) {
                    CollectionItem item = (CollectionItem) iterator.next();
                    // Only CollectionEntry instances contribute their item; other CollectionItem
                    // kinds are skipped.
                    if (item instanceof CollectionEntry) {
                        collected.add(((CollectionEntry) item).item);
                    }
                }

                // newItems appends at the end; otherwise the batch goes to the front in its own
                // order. With items [A,B] and collected [X,Y], the results are [A,B,X,Y] and
                // [X,Y,A,B].
                if (newItems) {
                    library.items.addAll(collected);
                } else {
                    library.items.addAll(0, collected);
                }

                return model;
            }

            case 2: {
                String collectionName = (String) arg;
                boolean openCollection = flag;
                Long id = (Long) value;
                Collection collection = new Collection();
                collection.id = id;
                collection.name = collectionName;
                collection.open = openCollection;
                // The collection is built locally from the given id and name, with type fixed at
                // 2.
                collection.type = 2;

                return collection;
            }

            default: {
                CollectionSource source = (CollectionSource) arg;
                boolean flag = this.flag;
                JsonElement collectionsJson = (JsonElement) value;

                // A null source fails here, before any JSON is read.
                Objects.requireNonNull(source);

                // Gson's getAsJsonArray throws IllegalStateException if the element is not an
                // array.
                JsonArray collectionArray = collectionsJson.getAsJsonArray();

                LinkedList<Collection> collections = new LinkedList<>();

                for (int i = 0; i < collectionArray.size(); ++i) {
                    Collection collection = new Collection(collectionArray.get(i).getAsJsonObject());
                    // A null printIds counts as no print ids.
                    boolean isPrint = source.printIds != null && source.printIds.contains(collection.collectionId);
                    // A collection is kept when flag is set, its type is 2, it is a print id, or
                    // it is public; only kept collections get print set.
                    if (flag || collection.type == 2 || isPrint || collection.isPublic()) {
                        collections.add(collection);
                        collection.print = isPrint;
                    }
                }

                // Collections.sort is stable, so the second sort by OrderComparator decides the
                // final order and this sort only settles ties between equal order keys.
                Collections.sort(collections, CollectionComparator.INSTANCE);
                Collections.sort(collections, new CollectionSource.OrderComparator());

                return collections;
            }
        }
    }
}
