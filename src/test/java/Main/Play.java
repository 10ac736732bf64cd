/*
 * Runs unnamed.Main in MicroEmulator without a window and gives the tests blocking steps. Each
 * action sends keys or commands and then polls until the display shows its effect, because the
 * game reacts on its own threads. display and screen are set by start and shared by every other
 * helper.
 */
package Main;

import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts the game in a headless MicroEmulator and plays it through its keys and commands.
 */
public final class Play
{
  /**
   * Key codes passed straight to the display's key events; STAR is the character code of the star
   * key.
   */
  public static final int UP = -1;
  public static final int DOWN = -2;
  public static final int LEFT = -3;
  public static final int RIGHT = -4;
  public static final int FIRE = -5;
  public static final int LEFT_SOFT = -6;
  public static final int RIGHT_SOFT = -7;
  public static final int STAR = '*';
  public static DisplayAccess display;
  public static MainScreen screen;

  public abstract static class Condition
  {
    public abstract boolean holds();
  }

  /**
   * Runs the MIDlet as the emulator does and waits for its main menu.
   */
  public static MainScreen start()
  {
    // Starts a 320 by 320 resizable device that loads its MIDlet class through the system class
    // loader.
    Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "320", "320", "unnamed.Main" });
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    // The first List shown is taken as the main menu.
    waitFor(new Condition() { public boolean holds() { return current() instanceof List; } });
    screen = (MainScreen)unnamed.Main.screen;
    return screen;
  }

  public static Displayable current()
  {
    return display.getCurrent();
  }

  public static void press(int keyCode)
  {
    // A tap sends the press and the release at once.
    display.keyPressed(keyCode);
    display.keyReleased(keyCode);
  }

  /**
   * Waits up to 30 s.
   */
  public static void waitFor(Condition condition)
  {
    // Polls every 20 ms. An interrupt only cuts a sleep short, and failing the condition until the
    // deadline ends the test.
    for (long end = System.currentTimeMillis() + 30000L; System.currentTimeMillis() < end; ) {
      if (condition.holds()) {
        return;
      }
      try
      {
        Thread.sleep(20L);
      }
      catch (InterruptedException ex) {}
    }
    fail("timed out");
  }

  /**
   * Waits until the given displayable is the one shown.
   */
  public static void waitShown(final Displayable shown)
  {
    waitFor(new Condition() { public boolean holds() { return current() == shown; } });
  }

  public static String[] items()
  {
    // Throws ClassCastException unless a List is shown.
    List list = (List)current();
    String[] items = new String[list.size()];
    for (int i = 0; i < items.length; i++) {
      items[i] = list.getString(i);
    }
    return items;
  }

  /**
   * Moves to the item of the shown list and selects it with FIRE.
   */
  public static void choose(String item)
  {
    final Displayable list = current();
    moveTo(item);
    press(FIRE);
    // Returns only after the shown screen changes, so an item that keeps the same screen makes the
    // wait fail.
    waitFor(new Condition() { public boolean holds() { return current() != list; } });
  }

  public static void moveTo(String item)
  {
    final List list = (List)current();
    // The item must be in the list.
    int target = java.util.Arrays.asList(items()).indexOf(item);
    while (list.getSelectedIndex() != target)
    {
      final int from = list.getSelectedIndex();
      press(from < target ? DOWN : UP);
      // Each step is awaited before the next press, so the loop never gets ahead of the emulator's
      // key handling.
      waitFor(new Condition() { public boolean holds() { return list.getSelectedIndex() != from; } });
    }
  }

  /**
   * Gives the shown screen's Back command, as its soft key does.
   */
  public static void back()
  {
    final Displayable shown = current();
    try
    {
      // Reads the commands through the emulator's Displayable, which has to declare getCommands
      // returning a Vector.
      Method commands = Displayable.class.getDeclaredMethod("getCommands");
      commands.setAccessible(true);
      Vector all = (Vector)commands.invoke(shown);
      for (int i = 0; i < all.size(); i++) {
        if (((Command)all.elementAt(i)).getCommandType() == Command.BACK) {
          // Every Back command on the screen is fired, not only the first.
          display.commandAction((Command)all.elementAt(i), shown);
        }
      }
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
    waitFor(new Condition() { public boolean holds() { return current() != shown; } });
  }

  /**
   * Leaves the game for the main menu with the right soft key, so nothing ticks until Continue.
   */
  public static void toMenu()
  {
    // Any List counts, so the wait ends as soon as a menu is shown.
    press(RIGHT_SOFT);
    waitFor(new Condition() { public boolean holds() { return current() instanceof List; } });
  }
}
