/*
 * Runs BCAdsClientBanner inside the headless game against the local ad server (stubs.AdServer) and
 * checks what the client requests and what it does. Each test starts from the @Before state:
 * isSplash reset, a default server behind the proxy, the game with in-memory record stores, and an
 * empty log. Checks read the shared log of server requests and phone URLs, and read private fields
 * through Phone.field. serve lets a test answer fetchads.php with its own lines.
 */
package torvozo.java.mobile;

import static hello.Phone.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The ad client, as the MIDlet's library, against the ad service stand-in. */
public class AdClientTest {

    /**
     * The log text, after Phone's prefix, for a URL handed to the phone; tests append the expected
     * URL and wait for it.
     */
    static final String PHONE_URL = "phone: MIDlet requests that the device handle the following URL: ";

    @Before
    public void phone() throws Exception {
        // a splash ad marks every later client of the JVM as a splash client: a phone runs one MIDlet
        Field splash = BCAdsClientBanner.class.getDeclaredField("isSplash");
        splash.setAccessible(true);
        splash.set(null, false);
        ads();
        start("memory");
        // Drops what startup printed, so later checks see only the test's own output.
        clearLog();
    }

    @Test
    public void connectStoresTheClientIdTakesTheTimersAndLoadsTheAds() throws Exception {
        // connect.php now answers refresh_min=2 and addexposure_min=3, which the client keeps in
        // static fields.
        ads("--refresh=2", "--exposure=3");
        BCAdsClientBanner client = new BCAdsClientBanner(500, 3, game);
        String id = BCAdsClientBanner.getClientId(client);
        awaitLog("fetchads.php?partnerid=500&clientid=" + id + "&v=2&mads=1");
        assertEquals(2, field(null, BCAdsClientBanner.class, "refreshMinutes"));
        assertEquals(3, field(null, BCAdsClientBanner.class, "exposureMinutes"));
        // The id sits in record 1 of a store named after the partner id, in memory because of
        // start("memory").
        RecordStore store = RecordStore.openRecordStore("500torvozo", false);
        assertEquals(id, new String(store.getRecord(1)));
        store.closeRecordStore();
        assertNotNull(client.getBanner());

        // A second client reads the stored id and sends it as a bare query part; the server echoes
        // a bare part back as clientid, so the id stays the same.
        BCAdsClientBanner again = new BCAdsClientBanner(500, 3, game);
        awaitLog("connect.php?partnerid=500&" + id + "&v=2");
        assertEquals(id, BCAdsClientBanner.getClientId(again));
    }

    @Test
    public void imageBannersRotateAreCachedCountedAndCarryTheirClickAddress() throws Exception {
        // The second argument reaches the server as imgsize=2, which it answers with a
        // 216-pixel-wide image.
        BCAdsClientBanner client = new BCAdsClientBanner(501, 2, game);
        Banner first = client.getBanner();
        assertEquals("image", first.getType());
        assertEquals(216, ((Image) first.getItem()).getWidth());
        client.getBanner();
        client.getBanner();
        // With three ads (101, 102, 103) the fourth call is back at 101: the same Image object, a
        // single showpng request for cid 101 (split yields one more piece than there are matches)
        // and an exposure count of 2.
        Banner again = client.getBanner();
        assertSame(first.getItem(), again.getItem());
        assertEquals(1, log().split("cid=101&imgsize=2").length - 1);
        assertEquals(new Integer(2), ((Hashtable) field(client, BCAdsClientBanner.class, "exposureMap")).get(new Integer(101)));

        client.clickAd();
        awaitLog(PHONE_URL + "http://click.adserver.example/click.php?partnerid=501&cid=101&cntr=ca&browser=app_j2me&ts=20");
    }

    @Test
    public void textBannersAreDecoded() throws Exception {
        // With --text each ad line carries a URL-encoded text field, which the client decodes.
        ads("--text");
        Banner banner = new BCAdsClientBanner(502, 3, game).getBanner();
        assertEquals("text", banner.getType());
        assertEquals("Ad 101: tap to visit", banner.getItem());
    }

    @Test
    public void commaLinesGiveAdsByCidWithTheirFirstFieldInTheClickAddress() throws Exception {
        HttpServer server = serve("ca,201,Hello+there%21,\nus,202,Second+ad,");
        try {
            BCAdsClientBanner client = new BCAdsClientBanner(503, 3, game);
            // parseAdsFor fetches the given URL; setAds replaces the client's ads, so the next
            // banner is cid 201.
            BCAdsClientBanner.setAds(client, BCAdsClientBanner.parseAdsFor(client,
                    "http://localhost:" + server.getAddress().getPort() + "/fetchads.php?partnerid=503"));
            Banner banner = client.getBanner();
            assertEquals("text", banner.getType());
            assertEquals("Hello there!", banner.getItem());
            client.clickAd();
            // The first comma field appears in the click address as a bare part after the cid.
            awaitLog(PHONE_URL + "http://click.adserver.example/click.php?partnerid=503&cid=201&ca&browser=app_j2me");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aLandingAdReportsTheClickAndOpensAFormWhoseItemsCallThePhone() throws Exception {
        final BCAdsClientBanner client = new BCAdsClientBanner(504, 3, game);
        // The landing ad is the server's third line, so three getBanner calls bring it up.
        client.getBanner();
        client.getBanner();
        client.getBanner();
        Display display = Display.getDisplay(game);
        Displayable before = display.getCurrent();
        // clickAd changes the screen, so it runs on the event thread; the server then prints the
        // click's parameters, among them cid=103.
        onPhone(() -> client.clickAd());
        awaitLog("click: {");
        assertTrue(log().contains("cid=103"));
        Form form = (Form) shown();
        // Title and item 2's label come from the URL-decoded ltitle and lsub fields.
        assertEquals("Partner 504!", form.getTitle());
        assertEquals("A landing page", form.get(2).getLabel());
        // MIDP has no getter for an item's listener or default command, so both are read by
        // reflection and invoked as a press would; the items built from mcall and msmsto/smsbody
        // hand tel: and sms: URLs to the phone.
        for (int k = 0; k < form.size(); k++) {
            Item item = form.get(k);
            if (item instanceof StringItem && ((StringItem) item).getText().startsWith("Click to")) {
                ((ItemCommandListener) field(item, Item.class, "commandListener"))
                        .commandAction((Command) field(item, Item.class, "defaultCommand"), item);
            }
        }
        awaitLog(PHONE_URL + "tel:+15550100");
        awaitLog(PHONE_URL + "sms:+15550101?body=Hello from 504");

        ((CommandListener) field(form, Displayable.class, "listener")).commandAction(null, form);
        assertSame(before, shown());

        // A landing ad with mtype=jad and empty call and SMS fields: its form holds a Download
        // item at index 1 that opens the decoded mlink.
        HttpServer server = serve("cntr=ca;cid=301;ctype=landing;ltitle=Get+it;lsub=;mtype=jad;"
                + "mlink=http%3A%2F%2Fdl.adserver.example%2Fgame.jad;host=;mcall=;msmsto=;smsbody=;");
        try {
            BCAdsClientBanner.setAds(client, BCAdsClientBanner.parseAdsFor(client,
                    "http://localhost:" + server.getAddress().getPort() + "/fetchads.php?partnerid=504"));
            client.getBanner();
            onPhone(() -> client.clickAd());
            Item link = ((Form) shown()).get(1);
            assertEquals("Download", link.getLabel());
            ((ItemCommandListener) field(link, Item.class, "commandListener"))
                    .commandAction((Command) field(link, Item.class, "defaultCommand"), link);
            awaitLog(PHONE_URL + "http://dl.adserver.example/game.jad");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void exposuresSavedByOneClientAreEncryptedAndReportedOnceByTheNext() throws Exception {
        BCAdsClientBanner first = new BCAdsClientBanner(505, 3, game);
        for (int k = 0; k < 4; k++) {
            first.getBanner();
        }
        first.saveExposures();
        RecordStore store = RecordStore.openRecordStore("505exposure", false);
        // Four banners give 101 twice and 102 and 103 once each; the record is TEA-encrypted with
        // the store name plus a fixed suffix as key, and the counts follow the '*'.
        String saved = new String(new TEA("505exposureJ2MESDK".getBytes()).decrypt(store.getRecord(1)));
        store.closeRecordStore();
        assertCounts(saved.substring(saved.indexOf('*') + 1), "101:2", "102:1", "103:1");

        // The next client loads the saved counts, and its own banner adds one more exposure of
        // 101, making 3.
        BCAdsClientBanner next = new BCAdsClientBanner(505, 3, game);
        next.getBanner();
        // With nothing listening the report fails; the counts are kept and reported once the
        // server is back.
        noAds();
        new ExposureTask(next).run();
        ads();
        new ExposureTask(next).run();
        String report = log().substring(log().indexOf("exposures: partner 505, client "));
        // The counts run from after "counts " (7 characters) to the end of that log line.
        assertCounts(report.substring(report.indexOf("counts ") + 7, report.indexOf('\n')), "101:3", "102:1", "103:1");

        clearLog();
        // A successful report cleared the counts, so a further run sends nothing.
        new ExposureTask(next).run();
        assertFalse(log().contains("addexposures.php"));
    }

    @Test
    public void theRefreshTaskFetchesAndParsesTheAdsAgain() throws Exception {
        BCAdsClientBanner client = new BCAdsClientBanner(506, 3, game);
        assertEquals("image", client.getBanner().getType());
        // The server now answers with text ads; RefreshTask fetches and parses them again,
        // replacing the image ads.
        ads("--text");
        new RefreshTask(client).run();
        assertTrue(log().contains("fetchads.php?partnerid=506&clientid="));
        assertEquals("text", client.getBanner().getType());
    }

    @Test
    public void splashAtStartShowsTheScaledBannerWithOpenAdAndNext() throws Exception {
        final Form next = new Form("next");
        // SplashAds sets its canvas from the event thread; its commands may appear later, so
        // awaitCommand polls for them.
        onPhone(() -> BCAdsClientBanner.SplashAds(507, game, next, BCAdsClientBanner.START, false));
        Canvas splash = (Canvas) shown();
        Command nextCommand = awaitCommand(splash, "Next");
        awaitCommand(splash, "Open Ad");
        // The splash image is requested through showpng.php with the splash line's url_show,
        // percent-encoded in lower case.
        assertTrue(log().contains("showpng.php?midp=2&url=http%3a%2f%2fshow%2eadserver%2eexample%2fsplash507%2epng"));
        onPhone(() -> ((CommandListener) splash).commandAction(nextCommand, splash));
        assertSame(next, shown());
    }

    @Test
    public void splashAtExitClosesToTheQuestionWhoseYesOpensTheSponsor() throws Exception {
        // With EXIT and no next screen, Close turns the canvas into a question; Yes hands
        // url_redirect to the phone, and the MIDlet is then destroyed.
        onPhone(() -> BCAdsClientBanner.SplashAds(508, game, null, BCAdsClientBanner.EXIT, false));
        Canvas splash = (Canvas) shown();
        Command close = awaitCommand(splash, "Close");
        onPhone(() -> ((CommandListener) splash).commandAction(close, splash));
        awaitCommand(splash, "No");
        Command yes = awaitCommand(splash, "Yes");
        onPhone(() -> ((CommandListener) splash).commandAction(yes, splash));
        awaitLog(PHONE_URL + "http://www.adserver.example/508");
        assertTrue(destroyed(game));
    }

    @Test
    public void plainSplashShowsThreeBannersEachWithItsOpenAd() throws Exception {
        // --plain-splash leaves out the splash line, so the canvas gets the three plain ads, and
        // their commands are numbered from 1.
        ads("--plain-splash");
        onPhone(() -> BCAdsClientBanner.SplashAds(509, game, new Form("next"), BCAdsClientBanner.MIDDLE, false));
        Canvas splash = (Canvas) shown();
        awaitCommand(splash, "Open Ad1");
        awaitCommand(splash, "Open Ad3");
        Command second = awaitCommand(splash, "Open Ad2");
        onPhone(() -> ((CommandListener) splash).commandAction(second, splash));
        awaitLog(PHONE_URL + "http://click.adserver.example/click.php?partnerid=509&cid=102");
    }

    @Test
    public void plainSplashWithTwoAdsPaintsTheTwoThatTheWorkerLoadedAndFetchesNothing() throws Exception {
        HttpServer server = serve("cntr=ca;cid=111;\ncntr=ca;cid=112;");
        // The proxy now points at this server, so every request, showpng included, reaches it; the
        // next @Before points it back through ads().
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            onPhone(() -> BCAdsClientBanner.SplashAds(510, game, new Form("next"), BCAdsClientBanner.MIDDLE, false));
            BCAdsCanvas splash = (BCAdsCanvas) shown();
            awaitCommand(splash, "Open Ad2");
            clearLog();
            // A paint after loading must not request an image for the absent third ad, and that
            // image stays null.
            onPhone(() -> splash.paint(Image.createImage(176, 220).getGraphics()));
            assertFalse(log().contains("showpng.php?null&"));
            assertNull(field(splash, BCAdsCanvas.class, "splashImage3"));
        } finally {
            server.stop(0);
        }
    }

    /** A stand-in whose fetchads.php answers with these lines; other requests go to stubs/AdServer. */
    private static HttpServer serve(final String lines) throws Exception {
        // Paths other than fetchads.php go to an AdServer with default options, so images and
        // clicks still get answers.
        final stubs.AdServer ads = new stubs.AdServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().endsWith("/fetchads.php")) {
                ads.handle(exchange);
                return;
            }
            byte[] body = lines.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Waits until the screen shows the command with this label, and gives it. */
    private static Command awaitCommand(Displayable screen, String label) throws Exception {
        // Up to 200 polls 50 ms apart, about ten seconds; each read goes through Phone.commands on
        // the event thread, where painting changes the list.
        for (int wait = 0; wait < 200; wait++) {
            java.util.Vector shown = commands(screen);
            for (int k = 0; k < shown.size(); k++) {
                if (((Command) shown.elementAt(k)).getLabel().equals(label)) {
                    return (Command) shown.elementAt(k);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    private static void assertCounts(String counts, String... expected) {
        // Order-free check: the number of pairs must match, and each expected pair must be
        // present.
        java.util.List<String> pairs = java.util.Arrays.asList(counts.split(","));
        assertEquals(expected.length, pairs.size());
        for (String pair : expected) {
            assertTrue(counts, pairs.contains(pair));
        }
    }
}
