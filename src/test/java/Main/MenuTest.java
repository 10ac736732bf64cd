/*
 * Drives the menu flow one step after another in method-name order, each test starting from the
 * screen the one before left. A single game is shared, so the Continue item and the mode set in
 * Options carry into later tests.
 */
package Main;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.Game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start and the main menu, in the order a player meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
  @BeforeClass
  public static void startGame()
  {
    Play.start();
  }

  @Test
  public void a_startShowsMainMenuWithoutContinue()
  {
    assertArrayEquals(new String[] { "New game", "Options", "Help", "Exit" }, Play.items());
  }

  @Test
  public void b_newGameRightSoftAndContinue()
  {
    Play.choose("New game");
    Play.waitShown(Play.screen);
    assertTrue(Game.running);
    assertEquals(1, Game.level);
    // With a game running, the main menu gains Continue as its second item.
    Play.toMenu();
    assertTrue(Play.screen.paused);
    assertArrayEquals(new String[] { "New game", "Continue", "Options", "Help", "Exit" }, Play.items());
    Play.choose("Continue");
    Play.waitShown(Play.screen);
    assertFalse(Play.screen.paused);
    assertEquals(1, Game.level);
  }

  @Test
  public void c_optionsChangeTheModeAndBackKeepsIt()
  {
    Play.toMenu();
    Play.choose("Options");
    ((ChoiceGroup)((Form)Play.current()).get(0)).setSelectedIndex(1, true);
    Play.back();
    assertEquals(1, Game.mode);
    // The first item shows that Back returned to the main menu List.
    assertEquals("New game", Play.items()[0]);
  }

  @Test
  public void d_helpShowsTheHelpText()
  {
    Play.choose("Help");
    String text = ((StringItem)((Form)Play.current()).get(0)).getText();
    assertTrue(text.startsWith("Build up your village"));
    Play.back();
    assertEquals("New game", Play.items()[0]);
  }

  @Test
  public void e_exitEndsTheMidlet()
  {
    // Kept before Exit so the wait can see the emulator replace the running MIDlet.
    final Object midlet = Economy.midlet;
    assertSame(midlet, MIDletBridge.getCurrentMIDlet());
    Play.moveTo("Exit");
    Play.press(Play.FIRE);
    // Passes once another MIDlet, or none, is current; otherwise waitFor fails after 30 s.
    Play.waitFor(new Play.Condition() { public boolean holds() { return MIDletBridge.getCurrentMIDlet() != midlet; } });
  }
}
