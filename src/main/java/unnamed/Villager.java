/*
 * Animates a villager that wanders within its Research zone's area, switching between walk and
 * idle phases. start places it at a random spawn offset and begins with an idle phase. Each
 * update, while the villager is busy or the zone has no positive respawn delay, the phase changes
 * once nextChangeTime passes, and the animation frame advances at the sprite's frame time, moving
 * at most one frameStep toward targetX. After release, with a positive respawn delay, the villager
 * waits that delay and then hands itself to research.respawn. draw skips villagers outside the
 * widened view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Villager
{
  static final short[] FRAME_IDS = { 39, 43 };
  Activity state = Activity.BASIC;
  private short positionX;
  private short targetX;
  short frameOffset;
  /**
   * left and right both mirror positionX and are read only by draw to decide whether to cull.
   */
  private short left;
  private short right;
  boolean busy = false;
  /**
   * randomIndex, stepSize and moveStep are scratch values shared by all villagers.
   */
  private static int randomIndex;
  private long nextChangeTime;
  private boolean flipped = false;
  private boolean walking = false;
  private short spriteId = -1;
  private short frameCounter = 0;
  private static int stepSize;
  private boolean stepAllowed = false;
  private static int moveStep;
  private Research zone;
  private long lastFrameTime;
  private long lastActionTime;
  
  /**
   * Clamps x to Game.minX..Game.maxX. flipped becomes true when x decreases and false when it
   * increases, and it is the flip flag given to Sprites.draw.
   */
  private void setPositionX(int x)
  {
    // Returning early leaves flipped unchanged when the position does not move.
    if (x == positionX) {
      return;
    }
    if (x > Game.maxX) {
      x = Game.maxX;
    } else if (x < Game.minX) {
      x = Game.minX;
    }
    if (x > positionX) {
      flipped = false;
    } else if (x < positionX) {
      flipped = true;
    }
    left = positionX = (short)x;
    right = positionX;
  }
  
  final void start()
  {
    busy = true;
    // One random spawn row supplies both the x offset from the area centre and the vertical frame
    // offset.
    randomIndex = RandomUtil.nextInt(Research.spawnOffsets.length);
    setPositionX(zone.area.centerX + Research.spawnOffsets[randomIndex][0]);
    if (positionX < zone.area.centerX) {
      flipped = true;
    } else {
      flipped = false;
    }
    // The row's vertical offset is used only outside game levels 6 to 12; within them the villager
    // is drawn at offset 0.
    if ((Game.level < 6) || (Game.level > 12)) {
      frameOffset = (short)Research.spawnOffsets[randomIndex][1];
    } else {
      frameOffset = 0;
    }
    lastFrameTime = Game.time;
    // pickNewTarget flips walking, so setting it true here makes the first phase idle.
    walking = true;
    
    pickNewTarget();
  }
  
  private void pickNewTarget()
  {
    // walking true means a walk phase using walkSprite. False means an idle phase using
    // idleSprite.
    walking = (!walking);
    if (walking)
    {
      targetX = ((short)(zone.area.leftX + RandomUtil.nextInt(zone.area.rightX - zone.area.leftX)));
      // Snap the target so the distance is a multiple of the step grid
      stepSize = Math.max(positionX - targetX, targetX - positionX);
      stepSize %= state.stepGrid;
      // Example: from 100 toward 137 with stepGrid 10, the distance 37 leaves 7, so the target
      // becomes 130, exactly three steps away.
      if (targetX > positionX) {
        targetX = ((short)(targetX - stepSize));
      } else {
        targetX = ((short)(targetX + stepSize));
      }
    }
    // Each phase lasts state.delay plus a random extra drawn from RandomUtil.nextInt(state.delay).
    nextChangeTime = (Game.time + state.delay + RandomUtil.nextInt(state.delay));
    frameCounter = 0;
    if (walking) {
      spriteId = ((short)state.walkSprite);
    } else {
      spriteId = ((short)state.idleSprite);
      // For ANIMATED, an idle phase instead lasts exactly one run of the idle animation.
      if (state == Activity.ANIMATED) {
        nextChangeTime = (Game.time + Task.computeDuration(spriteId));
      }
    }
  }
  
  Villager(Activity activity, Research research)
  {
    state = activity;
    zone = research;
  }
  
  final void release()
  {
    lastActionTime = Game.time;
    busy = false;
  }
  
  final void update(Research research)
  {
    // Active while busy, or always when the zone's respawnDelay is zero or less.
    if ((busy) || (research.respawnDelay <= 0))
    {
      if (Game.time > nextChangeTime)
      {
        pickNewTarget();
      }
      else if (walking)
      {
        if (!stepAllowed) {
          stepAllowed = true;
        }
      }
      // stepAllowed is cleared after each step and set again only on a later update, so the
      // villager moves at most one step per update call.
      if ((spriteId >= 0) && (lastFrameTime + ScreenLayout.frameTime[spriteId] <= Game.time))
      {
        frameCounter = ((short)(frameCounter + 1));
        lastFrameTime = Game.time;
        if ((walking) && (stepAllowed))
        {
          // Reaching the target ends the walk early and switches to an idle phase.
          if (positionX == targetX) {
            pickNewTarget();
          } else {
            moveStep = ScreenLayout.frameStep[spriteId];
            if (positionX < targetX) {
              setPositionX(positionX + moveStep);
            } else {
              setPositionX(positionX - moveStep);
            }
            stepAllowed = false;
          }
        }
      }
    }
    else if (lastActionTime + research.respawnDelay < Game.time)
    {
      research.respawn(this);
    }
  }
  
  final void advanceTime(long delta)
  {
    // Moves both timers by the same delta, so phase and respawn waits keep the same time
    // remaining.
    nextChangeTime += delta;
    lastActionTime += delta;
  }
  
  final void draw(Graphics g)
  {
    // Culls against the view widened by sideBarWidth on each side.
    if ((left > Game.viewRight + ScreenLayout.sideBarWidth) || 
      (right < Game.viewLeft - ScreenLayout.sideBarWidth)) {
      return;
    }
    // Nothing is drawn until pickNewTarget has chosen a sprite, since spriteId starts at -1.
    if (spriteId == -1) {
      return;
    }
    Sprites.draw(g, spriteId, positionX - Game.viewLeft, ScreenLayout.footerY + frameOffset, 0, flipped, ScreenLayout.margins, frameCounter);
  }
}
