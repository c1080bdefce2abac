/*
 * An androidx Function that turns the books loader's search Resource into a Resource carrying a
 * SearchResultState, keeping the original status through withData. In hot-spot featured mode with
 * no category, country, region, language or custom category, cached featured documents go at the
 * head of the list. If featured items exist and the original filter has no cid or cids, the result
 * holds only those items and the newspapers are dropped. Otherwise featured items are followed by
 * the search's publications, along with its filter lists. A resource without data maps to null
 * data.
 */
package app.feed;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedDocument;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.arch.core.util.Function;

import cache.DocumentsCache;
import catalog.Category;
import catalog.Country;
import catalog.Language;
import common.Resource;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultMapper<I, O> implements Function {
    public final HubViewModel owner;

    public SearchResultMapper(HubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        Resource resource = (Resource) obj;
        ArrayList itemList = new ArrayList<>();
        NewspaperFilter loaderFilter = this.owner.booksLoader.filter;
        boolean onlyFeatured = false;
        List countries = null;
        Object data = null;
        // Featured documents are shown only for the hot spot mode without any further criteria
        if (loaderFilter.mode == NewspaperFilter.Mode.FeaturedByHotSpot
                && loaderFilter.category == null && loaderFilter.country == null && loaderFilter.region == null
                && loaderFilter.language == null && loaderFilter.customCategory == null) {
            // A null cache adds nothing, so the featured part stays empty.
            Iterable featuredDocuments = DocumentsCache.featuredDocuments;
            Collection featuredItems;
            if (featuredDocuments == null) {
                featuredItems = null;
            } else {
                featuredItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(featuredDocuments, 10));
                for (Document document : (Iterable<Document>) featuredDocuments) {
                    FeaturedDocument featuredDocument = HubItemViewKt.toFeaturedDocument(document);
                    HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(featuredDocument);
                    featuredItems.add(new HubItemView.FeaturedContentDocument(item));
                }
            }
            itemList.addAll(featuredItems == null ? EmptyList.INSTANCE : featuredItems);
        }
        if (resource != null) {
            PublicationsSearchResult result = (PublicationsSearchResult) resource.getData();
            if (result != null) {
                NewspaperFilter originalFilter = this.owner.originalFilter;
                Intrinsics.checkNotNull(originalFilter);
                // The filter's country value fills both arguments of Country. A set country also
                // stops the result's country list from being used below.
                Country country = originalFilter.country == null ? null : new Country(originalFilter.country, originalFilter.country);
                if (country != null) {
                    countries = CollectionsKt.listOf(country);
                    // This list in data serves only as a marker for the null check below; data is
                    // overwritten with a SearchResultState in both branches.
                    data = countries;
                }
                if (!itemList.isEmpty()) {
                    HubViewModel owner = this.owner;
                    NewspaperFilter filter = owner.originalFilter;
                    Intrinsics.checkNotNull(filter);
                    boolean noSelection;
                    if (filter.cids.isEmpty()) {
                        NewspaperFilter currentFilter = owner.originalFilter;
                        Intrinsics.checkNotNull(currentFilter);
                        noSelection = currentFilter.cid == null;
                    } else {
                        noSelection = false;
                    }
                    // For example, hot-spot mode with two cached documents and no cid gives a
                    // state of just those two items, while a set cid gives the two followed by
                    // every publication.
                    if (noSelection) {
                        onlyFeatured = true;
                    }
                }
                if (onlyFeatured) {
                    NewspaperFilter filter = result.getFilter();
                    EmptyList empty = EmptyList.INSTANCE;
                    // Only the featured items are kept, and countries, categories and languages
                    // are empty lists.
                    data = new SearchResultState(filter, itemList, empty, empty, empty, null, null, null, 0, 384);
                } else {
                    NewspaperFilter filter = result.getFilter();
                    // Featured items come first and the search's newspapers follow, using the
                    // owner's isSubscriberOnly for their flags.
                    List items = CollectionsKt.plus(itemList, this.owner.toPublicationItems(result.getNewspapers()));
                    if (data == null) {
                        // Without a country in the original filter, the search result's own
                        // countries are used.
                        countries = result.getCountries();
                        data = countries;
                    }
                    List<Category> categories = result.getCategories();
                    List<Language> languages = result.getLanguages();
                    RegionsInfo regions = result.getRegions();
                    List<Category> customCategories = result.getCustomCategories();
                    data = new SearchResultState(filter, items, countries, categories, languages, regions, customCategories, null, 0, 384);
                }
            }
        }
        // The state replaces the data while the resource keeps its status. With no result data,
        // data stays null.
        return resource.withData(data);
    }
}
