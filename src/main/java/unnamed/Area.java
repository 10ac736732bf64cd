/*
 * Areas tile the ground edge to edge from x 0: area i spans i·width up to, but not including,
 * (i+1)·width, with its centre in the middle. For example, with width 160, area 2 spans 320 to 480
 * and its centre is 400.
 */
package unnamed;

/**
 * One stretch of the level's ground, where at most one settlement stands.
 */
final class Area
{
  int leftX;
  int rightX;
  int centerX;
  /**
   * Its index in Game.areas.
   */
  int position;
  /**
   * The sprite the area is drawn with; ScreenLayout.iconMenuA only takes kinds 10 and 15.
   */
  int mode;
  /**
   * True while an event is active here.
   */
  boolean alarmTriggered = false;
  /**
   * Settlement.placeholder while nothing stands here.
   */
  Settlement owner = Settlement.placeholder;
  
  Area(int index, int width, int areaMode)
  {
    position = index;
    leftX = index * width;
    rightX = leftX + width;
    centerX = leftX + width / 2;
    mode = areaMode;
  }
}
