// Stand-in for the outside servers the app calls: the game's server, the operator's
// one-time-password and customer-info services, the push registration server, Facebook's Graph
// API and Twitter's API. One small HTTP server on 127.0.0.1 (an ephemeral port); start()
// points the app's fixed outside addresses (system property "roadtostars.outside") and twitter4j
// ("twitter4j.restBaseURL") at it.
//
// A plain stand-in: it holds no game logic and no answers of its own. Each request is answered
// with the reply its caller set for the last segment of the URL path (404 and an empty body when
// none is set); the token {BASE} in a reply becomes this server's base address. Every request is
// recorded so a test can read what the app sent.
package com.belvarex.roadtostars.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StandInServer {

    /** One recorded request. */
    public static class Request {
        public String method;
        public String path;
        public String query;
        /** Header names in lower case; repeated headers joined with ", ". */
        public Map<String, String> headers = new HashMap<>();
        /** Fields of a urlencoded body and of the query string. */
        public Map<String, String> form = new LinkedHashMap<>();
        /** multipart/form-data parts by name, read as UTF-8. */
        public Map<String, String> parts = new LinkedHashMap<>();
        public String body;
    }

    private static class Reply {
        int status;
        byte[] body;
    }

    private final HttpServer server;
    private final String base;
    private final Map<String, Reply> replies = new HashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Starts a server and sets the address properties to it. */
    public static StandInServer start() {
        try {
            StandInServer standIn = new StandInServer();
            standIn.server.start();
            System.setProperty("roadtostars.outside", standIn.base);
            System.setProperty("twitter4j.restBaseURL", standIn.base + "/1.1/");
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server and clears the address properties. */
    public void stop() {
        server.stop(0);
        System.clearProperty("roadtostars.outside");
        System.clearProperty("twitter4j.restBaseURL");
    }

    public void reply(String key, String body) {
        reply(key, 200, body);
    }

    public void reply(String key, int status, String body) {
        put(key, status, body.replace("{BASE}", base).getBytes(StandardCharsets.UTF_8));
    }

    /** Each file in the folder is the reply (status 200) for the key equal to its file name. */
    public void load(Path dir) {
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    // ISO-8859-1 keeps every byte, so binary replies pass through unchanged.
                    String body = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    put(file.getFileName().toString(), 200, body.replace("{BASE}", base).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void put(String key, int status, byte[] body) {
        Reply reply = new Reply();
        reply.status = status;
        reply.body = body;
        replies.put(key, reply);
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public List<Request> requests(String key) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (key(request.path).equals(key)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The last non-empty segment of a path. */
    private static String key(String path) {
        String[] segments = path.split("/");
        for (int i = segments.length - 1; i >= 0; i--) {
            if (!segments[i].isEmpty()) {
                return segments[i];
            }
        }
        return "";
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        request.query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), String.join(", ", header.getValue()));
        }
        request.body = new String(raw, StandardCharsets.UTF_8);
        readForm(request.query, request.form);
        String type = request.headers.containsKey("content-type") ? request.headers.get("content-type") : "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(request.body, request.form);
        } else if (type.startsWith("multipart/form-data")) {
            readParts(raw, type, request.parts);
        }
        requests.add(request);

        Reply reply;
        synchronized (this) {
            reply = replies.get(key(request.path));
        }
        int status = reply == null ? 404 : reply.status;
        byte[] body = reply == null ? new byte[0] : reply.body;
        // 204 and 304 carry no body; -1 tells the server to send none.
        boolean none = body.length == 0 || status == 204 || status == 304;
        exchange.sendResponseHeaders(status, none ? -1 : body.length);
        if (!none) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    private static void readForm(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Splits a multipart/form-data body by the boundary that its Content-Type names. */
    private static void readParts(byte[] raw, String type, Map<String, String> parts) {
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 maps bytes to chars one to one, so offsets in the text are offsets in the body.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                Matcher name = PART_NAME.matcher(part.substring(0, headersEnd));
                if (name.find()) {
                    byte[] content = part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }
}
