/*
 * Checks BuildingType.canPlace by setting Game.currentArea and placing or finishing buildings
 * directly, with no frames run. Each test reloads level 1, so placements never carry over.
 */
package unnamed;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import Main.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of BuildingType.canPlace, checked while the game waits in the main menu.
 */
public class PlaceRulesTest
{
  /**
   * Copied once at start and indexed by type number throughout.
   */
  private static final BuildingType[] T = new BuildingType[Constants.BUILDING_TYPE_COUNT];

  @BeforeClass
  public static void start()
  {
    Play.start();
    System.arraycopy(BuildingType.TYPES, 0, T, 0, T.length);
  }

  @Before
  public void level1()
  {
    Game.loadLevel(1);
  }

  /**
   * canPlace judges Game.currentArea, so that is set first.
   */
  private static boolean allowed(BuildingType type, int areaIndex)
  {
    Game.currentArea = Game.areas[areaIndex];
    return type.canPlace();
  }

  @Test
  public void hallsOnlyAtHomeAndEachAboveTheBestStanding()
  {
    assertTrue(allowed(T[0], 2));
    assertTrue(allowed(T[1], 2));
    // Halls are refused outside home area 2.
    assertFalse(allowed(T[0], 3));
    Game.place(T[0]);
    // A second Hall is refused at home once one stands, while the Great hall is still allowed.
    assertFalse(allowed(T[0], 2));
    assertTrue(allowed(T[1], 2));
    Game.place(T[1]);
    assertFalse(allowed(T[1], 2));
  }

  @Test
  public void nothingElseAtHomeNorBeforeAHallIsFinished()
  {
    Game.currentArea = Game.homeArea;
    Game.place(T[0]);
    for (int i = 2; i < T.length; i++) {
      // Every type from index 2 on is refused in area 3 while the hall is unfinished.
      assertFalse(allowed(T[i], 3));
    }
    IncomeTest.finished(0, 2);
    // Once the hall is finished, type 3 is refused at home and allowed in area 3.
    assertFalse(allowed(T[3], 2));
    assertTrue(allowed(T[3], 3));
  }

  @Test
  public void marketsOneOnEarlyLevelsTwoLaterFourWithTheGreatHall()
  {
    IncomeTest.finished(0, 2);
    IncomeTest.finished(2, 3);
    // Level 1 allows one market; level 3 a second; a third only after type 1 is finished.
    assertFalse(allowed(T[2], 4));
    Game.level = 3;
    assertTrue(allowed(T[2], 4));
    IncomeTest.finished(2, 4);
    assertFalse(allowed(T[2], 5));
    IncomeTest.finished(1, 2);
    assertTrue(allowed(T[2], 5));
  }

  @Test
  public void alarmedAreasHoldingTheTypeBlockItAtItsMinCount()
  {
    Game.level = 3;
    IncomeTest.finished(1, 2);
    for (int a = 0; a < 4; a++)
    {
      assertTrue(allowed(T[2], 5));
      // Home area 2 is swapped for area 5, so the four markets stand in areas 0, 1, 5 and 3, each
      // then alarmed.
      IncomeTest.finished(2, a == 2 ? 5 : a);
      Events.spawn(null, a == 2 ? 5 : a);
    }
    assertEquals(4, Events.activeCount);
    // With four alarmed areas holding markets, a new one in area 4 is refused.
    assertFalse(allowed(T[2], 4));
  }

  @Test
  public void holyGroundTakesOnlyTheMonumentOnLevel6NearTheEnd()
  {
    Game.loadLevel(6);
    IncomeTest.finished(1, 3);
    // Finishing type 1 in area 3 sets area 22 to iconMenuA on level 6.
    assertEquals(ScreenLayout.iconMenuA, Game.areas[22].mode);
    for (int i = 0; i < T.length - 1; i++) {
      assertFalse(allowed(T[i], 22));
    }
    assertTrue(allowed(T[8], 22));
    // The monument is allowed in area 22 only.
    assertFalse(allowed(T[8], 21));
  }
}
