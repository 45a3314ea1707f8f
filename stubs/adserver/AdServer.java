/*
 * Stand-in for the SollalixSSP ad server, which can't be had here. It answers the SDK's
 * GET /index.php/Advertising/adu from its own ad-unit data, one JSON file a unit in stubs/units
 * (width, height, jsv, js). Run it alone with `java stubs/adserver/AdServer.java PORT` from the
 * project's root; the tests and the example start it in their own JVM on a free port.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdServer {
    public final AtomicInteger requests = new AtomicInteger();
    private final File units;
    private final HttpServer server;

    public AdServer(int port, File units) throws IOException {
        this.units = units;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/index.php/Advertising/adu", this::answer);
        server.start();
    }

    /** The address to give the SDK as its sollalix.server setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String adUnitId = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("adUnitId=")) {
                adUnitId = URLDecoder.decode(pair.substring("adUnitId=".length()), "UTF-8");
            }
        }
        File unit = new File(units, adUnitId + ".json");
        String body;
        if (adUnitId.matches("[\\w-]+") && unit.isFile()) {
            body = "{\"code\":200,\"data\":" + new String(Files.readAllBytes(unit.toPath()), "UTF-8") + "}";
        } else {
            body = "{\"code\":404,\"msg\":\"" + URLEncoder.encode("no ad unit '" + adUnitId + "'", "UTF-8") + "\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.parseInt(args[0]), new File("stubs/units"));
        System.out.println("ad server stand-in at " + server.address() + ", units from stubs/units");
    }
}
