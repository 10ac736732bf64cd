/*
 * Builds finished buildings straight through Game and Settlement while the game waits in the menu.
 * Each payment is then measured by running frames through Continue until resource 0 changes and
 * returning to the menu.
 */
package unnamed;

import org.junit.Test;

import Main.Play;

import static org.junit.Assert.assertEquals;

/**
 * Finished buildings paying into the stock every 3 s.
 */
public class IncomeTest
{
  /**
   * A finished building of the type in the area, set up while the game waits in the menu.
   */
  static Settlement finished(int typeIndex, int areaIndex)
  {
    Game.currentArea = Game.areas[areaIndex];
    Game.place(BuildingType.TYPES[typeIndex]);
    Settlement site = Game.areas[areaIndex].owner;
    for (int r = 0; r < ResourceType.all.length; r++) {
      // Contributing the full need of every resource finishes the building at once, with no frames
      // run.
      site.contribute(ResourceType.all[r], site.type.values[r]);
    }
    return site;
  }

  /**
   * Waits for the next payment and returns what it added to each resource.
   */
  private static int[] nextPayment()
  {
    // Cloned because the frame thread changes the stock array in place.
    final int[] before = (int[])Game.player.economy.stock.clone();
    Play.choose("Continue");
    final int food = before[0];
    // Assumes each payment changes resource 0, as the hall's income does here.
    Play.waitFor(new Play.Condition() { public boolean holds() { return Game.player.economy.stock[0] != food; } });
    // The frame that pays is still running: the menu opens on the next one.
    Play.toMenu();
    int[] paid = new int[before.length];
    for (int r = 0; r < paid.length; r++) {
      paid[r] = Game.player.economy.stock[r] - before[r];
    }
    return paid;
  }

  @Test
  public void finishedBuildingsPayWithTheSmithyBonusAndTheCoinPoolFirstInMode1()
  {
    Play.start();
    Play.choose("New game");
    Play.waitShown(Play.screen);
    Play.toMenu();
    finished(0, 2);
    // The hall alone pays 10 of resource 1.
    assertEquals(10, nextPayment()[1]);
    finished(3, 3);
    assertEquals(1, Settlement.armorLevel);
    int[] paid = nextPayment();
    assertEquals(10, paid[0]);
    // With armorLevel 1, both buildings pay 12 of resource 1 instead of 10.
    assertEquals(12 + 12, paid[1]);
    assertEquals(10, paid[2]);
    Game.mode = 1;
    assertEquals(0, Settlement.coins);
    paid = nextPayment();
    // In mode 1 the first payment fills coins from 0 to 20 and nothing reaches stock 1; the next
    // takes coins to 30 and 12 reaches the stock.
    assertEquals(20, Settlement.coins);
    assertEquals(0, paid[1]);
    paid = nextPayment();
    assertEquals(30, Settlement.coins);
    assertEquals(12, paid[1]);
  }
}
