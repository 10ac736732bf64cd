/*
 * Owns a fixed set of villagers in one area and steps them every frame. update first releases the
 * busy villagers while the area is alarmed, then updates each one with this zone, so a villager
 * can call back into respawn. advanceTime passes banked pause time on to every villager, and
 * spawnOffsets exists only after init has run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A zone of villagers wandering in one area. While an event is active there the zone releases
 * them, and each comes back respawnDelay after it left, once the area is clear.
 */
final class Research
{
  /**
   * Spawn points: x offset from the area centre, frame offset.
   */
  static int[][] spawnOffsets;
  Area area;
  int respawnDelay;
  Villager[] villagers;
  
  Research(Area zoneArea, Activity activity, int delay, int count)
  {
    area = zoneArea;
    respawnDelay = delay;
    villagers = new Villager[count];
    for (int i = 0; i < count; i++) {
      villagers[i] = new Villager(activity, this);
    }
  }
  
  static void init()
  {
    // The four points sit symmetrically about the centre, and their frame offsets alternate
    // between 0 and 3.
    spawnOffsets = new int[][] { { -40, 0 }, { -15, 3 }, { 15, 0 }, { 40, 3 } };
  }
  
  final void start()
  {
    for (int i = 0; i < villagers.length; i++) {
      villagers[i].start();
    }
  }
  
  final void update()
  {
    for (int i = 0; i < villagers.length; i++)
    {
      // Only busy villagers are released, so one that has already left is not released again each
      // frame.
      if ((area.alarmTriggered) && (villagers[i].busy)) {
        villagers[i].release();
      }
      villagers[i].update(this);
    }
  }
  
  /**
   * A villager whose delay ran out while the area is still alarmed waits another delay.
   */
  final void respawn(Villager villager)
  {
    if (area.alarmTriggered) {
      villager.release();
    } else {
      villager.start();
    }
  }
  
  final void advanceTime(long delta)
  {
    for (int i = 0; i < villagers.length; i++) {
      villagers[i].advanceTime(delta);
    }
  }
  
  /**
   * Released villagers have left and are not drawn.
   */
  final void draw(Graphics g)
  {
    for (int i = 0; i < villagers.length; i++) {
      if (villagers[i].busy) {
        villagers[i].draw(g);
      }
    }
  }
}
