package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the app's server, which can't be had here: a small HTTP server on loopback, on a
 * port chosen at start, written from what the app's client (core.net) asks of it. Each answer is
 * computed per request from the data files in stubs/server/data (services.json, publications.json,
 * covers/). Methods are paths, parameters are query parameters; a service's methods need the
 * service's token ("T" + service id + "-" + issue time in seconds, valid for two hours). Errors
 * are an HTTP status with {"error": {"code", "message"}}. Started by the tests and AppLauncher.
 * Most answers are JSON; the library's (mylibrary, report-stats) are XML.
 */
public final class StubServer {

    private static final long TOKEN_TTL = 7200;
    /** An issue's activation holds for this many seconds after the issue method gave it. */
    private static final long ACTIVATION_TTL = 7200;
    /** When each activation (by its key) was given, in seconds. */
    private final Map<String, Long> activations = new java.util.concurrent.ConcurrentHashMap<>();
    /** The favourite publications' cids, by service id, as the favorite method set them. */
    private final Map<String, java.util.Set<String>> favorites = new java.util.concurrent.ConcurrentHashMap<>();
    /** How long (seconds) an answer of the catalog holds, as its Cache-Control header gives it. */
    public static final long CATALOG_MAX_AGE = 60;
    /** How many times each method was asked for. */
    private final Map<String, Integer> asked = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer server;
    private final Path data;
    /** Set by a test: every service's methods answer 503, as a server that is down would. */
    public volatile boolean unavailable;

    public StubServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A server on the data files of this project. */
    public static StubServer start() throws IOException {
        return new StubServer(Paths.get("stubs/server/data"));
    }

    /** The base URL that the app's server_url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many times the method was asked for. */
    public int asked(String method) {
        return asked.getOrDefault(method, 0);
    }

    /** Set by a test: every activation given so far is older than ACTIVATION_TTL, so the server refuses it. */
    public void lapseActivations() {
        activations.replaceAll((key, given) -> given - ACTIVATION_TTL - 60);
    }

    public void stop() {
        server.stop(0);
    }

    private static final class Failure extends Exception {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String method = exchange.getRequestURI().getPath().substring(1);
        asked.merge(method, 1, Integer::sum);
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            if (method.equals("cover")) {
                type = "image/png";
                body = Files.readAllBytes(file("covers/" + publication(q.get("cid")).get("cid").getAsString() + ".png"));
            } else if (method.equals("thumbnail")) {
                type = "image/png";
                body = Files.readAllBytes(file("interest.png"));
            } else if (method.equals("get-bloom-filter")) {
                type = "text/xml";
                body = ("<r><bf>" + bloomFilter() + "</bf></r>").getBytes(StandardCharsets.UTF_8);
            } else if (method.equals("activation")) {
                type = "text/xml";
                body = activation(q).getBytes(StandardCharsets.UTF_8);
            } else if (method.equals("file")) {
                type = "application/octet-stream";
                body = issueFile(q).getBytes(StandardCharsets.UTF_8);
            } else if (method.equals("mylibrary") || method.equals("report-stats")) {
                type = "text/xml";
                body = library(method, authorize(q), q).getBytes(StandardCharsets.UTF_8);
            } else {
                body = new Gson().toJson(answer(method, q)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            JsonObject o = new JsonObject();
            o.add("error", error);
            body = o.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (method.equals("catalog") && status == 200) {
            exchange.getResponseHeaders().set("Cache-Control", "max-age=" + CATALOG_MAX_AGE);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String method, Map<String, String> q) throws Failure, IOException {
        switch (method) {
            case "services":
                return read("services.json");
            case "token": {
                service(q.get("service"));
                JsonObject token = new JsonObject();
                long now = System.currentTimeMillis() / 1000;
                token.addProperty("token", "T" + q.get("service") + "-" + now);
                token.addProperty("issued", now);
                token.addProperty("ttl", TOKEN_TTL);
                return token;
            }
            case "behaviour-profile": {
                JsonObject profile = new JsonObject();
                profile.addProperty("name", q.get("name"));
                profile.addProperty("showTips", !"expert".equals(q.get("name")));
                return profile;
            }
            default:
                break;
        }
        JsonObject service = authorize(q);
        switch (method) {
            case "catalog":
                return catalog(service, "");
            case "search":
                return narrow(catalog(service, q.getOrDefault("q", "").toLowerCase()), q);
            case "search-content":
                return content(q);
            case "titles": {
                JsonArray titles = new JsonArray();
                List<String> cids = Arrays.asList(q.getOrDefault("cids", "").split(","));
                for (JsonElement p : catalog(service, "")) {
                    if (cids.contains(p.getAsJsonObject().get("cid").getAsString())) {
                        titles.add(p);
                    }
                }
                return titles;
            }
            case "featured": {
                JsonArray items = new JsonArray();
                for (JsonElement p : catalog(service, "")) {
                    if (p.getAsJsonObject().has("featured")) {
                        JsonObject item = new JsonObject();
                        item.add("data", p);
                        items.add(item);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("items", items);
                return o;
            }
            case "issue":
                return issue(service, q.getOrDefault("issue", ""));
            case "editions":
                return editions(service, q);
            case "user-info":
                return userInfo(q);
            case "consent": {
                // The consent that the service's user gave to the document asked for.
                JsonObject consent = new JsonObject();
                consent.addProperty("document", q.getOrDefault("document", ""));
                consent.addProperty("service", service.get("name").getAsString());
                return consent;
            }
            case "favorite":
                return favorite(service, q);
            default:
                throw new Failure(404, "UnknownMethod", "No method " + method);
        }
    }

    /** Marks a publication of the service's catalog as a favourite ("favorite" true) or not; answers the flag kept. */
    private JsonObject favorite(JsonObject service, Map<String, String> q) throws Failure, IOException {
        String cid = q.getOrDefault("cid", "");
        boolean known = false;
        for (JsonElement p : catalog(service, "")) {
            known |= p.getAsJsonObject().get("cid").getAsString().equals(cid);
        }
        if (!known) {
            throw new Failure(404, "UnknownPublication", "No publication " + cid);
        }
        java.util.Set<String> cids = favoritesOf(service);
        if (Boolean.parseBoolean(q.get("favorite"))) {
            cids.add(cid);
        } else {
            cids.remove(cid);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cid", cid);
        o.addProperty("favorite", cids.contains(cid));
        return o;
    }

    private java.util.Set<String> favoritesOf(JsonObject service) {
        return favorites.computeIfAbsent(service.get("id").getAsString(), id -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /**
     * A page (offset, count) of the articles, books or interests (type) whose title has the query,
     * with the total found; articles by relevance (the data's order) or, sort Date, newest first
     * (those with no date last); each interest with the URL of its thumbnail.
     */
    private JsonObject content(Map<String, String> q) throws Failure, IOException {
        String type = q.getOrDefault("type", "");
        if (!type.matches("articles|books|interests")) {
            throw new Failure(400, "UnknownType", "No content of type " + type);
        }
        String query = q.getOrDefault("q", "").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : read(type + ".json").getAsJsonArray()) {
            if (!query.isEmpty() && e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(query)) {
                found.add(e);
            }
            if (type.equals("interests")) {
                e.getAsJsonObject().addProperty("thumbnail", url() + "thumbnail?interest=" + e.getAsJsonObject().get("id").getAsString());
            }
        }
        if ("Date".equals(q.get("sort"))) {
            List<JsonElement> sorted = found.asList();
            sorted.sort(java.util.Comparator.comparing((JsonElement e) -> e.getAsJsonObject().has("date")
                    ? e.getAsJsonObject().get("date").getAsString() : "").reversed());
        }
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int count = Integer.parseInt(q.getOrDefault("count", "10"));
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + count); i++) {
            items.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("total", found.size());
        return page;
    }

    /** The user's profile as sent: first and last name are needed, and an email with one "@". */
    private JsonObject userInfo(Map<String, String> q) throws Failure {
        JsonObject info = new JsonObject();
        for (String name : new String[]{"FirstName", "LastName", "Email"}) {
            String value = q.getOrDefault(name, "").trim();
            if (value.isEmpty()) {
                throw new Failure(400, "Missing" + name, "Please fill in " + name);
            }
            info.addProperty(name, value);
        }
        if (!info.get("Email").getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(400, "InvalidEmail", "Please enter a valid email address");
        }
        return info;
    }

    private JsonObject authorize(Map<String, String> q) throws Failure, IOException {
        JsonObject service = service(q.get("service"));
        String token = q.getOrDefault("token", "");
        String prefix = "T" + service.get("id").getAsString() + "-";
        long issued = -1;
        if (token.startsWith(prefix)) {
            try {
                issued = Long.parseLong(token.substring(prefix.length()));
            } catch (NumberFormatException bad) {
                issued = -1;
            }
        }
        if (issued < 0 || issued + TOKEN_TTL < System.currentTimeMillis() / 1000) {
            throw new Failure(401, "InvalidToken", "The token is missing or has expired");
        }
        if (service.has("failing") || unavailable) {
            throw new Failure(503, "ServiceUnavailable", "The service's catalog is unavailable");
        }
        return service;
    }

    private JsonObject service(String id) throws Failure, IOException {
        for (JsonElement s : read("services.json").getAsJsonArray()) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                return s.getAsJsonObject();
            }
        }
        throw new Failure(404, "UnknownService", "No service " + id);
    }

    private JsonObject publication(String cid) throws Failure, IOException {
        for (JsonElement p : read("publications.json").getAsJsonArray()) {
            if (p.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return p.getAsJsonObject();
            }
        }
        throw new Failure(404, "UnknownTitle", "No publication " + cid);
    }

    /**
     * The supplements or regional editions (type) of a publication (cid) of the service's catalog:
     * each is the publication with its own cid and title, and none for any other publication.
     */
    private JsonArray editions(JsonObject service, Map<String, String> q) throws Failure, IOException {
        JsonArray result = new JsonArray();
        for (JsonElement e : catalog(service, "")) {
            JsonObject parent = e.getAsJsonObject();
            if (!parent.get("cid").getAsString().equals(q.get("cid"))) {
                continue;
            }
            JsonObject data = publication(parent.get("cid").getAsString());
            if (!data.has(q.getOrDefault("type", ""))) {
                continue;
            }
            for (JsonElement edition : data.getAsJsonArray(q.get("type"))) {
                JsonObject item = parent.deepCopy();
                item.remove("featured");
                item.add("cid", edition.getAsJsonObject().get("cid"));
                item.add("title", edition.getAsJsonObject().get("title"));
                result.add(item);
            }
        }
        return result;
    }

    /** The publications whose country, language, category and type are those asked for, from offset, at most limit of them. */
    private JsonArray narrow(JsonArray publications, Map<String, String> q) {
        JsonArray result = new JsonArray();
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        int index = 0;
        for (JsonElement e : publications) {
            boolean matches = true;
            for (String field : new String[]{"country", "language", "category", "type"}) {
                matches &= !q.containsKey(field) || q.get(field).equals(e.getAsJsonObject().get(field).getAsString());
            }
            if (matches && index++ >= offset && result.size() < limit) {
                result.add(e);
            }
        }
        return result;
    }

    /** The service's publications (those of its countries) that match the query, with their issues. */
    private JsonArray catalog(JsonObject service, String query) throws IOException {
        JsonArray result = new JsonArray();
        java.util.Set<String> followed = favoritesOf(service);
        for (JsonElement e : read("publications.json").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            boolean matches = query.isEmpty();
            for (String field : new String[]{"title", "country", "language", "category"}) {
                matches |= p.get(field).getAsString().toLowerCase().contains(query);
            }
            if (!service.getAsJsonArray("countries").contains(p.get("country")) || !matches) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"cid", "title", "type", "country", "language", "category"}) {
                item.add(field, p.get(field));
            }
            if (p.has("featured")) {
                item.add("featured", p.get("featured"));
            }
            item.addProperty("favorite", followed.contains(p.get("cid").getAsString()));
            JsonArray issues = new JsonArray();
            List<JsonElement> dates = dates(p);
            for (JsonElement d : dates) {
                JsonObject issue = new JsonObject();
                issue.addProperty("issue", p.get("cid").getAsString() + ":" + d.getAsString());
                issue.add("date", d);
                issues.add(issue);
            }
            item.add("date", dates.get(dates.size() - 1));
            item.add("issues", issues);
            result.add(item);
        }
        return result;
    }

    /** A publication's issue dates (yyyy-MM-dd) in date order, the newest last, whatever their order in the data. */
    private static List<JsonElement> dates(JsonObject p) {
        List<JsonElement> dates = new java.util.ArrayList<>(p.getAsJsonArray("dates").asList());
        dates.sort(java.util.Comparator.comparing(JsonElement::getAsString));
        return dates;
    }

    /** Activates an issue ("cid:yyyy-MM-dd"): its key, page count and where its files are. */
    private JsonObject issue(JsonObject service, String id) throws Failure, IOException {
        String[] parts = id.split(":", 2);
        JsonObject p = publication(parts[0]);
        if (parts.length < 2 || !p.getAsJsonArray("dates").contains(JsonParser.parseString('"' + parts[1] + '"'))) {
            throw new Failure(404, "UnknownIssue", "No issue " + id);
        }
        JsonObject issue = new JsonObject();
        issue.addProperty("issue", id);
        issue.add("cid", p.get("cid"));
        issue.add("title", p.get("title"));
        issue.addProperty("date", parts[1]);
        String key = Integer.toHexString((service.get("id").getAsString() + id).hashCode());
        issue.addProperty("key", key);
        issue.add("pages", p.get("pages"));
        activations.put(key, System.currentTimeMillis() / 1000);
        JsonArray hosts = new JsonArray();
        hosts.add(url() + "activation?issue=" + id + "&key=" + key);
        issue.add("hosts", hosts);
        JsonArray urls = new JsonArray();
        urls.add(url() + "cover?cid=" + p.get("cid").getAsString());
        issue.add("urls", urls);
        return issue;
    }

    /**
     * An issue's activation data (XML, namespace http://tempuri.org/): the URLs of its files, its
     * pages, its layout version and its certificate, for the key that the issue method gave within ACTIVATION_TTL;
     * otherwise StatusCode ActivationFailed and nothing else.
     */
    private String activation(Map<String, String> q) throws IOException {
        String id = q.getOrDefault("issue", "");
        String key = q.getOrDefault("key", "");
        Long given = activations.get(key);
        JsonObject p = known(id);
        StringBuilder xml = new StringBuilder("<ActivationResponse xmlns=\"http://tempuri.org/\">");
        if (p == null || given == null || System.currentTimeMillis() / 1000 - given > ACTIVATION_TTL) {
            return xml.append("<StatusCode>ActivationFailed</StatusCode></ActivationResponse>").toString();
        }
        String files = url() + "file?issue=" + id + "&part=";
        xml.append("<StatusCode>Success</StatusCode><Certificate>").append(key).append("</Certificate><Issue>")
                .append(esc(id)).append("</Issue><EncryptionType>0</EncryptionType><DocumentInfo><IsRightToLeft>false</IsRightToLeft><Pages>");
        for (int page = 1; page <= p.get("pages").getAsInt(); page++) {
            xml.append("<Page Number=\"").append(page).append("\"/>");
        }
        xml.append("</Pages></DocumentInfo><LayoutVersion>1</LayoutVersion>");
        String[][] parts = {{"DownloadUrls", "first-page"}, {"WordIndexUrls", "word-index"}, {"SmartLayoutUrls", "smart-layout"},
                {"ThumbnailUrlsByWidth", "thumbnail"}, {"ThumbnailUrlsByHeight", "pdf"}, {"ZoomUrls", "zoom"}};
        for (String[] part : parts) {
            xml.append('<').append(part[0]).append("><Url>").append(esc(files + part[1])).append("</Url></").append(part[0]).append('>');
        }
        return xml.append("</ActivationResponse>").toString();
    }

    /** A file of a known issue: one line per page naming the issue, the part and the page. */
    private String issueFile(Map<String, String> q) throws Failure, IOException {
        String id = q.getOrDefault("issue", "");
        JsonObject p = known(id);
        if (p == null) {
            throw new Failure(404, "UnknownIssue", "No issue " + id);
        }
        StringBuilder file = new StringBuilder();
        for (int page = 1; page <= p.get("pages").getAsInt(); page++) {
            file.append(id).append(' ').append(q.getOrDefault("part", "")).append(" page ").append(page).append('\n');
        }
        return file.toString();
    }

    /**
     * The library's XML answers. mylibrary: for each known issue of the issues parameter
     * ("cid:yyyy-MM-dd", comma-separated), an item element with the issue's data; report-stats: for
     * each "guid,issue,open time" of the stats parameter (;-separated), a stat element whose status
     * is 1 when the issue is known (recorded), else 0.
     */
    private String library(String method, JsonObject service, Map<String, String> q) throws IOException {
        StringBuilder xml = new StringBuilder("<r>");
        if (method.equals("report-stats")) {
            for (String stat : q.getOrDefault("stats", "").split(";")) {
                String[] f = stat.split(",", 3);
                if (f.length == 3) {
                    xml.append("<stat guid=\"").append(esc(f[0])).append("\" status=\"").append(known(f[1]) != null ? 1 : 0).append("\"/>");
                }
            }
            return xml.append("</r>").toString();
        }
        for (String id : q.getOrDefault("issues", "").split(",")) {
            JsonObject p = known(id);
            if (p == null) {
                continue;
            }
            String date = id.split(":", 2)[1];
            List<JsonElement> dates = dates(p);
            int number = dates.indexOf(new JsonPrimitive(date)) + 1;
            String[] fields = {"name", p.get("title").getAsString(),
                    "key", Integer.toHexString((service.get("id").getAsString() + id).hashCode()),
                    "label", p.get("type").getAsString(), "caption", p.get("category").getAsString(),
                    "text", p.get("country").getAsString(), "plain-text", p.get("language").getAsString(),
                    "date", date, "issue", date + "T00:00:00", "number", String.valueOf(number),
                    "parsed-number", p.get("pages").getAsString(), "archived", number < dates.size() ? "1" : "0",
                    "available", "1", "downloadable", "1", "enabled", "true", "featured", p.has("featured") ? "1" : "0",
                    "pinned", "0", "visible", "1", "bookmarks-allowed", "1", "comments-allowed", "1",
                    "email-allowed", "1", "export-allowed", "1", "search-allowed", "1",
                    "url", url() + "cover?cid=" + p.get("cid").getAsString()};
            xml.append("<item id=\"").append(esc(id)).append("\">");
            for (int i = 0; i < fields.length; i += 2) {
                xml.append('<').append(fields[i]).append('>').append(esc(fields[i + 1])).append("</").append(fields[i]).append('>');
            }
            xml.append("</item>");
        }
        return xml.append("</r>").toString();
    }

    /** The publication of an issue id ("cid:yyyy-MM-dd") that has that date, or null. */
    private JsonObject known(String id) throws IOException {
        String[] parts = id.split(":", 2);
        for (JsonElement e : read("publications.json").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (parts.length == 2 && p.get("cid").getAsString().equals(parts[0])
                    && p.getAsJsonArray("dates").contains(new JsonPrimitive(parts[1]))) {
                return p;
            }
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A Bloom filter of all the publications' cids, base64: the bit count (4 bytes, big-endian),
     * the hash count, then the bits; bit i of the cid is MurmurHash2(cid, seed i) mod bit count.
     */
    private String bloomFilter() throws IOException {
        int bits = 1024;
        int hashes = 3;
        byte[] filter = new byte[5 + bits / 8];
        filter[0] = (byte) (bits >>> 24);
        filter[1] = (byte) (bits >>> 16);
        filter[2] = (byte) (bits >>> 8);
        filter[3] = (byte) bits;
        filter[4] = (byte) hashes;
        for (JsonElement p : read("publications.json").getAsJsonArray()) {
            byte[] cid = p.getAsJsonObject().get("cid").getAsString().getBytes(StandardCharsets.UTF_8);
            for (int seed = 0; seed < hashes; seed++) {
                int bit = Math.floorMod(app.ui.utils.UiUtilsKt.hashBytes(cid, cid.length, seed), bits);
                filter[5 + bit / 8] |= (byte) (1 << (bit % 8));
            }
        }
        return Base64.getEncoder().encodeToString(filter);
    }

    private Path file(String name) {
        return data.resolve(name);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file(name)), StandardCharsets.UTF_8));
    }
}
