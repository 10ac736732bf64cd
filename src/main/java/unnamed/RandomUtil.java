/*
 * Wraps a single Random built with the default constructor, so every caller draws from the same
 * sequence.
 */
package unnamed;

import java.util.Random;

/**
 * One shared random source for the whole game.
 */
final class RandomUtil
{
  private static final Random random = new Random();
  
  /**
   * A value from 0 up to, not including, n. n must be above 0.
   */
  static int nextInt(int n)
  {
    return random.nextInt(n);
  }
}
