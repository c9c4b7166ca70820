/*
 * Ties the canvas to the MIDlet lifecycle: startApp shows the canvas and calls Start, pausing or
 * destroying calls Stop, and ExitRequested stops it before calling notifyDestroyed.
 */
package cytarix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CytarixMIDlet extends MIDlet {

	private final CytarixCanvas canvas;

	public CytarixMIDlet() {
                canvas = new CytarixCanvas(this);
	}

	public void startApp() {
            Display.getDisplay(this).setCurrent(canvas);
            canvas.Start();
	}

	public void pauseApp() {
		canvas.Stop();
	}

	public void destroyApp(boolean unconditional) {
		canvas.Stop();
	}

	void ExitRequested() {
		destroyApp(false);
		this.notifyDestroyed();
	}

}
