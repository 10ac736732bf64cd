/*
 * Fixed table sizes: three resources, nine building types, and a cap on how many settlements can
 * exist at once.
 */
package unnamed;

/**
 * Fixed sizes of the game's tables.
 */
public final class Constants
{
  static final int RESOURCE_COUNT = 3;
  static final int BUILDING_TYPE_COUNT = 9;
  /**
   * At most one settlement stands in each area at a time, and the largest level has 24 areas.
   */
  static final int MAX_SETTLEMENTS = 32;
}
