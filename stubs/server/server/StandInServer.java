package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server, which can't be had: HTTPS on 127.0.0.1:443 with the
 * self-signed keystore beside it. It answers the ParivartanAppInterface calls under /app/ from
 * its catalogue (data.json) and its own state (accounts, devices, payments, quiz answers), which
 * it keeps in a state file when one is given; it also serves the files the app downloads.
 * Arguments: keystore, data file, state file (may be empty), port (443 unless given).
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static void main(String[] args) throws Exception {
        String keystore = args[0];
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(args[1]).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        File stateFile = args.length > 2 && !args[2].isEmpty() ? new File(args[2]) : null;
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        Api api = new Api(data, stateFile);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", exchange -> {
            try {
                handle(api, exchange);
            } catch (Throwable t) {
                t.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    static void handle(Api api, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.startsWith("/app/") ? path.substring(5) : null;
        if (call != null && api.has(call)) {
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            JsonElement reply;
            synchronized (api) {
                reply = api.call(call, form);
            }
            System.out.println(call + " " + form + " -> " + reply);
            send(exchange, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = Downloads.file(path);
        if (file == null) {
            send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".mp4")) {
            sendPaced(exchange, Downloads.type(path), file);
        } else {
            send(exchange, 200, Downloads.type(path), file);
        }
    }

    /** A video stream comes in 4 KiB pieces about 150 ms apart, as over a real network. */
    static void sendPaced(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < body.length; i += 4096) {
                out.write(body, i, Math.min(4096, body.length - i));
                out.flush();
                Thread.sleep(150);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The files the app downloads, made from their path: PDFs, video streams, images. */
    static class Downloads {
        static String type(String path) {
            return path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/png" : "text/html";
        }

        static byte[] file(String path) {
            if (path.endsWith(".pdf")) return pdf(path.substring(path.lastIndexOf('/') + 1));
            if (path.endsWith(".mp4")) return video(path);
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.startsWith("/vi/")) return png(path);
            if (path.endsWith(".html")) return ("<html><body><h1>" + path.substring(1) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            return null;
        }

        /** A one-page PDF whose text is the file's name. */
        static byte[] pdf(String name) {
            String text = name.replaceAll("[()\\\\]", "");
            String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
            String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder sb = new StringBuilder("%PDF-1.4\n");
            int[] offsets = new int[objs.length];
            for (int i = 0; i < objs.length; i++) {
                offsets[i] = sb.length();
                sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
            }
            int xref = sb.length();
            sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
            for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
            sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        /** Stream bytes made from the path (video id and quality): 64 KiB, the same each time. */
        static byte[] video(String path) {
            byte[] b = new byte[64 * 1024];
            byte[] seed = path.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] = (byte) (seed[i % seed.length] + i / seed.length);
            return b;
        }

        /** A small solid PNG whose colour follows the path. */
        static byte[] png(String path) {
            int h = path.hashCode();
            int w = 32;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((h >> 16) & 0xff);
                    raw.write((h >> 8) & 0xff);
                    raw.write(h & 0xff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
                chunk(out, "IHDR", ihdr.array());
                java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
                try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
                    d.write(raw.toByteArray());
                }
                chunk(out, "IDAT", z.toByteArray());
                chunk(out, "IEND", new byte[0]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return out.toByteArray();
        }

        static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            crc.update(t);
            crc.update(data);
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
            out.write(t);
            out.write(data);
            out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
