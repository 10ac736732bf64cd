/*
 * Each owner carries its own Economy and two icons, coin to the right and food to the left of its
 * settlement's centre. screenX and screenY are copied from the area once and never follow it
 * afterwards.
 */
package unnamed;

/**
 * The owner of a settlement, standing in one area. Game.player, in the home area, holds the
 * player's stock.
 */
final class Player
{
  /**
   * The world x where its settlement is drawn.
   */
  int screenX;
  /**
   * The index of its area.
   */
  int screenY;
  int quantity = 0;
  int timer = 0;
  boolean hidden = false;
  boolean paused = false;
  Economy economy = new Economy();
  Icon coinIcon;
  Icon foodIcon;
  
  Player(Area area)
  {
    screenX = area.centerX;
    screenY = area.position;
    // The icon ids come from ResourceType, so ResourceType.init must have run first.
    coinIcon = new Icon(ResourceType.secondType.iconId, 10, this);
    foodIcon = new Icon(ResourceType.firstType.iconId, -10, this);
  }
  
  final int countOf(int resourceIndex)
  {
    return economy.stock[resourceIndex];
  }
  
  /**
   * Adds count batches of amount to the quantity. Only kind 12 calls it, and no type has kind 12.
   */
  final void spawn(BuildingType type, int amount, int count)
  {
    quantity += amount * count;
  }
}
