/*
 * Drives the running MIDlet through Phone's key presses, waits and screen reads, then checks the
 * game's public static state and painted pixels after each player action. Every test shares the
 * one MIDlet that launch starts, so state carries from test to test. The tests therefore run in
 * name order. Each one reaches a known screen through toTitle, choose or play, and j99 quits the
 * MIDlet last because nothing can run after it. Timings rest on real elapsed time, so the waits
 * allow slack beyond the game's own delays.
 */
package cytarix;

import static cytarix.Phone.choose;
import static cytarix.Phone.play;
import static cytarix.Phone.press;
import static cytarix.Phone.shows;
import static cytarix.Phone.sleep;
import static cytarix.Phone.toTitle;
import static cytarix.Phone.tone;
import static cytarix.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * The player's jobs, on the real MIDlet as MicroEmulator runs it. The MIDlet starts once, so the
 * launch comes first and quitting it last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CytarixJobsTest {

	/**
	 * Colour of the menu's selection box; shows looks for it in a band of rows, 157-170 for the
	 * first item and 185-198 for the third, as j02 checks.
	 */
	private static final int MenuBox = 0x88AAFF;

	@BeforeClass
	public static void launch() {
		Phone.start();
	}

	@Test
	public void j01LaunchShowsTheLogoThenTheTitleWithItsTune() {
		// The time is taken just after the logo is seen, so the three-second check below is
		// measured from a moment already later than its real start.
		waitFor("the logo", 2000, () -> CytarixCanvas.GameState == -1 && !CytarixCanvas.QuitFlag);
		long shown = System.currentTimeMillis();
		// The grey hint line is drawn within rows 190-207 of the logo screen.
		assertTrue("* Toggles Sound", shows(0x888888, 190, 208));
		waitFor("the title", 6000, () -> CytarixCanvas.GameState == 0 && !CytarixCanvas.QuitFlag);
		assertTrue(System.currentTimeMillis() - shown >= 3000);
		assertTrue("menu box", shows(MenuBox, 157, 170));
		waitFor("the title tune", 2000, () -> CytarixSound.NotePosition > 2 && tone() >= 0);
	}

	@Test
	public void j02MenuBoxStaysWithinTheThreeItemsAndEachChooseKeyChooses() {
		toTitle();
		// -2 and KEY_NUM8 both move the box down; four moves down from the first item leave it on
		// the third, so the box stops at the last item.
		press(-2, Canvas.KEY_NUM8, -2, -2);
		assertTrue(shows(MenuBox, 185, 198));
		assertFalse(shows(MenuBox, 157, 184));
		// Four moves up, KEY_NUM2 then -1 three times, bring it back to the first item and no
		// further.
		press(Canvas.KEY_NUM2, -1, -1, -1);
		assertTrue(shows(MenuBox, 157, 170));
		assertFalse(shows(MenuBox, 171, 198));
		// With the box on Start, each of these four keys chooses it, and GameState 1, play,
		// follows.
		int[] keys = { Canvas.KEY_NUM5, -5, -6, -7 };
		for (int i = 0; i < keys.length; i++) {
			toTitle();
			press(keys[i]);
			assertEquals("key " + keys[i], 1, CytarixCanvas.GameState);
		}
	}

	@Test
	public void j03StartBeginsLevelOneWithItsNameAndTheCursorOnCellThreeSix() {
		// Start resets level, timer and cursor; the cursor is kept in pixels, 22 per cell, so cell
		// (3, 6) is at 66, 132.
		choose(0);
		long started = System.currentTimeMillis();
		assertEquals(1, CytarixCanvas.Level);
		assertEquals(99, CytarixCanvas.Time);
		assertEquals(3 * 22, CytarixMain.CursorXPos);
		assertEquals(6 * 22, CytarixMain.CursorYPos);
		assertTrue(CytarixMain.NewLevelFlag);
		assertTrue("Mushroom Garden", shows(0xFFFFFF, 84, 100));
		// While NewLevelFlag shows the level's name, cursor keys are ignored, so X stays at 66.
		press(Canvas.KEY_NUM6);
		assertEquals("keys wait for the name to go", 3 * 22, CytarixMain.CursorXPos);
		waitFor("the name to go", 6000, () -> !CytarixMain.NewLevelFlag);
		assertTrue(System.currentTimeMillis() - started >= 3000);
		// Once the name has gone, KEY_NUM6 moves one cell right, to 88.
		press(Canvas.KEY_NUM6);
		assertEquals(4 * 22, CytarixMain.CursorXPos);
	}

	@Test
	public void j04ContinueReplaysTheQuitLevelFromItsStart() {
		play();
		// Clearing RedDweebActive on level 1 is enough for the game to move on to level 2, as the
		// next wait shows.
		CytarixMain.RedDweebActive = false;
		waitFor("level 2 and its name", 3000, () -> CytarixCanvas.Level == 2 && CytarixMain.NewLevelFlag);
		waitFor("the level's name to go", 6000, () -> !CytarixMain.NewLevelFlag);
		// KEY_NUM5 on the cursor's cell, index 6 * 8 + 3 = 51, lays arrow 1 there, which Continue
		// must then undo.
		press(Canvas.KEY_NUM5);
		assertEquals(1, CytarixData.MapArray[6 * 8 + 3]);
		sleep(1000);
		// Continue restarts level 2 from its stored map: the timer is back to 99, the arrow is
		// gone and blue is at cell (1, 1).
		choose(1);
		assertEquals(2, CytarixCanvas.Level);
		assertTrue(CytarixMain.NewLevelFlag);
		assertEquals(99, CytarixCanvas.Time);
		assertEquals(0, CytarixData.MapArray[6 * 8 + 3]);
		assertEquals(22, CytarixMain.BlueDweebXPos);
		assertEquals(22, CytarixMain.BlueDweebYPos);
	}

	@Test
	public void j06StarTurnsSoundOffAndOnInTheMenuAndInPlay() {
		toTitle();
		// Sound may be off after earlier tests, so it is turned on first and the tune must then
		// play.
		if (!CytarixSound.SoundOnOff)
			press(Canvas.KEY_STAR);
		waitFor("the title tune", 2000, () -> tone() >= 0);
		// Star stops the tone at once, and a second later the tune has not moved from its start.
		press(Canvas.KEY_STAR);
		assertEquals(-1, tone());
		sleep(1000);
		assertEquals("no tune", 0, CytarixSound.NotePosition);
		assertEquals(-1, tone());
		play();
		// The turn refused here makes no error tone while sound is off; once star has turned sound
		// back on, the same press gives tone 640.
		press(Canvas.KEY_NUM4, Canvas.KEY_NUM4, Canvas.KEY_NUM5);
		assertEquals("no error tone", -1, tone());
		press(Canvas.KEY_STAR, Canvas.KEY_NUM5);
		assertEquals(640, tone());
		toTitle();
		// The title tune is left playing for the tests that follow.
		waitFor("the title tune again", 2000, () -> CytarixSound.NotePosition > 2);
	}

	@Test
	public void j07CursorStaysOnTheBoardAndTurnsOnlyEmptyOrArrowCells() {
		play();
		// Five lefts from column 3 stop at column 0.
		press(-3, -3, -3, -3, -3);
		assertEquals(0, CytarixMain.CursorXPos);
		// Three downs from row 6 stop at row 7, 154 pixels.
		press(Canvas.KEY_NUM8, -2, -2);
		assertEquals(154, CytarixMain.CursorYPos);
		// Nine rights and nine ups from (0, 7) stop at (7, 0), so the cursor is held to the 8 by 8
		// board on every side.
		for (int i = 0; i < 9; i++)
			press(Canvas.KEY_NUM6, Canvas.KEY_NUM2);
		assertEquals(154, CytarixMain.CursorXPos);
		assertEquals(0, CytarixMain.CursorYPos);
		// Turns cycle the empty cell (7, 0), index 7, through arrows 1 to 4 and back to 0;
		// KEY_NUM5 and -5 alternate to show that both keys turn it.
		int[] turns = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < turns.length; i++) {
			press(i % 2 == 0 ? Canvas.KEY_NUM5 : -5);
			assertEquals(turns[i], CytarixData.MapArray[7]);
		}
		// Two turns make arrow 2, and KEY_NUM0 clears it to empty.
		press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM0);
		assertEquals(0, CytarixData.MapArray[7]);
		// Cell 0 holds tile 27; neither turning nor clearing changes it, and the refused turn
		// sounds tone 640.
		for (int i = 0; i < 7; i++)
			press(Canvas.KEY_NUM4);
		press(Canvas.KEY_NUM5);
		assertEquals(27, CytarixData.MapArray[0]);
		assertEquals("error tone", 640, tone());
		press(Canvas.KEY_NUM0);
		assertEquals(27, CytarixData.MapArray[0]);
	}

	@Test
	public void j08RedFollowsTwoArrowsToItsBaseAndLevelTwoStarts() {
		play();
		// Arrow 2 at (4, 6) and arrow 3 at (4, 1) send red down and then right, to its base at (6,
		// 6).
		press(Canvas.KEY_NUM6, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
		assertEquals(2, CytarixData.MapArray[6 * 8 + 4]);
		for (int i = 0; i < 5; i++)
			press(Canvas.KEY_NUM2);
		press(Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
		assertEquals(3, CytarixData.MapArray[1 * 8 + 4]);
		waitFor("red to beam up", 25000, () -> CytarixMain.RedDweebBeamup);
		assertEquals(6 * 22, CytarixMain.RedDweebXPos);
		assertEquals(6 * 22, CytarixMain.RedDweebYPos);
		waitFor("level 2 and its name", 3000, () -> CytarixCanvas.Level == 2 && CytarixMain.NewLevelFlag);
		assertTrue("Two Cytarix", shows(0xFFFFFF, 84, 100));
	}

	@Test
	public void j09TimeFallsTakesABonusAndRunsOut() {
		play();
		// The timer falls about once a second; allowing 4 to 6 over four seconds leaves a tick of
		// slack either side.
		int before = CytarixCanvas.Time;
		sleep(4000);
		int fell = before - CytarixCanvas.Time;
		assertTrue("fell " + fell, fell >= 4 && fell <= 6);
		CytarixCanvas.Time = 90;
		// Tile 25 at (3, 1), index 11, is a time bonus; once it is taken the timer must read 98 or
		// 99, and the tile is cleared.
		CytarixData.MapArray[1 * 8 + 3] = 25;
		waitFor("the time bonus", 6000, () -> CytarixMain.TimeBonusFlag);
		sleep(300);
		assertTrue("time " + CytarixCanvas.Time, CytarixCanvas.Time >= 98 && CytarixCanvas.Time <= 99);
		assertEquals(0, CytarixData.MapArray[1 * 8 + 3]);
		// A timer of 1 runs out quickly; play then stops, the timer rests at 0 and -7 goes
		// straight to the title.
		CytarixCanvas.Time = 1;
		waitFor("time up", 2000, () -> CytarixMain.TimeUpFlag);
		int x = CytarixMain.RedDweebXPos;
		sleep(500);
		assertEquals("play stops", x, CytarixMain.RedDweebXPos);
		assertEquals(0, CytarixCanvas.Time);
		press(-7);
		assertEquals(0, CytarixCanvas.GameState);
	}

	@Test
	public void j10LeftSoftKeyPausesAndResumes() {
		play();
		// -6 pauses; the 200 ms sleep lets a frame already under way finish before timer and
		// position are read, and neither moves over two seconds, while a second -6 resumes both.
		press(-6);
		sleep(200);
		int time = CytarixCanvas.Time;
		int x = CytarixMain.RedDweebXPos;
		sleep(2000);
		assertEquals(time, CytarixCanvas.Time);
		assertEquals(x, CytarixMain.RedDweebXPos);
		press(-6);
		sleep(1000);
		assertTrue(x != CytarixMain.RedDweebXPos);
		assertTrue(CytarixCanvas.Time < time);
	}

	@Test
	public void j11RightSoftKeyAsksThenQuitsOrGoesBackToPlay() {
		play();
		// -7 in play asks first, setting QuitAgainFlag and PauseFlag while staying in play; -6
		// clears both, and -7 twice quits to the title.
		press(-7);
		assertTrue(CytarixCanvas.QuitAgainFlag && CytarixCanvas.PauseFlag);
		assertEquals(1, CytarixCanvas.GameState);
		press(-6);
		assertFalse(CytarixCanvas.QuitAgainFlag || CytarixCanvas.PauseFlag || CytarixCanvas.QuitFlag);
		press(-7, -7);
		assertEquals(0, CytarixCanvas.GameState);
	}

	@Test
	public void j12AfterLevelTwentyFourTheGameIsCompletedAndBeginsAgain() {
		play();
		// Level 24 with red cleared ends the last level, which sets GameCompletedFlag and the quit
		// question; Continue afterwards restarts at level 1 with red back.
		CytarixCanvas.Level = 24;
		CytarixMain.RedDweebActive = false;
		waitFor("game completed", 3000, () -> CytarixMain.GameCompletedFlag && CytarixCanvas.QuitAgainFlag);
		press(-7);
		assertEquals(0, CytarixCanvas.GameState);
		choose(1);
		assertEquals(1, CytarixCanvas.Level);
		assertTrue(CytarixMain.RedDweebActive);
	}

	@Test
	public void j13AfterTheHostPausesAndResumesTheGameDrawsAndGoesOn() throws Exception {
		MIDletAccess host = MIDletBridge.getMIDletAccess(Phone.midlet);
		toTitle();
		// The host's pauseApp and startApp are called as the platform would call them; afterwards
		// the menu keys must still move and paint the box.
		host.pauseApp();
		host.startApp();
		press(-2, -2, -1, -1);
		assertTrue("menu box", shows(MenuBox, 157, 170));
		play();
		host.pauseApp();
		host.startApp();
		// In play, after the same pause and resume, a paint must succeed and the timer must fall
		// again within two seconds.
		Phone.screen();
		int time = CytarixCanvas.Time;
		waitFor("time to fall", 2000, () -> CytarixCanvas.Time < time);
	}

	@Test
	public void j99QuitInTheMenuEndsTheMidlet() {
		// Quit on the title ends the MIDlet, so it is no longer the current one; this must run
		// last.
		choose(2);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
