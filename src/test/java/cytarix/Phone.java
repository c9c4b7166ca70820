package cytarix;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.nokia.mid.sound.Sound;

/**
 * The game started once in this JVM on MicroEmulator's headless host, and a player's hands on it:
 * keys, waits and a look at the screen.
 */
final class Phone {

	static CytarixMIDlet midlet;
	static CytarixCanvas canvas;

	private Phone() {
	}

	static synchronized void start() {
		if (midlet != null)
			return;
		Headless.main(new String[] { "--appclassloader", "system", "cytarix.CytarixMIDlet" });
		waitFor("the MIDlet to start", 10000, () -> MIDletBridge.getCurrentMIDlet() instanceof CytarixMIDlet
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof CytarixCanvas);
		midlet = (CytarixMIDlet) MIDletBridge.getCurrentMIDlet();
		canvas = (CytarixCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	static void press(int... keys) {
		for (int key : keys)
			canvas.keyPressed(key);
	}

	/** Leaves whatever screen is up for the title, the way a player would. */
	static void toTitle() {
		waitFor("the logo to pass", 6000, () -> CytarixCanvas.GameState != -1);
		if (CytarixCanvas.GameState == 1) {
			waitFor("the level's name to go", 6000, () -> !CytarixMain.NewLevelFlag);
			press(-7);
			if (CytarixCanvas.GameState == 1)
				press(-7);
		}
		waitFor("the title", 2000, () -> CytarixCanvas.GameState == 0 && !CytarixCanvas.QuitFlag);
	}

	/** Chooses menu item 0 Start, 1 Continue or 2 Quit from the title. */
	static void choose(int item) {
		toTitle();
		press(-1, -1);
		for (int i = 0; i < item; i++)
			press(-2);
		press(-5);
	}

	/** Starts level 1 and waits until its name has gone and play has begun. */
	static void play() {
		choose(0);
		waitFor("the level's name to go", 6000, () -> !CytarixMain.NewLevelFlag);
	}

	/** The screen as one paint of the canvas draws it, as 0xRRGGBB pixels. */
	static int[] screen() {
		Image image = Image.createImage(176, 208);
		canvas.paint(image.getGraphics());
		int[] rgb = new int[176 * 208];
		image.getRGB(rgb, 0, 176, 0, 0, 176, 208);
		for (int i = 0; i < rgb.length; i++)
			rgb[i] &= 0xFFFFFF;
		return rgb;
	}

	static boolean shows(int colour, int top, int bottom) {
		int[] rgb = screen();
		for (int i = top * 176; i < bottom * 176; i++)
			if (rgb[i] == colour)
				return true;
		return false;
	}

	/** What the tone generator stand-in was last given: its frequency, or -1 when it is silent. */
	static int tone() {
		try {
			Field playing = Sound.class.getDeclaredField("playing");
			Field freq = Sound.class.getDeclaredField("freq");
			playing.setAccessible(true);
			freq.setAccessible(true);
			return playing.getBoolean(CytarixSound.tone) ? freq.getInt(CytarixSound.tone) : -1;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
