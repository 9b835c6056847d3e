package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's ranking server, which cannot be had here: a small HTTP server on the
 * JDK's HttpServer that keeps the entries in memory and answers the app's form-encoded POSTs
 * (page_id unit_rank_send, unit_day_rank, unit_total_rank) with the ranking XML the app reads.
 * Start: java stubs/rankingserver/stub/RankingServer.java PORT
 */
public class RankingServer {
    private static final int CODE_OK = 0;
    private static final int CODE_BAD_REQUEST = 1;
    private static final int CODE_UNKNOWN_PAGE = 2;

    private final List<Entry> entries = new ArrayList<>();
    private HttpServer server;

    private static class Entry {
        final String name;
        final int stage;
        final int combo;
        final int score;
        final LocalDate day;

        Entry(String name, int stage, int combo, int score, LocalDate day) {
            this.name = name;
            this.stage = stage;
            this.combo = combo;
            this.score = score;
            this.day = day;
        }
    }

    public static void main(String[] args) throws IOException {
        RankingServer ranking = new RankingServer();
        ranking.start(Integer.parseInt(args[0]));
        System.out.println("ranking server on http://127.0.0.1:" + ranking.port());
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores one score as played on the given day. */
    public synchronized void record(String name, int stage, int combo, int score, LocalDate day) {
        entries.add(new Entry(name, stage, combo, score, day));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body;
        try {
            body = answer(form);
        } catch (NumberFormatException e) {
            body = xml(CODE_BAD_REQUEST, null, null, List.of(), List.of());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Map<String, String> form) {
        String page = form.getOrDefault("page_id", "");
        if (page.equals("unit_rank_send")) {
            String name = form.getOrDefault("name", "");
            int stage = Integer.parseInt(form.get("stage"));
            int combo = Integer.parseInt(form.get("combo"));
            int score = Integer.parseInt(form.get("score"));
            String joined = name + "-" + score + "-" + stage + "-" + combo;
            if (!sha1(joined).equals(form.get("hash"))) {
                return xml(CODE_BAD_REQUEST, null, null, List.of(), List.of());
            }
            record(name, stage, combo, score, LocalDate.now());
            List<Entry> all = sorted(null);
            int mine = all.size() - 1;
            while (all.get(mine).score != score || !all.get(mine).name.equals(name)) {
                mine--;
            }
            int from = Math.max(0, mine - Integer.parseInt(form.get("before")));
            int to = Math.min(all.size(), mine + Integer.parseInt(form.get("behind")) + 1);
            return xml(CODE_OK, rankOf(all, score), name, all.subList(from, to), all);
        }
        if (page.equals("unit_day_rank") || page.equals("unit_total_rank")) {
            List<Entry> list = sorted(page.equals("unit_day_rank") ? LocalDate.now() : null);
            int rows = Integer.parseInt(form.get("row_count"));
            return xml(CODE_OK, null, null, list.subList(0, Math.min(rows, list.size())), list);
        }
        return xml(CODE_UNKNOWN_PAGE, null, null, List.of(), List.of());
    }

    /** Highest score first; a null day takes every day. */
    private List<Entry> sorted(LocalDate day) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries) {
            if (day == null || e.day.equals(day)) {
                list.add(e);
            }
        }
        list.sort((a, b) -> Integer.compare(b.score, a.score));
        return list;
    }

    private static int rankOf(List<Entry> list, int score) {
        int higher = 0;
        for (Entry e : list) {
            if (e.score > score) {
                higher++;
            }
        }
        return higher + 1;
    }

    /** The entries shown are ranked among all those they were taken from. */
    private static String xml(int code, Integer rank, String name, List<Entry> shown, List<Entry> all) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ranking><code>").append(code).append("</code>");
        if (rank != null) {
            x.append("<rank>").append(rank).append("</rank><name>").append(escape(name)).append("</name>");
        }
        x.append("<rankList>");
        for (Entry e : shown) {
            x.append("<entry><rank>").append(rankOf(all, e.score)).append("</rank><name>").append(escape(e.name))
                    .append("</name><stage>").append(e.stage).append("</stage><combo>").append(e.combo)
                    .append("</combo><score>").append(e.score).append("</score></entry>");
        }
        return x.append("</rankList>\n</ranking>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
