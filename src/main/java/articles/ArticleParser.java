/*
 * Builds an Article from a server JSON object, of which it reads only the audio address.
 */
package articles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads articles from the server's JSON. */
public final class ArticleParser {
    private ArticleParser() {
    }

    public static Article parse(JsonObject o) {
        Article article = new Article();
        JsonElement audio = o.get("AudioUrl");
        // A missing key and an explicit JSON null both leave audioUrl null.
        article.audioUrl = audio == null || audio.isJsonNull() ? null : audio.getAsString();
        return article;
    }
}
