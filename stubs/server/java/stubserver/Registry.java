// Stand-in for the school's servers (test support only): the table of web methods.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Web method name -> handler. Each area fills it with a static register(Registry) method. */
public final class Registry {

    /** One web method: params by name (local names, as sent) in, the text of <MethodResult> out. */
    public interface Handler {
        String handle(Map<String, String> p, Ctx ctx) throws Exception;
    }

    private final Map<String, Handler> methods = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();

    /** A SOAP method, answered on every *.asmx path. */
    public void add(String method, Handler h) {
        methods.put(method, h);
    }

    public Handler get(String method) {
        return methods.get(method);
    }

    /**
     * A plain HTTP path (for example "/Service.ashx"): params are the query string plus an
     * url-encoded form body; the answer is sent as text/plain UTF-8.
     */
    public void path(String path, Handler h) {
        paths.put(path, h);
    }

    public Handler getPath(String path) {
        return paths.get(path);
    }
}
