/*
 * Draws its sprite 50 pixels above iconY, at the given player's world x shifted by offsetX and the
 * camera. draw(g) uses the player the icon was built for.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A HUD icon drawn above a player's settlement, offsetX from its centre.
 */
final class Icon
{
  private int spriteId;
  private int offsetX;
  private Player owner;
  
  Icon(int sprite, int offset, Player player)
  {
    spriteId = sprite;
    offsetX = offset;
    owner = player;
  }
  
  final void draw(Graphics g)
  {
    draw(g, owner);
  }
  
  final void draw(Graphics g, Player player)
  {
    Sprites.draw(g, spriteId, player.screenX - Game.cameraX + offsetX, ScreenLayout.iconY - 50, false, ScreenLayout.margins);
  }
}
