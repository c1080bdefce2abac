package com.evsanor.pressreader.android.core.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** What a list of publications is narrowed to: kind, country, language, category, titles or a query. */
public class NewspaperFilter implements Serializable, Cloneable {

    public String id;
    public String title;
    public Newspaper.Type type;
    public Mode mode = Mode.All;
    public String query;
    public String cid;
    public List<String> cids = new ArrayList<>();
    public String country;
    public String region;
    public String language;
    public String category;
    public String customCategory;
    public Date issueDate;
    public List<String> selectedRegions = new ArrayList<>();
    /** How a feed of the filter shows its items. */
    public String displayType;
    public Sort sort;

    /** Adds a category to those that the filter takes, comma-separated. */
    public void addCategory(String name) {
        // Adding "news" then "sport" gives "news,sport". The same name added twice appears twice.
        category = category == null ? name : category + "," + name;
    }

    /** A copy whose lists can be changed apart from this filter's. */
    @Override
    public NewspaperFilter clone() {
        try {
            // super.clone copies fields shallowly, so without the copies below both filters would
            // share their lists.
            NewspaperFilter copy = (NewspaperFilter) super.clone();
            copy.cids = new ArrayList<>(cids);
            copy.selectedRegions = new ArrayList<>(selectedRegions);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public void setSelected(List<String> regions) {
        // Keeps the caller's list itself, not a copy, so later changes to it show in the filter.
        this.selectedRegions = regions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCids(Object cids) {
        // Copies the argument. Anything but a List throws ClassCastException, and null throws
        // NullPointerException.
        this.cids = new ArrayList<>((List<String>) cids);
    }

    public enum Mode {
        All, Featured, FeaturedByHotSpot
    }

    /** Builds filters for the catalog's sections. */
    public static class FilterBuilder {
        public final Type type;
        public final String country;
        public final String language;
        public final String category;
        public final String region;

        public FilterBuilder(Type type, String country, String language, String category, String region, int limit) {
            this.type = type;
            this.country = country;
            this.language = language;
            this.category = category;
            this.region = region;
        }

        public enum Type {
            FEATURED, ALL
        }
    }

    /** The order of a list of publications. */
    public enum Sort {
        Rate
    }

    /** How a carousel of publications scrolls. */
    public enum ScrollType {
        ITEM, PAGE
    }
}
