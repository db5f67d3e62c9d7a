/*
 * Stands in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver that
 * answers the app's API calls on this machine, state in memory (Store), no Android classes (it
 * also runs inside a Robolectric test). cmt.bratavik.com.lite.BuildConfig points every base URL of
 * the app's environment settings at it, one path prefix per host (Host).
 *
 *   start:  Backend.start(port) / Backend.stop(), or
 *           java -cp <classes> server.Backend [port]
 *   port:   the system property backend.port (default 18321), the same setting BuildConfig reads.
 *
 * Handlers are modules (one file per API interface of the app) listed in Modules.ALL.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    public static final int DEFAULT_PORT = 18321;

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static int port;

    private Backend() {
    }

    /** The port of the backend.port setting (default 18321). */
    public static int configuredPort() {
        return Integer.getInteger("backend.port", DEFAULT_PORT);
    }

    /** Starts on the configured port (see configuredPort()). */
    public static synchronized int start() {
        return start(configuredPort());
    }

    /**
     * Starts the server with a fresh state on the port (0: any free port) and returns the port it
     * listens on. A server already running is stopped first.
     */
    public static synchronized int start(int requestedPort) {
        stop();
        try {
            Store s = new Store();
            Router router = new Router(s);
            for (Module m : Modules.ALL) {
                m.register(router, s);
            }
            HttpServer hs = HttpServer.create(new InetSocketAddress(requestedPort), 0);
            hs.createContext("/", router);
            ExecutorService ex = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            hs.setExecutor(ex);
            hs.start();
            port = hs.getAddress().getPort();
            router.setPort(port);
            server = hs;
            executor = ex;
            store = s;
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + requestedPort, e);
        }
    }

    /** Stops the server and drops its state. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        server = null;
        executor = null;
        store = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized int port() {
        return port;
    }

    /** The state of the running server (for tests that seed or read it). */
    public static synchronized Store store() {
        if (store == null) {
            throw new IllegalStateException("backend stand-in is not running");
        }
        return store;
    }

    /** The base URL of a host on the running server. */
    public static String baseUrl(Host host) {
        return host.baseUrl(port());
    }

    // ------------------------------------------------------------ for tests

    /** The last SMS code sent to the phone, or null when none was sent. */
    public static String lastCode(String phone) {
        Store.SmsCode c = store().lastCode(phone);
        return c == null ? null : c.code;
    }

    /** Registers an account with a password (a test's seeded user); returns its uid. */
    public static String addUser(String phone, String password) {
        return store().addUser(phone, password).uid;
    }

    /** The carrier's access code for one-key sign-in of the device with this phone number. */
    public static String issueOneKeyCode(String phone) {
        return store().issueOneKeyCode(phone);
    }

    /**
     * An auth token for the account of this phone, as another app of the same account system
     * hands it over to the cross-app silent login (login_by_code).
     */
    public static String issueAuthToken(String phone) {
        Store s = store();
        return s.issueAuthToken(s.userOrRegister(phone));
    }

    public static void main(String[] args) {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        int actual = start(p);
        System.out.println("backend stand-in listening on http://localhost:" + actual + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
    }
}
