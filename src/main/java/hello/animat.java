package hello;

import java.util.TimerTask;

class animat extends TimerTask{
	private my MA;
		public	animat(my canvaas)
		{
			MA = canvaas; 
		}
	/**
	 * Each tick adds 100 and wraps past 249: 200 becomes 300, then 51.
	 */
	public void run() {
	
		MA.r = MA.r+100;
		MA.j = MA.j+100;
		MA.b = MA.b+100;
		
		if(MA.r>249)MA.r = MA.r-249;
		if(MA.j>249)MA.j = MA.j-249;
		if(MA.b>249)MA.b = MA.b-249;
		MA.repaint();
	}
}
