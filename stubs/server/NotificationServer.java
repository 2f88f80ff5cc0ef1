/*
 * Stand-in for the notification server behind net/INotificationWS (not available here). It
 * accepts POST /adddevice on this machine, records each device posted to it (printed as it
 * comes) and answers with NotificationWSResult's JSON. Pushes themselves are not sent from here.
 *
 * Run: java stubs/server/NotificationServer.java [port]   (default 8080, loopback only)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationServer {
    private static final Pattern TOKEN = Pattern.compile("\"DeviceToken\"\\s*:\\s*\"([^\"]*)\"");
    private static final Set<String> devices = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/adddevice", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = TOKEN.matcher(body);
            String answer;
            int status;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = "{\"ResultCode\":\"1\",\"ReasonCode\":\"POST only\"}";
            } else if (!m.find() || m.group(1).isEmpty()) {
                status = 400;
                answer = "{\"ResultCode\":\"1\",\"ReasonCode\":\"DeviceToken missing\"}";
            } else {
                boolean added;
                synchronized (devices) {
                    added = devices.add(m.group(1));
                }
                status = 200;
                answer = "{\"ResultCode\":\"0\",\"ReasonCode\":\"" + (added ? "Device added" : "Device known")
                        + "\",\"Debug\":\"" + devices.size() + " device(s)\"}";
                System.out.println("adddevice " + body);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Notification server stand-in on http://127.0.0.1:" + port);
    }
}
