// Stand-in for the server-mods files API that the Updater asks; not the real service (see the README).
package servermods;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the server-mods files API that the plug-in's Updater asks, not the real service.
 * GET /servermods/files?projectIds=N lists the jar files of one folder, oldest first, each with its
 * name (the file name without ".jar") and a downloadUrl that points back here; /files/NAME serves
 * them. Start it with: java -cp stubs/target/server.jar servermods.FilesApi FOLDER PORT
 */
public class FilesApi {

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }

    /** Serves the folder on localhost; port 0 takes a free one. */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        String base = "http://localhost:" + server.getAddress().getPort() + "/files/";
        server.createContext("/servermods/files", exchange -> {
            // The projectIds query is ignored, so every request lists this one folder, and each
            // entry has only name and downloadUrl.
            File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
            Arrays.sort(jars, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
            JsonArray files = new JsonArray();
            for (File jar : jars) {
                JsonObject file = new JsonObject();
                file.addProperty("name", jar.getName().substring(0, jar.getName().length() - ".jar".length()));
                file.addProperty("downloadUrl", base + URLEncoder.encode(jar.getName(), "UTF-8").replace("+", "%20"));
                files.add(file);
            }
            reply(exchange, 200, files.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File jar = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            reply(exchange, jar.isFile() ? 200 : 404, jar.isFile() ? Files.readAllBytes(jar.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
