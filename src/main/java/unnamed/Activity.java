/*
 * Holds the two fixed behaviours that villagers share, built only through the private constructor.
 * The fields are the step grid, the phase delay, and the sprite ids for walking and idling.
 */
package unnamed;

/**
 * How a villager spends its time: walk phases snapped to stepGrid, then idle phases, each lasting
 * delay plus up to delay again. ANIMATED idles for one run of its idle animation instead.
 */
final class Activity
{
  static final Activity BASIC = new Activity(4, 3000, 39, 40);
  static final Activity ANIMATED = new Activity(4, 2000, 43, 44);
  int stepGrid;
  int delay;
  int walkSprite;
  int idleSprite;
  
  private Activity(int grid, int phaseDelay, int walk, int idle)
  {
    stepGrid = grid;
    delay = phaseDelay;
    walkSprite = walk;
    idleSprite = idle;
  }
}
