package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;

import catalog.Category;
import catalog.Country;
import catalog.Language;
import common.Resource;

/**
 * The publications that a filter finds, with the countries, languages, categories and regions
 * among them that it can be narrowed to.
 */
public final class PublicationsSearchResult {
    private final NewspaperFilter filter;
    private final Resource<List<CatalogItem>> newspapers;
    /**
     * Filled once, in the constructor, in order of first appearance: items with countries A, B, A
     * give [A, B]. The getters hand out these same mutable lists.
     */
    private final List<Country> countries = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Language> languages = new ArrayList<>();

    public PublicationsSearchResult(NewspaperFilter filter, Resource<List<CatalogItem>> newspapers) {
        this.filter = filter;
        this.newspapers = newspapers;
        List<CatalogItem> items = newspapers.getData();
        // A resource with no data counts as no publications, leaving every list empty.
        for (CatalogItem item : items == null ? new ArrayList<CatalogItem>() : items) {
            if (item.country != null) {
                // The country's value serves as both arguments; languages and categories do the
                // same with their value or name.
                addOnce(countries, new Country(item.country, item.country));
            }
            if (item.language != null) {
                addOnce(languages, new Language(item.language, item.language));
            }
            if (item.category != null) {
                addOnce(categories, new Category(item.category.name, item.category.name));
            }
        }
    }

    /** Countries, languages and categories are equal by their ids: each is listed once, as first found. */
    private static <T> void addOnce(List<T> list, T value) {
        // contains is a linear scan, so the cost grows with items times distinct values.
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    public Resource<List<CatalogItem>> getNewspapers() {
        return newspapers;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    /** The regions: the server has none. */
    public RegionsInfo getRegions() {
        // Always null: callers must handle having no regions.
        return null;
    }

    /** The service's own categories: the server has none. */
    public List<Category> getCustomCategories() {
        // Always null: callers must handle having no categories of the service.
        return null;
    }
}
