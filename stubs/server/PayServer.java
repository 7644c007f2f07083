package server;

import android.util.Base64;

import com.fentenix.openid.channel.message.PayMessage;
import com.fentenix.openid.channel.util.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the pay server http://pay.example:9999/ of the com.fentenix SDK (a billing service, not rebuilt;
 * the host name is pointed at this machine by -Djdk.net.hosts.file=stubs/server/hosts).
 * Opens the SDK's envelope and always answers unpaid (RetCode 106); only a test's own call sets another reply.
 * Log and event uploads get RetCode 0. Everything received is kept (decrypted) in {@link #received}.
 */
public final class PayServer {

    public static final String UNPAID = "{\"RetCode\":106,\"ErrMsg\":\"订单未支付\",\"Body\":{}}";
    public static final List<String> received = new CopyOnWriteArrayList<>();
    public static volatile String reply;
    /** The X-Online-Host header of the last request (sent when the SDK goes through a proxy). */
    public static volatile String onlineHost;
    private static HttpServer server;

    /** Listens on 9999 once; each call forgets what was received and answers unpaid again. */
    public static synchronized void start() throws IOException {
        received.clear();
        reply = UNPAID;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(9999), 0);
            server.createContext("/", PayServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = "{\"RetCode\":0}";
        onlineHost = exchange.getRequestHeaders().getFirst("X-Online-Host");
        try {
            if (body.startsWith("{\"data\"")) {
                String plain = new String(AesCipher.decrypt(Base64.decode(new JSONObject(body).getString("data"), Base64.NO_WRAP), AesCipher.getKey().getBytes()), StandardCharsets.UTF_8);
                body = plain.substring(plain.indexOf('#') + 1);
                answer = PayMessage.seal(new JSONObject(reply).put("CmdID", new JSONObject(body).getInt("CmdID")).toString());
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        received.add(body);
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
