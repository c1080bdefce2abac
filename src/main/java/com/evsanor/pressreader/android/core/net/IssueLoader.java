package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.di.AppHolder;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Activates an issue at the server and adds it to the library with its download data: the key,
 * the page count and the hosts and URLs of its files; the analytics hear of it.
 */
public final class IssueLoader {

    private IssueLoader() {
    }

    /**
     * A missing field makes Gson's get answer null and the read throw, so the Single fails and
     * nothing is added.
     */
    public static Single<LibraryItem> load(Service service, String issueId) {
        return Single.fromCallable(() -> {
            JsonObject o = NetworkClient.get("issue", service, "issue", issueId).getAsJsonObject();
            LibraryItem item = new LibraryItem();
            item.issueId = o.get("issue").getAsString();
            item.cid = o.get("cid").getAsString();
            item.name = o.get("title").getAsString();
            item.issueDate = CatalogItem.parseDate(o.get("date").getAsString());
            item.key = o.get("key").getAsString();
            item.pageCount = o.get("pages").getAsInt();
            for (JsonElement host : o.getAsJsonArray("hosts")) {
                item.hosts.add(host.getAsString());
            }
            for (JsonElement url : o.getAsJsonArray("urls")) {
                item.urls.add(url.getAsString());
            }
            // An item loaded here can be read and downloaded at once.
            item.available = true;
            item.downloadable = true;
            // Added only once every field has parsed; the analytics hear of it after the library
            // has it.
            AppHolder.getInstance().libraryManager().add(item);
            AppHolder.getInstance().analyticsService.onLibraryItemAdded(item);
            return item;
        }).subscribeOn(Schedulers.io());
    }
}
