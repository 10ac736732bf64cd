/*
 * A full-screen canvas that drives the game loop. The constructor starts a thread whose run
 * repaints, waits for that paint to finish, then sleeps, and paint hands each frame's Graphics to
 * the subclass's render. Key events map to six slots of keys: presses set a slot and releases
 * clear only LEFT and RIGHT, so the other slots stay set until render or clearKeys clears them.
 * setScreen sends a screen id to this canvas, the build menu or handleAction, and writeSave stores
 * Game's progress in a record store.
 */
package Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.Game;

/**
 * The game's canvas: it repaints itself every frame, hands each frame to render, and notes the
 * keys pressed in keys until render takes them.
 */
public abstract class Economy
  extends Canvas
  implements Runnable
{
  public static final int KEY_FIRE = 0;
  public static final int KEY_LEFT_SOFT = 1;
  public static final int KEY_RIGHT_SOFT = 2;
  public static final int KEY_STAR = 3;
  public static final int KEY_LEFT = 4;
  public static final int KEY_RIGHT = 5;
  /**
   * The frame period is this pause plus however long render takes, because serviceRepaints blocks
   * until the paint is done.
   */
  private static final int FRAME_MS = 40;
  public static MIDlet midlet;
  public static boolean canContinue = false;
  /**
   * Indexed by the KEY_ constants above.
   */
  public boolean[] keys = new boolean[6];
  public boolean paused = false;
  public int width;
  public int height;
  public int midY;
  /**
   * The id under which setScreen shows this canvas.
   */
  private int screenId;
  
  protected Economy()
  {
    setFullScreenMode(true);
    width = getWidth();
    height = getHeight();
    midY = height / 2;
    // The thread starts inside the superclass constructor, so render can run before a subclass
    // constructor has finished and must cope with fields that are not set yet.
    new Thread(this).start();
  }
  
  public abstract void reset();
  
  public abstract void render(Graphics g);
  
  public abstract void handleAction(int action);
  
  public void run()
  {
    // There is no stop flag, so the loop runs for the life of the app.
    while (true)
    {
      repaint();
      // Waiting here means a new repaint is queued only after the previous one has been painted,
      // which keeps frames from piling up.
      serviceRepaints();
      try
      {
        Thread.sleep(FRAME_MS);
      }
      catch (InterruptedException ex) {}
    }
  }
  
  protected void paint(Graphics g)
  {
    render(g);
  }
  
  protected void keyPressed(int keyCode)
  {
    // Unmapped keys give -1 and are ignored.
    int key = keyFor(keyCode);
    if (key >= 0) {
      keys[key] = true;
    }
  }
  
  /**
   * Only LEFT and RIGHT count while held; the other keys stay set until render takes them.
   */
  protected void keyReleased(int keyCode)
  {
    int key = keyFor(keyCode);
    if ((key == KEY_LEFT) || (key == KEY_RIGHT)) {
      keys[key] = false;
    }
  }
  
  /**
   * -6 and -7 are the soft keys.
   */
  private int keyFor(int keyCode)
  {
    if (keyCode == -6) {
      return KEY_LEFT_SOFT;
    }
    if (keyCode == -7) {
      return KEY_RIGHT_SOFT;
    }
    // Star is checked by its key code before the game actions, so it reaches KEY_STAR even if the
    // device also maps it to a game action.
    if (keyCode == Canvas.KEY_STAR) {
      return KEY_STAR;
    }
    // Any game action other than FIRE, LEFT or RIGHT falls through and gives -1.
    switch (getGameAction(keyCode))
    {
    case Canvas.FIRE: 
      return KEY_FIRE;
    case Canvas.LEFT: 
      return KEY_LEFT;
    case Canvas.RIGHT: 
      return KEY_RIGHT;
    }
    return -1;
  }
  
  public final void clearKeys()
  {
    for (int i = 0; i < keys.length; i++) {
      keys[i] = false;
    }
  }
  
  public final void pause()
  {
    paused = true;
  }
  
  public final void resume()
  {
    paused = false;
  }
  
  public final void setScreenId(int id)
  {
    screenId = id;
  }
  
  /**
   * 0 main menu, 12 build menu, 13 help, and this canvas under its own id.
   */
  public final void setScreen(int id)
  {
    // Any id other than screenId and 12 goes to the subclass's handleAction.
    if (id == screenId) {
      Display.getDisplay(midlet).setCurrent(this);
    } else if (id == 12) {
      Menus.openBuild(this);
    } else {
      handleAction(id);
    }
  }
  
  /**
   * Shows the new level's briefing on the next frame, as the star key does.
   */
  public final void onLevelStarted()
  {
    keys[KEY_STAR] = true;
  }
  
  /**
   * Writes the level reached, the score and the unlocks as the one record of the store.
   */
  public static void writeSave(String name)
  {
    try
    {
      // The record is 12 bytes: level, score and unlocks as three big-endian ints, in that order.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(Game.level);
      out.writeInt(Game.score);
      out.writeInt(Game.unlocks);
      byte[] data = bytes.toByteArray();
      RecordStore store = RecordStore.openRecordStore(name, true);
      // In a new store the first added record takes id 1, so every later save overwrites record 1.
      if (store.getNumRecords() == 0) {
        store.addRecord(data, 0, data.length);
      } else {
        store.setRecord(1, data, 0, data.length);
      }
      store.closeRecordStore();
    }
    catch (Exception ex)
    {
      // Any failure is only printed, and that save is lost.
      ex.printStackTrace();
    }
  }
}
