/*
 * Draws a game's screens on one full-screen canvas. paint draws the main menu from the strings
 * given to the constructor. The other drawing methods are not called by the canvas itself, so a
 * caller must invoke the one for the current screen with its Graphics. Each screen fills its
 * background, stacks centered text relative to the screen center or the top, and labels the
 * bottom-left, bottom-center and bottom-right corners as soft-key hints. All positions come from
 * getWidth and getHeight at drawing time, so layouts scale with the display.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class paintmenu extends Canvas{
	 int count;
	 int r = 0;
	 int j = 234;
	 int b = 0;
	 /**
	  * hasPointerEvents is read once, when the object is built.
	  */
	 boolean iftouch = (hasPointerEvents());

	 String str1,str2,str3,str4,str5,str6;
	public paintmenu(int i,String s1,String s2,String s3,String s4,String s5,String s6) {
		count= i;
		
		str1=s1;
		str2=s2;
		str3=s3;
		str4=s4;
		str5=s5;
		str6=s6;
		// In full-screen mode getWidth and getHeight cover the whole display, so every layout
		// below uses the full area.
		this.setFullScreenMode(true);
	}
   public void paint(Graphics g) {
	   int hit = this.getHeight();
   int wid = this.getWidth();
	 g.setColor(100,100,0);
	 // drawRect covers width plus one pixel, so subtracting 1 keeps the right and bottom edges on
	 // screen.
	 g.drawRect(0,0,wid-1,hit-1);
	 g.setColor(100, 100, 0);
	 // hit/6 is divided before multiplying, so for a height of 320 the lines fall at 159, 212, 106
	 // and 265, not on exact sixths. Each line spans from one sixth to five sixths of the width.
	 g.drawLine(wid/6, 3*(hit/6), wid-wid/6, 3*(hit/6));
	 g.drawLine(wid/6, 4*(hit/6), wid-wid/6, 4*(hit/6));
	 g.drawLine(wid/6, 2*(hit/6), wid-wid/6, 2*(hit/6));
	 g.drawLine(wid/6, 5*(hit/6), wid-wid/6, 5*(hit/6));
	  g.setColor(100,100,0);

	    Font f1 = Font.getFont(Font.FACE_PROPORTIONAL , Font.STYLE_BOLD,Font.SIZE_LARGE);
	 Font f2 = Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	
	 Font f3 = Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN,Font.SIZE_SMALL);
		  
	 g.setFont(f1);

	 g.setColor(250,0,154);
		 // The title baseline sits a fifth of the height down plus 15; for a height of 320 that is
		 // 79.
		 g.drawString(str1,wid/2,hit/5+15,Graphics.HCENTER|Graphics.BASELINE);
		  g.setColor(250,0,154);
		 
		  g.drawString(str2,wid/2,3*hit/6-hit/12+3,Graphics.HCENTER|Graphics.BASELINE);
		  g.drawString(str3,wid/2,4*hit/6-hit/12+3,Graphics.HCENTER|Graphics.BASELINE);
		 g.drawString(str4,wid/2,5*hit/6-hit/12,Graphics.HCENTER|Graphics.BASELINE);

		  g.setColor(2,20,245);

   }
   public void paintnoad(Graphics g)
   {
	   g.setColor(0,100,255);
	   int wid = getWidth();
	   int hit = getHeight();
	   g.fillRect(0,0,wid,hit);
	   g.setColor(255,255,255);
	   Font f4 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	   g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM));
	   // The lines are bottom-anchored one, two and three font heights below the center, so the
	   // message starts just under the middle.
	   g.drawString("unable to load ads",wid/2,hit/2+f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("this appliacation",wid/2,hit/2+2*f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("need ads for working",wid/2,hit/2+3*f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   // The bar is filled in white, the current color, and the color is then switched so that
	   // EXIT shows in the background blue on it.
	   g.fillRoundRect(0,hit-f4.getHeight(),wid,f4.getHeight(),10,10);
	   g.setColor(0,100,255);
	   g.drawString("EXIT",10,hit,Graphics.BOTTOM|Graphics.LEFT);
	   
   }
   public void paintlevel(Graphics g)
   {
	   int wid = getWidth();
	   int hit = getHeight();
	   g.setColor(100,255,0);
	   g.fillRect(0,0,wid,hit);
	   Font f1 = Font.getFont(Font.FACE_PROPORTIONAL , Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	   g.setFont(f1);
	   g.setColor(0,0,0);
	   
	   // Each row's top is 50 plus a multiple of the font height. Scores are fetched from
	   // HighScores for every level on each repaint.
	   g.drawString("level 1: "+HighScores.getHighScore(1),wid/2,50+f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("level 2: "+HighScores.getHighScore(2),wid/2,50+2*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("level 3: "+HighScores.getHighScore(3),wid/2,50+3*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("level 4: "+HighScores.getHighScore(4),wid/2,50+4*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("level 5: "+HighScores.getHighScore(5),wid/2,50+5*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("level 6: "+HighScores.getHighScore(6),wid/2,50+6*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("Visit ad",wid/2,hit,Graphics.HCENTER|Graphics.BOTTOM);
	   
	   // With the LEFT anchor at x 0 and the RIGHT anchor at x wid, the labels sit flush with the
	   // screen corners.
	   g.drawString("reset",0,hit,Graphics.BOTTOM|Graphics.LEFT);
	   
	   g.drawString("back",wid,hit,Graphics.BOTTOM|Graphics.RIGHT);
   }
   
   public void paintreset(Graphics g)
   {
	   g.setColor(0,100,255);
	   int wid = getWidth();
	   int hit = getHeight();
	   g.fillRect(0,0,wid,hit);
	   g.setColor(200,200,0);
	   Font f4 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
	   g.drawString("are you sure that",wid/2,hit/2+f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("you want to reset",wid/2,hit/2+2*f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("the game?",wid/2,hit/2+3*f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   // This is the same bottom bar as the ad-failure screen. The labels drawn on it are inset 10
	   // pixels from each side.
	   g.fillRoundRect(0,hit-f4.getHeight(),wid,f4.getHeight(),10,10);
	   g.setColor(0,100,255);
	   g.drawString("yes",10,hit,Graphics.BOTTOM|Graphics.LEFT);
	   g.drawString("Visit ad",wid/2,hit,Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("no",wid-10,hit,Graphics.BOTTOM|Graphics.RIGHT);
	   
   }
   public void paintabout(Graphics g)
   {
	   int wid = getWidth();
	   int hit = getHeight();
	   g.setColor(255,100,0);
	   g.fillRect(0,0,wid,hit);
	   g.setColor(0,0,0); 
	   Font f1 = Font.getFont(Font.FACE_PROPORTIONAL , Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	   g.setFont(f1);
	   g.drawString("potipot version 1.0",wid/2,hit/2,Graphics.HCENTER|Graphics.TOP);
	   g.drawString("sample author",wid/2,hit/2+2*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("author@mail.example",wid/2,hit/2+3*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
g.drawString("ok",0,hit,Graphics.BOTTOM|Graphics.LEFT);
g.drawString("back",wid,hit,Graphics.BOTTOM|Graphics.RIGHT);
g.drawString("Visit ad",wid/2,hit,Graphics.HCENTER|Graphics.BOTTOM);
   }
   public void paintsound(Graphics g)
   {
       g.setColor(0,0,0);
	   int wid = getWidth();
	   int hit = getHeight();
	   g.fillRect(0,0,wid,hit);
	   g.setColor(255,255,255);
	   Font f4 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_ITALIC,Font.SIZE_MEDIUM);
	   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_ITALIC,Font.SIZE_MEDIUM));
	   // Only two text lines are used, starting two font heights below the center.
	   g.drawString("Do you want ",wid/2,hit/2+2*f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("sound?",wid/2,hit/2+3*f4.getHeight(),Graphics.HCENTER|Graphics.BOTTOM);
	   g.fillRoundRect(0,hit-f4.getHeight(),wid,f4.getHeight(),10,10);
	   g.setColor(0,100,255);
	   g.drawString("yes",10,hit,Graphics.BOTTOM|Graphics.LEFT);
	   g.drawString("no",wid-10,hit,Graphics.BOTTOM|Graphics.RIGHT);
	   
   }
   public void paintcomplete(Graphics g)
   {
	   int hit = getHeight();
	   int wid = getWidth();
	   
	   // The single-int setColor takes packed 0xRRGGBB, and 16711680 is 0xFF0000, pure red.
	   g.setColor(15793935);
	   
	   g.fillRect(0,0,wid,hit);
	   g.setColor(16711680);
	   // No font is set here, so the text uses whatever font the Graphics already holds.
	   g.drawString("all lavels completed",wid/2,hit/2,Graphics.HCENTER|Graphics.BOTTOM);

	   g.drawString("starT",0,hit,Graphics.BOTTOM|Graphics.LEFT);
	   g.drawString("eXiT",wid,hit,Graphics.BOTTOM|Graphics.RIGHT);
	   g.drawString("Visit ad",wid/2,hit,Graphics.HCENTER|Graphics.BOTTOM);
   }
   public void painthelp(Graphics g)
   {
	   int wid = getWidth();
	   int hit = getHeight();
	   g.setColor(255,100,0);
	   g.fillRect(0,0,wid,hit);
	     
	   Font f1 = Font.getFont(Font.FACE_PROPORTIONAL , Font.STYLE_BOLD,Font.SIZE_SMALL);
	   g.setFont(f1);
	   g.setColor(0,0,0);
	   // The text block starts one font height above the center, so its five lines sit around the
	   // middle.
	   g.drawString("when you click or touch ",wid/2,hit/2-f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString("on a box particular",wid/2,hit/2,Graphics.HCENTER|Graphics.TOP);
	   g.drawString("boxes will became blue.",wid/2,hit/2+f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString(" you wins when you",wid/2,hit/2+2*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   g.drawString(" make all boxes blue",wid/2,hit/2+3*f1.getHeight(),Graphics.HCENTER|Graphics.TOP);
	   Font f2 = Font.getFont(Font.FACE_PROPORTIONAL , Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	   g.setFont(f2);
	   g.drawString("ok",0,hit,Graphics.BOTTOM|Graphics.LEFT);
	   g.drawString("Visit ad",wid/2,hit,Graphics.HCENTER|Graphics.BOTTOM);
	   g.drawString("back",wid,hit,Graphics.BOTTOM|Graphics.RIGHT);
	   // The small bold font is restored after the labels, so later drawing with this Graphics
	   // uses it.
	   g.setFont(f1);
	   
   }

}
