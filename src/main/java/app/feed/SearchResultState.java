/*
 * Immutable value that holds one page of publication search output: the filter used, the hub items
 * to show, the lists that feed filter choices, and an offset. Equality compares all nine fields,
 * and hashCode combines them in the same order with 31 as the multiplier. The second constructor
 * follows Kotlin's default-argument pattern, so callers such as SearchViewModelResultMapper pass a
 * mask instead of the trailing optional values.
 */
package app.feed;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

import catalog.Category;
import catalog.Country;
import catalog.HashCodes;
import catalog.Language;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultState {
    public final List<BookCategory> bookCategories;
    public final List<Category> categories;

    public final List<Category> customCategories;
    public final NewspaperFilter filter;
    public final List<Country> countries;
    public final List<HubItemView<?>> newspapers;
    public final int offset;
    public final List<Language> languages;
    public final RegionsInfo regions;

    /**
     * filter, newspapers, countries, categories and languages must be non-null, or the constructor
     * throws. regions, customCategories and bookCategories may be null. The lists are kept by
     * reference and only cast to their element types.
     */
    public SearchResultState(NewspaperFilter filter, List<? extends HubItemView<?>> newspapers, List<? extends Country> countries, List<Category> categories, List<? extends Language> languages, RegionsInfo regions, List<Category> customCategories, List<BookCategory> bookCategories, int offset) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(newspapers, "newspapers");
        Intrinsics.checkNotNullParameter(countries, "countries");
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(languages, "languages");
        this.filter = filter;
        this.newspapers = (List<HubItemView<?>>) (List) newspapers;
        this.countries = (List<Country>) countries;
        this.categories = categories;
        this.languages = (List<Language>) languages;
        this.regions = regions;
        this.customCategories = customCategories;
        this.bookCategories = bookCategories;
        this.offset = offset;
    }

    // Bits of mask mark the arguments that take their defaults
    public SearchResultState(NewspaperFilter filter, List newspapers, List countries, List categories, List languages, RegionsInfo regions, List customCategories, List bookCategories, int offset, int mask) {
        // Only bits 0x20, 0x40, 0x80 and 0x100 are read, for regions, customCategories,
        // bookCategories and offset. For example, mask 384 is 0x100 plus 0x80, so bookCategories
        // becomes null and offset becomes 0, while regions and customCategories pass through as
        // given.
        this(filter, newspapers, countries, categories, languages, (mask & 0x20) != 0 ? null : regions, (mask & 0x40) != 0 ? null : customCategories, (mask & 0x80) != 0 ? null : bookCategories, (mask & 0x100) != 0 ? 0 : offset);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResultState)) {
            return false;
        }
        SearchResultState searchResultVM = (SearchResultState) o;
        // Fields are compared with null-aware equality, so two states whose regions are both null
        // still match. offset is compared as a number.
        if (!Intrinsics.areEqual(this.filter, searchResultVM.filter) || !Intrinsics.areEqual(this.newspapers, searchResultVM.newspapers) || !Intrinsics.areEqual(this.countries, searchResultVM.countries) || !Intrinsics.areEqual(this.categories, searchResultVM.categories) || !Intrinsics.areEqual(this.languages, searchResultVM.languages) || !Intrinsics.areEqual(this.regions, searchResultVM.regions) || !Intrinsics.areEqual(this.customCategories, searchResultVM.customCategories) || !Intrinsics.areEqual(this.bookCategories, searchResultVM.bookCategories) || this.offset != searchResultVM.offset) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // filter cannot be null after construction, so it is hashed directly.
        int hashCode = this.filter.hashCode() * 31;
        int hashCode2 = HashCodes.combine(this.newspapers, hashCode, 31);
        int hashCode3 = HashCodes.combine(this.countries, hashCode2, 31);
        int hashCode4 = HashCodes.combine(this.categories, hashCode3, 31);
        int hashCode5 = HashCodes.combine(this.languages, hashCode4, 31);
        RegionsInfo regionsInfo = this.regions;
        // Each of the three nullable fields adds 0 when it is null, so a null field and an object
        // whose hash is 0 look the same to hashCode.
        int hashCode6 = (hashCode5 + (regionsInfo == null ? 0 : regionsInfo.hashCode())) * 31;
        List<Category> list = this.customCategories;
        int hashCode7 = (hashCode6 + (list == null ? 0 : list.hashCode())) * 31;
        List<BookCategory> list2 = this.bookCategories;
        // offset is added last without a multiplier, so two states that differ only in offset have
        // hashes exactly that far apart.
        return (hashCode7 + (list2 != null ? list2.hashCode() : 0)) * 31 + this.offset;
    }

    public String toString() {
        // The text printed is labelled SearchResultVM, not the class name, and lists every field
        // in declaration order.
        StringBuilder sb = new StringBuilder("SearchResultVM(filter=");
        sb.append(this.filter);
        sb.append(", newspapers=");
        sb.append(this.newspapers);
        sb.append(", countries=");
        sb.append(this.countries);
        sb.append(", categories=");
        sb.append(this.categories);
        sb.append(", languages=");
        sb.append(this.languages);
        sb.append(", regions=");
        sb.append(this.regions);
        sb.append(", customCategories=");
        sb.append(this.customCategories);
        sb.append(", bookCategories=");
        sb.append(this.bookCategories);
        sb.append(", offset=");
        return sb.append(this.offset).append(')').toString();
    }
}
