// Stands in for the gas-cylinder platform the app talks to: the open-api gateway (ApiRetrofit.BASE_URL
// + "/open-api/"), the tenant "pad" service (/rest/yqdj/pad/v1/<a>/<b>/...), the BjSyacUrl host, the
// tank-QR and public-info hosts, the gun-control collector, the Hebei register host and the Qiniu
// upload host. All of them are served on one port; the paths do not overlap.
package com.syvorio.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台服务替身：一个路由表，按路径把请求交给各业务区的处理方法，状态全部保存在 {@link Store} 中。
 * Start it as {@code StandInServer <port> [data-file]}; tests use the constructor, {@link #start(int)},
 * {@link #getPort()} and {@link #stop()}.
 */
public class StandInServer {

    /** Default seed file, relative to the project directory. */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private static final String OPEN_API = "open-api/";
    private static final String PAD_PREFIX = "rest/yqdj/pad/v1/";

    /** 一个接口的处理方法 */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /**
     * @param seedFile seed data file; null uses {@link #DEFAULT_SEED}
     */
    public StandInServer(String seedFile) throws IOException {
        store = Store.load(seedFile == null ? DEFAULT_SEED : seedFile);
        new AccountHandlers(store).register(routes);
        new ArchiveHandlers(store).register(routes);
        new PadHandlers(store).register(routes);
    }

    /**
     * Binds 127.0.0.1 at the port (0 picks a free one) and starts answering.
     */
    public void start(int port) throws IOException {
        // Only the loopback address is bound, so unlike the public Qiniu upload host and the other
        // remote hosts it stands in for, this server answers only connections from the same
        // machine.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** The bound port, also when 0 was given to start. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <port> [data-file]");
            System.exit(2);
        }
        StandInServer s = new StandInServer(args.length > 1 ? args[1] : null);
        s.start(Integer.parseInt(args[0]));
        System.out.println("StandInServer listening on 127.0.0.1:" + s.getPort());
    }

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        byte[] picture = null;
        try {
            Req r = Req.read(ex);
            String path = routePath(r.path);
            Handler h = match(path, r);
            if (h == null) {
                code = 404;
                body = JSON.toJSONString(Store.err(404, "no such path: " + r.path));
            } else {
                Object result;
                synchronized (store) {
                    try {
                        result = h.handle(r);
                    } catch (TokenException e) {
                        result = Store.err(4001, e.getMessage());
                    } catch (QiniuException e) {
                        code = e.code;
                        result = new JSONObject().fluentPut("error", e.getMessage());
                    }
                }
                picture = result instanceof byte[] ? (byte[]) result : null;
                body = picture != null ? null : JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = JSON.toJSONString(Store.err(500, String.valueOf(e)));
        }
        byte[] bytes = picture != null ? picture : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", picture != null ? "image/jpeg" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Drops the gateway prefixes, so "/open-api/jd/v2/queryGasTank" and
     * "/rest/yqdj/pad/v1/1/8/chiptrace/query" become "jd/v2/queryGasTank" and "chiptrace/query".
     * Repeated slashes (as in ".../open-api//anglevalves/...") count as one.
     */
    static String routePath(String raw) {
        String p = raw.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.startsWith(OPEN_API)) {
            p = p.substring(OPEN_API.length());
        } else if (p.startsWith(PAD_PREFIX)) {
            // the two numbers after v1 name the tenant's pad instance
            String[] parts = p.substring(PAD_PREFIX.length()).split("/", 3);
            p = parts.length == 3 ? parts[2] : "";
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * Finds the route for the path. "*" in a route matches one segment; the matched segments go to
     * {@link Req#seg}.
     */
    private Handler match(String path, Req r) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        String[] segs = path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] pat = e.getKey().split("/");
            if (pat.length != segs.length || !e.getKey().contains("*")) {
                continue;
            }
            List<String> wild = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if ("*".equals(pat[i])) {
                    wild.add(decode(segs[i]));
                } else {
                    ok = pat[i].equals(segs[i]);
                }
            }
            if (ok) {
                r.seg = wild;
                return e.getValue();
            }
        }
        return null;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** An unknown or expired token; answered with errorcode 4001. */
    static class TokenException extends RuntimeException {
        TokenException(String msg) {
            super(msg);
        }
    }

    /** A refused Qiniu form upload, answered with the HTTP code and {"error": msg}. */
    static class QiniuException extends RuntimeException {
        final int code;

        QiniuException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * 一个请求：路径、查询参数和请求体。A JSON body is parsed into {@link #json}; a multipart body
     * into {@link #form} (text parts) and {@link #files} (parts with a file name).
     */
    static class Req {
        String method;
        String path;
        List<String> seg = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        JSONObject json = new JSONObject();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        r.query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                    } else if (!pair.isEmpty()) {
                        r.query.put(decode(pair), "");
                    }
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                r.readMultipart(type, body);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    r.json = JSON.parseObject(text);
                }
            }
            return r;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        private void readMultipart(String type, byte[] body) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = next - 2; // CRLF before the boundary
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headParam(head, "name");
                String fileName = headParam(head, "filename");
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, data);
                        fileNames.put(name, fileName);
                    } else {
                        form.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headParam(String head, String key) {
            String k = " " + key + "=\"";
            int i = head.indexOf(k);
            if (i < 0) {
                k = ";" + key + "=\"";
                i = head.indexOf(k);
            }
            if (i < 0) {
                return null;
            }
            int s = i + k.length();
            int e = head.indexOf('"', s);
            return e < 0 ? null : head.substring(s, e);
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** A parameter from the JSON body, the multipart form or the query, in that order. */
        String str(String name) {
            if (json.containsKey(name)) {
                return json.getString(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return query.get(name);
        }

        Object raw(String name) {
            if (json.containsKey(name)) {
                return json.get(name);
            }
            return str(name);
        }

        boolean has(String name) {
            String v = str(name);
            return v != null && !v.isEmpty();
        }

        int intv(String name, int def) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String seg(int i) {
            return seg.get(i);
        }
    }
}
