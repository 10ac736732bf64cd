/*
 * The game starts only once: any later startApp call returns at once, because screen is already
 * set. The canvas is shown and given actions 3 and 8, then pack 0 and the tables load, and action
 * 0 follows.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import Main.Economy;
import Main.MainScreen;

/**
 * The MIDlet: shows the game screen, loads the tables in the order they need each other, then
 * opens the main menu.
 */
public final class Main
  extends MIDlet
{
  public static Economy screen;
  
  protected void startApp()
  {
    if (screen != null) {
      return;
    }
    Economy.midlet = this;
    screen = new MainScreen();
    Display.getDisplay(this).setCurrent(screen);
    screen.handleAction(3);
    screen.handleAction(8);
    try
    {
      Resources.load(0);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Resource types are set up first, because the tables after them build on them.
    ResourceType.init();
    BuildingType.initTypes();
    ScreenLayout.initLayout();
    Task.initTasks();
    Settlement.init();
    screen.handleAction(0);
  }
  
  protected void pauseApp() {}
  
  protected void destroyApp(boolean unconditional) {}
}
