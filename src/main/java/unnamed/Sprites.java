/*
 * Keeps per-id sprite sizes, frame counts and bounds in static arrays that load fills and that the
 * getters and draw read. draw paints a tinted box with a frame marker inside the caller's clip,
 * then restores the clip the Graphics had before.
 */
package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Graphics;

/**
 * The sprite table: size, frame count and bounds per sprite id. The art is missing, so a sprite
 * is drawn as a blank placeholder box of its size.
 */
public final class Sprites
{
  /**
   * Ids index every table directly, so ids outside 0 to 255 throw ArrayIndexOutOfBoundsException,
   * and ids no line names keep zero sizes.
   */
  private static final int SPRITE_COUNT = 256;
  private static int[] widths = new int[SPRITE_COUNT];
  private static int[] heights = new int[SPRITE_COUNT];
  private static int[] frames = new int[SPRITE_COUNT];
  private static int[][] boundsTable = new int[SPRITE_COUNT][4];
  
  /**
   * Reads the table resource: one "id width height frames left top right bottom" line a sprite.
   */
  public static void load(String name)
    throws IOException
  {
    String[] lines = Resources.lines("/" + name + ".txt");
    for (int i = 0; i < lines.length; i++)
    {
      // Each line needs at least eight integers or the indexing below throws; a later line with
      // the same id overwrites the earlier one.
      int[] v = Resources.ints(lines[i]);
      widths[v[0]] = v[1];
      heights[v[0]] = v[2];
      frames[v[0]] = v[3];
      boundsTable[v[0]] = new int[] { v[4], v[5], v[6], v[7] };
    }
  }
  
  static int width(int id)
  {
    return widths[id];
  }
  
  static int height(int id)
  {
    return heights[id];
  }
  
  /**
   * left, top, right, bottom.
   */
  static int[] bounds(int id)
  {
    return boundsTable[id];
  }
  
  static int frameCount(int id)
  {
    return frames[id];
  }
  
  /**
   * One run of the animation in 250 ms ticks, one frame a tick.
   */
  static int timeFor(int id)
  {
    // This is the same as frameCount, so a 4-frame sprite runs 4 ticks, that is 1 s.
    return frames[id];
  }
  
  static void draw(Graphics g, int id, int x, int y, boolean flip, int[] clip)
  {
    draw(g, id, x, y, 0, flip, clip, 0);
  }
  
  /**
   * Anchor 0, the one every caller passes, puts the sprite's bottom centre at x, y. clip is x, y,
   * width, height. A dark mark on the facing side, lower with each frame, shows the flip and the
   * animation.
   */
  static void draw(Graphics g, int id, int x, int y, int anchor, boolean flip, int[] clip, int frame)
  {
    int w = widths[id];
    int h = heights[id];
    // Ids never loaded have zero size and are skipped before the clip is touched.
    if ((w <= 0) || (h <= 0)) {
      return;
    }
    int left = x - w / 2;
    int top = y - h;
    // clipRect only narrows the clip, so the old one is saved here and set back at the end.
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    g.clipRect(clip[0], clip[1], clip[2], clip[3]);
    // The OR sets the top bit of every channel, so the tint is never dark; id 1 gives 0x2F1B37 |
    // 0x808080 = 0xAF9BB7.
    g.setColor(0x808080 | (id * 0x2F1B37 & 0x7F7F7F));
    g.fillRect(left, top, w, h);
    g.setColor(0x202020);
    g.drawRect(left, top, w - 1, h - 1);
    int count = Math.max(frames[id], 1);
    // With h 30, 3 frames and frame 4, the mark starts 4 % 3 * 30 / 3 = 10 below top and is 10
    // high; it is a 3-pixel strip on the left edge when flipped, otherwise on the right.
    g.fillRect(flip ? left : left + w - 3, top + frame % count * h / count, 3, Math.max(h / count, 1));
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }
}
