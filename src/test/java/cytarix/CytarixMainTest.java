/*
 * Checks CytarixMain's movement and tile rules by calling SpriteControl directly, frame by frame,
 * on boards built by hand. startThenPauseTheGame launches the shared MIDlet and pauses it through
 * its host so that only these calls step the game. emptyBoard runs before each test, and inside
 * loops, to clear all 64 cells, deactivate all five colours and reset the bonus flag and timer.
 * Cytarix fields are reached by reflection from a colour name, so set, get, place and the readers
 * serve every colour alike. Positions are in pixels, 22 per cell, and the map is indexed row times
 * 8 plus column.
 */
package cytarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The rules in CytarixMain, stepped frame by frame. The MIDlet is started for its host and then
 * paused by it, which stops the game loop, so these tests alone move the cytarix.
 */
public class CytarixMainTest {

	/**
	 * Colour names as they prefix CytarixMain's public fields; only the first four have a Beamup
	 * flag, so emptyBoard skips Black's.
	 */
	private static final String[] Colours = { "Red", "Green", "Blue", "Yellow", "Black" };
	/**
	 * Each opposite pair differs only in the low bit, so dir ^ 1 is the reverse, for example Left
	 * 2 ^ 1 = Right 3.
	 */
	private static final int Up = 0, Down = 1, Left = 2, Right = 3;

	/**
	 * The state SpriteControl moves is static, shared with the paused MIDlet; this instance only
	 * gives access to that call.
	 */
	private final CytarixMain game = new CytarixMain();

	@BeforeClass
	public static void startThenPauseTheGame() {
		Phone.start();
		MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
		Phone.sleep(300);
	}

	@Before
	public void emptyBoard() {
		for (int i = 0; i < 64; i++)
			CytarixData.MapArray[i] = 0;
		for (int c = 0; c < Colours.length; c++) {
			set(Colours[c] + "DweebActive", false);
			if (c < 4)
				set(Colours[c] + "DweebBeamup", false);
		}
		CytarixMain.TimeBonusFlag = false;
		// A start of 50 lets a bonus be seen as exactly 70.
		CytarixCanvas.Time = 50;
	}

	private static void set(String field, Object value) {
		try {
			// Public static fields are read and written with a null target; a misspelt name fails
			// the test through IllegalStateException.
			CytarixMain.class.getField(field).set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object get(String field) {
		try {
			return CytarixMain.class.getField(field).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void place(String colour, int cellX, int cellY, int dir) {
		set(colour + "DweebXPos", Integer.valueOf(cellX * 22));
		set(colour + "DweebYPos", Integer.valueOf(cellY * 22));
		set(colour + "DweebDir", Integer.valueOf(dir));
		set(colour + "DweebActive", Boolean.TRUE);
	}

	private static boolean flag(String field) {
		return ((Boolean) get(field)).booleanValue();
	}

	private static int x(String colour) {
		return ((Integer) get(colour + "DweebXPos")).intValue();
	}

	private static int y(String colour) {
		return ((Integer) get(colour + "DweebYPos")).intValue();
	}

	private static int dir(String colour) {
		return ((Integer) get(colour + "DweebDir")).intValue();
	}

	/**
	 * Row-major index: cell (4, 3) is 3 * 8 + 4 = 28.
	 */
	private static int tile(int cellX, int cellY) {
		return CytarixData.MapArray[cellY * 8 + cellX];
	}

	private static void put(int cellX, int cellY, int tile) {
		CytarixData.MapArray[cellY * 8 + cellX] = tile;
	}

	/** One cell is 11 frames. */
	private void cells(int count) {
		// After cells(1) a cytarix that met nothing sits exactly on the next cell, as the position
		// assertions expect.
		for (int i = 0; i < count * 11; i++)
			game.SpriteControl();
	}

	@Test
	public void arrowsTurnEachColourAndVanish() {
		// Arrows 1 to 4 send a cytarix Up, Right, Down and Left; each cytarix walks right from (3,
		// 3) onto an arrow at (4, 3), must face its way, and the arrow is gone.
		int[] arrowDirs = { Up, Right, Down, Left };
		for (int c = 0; c < 4; c++) {
			for (int arrow = 1; arrow <= 4; arrow++) {
				emptyBoard();
				place(Colours[c], 3, 3, Right);
				put(4, 3, arrow);
				cells(1);
				assertEquals(Colours[c] + " on arrow " + arrow, arrowDirs[arrow - 1], dir(Colours[c]));
				assertEquals(0, tile(4, 3));
			}
		}
		// Yellow, placed last, was turned Left by arrow 4 at (4, 3), so one more cell takes it
		// back to (3, 3).
		cells(1);
		assertEquals(3 * 22, y("Yellow"));
		assertEquals(3 * 22, x("Yellow"));
	}

	@Test
	public void blackTakesTheArrowsWayAndTurnsItAQuarter() {
		// Black takes the arrow's way but keeps the arrow, turned a quarter: arrow 3 becomes 4,
		// and arrow 4 wraps to 1.
		place("Black", 3, 3, Right);
		put(4, 3, 3);
		cells(1);
		assertEquals(Down, dir("Black"));
		assertEquals(4, tile(4, 3));
		cells(1);
		assertEquals(4 * 22, y("Black"));
		emptyBoard();
		place("Black", 3, 3, Right);
		put(4, 3, 4);
		cells(1);
		assertEquals(Left, dir("Black"));
		assertEquals(1, tile(4, 3));
	}

	/** From cell (3, 3) one cell in each direction: the next cell's column and row. */
	private static int nextX(int dir) {
		return dir == Left ? 2 : dir == Right ? 4 : 3;
	}

	private static int nextY(int dir) {
		return dir == Up ? 2 : dir == Down ? 4 : 3;
	}

	@Test
	public void wallsAndTheBoardEdgesTurnEveryColourBackInEachDirection() {
		for (int c = 0; c < Colours.length; c++) {
			for (int dir = 0; dir < 4; dir++) {
				// Two wall tiles are tried, 27 and 47, and then the board's edge; in each case the
				// cytarix must reverse, dir ^ 1.
				for (int wall = 27; wall <= 47; wall += 20) {
					emptyBoard();
					place(Colours[c], 3, 3, dir);
					put(nextX(dir), nextY(dir), wall);
					cells(1);
					assertEquals(Colours[c] + " going " + dir + " at wall " + wall, dir ^ 1, dir(Colours[c]));
				}
				emptyBoard();
				// Each cytarix starts on the edge it faces: column 7 going right, row 7 going
				// down, otherwise (0, 0).
				place(Colours[c], dir == Right ? 7 : 0, dir == Down ? 7 : 0, dir);
				cells(1);
				assertEquals(Colours[c] + " going " + dir + " at the edge", dir ^ 1, dir(Colours[c]));
			}
		}
	}

	@Test
	public void eachColourPassesAndClearsOnlyItsOwnColourTileAndExit() {
		for (int c = 0; c < Colours.length; c++) {
			for (int dir = 0; dir < 4; dir++) {
				for (int other = 0; other < 4; other++) {
					// For colour index other, tile 9 + 2 * other is its colour tile and 21 + other
					// its exit. Only the matching colour passes, clearing the colour tile but
					// keeping the exit. Every other colour, Black included, reverses and the tile
					// stays.
					int[] tiles = { 9 + 2 * other, 21 + other };
					for (int t = 0; t < tiles.length; t++) {
						emptyBoard();
						place(Colours[c], 3, 3, dir);
						put(nextX(dir), nextY(dir), tiles[t]);
						cells(1);
						String what = Colours[c] + " going " + dir + " at tile " + tiles[t];
						if (c == other) {
							assertEquals(what, nextX(dir) * 22, x(Colours[c]));
							assertEquals(what, nextY(dir) * 22, y(Colours[c]));
							assertEquals(what, t == 0 ? 0 : tiles[t], tile(nextX(dir), nextY(dir)));
						} else {
							assertEquals(what, dir ^ 1, dir(Colours[c]));
							assertEquals(what, tiles[t], tile(nextX(dir), nextY(dir)));
						}
					}
				}
			}
		}
	}

	@Test
	public void eachWarpSendsOnlyItsOwnColourToItsExit() {
		for (int c = 0; c < 4; c++) {
			emptyBoard();
			for (int w = 0; w < 4; w++) {
				// Warps 17 to 20 sit in column 1, rows 0-3; their exits 21 to 24 sit in column 5,
				// rows 4-7.
				put(1, w, 17 + w);
				put(5, w + 4, 21 + w);
			}
			place(Colours[c], 0, c, Right);
			int other = (c + 1) % 4;
			place(Colours[other], 0, other, Right);
			cells(1);
			// After one cell, colour c stands on its exit at (5, c + 4), still facing right, and
			// the warp remains.
			assertEquals(Colours[c], 5 * 22, x(Colours[c]));
			assertEquals(Colours[c], (c + 4) * 22, y(Colours[c]));
			assertEquals(Right, dir(Colours[c]));
			assertEquals(17 + c, tile(1, c));
			emptyBoard();
			put(1, 0, 17 + c);
			// Black beside the same warp is not sent anywhere and simply moves onto the warp's
			// cell, x 22.
			place("Black", 0, 0, Right);
			cells(1);
			assertEquals("black", 22, x("Black"));
		}
	}

	@Test
	public void aTimeBonusAddsTwentyOnceAndBlackOnlyTakesIt() {
		// Green takes tile 25 once: 50 becomes 70, the tile clears, and a further cell adds
		// nothing; Black also clears the tile but leaves the timer at 50 and the flag unset.
		place("Green", 0, 0, Right);
		put(1, 0, 25);
		cells(1);
		assertEquals(70, CytarixCanvas.Time);
		assertTrue(CytarixMain.TimeBonusFlag);
		assertEquals(0, tile(1, 0));
		cells(1);
		assertEquals(70, CytarixCanvas.Time);
		emptyBoard();
		place("Black", 0, 0, Right);
		put(1, 0, 25);
		cells(1);
		assertEquals(50, CytarixCanvas.Time);
		assertFalse(CytarixMain.TimeBonusFlag);
		assertEquals(0, tile(1, 0));
	}

	@Test
	public void theSwapTileTurnsEveryBaseOneColourOnAndVanishes() {
		for (int c = 0; c < Colours.length; c++) {
			emptyBoard();
			// Bases 5 to 8 lie in a row; tile 26 moves each one up a colour, 8 wrapping to 5,
			// whichever colour steps on it.
			put(2, 5, 5);
			put(3, 5, 6);
			put(4, 5, 7);
			put(5, 5, 8);
			put(1, 0, 26);
			place(Colours[c], 0, 0, Right);
			cells(1);
			assertEquals(Colours[c], 6, tile(2, 5));
			assertEquals(7, tile(3, 5));
			assertEquals(8, tile(4, 5));
			assertEquals(5, tile(5, 5));
			assertEquals(0, tile(1, 0));
		}
	}

	@Test
	public void cytarixThatMeetTurnBackWithoutOverlapping() {
		for (int c = 0; c < Colours.length; c++) {
			// Each colour is paired with the next, Black with Red, four cells apart and facing
			// each other; after two cells both have reversed and stand at least 22 pixels apart.
			String one = Colours[c], other = Colours[(c + 1) % Colours.length];
			emptyBoard();
			place(one, 0, 2, Right);
			place(other, 4, 2, Left);
			cells(2);
			assertEquals(one, Left, dir(one));
			assertEquals(other, Right, dir(other));
			assertTrue(x(other) - x(one) >= 22);
			emptyBoard();
			place(one, 2, 0, Down);
			place(other, 2, 4, Up);
			cells(2);
			assertEquals(one, Up, dir(one));
			assertEquals(other, Down, dir(other));
			assertTrue(y(other) - y(one) >= 22);
		}
	}

	@Test
	public void eachColourBeamsUpAtItsOwnBaseOnly() {
		for (int c = 0; c < 4; c++) {
			emptyBoard();
			// Colour c and the next colour each face their own base, the colour after that faces
			// c's base, and Black faces it too; only own bases start a beam-up, and the base tile
			// stays.
			put(1, 0, 5 + c);
			put(1, 1, 5 + (c + 1) % 4);
			place(Colours[c], 0, 0, Right);
			place(Colours[(c + 1) % 4], 0, 1, Right);
			place(Colours[(c + 2) % 4], 0, 2, Right);
			put(1, 2, 5 + c);
			place("Black", 0, 3, Right);
			put(1, 3, 5 + c);
			cells(1);
			assertFalse(Colours[c], flag(Colours[c] + "DweebActive"));
			assertTrue(flag(Colours[c] + "DweebBeamup"));
			assertTrue(flag(Colours[(c + 1) % 4] + "DweebBeamup"));
			assertTrue("not another's base", flag(Colours[(c + 2) % 4] + "DweebActive"));
			assertTrue("black has no base", CytarixMain.BlackDweebActive);
			assertEquals("the base stays", 5 + c, tile(1, 0));
			// Within eight SpriteAnimation calls the beam-up flag clears.
			for (int frame = 0; frame < 8; frame++)
				CytarixMain.SpriteAnimation();
			assertFalse("beamed up", flag(Colours[c] + "DweebBeamup"));
		}
	}

	@Test
	public void everyLevelLoadsWithItsCytarixPlacedAndTheirEntriesCleared() throws Exception {
		CytarixCanvas.GameState = 1;
		for (int level = 1; level <= 24; level++) {
			CytarixCanvas.Level = level;
			CytarixMain.InitLevel();
			// The level's stored map is named with two digits, for example Level07Map for level 7.
			int[] stored = (int[]) CytarixData.class.getField("Level" + (level < 10 ? "0" : "") + level + "Map").get(null);
			int entries = 0;
			for (int i = 0; i < 64; i++) {
				// Stored values above 53 mark a cytarix's entry; after loading, every cell must be
				// below 48, with entries cleared to 0 under the placed cytarix.
				if (stored[i] > 53)
					entries++;
				assertTrue("level " + level + " cell " + i, CytarixData.MapArray[i] < 48);
			}
			int placed = 0;
			for (int c = 0; c < Colours.length; c++) {
				if (!flag(Colours[c] + "DweebActive"))
					continue;
				placed++;
				assertEquals(0, x(Colours[c]) % 22);
				assertEquals(0, y(Colours[c]) % 22);
				assertEquals(0, tile(x(Colours[c]) / 22, y(Colours[c]) / 22));
				assertTrue(stored[y(Colours[c]) / 22 * 8 + x(Colours[c]) / 22] > 53);
			}
			// Each entry must give exactly one active cytarix on a whole cell, and each level
			// resets the timer to 99 and loads a Background.
			assertEquals("level " + level, entries, placed);
			assertEquals(99, CytarixCanvas.Time);
			assertNotNull(CytarixMain.Background);
		}
	}
}
