/*
 * Shows a full-screen ad canvas for a MIDlet and then hands control back to the application. The
 * constructor sets up commands, sometimes creates a BCAdsClientBanner, and starts a worker thread.
 * That thread (run) loads a banner image and up to three splash images through BCAdsClientBanner,
 * has the UI thread clear loading and repaint, then waits about a second on lock and decrements
 * the static counter. paint picks one of four pages: the exit question, the loading image, one
 * scaled banner, or up to three stacked splash images. When the splash has been shown, paint moves
 * to the next or initial screen or ends the MIDlet. commandAction opens click URLs through
 * platformRequest or changes screens, and stop() ends the worker by clearing running and waking it
 * on lock.
 */
package torvozo.java.mobile;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

class BCAdsCanvas
extends Canvas
implements Runnable,
CommandListener {
    /**
     * Monitor shared by the worker thread and the UI thread: the callSerially task clears loading
     * under it, run waits on it between passes, and stop() calls notifyAll on it to cut that wait
     * short.
     */
    protected final Object lock = new Object();
    public BCAdsClientBanner adsClientBanner;
    /**
     * Loop flag for run. It is set true when run begins and cleared by stop(), so the worker
     * finishes its current pass and then saves exposures.
     */
    private boolean running;
    /**
     * True from construction until the first callSerially task from run. While it is true, paint
     * draws only the loading image. The Close command sets it true again.
     */
    protected boolean loading;
    private Command openAdCommand = new Command("Open Ad", Command.OK, 1);
    private Command openAd1Command = new Command("Open Ad1", Command.OK, 1);
    private Command openAd2Command = new Command("Open Ad2", Command.OK, 1);
    private Command openAd3Command = new Command("Open Ad3", Command.OK, 1);
    private Command yesCommand = new Command("Yes", Command.OK, 1);
    private Command noCommand = new Command("No", Command.EXIT, 2);
    /**
     * Its label is "Next" in MIDDLE and START modes and "Close" in other modes. commandAction
     * tells the two apart by label, not by reference.
     */
    private Command skipOrCloseCommand;
    private MIDlet midlet;
    /**
     * The screen that was current when this canvas was built. It is the fallback target when
     * nextDisplayable is null.
     */
    private Displayable initialDisplayable;
    private Displayable nextDisplayable;
    private Display display;
    private int adId;
    /**
     * Static, so all instances share one countdown. run decrements it about once per second and
     * acts when it reaches 0 or 5. Clicking an ad sets it to -1 so neither test fires again.
     */
    private static int counter = BCAdsClientBanner.getSplashShowMinutes();
    private Image loadingImage = null;
    /**
     * Set by the Close command. From then on paint draws only the exit question page.
     */
    private boolean exitRequested = false;
    private boolean timerEnabled = true;
    /**
     * Stays true until the first exit-page paint removes the ad commands, so they are removed only
     * once.
     */
    private boolean lastPage = true;
    private Image bannerImage = null;
    private Image splashImage1 = null;
    private Image splashImage2 = null;
    private Image splashImage3 = null;
    private String clickUrlBase = "http://click.adserver.example/click.php?";
    private int mode;
    private Thread thread;
    /**
     * Guards the one-time counter reset at the end of paint.
     */
    private boolean bannerStatRecorded = false;

    /**
     * Maps screen width in pixels to a size code from 1 to 4. The constructor and the splash image
     * URLs ("&imgsize=") both use it. For example, a width of 168 gives 1, 200 gives 2, 240 gives
     * 3 and 320 gives 4.
     */
    private static int sizeBand(int width) {
        int band;
        if (width <= 168) {
            band = 1;
            return band;
        }
        band = (width <= 216) ? 2 : ((width <= 300) ? 3 : 4);
        return band;
    }

    protected BCAdsCanvas(int adId, MIDlet midlet, Displayable nextScreen, int mode) {
        this.midlet = midlet;
        this.loading = true;
        this.mode = mode;
        // After this line, counter always equals getSplashShowMinutes when construction begins,
        // whatever an earlier instance left in the shared counter.
        if (counter != BCAdsClientBanner.getSplashShowMinutes()) {
            counter = BCAdsClientBanner.getSplashShowMinutes();
        }
        if (BCAdsClientBanner.isDebug()) {
            System.out.println("1)BCAdsCanvas Initialisation, counter= " + counter);
        }
        // The label chosen here decides which branch of commandAction the cancel key reaches.
        this.skipOrCloseCommand = mode == BCAdsClientBanner.MIDDLE || mode == BCAdsClientBanner.START ? new Command("Next", Command.CANCEL, 1) : new Command("Close", Command.CANCEL, 1);
        this.setCommandListener(this);
        this.nextDisplayable = nextScreen;
        this.display = Display.getDisplay(midlet);
        // Read before this canvas is shown, so it records the screen the caller was displaying.
        this.initialDisplayable = this.display.getCurrent();
        this.adId = adId;
        this.timerEnabled = true;
        // A new banner client is created only when the call count exceeds the splash count or
        // equals 1. Otherwise adsClientBanner stays null, which is why run's final saveExposures
        // also catches NullPointerException.
        if (BCAdsClientBanner.getCallCount() > BCAdsClientBanner.getSplashCount() || BCAdsClientBanner.getCallCount() == 1) {
            BCAdsClientBanner.setSplashCount(0);
            // This test runs after setSplashCount(0), so it compares the call count with the reset
            // value.
            if (BCAdsClientBanner.getCallCount() > BCAdsClientBanner.getSplashCount()) {
                BCAdsClientBanner.setCallCount(1);
            }
            this.adsClientBanner = new BCAdsClientBanner(this.adId, sizeBand(this.getWidth()), midlet, true);
        }
        if (BCAdsClientBanner.isDebug()) {
            System.out.println("numSplash = " + BCAdsClientBanner.getSplashCount());
            System.out.println("numCall = " + BCAdsClientBanner.getCallCount());
        }
        // Called last so every field is set before the worker thread reads it.
        this.start();
    }

    protected void paint(Graphics graphics) {
        int height = this.getHeight();
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        graphics.setFont(font);
        // Clears the whole canvas to a fixed background colour before any page is drawn.
        graphics.setColor(12632256);
        graphics.fillRect(0, 0, this.getWidth(), height);
        // The exit question page takes priority over loading and ad pages, and it returns without
        // reaching the counter reset at the end.
        if (this.exitRequested) {
            if (this.lastPage) {
                this.removeCommand(this.openAdCommand);
                this.removeCommand(this.openAd1Command);
                this.removeCommand(this.openAd2Command);
                this.removeCommand(this.openAd3Command);
                this.removeCommand(this.skipOrCloseCommand);
                this.lastPage = false;
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("2)In paint, removing commands, isExit=" + this.exitRequested + ", isLastPage=" + this.lastPage);
                }
            }
            // Yes and No are removed on every repaint and added back only in the branches that
            // draw a question. When the question is empty, they stay off.
            this.removeCommand(this.yesCommand);
            this.removeCommand(this.noCommand);
            graphics.setColor(0);
            // The question is indexed by call count minus one, so the call count must be at least
            // 1 here. Questions longer than 28 characters take two lines.
            if (BCAdsClientBanner.getSplashQuestions()[BCAdsClientBanner.getCallCount() - 1].length() > 28) {
                // long question: split the words over two lines
                String[] words = BCAdsClientBanner.splitText(BCAdsClientBanner.getSplashQuestions()[BCAdsClientBanner.getCallCount() - 1], " ");
                String firstLine = "";
                String secondLine = "";
                int wordCount = words.length;
                int splitIndex;
                // The first line takes half the words, rounded up. For example, 6 words split 3
                // and 3, and 5 words split 3 and 2.
                if (words.length % 2 == 0) {
                    splitIndex = wordCount / 2;
                } else {
                    splitIndex = wordCount / 2 + 1;
                }
                for (int i = 0; i < splitIndex; ++i) {
                    firstLine = firstLine + words[i] + " ";
                }
                // The length checked includes the trailing space. If it exceeds 28, one word moves
                // to the second line. This happens once only, so a first line of very long words
                // can still be wider than 28 characters.
                if (firstLine.length() > 28) {
                    --splitIndex;
                    firstLine = "";
                    for (int i = 0; i < splitIndex; ++i) {
                        firstLine = firstLine + words[i] + " ";
                    }
                }
                for (int i = splitIndex; i < wordCount; ++i) {
                    secondLine = secondLine + words[i] + " ";
                }
                firstLine = firstLine.trim();
                secondLine = secondLine.trim();
                // The two lines sit just above and just below the vertical centre, one font height
                // apart.
                graphics.drawString(firstLine, this.getWidth() / 2, height / 2 - font.getHeight(), Graphics.HCENTER | Graphics.TOP);
                graphics.drawString(secondLine, this.getWidth() / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
                this.addCommand(this.yesCommand);
                this.addCommand(this.noCommand);
            } else if (BCAdsClientBanner.getSplashQuestions()[BCAdsClientBanner.getCallCount() - 1].length() > 0) {
                graphics.drawString(BCAdsClientBanner.getSplashQuestions()[BCAdsClientBanner.getCallCount() - 1], this.getWidth() / 2, height / 2 - font.getHeight(), Graphics.HCENTER | Graphics.TOP);
                this.addCommand(this.yesCommand);
                this.addCommand(this.noCommand);
            } else {
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("4)In paint, question length < 1 ");
                }
                // An empty question shows the loading image, if loading is set, and then ends the
                // MIDlet on the same paint.
                if (this.loading) {
                    try {
                        this.loadingImage = Image.createImage("/loading.png");
                        graphics.drawImage(this.loadingImage, this.getWidth() / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    catch (IOException e) {
                        Alert alert = new Alert("loading /loading.png image failed");
                        this.display.setCurrent(alert, this);
                    }
                }
                this.midlet.notifyDestroyed();
            }
            return;
        }
        // Until the worker's first callSerially task clears loading, every paint shows only the
        // loading image and returns. The image is reloaded from the JAR on each such paint.
        if (this.loading) {
            try {
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("6)In paint, loading=" + this.loading + ", drawing loading.png");
                    System.out.println("splashBgcolor[numCall-1] = " + BCAdsClientBanner.getSplashBgColors()[BCAdsClientBanner.getCallCount() - 1]);
                }
                this.loadingImage = Image.createImage("/loading.png");
                graphics.drawImage(this.loadingImage, this.getWidth() / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            catch (IOException e) {
                Alert alert = new Alert("loading /loading.png image failed");
                this.display.setCurrent(alert, this);
            }
            return;
        }
        // Single-banner page. A missing or failed banner image throws inside the try, and the
        // catch drops the exception. The Open Ad and skip commands are still added below.
        if (BCAdsClientBanner.isSplashActive()) {
            try {
                int width = this.getWidth();
                int canvasHeight = this.getHeight();
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("getImageFromUrl: " + BCAdsClientBanner.getShowUrl() + "midp=" + BCAdsClientBanner.getMidpVersion() + "&url=" + BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1]);
                }
                // scale the banner to fit the canvas, keeping its aspect ratio
                Image image = this.bannerImage;
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();
                // The scale is a whole percentage, the smaller of the width and height ratios, so
                // the banner fits both ways. For example, a 240x320 canvas and a 120x60 image give
                // min(200, 533) = 200, so the banner is drawn at 240x120.
                int scale = Math.min(width * 100 / imageWidth, canvasHeight * 100 / imageHeight);
                // The resized image replaces bannerImage, so later repaints scale an image that
                // already fits, with a scale near 100.
                this.bannerImage = resizeImage(image, imageWidth * scale / 100, imageHeight * scale / 100);
                graphics.drawImage(this.bannerImage, width / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            catch (Exception e) {
            }
            this.addCommand(this.openAdCommand);
            // The skip or close command is offered only when there is a screen to go back to.
            if (this.nextDisplayable != null || this.initialDisplayable != null) {
                this.addCommand(this.skipOrCloseCommand);
            }
        } else {
            // While the splash is not yet marked as shown, each loaded splash image is drawn
            // centred at one quarter, one half and three quarters of the height, and its own Open
            // Ad command is added.
            if (!BCAdsClientBanner.isSplashShown()) {
                // the worker thread loads the three banners; paint draws those it has
                try {
                    if (this.splashImage1 != null) {
                        graphics.drawImage(this.splashImage1, this.getWidth() / 2, this.getHeight() / 4, Graphics.HCENTER | Graphics.VCENTER);
                        this.addCommand(this.openAd1Command);
                        // The skip command is removed and added again only when the first splash
                        // image is present.
                        this.removeCommand(this.skipOrCloseCommand);
                        this.addCommand(this.skipOrCloseCommand);
                    }
                    if (this.splashImage2 != null) {
                        graphics.drawImage(this.splashImage2, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                        this.addCommand(this.openAd2Command);
                    }
                    if (this.splashImage3 != null) {
                        graphics.drawImage(this.splashImage3, this.getWidth() / 2, this.getHeight() * 3 / 4, Graphics.HCENTER | Graphics.VCENTER);
                        this.addCommand(this.openAd3Command);
                    }
                }
                catch (NullPointerException e) {
                }
            } else {
                // Once the splash has been shown, the worker is stopped and the canvas leaves.
                // EXIT mode ends the MIDlet. Other modes switch to nextDisplayable, or else to the
                // initial screen.
                this.stop();
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("9)In paint, stop()");
                }
                if (this.mode == BCAdsClientBanner.EXIT) {
                    if (BCAdsClientBanner.isDebug()) {
                        System.out.println("10)In paint, midletnotifyDestroyed");
                    }
                    this.midlet.notifyDestroyed();
                } else if (this.nextDisplayable != null) {
                    if (BCAdsClientBanner.isDebug()) {
                        System.out.println("11)In paint, setCurrentnextDisplayable");
                    }
                    this.display.setCurrent(this.nextDisplayable);
                } else if (this.initialDisplayable != null) {
                    if (BCAdsClientBanner.isDebug()) {
                        System.out.println("12)In paint, setinitialDisplayable");
                    }
                    this.display.setCurrent(this.initialDisplayable);
                }
            }
            graphics.setColor(16711680);
        }
        // Runs once per instance, on the first paint that gets past the exit and loading pages. It
        // restarts the shared countdown at show minutes minus splash minutes.
        if (!this.bannerStatRecorded) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("13)In paint, hasBannerStat=" + this.bannerStatRecorded + ", counter=" + counter);
            }
            counter = BCAdsClientBanner.getSplashShowMinutes() - BCAdsClientBanner.getSplashMinutes();
            this.bannerStatRecorded = true;
        }
    }

    public final void start() {
        if (BCAdsClientBanner.isDebug()) {
            System.out.println("14)start()");
        }
        this.thread = new Thread(this);
        // One step below the caller's priority, so image loading yields to the thread that created
        // the canvas.
        this.thread.setPriority(Thread.currentThread().getPriority() - 1);
        this.thread.start();
    }

    public void stop() {
        // Only clears the flag and wakes the worker. A pass already in progress still completes
        // its counter checks and decrement before the loop ends.
        this.running = false;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Each Open Ad command sets counter to -1, which disables run's 0 and 5 exits. It then
        // stops the worker and asks the platform to open the click prefix plus "partnerid=", the
        // ad id, "&", and the matching cid entry.
        if (command == this.openAdCommand) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("15)command OpenAd clicked");
            }
            // Only this branch holds lock while it requests the URL. Any exception from the
            // request is dropped, and the canvas stays current.
            synchronized (this.lock) {
                try {
                    counter = -1;
                    this.stop();
                    this.midlet.platformRequest(this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCidList()[BCAdsClientBanner.getCallCount() - 1]);
                }
                catch (Exception e) {
                }
            }
        } else if (command == this.openAd1Command) {
            // The three splash commands use cid entries 0, 1 and 2 from getSplashCids. The
            // single-banner command uses getSplashCidList at call count minus one.
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("16)command OpenAd1 clicked, url = " + this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCids()[0]);
            }
            try {
                counter = -1;
                this.stop();
                this.midlet.platformRequest(this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCids()[0]);
            }
            catch (ConnectionNotFoundException e) {
            }
        } else if (command == this.openAd2Command) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("17)command OpenAd2 clicked, url = " + this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCids()[1]);
            }
            try {
                counter = -1;
                this.stop();
                this.midlet.platformRequest(this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCids()[1]);
            }
            catch (ConnectionNotFoundException e) {
            }
        } else if (command == this.openAd3Command) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("18)command OpenAd3 clicked, url = " + this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCids()[2]);
            }
            try {
                counter = -1;
                this.stop();
                this.midlet.platformRequest(this.clickUrlBase + "partnerid=" + this.adId + "&" + BCAdsClientBanner.getSplashCids()[2]);
            }
            catch (ConnectionNotFoundException e) {
            }
        } else if (command.getLabel().equals("Next")) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("19)command Skip Ad clicked");
            }
            this.stop();
            if (this.nextDisplayable != null) {
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("20)command Skip Ad clicked, setCurrentnextDisplayable");
                }
                this.display.setCurrent(this.nextDisplayable);
            } else if (this.initialDisplayable != null) {
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("21)command Skip Ad clicked, setCurrentinitialDisplayable");
                }
                this.display.setCurrent(this.initialDisplayable);
            }
        } else if (command.getLabel().equals("Close")) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("22)command Close clicked");
            }
            this.stop();
            this.exitRequested = true;
            this.loading = true;
            if (BCAdsClientBanner.getSplashQuestions()[BCAdsClientBanner.getCallCount() - 1] != null) {
                this.repaint();
            } else {
                this.midlet.notifyDestroyed();
            }
            this.running = false;
        } else if (command.getLabel().equals("Yes")) {
            if (BCAdsClientBanner.isDebug()) {
                System.out.println("23)command Yes clicked");
            }
            try {
                this.midlet.platformRequest(BCAdsClientBanner.getSplashUrl());
            }
            catch (ConnectionNotFoundException e) {
                return;
            }
            finally {
                this.midlet.notifyDestroyed();
            }
        } else if (command.getLabel().equals("No")) {
            this.midlet.notifyDestroyed();
        }

    }

    public void run() {
        if (BCAdsClientBanner.isDebug()) {
            System.out.println("24)In run, timerEnable=" + this.timerEnabled + ", running=" + this.running + ", loading=" + this.loading + ", counter=" + counter);
            System.out.println("currentIsSplash = " + BCAdsClientBanner.isSplashActive());
            System.out.println("cidList[0]=" + BCAdsClientBanner.getSplashCids()[0] + "cidList[1]=" + BCAdsClientBanner.getSplashCids()[1] + "cidList[2]=" + BCAdsClientBanner.getSplashCids()[2]);
        }
        // Set here rather than in start(), so a stop() that arrives before the thread runs is
        // overwritten.
        this.running = true;
        while (this.running) {
            Banner banner = null;
            try {
                // Images are fetched only while at least one of the four is missing. A load that
                // failed or was skipped is tried again on the next pass, about a second later.
                if (!(this.bannerImage != null && this.splashImage1 != null && this.splashImage2 != null && this.splashImage3 != null)) {
                    // On the first call, the banner is also fetched through adsClientBanner. Apart
                    // from that, both branches load the same images in the same way.
                    if (BCAdsClientBanner.getCallCount() == 1) {
                        if (BCAdsClientBanner.isDebug()) {
                            System.out.println("isSplash[0] = " + BCAdsClientBanner.getSplashFlags()[0] + ", isSplash[1] = " + BCAdsClientBanner.getSplashFlags()[1] + ", isSplash[2] = " + BCAdsClientBanner.getSplashFlags()[2]);
                            System.out.println("splashShowURL[" + (BCAdsClientBanner.getCallCount() - 1) + "] =" + BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1]);
                            System.out.println("splashCid[" + (BCAdsClientBanner.getCallCount() - 1) + "] =" + BCAdsClientBanner.getSplashCidList()[BCAdsClientBanner.getCallCount() - 1]);
                        }
                        banner = this.adsClientBanner.getBanner();
                        // The banner URL joins the show URL, "midp=" with the MIDP version, and
                        // "&url=" with this call's show URL. The splash URLs append the cid and
                        // the width size code instead.
                        if (BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1] != null && this.bannerImage == null) {
                            this.bannerImage = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + "midp=" + BCAdsClientBanner.getMidpVersion() + "&url=" + BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1]);
                        }
                        if (BCAdsClientBanner.getSplashCids()[0] != null && this.splashImage1 == null) {
                            this.splashImage1 = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + BCAdsClientBanner.getSplashCids()[0] + "&imgsize=" + sizeBand(this.getWidth()));
                        }
                        if (BCAdsClientBanner.getSplashCids()[1] != null && this.splashImage2 == null) {
                            this.splashImage2 = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + BCAdsClientBanner.getSplashCids()[1] + "&imgsize=" + sizeBand(this.getWidth()));
                        }
                        if (BCAdsClientBanner.getSplashCids()[2] != null && this.splashImage3 == null) {
                            this.splashImage3 = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + BCAdsClientBanner.getSplashCids()[2] + "&imgsize=" + sizeBand(this.getWidth()));
                        }
                    } else {
                        if (BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1] != null && this.bannerImage == null) {
                            this.bannerImage = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + "midp=" + BCAdsClientBanner.getMidpVersion() + "&url=" + BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1]);
                        }
                        if (BCAdsClientBanner.getSplashCids()[0] != null && this.splashImage1 == null) {
                            this.splashImage1 = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + BCAdsClientBanner.getSplashCids()[0] + "&imgsize=" + sizeBand(this.getWidth()));
                        }
                        if (BCAdsClientBanner.getSplashCids()[1] != null && this.splashImage2 == null) {
                            this.splashImage2 = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + BCAdsClientBanner.getSplashCids()[1] + "&imgsize=" + sizeBand(this.getWidth()));
                        }
                        if (BCAdsClientBanner.getSplashCids()[2] != null && this.splashImage3 == null) {
                            this.splashImage3 = BCAdsClientBanner.loadSplashImage(BCAdsClientBanner.getShowUrl() + BCAdsClientBanner.getSplashCids()[2] + "&imgsize=" + sizeBand(this.getWidth()));
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any failure while fetching images is dropped, and the loop continues to the
                // repaint and the timer step.
                banner = null;
            }
            if (this.running) {
                // callSerially runs this task on the UI thread. It clears loading under lock, and
                // the repaint that follows draws the ad page instead of the loading image.
                Display.getDisplay(this.midlet).callSerially(new Runnable(){

                    public void run() {
                        synchronized (lock) {
                            loading = false;
                        }
                        repaint();
                    }
                });
            }
            // timerEnabled is set true in the constructor and nowhere cleared, so each pass waits
            // and decrements counter.
            if (this.timerEnabled) {
                synchronized (this.lock) {
                    try {
                        // Waits up to one second. stop() calls notifyAll on lock, which ends the
                        // wait early.
                        this.lock.wait(1000L);
                        // When the countdown reaches 0 in MIDDLE or START mode, the canvas leaves
                        // on its own, just as the Next command does.
                        if (counter == 0 && (this.mode == BCAdsClientBanner.MIDDLE || this.mode == BCAdsClientBanner.START)) {
                            this.stop();
                            if (this.nextDisplayable != null) {
                                if (BCAdsClientBanner.isDebug()) {
                                    System.out.println("25)In run, counter = " + counter + ", setCurrent(nextDisplayable)");
                                }
                                this.display.setCurrent(this.nextDisplayable);
                            } else if (this.initialDisplayable != null) {
                                if (BCAdsClientBanner.isDebug()) {
                                    System.out.println("26)In run, counter = " + counter + ", setCurrent(initialDisplayable)");
                                }
                                this.display.setCurrent(this.initialDisplayable);
                            }
                        }
                        // At 5, the code checks whether any expected image is still missing. In
                        // EXIT mode this, or a splash already shown while not active, ends the
                        // MIDlet. In other modes a missing image makes the canvas leave early.
                        if (counter == 5) {
                            if (this.mode == BCAdsClientBanner.EXIT) {
                                if (BCAdsClientBanner.isSplashActive() == false && BCAdsClientBanner.isSplashShown() || this.bannerImage == null && BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1] != null || BCAdsClientBanner.getSplashCids()[0] != null && this.splashImage1 == null || BCAdsClientBanner.getSplashCids()[1] != null && this.splashImage2 == null || BCAdsClientBanner.getSplashCids()[2] != null && this.splashImage3 == null) {
                                    if (BCAdsClientBanner.isDebug()) {
                                        System.out.println("27)In run, counter = " + counter + ", midletnotifyDestroyed()");
                                    }
                                    this.midlet.notifyDestroyed();
                                }
                            } else if (this.bannerImage == null && BCAdsClientBanner.getSplashShowUrls()[BCAdsClientBanner.getCallCount() - 1] != null || BCAdsClientBanner.getSplashCids()[0] != null && this.splashImage1 == null || BCAdsClientBanner.getSplashCids()[1] != null && this.splashImage2 == null || BCAdsClientBanner.getSplashCids()[2] != null && this.splashImage3 == null) {
                                this.stop();
                                if (this.nextDisplayable != null) {
                                    if (BCAdsClientBanner.isDebug()) {
                                        System.out.println("28)In run, counter = " + counter + ", setCurrent(nextDisplayable)");
                                    }
                                    this.display.setCurrent(this.nextDisplayable);
                                } else if (this.initialDisplayable != null) {
                                    if (BCAdsClientBanner.isDebug()) {
                                        System.out.println("29)In run, counter = " + counter + ", setCurrent(initialDisplayable)");
                                    }
                                    this.display.setCurrent(this.initialDisplayable);
                                }
                            }
                        }
                    }
                    catch (InterruptedException e) {
                    }
                }
                // Decremented once per pass, outside the lock, whether or not the wait ended
                // early.
                --counter;
                // Keeps counter from falling without bound after an ad click. For example, -181
                // becomes -1, and the count starts falling again from there.
                if (counter < -180) {
                    counter = -1;
                }
                if (BCAdsClientBanner.isDebug()) {
                    System.out.println("30)In run, counter = " + counter);
                }
            }
        }
        try {
            // Runs once, after the loop ends. Record store errors, illegal state, and a null
            // adsClientBanner (no banner created in the constructor) are all ignored.
            this.adsClientBanner.saveExposures();
        }
        catch (RecordStoreException e) {
        }
        catch (IllegalStateException e) {
        }
        catch (NullPointerException e) {
        }
    }

    /**
     * Scales the image to the new size, first horizontally then vertically,
     * copying one column or row at a time in 16.16 fixed point steps.
     */
    public static Image resizeImage(Image image, int newWidth, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image widthScaled = Image.createImage(newWidth, height);
        Graphics widthGraphics = widthScaled.getGraphics();
        // 16.16 fixed-point source step per target column. newWidth and newHeight must be
        // positive, or the division or createImage fails. For example, a width of 100 and a
        // newWidth of 50 give a step of 131072 (2.0).
        int stepX = (width << 16) / newWidth;
        // Starts half a step in, so each target pixel samples near the centre of its source span.
        // With a step of 2.0, columns 1, 3, 5 and so on are copied.
        int sourceX = stepX / 2;
        for (int x = 0; x < newWidth; ++x) {
            widthGraphics.setClip(x, 0, 1, height);
            // The clip is one column wide. Drawing the source shifted left by the sampled column
            // puts exactly that column at x.
            widthGraphics.drawImage(image, x - (sourceX >> 16), 0, Graphics.TOP | Graphics.LEFT);
            sourceX += stepX;
        }
        Image resized = Image.createImage(newWidth, newHeight);
        Graphics resizedGraphics = resized.getGraphics();
        // The vertical pass repeats the same fixed-point sampling on rows of the width-scaled
        // image.
        int stepY = (height << 16) / newHeight;
        int sourceY = stepY / 2;
        for (int y = 0; y < newHeight; ++y) {
            resizedGraphics.setClip(0, y, newWidth, 1);
            resizedGraphics.drawImage(widthScaled, 0, y - (sourceY >> 16), Graphics.TOP | Graphics.LEFT);
            sourceY += stepY;
        }
        // The result is a new mutable image. The source image is not changed.
        return resized;
    }
}
