package model;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** A publication's issues: their count, the index of the latest, and each issue's id and date. */
public class IssueData {
    public String name;
    public int count;
    public int latest;
    public final List<IssueDateInfo> issues = new ArrayList<>();

    public IssueData(int count, int latest) {
        this.count = count;
        this.latest = latest;
    }

    /** Reads [{"issue", "date"}, ...], which the server lists in date order; newestFirst puts the latest issue first. */
    public static IssueData parse(JsonArray array, boolean newestFirst) {
        IssueData data = new IssueData(array.size(), 0);
        for (JsonElement e : array) {
            IssueDateInfo info = new IssueDateInfo();
            info.issueId = e.getAsJsonObject().get("issue").getAsString();
            info.date = CatalogItem.parseDate(e.getAsJsonObject().get("date").getAsString());
            // With newestFirst each issue is put in front, reversing the server's order: A, B, C
            // reads as C, B, A; otherwise they are appended in order.
            data.issues.add(newestFirst ? 0 : data.issues.size(), info);
        }
        return data;
    }
}
