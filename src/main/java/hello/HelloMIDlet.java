/*
 * Builds the puzzle app and its ad banner, shows the puzzle canvas, and drives its animation. The
 * constructor picks an ad size from the canvas width, creates the ad client and takes its banner,
 * calls initplayer, shows the canvas, and starts a timer that runs an animat task once a second.
 * The shutdown paths cancel that timer and save ad exposures through destroyApp before calling
 * notifyDestroyed. main opens this class in MicroEmulator.
 */
package hello;

import torvozo.java.mobile.BCAdsClientBanner;
import torvozo.java.mobile.Banner;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class HelloMIDlet extends MIDlet implements CommandListener {
    
    private RecordStore recordStore;
       int[] id = { 1, 2, 3, 4, 5, 6 };
    private Command exitCommand;
   public Display display;
    public String adText = null,adText1 = null,adText2=null;
    public String ff;
    Image image;
    Image image1;
    Image image2;
    int ifad = 0;
    animat animation;
	public java.util.Timer time;
	/**
	 * Field initializers run in order before the constructor body, so the canvas exists when het
	 * and wed read its size.
	 */
	PuzzleCanvas menu = new PuzzleCanvas(this);
	int het = menu.getHeight();
    int wed = menu.getWidth();
    /**************************************************************************
	 * Ad size, chosen from the screen width.
	 ***************************************************************************/

	int adsize = 2; 

	
    public BCAdsClientBanner adClient,adClient1;
    public Banner banner,banner1;
    public void startApp() {
    }
    
    public void pauseApp() {
   }
    
    public void destroyApp(boolean unconditional) {
        time.cancel();
        // A failure while saving is only printed, so shutdown still reaches notifyDestroyed.
        try {
  			adClient.saveExposures();
            adClient1.saveExposures();

  		} catch (Exception e) {
  			e.printStackTrace();
  		}
    }
    public HelloMIDlet() 
   	{	
   // A width above 128 sets size 3, otherwise 2 stays; for example 176 gives 3 and 128 gives 2.
   if(wed > 128) {adsize = 3;}
   if(wed > 240) {adsize = 3;}
      adClient = new BCAdsClientBanner(61899,adsize,this);
      banner = adClient.getBanner();
        
        display = Display.getDisplay(this);
        this.menu.initplayer();
        display.setCurrent(this.menu);
        animation = new animat(this.menu);
        time = new Timer();
		// With zero delay and a 1000 ms period, the first tick runs at once and then once a
		// second.
		time.schedule(animation, 0,1000);
    }
    public void commandAction(Command c, Displayable s) {
        if (c == exitCommand) {
            destroyApp(false);
            notifyDestroyed();
        }
    }
	public void exitMIDlet() {
		time.cancel();

		destroyApp(true);
		notifyDestroyed();
	}


public static void main(String[] args) {
		// Opens MicroEmulator's phone with this MIDlet.
		org.microemu.app.Main.main(new String[] { "hello.HelloMIDlet" });
		}}
