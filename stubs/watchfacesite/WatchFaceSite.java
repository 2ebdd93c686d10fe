/*
 * Stand-in for the watch-face site, a server on the internet that can't be had here: a small HTTP
 * server on this machine's loopback address (the JDK's com.sun.net.httpserver). It keeps the watch
 * faces it is given and serves their catalogue as plain JSON (the fields of the app's WatchFace
 * rows), and each one's page, preview image and file by id; an id it doesn't hold gets 404. The
 * app finds it at the site address in its settings (preference watchface_site_url).
 */
package watchfacesite;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class WatchFaceSite {

    /** A watch face the site offers: its catalogue entry, and its file. */
    static class Entry {
        String id;
        long inserted;
        int type;
        String author;
        String name;
        String tags;
        String lang;
        int favor;
        transient byte[] file;
    }

    private final HttpServer server;
    private final Map<String, Entry> entries = new LinkedHashMap<>();

    private WatchFaceSite() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/watchfaces", exchange -> {
            synchronized (this) {
                answer(exchange, "application/json", new Gson().toJson(new ArrayList<>(entries.values())).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/", exchange -> {
            Entry entry = find(exchange.getRequestURI().getRawQuery());
            answer(exchange, "text/html", entry == null ? null : ("<html><body><h1>" + entry.name + "</h1><p>" + entry.author
                    + "</p><img src=\"/image/" + entry.id + "\"></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/image/", exchange -> {
            Entry entry = find(exchange.getRequestURI().getPath().substring("/image/".length()));
            answer(exchange, "image/png", entry == null ? null : preview(entry));
        });
        server.createContext("/download/", exchange -> {
            Entry entry = find(exchange.getRequestURI().getPath().substring("/download/".length()));
            answer(exchange, "application/octet-stream", entry == null ? null : entry.file);
        });
        server.start();
    }

    /** Starts the site on a free port of the loopback address. */
    public static WatchFaceSite start() throws IOException {
        return new WatchFaceSite();
    }

    /** The site's base address, as the app's setting takes it. */
    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Offers a watch face, added to the catalogue now. */
    public synchronized void add(String id, String name, String author, String tags, String lang, byte[] file) {
        Entry entry = new Entry();
        entry.id = id;
        entry.inserted = System.currentTimeMillis();
        entry.name = name;
        entry.author = author;
        entry.tags = tags;
        entry.lang = lang;
        entry.file = file;
        entries.put(id, entry);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized Entry find(String id) {
        return id == null ? null : entries.get(id);
    }

    /** The preview: a square in a colour of the watch face's own. */
    private static byte[] preview(Entry entry) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((entry.id.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Sends the body, or 404 for none. */
    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
