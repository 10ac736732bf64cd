/*
 * Paints the backdrop as two full-width bands: sky from the top down to ScreenLayout.footerY, then
 * ground from there to margins[3].
 */
package Main;

import javax.microedition.lcdui.Graphics;

import unnamed.ScreenLayout;

/**
 * The sky and the ground behind the level.
 */
public final class Backdrop
{
  public static void paint(Graphics g)
  {
    int width = ScreenLayout.margins[2];
    g.setColor(0x9FD3F0);
    g.fillRect(0, 0, width, ScreenLayout.footerY);
    g.setColor(0x6B8E3A);
    g.fillRect(0, ScreenLayout.footerY, width, ScreenLayout.margins[3] - ScreenLayout.footerY);
  }
}
