/*
 * Checks ResponseMapper's mappers by calling each one's apply directly and casting the raw result
 * back. One mapper turns a cached token file into a login, two turn parsed JSON into a list of
 * strings or catalog content, and two turn an error into an empty list or map. Robolectric
 * supplies android.util.Pair for the content mapper's input.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import auth.AccessToken;
import auth.AuthStore;
import bookcatalog.CatalogContent;
import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class ResponseMapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aValidTokenLogsInFromItsCachedFile() throws Exception {
        // The cache file lives in the rule's temporary folder, which JUnit deletes once the test
        // ends.
        File cache = folder.newFile();
        // One JSON object keyed by AuthStore.CACHE_NAME, holding the token and its expiry as a
        // string of seconds.
        Files.write(cache.toPath(), ("{\"" + AuthStore.CACHE_NAME + "\": {\"access_token\": \"cached\", \"expires_on\": \"4102444800\"}}")
                .getBytes(StandardCharsets.UTF_8));
        AuthStore.token = "cached";
        // The expiry is in seconds, not milliseconds: the stored token stays valid for another
        // 3600 seconds.
        AuthStore.expiresOn = System.currentTimeMillis() / 1000 + 3600;
        // FILE_TO_LOGIN yields a Single, and blockingGet runs it on this thread until it gives the
        // token or throws.
        AccessToken token = ((Single<AccessToken>) ResponseMapper.FILE_TO_LOGIN.apply(cache)).blockingGet();
        assertEquals("cached", token.accessToken);
        // The expiry is read from the file's string as a long, and it differs from the expiresOn
        // set above.
        assertEquals(4102444800L, token.expiresOn);
    }

    @Test
    public void listsAndContentAreReadAndErrorsFallBackToEmptyResults() throws Exception {
        // Null and empty entries are dropped and the rest keep their order, so four elements give
        // two.
        assertEquals(Arrays.asList("a", "b"), ResponseMapper.JSON_ARRAY_MAPPER.apply(JsonParser.parseString("[\"a\", null, \"\", \"b\"]")));
        // The pair's first element is the content object and its second is the array of its items.
        CatalogContent content = (CatalogContent) ResponseMapper.PAIR_TO_CONTENT.apply(new Pair<>(
                JsonParser.parseString("{\"id\": \"c1\", \"name\": \"Books\"}"), JsonParser.parseString("[\"i1\", \"i2\"]")));
        assertEquals("Books", content.name);
        assertEquals(Arrays.asList("i1", "i2"), content.items);
        // The error's type plays no part here: a plain RuntimeException gives an empty list and an
        // empty map.
        assertTrue(((List<?>) ResponseMapper.ERROR_TO_EMPTY_LIST.apply(new RuntimeException())).isEmpty());
        assertTrue(((Map<?, ?>) ResponseMapper.ERROR_TO_EMPTY_MAP.apply(new RuntimeException())).isEmpty());
    }
}
