// Stand-in for the app's sticker server (JDK only). It answers the pack list from its data folder
// (filtered by ESTADO, paged by CANTIDAD and LINEAS), serves the pack images under every path the
// app names, and counts each POSTed download into its pack's "descargas". It also answers the app's
// store page with the store version read from store_version.txt in its data folder. It listens on
// 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS, with a certificate for stickers-api.example and
// play.google.com made at start); stubs/hosts points the app's host names here.
//
// Start: java stubs/server/StickerServer.java [data folder] [folder for the key and trust stores]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StickerServer {
    static final String PASSWORD = "changeit";
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.edensoftt.stickersamor";

    /** One line of packs.tsv: estado, identifier, name, publisher, tray, descargas, sticker files. */
    static class Pack {
        String estado, identifier, name, publisher, tray;
        int descargas;
        List<String> stickers = new ArrayList<>();
    }

    final List<Pack> packs = new ArrayList<>();
    final Path images;
    final Path storeVersion;

    StickerServer(Path data) throws IOException {
        images = data.resolve("images");
        storeVersion = data.resolve("store_version.txt");
        for (String line : Files.readAllLines(data.resolve("packs.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            Pack pack = new Pack();
            pack.estado = f[0];
            pack.identifier = f[1];
            pack.name = f[2];
            pack.publisher = f[3];
            pack.tray = f[4];
            pack.descargas = Integer.parseInt(f[5]);
            pack.stickers.addAll(List.of(f[6].split(",")));
            packs.add(pack);
        }
    }

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        Path stores = Paths.get(args.length > 1 ? args[1] : "target/sticker-server");
        StickerServer server = new StickerServer(data);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(stores)));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
        System.out.println("Sticker server listening on 127.0.0.1:80 and :443");
    }

    /**
     * Makes a key pair for stickers-api.example and play.google.com with keytool and a trust store
     * holding its certificate.
     */
    static SSLContext tls(Path stores) throws Exception {
        Files.createDirectories(stores);
        File keyStore = stores.resolve("server.p12").toFile();
        File cert = stores.resolve("server.cer").toFile();
        File trustStore = stores.resolve("truststore.p12").toFile();
        keyStore.delete();
        cert.delete();
        trustStore.delete();
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=stickers-api.example", "-ext", "SAN=dns:stickers-api.example,dns:play.google.com",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "server", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(),
                "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    static void run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("Failed: " + String.join(" ", command));
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/select_paginado.php")) {
                send(exchange, 200, "application/json", list(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/update_descarga_paginado.php") && "POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                boolean counted = countDownload(body);
                send(exchange, counted ? 200 : 404, "application/json", ("{\"counted\":" + counted + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/store/apps/details")) {
                send(exchange, 200, "text/html; charset=utf-8", storePage().getBytes(StandardCharsets.UTF_8));
            } else {
                Path image = findImage(path.substring(path.lastIndexOf('/') + 1));
                if (image == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, image.toString().endsWith(".png") ? "image/png" : "image/webp", Files.readAllBytes(image));
                }
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    synchronized String list(Map<String, String> params) {
        int lines = Integer.parseInt(params.getOrDefault("LINEAS", "100"));
        int offset = Integer.parseInt(params.getOrDefault("CANTIDAD", "0"));
        String estado = params.getOrDefault("ESTADO", "0");
        StringBuilder json = new StringBuilder("{\"android_play_store_link\":").append(quote(STORE_LINK)).append(",\"sticker_packs\":[");
        int skipped = 0, listed = 0;
        for (Pack pack : packs) {
            if (!pack.estado.equals(estado) || skipped++ < offset || listed >= lines) {
                continue;
            }
            if (listed++ > 0) {
                json.append(',');
            }
            json.append("{\"identifier\":").append(quote(pack.identifier))
                    .append(",\"name\":").append(quote(pack.name))
                    .append(",\"publisher\":").append(quote(pack.publisher))
                    .append(",\"tray_image_file\":").append(quote(pack.tray))
                    .append(",\"publisher_email\":\"\",\"publisher_website\":\"\",\"privacy_policy_website\":\"\",\"license_agreement_website\":\"\"")
                    .append(",\"descargas\":").append(quote(String.valueOf(pack.descargas)))
                    .append(",\"stickers\":[");
            for (int i = 0; i < pack.stickers.size(); i++) {
                json.append(i > 0 ? "," : "").append("{\"image_file\":").append(quote(pack.stickers.get(i))).append('}');
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    /** The store page's details list, whose 4th entry holds the version in a .htlgb span. */
    String storePage() throws IOException {
        String version = Files.readString(storeVersion, StandardCharsets.UTF_8).trim();
        return "<html><body><div class=\"IxB2fe\">"
                + "<div class=\"hAyfc\">Updated</div><div class=\"hAyfc\">Size</div><div class=\"hAyfc\">Installs</div>"
                + "<div class=\"hAyfc\"><div>Current Version</div><span class=\"htlgb\"><span>" + version + "</span></span></div>"
                + "</div></body></html>";
    }

    synchronized boolean countDownload(String body) {
        Matcher matcher = Pattern.compile("\"identifier\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (matcher.find()) {
            for (Pack pack : packs) {
                if (pack.identifier.equals(matcher.group(1))) {
                    pack.descargas++;
                    return true;
                }
            }
        }
        return false;
    }

    /** Images live in images/<identifier>/; a file is found by its name under any pack's folder. */
    Path findImage(String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, StandardCharsets.UTF_8);
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        try (Stream<Path> folders = Files.list(images)) {
            return folders.map(folder -> folder.resolve(name)).filter(Files::isRegularFile).findFirst().orElse(null);
        }
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
