package com.evsanor.pressreader.android.core.mylibrary;

import android.database.Cursor;
import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callbacks.*;
import app.di.AppHolder;
import common.ParseState;

/**
 * Brings the library up to date with the server, through two XML requests of the current service:
 * "report-stats" sends the issues' first opens not yet reported (my_library_stats) and answers
 * which it recorded; "mylibrary" answers the server's data of the held issues, one item element
 * each (attribute id, the issue id), whose child elements the app.callbacks listeners read into
 * the held item of that id.
 */
public final class MyLibrarySync {

    private MyLibrarySync() {
    }

    /**
     * Reports the stats, then refreshes the items; LibraryManager.isSyncing meanwhile. One sync runs
     * at a time, so two never fill the same item together.
     */
    public static synchronized void sync(LibraryManager library) throws Exception {
        // With no current service, nothing is sent and isSyncing stays as it was.
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        if (service == null) {
            return;
        }
        LibraryManager.isSyncing = true;
        try {
            // Stats go first and are sent even when no item is held.
            reportStats(library, service);
            StringBuilder ids = new StringBuilder();
            for (LibraryItem item : library.getItems()) {
                // For example, items A and B give "A,B".
                ids.append(ids.length() == 0 ? "" : ",").append(item.issueId);
            }
            // An empty library makes no mylibrary request and posts no refresh event.
            if (ids.length() > 0) {
                ApiRequest request = new ApiRequest("mylibrary", true, false);
                // The listeners are set before the request runs, so that they see its item
                // elements.
                register(request.rootElement.getChild("item"), library, service);
                request.execute(service, "issues", ids.toString());
                // Clears updating and posts a whole-library status event.
                LibraryManager.onItemsRefreshed(library);
            }
        } finally {
            // Cleared even when a request throws.
            LibraryManager.isSyncing = false;
        }
    }

    /** Sends each unreported first open under a new guid ("guid,issue id,open time;..."). */
    static void reportStats(LibraryManager library, Service service) throws Exception {
        // Each guid maps back to its issue id, so the answer can tell which opens were recorded.
        Map<UUID, String> sent = new HashMap<>();
        StringBuilder stats = new StringBuilder();
        try (Cursor c = AppHolder.getInstance().databaseHelper.getDatabase().query("my_library_stats",
                new String[]{"issue_id", "open_time"}, "reported=0", null, null, null, "_id")) {
            while (c.moveToNext()) {
                // A fresh guid per row, so two opens of the same issue stay apart.
                UUID guid = UUID.randomUUID();
                sent.put(guid, c.getString(0));
                // One open gives "<guid>,<issue id>,<open time>"; each further open is joined with
                // ';'.
                stats.append(stats.length() == 0 ? "" : ";").append(guid).append(',')
                        .append(c.getString(0)).append(',').append(c.getString(1));
            }
        }
        // With nothing unreported, no request is made.
        if (!sent.isEmpty()) {
            ApiRequest request = new ApiRequest("report-stats", true, true);
            request.rootElement.getChild("stat").setStartElementListener(new StatsReportedListener(library, sent));
            request.execute(service, "stats", stats.toString());
        }
    }

    /**
     * Sets the listeners of an item element and of its children, each named after the field it
     * sets. An item whose id the library doesn't hold is skipped; a held one is saved at its end.
     */
    public static void register(Element item, LibraryManager library, Service service) {
        // One holder shared by all the listeners: the item whose element is being read. Syncs
        // don't overlap, so one holder is enough.
        ParseState<LibraryItem> holder = new ParseState<>();
        item.setStartElementListener(attributes -> {
            // An id that isn't held leaves the holder empty, so the end listener saves nothing.
            holder.value = library.getItem(attributes.getValue("id"));
            if (holder.value != null) {
                // The list starts empty for each item element, so only this answer's url children
                // fill it.
                holder.value.urls.clear();
            }
        });
        item.setEndElementListener(() -> {
            if (holder.value != null) {
                // Saved once per item, after all its children have been read.
                holder.value.save();
            }
            // Cleared so that a later element can't reach the previous item.
            holder.value = null;
        });
        item.getChild("name").setEndTextElementListener(new NameListener(library, holder));
        item.getChild("key").setEndTextElementListener(new KeyListener(library, holder));
        item.getChild("label").setEndTextElementListener(new LabelListener(library, holder));
        item.getChild("caption").setEndTextElementListener(new CaptionListener(library, holder));
        item.getChild("text").setEndTextElementListener(new TextListener(library, holder));
        item.getChild("plain-text").setEndTextElementListener(new PlainTextListener(library, holder));
        item.getChild("date").setEndTextElementListener(new DateListener(library, holder));
        item.getChild("issue").setEndTextElementListener(new IssueListener(library, holder));
        item.getChild("number").setEndTextElementListener(new NumberListener(library, holder));
        item.getChild("parsed-number").setEndTextElementListener(new ParsedNumberListener(library, holder));
        item.getChild("archived").setEndTextElementListener(new ArchivedFlagListener(library, holder));
        item.getChild("available").setEndTextElementListener(new AvailableFlagListener(library, holder));
        item.getChild("downloadable").setEndTextElementListener(new DownloadableFlagListener(library, holder));
        item.getChild("enabled").setEndTextElementListener(new EnabledFlagListener(library, holder));
        item.getChild("featured").setEndTextElementListener(new FeaturedFlagListener(library, holder));
        item.getChild("pinned").setEndTextElementListener(new PinnedFlagListener(library, holder));
        item.getChild("visible").setEndTextElementListener(new VisibleFlagListener(library, holder));
        item.getChild("flag-f").setEndTextElementListener(new MyLibraryFlagFListener(library, holder));
        item.getChild("flag-g").setEndTextElementListener(new MyLibraryFlagGListener(library, holder));
        item.getChild("flag-u").setEndTextElementListener(new FlagUTextListener(library, holder));
        item.getChild("flag-v").setEndTextElementListener(new FlagVTextListener(library, holder));
        item.getChild("flag-w").setEndTextElementListener(new FlagWTextListener(library, holder));
        item.getChild("bookmarks-allowed").setEndTextElementListener(new BookmarksAllowedListener(library, holder));
        item.getChild("comments-allowed").setEndTextElementListener(new CommentsAllowedListener(library, holder));
        item.getChild("email-allowed").setEndTextElementListener(new EmailAllowedListener(library, holder));
        item.getChild("export-allowed").setEndTextElementListener(new ExportAllowedListener(library, holder));
        item.getChild("search-allowed").setEndTextElementListener(new SearchAllowedListener(library, holder));
        // Only the url listener needs the service.
        item.getChild("url").setEndTextElementListener(new PageUrlListener(library, holder, service));
    }
}
