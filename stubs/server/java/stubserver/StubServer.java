// Stand-in for the school's servers (test support only): the central directory
// (/EldaLorCOMWS.asmx), the school's web service (/School.asmx), the upload address (/upload) and
// the stored files (/files/<name>), on 127.0.0.1 only. Plain JDK HTTP server plus Gson.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves an in-memory Store over the JDK HTTP server, with handle routing POSTs to *.asmx paths to
 * soap, /files/ to file, POST /upload to upload and registered plain paths to plain, else 404, and
 * 500 on an exception. soap and plain log each call before running its handler, which runs while
 * holding the store's lock. Uploaded parts go to a temporary directory and are served under
 * /files/ with the PNGs and download built from the seed at start. reset swaps in a fresh seed
 * copy and clears the log; shared starts one server per JVM.
 */
public final class StubServer {

    /** One request that reached the server: web method (or "upload", or the plain path) and its params. */
    public record Call(String method, Map<String, String> params) {}

    /** Every area adds its register call here. */
    static void registerAll(Registry r) {
        CoreMethods.register(r);
        DocFlowMethods.register(r);
        PadMethods.register(r);
        EvaluateMethods.register(r);
        NormalMethods.register(r);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;
    private final Registry registry = new Registry();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> generated = new HashMap<>();
    private final Path uploadDir;

    private StubServer(int port) throws IOException {
        reset();
        registerAll(registry);
        makeFiles();
        uploadDir = Files.createTempDirectory("stubserver-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh copy of the seed. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException("stub server did not start", e);
        }
    }

    private static StubServer shared;

    /**
     * One server for the whole JVM (the tests): started on a free port at first use, with the
     * app's fixed address pointed at it through the system property eldalor.url.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("eldalor.url", shared.baseUrl());
        }
        return shared;
    }

    /** A fresh copy of the seed and an empty call log. */
    public void reset() throws IOException {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        Store fresh = Store.load(Paths.get(seed));
        String version = System.getProperty("stubserver.appVersion");
        if (version != null) fresh.obj("app").addProperty("AppAndroidVersion", version);
        store = fresh;
        calls.clear();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (var files = Files.list(uploadDir)) {
            files.forEach(f -> f.toFile().delete());
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
        }
    }

    public Store store() {
        return store;
    }

    public Registry registry() {
        return registry;
    }

    /** Makes the version the server reports (GetPhoneBasicInfoItem) e.g. newer than the app's. */
    public void setAppVersion(String version) {
        synchronized (store) {
            store.obj("app").addProperty("AppAndroidVersion", version);
        }
    }

    /** A copy of the call log, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public List<Call> calls(String method) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls()) if (c.method().equals(method)) out.add(c);
        return out;
    }

    /** The value of param name in the last call of method, or null when there is none. */
    public String lastParam(String method, String name) {
        List<Call> list = calls(method);
        return list.isEmpty() ? null : list.get(list.size() - 1).params().get(name);
    }

    public void clearCalls() {
        calls.clear();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8001);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null && !host.isEmpty() ? "http://" + host : baseUrl();
            String verb = ex.getRequestMethod();
            if (path.endsWith(".asmx") && verb.equals("POST")) {
                soap(ex, base);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.equals("/upload") && verb.equals("POST")) {
                upload(ex, base);
            } else if (registry.getPath(path) != null) {
                plain(ex, base, path);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found: " + path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, String base) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc;
        try {
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
        } catch (org.xml.sax.SAXException e) {
            fault(ex, "soap:Client", "bad request XML: " + e.getMessage());
            return;
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element call = body == null ? null : firstChild(body, null);
        if (call == null) {
            fault(ex, "soap:Client", "no method element in soap:Body");
            return;
        }
        String method = call.getLocalName();
        String ns = call.getNamespaceURI() == null ? "http://tempuri.org/" : call.getNamespaceURI();
        Map<String, String> p = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
        }
        calls.add(new Call(method, Collections.unmodifiableMap(p)));
        Registry.Handler h = registry.get(method);
        if (h == null) {
            fault(ex, "soap:Client", "unknown method " + method);
            return;
        }
        String result;
        try {
            synchronized (store) {
                result = h.handle(p, new Ctx(store, base, ex, method));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fault(ex, "soap:Server", method + ": " + e);
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + escape(ns) + "\"><" + method + "Result>"
                + escape(result == null ? "" : result)
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", bytes(xml));
    }

    private void fault(HttpExchange ex, String code, String text) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", bytes(xml));
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private void plain(HttpExchange ex, String base, String path) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type != null && param(type, "boundary") != null) {
            // multipart: text parts as params, file parts stored as /upload does (param = stored name)
            for (Part part : multipart(body, param(type, "boundary"))) {
                p.put(part.name, part.filename == null ? new String(part.data, StandardCharsets.UTF_8) : storeFile(part));
            }
        }
        calls.add(new Call(path, Collections.unmodifiableMap(p)));
        String result;
        synchronized (store) {
            result = registry.getPath(path).handle(p, new Ctx(store, base, ex, path));
        }
        send(ex, 200, "text/plain; charset=utf-8", bytes(result == null ? "" : result));
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- files and uploads

    private void file(HttpExchange ex, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, StandardCharsets.UTF_8);
        byte[] data = null;
        if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            synchronized (generated) {
                data = generated.get(name);
            }
            Path f = uploadDir.resolve(name);
            if (data == null && Files.isRegularFile(f)) data = Files.readAllBytes(f);
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", bytes("no such file: " + name));
        } else {
            send(ex, 200, contentType(name), data);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    /**
     * POST /upload, multipart/form-data: each file part is stored under its own file name (last
     * path segment) and served at /files/<name>. Answers the stored files' URLs, one a line.
     */
    private void upload(HttpExchange ex, String base) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        List<String> urls = new ArrayList<>();
        String boundary = type == null ? null : param(type, "boundary");
        if (boundary != null) {
            for (Part part : multipart(body, boundary)) {
                if (part.filename == null) {
                    fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    continue;
                }
                String name = storeFile(part);
                fields.put(part.name == null ? "file" : part.name, name);
                urls.add(base + "/files/" + name);
            }
        }
        calls.add(new Call("upload", Collections.unmodifiableMap(fields)));
        if (urls.isEmpty()) {
            send(ex, 400, "text/plain; charset=utf-8", bytes("no file part"));
        } else {
            send(ex, 200, "text/plain; charset=utf-8", bytes(String.join("\n", urls)));
        }
    }

    /** Writes a file part under its own file name (last path segment), served at /files/<name>; returns the name. */
    private String storeFile(Part part) throws IOException {
        String name = part.filename.substring(Math.max(part.filename.lastIndexOf('/'), part.filename.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.startsWith(".")) name = "upload" + store.newId() + ".bin";
        Files.write(uploadDir.resolve(name), part.data);
        return name;
    }

    private record Part(String name, String filename, byte[] data) {}

    /** Value of a header parameter (boundary=..., name="...", filename="..."), unquoted, or null. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase().startsWith(key + "=")) {
                String v = s.substring(key.length() + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = bytes("--" + boundary);
        byte[] next = bytes("\r\n--" + boundary);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
            int headersStart = start + 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, bytes("\r\n\r\n"), headersStart);
            if (headersEnd < 0) break;
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = null, filename = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                }
            }
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            parts.add(new Part(name, filename, data));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Seed images ("images": name -> "#rrggbb") as tiny solid PNGs, and a few bytes for the app download. */
    private void makeFiles() throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject images = store.obj("images");
        for (String name : images.keySet()) {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(images.get(name).getAsString()).getRGB();
            for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            generated.put(name, out.toByteArray());
        }
        String apk = Store.str(store.obj("app"), "AppAndroidUrl");
        if (apk.startsWith("/files/")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(bytes("Stand-in download served by the stand-in school server.\n"));
                zip.closeEntry();
            }
            generated.put(apk.substring("/files/".length()), out.toByteArray());
        }
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> b.append("&amp;");
                case '<' -> b.append("&lt;");
                case '>' -> b.append("&gt;");
                case '"' -> b.append("&quot;");
                default -> b.append(c);
            }
        }
        return b.toString();
    }
}
