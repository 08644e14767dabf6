package app.lib.core.shared.common.support;

import java.util.List;
import java.util.Map;

/**
 * A cache of responses; AppUtils2.parseCacheHeaders builds its entries.
 */
public interface ResponseCache {

    /**
     * ttl and softTtl are absolute times in milliseconds: after softTtl the entry should be
     * refreshed, after ttl it must not be used. 0 means already expired.
     */
    class CachedEntry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
        public Map<String, List<String>> allResponseHeaders;
    }
}
