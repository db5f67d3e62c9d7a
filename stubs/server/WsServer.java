/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the plan
 * web socket that speaks plan messages to the driver during route navigation
 * (cmt.bratavik.com.lite.module.waybill.cyt.ws.WebSocketHelper). The JDK's HTTP server cannot hand
 * a connection over to the WebSocket protocol, so this is a small WebSocket server (RFC 6455, text
 * frames, ping, close) on a port of its own; NaviWsHandler answers the app's signed address on the
 * backend's port with a redirect to it.
 *
 * Protocol, as the app speaks it: the app sends the login {reqId, client, operate "login", token,
 * applicationId}; the server answers {"code":0} for a token of a signed-in user, else {"code":401,
 * "msg"} and closes. The app then sends "pong" every 29 s. push(user, title, needTTS) sends a plan
 * message {title, extData: "{\"needTTS\":...}"} to every logged-in connection of the user.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WsServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static WsServer instance;

    /** One open connection. */
    public static final class Conn {
        final Socket socket;
        final OutputStream out;
        volatile Store.User user;
        /** The text messages the app sent, in order (login, "pong", ...). */
        public final List<String> received = new CopyOnWriteArrayList<>();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }

        void sendText(String text) throws IOException {
            send(0x1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket server;
    /** Logins refused for a token of no signed-in user, since the server answers this store. */
    public final java.util.concurrent.atomic.AtomicInteger refusedLogins = new java.util.concurrent.atomic.AtomicInteger();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private volatile Store store;

    private WsServer() throws IOException {
        server = new ServerSocket(0);
        Thread t = new Thread(this::acceptLoop, "backend-ws-accept");
        t.setDaemon(true);
        t.start();
    }

    /** The server (started on a free port on first use), now answering for this store. */
    public static synchronized WsServer forStore(Store store) {
        if (instance == null) {
            try {
                instance = new WsServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot open the web socket port", e);
            }
        }
        instance.closeAll();
        instance.refusedLogins.set(0);
        instance.store = store;
        return instance;
    }

    /** The running server; fails when the backend has not started it. */
    public static synchronized WsServer get() {
        if (instance == null) {
            throw new IllegalStateException("web socket stand-in is not running");
        }
        return instance;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The connections whose login the server accepted for this user. */
    public List<Conn> connections(Store.User user) {
        List<Conn> out = new ArrayList<>();
        for (Conn c : conns) {
            if (c.user != null && c.user.uid.equals(user.uid)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Sends a plan message to the user's connections; the number of connections reached. */
    public int push(Store.User user, String title, boolean needTTS) {
        String ext = "{\"needTTS\":" + needTTS + "}";
        String text = Json.write(Json.obj("title", title, "extData", ext));
        int n = 0;
        for (Conn c : connections(user)) {
            try {
                c.sendText(text);
                n++;
            } catch (IOException e) {
                conns.remove(c);
            }
        }
        return n;
    }

    private void closeAll() {
        for (Conn c : conns) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
        conns.clear();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "backend-ws-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Conn c = null;
        try {
            InputStream in = s.getInputStream();
            String key = null;
            String line = readLine(in);
            if (line == null || !line.startsWith("GET ")) {
                s.close();
                return;
            }
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals("sec-websocket-key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            c = new Conn(s);
            conns.add(c);
            readFrames(c, in);
        } catch (Exception e) {
            // the connection ends
        } finally {
            if (c != null) {
                conns.remove(c);
            }
            try {
                s.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    private void readFrames(Conn c, InputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return;
            }
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | in.read();
                }
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                readFully(in, mask);
            }
            byte[] payload = new byte[(int) len];
            readFully(in, payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == 0x8) {
                c.send(0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                return;
            } else if (opcode == 0x9) {
                c.send(0xA, payload);
            } else if (opcode == 0x1 || opcode == 0x0) {
                message.write(payload);
                if (fin) {
                    onText(c, message.toString(StandardCharsets.UTF_8.name()));
                    message.reset();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void onText(Conn c, String text) throws IOException {
        c.received.add(text);
        if (!text.trim().startsWith("{")) {
            return;
        }
        Object o;
        try {
            o = Json.parse(text);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (!(o instanceof Map) || !"login".equals(((Map<String, Object>) o).get("operate"))) {
            return;
        }
        Object token = ((Map<String, Object>) o).get("token");
        Store st = store;
        Store.User u = st == null || token == null ? null : st.userByAppToken(token.toString());
        if (u == null) {
            refusedLogins.incrementAndGet();
            c.sendText(Json.write(Json.obj("code", 401, "msg", "登录已过期")));
            c.send(0x8, new byte[]{0x03, (byte) 0xE8});
            return;
        }
        c.user = u;
        c.sendText(Json.write(Json.obj("code", 0, "msg", "success")));
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("connection closed");
            }
            off += n;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return c < 0 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1.name());
    }
}
