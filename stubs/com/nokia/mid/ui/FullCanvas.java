/*
 * Stand-in for the Nokia UI API's full-screen canvas, which only Nokia phones provide. It is a
 * plain MIDP Canvas put into full-screen mode, so the game owns the whole screen and the soft
 * keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
