package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {

    private static final String DATE = "Sun, 06 Nov 1994 08:49:37 GMT";
    private static final long DATE_MS = 784111777000L;

    private static NetworkResult response(String... nameValues) {
        NetworkResult result = new NetworkResult();
        result.headers = new HashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            result.headers.put(nameValues[i], nameValues[i + 1]);
        }
        return result;
    }

    @Test
    public void cacheControlGivesEntry() {
        NetworkResult result = response("Date", DATE, "Last-Modified", DATE, "ETag", "\"v1\"",
                "Cache-Control", "public, max-age=60, stale-while-revalidate=30");
        result.data = new byte[]{1, 2};
        result.allHeaders = Collections.singletonMap("ETag", List.of("\"v1\""));
        long before = System.currentTimeMillis();
        ResponseCache.CachedEntry entry = AppUtils2.parseCacheHeaders(result);
        long after = System.currentTimeMillis();

        assertTrue(entry.softTtl >= before + 60000 && entry.softTtl <= after + 60000);
        assertEquals(entry.softTtl + 30000, entry.ttl);
        assertEquals(DATE_MS, entry.serverDate);
        assertEquals(DATE_MS, entry.lastModified);
        assertEquals("\"v1\"", entry.etag);
        assertSame(result.data, entry.data);
        assertSame(result.headers, entry.responseHeaders);
        assertSame(result.allHeaders, entry.allResponseHeaders);
    }

    @Test
    public void cacheControlBranches() {
        assertNull(AppUtils2.parseCacheHeaders(response("Cache-Control", "no-cache")));
        assertNull(AppUtils2.parseCacheHeaders(response("Cache-Control", "max-age=60, no-store")));

        ResponseCache.CachedEntry revalidate = AppUtils2.parseCacheHeaders(
                response("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate"));
        assertEquals(revalidate.softTtl, revalidate.ttl);

        // Cache-Control wins over Expires; a bad max-age counts as 0, so both expiries are now
        long before = System.currentTimeMillis();
        ResponseCache.CachedEntry badMaxAge = AppUtils2.parseCacheHeaders(response("Cache-Control", "max-age=soon",
                "Date", DATE, "Expires", "Sun, 06 Nov 1994 09:49:37 GMT"));
        assertTrue(badMaxAge.ttl >= before && badMaxAge.ttl <= System.currentTimeMillis());
        assertEquals(badMaxAge.softTtl, badMaxAge.ttl);
    }

    @Test
    public void expiresWithoutCacheControl() {
        long before = System.currentTimeMillis();
        ResponseCache.CachedEntry entry = AppUtils2.parseCacheHeaders(
                response("Date", DATE, "Expires", "Sun, 06 Nov 1994 09:49:37 GMT"));
        assertTrue(entry.ttl >= before + 3600000 && entry.ttl <= System.currentTimeMillis() + 3600000);
        assertEquals(entry.ttl, entry.softTtl);

        // Expires before Date, or no Date at all: expired at once
        ResponseCache.CachedEntry past = AppUtils2.parseCacheHeaders(
                response("Date", DATE, "Expires", "Sun, 06 Nov 1994 07:49:37 GMT"));
        assertEquals(0, past.ttl);
        assertEquals(0, AppUtils2.parseCacheHeaders(response("Expires", DATE)).softTtl);
    }

    @Test
    public void badDatesFallBackToZero() {
        ShadowLog.clear();
        ResponseCache.CachedEntry entry = AppUtils2.parseCacheHeaders(
                response("Date", "yesterday", "Last-Modified", "06/11/1994"));
        assertEquals(0, entry.serverDate);
        assertEquals(0, entry.lastModified);
        assertEquals(DATE_MS, AppUtils2.parseHttpDate(DATE));
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("Volley").get(0);
        assertEquals("Unable to parse dateStr: yesterday, falling back to 0", log.msg);
    }

    @Test
    public void charsetFromContentType() {
        Map<String, String> headers = new HashMap<>();
        assertEquals("ISO-8859-1", AppUtils2.parseCharset(headers, "ISO-8859-1"));
        headers.put("Content-Type", "text/html; charset=UTF-8");
        assertEquals("UTF-8", AppUtils2.parseCharset(headers, "ISO-8859-1"));
        // quotes are kept, the key is case-sensitive, a value holding '=' is skipped
        headers.put("Content-Type", "text/html; charset=\"utf-8\"");
        assertEquals("\"utf-8\"", AppUtils2.parseCharset(headers, "x"));
        headers.put("Content-Type", "text/html; Charset=utf-8");
        assertEquals("x", AppUtils2.parseCharset(headers, "x"));
        headers.put("Content-Type", "text/html; charset=a=b");
        assertEquals("x", AppUtils2.parseCharset(headers, "x"));
    }
}
