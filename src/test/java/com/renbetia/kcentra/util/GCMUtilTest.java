/*
 * Runs GCMUtil's device registration against a JDK HttpServer on a free loopback port.
 * serveOnLoopback must run before register, because it starts the server and writes its base URL
 * into the preference GCMUtil posts to. The handler records each request's method and body in a
 * queue that the test polls. GCMUtil's outcome is read back from Robolectric's captured log under
 * the KcentraApp tag.
 */
package com.renbetia.kcentra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Registration against a small notification server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class GCMUtilTest {

    /**
     * Filled on the server's handler thread and drained on the test thread, so a poll with a
     * timeout waits for the request to arrive.
     */
    private final BlockingQueue<String> posted = new ArrayBlockingQueue<>(4);
    private HttpServer server;

    private SharedPreferences serveOnLoopback(int status, String answer) throws Exception {
        // Port 0 asks the system for any free port, and the actual port is read back from
        // getAddress to build the preference URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adddevice", exchange -> {
            // Stores method and body as one string, such as "POST {...}", which the test splits by
            // dropping the first five characters.
            posted.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // Sending the exact length before the body gives the client a complete fixed-length
            // response.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE);
        preferences.edit().putString(GCMUtil.PROPERTY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        return preferences;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls the captured log up to 100 times at 50 ms intervals, about five seconds, so the line
     * can appear even after register returns. It returns null if no message with that prefix shows
     * up.
     */
    private static String waitForLog(String start) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KcentraApp")) {
                if (item.msg.startsWith(start)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void register(boolean send) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new GCMUtil().setupNotificationService(activity, activity.getApplicationContext(), send);
    }

    @Test
    public void registersAndPostsTheDeviceToTheServer() throws Exception {
        SharedPreferences preferences = serveOnLoopback(200,
                "{\"ResultCode\":\"0\",\"ReasonCode\":\"Device added\",\"Debug\":\"1 device(s)\"}");
        // The posted JSON carries the stored registration id as DeviceToken and "Android" as
        // DeviceType. The log line joins the ResultCode and ReasonCode from the server's answer.
        register(true);

        String request = posted.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("POST "));
        JsonObject body = JsonParser.parseString(request.substring(5)).getAsJsonObject();
        String regId = preferences.getString(GCMUtil.PROPERTY_REG_ID, "");
        assertTrue(regId.length() > 0);
        assertEquals(regId, body.get("DeviceToken").getAsString());
        assertEquals("Android", body.get("DeviceType").getAsString());
        assertEquals("GCMUtil, addDevice: 0 Device added", waitForLog("GCMUtil, addDevice: "));

        // With send false, nothing is posted within a second and the stored id stays the same.
        register(false);
        assertEquals(null, posted.poll(1, TimeUnit.SECONDS));
        assertEquals(regId, preferences.getString(GCMUtil.PROPERTY_REG_ID, ""));
    }

    @Test
    public void aFailedRequestIsLogged() throws Exception {
        // A 500 answer still reaches the server once, but it is logged as a failed addDevice.
        serveOnLoopback(500, "{}");
        register(true);
        assertTrue(posted.poll(10, TimeUnit.SECONDS) != null);
        assertEquals("GCMUtil, addDevice failed", waitForLog("GCMUtil, addDevice failed"));
    }
}
