package com.evsanor.pressreader.android.core.catalog;

import android.database.Cursor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mastheads.Masthead;

/**
 * A publication of a service's catalog: as the server lists it, and as the newspapers table keeps
 * it, with its latest issue date and, once fetched, its issues.
 */
public class CatalogItem {

    public String id;
    public String cid;
    public String title;
    public String serviceName;
    public String country;
    public String language;
    public String contentId;
    public Date date;
    public boolean favorite;
    /** Whether its new issues are downloaded as they come (kept in the newspapers table only). */
    public boolean autoDownload;
    public boolean featured;
    public Newspaper.Type type = Newspaper.Type.Newspaper;
    public Category category;
    public Category analyticsCategory;
    public Masthead masthead;
    public final List<IssueDateInfo> issues = new ArrayList<>();

    public CatalogItem() {
    }

    /** Reads a publication as the server sends it. */
    public CatalogItem(JsonObject o) {
        // Gson's get gives null for a missing member, so a missing cid or title throws. The cid
        // also serves as id and contentId.
        cid = o.get("cid").getAsString();
        id = cid;
        contentId = cid;
        title = o.get("title").getAsString();
        country = string(o, "country");
        language = string(o, "language");
        String c = string(o, "category");
        category = c == null ? null : new Category(c);
        analyticsCategory = category;
        String t = string(o, "type");
        if (t != null) {
            // valueOf throws for a name that is not a Newspaper.Type. An absent type keeps
            // Newspaper.
            type = Newspaper.Type.valueOf(t);
        }
        // A missing or malformed date leaves date null rather than failing.
        date = parseDate(string(o, "date"));
        // An absent favorite member means false.
        favorite = o.has("favorite") && o.get("favorite").getAsBoolean();
        if (o.has("issues")) {
            for (JsonElement e : o.getAsJsonArray("issues")) {
                IssueDateInfo info = new IssueDateInfo();
                // Each issue needs both members. A malformed issue date gives a null date.
                info.issueId = e.getAsJsonObject().get("issue").getAsString();
                info.date = parseDate(e.getAsJsonObject().get("date").getAsString());
                issues.add(info);
            }
        }
    }

    /** Reads a row of the newspapers table. */
    public CatalogItem(Cursor c) {
        cid = c.getString(c.getColumnIndexOrThrow("cid"));
        id = cid;
        contentId = cid;
        title = c.getString(c.getColumnIndexOrThrow("title"));
        country = c.getString(c.getColumnIndexOrThrow("country"));
        language = c.getString(c.getColumnIndexOrThrow("language"));
        String cat = c.getString(c.getColumnIndexOrThrow("category"));
        category = cat == null ? null : new Category(cat);
        analyticsCategory = category;
        // The type column must hold a Newspaper.Type name; a NULL or unknown one throws.
        type = Newspaper.Type.valueOf(c.getString(c.getColumnIndexOrThrow("type")));
        date = parseDate(c.getString(c.getColumnIndexOrThrow("latest_date")));
        // Integer columns as booleans: any non-zero value is true.
        favorite = c.getInt(c.getColumnIndexOrThrow("favorite")) != 0;
        autoDownload = c.getInt(c.getColumnIndexOrThrow("auto_download")) != 0;
        featured = c.getInt(c.getColumnIndexOrThrow("title_is_featured")) != 0;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // An explicit JSON null counts as absent, since getAsString on JsonNull throws.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Parses a yyyy-MM-dd date; null for none or a malformed one. */
    public static Date parseDate(String s) {
        try {
            // A new format per call, since SimpleDateFormat is not thread-safe. Locale.US fixes
            // how the text is read.
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getServiceName() {
        return serviceName;
    }

    /** The latest issue's date, as the issue details line shows it. */
    public String getIssueDetails() {
        // Empty text, not null, when no date is known.
        return date == null ? "" : new SimpleDateFormat("d MMM yyyy", Locale.US).format(date);
    }

    /** A catalog category, such as "news" or "sport". */
    public static class Category {
        public final String name;

        public Category(String name) {
            this.name = name;
        }

        public String getAnalyticsName() {
            return name;
        }
    }
}
