// The stand-in for the app's own backend (USER-, PRODUCT-, ORDER-, SOCIAL- and ADMIN-SERVICE
// behind ApiService), which these machines lack. A small HTTP server on 127.0.0.1 only
// (com.sun.net.httpserver + Gson): every path the app calls answers the {code, message, data}
// envelope computed from one in-memory Store seeded from /server/seed.json; any GET under /img/
// answers an uploaded file, the QR code of the use code of the order line whose qrPic it is, or a
// plain solid-colour placeholder PNG, so image loads succeed.
// Run by hand: java -cp ... server.ApiServer [port] (default 8080).
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {

    /** Placeholder colours (one solid square per image, picked by its name). */
    private static final int[] COLOURS = {0x9FC5E8, 0xB6D7A8, 0xFFE599, 0xF9CB9C, 0xD5A6BD, 0xB4A7D6};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(baseUrlFor(http.getAddress().getPort()));
        // Each area registers its routes here, each with static register(Router, Store) in this package.
        UserApi.register(router, store);
        HomeApi.register(router, store);
        CourseApi.register(router, store);
        OrderApi.register(router, store);
        AfterSaleApi.register(router, store);
        FeedApi.register(router, store);
        ProfileApi.register(router, store);
        AddressApi.register(router, store);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base URL for the app's Retrofit. */
    public String baseUrl() {
        return store.baseUrl();
    }

    /** The last verification code sent to that phone, or null (how a test reads the SMS). */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private static String baseUrlFor(int port) {
        return "http://127.0.0.1:" + port + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && "GET".equals(ex.getRequestMethod())) {
                String name = path.substring(5);
                byte[] data = store.file(name);
                if (data != null) {
                    send(ex, 200, contentType(name), data);
                    return;
                }
                String useCode;
                synchronized (store) {
                    useCode = OrderApi.useCode(store, store.img(name));
                }
                send(ex, 200, "image/png", useCode != null ? qr(useCode) : placeholder(name));
                return;
            }
            byte[] raw = Request.readAll(ex.getRequestBody());
            Response res;
            try {
                Request req = new Request(ex.getRequestMethod(), path.substring(1), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), raw);
                synchronized (store) {
                    res = router.dispatch(req);
                }
            } catch (Request.BadRequest e) {
                res = Response.fail(e.getMessage());
            }
            send(ex, res.httpStatus(), "application/json; charset=utf-8", res.toJson().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Response.error("服务器内部错误: " + e).toJson().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** A 64x64 PNG of one solid colour chosen by the name. */
    static byte[] placeholder(String name) {
        int rgb = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
        return png(64, (x, y) -> rgb);
    }

    /** A 200x200 PNG (the size the order voucher shows it at, 200dp at mdpi) of the QR code of text. */
    static byte[] qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            return png(matrix.getWidth(), (x, y) -> matrix.get(x, y) ? 0 : 0xFFFFFF);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A size x size PNG, rgb giving the colour of each pixel (x, y). */
    private static byte[] png(int size, IntBinaryOperator rgb) {
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            rows[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                int c = rgb.applyAsInt(x, y);
                rows[i++] = (byte) (c >> 16);
                rows[i++] = (byte) (c >> 8);
                rows[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
