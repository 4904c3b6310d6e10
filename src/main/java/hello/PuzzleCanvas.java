/*
 * Runs a menu-driven colour puzzle on a full-screen MIDP canvas: a 3x3 grid of coloured cells
 * whose colours returnrgb recomputes each time a cell is activated, with a win screen once all
 * nine match. The field i picks which screen paint draws, and paint records in event which input
 * mode that screen uses. keyPressed and pointerPressed switch on event, change i and the shared
 * game state (count, xx, yy, clrr, level, click, seed, sound), then call repaint. Input is always
 * read against the screen painted last, so a new value of i affects input only after the next
 * paint. Each paint also asks mid.adClient for a banner through initad, and high scores are read
 * and written through HighScores.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Two fields drive the whole canvas: i names the screen to draw, and event names the input mode of
 * the screen last drawn. Paint maps -1, 0 and 1 to themselves, 2 to 3, 10 and 11 to 15, 13 and 14
 * to 20, 22 to 23, 24 to 26, 30 to 25 (or 32 once level passes 6), 31 to 32 and 40 to 35.
 */
public class PuzzleCanvas extends Canvas {

    /**
     * Banner image from the last initad call whose banner had type "image". It stays null until
     * such a banner arrives, and keeps its old value when a later banner is null or of another
     * type. Every drawImage of it sits in a try block, and the tap tests check it for null first.
     */
    private Image addim;
    /**
     * keyPressed acts on keys only while this is false, but it calls repaint either way.
     */
    boolean hide = false;
    int PAUSE = 29;
    int oldi = 1;
    /**
     * Value of i for the reset-confirmation screen; paint answers it with event RESETCONFORMATION.
     */
    int RESET = 22;
    /**
     * pointerPressed tests this mode with the literal case 23, so the value must stay 23 for taps
     * to keep working on that screen.
     */
    int RESETCONFORMATION = 23;
    /**
     * Value of i that draws mainmenu1.paintcomplete directly, outside the grid screen.
     */
    int COMPLT = 31;
    /**
     * Event for the completion screen. pointerPressed uses the literal case 32, so the two must
     * stay equal.
     */
    int CMPCNFM = 32;
    private RecordStore recordStor;
    /**
     * Medium bold font kept as a field because the win screen places the banner 2 * f4.getHeight()
     * above the bottom, and the tap test in pointerPressed case 35 uses the same offset. The grid
     * screen declares a local small font of the same name instead.
     */
    Font f4 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * r, j and b are colour components for the menu highlight, fixed at construction.
     * Math.abs(nextInt() % 249) gives 0..248, because % keeps the sign and a negative remainder
     * such as -17 becomes 17. j lies in 0..199 in the same way.
     */
    public int r = 0;
    public int j = 0;
    public int b = 0;
    String bestScore = "";
    /**
     * Highlighted row of the four-row menus, 1 at the top. Handlers step it past the ends and
     * paint wraps it, 0 to 4 and 5 to 1, so the highlight cycles.
     */
    public int count = 1;
    /**
     * Current puzzle level, passed to returnrgb and HighScores. When it exceeds 6, the grid screen
     * shows the completion screen instead of accepting moves.
     */
    public int level = 1;
    /**
     * Last argument given to returnrgb. New games and new levels reroll it to 0..8 with
     * Math.abs(nextInt() % 9).
     */
    public int seed = 2;
    /**
     * Number of cell activations on the current level, shown on the grid and compared with the
     * stored best on the win screen.
     */
    public int click = 0;
    public int xxs;
    public int adinit = 0;
    /**
     * Input mode written by paint for the screen it just drew; both input handlers switch on it.
     * Starts at 1, the main menu.
     */
    public int event = 1;
    public int myrandom1 = 50;
    public int myrandom2 = 50;
    public int myrandom3 = 90;
    Image car;
    Image im;
    Graphics g1;
    /**
     * Screen selector read by paint. Starts at 1 so the main menu is drawn first, unless initad
     * finds no banner and switches it to -1.
     */
    public int i = 1;
    /**
     * xx and yy are the selected grid column and row, 0..2. Key handlers step them freely, and
     * paint wraps them (3 to 0, -1 to 2) before drawing.
     */
    public int xx = 0;
    public int yy = 0;
    /**
     * Read when the canvas is built, before full screen, and again in sizeChanged. paint and
     * pointerPressed read getWidth and getHeight again.
     */
    public int wid = getWidth();
    int hit = getHeight();
    /**
     * Colours of the nine cells as 0xRRGGBB ints for setColor, row by row. Indexes 0..2 are the
     * top row left to right, so a cell's index is yy * 3 + xx. 65280 is 0x00FF00; most restart
     * paths instead fill all nine with 16711695, 0xFF00FF.
     */
    int[] clrr = {65280, 65280, 65280, 65280, 65280, 65280, 65280, 65280, 65280};
    /**
     * str1 to str4 label the main menu, str5 to str8 the game menu and str9 to str12 the pause
     * menu. str1 also goes to HighScores.setHighScore on the win screen.
     */
    String str1 = "PLAY";
    String str2 = "HELP";
    paintmenu mainmenu3;
    String str3 = "ABOUT";
    String str4 = "EXIT";
    String str5 = "START";
    String str6 = "SOUND";
    String str7 = "Best";
    String str8 = "MAIN MENU";
    String str9 = "resume";
    String str10 = "QUIT";
    String str11 = "SOUND";
    String str12 = "";
    HelloMIDlet mid;
    /**
     * Built once with the count of 1 held at construction. It is reused for the screens paint
     * draws through its paintnoad, paintsound, painthelp, paintabout, paintlevel, paintreset and
     * paintcomplete methods. The highlighted menus build a fresh paintmenu on each paint with the
     * current count.
     */
    paintmenu mainmenu1 = new paintmenu(count, str9, str10, str11, str12, "", "");
    boolean sound;
    String add;
    private Display display;

    /**
     * Stores the midlet and copies its adText and image, switches to full-screen mode and picks
     * the random highlight colour.
     */
    public PuzzleCanvas(HelloMIDlet midlet) {
        mid = midlet;
        add = mid.adText;
        im = mid.image;
        setFullScreenMode(true);
        Random random = new Random();
        r = Math.abs(random.nextInt() % 249);
        j = Math.abs(random.nextInt() % 200);
        b = Math.abs(random.nextInt() % 249);
    }

    public void initplayer() {
    }

    /**
     * Asks mid.adClient for a banner on every call, and paint calls it again in several branches
     * of one repaint. A null banner sets i to -1, which selects the no-banner screen. A banner of
     * type "image" replaces addim; any other type leaves addim as it was.
     */
    public void initad() {
        mid.banner = mid.adClient.getBanner();
        if (mid.banner != null) {
            if (mid.banner.getType().equals("image")) {
                addim = (Image) mid.banner.getItem();
            }
        } else {
            i = -1;
        }
    }

    /**
     * Draws the screen chosen by i and sets event for it. Because initad runs first, a null banner
     * on any repaint moves i to -1, and this same call draws paintnoad whichever screen was
     * showing. The first four screens form one else-if chain and the rest are separate tests, but
     * only one branch draws, since each compares i with a different value.
     */
    public void paint(Graphics g) {
        initad();
        if (i == -1) {
            mainmenu1.paintnoad(g);
            event = -1;
        } else if (i == 0) {
            mainmenu1.paintsound(g);
            event = 0;
        } else if (i == 1) {
            // Wraps the highlighted row into 1..4 before drawing, so stepping up from row 1 lands
            // on row 4 and down from row 4 lands on row 1.
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            initad();
            g.setColor(0, 100, 255);
            int wid = getWidth();
            int hit = getHeight();
            g.fillRect(0, 0, wid, hit);
            g.setColor(r, j, b);
            // Highlight behind row count. The screen height is split into sixths, and row k fills
            // band k, inset by 4 pixels. With hit = 320 and count = 2, the box starts at y = 640 /
            // 6 + 4 = 110 and is 320 / 6 - 8 = 45 high. pointerPressed uses the same sixths to
            // decide which row was tapped.
            g.fillRoundRect(wid / 5 + 4, count * hit / 6 + 4, wid - 2 * wid / 5 - 8, hit / 6 - 8, 15, 15);
            paintmenu mainmenu3 = new paintmenu(count, str1, str2, str3, str4, "", "");
            mainmenu3.paint(g);
            event = 1;
        } else if (i == 2) {
            String sound1;
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            // Text after SOUND on the second row reflects the sound flag, giving for example
            // SOUND:on.
            if (sound == true) {
                sound1 = "on";
            } else {
                sound1 = "off";
            }
            g.setColor(0, 100, 255);
            int wid = getWidth();
            int hit = getHeight();
            g.fillRect(0, 0, wid, hit);
            g.setColor(r, j, b);
            g.fillRoundRect(wid / 5 + 4, count * hit / 6 + 4, wid - 2 * wid / 5 - 8, hit / 6 - 8, 15, 15);
            paintmenu mainmenu = new paintmenu(count, str5, str6 + ":" + sound1, str7, str8, "", "");
            mainmenu.paint(g);
            // Game menu keys and taps are handled under event 3.
            event = 3;
        }
        // Pause menu shown from the grid, with rows resume, quit and sound, handled under event
        // 26.
        if (i == 24) {
            String sound1;
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            if (sound == true) {
                sound1 = "on";
            } else {
                sound1 = "off";
            }
            g.setColor(0, 100, 255);
            int wid = getWidth();
            int hit = getHeight();
            g.fillRect(0, 0, wid, hit);
            g.setColor(r, j, b);
            g.fillRoundRect(wid / 5 + 4, count * hit / 6 + 4, wid - 2 * wid / 5 - 8, hit / 6 - 8, 15, 15);
            paintmenu mainmenu2 = new paintmenu(count, str9, str10, str11 + ":" + sound1, str12, "", "");
            mainmenu2.paint(g);
            event = 26;
        }
        // Help screen; under event 15, any direction or soft key returns to the main menu.
        if (i == 10) {
            mainmenu1.painthelp(g);
            try {
                initad();
                // The banner is bottom-anchored at addim.getHeight() - 1, so it sits against the
                // top edge: an image 50 high covers y -1 to 48, matching the y < addim.getHeight()
                // tap test. Here wid is the field, so the banner centres on the width last set by
                // sizeChanged or construction. With no image, addim.getHeight() throws, and the
                // catch leaves the screen without a banner.
                g.drawImage(addim, wid / 2, addim.getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
            } catch (Exception e) {
            }
            event = 15;
        }
        if (i == 11) {
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            mainmenu1.paintabout(g);
            try {
                initad();
                g.drawImage(addim, wid / 2, addim.getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
            } catch (Exception e) {
            }
            event = 15;
        }
        // Drawn with event 20, the same input mode as the screen for i == 14.
        if (i == 13) {
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            int wid = getWidth();
            int hit = getHeight();
            g.setColor(0, 255, 100);
            g.fillRect(0, 0, wid, hit);
            Font f1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            g.setFont(f1);
            g.setColor(200, 0, 0);
            g.drawString("options ", wid / 2, hit / 2, Graphics.HCENTER | Graphics.TOP);
            g.drawString("sound", wid / 2, hit / 2 + 2 * f1.getHeight(), Graphics.HCENTER | Graphics.TOP);
            g.drawString("game:", wid / 2, hit / 2 + 3 * f1.getHeight(), Graphics.HCENTER | Graphics.TOP);
            g.drawString("ok", 0, hit, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("back", wid, hit, Graphics.BOTTOM | Graphics.RIGHT);
            event = 20;
        } else if (i == 14) {
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            mainmenu1.paintlevel(g);
            try {
                initad();
                g.drawImage(addim, wid / 2, addim.getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
            } catch (Exception e) {
            }
            event = 20;
        }
        // Grid screen. xx and yy are wrapped first so the selection box never falls outside the
        // three columns and rows.
        if (i == 30) {
            if (count < 1) {
                count = 4;
            }
            if (count > 4) {
                count = 1;
            }
            if (xx > 2) {
                xx = 0;
            }
            if (xx < 0) {
                xx = 2;
            }
            if (yy > 2) {
                yy = 0;
            }
            if (yy < 0) {
                yy = 2;
            }
            int hit = getHeight();
            int wid = getWidth();

            g.setColor(0, 100, 255);

            g.fillRect(0, 0, wid, hit);
            // Portrait layout (taller than wide). Cell size is c = (wid - 40) / 3, with cells at
            // 15, c + 20 and 2c + 25 on both axes, leaving 5-pixel gaps. With wid = 250, c = 70,
            // and cells start at 15, 90 and 165, the last ending at 235.
            if (hit > wid) {
                g.setColor(0, 234, 0);
                // Selection box 5 pixels larger than a cell on each side. It starts at 10 + xx *
                // (c + 5), 5 before the cell at 15 + xx * (c + 5), and is c + 10 wide.
                g.fillRoundRect(10 + xx * ((wid - 40) / 3 + 5), 10 + yy * ((wid - 40) / 3 + 5), (wid - 40) / 3 + 10, (wid - 40) / 3 + 10, 15, 15);
                // Each cell is filled with its own entry of clrr, taking indexes in row order.
                g.setColor(clrr[0]);

                g.fillRoundRect(15, 15, (wid - 40) / 3, (wid - 40) / 3, 15, 15);

                g.setColor(clrr[1]);

                g.fillRoundRect((wid - 40) / 3 + 20, 15, (wid - 40) / 3, (wid - 40) / 3, 15, 15);

                g.setColor(clrr[2]);

                g.fillRoundRect(2 * (wid - 40) / 3 + 25, 15, (wid - 40) / 3, (wid - 40) / 3, 15, 15);

                g.setColor(clrr[3]);

                g.fillRoundRect(15, (wid - 40) / 3 + 20, (wid - 40) / 3, (wid - 40) / 3, 15, 15);

                g.setColor(clrr[4]);

                g.fillRoundRect((wid - 40) / 3 + 20, (wid - 40) / 3 + 20, (wid - 40) / 3, (wid - 40) / 3, 15, 15);

                g.setColor(clrr[5]);

                g.fillRoundRect(2 * (wid - 40) / 3 + 25, (wid - 40) / 3 + 20, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.setColor(clrr[6]);
                g.fillRoundRect(15, 2 * (wid - 40) / 3 + 25, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.setColor(clrr[7]);
                g.fillRoundRect((wid - 40) / 3 + 20, 2 * (wid - 40) / 3 + 25, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.setColor(clrr[8]);

                g.fillRoundRect(2 * (wid - 40) / 3 + 25, 2 * (wid - 40) / 3 + 25, (wid - 40) / 3, (wid - 40) / 3, 15, 15);

                String stra = String.valueOf(level);
                g.setColor(0x00ff00);
                Font f4 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setFont(f4);
                // Status labels sit below the grid, bottom-anchored at 3c + 50, which is 25 pixels
                // below the last row's bottom edge at 3c + 25.
                g.drawString("level :" + stra, 0, (wid - 40) / 3 * 3 + 50, Graphics.BOTTOM | Graphics.LEFT);
                g.setColor(0x800517);
                g.drawString("clicks :" + String.valueOf(click), wid / 2, 50 + (wid - 40) / 3 * 3 + f4.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);

                g.setColor(0x461B7E);

                // The menu label marks the bottom band, where a tap opens the pause menu.
                g.drawString("menu", wid, hit, Graphics.BOTTOM | Graphics.RIGHT);

                // Stored in bestScore every time the grid is drawn. The win screen parses bestScore
                // as an integer and can only be reached from the grid, so it always finds a number
                // written here.
                bestScore = String.valueOf(HighScores.getHighScore(level));
                g.drawString("best :" + bestScore, wid, 50 + (wid - 40) / 3 * 3, Graphics.BOTTOM | Graphics.RIGHT);

            } else {

                // Landscape layout. Cell size is c = (hit - 70) / 3, and the grid, 3c + 10 wide,
                // is centred by starting at (wid - (hit - 60)) / 2; rows start at 15 as in
                // portrait. With wid = 320 and hit = 250, c = 60, columns start at 65, 130 and
                // 195, and rows at 15, 80 and 145.
                g.setColor(r, j, b);

                g.fillRoundRect((wid - (hit - 60)) / 2 - 5 + xx * ((hit - 70) / 3 + 5), 10 + yy * ((hit - 70) / 3 + 5), (hit - 70) / 3 + 10, (hit - 70) / 3 + 10, 15, 15);

                g.drawString("menu", wid, hit, Graphics.BOTTOM | Graphics.RIGHT);

                g.setColor(clrr[0]);

                g.fillRoundRect((wid - (hit - 60)) / 2, 15, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

                g.setColor(clrr[1]);

                g.fillRoundRect((hit - 70) / 3 + 5 + (wid - (hit - 60)) / 2, 15, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

                g.setColor(clrr[2]);

                g.fillRoundRect(2 * (hit - 70) / 3 + 10 + (wid - (hit - 60)) / 2, 15, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

                g.setColor(clrr[3]);

                g.fillRoundRect((wid - (hit - 60)) / 2, (hit - 70) / 3 + 20, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

                g.setColor(clrr[4]);

                g.fillRoundRect((hit - 70) / 3 + 5 + (wid - (hit - 60)) / 2, (hit - 70) / 3 + 20, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

                g.setColor(clrr[5]);

                g.fillRoundRect(2 * (hit - 70) / 3 + 10 + (wid - (hit - 60)) / 2, (hit - 70) / 3 + 20, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.setColor(clrr[6]);
                g.fillRoundRect((wid - (hit - 60)) / 2, 2 * (hit - 70) / 3 + 25, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.setColor(clrr[7]);
                g.fillRoundRect((hit - 70) / 3 + 5 + (wid - (hit - 60)) / 2, 2 * (hit - 70) / 3 + 25, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.setColor(clrr[8]);

                g.fillRoundRect(2 * (hit - 70) / 3 + 10 + (wid - (hit - 60)) / 2, 2 * (hit - 70) / 3 + 25, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

                String stra = String.valueOf(level);
                g.setColor(0x00ff00);
                Font f4 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setFont(f4);
                g.drawString("level :" + stra, 0, (hit - 70) / 3 * 3 + 50, Graphics.BOTTOM | Graphics.LEFT);
                g.setColor(0x800517);
                g.drawString("clicks :" + String.valueOf(click), wid / 2, 50 + (hit - 70) / 3 * 3 + f4.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);

                g.setColor(0x461B7E);


                bestScore = String.valueOf(HighScores.getHighScore(level));
                g.drawString("best :" + bestScore, wid, 50 + (hit - 70) / 3 * 3, Graphics.BOTTOM | Graphics.RIGHT);

            }

            // Grid input mode; replaced just below when the completion screen is drawn over the
            // grid.
            event = 25;

            // Winning level 6 and choosing yes makes level 7, so the completion screen is drawn
            // over the grid and event becomes CMPCNFM. That stops cell moves until a restart sets
            // level back to 1.
            if (level > 6) {
                mainmenu1.paintcomplete(g);
                try {
                    initad();
                    g.drawImage(addim, wid / 2, addim.getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
                } catch (Exception e) {
                }
                event = CMPCNFM;
            }

        } else if (i == 40) {

            int wid = getWidth();
            int hit = getHeight();
            event = 35;

            if (xx > 2) {
                xx = 0;
            }
            if (xx < 0) {
                xx = 2;
            }
            if (yy > 2) {
                yy = 0;
            }
            if (yy < 0) {
                yy = 2;
            }

            g.setColor(0, 100, 255);
            g.fillRect(0, 0, wid, hit);
            if (hit > wid) {
                g.setColor(clrr[0]);
                g.fillRoundRect(15, 15, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect((wid - 40) / 3 + 20, 15, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect(2 * (wid - 40) / 3 + 25, 15, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect(15, (wid - 40) / 3 + 20, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect((wid - 40) / 3 + 20, (wid - 40) / 3 + 20, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect(2 * (wid - 40) / 3 + 25, (wid - 40) / 3 + 20, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect(15, 2 * (wid - 40) / 3 + 25, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect((wid - 40) / 3 + 20, 2 * (wid - 40) / 3 + 25, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
                g.fillRoundRect(2 * (wid - 40) / 3 + 25, 2 * (wid - 40) / 3 + 25, (wid - 40) / 3, (wid - 40) / 3, 15, 15);
            } else {

                g.setColor(clrr[0]);
                g.fillRoundRect((wid - (hit - 60)) / 2, 15, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect((hit - 70) / 3 + 5 + (wid - (hit - 60)) / 2, 15, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect(2 * (hit - 70) / 3 + 10 + (wid - (hit - 60)) / 2, 15, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect((wid - (hit - 60)) / 2, (hit - 70) / 3 + 20, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect((hit - 70) / 3 + 5 + (wid - (hit - 60)) / 2, (hit - 70) / 3 + 20, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect(2 * (hit - 70) / 3 + 10 + (wid - (hit - 60)) / 2, (hit - 70) / 3 + 20, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect((wid - (hit - 60)) / 2, 2 * (hit - 70) / 3 + 25, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect((hit - 70) / 3 + 5 + (wid - (hit - 60)) / 2, 2 * (hit - 70) / 3 + 25, (hit - 70) / 3, (hit - 70) / 3, 15, 15);
                g.fillRoundRect(2 * (hit - 70) / 3 + 10 + (wid - (hit - 60)) / 2, 2 * (hit - 70) / 3 + 25, (hit - 70) / 3, (hit - 70) / 3, 15, 15);

            }
            // Switches to the medium bold field font, whose height also positions the banner below
            // and the matching tap test in pointerPressed.
            g.setFont(f4);

            g.setColor(250, 0, 0);
            int jj = 1;
            int ll = 1;

            ll = Integer.parseInt(bestScore);

            try {
                initad();
                // The banner's bottom edge sits 2 * f4.getHeight() above the screen bottom,
                // leaving room for the label rows; pointerPressed case 35 tests the same strip.
                g.drawImage(addim, wid / 2, hit - 2 * f4.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
            } catch (Exception e) {
            }
            // Runs on every repaint of this screen with the same level and click; the best is then
            // read back for the messages below.
            HighScores.setHighScore(level, click, str1, 0);

            jj = HighScores.getHighScore(level);
            // The high-score message shows when this level's click count is at or below the best
            // read back, for example 12 clicks against 15.
            if (click <= jj) {
                g.drawString("you have high score", wid / 2, hit / 3 - 2 * (Font.getDefaultFont().getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
            }

            // a stored best of 0 means no score yet for this level
            if (jj == 0) {
                g.drawString("you have high score", wid / 2, hit / 3 - 2 * (Font.getDefaultFont().getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
                jj = click;
            }
            // Drawn one line above the congratulation text: the clicks and the best, with a stored
            // 0 shown as this level's click count.
            g.drawString("click :" + String.valueOf(click) + " best:" + String.valueOf(jj), wid / 2, hit / 3 - (Font.getDefaultFont().getHeight() + 5), Graphics.TOP | Graphics.HCENTER);

            g.drawString("congrats", wid / 2, hit / 3, Graphics.TOP | Graphics.HCENTER);
            g.drawString("go to next level?", wid / 2, hit / 3 + Font.getDefaultFont().getHeight() + 5, Graphics.TOP | Graphics.HCENTER);
            // Corner labels match the keys: -6 goes to the next level and -7 quits to the game
            // menu. Taps in the left and right thirds of the bottom band do the same, and the
            // middle third calls clickAd.
            g.drawString("yes", 0, hit, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("quit", wid, hit, Graphics.BOTTOM | Graphics.RIGHT);

            g.drawString("visit ad", wid / 2, hit, Graphics.BOTTOM | Graphics.HCENTER);

        } else if (i == RESET) {

            // Reset confirmation. Under event RESETCONFORMATION, -6 or a left-third tap clears the
            // scores through HighScores.resetScores, while -7 or a right-third tap leaves them;
            // both return to i == 14.
            mainmenu1.paintreset(g);
            try {
                initad();
                g.drawImage(addim, wid / 2, addim.getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
            } catch (Exception e) {
            }
            event = RESETCONFORMATION;
        } else if (i == COMPLT) {
            // Completion screen reached through i == COMPLT; it uses the same input mode as the
            // one drawn over the grid.
            mainmenu1.paintcomplete(g);
            try {
                initad();
                g.drawImage(addim, wid / 2, addim.getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
            } catch (Exception e) {
            }
            event = CMPCNFM;
        }
    }

    protected void hideNotify() {
    }

    protected void showNotify() {
    }

    /**
     * Stores the new size in the wid and hit fields and repaints. Branches of paint that use the
     * field wid, such as the banner on the help screen, centre on this value.
     */
    protected void sizeChanged(int w, int h) {
        wid = w;
        hit = h;
        repaint();
    }

    /**
     * Repeats behave as fresh presses. Holding a direction keeps moving the highlight or
     * selection, and holding FIRE on the grid activates the cell again and raises click each time.
     */
    protected void keyRepeated(int key) {
        keyPressed(key);
    }

    /**
     * Handles a key for the screen last drawn, chosen by event. Most modes run two switches on the
     * same key: one on getGameAction for directions and FIRE, and one on the raw codes -6 and -7,
     * which pair with the labels drawn at the bottom left and bottom right. Whatever happens,
     * repaint follows, so paint can wrap count, xx and yy and set event for the new screen.
     */
    protected void keyPressed(int key) {
        if (hide == false) {
            int action = getGameAction(key);


            // Sound prompt: -6 turns sound on and -7 turns it off, as taps in the left and right
            // thirds of the bottom band do. Both then show the main menu.
            if (event == 0) {
                switch (key) {
                    case -7:
                        sound = false;
                        i = 1;
                        break;
                    case -6:
                        sound = true;
                        i = 1;
                        break;

                    default:
                        break;
                }
            } else if (event == 1) {
                switch (action) {
                    case UP:
                        count--;
                        i = 1;
                        break;
                    case LEFT:
                        count--;
                        i = 1;
                        break;
                    case RIGHT:
                        count++;
                        i = 1;
                        break;
                    case DOWN:
                        count++;
                        i = 1;
                        break;
                    case FIRE:
                        if (count == 1) {
                            i = 2;
                        }
                        if (count == 2) {
                            i = 10;
                        }
                        if (count == 3) {
                            i = 11;
                        }
                        if (count == 4) {
                            mid.exitMIDlet();
                        }
                        break;

                }
                switch (key) {
                    case -7:
                        i = 1;
                        break;
                    // -6 opens the same screens as FIRE except on row 4, where it returns to the
                    // main menu with row 1 highlighted. The row-4 test runs before the row-2 and
                    // row-3 tests, and since it sets count to 1, those tests then fail.
                    case -6:
                        if (count == 1) {
                            i = 2;
                        }
                        if (count == 4) {
                            i = 1;
                            count = 1;
                        }
                        if (count == 2) {
                            i = 10;
                        }
                        if (count == 3) {
                            i = 11;
                        }
                        break;

                    default:
                        break;
                }

            } else if (event == 3) {
                switch (action) {
                    case UP:
                        count--;
                        i = 2;
                        break;
                    case LEFT:
                        count--;
                        i = 2;
                        break;
                    case RIGHT:
                        count++;
                        i = 2;
                        break;
                    case DOWN:
                        count++;
                        i = 2;
                        break;
                    case FIRE:

                        if (count == 1) {
                            // Starting from this key clears click and picks a new seed, but keeps
                            // level, the cell colours and the selection from earlier play.
                            i = 30;
                            Random r = new Random();
                            click = 0;
                            seed = Math.abs(r.nextInt() % 9);
                        } else if (count == 4) {
                            i = 1;
                            count = 1;
                        } else if (count == 2) {
                            if (sound == true) {
                                sound = false;

                            } else {
                                sound = true;

                            }

                            i = 2;
                        } else if (count == 3) {
                            i = 14;

                        }
                        break;

                }
                switch (key) {
                    case -7:
                        count = 1;
                        i = 1;
                        break;
                    // -6 on row 1 also starts the grid and clears click but keeps the current
                    // seed. On row 2 it does nothing, so sound is toggled only through FIRE or a
                    // tap.
                    case -6:
                        if (count == 1) {
                            i = 30;
                            click = 0;

                        }
                        if (count == 4) {
                            i = 1;
                            count = 1;
                        }
                        if (count == 2) {
                        }
                        if (count == 3) {
                            i = 14;
                        }
                        break;
                    default:
                        break;
                }
            } else if (event == 15) {
                switch (action) {
                    case UP:
                        i = 1;
                        break;
                    case LEFT:
                        i = 1;
                        break;
                    case RIGHT:
                        i = 1;
                        break;
                    case DOWN:
                        i = 1;
                        break;
                    case FIRE:
                        mid.adClient.clickAd();

                        break;
                }
                switch (key) {
                    case -7:
                        i = 1;
                        break;
                    case -6:
                        i = 1;
                        break;
                    default:
                        break;
                }

            } else if (event == 20) {
                switch (action) {
                    case UP:
                        i = 14;
                        break;
                    case LEFT:
                        i = 14;
                        break;
                    case RIGHT:
                        i = 14;
                        break;
                    case DOWN:
                        i = 14;
                        break;
                    case FIRE:
                        mid.adClient.clickAd();

                        break;
                }
                switch (key) {
                    case -7:
                        i = 2;

                        break;
                    case -6:

                        i = RESET;

                        break;
                }
            } else if (event == -1) {
                //no ad interface
                switch (key) {
                    // Both soft keys leave the application through mid.exitMIDlet; taps in the
                    // bottom band do the same.
                    case -7:
                        mid.exitMIDlet();
                        break;
                    case -6:
                        mid.exitMIDlet();
                        mid.exitMIDlet();
                        break;

                }

            } else if (event == 25) {
                switch (action) {
                    case UP:
                        yy--;
                        i = 30;
                        break;
                    case LEFT:
                        xx--;
                        i = 30;
                        break;
                    case RIGHT:
                        xx++;
                        i = 30;
                        break;
                    case DOWN:
                        yy++;
                        i = 30;
                        break;
                    case FIRE:
                        // An activation counts as a click and passes the selected cell, level, the
                        // colour array and seed to returnrgb, then copies its nine results back
                        // into clrr in index order.
                        click++;
                        returnrgb rgb1 = new returnrgb(xx, yy, level, clrr, seed);
                        clrr[0] = rgb1.getclr1();
                        clrr[1] = rgb1.getclr2();
                        clrr[2] = rgb1.getclr3();
                        clrr[3] = rgb1.getclr4();
                        clrr[4] = rgb1.getclr5();
                        clrr[5] = rgb1.getclr6();
                        clrr[6] = rgb1.getclr7();
                        clrr[7] = rgb1.getclr8();
                        clrr[8] = rgb1.getclr9();
                        i = 30;
                        int x = 1;
                        // Folds nine equality tests into x with bitwise AND. The tests form a ring
                        // (6-7, 7-8, 8-0, 0-1 and so on to 5-6), so x stays 1 only when all nine
                        // colours are equal. If only clrr[4] differs, clrr[3] == clrr[4] gives 0
                        // and x becomes 0.
                        x = x & (clrr[6] == clrr[7] ? 1 : 0) & (clrr[7] == clrr[8] ? 1 : 0) & (clrr[8] == clrr[0] ? 1 : 0) & (clrr[0] == clrr[1] ? 1 : 0) & (clrr[1] == clrr[2] ? 1 : 0) & (clrr[2] == clrr[3] ? 1 : 0) & (clrr[3] == clrr[4] ? 1 : 0) & (clrr[4] == clrr[5] ? 1 : 0) & (clrr[5] == clrr[6] ? 1 : 0);

                        if (x != 0) {
                            i = 40;
                        }

                }
                switch (key) {
                    case -7:
                        i = 24;
                        break;
                    case -6:
                        i = 24;
                        break;
                }
            } else if (event == 26) {
                switch (action) {
                    case UP:
                        count--;
                        i = 24;
                        break;
                    case LEFT:
                        count--;
                        i = 24;
                        break;
                    case RIGHT:
                        count++;
                        i = 24;
                        break;
                    case DOWN:
                        count++;
                        i = 24;
                        break;
                    case FIRE:
                        if (count == 1) {
                            i = 30;
                        } else if (count == 2) {
                            i = 2;
                            count = 1;
                            level = 1;
                            click = 0;
                            xx = 0;
                            yy = 0;
                            clrr[0] = 65280;
                            clrr[1] = 65280;
                            clrr[2] = 65280;
                            clrr[3] = 65280;
                            clrr[4] = 65280;
                            clrr[5] = 65280;
                            clrr[6] = 65280;
                            clrr[7] = 65280;
                            clrr[8] = 65280;

                        } else if (count == 3) {
                            if (sound == true) {
                                sound = false;
                            } else {
                                sound = true;
                            }
                        }

                        break;

                }
                switch (key) {
                    case -7:
                        i = 24;
                        break;
                    case -6:
                        i = 24;
                        break;
                }

            } else if (event == CMPCNFM) {
                switch (key) {
                    case -7:
                        mid.exitMIDlet();
                        break;
                    case -6:
                        level = 1;
                        click = 0;
                        i = 30;
                        xx = 0;
                        yy = 0;
                        clrr[0] = 16711695;
                        clrr[1] = 16711695;
                        clrr[2] = 16711695;
                        clrr[3] = 16711695;
                        clrr[4] = 16711695;
                        clrr[5] = 16711695;
                        clrr[6] = 16711695;
                        clrr[7] = 16711695;
                        clrr[8] = 16711695;
                        Random r = new Random();

                        seed = Math.abs(r.nextInt() % 9);
                        break;

                }
                switch (action) {
                    case FIRE:

                        mid.adClient.clickAd();
                        break;

                }

            } else if (event == 35) {
                switch (key) {
                    case -7:
                        i = 2;
                        xx = 0;
                        yy = 0;
                        clrr[0] = 16711695;
                        clrr[1] = 16711695;
                        clrr[2] = 16711695;
                        clrr[3] = 16711695;
                        clrr[4] = 16711695;
                        clrr[5] = 16711695;
                        clrr[6] = 16711695;
                        clrr[7] = 16711695;
                        clrr[8] = 16711695;
                        break;
                    case -6:
                        level++;
                        click = 0;
                        i = 30;
                        xx = 0;
                        yy = 0;
                        clrr[0] = 16711695;
                        clrr[1] = 16711695;
                        clrr[2] = 16711695;
                        clrr[3] = 16711695;
                        clrr[4] = 16711695;
                        clrr[5] = 16711695;
                        clrr[6] = 16711695;
                        clrr[7] = 16711695;
                        clrr[8] = 16711695;
                        Random r = new Random();

                        seed = Math.abs(r.nextInt() % 9);
                        break;

                }
                switch (action) {
                    case FIRE:

                        mid.adClient.clickAd();
                        break;

                }

            } else if (event == RESETCONFORMATION) {
                switch (action) {
                    case UP:
                        i = RESET;
                        break;
                    case LEFT:
                        i = RESET;
                        break;
                    case RIGHT:
                        i = RESET;
                        break;
                    case DOWN:
                        i = RESET;
                        break;
                    case FIRE:
                        mid.adClient.clickAd();
                        break;
                }
                switch (key) {
                    case -7:

                        i = 14;
                        break;
                    case -6:

                        HighScores.resetScores();
                        i = 14;
                        break;
                    default:
                        break;
                }

            }
        }
        // Repaints after every key, even when hide is set or no case matched, so paint can
        // normalise count, xx and yy and refresh event.
        repaint();
    }

    /**
     * Handles a tap for the screen last drawn. Many modes share a bottom band of y > hit - hit /
     * 8, split into thirds of the width. With hit = 320 and wid = 240, the band is y above 280,
     * and the thirds are x below 80, 80..159, and 160 and up. In modes 3, 15, 20, 23, 32 and 35
     * the middle third calls mid.adClient.clickAd.
     */
    protected void pointerPressed(int x, int y) {
        int wid = getWidth();
        int hit = getHeight();
        switch (event) {
            // No-banner screen: any tap in the bottom band exits.
            case -1:
                if (y > hit - hit / 8) {
                    mid.exitMIDlet();
                }
                break;
            // Sound prompt: the left third turns sound on and the right third turns it off; the
            // middle third is ignored.
            case 0:
                if (y > hit - hit / 8) {
                    if (x < wid / 3) {
                        i = 1;
                        sound = true;
                    } else if (x >= 2 * wid / 3) {
                        i = 1;
                        sound = false;
                    }
                }
                break;
            case 1:

                // Menu rows: the first tap on a row only highlights it, and a tap on the row
                // already highlighted activates it. Bounds are strict, so a tap exactly on a row
                // edge misses.
                if (x > wid / 5 & x < wid - wid / 5) {

                    // With hit = 320, the rows accept y from 54 to 105, 107 to 159, 161 to 212 and
                    // 214 to 265. These are the sixths from hit / 6 = 53 up to 5 * hit / 6 = 266,
                    // matching the highlight drawn by paint.
                    if (y > hit / 6 & y < 2 * hit / 6) {
                        if (count == 1) {

                            i = 2;
                            count = 1;

                        } else {
                            count = 1;
                        }
                    } else if (y > 2 * hit / 6 & y < 3 * hit / 6) {
                        if (count == 2) {
                            i = 10;

                            count = 1;
                        } else {
                            count = 2;
                        }
                    } else if (y > 3 * hit / 6 & y < 4 * hit / 6) {
                        if (count == 3) {
                            i = 11;

                            count = 1;
                        } else {
                            count = 3;
                        }
                    } else if (y > 4 * hit / 6 & y < 5 * hit / 6) {
                        if (count == 4) {
                            mid.exitMIDlet();
                        } else {
                            count = 4;
                        }
                    }

                }
                break;

            // Game menu taps use the same row bands: one tap highlights a row and a second acts on
            // it. The row tests are separate ifs, but the bands do not overlap, so at most one
            // runs.
            case 3:

                if (x > wid / 5 & x < wid - wid / 5) {

                    if (y > hit / 6 & y < 2 * hit / 6) {
                        // A second tap on row 1 starts a fresh game with all cells 16711695, level
                        // 1, no clicks and a new seed; the selection xx, yy is kept.
                        if (count == 1) {
                            clrr[0] = 16711695;
                            clrr[1] = 16711695;
                            clrr[2] = 16711695;
                            clrr[3] = 16711695;
                            clrr[4] = 16711695;
                            clrr[5] = 16711695;
                            clrr[6] = 16711695;
                            clrr[7] = 16711695;
                            clrr[8] = 16711695;

                            i = 30;
                            Random r = new Random();

                            click = 0;
                            level = 1;
                            seed = Math.abs(r.nextInt() % 9);
                            count = 1;

                        } else {
                            count = 1;
                        }
                    }
                    if (y > 2 * hit / 6 & y < 3 * hit / 6) {
                        // Toggles sound on the second tap; count stays 2, so the row remains
                        // highlighted.
                        if (count == 2) {

                            i = 2;
                            if (sound == true) {
                                sound = false;

                            } else {
                                sound = true;

                            }
                        } else {
                            count = 2;
                        }
                    }
                    if (y > 3 * hit / 6 & y < 4 * hit / 6) {
                        if (count == 3) {

                            i = 14;

                            count = 1;
                        } else {
                            count = 3;
                        }
                    }

                    if (y > 4 * hit / 6 & y < 5 * hit / 6) {
                        if (count == 4) {
                            i = 1;
                            count = 1;
                        } else {
                            count = 4;
                        }
                    }

                }

                // Bottom band of the game menu: the outer thirds return to the main menu and the
                // middle one calls clickAd. The band starts at 7/8 of the height, below the last
                // row's end at 5 * hit / 6, so it never overlaps a row.
                if (y > hit - hit / 8) {
                    if (x < wid / 3) {
                        i = 1;
                    } else if (x < 2 * wid / 3) {
                        mid.adClient.clickAd();
                    } else {
                        i = 1;
                    }

                    if (addim != null) {

                        if (y < addim.getHeight()) {
                            if (x > wid / 2 - addim.getWidth() / 2 & x < wid / 2 + addim.getWidth() / 2) {
                                mid.adClient.clickAd();

                            }
                        }
                    }

                }
                break;

            // Help and about: the outer thirds of the bottom band go back to the main menu, and
            // the middle third or a tap on the top-anchored banner calls clickAd.
            case 15:
                if (y > hit - hit / 8) {
                    if (x < wid / 3) {
                        i = 1;
                    } else if (x < 2 * wid / 3) {
                        mid.adClient.clickAd();
                    } else {
                        i = 1;
                    }
                }
                if (addim != null) {
                    if (y < addim.getHeight()) {
                        // The banner is centred on wid / 2, so this strict test covers its width.
                        // With wid = 240 and an image 100 wide, it accepts x from 71 to 169 with y
                        // below the image height.
                        if (x > wid / 2 - addim.getWidth() / 2 & x < wid / 2 + addim.getWidth() / 2) {
                            mid.adClient.clickAd();
                        }
                    }
                }

                break;
            // Screens for i == 13 and 14: the left third opens the reset confirmation and the
            // right third goes back to the game menu, as -6 and -7 do.
            case 20:

                if (addim != null) {
                    if (y < addim.getHeight()) {
                        if (x > wid / 2 - addim.getWidth() / 2 & x < wid / 2 + addim.getWidth() / 2) {
                            mid.adClient.clickAd();
                        }
                    }
                }

                if (y > hit - hit / 8) {
                    if (x < wid / 3) {
                        i = RESET;
                    } else if (x < 2 * wid / 3) {
                        mid.adClient.clickAd();
                    } else {
                        i = 2;
                    }

                }

                break;
            // Reset confirmation: the left third clears the scores and the right third cancels,
            // both returning to i == 14.
            case 23:

                if (y > hit - hit / 8) {
                    if (x < wid / 3) {
                        HighScores.resetScores();
                        i = 14;
                    } else if (x < 2 * wid / 3) {
                        mid.adClient.clickAd();
                    } else {
                        i = 14;
                    }
                }
                if (addim != null) {
                    if (y < addim.getHeight()) {
                        if (x > wid / 2 - addim.getWidth() / 2 & x < wid / 2 + addim.getWidth() / 2) {
                            mid.adClient.clickAd();
                        }
                    }
                }
                break;

            case 25: {
                // counts how many of the two axes hit a cell
                int j = 0;

                // Taps follow the cells that paint draws: c = (wid-40)/3 from the left edge 15 in
                // portrait, c = (hit-70)/3 from the centred edge (wid-(hit-60))/2 in landscape, rows
                // from 15 in both, gaps of 5. Taps in the gaps between cells match no column or row.
                int c = hit > wid ? (wid - 40) / 3 : (hit - 70) / 3;
                int left = hit > wid ? 15 : (wid - (hit - 60)) / 2;
                // Column bands are strict and skip the gaps. With wid = 250 in portrait, left = 15
                // and c = 70 give columns 16..84, 91..159 and 166..234.
                if (x > left & x < left + c) {
                    xx = 0;
                    j++;
                } else if (x > left + c + 5 & x < left + 2 * c + 5) {
                    xx = 1;
                    j++;
                } else if (x > left + 2 * c + 10 & x < left + 3 * c + 10) {
                    xx = 2;
                    j++;
                }

                // Rows use the same offsets from 15 with no centring, so in the same example they
                // are y 16..84, 91..159 and 166..234.
                if (y > 15 & y < c + 15) {
                    yy = 0;
                    j++;
                } else if (y > c + 20 & y < 2 * c + 20) {
                    yy = 1;
                    j++;
                } else if (y > 2 * c + 25 & y < 3 * c + 25) {
                    yy = 2;
                    j++;
                }

                // Only a tap that hit both a column and a row (j == 2) activates the cell, with
                // the same update as FIRE. The xx or yy set above still moves the selection when
                // the other axis missed.
                if (j == 2) {
                    click++;
                    returnrgb rgb1 = new returnrgb(xx, yy, level, clrr, seed);
                    clrr[0] = rgb1.getclr1();
                    clrr[1] = rgb1.getclr2();
                    clrr[2] = rgb1.getclr3();
                    clrr[3] = rgb1.getclr4();
                    clrr[4] = rgb1.getclr5();
                    clrr[5] = rgb1.getclr6();
                    clrr[6] = rgb1.getclr7();
                    clrr[7] = rgb1.getclr8();
                    clrr[8] = rgb1.getclr9();
                    if (sound == true) {
                    }
                    i = 30;

                    // Same all-equal test as the key path, written with non-short-circuit & on
                    // booleans; a match opens the win screen.
                    if ((clrr[6] == clrr[7] & clrr[7] == clrr[8] & clrr[8] == clrr[0] & clrr[0] == clrr[1] & clrr[1] == clrr[2] & clrr[2] == clrr[3] & clrr[3] == clrr[4] & clrr[4] == clrr[5] & clrr[5] == clrr[6])) {
                        i = 40;
                        initad();

                    }
                }

                // A tap in the bottom band, under the menu label, opens the pause menu.
                if (y > hit - hit / 8) {
                    i = 24;

                }
                break;
            }
            // Pause menu taps: a second tap on row 1 resumes, and a second tap on row 2 returns to
            // the game menu with level 1 and no clicks, leaving clrr, xx and yy unchanged. A
            // second tap on row 3 toggles sound; row 4 has no action.
            case 26:

                if (x > wid / 5 & x < wid - wid / 5) {

                    if (y > hit / 6 & y < 2 * hit / 6) {
                        if (count == 1) {
                            i = 30;
                        } else {
                            count = 1;
                        }
                    }
                    if (y > 2 * hit / 6 & y < 3 * hit / 6) {
                        if (count == 2) {

                            i = 2;
                            count = 1;
                            level = 1;
                            click = 0;
                        } else {
                            count = 2;
                        }
                    }
                    if (y > 3 * hit / 6 & y < 4 * hit / 6) {
                        if (count == 3) {
                            if (sound == true) {
                                sound = false;

                            } else {
                                sound = true;

                            }
                        } else {
                            count = 3;
                        }
                    }

                    if (y > 4 * hit / 6 & y < 5 * hit / 6) {
                        if (count == 4) {
                        }
                    }

                }
                break;

            // Completion screen: the left third restarts at level 1 with cleared cells and
            // selection but the current seed. The middle third calls clickAd, the right third
            // exits, and a tap on the top banner also calls clickAd.
            case 32:

                if (addim != null) {
                    if (y < addim.getHeight()) {
                        if (x > wid / 2 - addim.getWidth() / 2 & x < wid / 2 + addim.getWidth() / 2) {
                            mid.adClient.clickAd();
                        }
                    }
                }

                if (y > hit - hit / 8) {
                    if (x < wid / 3) {
                        level = 1;
                        click = 0;
                        i = 30;
                        xx = 0;
                        yy = 0;
                        clrr[0] = 16711695;
                        clrr[1] = 16711695;
                        clrr[2] = 16711695;
                        clrr[3] = 16711695;
                        clrr[4] = 16711695;
                        clrr[5] = 16711695;
                        clrr[6] = 16711695;
                        clrr[7] = 16711695;
                        clrr[8] = 16711695;

                    } else if (x < 2 * wid / 3) {
                        mid.adClient.clickAd();
                    } else {
                        mid.exitMIDlet();
                    }
                }
                break;

            case 35:
                if (addim != null) {
                    // Win screen banner strip: the image's bottom is at hit - 2 * f4.getHeight().
                    // With hit = 320, a font 16 high and an image 50 high, taps with y from 239 to
                    // 287 and inside its width call clickAd.
                    if (y < hit - 2 * f4.getHeight() & y > hit - (2 * f4.getHeight() + addim.getHeight())) {
                        if (x > wid / 2 - addim.getWidth() / 2 & x < wid / 2 + addim.getWidth() / 2) {
                            mid.adClient.clickAd();
                        }
                    }
                }

                if (y > hit - hit / 8) {
                    // The left third advances a level like -6, with a new seed. The right third
                    // returns to the game menu with cleared cells and the level unchanged, like
                    // -7.
                    if (x < wid / 3) {
                        level++;
                        click = 0;
                        i = 30;
                        xx = 0;
                        yy = 0;
                        clrr[0] = 16711695;
                        clrr[1] = 16711695;
                        clrr[2] = 16711695;
                        clrr[3] = 16711695;
                        clrr[4] = 16711695;
                        clrr[5] = 16711695;
                        clrr[6] = 16711695;
                        clrr[7] = 16711695;
                        clrr[8] = 16711695;
                        Random r = new Random();

                        seed = Math.abs(r.nextInt() % 9);
                    } else if (x < 2 * wid / 3) {
                        mid.adClient.clickAd();
                    } else {
                        i = 2;
                        xx = 0;
                        yy = 0;
                        clrr[0] = 16711695;
                        clrr[1] = 16711695;
                        clrr[2] = 16711695;
                        clrr[3] = 16711695;
                        clrr[4] = 16711695;
                        clrr[5] = 16711695;
                        clrr[6] = 16711695;
                        clrr[7] = 16711695;
                        clrr[8] = 16711695;
                    }
                }
                break;

            default:
                break;

        }
        // Repaints after every tap so paint sets event for the screen that i now names.
        repaint();

    }
}
