/*
 * Maps a Resource of PublicationsSearchResult to a Resource of SearchResultState for LiveData
 * transformations. Each catalog item becomes a publication hub item whose two flags are the
 * opposite of the view model's isRestricted. The filter, countries, categories, languages, regions
 * and custom categories are passed on from the search result. The mapped value is attached through
 * the incoming Resource's withData.
 */
package app.feed;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import common.Resource;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModelResultMapper<I, O> implements Function<Object, Object> {

    public final SearchViewModel searchViewModel;

    public SearchViewModelResultMapper(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        List list = null;
        Object searchResultState = null;
        Resource resource = (Resource) obj;
        if (resource != null) {
            PublicationsSearchResult result = (PublicationsSearchResult) resource.getData();
            // With no payload, searchResultState stays null and the returned Resource carries null
            // data.
            if (result != null) {
                NewspaperFilter filter = result.getFilter();
                SearchViewModel searchViewModel = this.searchViewModel;
                Resource<List<CatalogItem>> newspapers = result.getNewspapers();
                Objects.requireNonNull(searchViewModel);
                List<CatalogItem> items = newspapers.getData();
                if (items != null) {
                    // The list is sized in advance to the item count, since items is always a
                    // collection with a known size.
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (CatalogItem item : items) {
                        // isRestricted must be set before mapping or checkNotNull throws. true
                        // gives false for both flags, and false gives true.
                        Boolean bool = searchViewModel.isRestricted;
                        Intrinsics.checkNotNull(bool);
                        boolean z = !bool;
                        Boolean bool2 = searchViewModel.isRestricted;
                        Intrinsics.checkNotNull(bool2);
                        boolean z2 = !bool2;
                        HubItem.Newspaper newspaper = new HubItem.Newspaper(item, false, z, z2, false, 18, null);
                        arrayList.add(new HubItemView.Publication(newspaper));
                    }
                    list = arrayList;
                }
                if (list == null) {
                    // A null item list becomes Kotlin's shared empty list, so the state never gets
                    // a null newspapers list, which its constructor would reject.
                    list = EmptyList.INSTANCE;
                }
                // Mask 384 forces bookCategories to null and offset to 0, whatever is passed in
                // those places.
                searchResultState = new SearchResultState(filter, list, result.getCountries(), result.getCategories(), result.getLanguages(), result.getRegions(), result.getCustomCategories(), null, 0, 384);
            }
        }
        return resource.withData(searchResultState);
    }
}
