/*
 * Drives the puzzle MIDlet end to end on the headless phone. Each test starts it, feeds key
 * presses and taps through the Phone helpers, then checks the canvas's fields, the high score
 * store, the log and rendered pixels. The tests read the canvas's event field to tell which screen
 * is up: 1 is the main menu, -1 means no ads came, 15 is help or about, 3 the game menu, 20 best
 * scores, 23 the reset question, 25 the grid, 26 the in-game menu, 35 a won level and 32 the end
 * of the sixth. Key sequences depend on where the highlight sits after each step, so their order
 * matters.
 */
package hello;

import static hello.Phone.*;
import static org.junit.Assert.*;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.junit.Test;

/** The game, played on the headless phone through the canvas's key and pointer handlers. */
public class GameTest {

    /** The middle of menu row k and a point in the bottom strip, where paint draws them. */
    static int row(int k) {
        // The height is split into six equal bands, and k picks the centre of band k; for a height
        // of 240, row(3) is 7*240/12 = 140, midway between 120 and 160.
        return (2 * k + 1) * game.menu.getHeight() / 12;
    }

    static int strip() {
        // Five pixels above the bottom edge keeps the tap inside the strip whatever the height.
        return game.menu.getHeight() - 5;
    }

    @Before
    public void adService() throws Exception {
        // Each test begins from ads() with an empty log, so log checks see only that test's
        // output.
        ads();
        clearLog();
    }

    @Test
    public void startShowsTheMenuWithABannerAndAHighlightThatChangesColour() throws Exception {
        HelloMIDlet mid = start("memory");
        assertEquals(1, mid.menu.i);
        assertEquals(1, mid.menu.event);
        assertEquals("image", mid.banner.getType());
        assertNotNull(mid.banner.getItem());
        // The highlight's r value must differ after 1.5 s, which shows the animation timer is
        // running.
        int red = mid.menu.r;
        Thread.sleep(1500);
        assertTrue(red != mid.menu.r);
    }

    @Test
    public void withoutAdsTheGameSaysSoAndEitherExitLeaves() throws Exception {
        noAds();
        HelloMIDlet mid = start("memory");
        // Event -1 marks the no-ads screen, where both the left soft key and a tap on the strip
        // end the MIDlet.
        assertEquals(-1, mid.menu.event);
        press(LEFT_SOFT);
        assertTrue(destroyed(mid));

        mid = start("memory");
        tap(10, strip());
        assertTrue(destroyed(mid));
    }

    @Test
    public void menuHighlightWrapsAndRowsOpenByKeyAndBySecondTap() throws Exception {
        PuzzleCanvas menu = start("memory").menu;
        // UP from the first row wraps to the fourth; from there DOWN, DOWN reaches help, which the
        // left soft key opens like FIRE.
        press(UP);
        assertEquals(4, menu.count);
        press(DOWN, DOWN, LEFT_SOFT);
        assertEquals(10, menu.i);
        press(RIGHT_SOFT);
        assertEquals(1, menu.i);

        // A first tap only moves the highlight to row 3; tapping the same row again opens about, i
        // 11.
        tap(88, row(3));
        assertEquals(3, menu.count);
        assertEquals(1, menu.i);
        tap(88, row(3));
        assertEquals(11, menu.i);
        press(RIGHT_SOFT);
        // One tap on the exit row only highlights it, so the MIDlet must still be running; DOWN
        // then wraps to the first row.
        tap(88, row(4));
        assertEquals(4, menu.count);
        assertFalse(destroyed(game));

        press(DOWN, FIRE);
        assertEquals(2, menu.i);
    }

    @Test
    public void helpShowsTheBannerAndVisitsTheAd() throws Exception {
        PuzzleCanvas menu = start("memory").menu;
        press(DOWN, FIRE);
        assertEquals(10, menu.i);
        assertEquals(15, menu.event);
        // The pixel at (88, 10) must differ from the help screen's background colour, showing a
        // banner is drawn there.
        assertBannerOnTop(paint(), 0xff6400);
        press(FIRE);
        assertAdVisited();
        press(LEFT);
        assertEquals(1, menu.i);
    }

    @Test
    public void aboutShowsTheBannerAndGoesBack() throws Exception {
        PuzzleCanvas menu = start("memory").menu;
        press(DOWN, DOWN, FIRE);
        assertEquals(11, menu.i);
        assertEquals(15, menu.event);
        assertBannerOnTop(paint(), 0xff6400);
        press(RIGHT_SOFT);
        assertEquals(1, menu.i);
    }

    @Test
    public void exitCancelsTheAnimationSavesTheExposuresAndEnds() throws Exception {
        HelloMIDlet mid = start("memory");
        press(UP, FIRE);
        assertTrue(destroyed(mid));
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
        // fail means exit left it alive.
        try {
            mid.time.schedule(new TimerTask() {
                public void run() {
                }
            }, 0);
            fail("the animation timer still runs");
        } catch (IllegalStateException cancelled) {
        }
        // Passing false makes the open throw if exit never created the store; exactly one record
        // must be there.
        RecordStore exposures = RecordStore.openRecordStore("61899exposure", false);
        assertEquals(1, exposures.getNumRecords());
        exposures.closeRecordStore();
    }

    @Test
    public void gameMenuTogglesSoundOpensBestAndGoesBack() throws Exception {
        PuzzleCanvas menu = start("memory").menu;
        press(FIRE);
        assertEquals(3, menu.event);
        boolean sound = menu.sound;
        // DOWN, FIRE on the game menu flips sound without leaving it, as i stays 2.
        press(DOWN, FIRE);
        assertEquals(!sound, menu.sound);
        assertEquals(2, menu.i);
        press(DOWN, FIRE);
        assertEquals(20, menu.event);
        // RIGHT_SOFT leaves best, and the row below the highlight leads back to the main menu.
        press(RIGHT_SOFT, DOWN, FIRE);
        assertEquals(1, menu.i);
    }

    @Test
    public void playingMovesTheCursorWithWrapAndRecoloursThroughReturnrgb() throws Exception {
        PuzzleCanvas grid = start("memory").menu;
        // The first FIRE opens the game menu and the second starts the grid at event 25.
        press(FIRE, FIRE);
        assertEquals(25, grid.event);
        // LEFT then UP must wrap the cursor round to (2, 2), the bottom right cell.
        press(LEFT, UP);
        assertEquals(2, grid.xx);
        assertEquals(2, grid.yy);
        // The expected colours come from the current clrr and seed, so they are computed before
        // the press changes them.
        int[] expected = pressed(2, 2, 1, grid.clrr, grid.seed);
        press(FIRE);
        assertArrayEquals(expected, grid.clrr);
        assertEquals(1, grid.click);

        // A tap at x 62 must not count a click, while the next one at x 88 presses cell (1, 1).
        tap(62, 88);
        assertEquals(1, grid.click);
        expected = pressed(1, 1, 1, grid.clrr, grid.seed);
        tap(88, 88);
        assertArrayEquals(expected, grid.clrr);
        assertEquals(2, grid.click);
        // the third column is drawn from x 115 to 160
        expected = pressed(2, 0, 1, grid.clrr, grid.seed);
        // x 118 sits just inside the third column's left edge at 115, so cell (2, 0) must be
        // pressed.
        tap(118, 30);
        assertArrayEquals(expected, grid.clrr);
    }

    @Test
    public void inLandscapeTapsPressTheCellsThatAreDrawnAndTheLevelShowsUnderThem() throws Exception {
        PuzzleCanvas grid = start("memory").menu;
        press(FIRE, FIRE);
        DeviceDisplayImpl display = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        // Switching to a 220x176 display and calling sizeChanged makes the canvas lay the grid out
        // for landscape before the tap.
        display.setDisplayRectangle(new Rectangle(0, 0, 220, 176));
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        // cells 35 wide from x 52 and y 15, 5 apart: the bottom right one spans 132..167 and 95..130
        int[] expected = pressed(2, 2, 1, grid.clrr, grid.seed);
        // (150, 110) falls inside 132..167 and 95..130, the bottom right cell (2, 2).
        tap(150, 110);
        assertArrayEquals(expected, grid.clrr);
        int[] underTheGrid = new int[45 * 40];
        // Reads a 45x40 block from x 0, y 136 down to the screen's bottom at 176, below the grid's
        // last row ending at 130.
        paint().getRGB(underTheGrid, 0, 45, 0, 136, 45, 40);
        boolean level = false;
        for (int pixel : underTheGrid) {
            // Alpha is masked off, so only pure green 0x00ff00 counts as the level label.
            level |= (pixel & 0xffffff) == 0x00ff00;
        }
        assertTrue("no level label under the grid", level);
    }

    @Test
    public void winningStoresTheScoreThenYesGoesOnAndQuitGoesToTheGameMenu() throws Exception {
        PuzzleCanvas grid = start("memory").menu;
        press(FIRE, FIRE);
        // winLevel returns the clicks it used; the win must show event 35 and store that count as
        // level 1's best.
        int clicks = winLevel();
        assertEquals(35, grid.event);
        assertEquals(clicks, HighScores.getHighScore(1));
        // The left soft key moves on to level 2 with the click count reset.
        press(LEFT_SOFT);
        assertEquals(2, grid.level);
        assertEquals(25, grid.event);
        assertEquals(0, grid.click);
        winLevel();
        // The right soft key returns to the game menu but keeps the level at 2.
        press(RIGHT_SOFT);
        assertEquals(3, grid.event);
        assertEquals(2, grid.level);
    }

    @Test
    public void inGameMenuResumesTogglesSoundAndQuitsToLevelOne() throws Exception {
        PuzzleCanvas grid = start("memory").menu;
        // Two FIREs reach the grid, the third presses the cursor's cell, and the left soft key
        // opens the in-game menu.
        press(FIRE, FIRE, FIRE, LEFT_SOFT);
        assertEquals(26, grid.event);
        press(FIRE);
        assertEquals(25, grid.event);
        // A tap on the bottom strip opens the same in-game menu.
        tap(88, strip());
        assertEquals(26, grid.event);
        boolean sound = grid.sound;
        press(DOWN, DOWN, FIRE);
        assertEquals(!sound, grid.sound);
        press(UP, FIRE);
        assertEquals(3, grid.event);
        assertEquals(1, grid.level);
        assertEquals(0, grid.click);
    }

    @Test
    public void bestScoresAreKeptWhenTheGameStartsAgain() throws Exception {
        HelloMIDlet mid = start("file");
        // Scores from earlier runs are cleared so the later check sees only this win.
        HighScores.resetScores();
        press(FIRE, FIRE);
        int clicks = winLevel();
        mid.exitMIDlet();

        // The second start must read back the first run's best after exitMIDlet.
        PuzzleCanvas menu = start("file").menu;
        press(FIRE, DOWN, DOWN, FIRE);
        assertEquals(20, menu.event);
        assertEquals(clicks, HighScores.getHighScore(1));
    }

    @Test
    public void resetAsksAndOnlyYesClearsTheScores() throws Exception {
        PuzzleCanvas menu = start("memory").menu;
        press(FIRE, FIRE);
        int clicks = winLevel();
        // Quit to the game menu, open best, then the left soft key asks about the reset (23).
        press(RIGHT_SOFT, DOWN, DOWN, FIRE, LEFT_SOFT);
        assertEquals(23, menu.event);
        // The right soft key answers no and keeps the score; two left soft keys ask again and
        // answer yes, clearing it.
        press(RIGHT_SOFT);
        assertEquals(20, menu.event);
        assertEquals(clicks, HighScores.getHighScore(1));
        press(LEFT_SOFT, LEFT_SOFT);
        assertEquals(20, menu.event);
        assertEquals(0, HighScores.getHighScore(1));
    }

    @Test
    public void afterTheSixthLevelStartBeginsAgainAndExitLeaves() throws Exception {
        HelloMIDlet mid = start("memory");
        press(FIRE, FIRE);
        winAllLevels();
        // After the sixth level, the left soft key starts over at level 1 on the grid.
        press(LEFT_SOFT);
        assertEquals(1, mid.menu.level);
        assertEquals(25, mid.menu.event);

        winAllLevels();
        // On the second completion a tap at x 170 on the strip exits.
        tap(170, strip());
        assertTrue(destroyed(mid));
    }

    @Test
    public void aTapOnTheBannerOfTheBestScreenVisitsTheAd() throws Exception {
        start("memory");
        press(FIRE, DOWN, DOWN, FIRE);
        assertEquals(20, game.menu.event);
        tap(88, 10);
        assertAdVisited();
    }

    @Test
    public void aLevelsBestIsItsFewestClicksAndLevelsWithoutOneAnswerZero() throws Exception {
        start("memory");
        // Only a lower count replaces a level's best: 12 after 9 keeps 9, and 4 replaces it; level
        // 2, never set, and level 7, beyond the six, both give 0.
        HighScores.setHighScore(3, 9, "PLAY", 0);
        HighScores.setHighScore(3, 12, "PLAY", 0);
        assertEquals(9, HighScores.getHighScore(3));
        HighScores.setHighScore(3, 4, "PLAY", 0);
        assertEquals(4, HighScores.getHighScore(3));
        assertEquals(0, HighScores.getHighScore(2));
        assertEquals(0, HighScores.getHighScore(7));
    }

    /** Wins levels 1 to 6 from the first level's grid and goes on to the completion overlay. */
    private static void winAllLevels() throws Exception {
        // Each pass checks the level, wins it, expects the won overlay (35) and goes on with the
        // left soft key; after level 6 that leads to event 32.
        for (int level = 1; level <= 6; level++) {
            assertEquals(level, game.menu.level);
            winLevel();
            assertEquals(35, game.menu.event);
            press(LEFT_SOFT);
        }
        assertEquals(32, game.menu.event);
    }

    private static void assertBannerOnTop(Image screen, int background) {
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 88, 10, 1, 1);
        assertTrue("no banner on top", (pixel[0] & 0xffffff) != background);
    }

    /** A plain ad's click address reaches the phone; a landing ad's click is reported and its form opens. */
    private static void assertAdVisited() throws Exception {
        Display display = Display.getDisplay(game);
        // Polls every 50 ms until a Form becomes current; the log check returns at once when the
        // device was asked to open the click address.
        for (int wait = 0; !(display.getCurrent() instanceof Form); wait++) {
            if (log().indexOf("phone: MIDlet requests that the device handle the following URL: "
                    + "http://click.adserver.example/click.php?partnerid=61899&cid=") >= 0) {
                return;
            }
            // Fails after 200 polls, about 10 seconds.
            assertTrue("no ad visited", wait < 200);
            Thread.sleep(50);
        }
        // Once the form is up, waits for the click report in the log, then puts the menu back as
        // current so later key presses reach the canvas.
        awaitLog("click: {");
        display.setCurrent(game.menu);
    }
}
