/*
 * Plays level endings in method-name order on one shared game, building finished buildings
 * directly while in the menu and then resuming. It checks the end texts, the move to level 2, a
 * failed level's restart, and the level 6 ending with its saved record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import Main.Fonts;
import Main.MainScreen;
import Main.Play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Meeting a level's goal: the next level, and after level 6 the save and the main menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelEndTest
{
  @BeforeClass
  public static void startLevel1()
  {
    Play.start();
    Play.choose("New game");
    Play.waitShown(Play.screen);
  }

  /**
   * Waits for the given text, as the frame thread sets the flags before the text.
   */
  private static void waitForText(final String[] text)
  {
    // Compares line by line, so the wrap width used below has to match the game's.
    Play.waitFor(new Play.Condition() { public boolean holds() { return Arrays.equals(text, Game.messageText); } });
  }

  private static void showsEndText(int textId)
  {
    Play.choose("Continue");
    // End texts are wrapped to bottomY + hudOffsetX, while the briefing below uses bottomY alone.
    waitForText(TextLayout.wrap(textId, ScreenLayout.bottomY + ScreenLayout.hudOffsetX, Fonts.main));
    assertEquals(0, MainScreen.pendingState);
    assertEquals(0, Game.remaining);
    Play.press(Play.FIRE);
  }

  @Test
  public void a_level1GoalShowsText40AndFireStartsLevel2WithItsBriefing()
  {
    Play.toMenu();
    // A hall at home and a type 2 building in area 3 meet the level 1 goal.
    IncomeTest.finished(0, 2);
    IncomeTest.finished(2, 3);
    showsEndText(40);
    // The FIRE in showsEndText leads to the level 2 briefing, text 59.
    waitForText(TextLayout.wrap(59, ScreenLayout.bottomY, Fonts.main));
    assertEquals(2, Game.level);
    assertEquals(0, Settlement.count);
    Play.press(Play.FIRE);
    Play.waitFor(new Play.Condition() { public boolean holds() { return !Game.messageVisible; } });
  }

  @Test
  public void b_aFailedLevelRestartsWhenTheMessageIsConfirmed()
  {
    // Calling it with false ends the level as failed without playing it out.
    MainScreen.startTransition(false);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Game.messageVisible; } });
    Play.press(Play.FIRE);
    // After confirmation pendingState is -1, and the level stays 2 rather than advancing.
    Play.waitFor(new Play.Condition() { public boolean holds() { return MainScreen.pendingState == -1; } });
    assertEquals(2, Game.level);
    assertFalse(Game.levelComplete);
    assertSame(Play.screen, Play.current());
  }

  @Test
  public void c_level6MonumentShowsText43AndFireSavesAndOpensTheMenuWithoutContinue()
    throws Exception
  {
    Play.toMenu();
    // Loaded from the menu, so no frame runs before the buildings below are set up.
    Game.loadLevel(6);
    Game.startLevel();
    IncomeTest.finished(1, 3);
    Game.currentArea = Game.areas[22];
    Game.place(BuildingType.TYPES[8]);
    Settlement monument = Game.areas[22].owner;
    // A partial contribution; a frame has to run and set unlocks before the last resource finishes
    // the monument.
    monument.contribute(ResourceType.secondType, 250);
    Play.choose("Continue");
    Play.waitFor(new Play.Condition() { public boolean holds() { return Game.unlocks != 0; } });
    Play.toMenu();
    monument.contribute(ResourceType.thirdType, 100);
    showsEndText(43);
    Play.waitFor(new Play.Condition() { public boolean holds() { return Play.current() != Play.screen; } });
    assertArrayEquals(new String[] { "New game", "Options", "Help", "Exit" }, Play.items());
    // The save holds record 1 with three ints: level 6, a positive value, then exactly bit 12.
    RecordStore store = RecordStore.openRecordStore("bobr.save", false);
    DataInputStream save = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
    assertEquals(6, save.readInt());
    assertTrue(save.readInt() > 0);
    assertEquals(1 << 12, save.readInt());
  }
}
