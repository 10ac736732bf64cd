/*
 * Plays one game from New game. It opens the build menu at home, builds the Hall and follows its
 * delivery through a pause and its progress bands. It then checks the menu after completion,
 * scrolls to area 3 and places a Market there.
 */
package unnamed;

import javax.microedition.lcdui.List;

import org.junit.Test;

import Main.Play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Building the hall of level 1 through the build menu, and what it then allows.
 */
public class BuildTest
{
  /**
   * On the game screen FIRE opens the build menu, a List.
   */
  private static void fire()
  {
    Play.press(Play.FIRE);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Play.current() instanceof List; } });
  }

  @Test
  public void hallIsBuiltFromTheStockAndOpensTheOtherAreas()
    throws InterruptedException
  {
    Play.start();
    Play.choose("New game");
    Play.waitShown(Play.screen);
    fire();
    assertArrayEquals(new String[] { "Hall", "Great hall" }, Play.items());
    Play.choose("Hall");
    assertSame(Play.screen, Play.current());
    assertEquals(1, Settlement.count);
    final Settlement hall = Settlement.instances[0];
    assertSame(hall, Game.homeArea.owner);
    assertEquals(Game.homeArea.centerX, hall.owner.screenX);
    // Delivery of resource 1 has started before the pause.
    Play.waitFor(new Play.Condition() { public boolean holds() { return hall.progress[1] > 0; } });
    Play.press(Play.STAR);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Play.screen.paused; } });
    int delivered = hall.progress[1];
    // The sleep spans many frames, so progress would change if any were running.
    Thread.sleep(3500L);
    assertEquals(delivered, hall.progress[1]);
    // While paused nothing is delivered.
    Play.press(Play.FIRE);
    // The icon bands of render: under 33 percent, under 66, under 100, then finished.
    final boolean[] bands = new boolean[3];
    Play.waitFor(new Play.Condition() { public boolean holds() {
      if (hall.progress[1] < hall.type.values[1]) {
        // With a need of 60, progress 25 gives 25 * 3 / 60 = 1, the middle band; the 20 ms polling
        // has to catch each band before done.
        bands[hall.progress[1] * 3 / hall.type.values[1]] = true;
      }
      return hall.done;
    } });
    assertArrayEquals(new boolean[] { true, true, true }, bands);
    // Stock 1 is at most its starting 120, less 60, plus one 10 payment.
    assertTrue(Game.player.economy.stock[1] <= 120 - 60 + 10);

    fire();
    // A finished Hall is no longer offered at home.
    assertArrayEquals(new String[] { "Great hall" }, Play.items());
    Play.back();
    assertEquals(1, Settlement.count);

    // The key is held, not tapped, so the camera keeps moving until area 3 is current.
    Play.display.keyPressed(Play.RIGHT);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Game.currentArea == Game.areas[3]; } });
    Play.display.keyReleased(Play.RIGHT);
    fire();
    assertArrayEquals(new String[] { "Market", "Smithy", "Lumber camp", "Well", "Watchtower", "Inn" }, Play.items());
    Play.choose("Market");
    assertSame(Settlement.instances[1], Game.areas[3].owner);
  }
}
