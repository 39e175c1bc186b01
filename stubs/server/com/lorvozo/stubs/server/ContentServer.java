package com.lorvozo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's content service (not the real service): a small HTTP server on
 * 127.0.0.1 that serves the files of stubs/data (config, feeds, watch-now rows, images, pages),
 * slices feeds by {@code &range=start-end}, answers the reverse geocode from the coordinates, takes
 * the feedback form post and hands the sign-in calls to {@link Accounts}. In text files
 * {@code {base}} becomes this server's address and {@code "{now+Nd}"} the epoch ms N days from now.
 * {@code /control?refuseConfig=0|1&offline=0|1&reset=1} switches it from tests.
 */
public final class ContentServer {

    /** The one place the port is fixed; the app's config_url string resource names it too. */
    public static final int PORT = 8642;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    private static final Pattern DAYS = Pattern.compile("\"\\{now([+-]\\d+)d\\}\"");

    private static boolean started;

    private final File root;
    private final Accounts accounts;
    private volatile boolean refuseConfig;
    private volatile boolean offline;

    private ContentServer(File root) {
        this.root = root;
        this.accounts = new Accounts(new File(root, "accounts.properties"));
    }

    /**
     * Starts the server unless it already runs (also when another class loader, such as another
     * Robolectric sandbox, started it). Threads are daemons, so the JVM can end with it running.
     */
    public static synchronized void startOnce(File root) throws IOException {
        if (started) {
            return;
        }
        started = true;
        ContentServer server = new ContentServer(root);
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("serving " + root.getAbsolutePath() + " at " + BASE);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = params(ex);
        int status = 200;
        String type = "application/json";
        byte[] body;
        if (path.equals("/control")) {
            this.refuseConfig = "1".equals(params.getOrDefault("refuseConfig", this.refuseConfig ? "1" : "0"));
            this.offline = "1".equals(params.getOrDefault("offline", this.offline ? "1" : "0"));
            if (params.containsKey("reset")) {
                this.accounts.reset();
            }
            body = "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
        } else if (this.offline || (this.refuseConfig && path.equals("/config.json"))) {
            status = this.offline ? 503 : 403;
            body = new byte[0];
        } else if (path.startsWith("/account/")) {
            body = this.accounts.handle(path.substring("/account/".length()), params).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/geocode/json")) {
            body = geocode(params.getOrDefault("latlng", "0,0")).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/feedback/submit") || path.equals("/errorlog")) {
            log(path + " received " + params);
            type = path.equals("/errorlog") ? "text/plain" : "text/html";
            body = (path.equals("/errorlog") ? "OK" : "<html><head><title>Feedback sent</title></head>"
                    + "<body><p>Thank you, your feedback was sent.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(this.root, path);
            if (path.contains("..") || !file.isFile()) {
                status = 404;
                body = new byte[0];
            } else if (path.endsWith(".png")) {
                type = "image/png";
                body = Files.readAllBytes(file.toPath());
            } else {
                type = path.endsWith(".html") ? "text/html" : "application/json";
                String text = expand(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (params.containsKey("range")) {
                    text = slice(text, params.get("range"));
                }
                body = text.getBytes(StandardCharsets.UTF_8);
            }
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and, for a form POST, the body: decoded name/value pairs. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Puts this server's address and dates relative to now into a data file's text. */
    private static String expand(String text) {
        text = text.replace("{base}", BASE);
        Matcher m = DAYS.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            long days = Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(out, Long.toString(System.currentTimeMillis() + days * 86400000L));
        }
        return m.appendTail(out).toString();
    }

    /**
     * Keeps the entries start..end (0-based, inclusive; "*" = to the end) of the feed's
     * "entries" array and adds startIndex, itemsPerPage and entryCount.
     */
    static String slice(String json, String range) {
        int open = json.indexOf('[', json.indexOf("\"entries\""));
        List<String> entries = new ArrayList<>();
        int depth = 0;
        int start = open + 1;
        int close = -1;
        boolean inString = false;
        for (int i = open + 1; close < 0 && i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if ((c == '}' || c == ']') && depth > 0) {
                depth--;
            } else if (c == ']' || (c == ',' && depth == 0)) {
                String entry = json.substring(start, i).trim();
                if (!entry.isEmpty()) {
                    entries.add(entry);
                }
                start = i + 1;
                close = c == ']' ? i : -1;
            }
        }
        String[] bounds = range.split("-");
        int from = Math.min(Integer.parseInt(bounds[0].trim()), entries.size());
        int to = bounds.length < 2 || bounds[1].trim().equals("*") ? entries.size()
                : Math.min(Integer.parseInt(bounds[1].trim()) + 1, entries.size());
        List<String> kept = entries.subList(from, Math.max(from, to));
        return "{\"startIndex\":" + from + ",\"itemsPerPage\":" + kept.size() + ",\"entryCount\":" + kept.size()
                + "," + json.substring(json.indexOf('{') + 1, open + 1) + String.join(",", kept) + json.substring(close);
    }

    /** A reverse geocode answer: Canada inside a box around it, else the United States. */
    private static String geocode(String latlng) {
        String[] parts = latlng.split(",");
        double lat = Double.parseDouble(parts[0]);
        double lng = Double.parseDouble(parts[1]);
        boolean canada = lat >= 42 && lat <= 83 && lng >= -141 && lng <= -52;
        String name = canada ? "Canada" : "United States";
        return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + name + "\",\"address_components\":["
                + "{\"long_name\":\"" + name + "\",\"short_name\":\"" + (canada ? "CA" : "US")
                + "\",\"types\":[\"country\",\"political\"]}]}]}";
    }

    static void log(String message) {
        System.out.println("[content-server] " + message);
    }
}
