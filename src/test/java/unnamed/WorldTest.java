/*
 * Plays level 1 from New game on one shared game, in method-name order. It checks areas, villagers
 * and scrolling, the briefing and help screens, an event that drives villagers away, and finally
 * that every level loads. Waits poll game fields the frame thread changes, and state changes made
 * outside frames are done from the menu.
 */
package unnamed;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import Main.Fonts;
import Main.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The world of level 1, played from New game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest
{
  @BeforeClass
  public static void startLevel1()
  {
    Play.start();
    Play.choose("New game");
    Play.waitShown(Play.screen);
  }

  /**
   * Joins lines with single spaces to compare against the raw text.
   */
  private static String joined(String[] lines)
  {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < lines.length; i++) {
      text.append(i == 0 ? "" : " ").append(lines[i]);
    }
    return text.toString();
  }

  /**
   * Holds the key until the camera stops.
   */
  private static void hold(int keyCode)
  {
    // Releases once the camera stays put across one 300 ms interval.
    Play.display.keyPressed(keyCode);
    int last;
    do
    {
      last = Game.cameraX;
      try
      {
        Thread.sleep(300L);
      }
      catch (InterruptedException ex) {}
    } while (Game.cameraX != last);
    Play.display.keyReleased(keyCode);
  }

  @Test
  public void a_levelShowsHomeAndVillagersAndScrollsToItsEnds()
  {
    // Level 1 has 6 areas with home in area 2, and the camera starts there.
    assertEquals(6, Game.areaCount);
    assertSame(Game.areas[2], Game.homeArea);
    assertSame(Game.homeArea, Game.currentArea);
    assertTrue(((Research)Game.zones.elementAt(0)).villagers[0].busy);
    assertEquals(120, Game.player.economy.stock[1]);
    Villager villager = ((Research)Game.zones.elementAt(0)).villagers[0];
    int offsets = 0;
    // Over 64 starts, offsets ORed to 3 show that both bit 0 and bit 1 occur.
    for (int i = 0; i < 64; i++)
    {
      villager.start();
      offsets |= villager.frameOffset;
    }
    assertEquals(3, offsets);
    hold(Play.LEFT);
    assertSame(Game.areas[0], Game.currentArea);
    // The camera clamps so that minX sits at the screen centre; with a width of 320 that is minX -
    // 160.
    assertEquals(Game.minX - Play.screen.width / 2, Game.cameraX);
    hold(Play.RIGHT);
    assertSame(Game.areas[5], Game.currentArea);
    // At the right end, maxX - 1 sits at the centre.
    assertEquals(Game.maxX - 1 - Play.screen.width / 2, Game.cameraX);
  }

  @Test
  public void b_starShowsBriefingThatFireLeftSoftOrStarClose()
  {
    // Each closing key is tried on a fresh briefing.
    int[] closers = { Play.FIRE, Play.LEFT_SOFT, Play.STAR };
    for (int i = 0; i < closers.length; i++)
    {
      Play.press(Play.STAR);
      // The frame sets the text after the flag and pauses last, so the wait is for the pause.
      Play.waitFor(new Play.Condition() { public boolean holds() { return Game.messageVisible && Play.screen.paused; } });
      assertEquals(Resources.text(0, 58), joined(Game.messageText));
      for (int line = 0; line < Game.messageText.length; line++) {
        // Every briefing line fits within bottomY pixels.
        assertTrue(Fonts.main.stringWidth(Game.messageText[line]) <= ScreenLayout.bottomY);
      }
      Play.press(closers[i]);
      Play.waitFor(new Play.Condition() { public boolean holds() { return !Game.messageVisible && !Play.screen.paused; } });
      assertSame(Play.screen, Play.current());
    }
  }

  @Test
  public void c_leftSoftShowsHelpAndBackReturnsToTheGame()
  {
    Play.press(Play.LEFT_SOFT);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Play.current() instanceof Form; } });
    // Help pauses the game until Back.
    assertTrue(Play.screen.paused);
    Play.back();
    assertSame(Play.screen, Play.current());
    assertFalse(Play.screen.paused);
  }

  @Test
  public void d_villagersLeaveWhileTheEventIsActiveAndComeBackAfterTheDelay()
  {
    final Research zone = (Research)Game.zones.elementAt(2);
    // Zone 2 lies in area 4, where the level's event alarm goes off.
    assertSame(Game.areas[4], zone.area);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Game.areas[4].alarmTriggered; } });
    assertEquals(1, Events.activeCount);
    Play.waitFor(new Play.Condition() { public boolean holds() { return !zone.villagers[0].busy; } });
    Play.toMenu();
    // Cleared from the menu so no frame runs between clearing and the check.
    Events.list[0].setActive(false);
    assertFalse(Game.areas[4].alarmTriggered);
    Play.choose("Continue");
    long cleared = System.currentTimeMillis();
    Play.waitFor(new Play.Condition() { public boolean holds() { return zone.villagers[0].busy; } });
    // Villagers come back only more than 1 s after the event is cleared.
    assertTrue(System.currentTimeMillis() - cleared > 1000L);
  }

  @Test
  public void e_everyLevelLoads()
  {
    Play.toMenu();
    // Levels load from the menu without frames, and each has a positive remaining count.
    for (int n = 1; n <= 6; n++)
    {
      Game.loadLevel(n);
      assertEquals(n, Game.level);
      assertTrue(Game.remaining > 0);
    }
    // Level 6 is the last one loaded, so area 22 is its own.
    assertEquals(ScreenLayout.iconMenuA, Game.areas[22].mode);
  }
}
