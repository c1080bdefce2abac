package store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.IssueLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data.db.BundleTable;
import app.di.AppHolder;
import bus.EventBus;
import events.CatalogChangedEvent;
import io.reactivex.Single;
import search.SearchRequests;

/** The services' catalogs in the newspapers and issue_dates tables. */
public class CatalogRepository {

    /**
     * Every call asks the helper; getWritableDatabase hands back the already open database after
     * the first.
     */
    private static SQLiteDatabase db() {
        return AppHolder.getInstance().databaseHelper.getDatabase();
    }

    /**
     * Replaces the service's catalog with the given publications, in one transaction. A publication
     * keeps its auto download; a newer latest issue of one so marked and followed is activated into
     * the library and its download started.
     */
    public void save(Service service, List<CatalogItem> items) {
        SQLiteDatabase db = db();
        String[] id = {service.getId()};
        // Read before the delete, because the auto download marks are gone once the rows are
        // replaced.
        Map<String, CatalogItem> marked = new HashMap<>();
        for (CatalogItem item : read(service, "service_id = ? AND auto_download = 1", id)) {
            marked.put(item.cid, item);
        }
        // Year first and zero-padded, so text order in issue_date DESC matches date order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The deletes and inserts commit together; a failure part way leaves the old catalog in
        // place.
        db.beginTransaction();
        try {
            db.delete("newspapers", "service_id = ?", id);
            db.delete("issue_dates", "service_id = ?", id);
            // The service's bundles are cleared in the same transaction as its catalog.
            BundleTable.deleteBundlesForService(db, service.id);
            for (CatalogItem item : items) {
                ContentValues v = new ContentValues();
                v.put("service_id", service.id);
                v.put("cid", item.cid);
                v.put("title", item.title);
                v.put("type", item.type.name());
                v.put("country", item.country);
                v.put("language", item.language);
                v.put("category", item.category == null ? null : item.category.name);
                v.put("latest_date", item.date == null ? null : format.format(item.date));
                v.put("favorite", item.favorite ? 1 : 0);
                // Set on the caller's item too, so after saving it shows the kept mark.
                item.autoDownload = marked.containsKey(item.cid);
                v.put("auto_download", item.autoDownload ? 1 : 0);
                db.insert("newspapers", null, v);
                for (IssueDateInfo issue : item.issues) {
                    ContentValues d = new ContentValues();
                    d.put("service_id", service.id);
                    d.put("cid", item.cid);
                    d.put("issue_id", issue.issueId);
                    d.put("issue_date", format.format(issue.date));
                    db.insert("issue_dates", null, d);
                }
            }
            // Without this, endTransaction rolls every change back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Posted after the commit, so listeners read the new rows.
        EventBus.instance.post(new CatalogChangedEvent());
        for (CatalogItem item : items) {
            CatalogItem before = marked.get(item.cid);
            // Only for a publication marked before the save and favorite, whose latest issue is
            // newer than before or had no date before.
            if (before != null && item.favorite && item.date != null && (before.date == null || item.date.after(before.date))) {
                // The issue id is the cid, ':' and the latest date in the same yyyy-MM-dd form;
                // load errors go to the error logger, not the caller.
                IssueLoader.load(service, item.cid + ":" + format.format(item.date))
                        .subscribe(added -> AppHolder.getInstance().downloadClient.startDownload(added.downloadId), AppHolder.getInstance().errorLogger::report);
            }
        }
    }

    /** Marks the service's publication whose new issues are downloaded as they come, or unmarks it. */
    public void setAutoDownload(Service service, String cid, boolean on) {
        ContentValues v = new ContentValues();
        v.put("auto_download", on ? 1 : 0);
        // Changes only the stored row; items already read keep their old flag.
        db().update("newspapers", v, "service_id = ? AND cid = ?", new String[]{service.getId(), cid});
    }

    /** The service's publications, featured ones first in their order, then by title. */
    public List<CatalogItem> getItems(Service service) {
        return read(service, "service_id = ?", new String[]{service.getId()});
    }

    /** The service's publication of the given cid, or null when its catalog doesn't hold it. */
    public CatalogItem find(Service service, String cid) {
        // A null cid finds nothing without touching the database.
        if (cid == null) {
            return null;
        }
        List<CatalogItem> items = read(service, "service_id = ? AND cid = ?", new String[]{service.getId(), cid});
        // With several matching rows, the first in read order is returned.
        return items.isEmpty() ? null : items.get(0);
    }

    /** The publications that the selection finds, each with its issues, newest first. */
    private List<CatalogItem> read(Service service, String selection, String[] args) {
        List<CatalogItem> items = new ArrayList<>();
        try (Cursor c = db().query("newspapers", null, selection, args, null, null,
                "title_is_featured DESC, featured_order_num, title")) {
            while (c.moveToNext()) {
                CatalogItem item = new CatalogItem(c);
                // The row holds no service name, so it is filled in from the service.
                item.serviceName = service.getName();
                items.add(item);
            }
        }
        // One issue query per publication, run after the publications cursor is closed.
        for (CatalogItem item : items) {
            try (Cursor c = db().query("issue_dates", null, "service_id = ? AND cid = ?", new String[]{service.getId(), item.cid},
                    null, null, "issue_date DESC")) {
                while (c.moveToNext()) {
                    IssueDateInfo info = new IssueDateInfo();
                    info.issueId = c.getString(c.getColumnIndexOrThrow("issue_id"));
                    info.date = CatalogItem.parseDate(c.getString(c.getColumnIndexOrThrow("issue_date")));
                    item.issues.add(info);
                }
            }
        }
        return items;
    }

    /** The current service's publications that the filter and the query find at the server, at most limit of them. */
    public Single<List<CatalogItem>> search(NewspaperFilter filter, String query, int limit) {
        // Searches the current service at the server, not the stored catalog; the limit goes as
        // text.
        return SearchRequests.query(AppHolder.getInstance().getServiceManager().getCurrentService(), query, "country", filter.country,
                "language", filter.language, "category", filter.category, "limit", String.valueOf(limit));
    }
}
