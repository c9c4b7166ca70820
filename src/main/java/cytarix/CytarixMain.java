/*
 * Runs one game level on an 8 by 8 grid. It copies a level's stored map into the shared working
 * map CytarixData.MapArray, places up to five coloured cytarix from entry tiles in that map, then
 * moves, animates and draws them. SpriteControl steps each active cytarix, bouncing it off edges,
 * blocking tiles and other cytarix and making it react to the tile it lands on. SpriteAnimation
 * turns direction and counters into sprite frames, and draw paints the map, the cytarix and the
 * cursor. All state is static and shared with CytarixCanvas, CytarixData and PhoneSystem, and
 * movement and drawing read the working map that SetupMap fills, so a level must be set up first.
 * Map tiles, cytarix frames and the cursor all come from one strip image, indexed by frame number
 * times the cell width.
 */
package cytarix;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game state kept in static fields: an 8 by 8 map of 22 px cells (176 px square), five cytarix and
 * a cursor. Dir values are 0 up, 1 down, 2 left, 3 right.
 */
public class CytarixMain {

	/**
	 * Backdrop for the current level, set by SelectBackground. It is null when the level is
	 * outside 1 to 24 or when loading failed.
	 */
	public static Image Background = null;
	/**
	 * Horizontal strip of cell-wide frames. DrawTile and draw show frame n by clipping to one cell
	 * and shifting the strip n cells to the left. It is loaded once by the static block below.
	 */
	public static Image Sprites = null;

	/**
	 * Points at the selected level's stored map in CytarixData, not at the working map. SetupMap
	 * copies it with every value lowered by one, so play never changes it and a restart starts
	 * from the same data.
	 */
	public static int[] MapArray = null;
	public static int Mx = 0;
	public static int My = 0;
	public static int MapPosX = 0;
	public static int MapPosY = 0;
	public static int TileX = 0;
	public static int TileY = 0;
	/**
	 * Scratch cell value shared by SetupCytarix, SpriteControl, Warp and SwapBases. Warp and
	 * SwapBases overwrite it while scanning, so after any of them it only holds the last cell
	 * read.
	 */
	public static int Tile = 0;

	/**
	 * NewLevelFlag is set by NextLevel and TimeBonusFlag by a time-bonus tile; this class never
	 * clears either. InitLevel clears TimeUpFlag and GameCompletedFlag, and NextLevel sets
	 * GameCompletedFlag after level 24.
	 */
	public static boolean NewLevelFlag = false;
	public static boolean TimeBonusFlag = false;
	public static boolean TimeUpFlag = false;
	public static boolean GameCompletedFlag = false;

	/**
	 * Cursor top-left in pixels. CursorFrame is the strip frame that draw shows at that position.
	 */
	public static int CursorXPos = 0;
	public static int CursorYPos = 0;
	public static int CursorFrame = 52;	// Normal Cursor

	/**
	 * Active means the cytarix moves, collides and animates. Beamup means it has left play and is
	 * running its beam-up frames. SpriteControl clears Active when it sets Beamup, and
	 * SpriteAnimation clears Beamup eight calls later, after which draw no longer shows it. Black
	 * has no Beamup flag.
	 */
	public static boolean RedDweebActive = false;
	public static boolean GreenDweebActive = false;
	public static boolean BlueDweebActive = false;
	public static boolean YellowDweebActive = false;
	public static boolean BlackDweebActive = false;
	public static boolean RedDweebBeamup = false;
	public static boolean GreenDweebBeamup = false;
	public static boolean BlueDweebBeamup = false;
	public static boolean YellowDweebBeamup = false;

	/**
	 * Per colour: Dir as in the class comment, and XPos and YPos as the sprite's top-left in
	 * pixels. FrameBase is the strip frame for the current direction, or 48 while beaming up.
	 * FrameCounter indexes DweebFrameSequence or DweebBeamupSequence, and Frame is the offset read
	 * from it, so draw shows frame FrameBase + Frame. Inside SpriteControl, Dir is briefly -1 to
	 * mark a collision.
	 */
	public static int RedDweebDir = 0;
	public static int RedDweebXPos = 0;
	public static int RedDweebYPos = 0;
	public static int RedDweebFrameBase = 0;
	public static int RedDweebFrameCounter = 0;
	public static int RedDweebFrame = 0;
	public static int GreenDweebDir = 0;
	public static int GreenDweebXPos = 0;
	public static int GreenDweebYPos = 0;
	public static int GreenDweebFrameBase = 0;
	public static int GreenDweebFrameCounter = 0;
	public static int GreenDweebFrame = 0;
	public static int BlueDweebDir = 0;
	public static int BlueDweebXPos = 0;
	public static int BlueDweebYPos = 0;
	public static int BlueDweebFrameBase = 0;
	public static int BlueDweebFrameCounter = 0;
	public static int BlueDweebFrame = 0;
	public static int YellowDweebDir = 0;
	public static int YellowDweebXPos = 0;
	public static int YellowDweebYPos = 0;
	public static int YellowDweebFrameBase = 0;
	public static int YellowDweebFrameCounter = 0;
	public static int YellowDweebFrame = 0;
	public static int BlackDweebDir = 0;
	public static int BlackDweebXPos = 0;
	public static int BlackDweebYPos = 0;
	public static int BlackDweebFrameBase = 0;
	public static int BlackDweebFrameCounter = 0;
	public static int BlackDweebFrame = 0;
	/**
	 * Shared tick counter for walking frames. SpriteAnimation advances frames only on calls where
	 * it exceeds PhoneSystem.AnimSpeed and then resets it, so frames change once every AnimSpeed +
	 * 1 calls.
	 */
	public static int DweebAnimSpeed = 0;

	/**
	 * Walking offsets added to FrameBase, giving base, base+1, base, base+2. For example, red
	 * moving up shows frames 53, 54, 53, 55 and then repeats.
	 */
	public static int[] DweebFrameSequence = { 0, 1, 0, 2 };
	/**
	 * Offsets added to beam-up base 48. Index 0 is read only on the call that ends the beam-up.
	 * The last entry gives 48 + (-48) = 0, so the final frame shown is strip frame 0.
	 */
	public static int[] DweebBeamupSequence = { 0, 1, 2, 3, 2, 1, 0, -48 };

	/**
	 * Scratch edges written by SpriteCollision for each call with an active second sprite. They
	 * hold only the last pair tested.
	 */
	public static int Rect1Top = 0;
	public static int Rect1Bottom = 0;
	public static int Rect1Left = 0;
	public static int Rect1Right = 0;
	public static int Rect2Top = 0;
	public static int Rect2Bottom = 0;
	public static int Rect2Left = 0;
	public static int Rect2Right = 0;

	/**
	 * Cell of the cytarix currently handled in SpriteControl. It is used only when the position is
	 * an exact multiple of the cell size.
	 */
	public static int CellX = 0;
	public static int CellY = 0;

	static {
		// Runs once when the class is initialised, before any static method here can run. An
		// IOException is swallowed, which leaves Sprites null for draw.
		try {
			Sprites = Image.createImage("/Sprites.png");
		} catch (IOException e)
		{}
	}

	/**
	 * Resets play state for CytarixCanvas.Level. After a completed game the level first returns to
	 * CytarixCanvas.StartLevel, so the next level played is the starting one. Outside GameState 1
	 * nothing else changes, and GameCompletedFlag also stays set.
	 */
	public static void InitLevel()
	{
		if (GameCompletedFlag)						// Reset to the starting level if the game has been completed, otherwise not needed
			CytarixCanvas.Level = CytarixCanvas.StartLevel;

		if(CytarixCanvas.GameState == 1)				// Only when on the game screen or restarting a level
		{
			// SetupCytarix scans the working map that SetupMap fills, so these calls must stay in
			// this order.
			SelectBackground();						// Select and load the correct background
			SetupMap();								// Load the map for the level
			SetupCytarix();							// Set the cytarix initial states (if active or not; position; direction)
			// Time is set outright, so a bonus collected in an earlier attempt at this level does
			// not carry over.
			CytarixCanvas.Time = 99;					// Set time to 99
			TimeUpFlag = false;						// Clear time up flag
			// With 22 px cells this puts the cursor at (66,132), the cell in column 3, row 6.
			CursorXPos = (3 * PhoneSystem.SpriteWidth);						// Cursor initial X Position
			CursorYPos = (6 * PhoneSystem.SpriteHeight);						// Cursor initial Y Position
			// Cleared only here, after the check at the top has already used it to choose the
			// level.
			GameCompletedFlag = false;				// Clear the game completed flag
			CytarixCanvas.PauseFlag = false;			// Clear pause flag
			CytarixCanvas.QuitFlag = false;			// Clear the quit level flag
			CytarixCanvas.QuitAgainFlag = false;		// Clear the second level quit flag confirmation
			CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;	// Set the message delay to display any messages
		}
	}

	/**
	 * Levels share backdrops in blocks of eight: 1 to 8, 9 to 16 and 17 to 24. For example, level
	 * 12 gets Backdrop2.png. Background is nulled first, so a level outside 1 to 24, or a load
	 * whose IOException is swallowed, leaves no backdrop rather than the previous one.
	 */
	public static void SelectBackground()
	{
		Background = null;

		switch (CytarixCanvas.Level)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				try {
					Background = Image.createImage("/Backdrop1.png");
				} catch (IOException e){}
				break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				try {
					Background = Image.createImage("/Backdrop2.png");
				} catch (IOException e) {}
				break;
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				try {
					Background = Image.createImage("/Backdrop3.png");
				} catch (IOException e) {}
				break;
		}
	}

	/**
	 * Selects the stored map whose number matches CytarixCanvas.Level and fills the working map
	 * that SetupCytarix, SpriteControl and draw read. If no level in 1 to 24 has ever been
	 * selected, MapArray is still null and the copy throws.
	 */
	public static void SetupMap()
	{
		switch (CytarixCanvas.Level)
		{
			case 1:
				MapArray = CytarixData.Level01Map;
				break;
			case 2:
				MapArray = CytarixData.Level02Map;
				break;
			case 3:
				MapArray = CytarixData.Level03Map;
				break;
			case 4:
				MapArray = CytarixData.Level04Map;
				break;
			case 5:
				MapArray = CytarixData.Level05Map;
				break;
			case 6:
				MapArray = CytarixData.Level06Map;
				break;
			case 7:
				MapArray = CytarixData.Level07Map;
				break;
			case 8:
				MapArray = CytarixData.Level08Map;
				break;
			case 9:
				MapArray = CytarixData.Level09Map;
				break;
			case 10:
				MapArray = CytarixData.Level10Map;
				break;
			case 11:
				MapArray = CytarixData.Level11Map;
				break;
			case 12:
				MapArray = CytarixData.Level12Map;
				break;
			case 13:
				MapArray = CytarixData.Level13Map;
				break;
			case 14:
				MapArray = CytarixData.Level14Map;
				break;
			case 15:
				MapArray = CytarixData.Level15Map;
				break;
			case 16:
				MapArray = CytarixData.Level16Map;
				break;
			case 17:
				MapArray = CytarixData.Level17Map;
				break;
			case 18:
				MapArray = CytarixData.Level18Map;
				break;
			case 19:
				MapArray = CytarixData.Level19Map;
				break;
			case 20:
				MapArray = CytarixData.Level20Map;
				break;
			case 21:
				MapArray = CytarixData.Level21Map;
				break;
			case 22:
				MapArray = CytarixData.Level22Map;
				break;
			case 23:
				MapArray = CytarixData.Level23Map;
				break;
			case 24:
				MapArray = CytarixData.Level24Map;
				break;
		}

		// Copies into the working map CytarixData.MapArray. Play changes only the copy, so a
		// restart reloads the untouched level data. Stored values are one higher than working tile
		// codes, so a stored 1 becomes the empty 0. Level must be 1 to 24; otherwise MapArray
		// keeps its previous selection.
		for (int Mx = 0; Mx < 64; Mx++)								// Load the selected level map into the active map
			CytarixData.MapArray[Mx] = MapArray[Mx] - 1;
	}

	/**
	 * Turns entry tiles in the working map into cytarix. Each colour has four entry codes three
	 * apart, one per direction in the order up, down, left, right: red from 53, green from 65,
	 * blue from 77, yellow from 89 and black from 101. The entry cell is set to 0, so it is
	 * neither drawn nor read as a tile later. If a colour has two entry tiles, the later one in
	 * row-major order wins.
	 */
	public static void SetupCytarix()
	{
		// All flags are cleared before the scan, so a colour with no entry tile stays out of play.
		// Its old positions and counters are left as they are, but SpriteControl, SpriteCollision
		// and draw ignore a colour whose flags are false.
		RedDweebActive = false;
		GreenDweebActive = false;
		BlueDweebActive = false;
		YellowDweebActive = false;
		BlackDweebActive = false;
		RedDweebBeamup = false;
		GreenDweebBeamup = false;
		BlueDweebBeamup = false;
		YellowDweebBeamup = false;

		for (int My = 0; My < 8; My++)								// Scan through and find all the dweeb entry points and setup
		{															// the starting positions and directions respectively
			for (int Mx = 0; Mx < 8; Mx++)
			{
				// The cell index is row * 8 + column, written as a shift. For example, a 68 at row
				// 2, column 5 is index 21 and starts green at (110,44) facing down with 22 px
				// cells.
				Tile = CytarixData.MapArray[(My << 3) + Mx];
				switch(Tile)
				{
					case 53:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						RedDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						RedDweebYPos = (My * PhoneSystem.SpriteHeight);
						RedDweebDir = 0;
						RedDweebActive = true;
						break;
					case 56:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						RedDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						RedDweebYPos = (My * PhoneSystem.SpriteHeight);
						RedDweebDir = 1;
						RedDweebActive = true;
						break;
					case 59:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						RedDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						RedDweebYPos = (My * PhoneSystem.SpriteHeight);
						RedDweebDir = 2;
						RedDweebActive = true;
						break;
					case 62:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						RedDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						RedDweebYPos = (My * PhoneSystem.SpriteHeight);
						RedDweebDir = 3;
						RedDweebActive = true;
						break;
					case 65:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						GreenDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						GreenDweebYPos = (My * PhoneSystem.SpriteHeight);
						GreenDweebDir = 0;
						GreenDweebActive = true;
						break;
					case 68:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						GreenDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						GreenDweebYPos = (My * PhoneSystem.SpriteHeight);
						GreenDweebDir = 1;
						GreenDweebActive = true;
						break;
					case 71:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						GreenDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						GreenDweebYPos = (My * PhoneSystem.SpriteHeight);
						GreenDweebDir = 2;
						GreenDweebActive = true;
						break;
					case 74:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						GreenDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						GreenDweebYPos = (My * PhoneSystem.SpriteHeight);
						GreenDweebDir = 3;
						GreenDweebActive = true;
						break;
					case 77:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlueDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlueDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlueDweebDir = 0;
						BlueDweebActive = true;
						break;
					case 80:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlueDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlueDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlueDweebDir = 1;
						BlueDweebActive = true;
						break;
					case 83:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlueDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlueDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlueDweebDir = 2;
						BlueDweebActive = true;
						break;
					case 86:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlueDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlueDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlueDweebDir = 3;
						BlueDweebActive = true;
						break;
					case 89:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						YellowDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						YellowDweebYPos = (My * PhoneSystem.SpriteHeight);
						YellowDweebDir = 0;
						YellowDweebActive = true;
						break;
					case 92:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						YellowDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						YellowDweebYPos = (My * PhoneSystem.SpriteHeight);
						YellowDweebDir = 1;
						YellowDweebActive = true;
						break;
					case 95:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						YellowDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						YellowDweebYPos = (My * PhoneSystem.SpriteHeight);
						YellowDweebDir = 2;
						YellowDweebActive = true;
						break;
					case 98:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						YellowDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						YellowDweebYPos = (My * PhoneSystem.SpriteHeight);
						YellowDweebDir = 3;
						YellowDweebActive = true;
						break;
					case 101:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlackDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlackDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlackDweebDir = 0;
						BlackDweebActive = true;
						break;
					case 104:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlackDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlackDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlackDweebDir = 1;
						BlackDweebActive = true;
						break;
					case 107:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlackDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlackDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlackDweebDir = 2;
						BlackDweebActive = true;
						break;
					case 110:
						CytarixData.MapArray[(My << 3) + Mx] = 0;
						BlackDweebXPos = (Mx * PhoneSystem.SpriteWidth);
						BlackDweebYPos = (My * PhoneSystem.SpriteHeight);
						BlackDweebDir = 3;
						BlackDweebActive = true;
						break;
				}
			}
		}
	}

	/**
	 * Moves each active cytarix by PhoneSystem.DweebSpeed pixels, in the order red, green, blue,
	 * yellow, black. Each step bounces at the grid edge, reverses when the cell ahead holds a code
	 * from that colour's blocking set, and reverses and steps back on overlap with another active
	 * cytarix. When the sprite sits exactly on a cell, it also reacts to the tile there. A
	 * direction set here only takes effect on the next call, because the move happens first.
	 */
	public void SpriteControl()
	{
		// Control the motion of the red dweeb
		if(RedDweebActive)
		{
			// Red's blocking set is codes 27 to 47 plus 11, 13, 15, 22, 23 and 24. It leaves out 9
			// and 21, the tile red removes and the cell it warps to, so red passes them while the
			// other colours reverse on them.
			switch (RedDweebDir)
			{
				case 0:
					// Moving up checks the cell the top edge has just entered. For example, with
					// 22 px cells and a step of 2, YPos 44 becomes 42 and row 42 / 22 = 1 is read.
					RedDweebYPos -= PhoneSystem.DweebSpeed;
					// At the top edge the position is clamped and the direction flipped. Unlike
					// the downward edge, there is no break here, so the tile and collision tests
					// still run, on row 0.
					if (RedDweebYPos <= 0)
					{
						RedDweebYPos = 0;
						RedDweebDir = 1;
					}
					Tile = CytarixData.MapArray[((RedDweebYPos / PhoneSystem.SpriteHeight) << 3) + (RedDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						// A blocked cell only flips the direction. The position is not stepped
						// back, and the next call moves the cytarix down again.
						RedDweebDir = 1;
					}
					// Collision tests run after the tile test and only mark -1. Red moves first,
					// so the cytarix after it test against red's already moved position. Cytarix
					// that are beaming up are inactive and SpriteCollision ignores them.
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						RedDweebDir = -1;
					// -1 marks any overlap found above. It resolves to the reverse direction and
					// undoes this call's step, whatever the tile test had chosen.
					if(RedDweebDir == -1)
					{
						RedDweebDir = 1;
						RedDweebYPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 1:
					RedDweebYPos += PhoneSystem.DweebSpeed;
					// Reaching row 7 clamps the position and flips the direction, and the break
					// skips the tile and collision tests for this call. Below that point YPos /
					// height is at most 6, so the row + 1 lookahead stays inside the 64-cell map.
					if (RedDweebYPos >= (PhoneSystem.SpriteHeight * 7))
					{
						RedDweebYPos = (PhoneSystem.SpriteHeight * 7);
						RedDweebDir = 0;
						break;
					}
					// Moving down reads the row below the current one, the row the bottom edge is
					// entering. For example, YPos 46 lies in row 2, so row 3 is read.
					Tile = CytarixData.MapArray[((RedDweebYPos / PhoneSystem.SpriteHeight + 1) << 3) + (RedDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						RedDweebDir = 0;
					}
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						RedDweebDir = -1;
					if(RedDweebDir == -1)
					{
						RedDweebDir = 0;
						RedDweebYPos -= PhoneSystem.DweebSpeed;
					}
					break;
				case 2:
					// Left mirrors up: it reads the column the left edge has entered, and at
					// column 0 the tests still run after the clamp.
					RedDweebXPos -= PhoneSystem.DweebSpeed;
					if (RedDweebXPos <= 0)
					{
						RedDweebXPos = 0;
						RedDweebDir = 3;
					}
					Tile = CytarixData.MapArray[((RedDweebYPos / PhoneSystem.SpriteHeight) << 3) + (RedDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						RedDweebDir = 3;
					}
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						RedDweebDir = -1;
					if(RedDweebDir == -1)
					{
						RedDweebDir = 3;
						RedDweebXPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 3:
					RedDweebXPos += PhoneSystem.DweebSpeed;
					// Right mirrors down: at column 7 the break skips the tests. Otherwise it
					// reads column + 1, which is at most 7.
					if (RedDweebXPos >= (PhoneSystem.SpriteWidth * 7))
					{
						RedDweebXPos = (PhoneSystem.SpriteWidth * 7);
						RedDweebDir = 2;
						break;
					}
					Tile = CytarixData.MapArray[((RedDweebYPos / PhoneSystem.SpriteHeight) << 3) + (RedDweebXPos / PhoneSystem.SpriteWidth + 1)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						RedDweebDir = 2;
					}
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						RedDweebDir = -1;
					if(SpriteCollision(RedDweebXPos, RedDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						RedDweebDir = -1;
					if(RedDweebDir == -1)
					{
						RedDweebDir = 2;
						RedDweebXPos -= PhoneSystem.DweebSpeed;
					}
					break;
			}
			// Tile reactions happen only on calls where both coordinates are exact multiples of
			// the cell size. For example, (44,66) is cell (2,3), index 26, while (46,66) triggers
			// nothing.
			CellX = (RedDweebXPos / PhoneSystem.SpriteWidth);
			CellY = (RedDweebYPos / PhoneSystem.SpriteHeight);
			if ((RedDweebXPos == (CellX * PhoneSystem.SpriteWidth)) && (RedDweebYPos == (CellY * PhoneSystem.SpriteHeight)))
			{
				Tile = CytarixData.MapArray[(CellY << 3) + CellX];
				switch (Tile)
				{
					// Arrow codes 1 to 4 turn the cytarix up, right, down and left respectively.
					// The arrow is then removed, so it turns only the first non-black cytarix that
					// reaches it.
					case 1:
						RedDweebDir = 0;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 2:
						RedDweebDir = 3;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 3:
						RedDweebDir = 1;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 4:
						RedDweebDir = 2;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					// Code 5 is red's beam-up cell: red leaves play here and the tile stays on the
					// map. Green, blue and yellow use 6, 7 and 8, and SwapBases rotates these four
					// codes.
					case 5:
						RedDweebActive = false;
						RedDweebBeamup = true;
						RedDweebFrameCounter = 0;
						CytarixSound.SFX01();
						break;
					// Code 9 is removed only by red; the other colours reverse before entering it.
					case 9:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					// Code 17 moves red onto the cell holding 21. The direction is kept and the 17
					// stays, so red can warp again on a later visit.
					case 17:
						Warp(Tile);
						break;
					// A time bonus adds CytarixCanvas.TimeBonus, is removed, and restarts the
					// message delay so the bonus message shows.
					case 25:
						CytarixCanvas.Time += CytarixCanvas.TimeBonus;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						TimeBonusFlag = true;
						CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;
						CytarixSound.SFX01();
						break;
					// The tile is cleared so it fires only once; SwapBases then rotates every
					// beam-up cell on the map.
					case 26:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						SwapBases();
						break;
				}
			}
		}

		// Control the motion of the green dweeb
		if(GreenDweebActive)
		{
			// Green's blocking set swaps red's 11 and 22 for 9 and 21, so green passes its own
			// removable tile and warp cell. Green moves second, so it tests against red's new
			// position but against blue, yellow and black from the previous call.
			switch (GreenDweebDir)
			{
				case 0:
					GreenDweebYPos -= PhoneSystem.DweebSpeed;
					if (GreenDweebYPos <= 0)
					{
						GreenDweebYPos = 0;
						GreenDweebDir = 1;
					}
					Tile = CytarixData.MapArray[((GreenDweebYPos / PhoneSystem.SpriteHeight) << 3) + (GreenDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 23) || (Tile == 24))
					{
						GreenDweebDir = 1;
					}
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						GreenDweebDir = -1;
					if(GreenDweebDir == -1)
					{
						GreenDweebDir = 1;
						GreenDweebYPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 1:
					GreenDweebYPos += PhoneSystem.DweebSpeed;
					if (GreenDweebYPos >= (PhoneSystem.SpriteHeight * 7))
					{
						GreenDweebYPos = (PhoneSystem.SpriteHeight * 7);
						GreenDweebDir = 0;
						break;
					}
					Tile = CytarixData.MapArray[((GreenDweebYPos / PhoneSystem.SpriteHeight + 1) << 3) + (GreenDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 23) || (Tile == 24))
					{
						GreenDweebDir = 0;
					}
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						GreenDweebDir = -1;
					if(GreenDweebDir == -1)
					{
						GreenDweebDir = 0;
						GreenDweebYPos -= PhoneSystem.DweebSpeed;
					}
					break;
				case 2:
					GreenDweebXPos -= PhoneSystem.DweebSpeed;
					if (GreenDweebXPos <= 0)
					{
						GreenDweebXPos = 0;
						GreenDweebDir = 3;
					}
					Tile = CytarixData.MapArray[((GreenDweebYPos / PhoneSystem.SpriteHeight) << 3) + (GreenDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 23) || (Tile == 24))
					{
						GreenDweebDir = 3;
					}
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						GreenDweebDir = -1;
					if(GreenDweebDir == -1)
					{
						GreenDweebDir = 3;
						GreenDweebXPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 3:
					GreenDweebXPos += PhoneSystem.DweebSpeed;
					if (GreenDweebXPos >= (PhoneSystem.SpriteWidth * 7))
					{
						GreenDweebXPos = (PhoneSystem.SpriteWidth * 7);
						GreenDweebDir = 2;
						break;
					}
					Tile = CytarixData.MapArray[((GreenDweebYPos / PhoneSystem.SpriteHeight) << 3) + (GreenDweebXPos / PhoneSystem.SpriteWidth + 1)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 23) || (Tile == 24))
					{
						GreenDweebDir = 2;
					}
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						GreenDweebDir = -1;
					if(SpriteCollision(GreenDweebXPos, GreenDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						GreenDweebDir = -1;
					if(GreenDweebDir == -1)
					{
						GreenDweebDir = 2;
						GreenDweebXPos -= PhoneSystem.DweebSpeed;
					}
					break;
			}
			CellX = (GreenDweebXPos / PhoneSystem.SpriteWidth);
			CellY = (GreenDweebYPos / PhoneSystem.SpriteHeight);
			if ((GreenDweebXPos == (CellX * PhoneSystem.SpriteWidth)) && (GreenDweebYPos == (CellY * PhoneSystem.SpriteHeight)))
			{
				Tile = CytarixData.MapArray[(CellY << 3) + CellX];
				switch (Tile)
				{
					case 1:
						GreenDweebDir = 0;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 2:
						GreenDweebDir = 3;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 3:
						GreenDweebDir = 1;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 4:
						GreenDweebDir = 2;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					// Green beams up on 6, removes 11, and warps through 18 to the cell holding
					// 22.
					case 6:
						GreenDweebActive = false;
						GreenDweebBeamup = true;
						GreenDweebFrameCounter = 0;
						CytarixSound.SFX01();
						break;
					case 11:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 18:
						Warp(Tile);
						break;
					case 25:
						CytarixCanvas.Time += CytarixCanvas.TimeBonus;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						TimeBonusFlag = true;
						CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;
						CytarixSound.SFX01();
						break;
					case 26:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						SwapBases();
						break;
				}
			}
		}

		// Control the motion of the blue dweeb
		if(BlueDweebActive)
		{
			// Blue blocks on 9, 11, 15, 21, 22, 24 and 27 to 47, and passes its own 13 and 23. Red
			// and green have already moved this call when blue tests against them.
			switch (BlueDweebDir)
			{
				case 0:
					BlueDweebYPos -= PhoneSystem.DweebSpeed;
					if (BlueDweebYPos <= 0)
					{
						BlueDweebYPos = 0;
						BlueDweebDir = 1;
					}
					Tile = CytarixData.MapArray[((BlueDweebYPos / PhoneSystem.SpriteHeight) << 3) + (BlueDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 24))
					{
						BlueDweebDir = 1;
					}
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						BlueDweebDir = -1;
					if(BlueDweebDir == -1)
					{
						BlueDweebDir = 1;
						BlueDweebYPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 1:
					BlueDweebYPos += PhoneSystem.DweebSpeed;
					if (BlueDweebYPos >= (PhoneSystem.SpriteHeight * 7))
					{
						BlueDweebYPos = (PhoneSystem.SpriteHeight * 7);
						BlueDweebDir = 0;
						break;
					}
					Tile = CytarixData.MapArray[((BlueDweebYPos / PhoneSystem.SpriteHeight + 1) << 3) + (BlueDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 24))
					{
						BlueDweebDir = 0;
					}
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						BlueDweebDir = -1;
					if(BlueDweebDir == -1)
					{
						BlueDweebDir = 0;
						BlueDweebYPos -= PhoneSystem.DweebSpeed;
					}
					break;
				case 2:
					BlueDweebXPos -= PhoneSystem.DweebSpeed;
					if (BlueDweebXPos <= 0)
					{
						BlueDweebXPos = 0;
						BlueDweebDir = 3;
					}
					Tile = CytarixData.MapArray[((BlueDweebYPos / PhoneSystem.SpriteHeight) << 3) + (BlueDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 24))
					{
						BlueDweebDir = 3;
					}
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						BlueDweebDir = -1;
					if(BlueDweebDir == -1)
					{
						BlueDweebDir = 3;
						BlueDweebXPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 3:
					BlueDweebXPos += PhoneSystem.DweebSpeed;
					if (BlueDweebXPos >= (PhoneSystem.SpriteWidth * 7))
					{
						BlueDweebXPos = (PhoneSystem.SpriteWidth * 7);
						BlueDweebDir = 2;
						break;
					}
					Tile = CytarixData.MapArray[((BlueDweebYPos / PhoneSystem.SpriteHeight) << 3) + (BlueDweebXPos / PhoneSystem.SpriteWidth + 1)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 24))
					{
						BlueDweebDir = 2;
					}
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlueDweebDir = -1;
					if(SpriteCollision(BlueDweebXPos, BlueDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						BlueDweebDir = -1;
					if(BlueDweebDir == -1)
					{
						BlueDweebDir = 2;
						BlueDweebXPos -= PhoneSystem.DweebSpeed;
					}
					break;
			}
			CellX = (BlueDweebXPos / PhoneSystem.SpriteWidth);
			CellY = (BlueDweebYPos / PhoneSystem.SpriteHeight);
			if ((BlueDweebXPos == (CellX * PhoneSystem.SpriteWidth)) && (BlueDweebYPos == (CellY * PhoneSystem.SpriteHeight)))
			{
				Tile = CytarixData.MapArray[(CellY << 3) + CellX];
				switch (Tile)
				{
					case 1:
						BlueDweebDir = 0;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 2:
						BlueDweebDir = 3;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 3:
						BlueDweebDir = 1;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 4:
						BlueDweebDir = 2;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					// Blue beams up on 7, removes 13, and warps through 19 to the cell holding 23.
					case 7:
						BlueDweebActive = false;
						BlueDweebBeamup = true;
						BlueDweebFrameCounter = 0;
						CytarixSound.SFX01();
						break;
					case 13:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 19:
						Warp(Tile);
						break;
					case 25:
						CytarixCanvas.Time += CytarixCanvas.TimeBonus;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						TimeBonusFlag = true;
						CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;
						CytarixSound.SFX01();
						break;
					case 26:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						SwapBases();
						break;
				}
			}
		}

		// Control the motion of the yellow dweeb
		if(YellowDweebActive)
		{
			// Yellow blocks on 9, 11, 13, 21, 22, 23 and 27 to 47, and passes its own 15 and 24.
			// Only black still holds its previous position when yellow tests collisions.
			switch (YellowDweebDir)
			{
				case 0:
					YellowDweebYPos -= PhoneSystem.DweebSpeed;
					if (YellowDweebYPos <= 0)
					{
						YellowDweebYPos = 0;
						YellowDweebDir = 1;
					}
					Tile = CytarixData.MapArray[((YellowDweebYPos / PhoneSystem.SpriteHeight) << 3) + (YellowDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 21) || (Tile == 22) || (Tile == 23))
					{
						YellowDweebDir = 1;
					}
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						YellowDweebDir = -1;
					if(YellowDweebDir == -1)
					{
						YellowDweebDir = 1;
						YellowDweebYPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 1:
					YellowDweebYPos += PhoneSystem.DweebSpeed;
					if (YellowDweebYPos >= (PhoneSystem.SpriteHeight * 7))
					{
						YellowDweebYPos = (PhoneSystem.SpriteHeight * 7);
						YellowDweebDir = 0;
						break;
					}
					Tile = CytarixData.MapArray[((YellowDweebYPos / PhoneSystem.SpriteHeight + 1) << 3) + (YellowDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 21) || (Tile == 22) || (Tile == 23))
					{
						YellowDweebDir = 0;
					}
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						YellowDweebDir = -1;
					if(YellowDweebDir == -1)
					{
						YellowDweebDir = 0;
						YellowDweebYPos -= PhoneSystem.DweebSpeed;
					}
					break;
				case 2:
					YellowDweebXPos -= PhoneSystem.DweebSpeed;
					if (YellowDweebXPos <= 0)
					{
						YellowDweebXPos = 0;
						YellowDweebDir = 3;
					}
					Tile = CytarixData.MapArray[((YellowDweebYPos / PhoneSystem.SpriteHeight) << 3) + (YellowDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 21) || (Tile == 22) || (Tile == 23))
					{
						YellowDweebDir = 3;
					}
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						YellowDweebDir = -1;
					if(YellowDweebDir == -1)
					{
						YellowDweebDir = 3;
						YellowDweebXPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 3:
					YellowDweebXPos += PhoneSystem.DweebSpeed;
					if (YellowDweebXPos >= (PhoneSystem.SpriteWidth * 7))
					{
						YellowDweebXPos = (PhoneSystem.SpriteWidth * 7);
						YellowDweebDir = 2;
						break;
					}
					Tile = CytarixData.MapArray[((YellowDweebYPos / PhoneSystem.SpriteHeight) << 3) + (YellowDweebXPos / PhoneSystem.SpriteWidth + 1)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 21) || (Tile == 22) || (Tile == 23))
					{
						YellowDweebDir = 2;
					}
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						YellowDweebDir = -1;
					if(SpriteCollision(YellowDweebXPos, YellowDweebYPos, BlackDweebXPos, BlackDweebYPos, BlackDweebActive))
						YellowDweebDir = -1;
					if(YellowDweebDir == -1)
					{
						YellowDweebDir = 2;
						YellowDweebXPos -= PhoneSystem.DweebSpeed;
					}
					break;
			}
			CellX = (YellowDweebXPos / PhoneSystem.SpriteWidth);
			CellY = (YellowDweebYPos / PhoneSystem.SpriteHeight);
			if ((YellowDweebXPos == (CellX * PhoneSystem.SpriteWidth)) && (YellowDweebYPos == (CellY * PhoneSystem.SpriteHeight)))
			{
				Tile = CytarixData.MapArray[(CellY << 3) + CellX];
				switch (Tile)
				{
					case 1:
						YellowDweebDir = 0;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 2:
						YellowDweebDir = 3;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 3:
						YellowDweebDir = 1;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 4:
						YellowDweebDir = 2;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					// Yellow beams up on 8, removes 15, and warps through 20 to the cell holding
					// 24.
					case 8:
						YellowDweebActive = false;
						YellowDweebBeamup = true;
						YellowDweebFrameCounter = 0;
						CytarixSound.SFX01();
						break;
					case 15:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						break;
					case 20:
						Warp(Tile);
						break;
					case 25:
						CytarixCanvas.Time += CytarixCanvas.TimeBonus;
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						TimeBonusFlag = true;
						CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;
						CytarixSound.SFX01();
						break;
					case 26:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						SwapBases();
						break;
				}
			}
		}

		// Control the motion of the black dweeb
		if(BlackDweebActive)
		{
			// Black blocks on every colour's removable and warp cells, 9, 11, 13, 15 and 21 to 24,
			// as well as 27 to 47. It moves last, so it tests against everyone's new positions. No
			// tile clears BlackDweebActive, so black keeps moving until the next setup.
			switch (BlackDweebDir)
			{
				case 0:
					BlackDweebYPos -= PhoneSystem.DweebSpeed;
					if (BlackDweebYPos <= 0)
					{
						BlackDweebYPos = 0;
						BlackDweebDir = 1;
					}
					Tile = CytarixData.MapArray[((BlackDweebYPos / PhoneSystem.SpriteHeight) << 3) + (BlackDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						BlackDweebDir = 1;
					}
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlackDweebDir = -1;
					if(BlackDweebDir == -1)
					{
						BlackDweebDir = 1;
						BlackDweebYPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 1:
					BlackDweebYPos += PhoneSystem.DweebSpeed;
					if (BlackDweebYPos >= (PhoneSystem.SpriteHeight * 7))
					{
						BlackDweebYPos = (PhoneSystem.SpriteHeight * 7);
						BlackDweebDir = 0;
						break;
					}
					Tile = CytarixData.MapArray[((BlackDweebYPos / PhoneSystem.SpriteHeight + 1) << 3) + (BlackDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						BlackDweebDir = 0;
					}
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlackDweebDir = -1;
					if(BlackDweebDir == -1)
					{
						BlackDweebDir = 0;
						BlackDweebYPos -= PhoneSystem.DweebSpeed;
					}
					break;
				case 2:
					BlackDweebXPos -= PhoneSystem.DweebSpeed;
					if (BlackDweebXPos <= 0)
					{
						BlackDweebXPos = 0;
						BlackDweebDir = 3;
					}
					Tile = CytarixData.MapArray[((BlackDweebYPos / PhoneSystem.SpriteHeight) << 3) + (BlackDweebXPos / PhoneSystem.SpriteWidth)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						BlackDweebDir = 3;
					}
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlackDweebDir = -1;
					if(BlackDweebDir == -1)
					{
						BlackDweebDir = 3;
						BlackDweebXPos += PhoneSystem.DweebSpeed;
					}
					break;
				case 3:
					BlackDweebXPos += PhoneSystem.DweebSpeed;
					if (BlackDweebXPos >= (PhoneSystem.SpriteWidth * 7))
					{
						BlackDweebXPos = (PhoneSystem.SpriteWidth * 7);
						BlackDweebDir = 2;
						break;
					}
					Tile = CytarixData.MapArray[((BlackDweebYPos / PhoneSystem.SpriteHeight) << 3) + (BlackDweebXPos / PhoneSystem.SpriteWidth + 1)];
					if (((Tile >= 27) && (Tile <= 47)) || (Tile == 9) || (Tile == 11) || (Tile == 13) || (Tile == 15) || (Tile == 21) || (Tile == 22) || (Tile == 23) || (Tile == 24))
					{
						BlackDweebDir = 2;
					}
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, RedDweebXPos, RedDweebYPos, RedDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, GreenDweebXPos, GreenDweebYPos, GreenDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, BlueDweebXPos, BlueDweebYPos, BlueDweebActive))
						BlackDweebDir = -1;
					if(SpriteCollision(BlackDweebXPos, BlackDweebYPos, YellowDweebXPos, YellowDweebYPos, YellowDweebActive))
						BlackDweebDir = -1;
					if(BlackDweebDir == -1)
					{
						BlackDweebDir = 2;
						BlackDweebXPos -= PhoneSystem.DweebSpeed;
					}
					break;
			}
			CellX = (BlackDweebXPos / PhoneSystem.SpriteWidth);
			CellY = (BlackDweebYPos / PhoneSystem.SpriteHeight);
			if ((BlackDweebXPos == (CellX * PhoneSystem.SpriteWidth)) && (BlackDweebYPos == (CellY * PhoneSystem.SpriteHeight)))
			{
				Tile = CytarixData.MapArray[(CellY << 3) + CellX];
				switch (Tile)
				{
					// The black dweeb rotates arrows instead of removing them
					case 1:
						BlackDweebDir = 0;
						// The code is incremented with a wrap from 4 to 1, which turns the arrow a
						// quarter turn clockwise for the next cytarix. For example, a 4 sends
						// black left and becomes 1, which points up.
						CytarixData.MapArray[(CellY << 3) + CellX]++;
						if (CytarixData.MapArray[(CellY << 3) + CellX] > 4)
						{
							CytarixData.MapArray[(CellY << 3) + CellX] = 1;
						}
						break;
					case 2:
						BlackDweebDir = 3;
						CytarixData.MapArray[(CellY << 3) + CellX]++;
						if (CytarixData.MapArray[(CellY << 3) + CellX] > 4)
						{
							CytarixData.MapArray[(CellY << 3) + CellX] = 1;
						}
						break;
					case 3:
						BlackDweebDir = 1;
						CytarixData.MapArray[(CellY << 3) + CellX]++;
						if (CytarixData.MapArray[(CellY << 3) + CellX] > 4)
						{
							CytarixData.MapArray[(CellY << 3) + CellX] = 1;
						}
						break;
					case 4:
						BlackDweebDir = 2;
						CytarixData.MapArray[(CellY << 3) + CellX]++;
						if (CytarixData.MapArray[(CellY << 3) + CellX] > 4)
						{
							CytarixData.MapArray[(CellY << 3) + CellX] = 1;
						}
						break;
					// Black removes a time bonus without adding time or setting TimeBonusFlag, and
					// plays SFX02 instead of SFX01.
					case 25:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						CytarixSound.SFX02();
						break;
					// Black can also set off the beam-up swap, the same as the other colours.
					case 26:
						CytarixData.MapArray[(CellY << 3) + CellX] = 0;
						SwapBases();
						break;
				}
			}
		}
	}

	/**
	 * Moves one cytarix to the cell holding its destination code: 17 sends red to 21, 18 sends
	 * green to 22, 19 sends blue to 23 and 20 sends yellow to 24. The whole map is scanned and
	 * each match overwrites the position, so with several destination cells the last one in
	 * row-major order wins, and with none the cytarix stays put. Direction is unchanged, and the
	 * sound plays in every case.
	 */
	public void Warp(int warpType)
	{
		for (int MapPosY = 0; MapPosY < 8; MapPosY++)
		{
			for (int MapPosX = 0; MapPosX < 8; MapPosX++)
			{
				Tile = CytarixData.MapArray[(MapPosY * 8) + MapPosX];
				if((warpType == 17) && (Tile == 21))
				{
					RedDweebXPos = (MapPosX * PhoneSystem.SpriteWidth);
					RedDweebYPos = (MapPosY * PhoneSystem.SpriteHeight);
				}
				if((warpType == 18) && (Tile == 22))
				{
					GreenDweebXPos = (MapPosX * PhoneSystem.SpriteWidth);
					GreenDweebYPos = (MapPosY * PhoneSystem.SpriteHeight);
				}
				if((warpType == 19) && (Tile == 23))
				{
					BlueDweebXPos = (MapPosX * PhoneSystem.SpriteWidth);
					BlueDweebYPos = (MapPosY * PhoneSystem.SpriteHeight);
				}
				if((warpType == 20) && (Tile == 24))
				{
					YellowDweebXPos = (MapPosX * PhoneSystem.SpriteWidth);
					YellowDweebYPos = (MapPosY * PhoneSystem.SpriteHeight);
				}
			}
		}
		CytarixSound.SFX01();
	}

	/**
	 * Rotates the beam-up codes across the whole map in one pass: 5 becomes 6, 6 becomes 7, 7
	 * becomes 8 and 8 becomes 5. For example, red's 5 becomes green's 6 and yellow's 8 becomes
	 * red's 5. Each cell is read once and written back once, so no cell is rotated twice, and
	 * every other code is written back unchanged.
	 */
	public void SwapBases()
	{
		for (int MapPosY = 0; MapPosY < 8; MapPosY++)
		{
			for (int MapPosX = 0; MapPosX < 8; MapPosX++)
			{
				Tile = CytarixData.MapArray[(MapPosY * 8) + MapPosX];
				switch (Tile)
				{
					case 5:
						Tile = 6;
						break;
					case 6:
						Tile = 7;
						break;
					case 7:
						Tile = 8;
						break;
					case 8:
						Tile = 5;
						break;
				}
				CytarixData.MapArray[(MapPosY * 8) + MapPosX] = Tile;
			}
		}
		CytarixSound.SFX01();
	}

	/**
	 * Tests two cell-sized boxes, with top-left corners (x1,y1) and (x2,y2), for overlap. A second
	 * sprite that is not active never collides. The comparisons are strict, so boxes that only
	 * share an edge do not count: with 22 px cells, x1 0 and x2 22 give Rect1Right 22, which is
	 * not greater than Rect2Left 22, so the result is false.
	 */
	public boolean SpriteCollision(int x1, int y1, int x2, int y2, boolean active)
	{
		if(active)
		{
			Rect1Top = y1;
			Rect1Bottom = (y1 + PhoneSystem.SpriteHeight);
			Rect1Left = x1;
			Rect1Right = (x1 + PhoneSystem.SpriteWidth);

			Rect2Top = y2;
			Rect2Bottom = (y2 + PhoneSystem.SpriteHeight);
			Rect2Left = x2;
			Rect2Right = (x2 + PhoneSystem.SpriteWidth);

			if (Rect1Top < Rect2Bottom && Rect1Bottom > Rect2Top &&
				Rect1Right > Rect2Left && Rect1Left < Rect2Right )
				return true;

			return false;
		}
		return false;
	}

	/**
	 * Sets each dweeb's frame base from its direction: three frames per direction, bases 3 apart.
	 * These bases equal the entry tile codes in SetupCytarix. Beam-up uses base 48 for every
	 * colour.
	 */
	public static void SpriteAnimation()
	{
		// Animate the cytarix when alive or beaming up
		if(RedDweebActive)						// When the RedDweeb is in an active state, set up
		{										// the correct FrameBase depending on the direction
			switch (RedDweebDir)
			{
				case 0:
					RedDweebFrameBase = 53;
					break;
				case 1:
					RedDweebFrameBase = 56;
					break;
				case 2:
					RedDweebFrameBase = 59;
					break;
				case 3:
					RedDweebFrameBase = 62;
					break;
			}
			// The frame counter moves only on ticks where DweebAnimSpeed has passed AnimSpeed. The
			// reset after 3 keeps it inside the four-entry walking sequence.
			if (DweebAnimSpeed > PhoneSystem.AnimSpeed)				// Adjust the animation speed
				RedDweebFrameCounter++;
			if (RedDweebFrameCounter > 3)		// Check if the animation frame counter is to
				RedDweebFrameCounter = 0;		// be reset
			RedDweebFrame = DweebFrameSequence[RedDweebFrameCounter];
		}
		// Beam-up advances on every call, with no speed gate, starting from the 0 that
		// SpriteControl set. Counters 1 to 7 show frames 49, 50, 51, 50, 49, 48 and 0, and on the
		// eighth call the flag is cleared so draw stops showing the cytarix.
		if(RedDweebBeamup)
		{
			RedDweebFrameBase = 48;
			RedDweebFrameCounter++;
			if (RedDweebFrameCounter > 7)
			{
				RedDweebFrameCounter = 0;
				RedDweebBeamup = false;
			}
			RedDweebFrame = DweebBeamupSequence[RedDweebFrameCounter];
		}

		if(GreenDweebActive)
		{
			switch (GreenDweebDir)
			{
				case 0:
					GreenDweebFrameBase = 65;
					break;
				case 1:
					GreenDweebFrameBase = 68;
					break;
				case 2:
					GreenDweebFrameBase = 71;
					break;
				case 3:
					GreenDweebFrameBase = 74;
					break;
			}
			if (DweebAnimSpeed > PhoneSystem.AnimSpeed)
				GreenDweebFrameCounter++;
			if (GreenDweebFrameCounter > 3)
				GreenDweebFrameCounter = 0;
			GreenDweebFrame = DweebFrameSequence[GreenDweebFrameCounter];
		}
		if(GreenDweebBeamup)
		{
			GreenDweebFrameBase = 48;
			GreenDweebFrameCounter++;
			if (GreenDweebFrameCounter > 7)
			{
				GreenDweebFrameCounter = 0;
				GreenDweebBeamup = false;
			}
			GreenDweebFrame = DweebBeamupSequence[GreenDweebFrameCounter];
		}

		if(BlueDweebActive)
		{
			switch (BlueDweebDir)
			{
				case 0:
					BlueDweebFrameBase = 77;
					break;
				case 1:
					BlueDweebFrameBase = 80;
					break;
				case 2:
					BlueDweebFrameBase = 83;
					break;
				case 3:
					BlueDweebFrameBase = 86;
					break;
			}
			if (DweebAnimSpeed > PhoneSystem.AnimSpeed)
				BlueDweebFrameCounter++;
			if (BlueDweebFrameCounter > 3)
				BlueDweebFrameCounter = 0;
			BlueDweebFrame = DweebFrameSequence[BlueDweebFrameCounter];
		}
		if(BlueDweebBeamup)
		{
			BlueDweebFrameBase = 48;
			BlueDweebFrameCounter++;
			if (BlueDweebFrameCounter > 7)
			{
				BlueDweebFrameCounter = 0;
				BlueDweebBeamup = false;
			}
			BlueDweebFrame = DweebBeamupSequence[BlueDweebFrameCounter];
		}

		if(YellowDweebActive)
		{
			switch (YellowDweebDir)
			{
				case 0:
					YellowDweebFrameBase = 89;
					break;
				case 1:
					YellowDweebFrameBase = 92;
					break;
				case 2:
					YellowDweebFrameBase = 95;
					break;
				case 3:
					YellowDweebFrameBase = 98;
					break;
			}
			if (DweebAnimSpeed > PhoneSystem.AnimSpeed)
				YellowDweebFrameCounter++;
			if (YellowDweebFrameCounter > 3)
				YellowDweebFrameCounter = 0;
			YellowDweebFrame = DweebFrameSequence[YellowDweebFrameCounter];
		}
		if(YellowDweebBeamup)
		{
			YellowDweebFrameBase = 48;
			YellowDweebFrameCounter++;
			if (YellowDweebFrameCounter > 7)
			{
				YellowDweebFrameCounter = 0;
				YellowDweebBeamup = false;
			}
			YellowDweebFrame = DweebBeamupSequence[YellowDweebFrameCounter];
		}

		if(BlackDweebActive)
		{
			switch (BlackDweebDir)
			{
				case 0:
					BlackDweebFrameBase = 101;
					break;
				case 1:
					BlackDweebFrameBase = 104;
					break;
				case 2:
					BlackDweebFrameBase = 107;
					break;
				case 3:
					BlackDweebFrameBase = 110;
					break;
			}
			if (DweebAnimSpeed > PhoneSystem.AnimSpeed)
				BlackDweebFrameCounter++;
			if (BlackDweebFrameCounter > 3)
				BlackDweebFrameCounter = 0;
			BlackDweebFrame = DweebFrameSequence[BlackDweebFrameCounter];
		}

		// The reset and increment come after all colours, so every colour sees the same tick. For
		// example, with AnimSpeed 2 the counter runs 0, 1, 2, 3, 1, 2, 3, and frames advance on
		// each 3, which is once per three calls after the first.
		if (DweebAnimSpeed > PhoneSystem.AnimSpeed)					// Adjust the animation speed
			DweebAnimSpeed = 0;
		DweebAnimSpeed++;
	}

	/**
	 * Draw order is tiles, then cytarix, then cursor, so later items cover earlier ones. Black is
	 * drawn only while active because it has no beam-up state. On return the clip is still the
	 * cursor cell.
	 */
	public void draw(Graphics g)
	{
		// If playing the game
		if(CytarixCanvas.GameState == 1)
		{
			// Draw the Tiles
			for (int MapPosY = 0; MapPosY < 8; MapPosY++)
			{
				// Code 0 is empty and skipped, so cleared entry cells and removed tiles draw
				// nothing.
				for (int MapPosX = 0; MapPosX < 8; MapPosX++)
				{
					// If map tile is not a blank tile, draw it
					if(CytarixData.MapArray[(MapPosY * 8) + MapPosX] != 0)
					{
						DrawTile(g, MapPosX, MapPosY, CytarixData.MapArray[(MapPosY * 8) + MapPosX]);

					}
				}
			}

			// Draw the Cytarix
			if(RedDweebActive || RedDweebBeamup)
			{
				// Each sprite is clipped to its own cell and the strip is shifted left by its
				// frame number of cells, so only that frame shows. A beam-up keeps drawing until
				// SpriteAnimation clears its flag.
				g.setClip(RedDweebXPos, RedDweebYPos, PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
				g.drawImage(Sprites, RedDweebXPos - ((RedDweebFrameBase + RedDweebFrame) * PhoneSystem.SpriteWidth), RedDweebYPos, Graphics.TOP | Graphics.LEFT);
			}
			if(GreenDweebActive || GreenDweebBeamup)
			{
				g.setClip(GreenDweebXPos, GreenDweebYPos, PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
				g.drawImage(Sprites, GreenDweebXPos - ((GreenDweebFrameBase + GreenDweebFrame) * PhoneSystem.SpriteWidth), GreenDweebYPos, Graphics.TOP | Graphics.LEFT);
			}
			if(BlueDweebActive || BlueDweebBeamup)
			{
				g.setClip(BlueDweebXPos, BlueDweebYPos, PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
				g.drawImage(Sprites, BlueDweebXPos - ((BlueDweebFrameBase + BlueDweebFrame) * PhoneSystem.SpriteWidth), BlueDweebYPos, Graphics.TOP | Graphics.LEFT);
			}
			if(YellowDweebActive || YellowDweebBeamup)
			{
				g.setClip(YellowDweebXPos, YellowDweebYPos, PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
				g.drawImage(Sprites, YellowDweebXPos - ((YellowDweebFrameBase + YellowDweebFrame) * PhoneSystem.SpriteWidth), YellowDweebYPos, Graphics.TOP | Graphics.LEFT);
			}
			if(BlackDweebActive)
			{
				g.setClip(BlackDweebXPos, BlackDweebYPos, PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
				g.drawImage(Sprites, BlackDweebXPos - ((BlackDweebFrameBase + BlackDweebFrame) * PhoneSystem.SpriteWidth), BlackDweebYPos, Graphics.TOP | Graphics.LEFT);
			}

			// Draw Cursor
			g.setClip(CursorXPos, CursorYPos, PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
			// CursorFrame picks a strip frame the same way. For example, frame 52 with 22 px cells
			// places the strip's left edge at CursorXPos - 1144.
			g.drawImage(Sprites, CursorXPos - (CursorFrame * PhoneSystem.SpriteWidth), CursorYPos, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws strip frame Tile into grid cell (TileX, TileY). The clip limits drawing to that cell,
	 * and the strip is placed Tile cells to the left. For example, code 26 at cell (1,2) with 22
	 * px cells clips to (22,44,22,22) and draws the strip at x 22 - 572 = -550, so strip pixels
	 * 572 to 593 land in the cell.
	 */
	public void DrawTile(Graphics g, int TileX, int TileY, int Tile)
	{
		g.setClip((TileX * PhoneSystem.SpriteWidth), (TileY * PhoneSystem.SpriteHeight), PhoneSystem.SpriteWidth, PhoneSystem.SpriteHeight);
		g.drawImage(Sprites, (TileX * PhoneSystem.SpriteWidth) - (Tile * PhoneSystem.SpriteWidth), (TileY * PhoneSystem.SpriteHeight), Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Past level 24 this only flags completion and restarts the message delay. The old map and
	 * cytarix stay, and the next InitLevel goes back to StartLevel. Otherwise it sets up the new
	 * level and runs SpriteAnimation once, so frame bases match the new directions before the
	 * first draw. NewLevelFlag is set even when InitLevel skipped setup because GameState was not
	 * 1.
	 */
	public static void NextLevel() {
		CytarixCanvas.Level++;
		if (CytarixCanvas.Level > 24)
		{
			GameCompletedFlag = true;
			CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;
		}
		else
		{
			InitLevel();
			SpriteAnimation();
			NewLevelFlag = true;
			CytarixCanvas.MessageDelay = CytarixCanvas.MessageTime;
		}
	}

}
