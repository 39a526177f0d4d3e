/*
 * Serves test files from an in-memory path map over a real loopback HTTP server, and doubles as
 * the PlaybackListener whose callbacks are recorded for assertions. Files are read from
 * stubs/adserver with their fixed local address rewritten to this server's base, so the links
 * inside them reach this server. It is AutoCloseable, so tests stop it with try-with-resources.
 */
package tv.melsadex.adserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.melsadex.adserver.adData.PlaybackListener;
import tv.melsadex.adserver.parser.json.JsonAdResponse;
import tv.melsadex.utils.MelsadexError;

/**
 * The stand-in's files of stubs/adserver served on a free loopback port, and a listener that
 * records what the library hands on.
 */
public class TestAdServer implements AutoCloseable, PlaybackListener {

    private final HttpServer mServer;
    private final Map<String, String> mFiles = new HashMap<>();
    public final List<String> calls = new ArrayList<>();
    public final List<String> urls = new ArrayList<>();

    public TestAdServer() throws IOException {
        // Port 0 lets the system pick a free port; base() reads the one it chose.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // Only the path is looked up, so query strings such as ?w=320 still find the file.
            String body = mFiles.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // Unknown paths answer 404; for HEAD, the length -1 tells HttpServer that no body
            // follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        // An empty file is enough for MediaFileProber's HEAD request, which only checks the
        // status.
        serve("/media.mp4", "");
        // Served by default for VAST that links to this path.
        serve("/inline.xml", stub("inline.xml"));
    }

    public String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void serve(String path, String body) {
        mFiles.put(path, body);
    }

    /** A file of stubs/adserver, its URLs pointed at this server. */
    public String stub(String name) throws IOException {
        // The path is relative, so the tests must run with the module directory as their working
        // directory.
        String text = new String(Files.readAllBytes(Paths.get("stubs/adserver", name)), StandardCharsets.UTF_8);
        return text.replace("http://127.0.0.1:8089", base());
    }

    /** The stand-in's ad response, with the given VAST as its content unless that is null. */
    public JsonAdResponse adResponse(String vast) throws IOException {
        JsonAdResponse response = new Gson().fromJson(stub("ad.json"), JsonAdResponse.class);
        if (vast != null) {
            // Only the first ad's content is replaced; null keeps the VAST that ad.json already
            // holds.
            response.getAds().get(0).setContent(vast);
        }
        return response;
    }

    @Override
    public void onStart() {
        calls.add("start");
    }

    @Override
    public void onTrackingEvent(String url) {
        urls.add(url);
    }

    @Override
    public void onFinish() {
        calls.add("finish");
    }

    @Override
    public void onError(MelsadexError error) {
        // Records the constant and its detail, such as VastError 403; an unset detail prints as
        // null.
        calls.add(error + " " + error.getAdditionalError());
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        mServer.stop(0);
    }
}
