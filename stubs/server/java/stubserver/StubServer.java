/*
 * Stand-in for the app's backend, which cannot be had here: a small working replacement on the JDK's
 * HTTP server and Gson. It serves the endpoints the app calls from its own
 * store (Store, seeded from stubs/server/data/*.json) and computes every answer from the store and the
 * request. It also answers, as an HTTP proxy target, the three URLs the code fixes to other hosts
 * (clients reach it through the JVM's http.proxyHost/http.proxyPort settings).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {

    /** The port the app's resources (api_now, api_circle_now, api_img_header) point at. */
    public static final int PORT = 18080;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Router router = new Router();
    private final Store store;

    public StubServer(int port, Store store) throws IOException {
        this.store = store;
        for (Routes routes : allRoutes()) {
            routes.register(router, store);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Every group of endpoints; each screen's part adds its own class here. */
    static List<Routes> allRoutes() {
        List<Routes> all = new ArrayList<>();
        all.add(new AdminRoutes());
        all.add(new AccountRoutes());
        all.add(new HomeRoutes());
        all.add(new MatchRoutes());
        all.add(new RecordRoutes());
        all.add(new CircleRoutes());
        all.add(new GoRoutes());
        all.add(new StartRoutes());
        return all;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /**
     * For tests: makes sure a server answers on {@link #PORT}. A server started by an earlier test
     * class (perhaps in another class loader) is reused; tests change its state only over HTTP
     * (the /stub/ admin routes).
     */
    public static synchronized void ensureStarted() throws IOException {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (IOException notRunning) {
            new StubServer(PORT, Store.load()).start();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Request req;
        Object result;
        try {
            req = Request.read(ex);
            result = router.dispatch(req.withStore(store));
        } catch (ApiError e) {
            result = Reply.json(Api.status(e.status, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = Reply.json(Api.status("500", "服务器错误: " + e));
        }
        Reply reply = result instanceof Reply ? (Reply) result : Reply.json(result);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The README's start command: java ... stubserver.StubServer [port] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StubServer(port, Store.load()).start();
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    /** A raw reply: status code, content type, bytes. */
    public static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object o) {
            String s = o instanceof String ? (String) o : GSON.toJson(o);
            return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String s) {
            return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
