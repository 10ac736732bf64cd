package unnamed;

/**
 * Fixed set of task kinds. Every constant stays null until initTasks runs.
 */
public final class Task
{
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
  int durationMs;
  /**
   * Category 1 is used by tasks with duration 0. Category 2 is used by the standing, moving-free
   * and patrol tasks. Category 3 is used by work tasks with a set or animation-derived duration.
   */
  static byte CODE_0 = 0;
  static byte CODE_1 = 1;
  static byte CODE_2 = 2;
  static byte CODE_3 = 3;
  static byte CODE_4 = 4;
  static byte CODE_5 = 5;
  static byte CODE_6 = 6;
  static byte CODE_7 = 7;
  static byte CODE_8 = 8;
  static byte CODE_9 = 9;
  static byte CODE_10 = 10;
  static byte CODE_11 = 11;
  static byte CODE_12 = 12;
  byte priority;
  int cooldown;
  private static byte CODE_1_PRIVATE = 1;
  static byte CODE_2_ALT = 2;
  static byte CODE_3_ALT = 3;
  byte category;
  boolean free = false;
  
  private static int computedDuration;
  
  /**
   * Cooldown defaults to -1 and free to false. The name string is never stored by any constructor.
   */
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
    computedDuration = Sprites.frameCount(spriteId);
    computedDuration -= 1;
    computedDuration *= ScreenLayout.frameTime[spriteId];
    return computedDuration;
  }
  
  /**
   * EAT and DRINK read Sprites.frameCount and ScreenLayout.frameTime here, so both must be ready
   * before this runs.
   */
  static void initTasks()
  {
    NONE = new Task("OP_NONE", CODE_1_PRIVATE, 0, false, (byte)0);
    EXIT = new Task("OP_EXIT", CODE_1_PRIVATE, 0, false, (byte)0);
    
    MOVE_TO_EAT = new Task("OP_MOVE_TO_EAT", CODE_1_PRIVATE, 0, false, CODE_1);
    EAT = new Task("OP_EAT", CODE_3_ALT, computeDuration(27), true, CODE_10);
    
    MOVE_TO_GET_RESOURCES = new Task("OP_MOVE_TO_GET_RESOURCES", CODE_1_PRIVATE, 0, false, CODE_1);
    GET_RESOURCES = new Task("OP_GET_RESOURCES", CODE_3_ALT, 3000, true, CODE_6);
    
    MOVE_TO_STORE_RESOURCES = new Task("OP_MOVE_TO_STORE_RESOURCES", CODE_1_PRIVATE, 0, true, CODE_7);
    STORE_RESOURCES = new Task("OP_STORE_RESOURCES", CODE_3_ALT, 3000, true, CODE_8);
    
    MOVE_TO_STORE_FOR_RESOURCES = new Task("OP_MOVE_TO_STORE_FOR_RESOURCES", CODE_1_PRIVATE, 0, false, CODE_1);
    GET_RESOURCES_FROM_STORE = new Task("OP_GET_RESOURCES_FROM_STORE", CODE_3_ALT, 3000, false, CODE_8);
    MOVE_RESOURCES_TO_CONSTRUCTION = new Task("OP_MOVE_RESOURCES_TO_CONSTRUCTION", CODE_1_PRIVATE, 0, false, CODE_7);
    // Goes through the six-argument form, so cooldown becomes 13 whatever is passed.
    CONSTRUCT = new Task("OP_CONSTRUCT", CODE_3_ALT, 3000, true, CODE_5, 13);
    
    MOVE_TO_DECONSTRUCT = new Task("OP_MOVE_TO_DECONSTRUCT", CODE_1_PRIVATE, 0, false, CODE_1);
    DECONSTRUCT = new Task("OP_DECONSTRUCT", CODE_3_ALT, 3000, false, CODE_8);
    
    MOVE_TO_BARAK = new Task("OP_MOVE_TO_BARAK", CODE_1_PRIVATE, 0, false, CODE_1);
    BARAK = new Task("OP_BARAK", CODE_3_ALT, 3000, true, CODE_8);
    
    MOVE_TO_BREWERY = new Task("OP_MOVE_TO_BREWERY", CODE_1_PRIVATE, 0, false, CODE_1);
    DRINK = new Task("OP_DRINK", CODE_3_ALT, computeDuration(35), true, CODE_12);
    
    // Only these three tasks set free to true.
    STANDING_FREE = new Task("OP_STANDING_FREE", CODE_2_ALT, 5000, false, CODE_9, -1, true);
    MOVING_FREE = new Task("OP_MOVING_FREE", CODE_2_ALT, 5000, false, CODE_1, -1, true);
    
    STANDING = new Task("OP_STANDING_", CODE_2_ALT, 5000, false, CODE_3, -1, true);
    
    MOVE_TO = new Task("OP_MOVE_TO", CODE_1_PRIVATE, 0, false, CODE_1);
    
    FIGHT = new Task("OP_FIGHT", CODE_1_PRIVATE, 0, false, CODE_8);
    
    PATROL = new Task("OP_PATROL", CODE_2_ALT, 9000, false, CODE_4);
    
    DANCE = new Task("OP_DANCE", CODE_3_ALT, 10000, false, CODE_11);
  }
}
