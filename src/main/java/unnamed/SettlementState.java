/*
 * Two shared instances compared by identity; the private constructor keeps them the only ones.
 */
package unnamed;

/**
 * What a settlement is doing: IDLE, or ACTIVE while a delivery to its site is under way.
 */
final class SettlementState
{
  static final SettlementState IDLE = new SettlementState();
  static final SettlementState ACTIVE = new SettlementState();
  
  private SettlementState() {}
}
