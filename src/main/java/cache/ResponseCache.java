/*
 * Caches JSON responses in memory, keyed by a CRC32 checksum of each request's path, body and
 * service. Each entry carries its own expiry time, which callers check.
 */
package cache;

import android.util.LruCache;

import com.evsanor.pressreader.android.core.net.HttpRequest;
import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import app.util.StreamText;

public final class ResponseCache {

    /**
     * LruCache counts each entry as size one by default, so this holds at most 10 entries and
     * evicts the least recently used beyond that.
     */
    public final LruCache<String,CacheEntry> cache = new LruCache<String,CacheEntry>(10);

    public final String computeKey(HttpRequest request) {
        // A null service adds the literal text "null" to the string before it is hashed.
        return StreamText.computeCRC32(request.path + request.body + ((request.service != null) ? request.service.toString() : null));
    }

    public static final class CacheEntry {
        public final JsonElement response;
        public final long expires;

        public CacheEntry(JsonElement response, long expires) {
            this.response = response;
            this.expires = expires;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if(!(o instanceof CacheEntry))
                return false;
            CacheEntry compare = (CacheEntry) o;
            if(!Intrinsics.areEqual(this.response, compare.response))
                return false;
            // Two entries are equal only when both the response and the expiry time match.
            return this.expires == compare.expires;
        }

        @Override
        public int hashCode() {
            int result = this.response.hashCode();
            result = result * 31 + Long.valueOf(this.expires).hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "CacheEntry(response=" + this.response + ", expires=" + this.expires + ')';
        }
    }
}
