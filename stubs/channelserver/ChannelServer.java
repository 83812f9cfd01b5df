/* Stand-in for the channel's sign-in and billing server (see README): one HTTP proxy target on 127.0.0.1 that answers every host the SDK names. */
package channelserver;

import com.game.sdk.util.TextCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * The client talks to it through the JVM's proxy settings: plain requests arrive with an absolute URI,
 * https ones as CONNECT host:443 followed by TLS with the self-signed certificate in channel-server.p12.
 */
public final class ChannelServer {
    static final String KEYSTORE = "/channelserver/channel-server.p12";
    static final String KEYSTORE_FILE = "stubs/channelserver/channel-server.p12";
    private static final char[] KEYSTORE_PASSWORD = "channel-stand-in".toCharArray();
    private static final String IP_LOOKUP_HOST = "ip.taobao.com";

    private final ServerSocket serverSocket;
    private final ExecutorService workers;
    private final SSLContext tls;
    private final Endpoints endpoints = new Endpoints();
    /** The paths asked for by http:// URLs (an https one comes in a TLS tunnel, or by its https:// URL). */
    private final List<String> plainPaths = Collections.synchronizedList(new ArrayList<>());

    private ChannelServer() throws IOException {
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(loadKeyStore(), KEYSTORE_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("cannot load the stand-in's certificate", e);
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "channel-server-worker");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ChannelServer start() throws IOException {
        ChannelServer server = new ChannelServer();
        Thread acceptor = new Thread(server::acceptLoop, "channel-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    /** Points the JVM's http and https traffic at this server and trusts its certificate. */
    public static void pointJvmAt(ChannelServer server) throws IOException {
        String port = String.valueOf(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(loadKeyStore());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            throw new IOException("cannot trust the stand-in's certificate", e);
        }
    }

    /** Adds to an account's balance (platform coins and game coins alike); only a test calls it. */
    public void fund(String username, int amount) {
        endpoints.fund(username, amount);
    }

    /** Marks an order paid; only a test calls it. */
    public void markPaid(String orderNo) {
        endpoints.markPaid(orderNo);
    }

    /** The recorded orders, oldest first. */
    public List<Order> orders() {
        return endpoints.orders();
    }

    public List<String> plainPaths() {
        return plainPaths;
    }

    /** An order as the billing service keeps it; tab "1" paid, "2" pending. */
    public static final class Order {
        public final String orderNo;
        public final String username;
        public final double money;
        public final String payType;
        /** seconds */
        public final long time;
        public volatile String tab;

        Order(String orderNo, String username, double money, String payType, long time, String tab) {
            this.orderNo = orderNo;
            this.username = username;
            this.money = money;
            this.payType = payType;
            this.time = time;
            this.tab = tab;
        }
    }

    private static KeyStore loadKeyStore() throws Exception {
        InputStream in = ChannelServer.class.getResourceAsStream(KEYSTORE);
        try (InputStream store = in != null ? in : new FileInputStream(KEYSTORE_FILE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(store, KEYSTORE_PASSWORD);
            return keyStore;
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException | RuntimeException e) {
                // closed by stop()
            }
        }
    }

    /** One request a connection; a CONNECT turns the socket into a TLS server socket and reads the request inside. */
    private void serve(Socket socket) {
        Socket connection = socket;
        try {
            connection.setSoTimeout(15000);
            Request request = Request.read(connection.getInputStream(), null);
            if (request != null && "CONNECT".equals(request.method)) {
                String host = request.target.substring(0, request.target.lastIndexOf(':'));
                OutputStream out = connection.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(connection, host, connection.getPort(), true);
                secure.setUseClientMode(false);
                connection = secure;
                request = Request.read(secure.getInputStream(), host);
            }
            if (request != null) {
                answer(request, connection);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                connection.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Request request, Socket connection) throws IOException {
        String session = endpoints.session(request.session);
        boolean plain = IP_LOOKUP_HOST.equals(request.host);
        String text = plain ? new String(request.body, StandardCharsets.UTF_8) : decode(request.body);
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(text);
        } catch (Exception e) {
            // no body, or a bare string (fetchGameGold)
        }
        String caller = connection.getInetAddress().getHostAddress();
        if (request.target.startsWith("http://")) {
            plainPaths.add(request.path);
        }
        JSONObject result = endpoints.handle(request.path, request.query, params, session, caller);

        String status = result == null ? "404 Not Found" : "200 OK";
        byte[] body = result == null ? new byte[0]
                : plain ? result.toString().getBytes(StandardCharsets.UTF_8)
                : TextCodec.encodeBytes(result.toString(), true, true);
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + (plain ? "application/json; charset=utf-8" : "application/octet-stream") + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Set-Cookie: HUOSHUID=" + session + "; path=/\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = connection.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** gzip(TextCodec.encodeText(json)) back to the json text; "" for an empty body. */
    private static String decode(byte[] body) throws IOException {
        if (body.length == 0) {
            return "";
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return TextCodec.decodeText(new String(in.readAllBytes()));
        }
    }

    /** One HTTP/1.1 request; the head is read a byte at a time so that nothing of a following TLS handshake is taken. */
    static final class Request {
        String method;
        String target;
        String host;
        String path;
        String query;
        String session;
        byte[] body = new byte[0];

        static Request read(InputStream in, String tunnelHost) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            Request request = new Request();
            String[] parts = line.split(" ");
            request.method = parts[0];
            request.target = parts.length > 1 ? parts[1] : "/";
            int length = 0;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String name = line.substring(0, Math.max(0, line.indexOf(':'))).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(line.indexOf(':') + 1).trim();
                if (name.equals("content-length")) {
                    length = Integer.parseInt(value);
                } else if (name.equals("cookie")) {
                    for (String pair : value.split(";")) {
                        if (pair.trim().startsWith("HUOSHUID=") && pair.trim().length() > 9) {
                            request.session = pair.trim().substring(9);
                        }
                    }
                }
            }
            if (!"CONNECT".equals(request.method)) {
                // absolute-URI from a proxy client, origin-form inside a tunnel
                URI uri = URI.create(request.target);
                request.host = uri.getHost() != null ? uri.getHost() : tunnelHost;
                request.path = uri.getRawPath();
                request.query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
                request.body = in.readNBytes(length);
            }
            return request;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    line.write(c);
                }
            }
            return c == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
        }
    }
}
