// Stand-in for the app's server (not the real one): the API under /api/android/ and the media hosts the
// code names, served on 127.0.0.1 by HTTPS (443) and HTTP (80). The JVM reaches it under the real host
// names through the hosts file and trust store that tools/standin-cert.sh writes into <build dir>/standin.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {
    static final String API = "/api/android/";
    private static final String HANDLER = "standin.server.handler";
    private static StandinServer running;

    private final File root;
    private final Map<String, JsonElement> lastBodies = new ConcurrentHashMap<>();
    private final Endpoints endpoints;
    private final HttpHandler handler = this::handle;

    private StandinServer(File root) throws IOException {
        this.root = root;
        this.endpoints = new Endpoints(new File(root, "data/seed.json"));
    }

    /**
     * Starts the server once per JVM (its threads are daemons) and returns this class loader's instance.
     * The sockets answer with the state of the instance whose start() ran last: a Robolectric sandbox
     * loads its own copy of this class, so each sandbox keeps its own data while sharing the ports.
     */
    public static synchronized StandinServer start() throws Exception {
        if (running == null) running = new StandinServer(new File(System.getProperty("standin.root", "stubs/server")));
        Properties p = System.getProperties();
        synchronized (p) {
            if (!p.containsKey(HANDLER)) {
                String store = System.getProperty("javax.net.ssl.trustStore");
                File certDir = new File(System.getProperty("standin.dir",
                        store != null ? new File(store).getParent() : "target/standin"));
                char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
                Exception[] failed = {null};
                Thread t = new Thread(() -> {   // servers started from a daemon thread get daemon dispatchers
                    try {
                        listen(new File(certDir, "server.p12"), pw);
                    } catch (Exception e) {
                        failed[0] = e;
                    }
                });
                t.setDaemon(true);
                t.start();
                t.join();
                if (failed[0] != null) throw failed[0];
            }
            p.put(HANDLER, running.handler);
        }
        return running;
    }

    /** Starts the server and keeps running (see README). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1:443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    private static void listen(File keyStore, char[] pw) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", ex -> ((HttpHandler) System.getProperties().get(HANDLER)).handle(ex));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread th = new Thread(r, "standin-server");
                th.setDaemon(true);
                return th;
            }));
            server.start();
        }
    }

    /** The last JSON body received per API path relative to /api/android/ (e.g. "login"), JsonNull when empty. */
    public JsonElement lastBody(String path) {
        return lastBodies.get(path);
    }

    /** The live data: the seed plus what calls stored (users' class, subjects, fcm_token; attempts; requests). */
    public JsonObject data() {
        return endpoints.data;
    }

    /** Back to the seed data: forgets tokens, stored requests and received bodies. */
    public void reset() throws IOException {
        endpoints.load();
        lastBodies.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                String name = path.substring(API.length());
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement body = text.isBlank() ? JsonNull.INSTANCE : new JsonParser().parse(text);
                lastBodies.put(name, body);
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                try {
                    send(ex, 200, "application/json", endpoints.call(name, auth, body).toString().getBytes(StandardCharsets.UTF_8));
                } catch (Endpoints.Refused r) {
                    JsonObject o = new JsonObject();
                    o.addProperty("message", r.getMessage());
                    send(ex, r.code, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            // media: any host, the file of the path's last segment in stubs/server/media
            String file = path.substring(path.lastIndexOf('/') + 1);
            File f = new File(root, "media/" + file);
            if (!f.isFile()) f = new File(root, "media/" + file + ".html");
            if (file.isEmpty() || !f.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String type(String name) {
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "text/html";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
