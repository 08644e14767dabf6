/*
 * Checks AppUtils2.parseCacheHeaders and AppUtils2.parseCharset. parseCacheHeaders turns a
 * NetworkResult's headers into a ResponseCache.CachedEntry, or null when the response must not be
 * cached. parseCharset reads the charset from Content-Type. The TTLs are absolute times, so the
 * tests compare their distance from now, and a date that fails to parse is logged under the Volley
 * tag.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {

    private static final String DATE = "Sun, 06 Nov 1994 08:49:37 GMT";
    private static final String HOUR_LATER = "Sun, 06 Nov 1994 09:49:37 GMT";

    /**
     * Headers come as name, value pairs. Any returned entry must hold the very data array and
     * header map of the result, not copies.
     */
    private static ResponseCache.CachedEntry parse(String... nameValues) {
        NetworkResult result = new NetworkResult();
        result.headers = new HashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            result.headers.put(nameValues[i], nameValues[i + 1]);
        }
        result.data = new byte[]{1};
        ResponseCache.CachedEntry entry = AppUtils2.parseCacheHeaders(result);
        if (entry != null) {
            assertSame(result.data, entry.data);
            assertSame(result.headers, entry.responseHeaders);
        }
        return entry;
    }

    private static long fromNow(long time) {
        // Rounding to whole seconds hides the milliseconds between parsing and this call, so a ttl
        // 59,998 ms ahead counts as 60,000.
        return Math.round((time - System.currentTimeMillis()) / 1000.0) * 1000;
    }

    @Test
    public void cacheControlGivesEntry() {
        ResponseCache.CachedEntry entry = parse("Date", DATE, "Last-Modified", DATE, "ETag", "v1",
                "Cache-Control", "public, max-age=60, stale-while-revalidate=30");
        // max-age=60 puts softTtl 60 s ahead, and stale-while-revalidate=30 adds 30 s more for the
        // hard ttl (90 s). serverDate is the Date header in epoch milliseconds.
        assertEquals(60000, fromNow(entry.softTtl));
        assertEquals(90000, fromNow(entry.ttl));
        assertEquals(784111777000L, entry.serverDate);
        assertEquals("v1", entry.etag);
    }

    @Test
    public void cacheControlBranches() {
        // Both no-cache and no-store give no entry at all.
        assertNull(parse("Cache-Control", "no-cache"));
        assertNull(parse("Cache-Control", "max-age=60, no-store"));
        // must-revalidate drops the stale window, so ttl equals max-age (60 s).
        assertEquals(60000, fromNow(parse("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate").ttl));
        // Cache-Control wins over Expires; a bad max-age counts as 0
        assertEquals(0, fromNow(parse("Cache-Control", "max-age=soon", "Date", DATE, "Expires", HOUR_LATER).ttl));
        // Expires without Cache-Control: its distance from Date
        assertEquals(3600000, fromNow(parse("Date", DATE, "Expires", HOUR_LATER).softTtl));
        // An Expires earlier than Date gives a ttl of 0 itself, not a time near now.
        assertEquals(0, parse("Date", HOUR_LATER, "Expires", DATE).ttl);
    }

    @Test
    public void badDatesGiveZero() {
        ResponseCache.CachedEntry entry = parse("Date", "yesterday", "Last-Modified", "06/11/1994");
        // Each unparsable date becomes 0, and the log's first message names the first bad value.
        assertEquals(0, entry.serverDate);
        assertEquals(0, entry.lastModified);
        assertEquals("Unable to parse dateStr: yesterday, falling back to 0", ShadowLog.getLogsForTag("Volley").get(0).msg);
    }

    @Test
    public void charsetFromContentType() {
        Map<String, String> headers = new HashMap<>();
        // With no Content-Type header the given default comes back.
        assertEquals("x", AppUtils2.parseCharset(headers, "x"));
        headers.put("Content-Type", "text/html; charset=UTF-8");
        assertEquals("UTF-8", AppUtils2.parseCharset(headers, "x"));
        // quotes are kept, the key is case-sensitive, a value holding '=' is skipped
        headers.put("Content-Type", "text/html; charset=\"utf-8\"");
        assertEquals("\"utf-8\"", AppUtils2.parseCharset(headers, "x"));
        headers.put("Content-Type", "text/html; Charset=utf-8");
        assertEquals("x", AppUtils2.parseCharset(headers, "x"));
        headers.put("Content-Type", "text/html; charset=a=b");
        assertEquals("x", AppUtils2.parseCharset(headers, "x"));
    }
}
