/*
 * Defines the fixed set of shared task descriptors that initTasks builds once. Each descriptor
 * records a category (untimed, free time or work), a duration in ms, an urgent flag, a priority
 * from 0 to 12, a cooldown and a free flag. The five-argument constructor forwards cooldown -1 and
 * free false to the seven-argument one, which does the assignments. Durations for EAT and DRINK
 * come from sprite animation lengths rather than fixed numbers.
 */
package unnamed;

public final class Task
{
  /**
   * Each of these stays null until initTasks has run.
   */
  static Task NONE;
  static Task EXIT;
  static Task EAT;
  static Task MOVE_TO_EAT;
  static Task MOVE_TO_GET_RESOURCES;
  static Task GET_RESOURCES;
  static Task MOVE_TO_STORE_RESOURCES;
  static Task STORE_RESOURCES;
  static Task MOVE_TO_STORE_FOR_RESOURCES;
  static Task GET_RESOURCES_FROM_STORE;
  static Task MOVE_RESOURCES_TO_CONSTRUCTION;
  static Task CONSTRUCT;
  static Task MOVE_TO_DECONSTRUCT;
  static Task DECONSTRUCT;
  static Task MOVE_TO_BARAK;
  static Task BARAK;
  static Task MOVING_FREE;
  static Task STANDING_FREE;
  static Task STANDING;
  static Task FIGHT;
  static Task MOVE_TO;
  static Task PATROL;
  static Task DANCE;
  static Task MOVE_TO_BREWERY;
  static Task DRINK;
  boolean urgent = false;
  /**
   * 0 for untimed tasks. Work tasks mostly use 3000, free-time tasks use 5000 or 9000, and DANCE
   * uses 10000.
   */
  int durationMs;
  static byte PRIORITY_0 = 0;
  static byte PRIORITY_1 = 1;
  static byte PRIORITY_2 = 2;
  static byte PRIORITY_3 = 3;
  static byte PRIORITY_4 = 4;
  static byte PRIORITY_5 = 5;
  static byte PRIORITY_6 = 6;
  static byte PRIORITY_7 = 7;
  static byte PRIORITY_8 = 8;
  static byte PRIORITY_9 = 9;
  static byte PRIORITY_10 = 10;
  static byte PRIORITY_11 = 11;
  static byte PRIORITY_12 = 12;
  /**
   * Taken from the PRIORITY_n constants; DRINK holds the highest value, 12.
   */
  byte priority;
  int cooldown;
  /**
   * Untimed tasks, such as moves and FIGHT, are all created with a duration of 0.
   */
  private static byte CATEGORY_UNTIMED = 1;
  static byte CATEGORY_FREE_TIME = 2;
  static byte CATEGORY_WORK = 3;
  byte category;
  /**
   * Set true only for STANDING_FREE, MOVING_FREE and STANDING.
   */
  boolean free = false;
  
  private Task(String name, byte taskCategory, int duration, boolean isUrgent, byte taskPriority)
  {
    this(name, taskCategory, duration, isUrgent, taskPriority, -1, false);
  }
  
  // Duration and urgency are fixed for this form; only name, category and priority are taken
  private Task(String name, byte taskCategory, int duration, boolean isUrgent, byte taskPriority, int taskCooldown)
  {
    this(name, taskCategory, 3000, true, taskPriority, 13, false);
  }
  
  private Task(String name, byte taskCategory, int duration, boolean isUrgent, byte taskPriority, int taskCooldown, boolean isFree)
  {
    free = isFree;
    category = taskCategory;
    durationMs = duration;
    urgent = isUrgent;
    priority = taskPriority;
    cooldown = taskCooldown;
  }
  
  // Time taken by one run of the sprite's animation
  static int computeDuration(int spriteId)
  {
    // Counts the gaps between frames rather than the frames themselves: 5 frames at 100 ms each
    // give (5 - 1) * 100 = 400 ms.
    return (Sprites.frameCount(spriteId) - 1) * ScreenLayout.frameTime[spriteId];
  }
  
  /**
   * EAT and DRINK read Sprites.frameCount and ScreenLayout.frameTime here, so both must be ready
   * before this runs.
   */
  static void initTasks()
  {
    NONE = new Task("OP_NONE", CATEGORY_UNTIMED, 0, false, PRIORITY_0);
    EXIT = new Task("OP_EXIT", CATEGORY_UNTIMED, 0, false, PRIORITY_0);
    
    MOVE_TO_EAT = new Task("OP_MOVE_TO_EAT", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    EAT = new Task("OP_EAT", CATEGORY_WORK, computeDuration(27), true, PRIORITY_10);
    
    MOVE_TO_GET_RESOURCES = new Task("OP_MOVE_TO_GET_RESOURCES", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    GET_RESOURCES = new Task("OP_GET_RESOURCES", CATEGORY_WORK, 3000, true, PRIORITY_6);
    
    MOVE_TO_STORE_RESOURCES = new Task("OP_MOVE_TO_STORE_RESOURCES", CATEGORY_UNTIMED, 0, true, PRIORITY_7);
    STORE_RESOURCES = new Task("OP_STORE_RESOURCES", CATEGORY_WORK, 3000, true, PRIORITY_8);
    
    MOVE_TO_STORE_FOR_RESOURCES = new Task("OP_MOVE_TO_STORE_FOR_RESOURCES", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    GET_RESOURCES_FROM_STORE = new Task("OP_GET_RESOURCES_FROM_STORE", CATEGORY_WORK, 3000, false, PRIORITY_8);
    MOVE_RESOURCES_TO_CONSTRUCTION = new Task("OP_MOVE_RESOURCES_TO_CONSTRUCTION", CATEGORY_UNTIMED, 0, false, PRIORITY_7);
    // Goes through the six-argument form, so CONSTRUCT ends up urgent with 3000 ms, priority 5 and
    // cooldown 13.
    CONSTRUCT = new Task("OP_CONSTRUCT", CATEGORY_WORK, 3000, true, PRIORITY_5, 13);
    
    MOVE_TO_DECONSTRUCT = new Task("OP_MOVE_TO_DECONSTRUCT", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    DECONSTRUCT = new Task("OP_DECONSTRUCT", CATEGORY_WORK, 3000, false, PRIORITY_8);
    
    MOVE_TO_BARAK = new Task("OP_MOVE_TO_BARAK", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    BARAK = new Task("OP_BARAK", CATEGORY_WORK, 3000, true, PRIORITY_8);
    
    MOVE_TO_BREWERY = new Task("OP_MOVE_TO_BREWERY", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    DRINK = new Task("OP_DRINK", CATEGORY_WORK, computeDuration(35), true, PRIORITY_12);
    
    // The three free-time idle tasks use the seven-argument form so they can set free to true.
    STANDING_FREE = new Task("OP_STANDING_FREE", CATEGORY_FREE_TIME, 5000, false, PRIORITY_9, -1, true);
    MOVING_FREE = new Task("OP_MOVING_FREE", CATEGORY_FREE_TIME, 5000, false, PRIORITY_1, -1, true);
    
    STANDING = new Task("OP_STANDING_", CATEGORY_FREE_TIME, 5000, false, PRIORITY_3, -1, true);
    
    MOVE_TO = new Task("OP_MOVE_TO", CATEGORY_UNTIMED, 0, false, PRIORITY_1);
    
    FIGHT = new Task("OP_FIGHT", CATEGORY_UNTIMED, 0, false, PRIORITY_8);
    
    // PATROL is a free-time task but keeps free false, because the five-argument form supplies
    // false.
    PATROL = new Task("OP_PATROL", CATEGORY_FREE_TIME, 9000, false, PRIORITY_4);
    
    DANCE = new Task("OP_DANCE", CATEGORY_WORK, 10000, false, PRIORITY_11);
  }
}
