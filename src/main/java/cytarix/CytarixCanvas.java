/*
 * Runs a fixed-rate game loop on a Nokia full-screen canvas: a worker thread calls updateState,
 * then asks for a repaint and waits for paint to finish, and paint draws whatever the current
 * state needs. GameState -1 shows a logo, 0 shows the title menu and 1 is play. QuitFlag does two
 * jobs: on entering states -1 and 0 it triggers a one-time background load, and during play it
 * freezes updates and marks a pending or finished quit. Most state is static and shared with
 * CytarixMain, CytarixSound and CytarixData. updateState, renderState and keyPressed are
 * synchronized on the canvas, so they never interleave.
 */
package cytarix;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CytarixCanvas extends FullCanvas implements Runnable {
    
    private final CytarixMIDlet midlet;
    /**
     * run compares its own thread with this field on every frame, and volatile lets it see the
     * null written by Stop.
     */
    private volatile Thread thread = null;
    /**
     * Frame length in milliseconds. Shorter frames wait out the rest, so the loop runs at most
     * about ten times a second.
     */
    private static final int FrameTime = 100;  // frame interval
    /**
     * keyPressed ignores every key until the constructor sets this.
     */
    private static boolean ready = false;
    
    // Skips the level-complete check on the first game update.
    public static boolean SkipOnlyOnce = true;
        
    /**
     * Selected title row: 0 Start, 1 Continue, 2 Quit. It also sets the highlight box offset at 14
     * pixels per row.
     */
    private int menuIndex = 0;  // game state variables  
    private int menuCount = 3;
    /**
     * Counts update frames on the logo screen. At 35 frames of 100 ms, the logo stays for about
     * 3.5 seconds.
     */
    private int logoTicks = 0;
    private static int menuX, menuY;
    /**
     * -1 logo, 0 title menu, 1 playing.
     */
    public static int GameState = -1;
    public static int StartLevel = 1;
    public static int Level = StartLevel;  // level number
    /**
     * renderState counts paints in Timer and takes one from Time on every 8th paint. At one paint
     * per 100 ms frame, each unit of Time lasts about 800 ms.
     */
    private static int TimerPeriod = 8;
    public static int Time = 0;         // time remaining
    public static int TimeBonus = 20;   // time bonus
    public static int Timer = 0;
    /**
     * Each DrawTimedMessage call takes one from MessageDelay, so a lone message lasts 35 paints.
     * Messages drawn in the same paint share and drain the same counter.
     */
    public static int MessageTime = 35;
    public static int MessageDelay = MessageTime;
    public static boolean PauseFlag = false;
    /**
     * Starts true so the first update in state -1 loads the logo image.
     */
    public static boolean QuitFlag = true;
    /**
     * Set while a quit confirmation is pending, or after Time Up or Game Completed. The next right
     * soft key then returns to the title.
     */
    public static boolean QuitAgainFlag = false;
    public CytarixMain Game = null;              // game engine
    
    public static long LastTime = 0L;
    public static long Fps = 0L;
    public static long FrameCount = 0L;
    
    /**
     * Index of the cursor's cell in CytarixData.MapArray, computed as row times 8 plus column.
     */
    public int MapArrayPos;
    public static Font CurrentFont;
    
    public CytarixCanvas(CytarixMIDlet parent) {
        super();
        midlet = parent;
        ready = true;
    }
    
    synchronized void Start() {  // Start and stop Canvas
        thread = new Thread(this);
        thread.start();
        // Game is built after the thread starts. Only the play branches use it, and those run once
        // GameState is 1.
        Game = new CytarixMain();
    }
    
    /**
     * Nulling thread makes run() leave its loop after the current frame. The font and music are
     * dropped with it; the images stay, so a later Start() draws the same screen again.
     */
    synchronized void Stop() {
        Game = null;
        thread = null;
        CurrentFont = null;
        CytarixSound.Music = null;
    }
    
    public void run() {
        long timeTaken;
        long startTime;
        // Captured once, so the loop ends as soon as Stop or another Start replaces the field.
        Thread currentThread = Thread.currentThread();
        try {
            while (currentThread == thread) {   // game loop
                startTime = System.currentTimeMillis();
                // Updates stop while paused, but repaints go on, so the Pause and Quit labels
                // still appear.
                if (!PauseFlag)
                    updateState();         // logical updates
                // While the canvas is hidden, nothing is painted, so the Timer countdown in
                // renderState does not advance.
                if (isShown()) {
                    repaint(0, 0, PhoneSystem.ScreenWidth, PhoneSystem.ScreenHeight);  // request redraw
                    // Blocks until paint returns, so each frame's render finishes before the next
                    // update.
                    serviceRepaints();        // wait for the paint to finish
                }
                
                timeTaken = System.currentTimeMillis() - startTime;
         
                // Example: a frame that took 30 ms waits 70 ms. wait releases the canvas monitor,
                // so keyPressed can run during the pause.
                if (timeTaken < FrameTime) {
                    synchronized (this) {
                        wait(FrameTime - timeTaken);
                    }
                } else {
                    // An overrunning frame starts the next one at once after yielding.
                    Thread.yield();
                }
            }
        } catch (InterruptedException ex) {
        }
    }
    
    /**
     * A state machine where exactly one branch runs per frame. The & operators evaluate every
     * operand, which only matters for speed here because they are plain boolean fields.
     */
    private synchronized void updateState() {
        // Entering the logo: load its image once, then clear QuitFlag so the next frames take the
        // counting branch.
        if ((GameState == -1) & (QuitFlag == true)) {
            CytarixMain.Background = null;
            try {         
                // If loading throws IOException, Background stays null.
                CytarixMain.Background = Image.createImage("/XingLogo.png");
            } catch (IOException e) {}                   
            QuitFlag = false;
        } else if ((GameState == -1) & (QuitFlag == false)) {
            logoTicks++;                     // demo ticks
            if (logoTicks >= 35) {
                QuitFlag = true;
                // GameState 0 with QuitFlag true makes the next update load the title image.
                GameState = 0;
            }
        } else if ((GameState == 0) & (QuitFlag == true)) {
            CytarixMain.Background = null;
            try {         
                CytarixMain.Background = Image.createImage("/TitleScreen.png");
            } catch (IOException e) {}                   
            QuitFlag = false;
            CytarixSound.NotePosition = 0;
        } else if ((GameState == 1) & (CytarixMain.NewLevelFlag == false) &      
            (QuitFlag == false) & (CytarixMain.TimeUpFlag == false)) {     
            // The play branch runs only while no level intro, quit or time-up is in progress.
            Game.SpriteControl();
            CytarixMain.SpriteAnimation();
            // The level counts as cleared when all four coloured dweebs are neither active nor
            // beaming up. SkipOnlyOnce holds this check off for one update while it is true.
            if ((!CytarixMain.RedDweebActive) & (!CytarixMain.RedDweebBeamup) &
                (!CytarixMain.GreenDweebActive) & (!CytarixMain.GreenDweebBeamup) &
                (!CytarixMain.BlueDweebActive) & (!CytarixMain.BlueDweebBeamup) &
                (!CytarixMain.YellowDweebActive) & (!CytarixMain.YellowDweebBeamup) & 
                (!SkipOnlyOnce))
                CytarixMain.NextLevel();
            SkipOnlyOnce = false;
            CytarixSound.NotePosition = 0;
        }
    }
    
    public void paint(Graphics g) {
        renderState(g);
    }
    
    /**
     * Draws the background first, then overlays text for the current state.
     */
    private synchronized void renderState(Graphics g) {
        g.setClip(0, 0, PhoneSystem.ScreenWidth, PhoneSystem.ScreenHeight);
        g.drawImage(CytarixMain.Background, 0, 0, Graphics.LEFT
                | Graphics.TOP);
        // The logo screen draws its hint in the small font, then leaves the medium font set.
        if ((GameState == -1) & (QuitFlag == false)) {
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); 
            g.setFont(CurrentFont);
            DrawStringCenter(g, "* Toggles Sound", 88, 195, 0x888888 );
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM); 
            g.setFont(CurrentFont);   
        }
        if ((GameState == 0) & (QuitFlag == false)) {
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM); 
            g.setFont(CurrentFont);   
            // Runs on every title paint, setting the tune and calling PlayMusic each frame.
            CytarixSound.Music = CytarixSound.TitleTune;
            CytarixSound.PlayMusic();
            menuX = 1;
            menuY = 158;
            // Box y is menuY - 2 + menuIndex * 14. For menuIndex 1 that gives 170, two pixels
            // above "Continue" at 172.
            drawMenuBox(g, menuX - 1, menuY - 2 + menuIndex*14, 65, 15);
            g.setColor(0);
            g.drawString("Start", menuX+10, menuY+0, 0);
            g.drawString("Continue", menuX+10, menuY+14, 0);
            g.drawString("Quit", menuX+10, menuY+28, 0);           
        } else if (GameState == 1) {
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); 
            g.setFont(CurrentFont);
            Game.draw(g);
            // Timer counts paints. On the 8th it wraps to 0, and Time drops by one unless the game
            // is completed, a level intro is showing, play is paused or time is up.
            Timer++;
            // Caps the countdown at two digits before it is decremented and drawn.
            if (Time > 99) 
                Time = 99;      
            if (Timer == TimerPeriod) {
                Timer = 0;
                if ((CytarixMain.GameCompletedFlag == false) & (CytarixMain.NewLevelFlag == false) &
                    (PauseFlag == false) & (CytarixMain.TimeUpFlag == false))
                    Time = Time - 1;        
                // Checked only when Timer wraps. Time Up gets a full MessageDelay, and QuitFlag
                // stops the play branch of updateState.
                if (Time <= 0) {
                    Time = 0;
                    CytarixMain.TimeUpFlag = true;
                    MessageDelay = MessageTime;
                    QuitFlag = true;
                    PauseFlag = false;
                }
            }
            DrawTime(g);
            // Completion overrides time-up and sets QuitFlag, which freezes play updates.
            if (CytarixMain.GameCompletedFlag == true) {
                CytarixMain.TimeUpFlag = false;
                QuitFlag = true;
                PauseFlag = false;
            }            
            // The level title shows until MessageDelay runs out. Clearing NewLevelFlag then
            // unblocks updates, cursor input and soft keys.
            if ((CytarixMain.NewLevelFlag == true) & (MessageDelay > 0)) {
                switch (Level) {
                    case  1: DrawTimedMessage(g, "Mushroom Garden"); break;
                    case  2: DrawTimedMessage(g, "Two Cytarix"); break;
                    case  3: DrawTimedMessage(g, "Three Cytarix"); break;
                    case  4: DrawTimedMessage(g, "Lotsa Cytarix"); break;
                    case  5: DrawTimedMessage(g, "Swap Around"); break;
                    case  6: DrawTimedMessage(g, "Great Wall"); break;
                    case  7: DrawTimedMessage(g, "Teleporters!"); break;
                    case  8: DrawTimedMessage(g, "Brain Drain"); break;
                    case  9: DrawTimedMessage(g, "Honeycomb Hive"); break;
                    case 10: DrawTimedMessage(g, "Good Luck!"); break;
                    case 11: DrawTimedMessage(g, "Puzzler"); break;
                    case 12: DrawTimedMessage(g, "Break Thru"); break;
                    case 13: DrawTimedMessage(g, "The Hive"); break;
                    case 14: DrawTimedMessage(g, "Which Way?"); break;
                    case 15: DrawTimedMessage(g, "Trapped"); break;
                    case 16: DrawTimedMessage(g, "Big Corner"); break;
                    case 17: DrawTimedMessage(g, "Ice Breaker"); break;
                    case 18: DrawTimedMessage(g, "Icy Prison"); break;
                    case 19: DrawTimedMessage(g, "Confusion!?"); break;
                    case 20: DrawTimedMessage(g, "Down Maybe?"); break;
                    case 21: DrawTimedMessage(g, "Lonely Dweeb"); break;
                    case 22: DrawTimedMessage(g, "Up To You?"); break;
                    case 23: DrawTimedMessage(g, "Ice Fortress"); break;
                    case 24: DrawTimedMessage(g, "Final Stage!"); break;
                
                }
            } else CytarixMain.NewLevelFlag = false;
            // Time Bonus shares MessageDelay with any level title shown in the same paint.
            if ((CytarixMain.TimeBonusFlag == true) & (CytarixMain.TimeUpFlag == false) &
                (CytarixMain.GameCompletedFlag == false) & (QuitFlag == false) & (MessageDelay > 0))
            {
                DrawTimedMessage(g, "Time Bonus!");
            } else CytarixMain.TimeBonusFlag = false;
            // Time Up and Game Completed set QuitAgainFlag, so a single right soft key then
            // returns to the title.
            if ((CytarixMain.TimeUpFlag == true) & (CytarixMain.GameCompletedFlag == false))
            {
                DrawTimedMessage(g, "Time Up!");
                QuitAgainFlag = true;
            }    
            if ((CytarixMain.GameCompletedFlag == true) & (CytarixMain.TimeUpFlag == false))
            {
                DrawTimedMessage(g, "Game Completed!");
                QuitAgainFlag = true;
            }                
            // Large font for the Pause and Quit labels, then back to the small font for the
            // confirmation prompt.
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE); 
            g.setFont(CurrentFont);    
            if ((CytarixMain.TimeUpFlag == false) & (PauseFlag == true))             
                DrawString(g, "Pause", 2, 185);
            if (QuitFlag == true)
                DrawString(g, "Quit", 149, 185);  
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); 
            g.setFont(CurrentFont);
            // This prompt does not check MessageDelay, so it stays on screen for as long as
            // QuitAgainFlag is set.
            if ((CytarixMain.TimeBonusFlag == false) & (CytarixMain.GameCompletedFlag == false) &
                (CytarixMain.TimeUpFlag == false) & (QuitAgainFlag == true)) {
                DrawTimedMessage(g, "Pause=No Quit=Yes");
            }                
        }
    }
    
    /**
     * Fills the outer colour, then an inner rectangle inset by one pixel, leaving a one-pixel
     * border.
     */
    private static void drawMenuBox(Graphics g, int x, int y, int width,
            int height) { 
        g.setColor(0x0044FF);
        g.fillRect(x, y, width, height);
        g.setColor(0x88AAFF);
        g.fillRect(x + 1, y + 1, width - 2, height - 2);
    }

    /**
     * Counts calls and, once more than 1000 ms have passed since LastTime, publishes the count as
     * Fps and restarts it. The text is drawn twice, one pixel apart, to give a shadow.
     */
    private static void drawFps(Graphics g) {
        if (System.currentTimeMillis() - LastTime > 1000L) {
            LastTime = System.currentTimeMillis();
            Fps = FrameCount;
            FrameCount = 0L;
        } else {
            FrameCount ++;
        }
        g.setColor(0);
        g.drawString("FPS: " + Fps, 0, 2, 0);
        g.setColor(65280);
        g.drawString("FPS: " + Fps, 1, 1, 0);
    }
    
    /**
     * Draws a black copy one pixel left and below, then the white number on top, centred near x
     * 88.
     */
    public static void DrawTime(Graphics g){
        DrawStringCenter(g, Time + "", 87, 2, 0x000000);
        DrawStringCenter(g, Time + "", 88, 1, 0xFFFFFF);
    }
    
    /**
     * Consumes one tick of MessageDelay per call. Callers test the delay themselves before
     * calling.
     */
    public static void DrawTimedMessage(Graphics g, String Data) {
        DrawStringCenter(g, Data, 87, 85, 0x000000);
        DrawStringCenter(g, Data, 88, 84, 0xFFFFFF);
        MessageDelay--;
    }
    
    /**
     * A black shadow goes one pixel left and down, then white text on top. Anchor 0 places x,y at
     * the text's top-left.
     */
    public static void DrawString(Graphics g, String Data, int x, int y) {
        g.setColor(0);
        g.drawString(Data, x - 1, y + 1, 0);
        g.setColor(0xFFFFFF);
        g.drawString(Data, x, y, 0);
    }
    
    /**
     * Resets the clip on every call, so earlier clipping never hides the text.
     */
    public static void DrawStringCenter(Graphics g, String Data, int x, int y, int Colour) {
        g.setColor(Colour);
        g.setClip(0, 0, PhoneSystem.ScreenWidth, PhoneSystem.ScreenHeight);
        g.drawString(Data, x, y, Graphics.TOP|Graphics.HCENTER);
    }
    
    /**
     * Star toggles sound in any state. The same key then still goes through the state-specific
     * handling below.
     */
    public synchronized void keyPressed(int keyCode) {    
        if (ready) { 
            if (keyCode == Canvas.KEY_STAR) {
                CytarixSound.SoundOnOff = !(CytarixSound.SoundOnOff);
                CytarixSound.StopSound();
                CytarixSound.NotePosition = 0; 
            }
            switch (GameState) {
                case 0:
                    if (keyCode == Canvas.KEY_NUM2 || keyCode == -1)   // 2 or up arrow
                    {
                        // Up stops at row 0 and down stops at menuCount - 1, so the selection
                        // never wraps.
                        menuIndex--;
                        if (menuIndex <= 0) {
                            menuIndex = 0;
                        }
                    } else if (keyCode == Canvas.KEY_NUM8 || keyCode == -2)   // 8 or down arrow
                    {
                        menuIndex++;
                        if (menuIndex >= (menuCount - 1)) {
                            menuIndex =  (menuCount - 1);
                        }                           
                    } 
                    // 5, left soft key, right soft key or select key
                    if (keyCode == Canvas.KEY_NUM5 || keyCode == -6 || keyCode == -7 || keyCode == -5) 
                    {
                        CytarixSound.StopSound();
                        switch (menuIndex) {
                            // Start resets Level to StartLevel. Continue below keeps the current
                            // Level and otherwise sets up the same way.
                            case 0:
                                GameState = 1;
                                Level = StartLevel;  
                                CytarixMain.InitLevel();
                                CytarixMain.SpriteAnimation();
                                CytarixMain.NewLevelFlag = true;
                                CytarixMain.GameCompletedFlag = false;
                                PauseFlag = false;
                                QuitFlag = false;
                                MessageDelay = MessageTime;
                                CytarixMain.TimeUpFlag = false; 
                                break; 
                            case 1:
                                GameState = 1;
                                CytarixMain.InitLevel();
                                CytarixMain.SpriteAnimation();
                                CytarixMain.NewLevelFlag = true;
                                CytarixMain.GameCompletedFlag = false;
                                PauseFlag = false;
                                QuitFlag = false;
                                MessageDelay = MessageTime;
                                CytarixMain.TimeUpFlag = false; 
                                break;
                            case 2:
                                // Asks the MIDlet to exit. GameState is left unchanged.
                                midlet.ExitRequested(); // Quit
                                break;  
                            default:            
                                break;
                        }                                  
                    } 
                    break;               
                case 1:
                    // Cursor and tile input work only while play is actually running.
                    if ((PauseFlag == false) & (QuitFlag == false) & 
                        (CytarixMain.GameCompletedFlag == false) & (CytarixMain.TimeUpFlag == false) & 
                        (CytarixMain.NewLevelFlag == false))
                    {
                        if (keyCode == Canvas.KEY_NUM2 || keyCode == -1)          
                        {
                            // The cursor moves one sprite cell per press, clamped to 0..154
                            // pixels. One vertical move and one horizontal move are checked
                            // separately.
                            CytarixMain.CursorYPos -= PhoneSystem.SpriteHeight;   // 2 Up
                            if (CytarixMain.CursorYPos < 0)                                 
                                CytarixMain.CursorYPos = 0;
                        } else if (keyCode == Canvas.KEY_NUM8 || keyCode == -2) 
                        {
                            CytarixMain.CursorYPos += PhoneSystem.SpriteHeight;   // 8 Down
                            if (CytarixMain.CursorYPos > 154)
                                CytarixMain.CursorYPos = 154;
                        } 
                        if (keyCode == Canvas.KEY_NUM4 || keyCode == -3)          
                        {    
                            CytarixMain.CursorXPos -= PhoneSystem.SpriteWidth;   // 4 Left
                            if (CytarixMain.CursorXPos < 0)                                 
                                CytarixMain.CursorXPos = 0;
                        } else if (keyCode == Canvas.KEY_NUM6 || keyCode == -4) 
                        {
                            CytarixMain.CursorXPos += PhoneSystem.SpriteWidth;   // 6 Right
                            if (CytarixMain.CursorXPos > 154)
                                CytarixMain.CursorXPos = 154;
                        }                     
                        // Example: a cursor at x = 2 sprite widths and y = 3 sprite heights gives
                        // 3 * 8 + 2 = 26.
                        MapArrayPos = (CytarixMain.CursorYPos/PhoneSystem.SpriteHeight)*8 +
                                       (CytarixMain.CursorXPos/PhoneSystem.SpriteWidth);   // Convert to array position
                        if (keyCode == Canvas.KEY_NUM5 || keyCode == -5)   // 5 or select key
                        {    
                            // Editable cells hold 0 to 4, and each press steps them: 3 becomes 4,
                            // and 4 becomes 5, which wraps to 0. Any other value stays as it is
                            // and plays SFX02.
                            if ((CytarixData.MapArray[MapArrayPos] >= 0) & 
                                (CytarixData.MapArray[MapArrayPos] <= 4)) {
                                CytarixData.MapArray[MapArrayPos] = 
                                     CytarixData.MapArray[MapArrayPos] + 1;
                                if (CytarixData.MapArray[MapArrayPos] > 4) // cycle back to brick
                                    CytarixData.MapArray[MapArrayPos] = 0;
                            } else CytarixSound.SFX02();
                        } 
                        // 0 sets an editable cell straight back to 0, with the same guard and
                        // sound as select.
                        if (keyCode == Canvas.KEY_NUM0)
                        {    
                            if ((CytarixData.MapArray[MapArrayPos] >= 0) & 
                                (CytarixData.MapArray[MapArrayPos] <= 4)) 
                                    CytarixData.MapArray[MapArrayPos] = 0; // Brick
                           else CytarixSound.SFX02();
                        }                     
                    }
                    // Both soft keys are ignored while a level title is showing.
                    if (CytarixMain.NewLevelFlag == false)
                    {    
                        // Toggles pause outside time-up and completion. Unpausing also clears
                        // QuitFlag and QuitAgainFlag, which cancels a pending quit prompt.
                        if (keyCode == -6)   // left soft key
                        {    
                            if (CytarixMain.NewLevelFlag == false & CytarixMain.TimeUpFlag == false & 
                                CytarixMain.GameCompletedFlag == false)
                            {
                                if (PauseFlag == true) {
                                    PauseFlag = false;
                                    QuitFlag = false;
                                    QuitAgainFlag = false;
                                } else {
                                    PauseFlag = true;
                                }
                            }
                        }  
                        if (keyCode == -7)   // right soft key
                        {    
                            // A second press, or the first press after Time Up or Game Completed,
                            // returns to the title. QuitFlag true makes the next update load the
                            // title image, and break skips the arming step below.
                            if (CytarixMain.NewLevelFlag == false && QuitAgainFlag) {  
                                QuitFlag = true;
                                QuitAgainFlag = false;
                                PauseFlag = false; 
                                GameState = 0; 
                                break;
                            }  
                                                     
                            // The first press arms the quit: pause freezes updates, the Quit label
                            // appears and the confirmation prompt is shown.
                            if (GameState == 1 && keyCode == -7 && 
                                CytarixMain.NewLevelFlag == false)                                                   
                            {    
                                QuitFlag = true;
                                QuitAgainFlag = true;
                                PauseFlag = true;
                            }                    
                        }                              
                    }
                    break;
                default:            
                    break;
            }
        }
    }                 
}
