/*
 * Each owner gets its own stock array with one slot per resource. The shared totals array exists
 * only after init has run.
 */
package unnamed;

/**
 * The resources an owner holds, one count per resource.
 */
final class Economy
{
  /**
   * Game-wide totals, kept by Game.addResource and Game.removeResource.
   */
  static int[] totals;
  int[] stock = new int[ResourceType.all.length];
  
  /**
   * Runs once the resource table is filled, since the totals have one entry per resource.
   */
  static void init()
  {
    totals = new int[ResourceType.all.length];
  }
}
