/*
 * Stand-in for the tattoo content server (not the real service): a small HTTP server on this
 * machine, built on the JDK's com.sun.net.httpserver, that the app's servertask classes talk to.
 * The tests start it in-process (this folder is a test source root).
 *
 * Run from the repository root:  java stubs/server/TattooContentServer.java [port] [folder]
 * Defaults: port 28417 (the one StringConstant.SERVER_URL names) and folder stubs/server/content.
 *
 * It lists the content folder on every request, so the answers follow the files there:
 *   GET /style        [{"category": dir, "images": [url, ...]}, ...] from style/dir/n.png
 *   GET /how_to_draw  the same from how_to_draw/dir/step.png, steps in step order
 *   GET /idea         [name, ...] from idea/name.png (the app prefixes content/idea/)
 *   GET /content/...  the files themselves
 * Category folders and files are ordered by the number in their names, else by name. The URLs
 * point back at this server, at the host the request was sent to.
 */
package tattooserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the content folder; see the note at the top.
 */
public class TattooContentServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 28417;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/content");
        HttpServer server = start(port, folder);
        System.out.println("Tattoo content server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ serving " + folder.getAbsolutePath());
    }

    /**
     * Starts the server on the loopback address (port 0 picks a free port); stop it with stop(0).
     */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, folder.getCanonicalFile());
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/content/";
        if (path.equals("/style") || path.equals("/how_to_draw")) {
            StringBuilder json = new StringBuilder("[");
            String kind = path.substring(1);
            for (File category : sorted(new File(root, kind), true)) {
                json.append(json.length() > 1 ? "," : "").append("{\"category\":").append(quote(category.getName()))
                        .append(",\"images\":[");
                String separator = "";
                for (File image : sorted(category, false)) {
                    json.append(separator).append(quote(base + kind + "/" + category.getName() + "/" + image.getName()));
                    separator = ",";
                }
                json.append("]}");
            }
            send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/idea")) {
            StringBuilder json = new StringBuilder("[");
            for (File image : sorted(new File(root, "idea"), false)) {
                json.append(json.length() > 1 ? "," : "").append(quote(image.getName()));
            }
            send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/content/")) {
            File file = new File(root, path.substring("/content/".length())).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The folders (or files) in dir, ordered by the number in their names, then by name. */
    private static List<File> sorted(File dir, final boolean folders) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (folders ? file.isDirectory() : file.isFile()) {
                    list.add(file);
                }
            }
        }
        list.sort(Comparator.comparingLong(TattooContentServer::number).thenComparing(File::getName));
        return list;
    }

    private static long number(File file) {
        String digits = file.getName().replaceAll("\\D", "");
        return digits.isEmpty() || digits.length() > 18 ? Long.MAX_VALUE : Long.parseLong(digits);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}
