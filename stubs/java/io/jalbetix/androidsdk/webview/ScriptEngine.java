/*
 * Stand-in for the web view's script engine: the renderer that runs the SDK's script modules in the
 * page is not rebuilt. This plays the page's navigator module for the bridge: it reads the scripts
 * JalbeTix.Navigator.call("name", [arguments]) that the app evaluates, keeps the page's state (the
 * publication's reading order and the screen in it, one screen a resource; highlights; view
 * settings) and answers {"value": ...} or {"error": "..."}; it signals location changes back through
 * the relay interface that the app added to the view, as the page's scripts would.
 */
package io.jalbetix.androidsdk.webview;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptEngine {
    private static final Pattern CALL = Pattern.compile("JalbeTix\\.(\\w+)\\.call\\(\"(\\w+)\", (\\[.*])\\)", Pattern.DOTALL);
    private static final String RELAY = "JalbeTix_Core_WebviewRelay_imports";
    private static final String REFLOW = "reflow";

    private final Set<String> modules = new HashSet<>();
    private final Map<String, Object> interfaces = new HashMap<>();
    /** The page's highlights by id. */
    public final Map<String, JSONObject> highlights = new LinkedHashMap<>();
    private JSONObject options = new JSONObject();
    private JSONObject settings = new JSONObject();
    private JSONArray readingOrder = new JSONArray();
    private int index;

    /** A new page that runs these modules: the last page's state is gone. */
    public void load(List<String> names) {
        modules.clear();
        modules.addAll(names);
        highlights.clear();
        options = new JSONObject();
        settings = new JSONObject();
        readingOrder = new JSONArray();
        index = 0;
    }

    /** Adds (or, with null, removes) a script interface of the app. */
    public void bind(String name, Object object) {
        if (object == null) interfaces.remove(name);
        else interfaces.put(name, object);
    }

    /** Runs one call of the bridge; answers its JSON. */
    public String evaluate(String script) {
        try {
            Matcher call = CALL.matcher(script);
            if (!call.matches()) throw new IllegalArgumentException("SyntaxError: " + script);
            if (!modules.contains(call.group(1))) throw new IllegalStateException("ReferenceError: JalbeTix." + call.group(1) + " is not defined");
            return new JSONObject().put("value", JSONObject.wrap(navigator(call.group(2), new JSONArray(call.group(3))))).toString();
        } catch (JSONException | RuntimeException e) {
            return "{\"error\": " + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
    }

    private Object navigator(String name, JSONArray args) throws JSONException {
        switch (name) {
            case "openPublication": {
                readingOrder = new JSONObject(args.getString(0)).getJSONArray("readingOrder");
                if (args.optJSONObject(2) != null) settings = args.getJSONObject(2);
                go(args.isNull(1) ? 0 : indexOf(args.getJSONObject(1).getString("href")));
                return null;
            }
            case "getCurrentLocation": return new JSONArray().put(locator(index));
            case "nextScreen": return index + 1 < readingOrder.length() && go(index + 1);
            case "previousScreen": return index > 0 && go(index - 1);
            case "goToLocationWithLocatorJSON":
            case "goToLocationWithLink": return go(indexOf(new JSONObject(args.getString(0)).getString("href")));
            case "goToLocationWithAbsolutePosition": return go(args.getInt(0) - 1);
            case "absolutePositionToLocator": return locator(args.getInt(0) - 1);
            case "pageLinkToLocation": return locator(indexOf(args.getJSONObject(0).getString("href")));
            case "isLocationContained": {
                JSONArray screen = args.getJSONArray(0), marks = args.getJSONArray(1);
                for (int i = 0; i < screen.length(); i++)
                    for (int j = 0; j < marks.length(); j++)
                        if (screen.getJSONObject(i).getString("href").equals(marks.getJSONObject(j).getString("href"))) return true;
                return false;
            }
            case "addHighlight":
                return highlight(new JSONObject().put("id", args.getString(0)).put("start", new JSONObject(args.getString(1)))
                        .put("end", new JSONObject(args.getString(2))).put("color", args.getString(3)));
            case "addHighlightList": {
                JSONArray list = new JSONArray(args.getString(0));
                for (int i = 0; i < list.length(); i++) highlight(list.getJSONObject(i));
                return null;
            }
            case "deleteHighlight": return highlights.remove(args.getString(0)) != null;
            case "deleteHighlightList": {
                JSONArray ids = new JSONArray(args.getString(0));
                for (int i = 0; i < ids.length(); i++) highlights.remove(ids.getString(i));
                return null;
            }
            case "updateHighlight": {
                JSONObject highlight = highlights.get(args.getString(0));
                if (highlight == null) throw new IllegalArgumentException("No highlight " + args.getString(0));
                return highlight.put("color", args.getString(1));
            }
            case "removeReflowHighlightAndRefreshID":
                highlights.remove(REFLOW);
                return null;
            case "setViewSettings": {
                JSONObject given = new JSONObject(args.getString(0));
                for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    settings.put(key, given.get(key));
                }
                return reflow();
            }
            case "updateInitialSetting":
                settings.put(args.getString(0), args.get(1));
                return reflow();
            case "getViewSettings": return settings;
            case "getCurrentBackgroundColor": {
                String mode = args.isNull(0) ? settings.optString("reading-mode", "day") : args.getString(0);
                return mode.equals("night") ? "#000000" : mode.equals("sepia") ? "#F8F1E3" : "#FFFFFF";
            }
            case "getBlobsArray": {
                JSONArray blobs = new JSONArray();
                for (int i = 0; i < readingOrder.length(); i++) blobs.put(blob(i));
                return blobs;
            }
            case "getBlobData": return blob(index);
            case "getBlobPathForSpineIndex": return blob(Integer.parseInt(args.getString(0))).getString("path");
            case "getBlobPathForSpineHref": return blob(indexOf(args.getString(0))).getString("path");
            case "setHighlightingOnReflow":
            case "setPrefetchPercent":
            case "setPanSettings":
            case "setScreenTransitionAnimation":
            case "enableScreenTransitionAnimation":
                options.put(name, args);
                return null;
            case "clearSelection": return null; // no reader selects text on this page
            default: throw new IllegalArgumentException("TypeError: JalbeTix.Navigator." + name + " is not a function");
        }
    }

    private boolean go(int position) throws JSONException {
        locator(position);
        index = position;
        Object relay = interfaces.get(RELAY);
        if (relay != null) {
            try {
                relay.getClass().getMethod("signal", String.class, String.class).invoke(relay, "OnLocationChanged", null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    private int indexOf(String href) throws JSONException {
        for (int i = 0; i < readingOrder.length(); i++) if (readingOrder.getJSONObject(i).getString("href").equals(href)) return i;
        throw new IllegalArgumentException("No resource " + href);
    }

    private JSONObject locator(int position) throws JSONException {
        JSONObject link = readingOrder.getJSONObject(position);
        return new JSONObject().put("href", link.getString("href")).put("type", link.opt("type")).put("position", position + 1);
    }

    private JSONObject blob(int position) throws JSONException {
        String href = readingOrder.getJSONObject(position).getString("href");
        return new JSONObject().put("href", href).put("path", "blob:" + href);
    }

    private Object highlight(JSONObject highlight) throws JSONException {
        highlights.put(highlight.getString("id"), highlight);
        return null;
    }

    /** After a reflow the page marks the screen's place, when setHighlightingOnReflow asked it to. */
    private Object reflow() throws JSONException {
        JSONArray asked = options.optJSONArray("setHighlightingOnReflow");
        if (asked != null && asked.getBoolean(0) && readingOrder.length() > 0)
            highlight(new JSONObject().put("id", REFLOW).put("start", locator(index)).put("end", locator(index)).put("color", asked.getString(1)));
        return null;
    }
}
