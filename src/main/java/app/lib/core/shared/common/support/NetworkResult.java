package app.lib.core.shared.common.support;

import java.util.List;
import java.util.Map;

/**
 * A response as received: the body, the headers by name (last value wins) and every header value
 * as sent.
 */
public class NetworkResult {

    public byte[] data;
    public Map<String, String> headers;
    public Map<String, List<String>> allHeaders;
}
