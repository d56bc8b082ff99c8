// Stand-in for the school's servers (test support only): what a handler gets besides its params.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

public final class Ctx {
    public final Store store;
    /** "http://host:port" as the client addressed us (from the Host header). */
    public final String baseUrl;
    public final HttpExchange exchange;
    public final String method;

    Ctx(Store store, String baseUrl, HttpExchange exchange, String method) {
        this.store = store;
        this.baseUrl = baseUrl;
        this.exchange = exchange;
        this.method = method;
    }

    /** "/files/x.png" -> "http://host:port/files/x.png"; absolute or empty values are kept. */
    public String abs(String url) {
        return url != null && url.startsWith("/") ? baseUrl + url : (url == null ? "" : url);
    }

    /** Replaces "{base}" in seed text (HTML bodies) with the base URL. */
    public String withBase(String text) {
        return text == null ? "" : text.replace("{base}", baseUrl);
    }
}
