package hello;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * The tests' phone: the ad service stand-in (stubs/AdServer.java) and the game in MicroEmulator's
 * headless host, both in the test's JVM. What the stand-in prints and the URLs the MIDlet hands to
 * the phone (platformRequest) are kept in one log.
 */
public class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private static final StringBuffer log = new StringBuffer();
    private static HttpServer ads;
    public static HelloMIDlet game;

    static {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                log.append((char) b);
            }
        }, true));
        Message.addListener((level, title, text, throwable) -> log.append("phone: ").append(text).append('\n'));
    }

    /** Starts the stand-in afresh with these options and points the proxy at it. */
    public static void ads(String... options) throws Exception {
        stopAds();
        ads = stubs.AdServer.start(concat(new String[] {"0"}, options));
        proxy(ads.getAddress().getPort());
    }

    /** The ad service is down: the proxy points at a port where nothing listens. */
    public static void noAds() throws Exception {
        stopAds();
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        proxy(socket.getLocalPort());
    }

    private static void stopAds() {
        if (ads != null) {
            ads.stop(0);
            ads = null;
        }
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the game as the emulator does, with the record stores in memory or on disk (file), and paints it. */
    public static HelloMIDlet start(String rms) throws Exception {
        Headless.main(new String[] {"--quiet", "--rms", rms, "--appclassloader", "system", "hello.HelloMIDlet"});
        game = (HelloMIDlet) MIDletBridge.getCurrentMIDlet();
        for (int wait = 0; Display.getDisplay(game).getCurrent() != game.menu; wait++) {
            assertTrue("the game's canvas is not shown", wait < 100);
            Thread.sleep(50);
        }
        paint();
        return game;
    }

    public static boolean destroyed(MIDlet midlet) {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    /** Runs the action on the phone's event thread, where keys and paints run, and waits for it. */
    public static void onPhone(final Runnable action) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] thrown = new Throwable[1];
        Display.getDisplay(game).callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        assertTrue("the phone did not run the action", done.await(20, TimeUnit.SECONDS));
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /** The screen shown once the phone has handled what was queued before. */
    public static Displayable shown() throws Exception {
        onPhone(() -> {
        });
        return Display.getDisplay(game).getCurrent();
    }

    /** Paints the game's canvas into an image, as the screen would. */
    public static Image paint() throws Exception {
        final Image screen = Image.createImage(game.menu.getWidth(), game.menu.getHeight());
        onPhone(() -> game.menu.paint(screen.getGraphics()));
        return screen;
    }

    /** Presses the keys one after another on the game's canvas, each followed by a paint. */
    public static void press(final int... keys) throws Exception {
        for (final int key : keys) {
            act(() -> game.menu.keyPressed(key));
        }
    }

    /** Taps the game's screen at (x, y), then paints. */
    public static void tap(final int x, final int y) throws Exception {
        act(() -> game.menu.pointerPressed(x, y));
    }

    private static void act(Runnable input) throws Exception {
        onPhone(input);
        if (!destroyed(game)) {
            paint();
        }
    }

    public static String log() {
        return log.toString();
    }

    public static void clearLog() {
        log.setLength(0);
    }

    /** Waits until the log holds the text. */
    public static void awaitLog(String text) throws Exception {
        for (int wait = 0; log.indexOf(text) < 0; wait++) {
            if (wait == 200) {
                fail("not seen: " + text + "\nin:\n" + log);
            }
            Thread.sleep(50);
        }
    }

    /** The commands that the screen shows, read on the phone's event thread, where paint changes them. */
    public static Vector commands(final Displayable screen) throws Exception {
        final Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        final Vector[] shown = new Vector[1];
        onPhone(() -> {
            try {
                shown[0] = (Vector) getCommands.invoke(screen);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return shown[0];
    }

    /** A field of the phone's own classes that MIDP gives no getter for. */
    public static Object field(Object owner, Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The nine colours after a press on cell (x, y), as returnrgb gives them. */
    public static int[] pressed(int x, int y, int level, int[] colours, int seed) {
        returnrgb rgb = new returnrgb(x, y, level, colours.clone(), seed);
        return new int[] {rgb.getclr1(), rgb.getclr2(), rgb.getclr3(), rgb.getclr4(), rgb.getclr5(),
                rgb.getclr6(), rgb.getclr7(), rgb.getclr8(), rgb.getclr9()};
    }

    public static boolean allEqual(int[] colours) {
        for (int k = 1; k < 9; k++) {
            if (colours[k] != colours[0]) {
                return false;
            }
        }
        return true;
    }

    /** The shortest list of cells (row * 3 + column) whose presses make all nine colours equal, or null. */
    public static int[] solve(int level, int[] colours, int seed) {
        Map<String, int[]> pathTo = new HashMap<String, int[]>();
        ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
        pathTo.put(Arrays.toString(colours), new int[0]);
        queue.add(colours);
        while (!queue.isEmpty()) {
            int[] board = queue.poll();
            int[] path = pathTo.get(Arrays.toString(board));
            for (int cell = 0; cell < 9; cell++) {
                int[] next = pressed(cell % 3, cell / 3, level, board, seed);
                int[] longer = Arrays.copyOf(path, path.length + 1);
                longer[path.length] = cell;
                if (allEqual(next)) {
                    return longer;
                }
                if (!pathTo.containsKey(Arrays.toString(next))) {
                    pathTo.put(Arrays.toString(next), longer);
                    queue.add(next);
                }
            }
        }
        return null;
    }

    /** Wins the level on the grid screen with the arrow keys and FIRE; returns the clicks it took. */
    public static int winLevel() throws Exception {
        PuzzleCanvas grid = game.menu;
        int[] path = solve(grid.level, grid.clrr, grid.seed);
        for (int k = 0; k < path.length; k++) {
            while (grid.xx != path[k] % 3) {
                press(RIGHT);
            }
            while (grid.yy != path[k] / 3) {
                press(DOWN);
            }
            press(FIRE);
        }
        return path.length;
    }

    private static String[] concat(String[] first, String[] second) {
        String[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
