package com.belvarex.roadtostars.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** The server-date rules the tournament pages and lists rest on, and the form post every request makes. */
public class GlobalFunctionsTest {

    private static final long HOUR = 60L * 60 * 1000;

    private static String serverDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    @Test
    public void formatDateShowsServerDatesAndNeverThrows() {
        assertEquals("31/05/2015", GlobalFunctions.formatDate("2015-05-31 23:59:59"));
        assertEquals("", GlobalFunctions.formatDate(null));
        assertEquals("soon", GlobalFunctions.formatDate("soon"));
    }

    @Test
    public void parseDateCountsWholeDaysAndIsNegativeOncePast() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals("10", GlobalFunctions.parseDate(serverDate(now + 10 * 24 * HOUR + HOUR)));
        assertEquals("-1", GlobalFunctions.parseDate(serverDate(now - HOUR)));
    }

    @Test
    public void getStreamPostsTheFormAsUtf8AndPrintStreamReadsTheReply() throws Exception {
        final String[] seen = new String[3];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                seen[0] = exchange.getRequestMethod();
                seen[1] = exchange.getRequestHeaders().getFirst("Content-Type");
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; )
                    body.write(buffer, 0, n);
                seen[2] = body.toString("ISO-8859-1");
                byte[] reply = "<user id=\"7\">سالم</user>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/signIn.php?";
            InputStream in = GlobalFunctions.Get_Stream(new String[] { "secret", "username" },
                    new String[] { "s1", "سالم & co" }, url);

            assertEquals("<user id=\"7\">سالم</user>", GlobalFunctions.PrintStream(in));
            assertEquals("POST", seen[0]);
            assertTrue(seen[1], seen[1].startsWith("application/x-www-form-urlencoded"));
            assertEquals("secret=s1&username=%D8%B3%D8%A7%D9%84%D9%85+%26+co", seen[2]);
        } finally {
            server.stop(0);
        }
    }
}
