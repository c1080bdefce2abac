package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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
    private final List<Country> countries = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Language> languages = new ArrayList<>();

    public PublicationsSearchResult(NewspaperFilter filter, Resource<List<CatalogItem>> newspapers) {
        this.filter = filter;
        this.newspapers = newspapers;
        Set<String> countryIds = new LinkedHashSet<>();
        Set<String> languageIds = new LinkedHashSet<>();
        Set<String> categoryIds = new LinkedHashSet<>();
        List<CatalogItem> items = newspapers.getData();
        for (CatalogItem item : items == null ? new ArrayList<CatalogItem>() : items) {
            if (item.country != null) {
                countryIds.add(item.country);
            }
            if (item.language != null) {
                languageIds.add(item.language);
            }
            if (item.category != null) {
                categoryIds.add(item.category.name);
            }
        }
        for (String id : countryIds) {
            countries.add(new Country(id, id));
        }
        for (String id : languageIds) {
            languages.add(new Language(id, id));
        }
        for (String id : categoryIds) {
            categories.add(new Category(id, id));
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
        return null;
    }

    /** The service's own categories: the server has none. */
    public List<Category> getCustomCategories() {
        return null;
    }
}
