// Stand-in for the app's account server, which can't be had here: email codes for sign-up.
// Run: java stubs/server/AccountServer.java [port]   (port 8765 by default, as the app's base_url)
// A code is "mailed" by printing a line "code <email> <code>".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountServer {

    static final long RESEND_MS = 60_000, VALID_MS = 10 * 60_000;
    static final int MAX_TRIES = 5;
    static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    static class Code {
        String code;
        long sentAt;
        int wrongTries;
    }

    static final Map<String, Code> codes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getCode", exchange -> answer(exchange, getCode(read(exchange))));
        server.createContext("/checkedCode", exchange -> answer(exchange, checkedCode(read(exchange))));
        server.start();
        System.out.println("listening on " + port);
    }

    /** 200 a new code is mailed, 201 one was mailed less than a minute ago, 202 not an email. */
    static String getCode(String body) {
        String email = field(body, "email");
        if (email == null || !MAIL.matcher(email).matches()) {
            return state("202");
        }
        Code last = codes.get(email);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < RESEND_MS) {
            return state("201");
        }
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.sentAt = now;
        codes.put(email, code);
        System.out.println("code " + email + " " + code.code);
        return state("200");
    }

    /**
     * 200 with a tmpToken (the code is used up), 201 no code for that email, 202 wrong code,
     * 203 older than 10 minutes, 205 five wrong tries voided it.
     */
    static String checkedCode(String body) {
        Code code = codes.get(field(body, "email"));
        if (code == null) {
            return state("201");
        }
        if (code.wrongTries >= MAX_TRIES) {
            return state("205");
        }
        if (System.currentTimeMillis() - code.sentAt > VALID_MS) {
            return state("203");
        }
        if (!code.code.equals(field(body, "code"))) {
            return state(++code.wrongTries >= MAX_TRIES ? "205" : "202");
        }
        codes.remove(field(body, "email"));
        return "{\"state\":\"200\",\"tmpToken\":\"" + UUID.randomUUID() + "\"}";
    }

    static String state(String state) {
        return "{\"state\":\"" + state + "\"}";
    }

    /** A string field of a flat JSON object, or null. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
