/*
 * Keeps an in-memory list of Service objects, loaded once from the services table, or fetched from
 * the server and stored there when the table is empty. The list is guarded by this object's lock:
 * readers get copies, and lookups return the first match or null. Active flags change in memory
 * through setActive and reach the database only through save. select sets the flags, saves them,
 * then loads the chosen service's requests and posts a change event. Lookups find nothing until
 * load has run.
 */
package common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogService;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.evsanor.pressreader.android.core.net.ServiceRequests;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import events.ServiceChangeEvent;
import events.ServiceEvent;
import services.ResponseMapper;

/**
 * The services the app knows, kept in the services table and fetched from the server the first
 * time; the active one is the current service.
 */
public class ServiceManager {

    /**
     * Filled only by load; the synchronized methods read it under this object's lock.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * Set only after reading, and fetching if needed, finished without an exception.
     */
    private boolean loaded;

    /** A service that is left (events.ServiceEvent) is made inactive (services.ResponseMapper, type 4). */
    public ServiceManager() {
        // Each mapped ServiceEvent is only logged here; an error is logged and ends the
        // subscription.
        bus.EventBus.instance.ofType(ServiceEvent.class).map(ResponseMapper.serviceEventMapper)
                .subscribe(service -> logging.AppLog.log("services", "left " + service), e -> logging.AppLog.error("services", (Throwable) e));
    }

    private static SQLiteDatabase db() {
        return AppHolder.getInstance().databaseHelper.getDatabase();
    }

    /** The services: from the database, or, when it has none, from the server (the first one active). */
    public synchronized List<Service> load() throws IOException {
        if (!loaded) {
            // Rows are read in _id order, so the list order follows _id, and so does which active
            // service getCurrentService finds first.
            try (Cursor c = db().query("services", null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    services.add(new Service(c));
                }
            }
            if (services.isEmpty()) {
                // Reached only when the table had no rows.
                for (JsonElement e : NetworkClient.get("services", null).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    ContentValues v = new ContentValues();
                    v.put("_id", o.get("id").getAsLong());
                    for (String name : new String[]{"name", "client_name", "url", "application_url", "account_number"}) {
                        v.put(name, o.has(name) ? o.get(name).getAsString() : null);
                    }
                    v.put("enabled", o.get("enabled").getAsBoolean() ? 1 : 0);
                    // Only the first fetched service is marked active, because services is empty
                    // just before its first add.
                    v.put("active", services.isEmpty() ? 1 : 0);
                    db().insert("services", null, v);
                    // Reads the inserted row back, so each Service is built from a cursor, as on
                    // the database path.
                    try (Cursor c = db().query("services", null, "_id = ?", new String[]{o.get("id").getAsString()}, null, null, null)) {
                        c.moveToFirst();
                        services.add(new Service(c));
                    }
                }
            }
            loaded = true;
        }
        // A copy, so callers cannot change the internal list.
        return new ArrayList<>(services);
    }

    public synchronized List<Service> getServices() {
        return new ArrayList<>(services);
    }

    /** The active service, or null before the services are loaded. */
    public synchronized Service getCurrentService() {
        // Returns the first active service in list order.
        for (Service service : services) {
            if (service.active) {
                return service;
            }
        }
        return null;
    }

    public synchronized Service findService(String name) {
        for (Service service : services) {
            if (service.name.equals(name)) {
                return service;
            }
        }
        return null;
    }

    public synchronized Service findService(long id) {
        for (Service service : services) {
            if (service.id == id) {
                return service;
            }
        }
        return null;
    }

    /**
     * Changes memory only and takes no lock; nothing is stored until save runs.
     */
    public void setActive(Service service, boolean active) {
        service.active = active;
    }

    /** Stores which services are active. */
    public synchronized void save() {
        for (Service service : services) {
            ContentValues v = new ContentValues();
            v.put("active", service.active ? 1 : 0);
            // One update per service, keyed by its id.
            db().update("services", v, "_id = ?", new String[]{service.getId()});
        }
    }

    public void saveToken(Service service) {
        ContentValues v = new ContentValues();
        // Expects service.token to be set.
        v.put("token", service.token.a());
        v.put("token_issued", service.token.g());
        v.put("token_ttl", service.token.b());
        db().update("services", v, "_id = ?", new String[]{service.getId()});
    }

    /**
     * Makes the service the current one and loads its catalog; then posts a ServiceChangeEvent
     * with the catalog's publications.
     */
    public void select(CatalogService selected) throws Exception {
        synchronized (this) {
            for (Service service : services) {
                // Compares by identity, so selected.service must be the same object this list
                // holds; every other service becomes inactive.
                setActive(service, service == selected.service);
            }
            save();
        }
        // Runs outside the lock, so other callers are not held up while requests load. If it
        // throws, no event is posted, although the new active service is already saved.
        ServiceRequests.load(selected.service, new ArrayList<>());
        bus.EventBus.instance.post(new ServiceChangeEvent(selected,
                AppHolder.getInstance().getCatalogRepository().getItems(selected.service)));
    }
}
