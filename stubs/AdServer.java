/*
 * Stand-in for the ad service, not the service itself: a small HTTP server on localhost that
 * answers the ad client (torvozo.java.mobile.BCAdsClientBanner) in the formats it reads, each
 * answer made from its request. The game reaches it through the JVM's proxy settings
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>), so requests arrive with the whole URL
 * and are told apart by their path.
 *
 *   java stubs/AdServer.java [port] [--refresh=MIN] [--exposure=MIN] [--text] [--plain-splash]
 *
 * port: 8088 by default (0 picks a free one). --refresh and --exposure: the minutes that
 * connect.php hands out (10 and 17 by default). --text: text ads instead of image ads.
 * --plain-splash: splash requests get plain ads only.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServer implements HttpHandler {

    private int refreshMinutes = 10;
    private int exposureMinutes = 17;
    private boolean text;
    private boolean plainSplash;
    private final AtomicInteger lastClientId = new AtomicInteger(1000);

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args);
        System.out.println("ad service stand-in on localhost:" + server.getAddress().getPort());
    }

    /** Starts a server with the command line's arguments; the caller stops it. */
    public static HttpServer start(String... args) throws IOException {
        AdServer ads = new AdServer();
        int port = 8088;
        for (String arg : args) {
            if (arg.startsWith("--refresh=")) {
                ads.refreshMinutes = Integer.parseInt(arg.substring(10));
            } else if (arg.startsWith("--exposure=")) {
                ads.exposureMinutes = Integer.parseInt(arg.substring(11));
            } else if (arg.equals("--text")) {
                ads.text = true;
            } else if (arg.equals("--plain-splash")) {
                ads.plainSplash = true;
            } else {
                port = Integer.parseInt(arg);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ads);
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> params = new HashMap<String, String>();
        String bare = null;
        if (query != null) {
            for (String part : query.split("&")) {
                int eq = part.indexOf('=');
                if (eq < 0) {
                    bare = part;
                } else {
                    params.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String partner = params.get("partnerid");
        if (path.endsWith("/connect.php")) {
            String clientId = bare != null ? bare : String.valueOf(lastClientId.incrementAndGet());
            reply(exchange, "text/plain", ("clientid=" + clientId + ";refresh_min=" + refreshMinutes
                    + ";addexposure_min=" + exposureMinutes + ";").getBytes("UTF-8"));
        } else if (path.endsWith("/fetchads.php")) {
            StringBuilder lines = new StringBuilder();
            if ("splash".equals(params.get("get")) && !plainSplash) {
                lines.append("cntr=ca;cid=100;bgcolor=#ffffff;question=Would you like to visit the sponsor of "
                        + partner + "?;url_show=http://show.adserver.example/splash" + partner
                        + ".png;url_click=click.adserver.example;url_redirect=http://www.adserver.example/"
                        + partner + ";\n");
            }
            lines.append(ad(101, "")).append('\n').append(ad(102, "")).append('\n');
            // the landing ad: the client cuts each prefix off by its length
            lines.append(ad(103, "ctype=landing;ltitle=Partner+" + partner + "%21;lsub=A+landing+page;mtype=image;"
                    + "mlink=http%3A%2F%2Fshow.adserver.example%2Flanding" + partner + ".png;host=www.adserver.example;"
                    + "mcall=+15550100;msmsto=+15550101;smsbody=Hello+from+" + partner + ";"));
            reply(exchange, "text/plain", lines.toString().getBytes("UTF-8"));
        } else if (path.endsWith("/showpng.php")) {
            String shown = params.containsKey("url") ? params.get("url") : "ad " + params.get("cid");
            String size = params.get("imgsize");
            int band = size == null ? 3 : Integer.parseInt(size);
            int width = band == 1 ? 168 : band == 2 ? 216 : band == 3 ? 300 : 360;
            reply(exchange, "image/png", banner(shown, width, width / 6));
        } else if (path.endsWith("/addexposures.php")) {
            System.out.println("exposures: partner " + partner + ", client " + params.get("clientid")
                    + ", counts " + params.get("cidnum"));
            reply(exchange, "text/plain", "ok".getBytes("UTF-8"));
        } else if (path.endsWith("/click.php")) {
            System.out.println("click: " + params + (bare != null ? " " + bare : ""));
            reply(exchange, "text/html", ("<html><body>click on ad " + params.get("cid") + " of partner " + partner
                    + " counted</body></html>").getBytes("UTF-8"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    /** One ad line: country, cid, the text with --text, then the extra fields, each ending in ';'. */
    private String ad(int cid, String extra) {
        return "cntr=ca;cid=" + cid + ";" + (text ? "text=Ad+" + cid + "%3A+tap+to+visit;" : "") + extra;
    }

    private static byte[] banner(String shown, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Math.abs(shown.hashCode()) & 0x7f7f7f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawString(shown, (width - g.getFontMetrics().stringWidth(shown)) / 2, height / 2 + 5);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
