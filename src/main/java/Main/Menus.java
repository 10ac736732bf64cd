/*
 * Builds the LCDUI menu screens and answers all of their commands through one shared listener.
 * open shows the main menu directly, while the other menus go through show, which remembers the
 * displayable they replaced and adds Back. Labels come from text pack 0 under the ids below. The
 * main menu keeps its shown order in mainItems, so a selected row maps back to an id. Choices call
 * back into the owner canvas by screen or action id. init must run before any show, because show
 * adds the back command that init creates.
 */
package Main;

import java.util.Vector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import unnamed.BuildingType;
import unnamed.Game;
import unnamed.Resources;

/**
 * The menu screens. Back returns to the screen a menu was opened from, and to the game resumed
 * when that was the owner.
 */
public final class Menus
  implements CommandListener
{
  /**
   * These are text ids in pack 0, and the main-menu ones are also the values commandAction
   * switches on.
   */
  private static final int NEW_GAME = 1;
  private static final int CONTINUE = 2;
  private static final int OPTIONS = 3;
  private static final int HELP = 4;
  private static final int EXIT = 5;
  private static final int BACK = 6;
  private static final int MODE = 7;
  /**
   * The two mode names are ids 8 and 9, one for each value of Game.mode.
   */
  private static final int MODE_NAMES = 8;
  private static final int BUILD = 10;
  private static final int HELP_TEXT = 11;
  private static final int TITLE = 12;
  /**
   * One listener serves every menu, and it has no fields of its own: all menu state is static.
   */
  private static final Menus listener = new Menus();
  private static Economy owner;
  /**
   * Only the most recent show call's screen is kept.
   */
  private static Displayable previous;
  private static Command back;
  private static List mainMenu;
  /**
   * The text id of each item of the main menu, as shown.
   */
  private static int[] mainItems;
  private static Form options;
  private static ChoiceGroup modeChoice;
  private static List buildMenu;
  private static Vector buildTypes;
  
  public static void init(Economy screen)
  {
    owner = screen;
    back = new Command(Resources.text(0, BACK), Command.BACK, 1);
  }
  
  /**
   * Continue is offered only while there is a game to go back to.
   */
  public static void open()
  {
    // For example, with canContinue false, row 1 is OPTIONS rather than CONTINUE.
    mainItems = Economy.canContinue ? new int[] { NEW_GAME, CONTINUE, OPTIONS, HELP, EXIT } : new int[] { NEW_GAME, OPTIONS, HELP, EXIT };
    mainMenu = new List(Resources.text(0, TITLE), List.IMPLICIT);
    for (int i = 0; i < mainItems.length; i++) {
      mainMenu.append(Resources.text(0, mainItems[i]), null);
    }
    mainMenu.setCommandListener(listener);
    Display.getDisplay(Economy.midlet).setCurrent(mainMenu);
  }
  
  public static void openOptions(Economy screen)
  {
    owner = screen;
    options = new Form(Resources.text(0, OPTIONS));
    modeChoice = new ChoiceGroup(Resources.text(0, MODE), ChoiceGroup.EXCLUSIVE, new String[] { Resources.text(0, MODE_NAMES), Resources.text(0, MODE_NAMES + 1) }, null);
    // Game.mode must be 0 or 1, which are the indices of the two choices.
    modeChoice.setSelectedIndex(Game.mode, true);
    options.append(modeChoice);
    show(options);
  }
  
  public static void openHelp(Economy screen)
  {
    owner = screen;
    Form help = new Form(Resources.text(0, HELP));
    help.append(new StringItem(null, Resources.text(0, HELP_TEXT)));
    show(help);
  }
  
  /**
   * Lists the names, from text pack 1, of the buildings allowed in the current area.
   */
  static void openBuild(Economy screen)
  {
    owner = screen;
    buildTypes = Game.placeableTypes();
    buildMenu = new List(Resources.text(0, BUILD), List.IMPLICIT);
    for (int i = 0; i < buildTypes.size(); i++) {
      // List rows are filled in buildTypes order, so a selected index picks the same type in
      // commandAction.
      buildMenu.append(Resources.text(1, ((BuildingType)buildTypes.elementAt(i)).nameId), null);
    }
    show(buildMenu);
  }
  
  private static void show(Displayable screen)
  {
    // This is read before the menu replaces it, so goBack can return there.
    previous = Display.getDisplay(Economy.midlet).getCurrent();
    screen.addCommand(back);
    screen.setCommandListener(listener);
    Display.getDisplay(Economy.midlet).setCurrent(screen);
  }
  
  private static void goBack()
  {
    // Returning to the owner canvas also unpauses it.
    if (previous == owner) {
      owner.resume();
    }
    Display.getDisplay(Economy.midlet).setCurrent(previous);
  }
  
  public void commandAction(Command command, Displayable screen)
  {
    if (command == back)
    {
      // The mode choice is applied only when Back is pressed, because that is the form's only
      // command.
      if (screen == options) {
        Game.mode = modeChoice.getSelectedIndex();
      }
      goBack();
    }
    else if (screen == buildMenu)
    {
      Game.place((BuildingType)buildTypes.elementAt(buildMenu.getSelectedIndex()));
      goBack();
    }
    else if (screen == mainMenu)
    {
      // mainItems turns the selected row into its id, because CONTINUE is left out of the list
      // when there is no game.
      switch (mainItems[mainMenu.getSelectedIndex()])
      {
      case NEW_GAME: 
        owner.reset();
        // Through setScreen, 14 either shows the canvas, if 14 is its screenId, or goes to
        // handleAction.
        owner.setScreen(14);
        break;
      case CONTINUE: 
        owner.resume();
        owner.setScreen(14);
        break;
      case OPTIONS: 
        // Options and help are reached through the owner's handleAction with 5 and 13 rather than
        // opened here.
        owner.handleAction(5);
        break;
      case HELP: 
        owner.handleAction(13);
        break;
      case EXIT: 
        // notifyDestroyed ends the MIDlet without destroyApp being called.
        Economy.midlet.notifyDestroyed();
      }
    }
  }
}
