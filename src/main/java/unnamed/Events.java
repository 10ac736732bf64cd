/*
 * Keeps every event of the level in a fixed list and counts the active ones in activeCount. spawn
 * puts an event in an area, sets its sprite to the active-threat stage, starts its animation clock
 * and activates it. setActive then recomputes that area's alarm from all events standing there.
 * draw animates from the time passed since refresh.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Threats standing in areas. The level data spawns them, and a finished kind 5 building clears
 * them. An active event marks its area's alarmTriggered.
 */
final class Events
{
  /**
   * At most 16 events fit per level, and reset empties the list only by setting count back to 0.
   */
  static Events[] list = new Events[16];
  static int count = 0;
  /**
   * Event kinds by stage, as sprite ids: warning, active threat, cleared.
   */
  static int[] ids = { 70, 71, 72 };
  static int activeCount = 0;
  int eventId;
  private Area area;
  private boolean active = false;
  private long shownSince;
  
  static void reset()
  {
    count = 0;
    activeCount = 0;
  }
  
  /**
   * Starts an active threat in the area with that index. The type is not read: every caller
   * passes null.
   */
  static void spawn(BuildingType type, int areaIndex)
  {
    Events event = new Events();
    event.area = Game.areas[areaIndex];
    event.eventId = ids[1];
    event.refresh();
    list[count++] = event;
    event.setActive(true);
  }
  
  /**
   * Restarts the animation of the current eventId.
   */
  final void refresh()
  {
    shownSince = Game.time;
  }
  
  /**
   * The area stays alarmed while any other event there is still active.
   */
  final void setActive(boolean on)
  {
    if (on == active) {
      return;
    }
    active = on;
    activeCount += on ? 1 : -1;
    // The alarm is cleared first and then set again if any active event, this one included, stands
    // in the same area.
    area.alarmTriggered = false;
    for (int n = 0; n < count; n++) {
      if ((list[n].active) && (list[n].area == area)) {
        area.alarmTriggered = true;
      }
    }
  }
  
  final void draw(Graphics g)
  {
    if (active) {
      // The animation frame advances every 140 ms of Game.time since refresh, and the sprite is
      // drawn 60 pixels above the footer.
      Sprites.draw(g, eventId, area.centerX - Game.cameraX, ScreenLayout.footerY - 60, 0, false, ScreenLayout.margins, (int)((Game.time - shownSince) / 140));
    }
  }
}
