/*
 * Runs the in-game screen: each render call first reads keys in one of three modes (a level-end
 * message waiting for confirmation, an open message, or normal play), then advances the game by
 * one tick and paints it. startTransition arms the level-end message. The next fire or left-soft
 * press in render then does one of three things: after level 6 it saves and returns to screen 0,
 * after any earlier passed level it loads the next level, and after a failed level it restarts the
 * current one. pendingState of -1 means no transition is waiting.
 */
package Main;

import javax.microedition.lcdui.Graphics;

import unnamed.Game;
import unnamed.Resources;
import unnamed.TextLayout;
import unnamed.ScreenLayout;
import unnamed.Sprites;

public final class MainScreen
  extends Economy
{
  /**
   * -1 means no level-end message is waiting. startTransition sets it to 0, and render puts it
   * back to -1 once the player confirms.
   */
  public static int pendingState = -1;
  private static boolean levelPassed = false;
  /**
   * Graphics from the latest drawScene call, reused when a transition is confirmed inside render.
   */
  private static Graphics screenGraphics;
  private static int textId;
  
  public MainScreen()
  {
    setScreenId(14);
  }
  
  /**
   * Starts a fresh run from level 1 and drops any pause or pending transition.
   */
  public final void reset()
  {
    canContinue = true;
    paused = false;
    pendingState = -1;
    Game.loadLevel(1);
    Game.startLevel();
  }
  
  public final void render(Graphics g)
  {
    if (Game.running)
    {
      // A pending transition takes input first, then an open message; the play keys below are read
      // only while the level is not complete.
      if (pendingState >= 0)
      {
        if ((keys[KEY_FIRE]) || (keys[KEY_LEFT_SOFT]))
        {
          clearKeys();
          keys[KEY_FIRE] = false;
          drawScene(screenGraphics);
          if (levelPassed) {
            // Level 6 ends the run here instead of loading a level 7, so canContinue is cleared
            // before the save is written.
            if (Game.level == 6)
            {
              canContinue = false;
              Economy.writeSave("bobr.save");
              setScreen(0);
              System.gc();
            }
            else
            {
              Game.loadLevel(Game.level + 1);
              Game.startLevel();
              onLevelStarted();
            }
          } else {
            // A failed level restarts through startLevel alone, without calling loadLevel.
            Game.startLevel();
          }
          pendingState = -1;
        }
      }
      else if (Game.messageVisible)
      {
        if ((keys[KEY_FIRE]) || (keys[KEY_LEFT_SOFT]) || (keys[KEY_STAR]))
        {
          clearKeys();
          Game.messageScroll = 0;
          Game.messageVisible = false;
          Game.messageMode = 0;
          if (paused) {
            resume();
          }
        }
      }
      else if (!Game.levelComplete) {
        // Each key branch below clears keys, pauses, paints once and returns before Game.tick, so
        // the game does not advance on that frame.
        if (keys[KEY_RIGHT_SOFT])
        {
          clearKeys();
          pause();
          setScreen(0);
          
          drawScene(g);
          return;
        }
        // Fire opens screen 12 only when the game is not already paused.
        if ((keys[KEY_FIRE]) && (!paused))
        {
          clearKeys();
          pause();
          setScreen(12);
          drawScene(g);
          return;
        }
        if (keys[KEY_LEFT_SOFT])
        {
          clearKeys();
          pause();
          setScreen(13);
          drawScene(g);
          return;
        }
        if (keys[KEY_STAR])
        {
          clearKeys();
          Game.messageScroll = 0;
          Game.messageVisible = true;
          // The briefing text id follows the level: level 3 gives 58 + 3 - 1 = 60. The wrapped
          // text goes into both messageText and briefingText.
          Game.briefingText = (Game.messageText = TextLayout.wrap(58 + Game.level - 1, ScreenLayout.bottomY, Fonts.main));
          
          Game.messageMode = 2;
          // Skips pause() when already paused, so a second pause is never requested.
          if (!paused) {
            pause();
          }
          drawScene(g);
          return;
        }
      }
    }
    // Frames that did not return above reach this point, including those where a message or
    // pending transition is still waiting for a key.
    if (Game.running) {
      Game.tick();
    }
    drawScene(g);
  }
  
  public final void handleAction(int action)
  {
    switch (action)
    {
    case 0: 
      Menus.init(this);
      Menus.open();
      break;
    case 1: 
      break;
    case 2: 
      break;
    case 3: 
      try
      {
        Sprites.load("ch");
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    case 4: 
      break;
    case 5: 
      Menus.openOptions(this);
    case 6: 
      break;
    case 7: 
      break;
    case 8: 
      try
      {
        Resources.load(1);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    case 9: 
      break;
    case 10: 
      break;
    case 11: 
      break;
    case 12: 
      break;
    case 13: 
      Menus.openHelp(this);
    }
  }
  
  public final void drawScene(Graphics g)
  {
    // Stores g so that confirming a transition in render can repaint with it. The backdrop is
    // painted first so the game draws over it.
    screenGraphics = g;
    Backdrop.paint(g);
    
    Game.paint(g);
  }
  
  /**
   * Ignored while a message is already pending, so repeated calls show the end text once. False
   * means the level failed: confirming the message restarts it.
   */
  public static void startTransition(boolean passed)
  {
    if (pendingState == -1)
    {
      levelPassed = passed;
      
      pendingState = 0;
      Game.levelComplete = true;
      // On the last level the end text differs, and canContinue is cleared as soon as the message
      // is armed, before the player confirms.
      if (Game.level == 6) {
        textId = 43;
        canContinue = false;
      } else {
        textId = 40;
      }
      Game.messageScroll = 0;
      // This wrap width adds hudOffsetX to bottomY, unlike the briefing wrap in render, which uses
      // bottomY alone.
      Game.messageText = TextLayout.wrap(textId, ScreenLayout.bottomY + ScreenLayout.hudOffsetX, Fonts.main);
      
      Game.messageVisible = true;
      Game.messageMode = 2;
    }
  }
}
