/*
 * Each timer tick adds 100 to the canvas's r, j and b, subtracts 249 once a value passes 249, and
 * then repaints.
 */
package hello;

import java.util.TimerTask;

class animat extends TimerTask{
	private PuzzleCanvas canvas;
		public	animat(PuzzleCanvas canvas)
		{
			this.canvas = canvas;
		}
	public void run() {
	
		canvas.r = canvas.r+100;
		canvas.j = canvas.j+100;
		canvas.b = canvas.b+100;
		
		if(canvas.r>249)canvas.r = canvas.r-249;
		if(canvas.j>249)canvas.j = canvas.j-249;
		if(canvas.b>249)canvas.b = canvas.b-249;
		canvas.repaint();
	}
}
