/*
 * Holds the level being played in static fields and runs it. loadLevel parses a level file into
 * areas, zones, events and goals and seeds the stock. startLevel then resets the clocks and starts
 * the zones, and tick advances everything once per frame. Each tick caps the frame time, moves the
 * camera on held keys and ticks the settlements; on fixed periods of playTime it delivers
 * construction loads and pays income, then spawns due events, updates the zones and rechecks the
 * goal. paint draws from back to front: ground, settlements, villagers, events, icons, the
 * resource bar and any message box.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

import Main.Fonts;
import Main.MainScreen;

/**
 * The level being played: its areas, settlements, zones and events, its clocks and camera, and
 * how it is drawn.
 */
public final class Game
{
  /**
   * This is the width in pixels of every area, and setCamera divides by it to find the current
   * area.
   */
  static final int AREA_WIDTH = 160;
  /**
   * The camera moves this many pixels per frame while LEFT or RIGHT is held.
   */
  static final int CAMERA_STEP = 8;
  /**
   * A longer frame, such as the first one back from a menu, counts as this long.
   */
  static final int MAX_FRAME_MS = 200;
  public static boolean running = false;
  public static boolean levelComplete = false;
  public static boolean messageVisible = false;
  public static int messageMode = 0;
  public static int messageScroll = 0;
  public static String[] messageText;
  public static String[] briefingText;
  public static int lineSpacing;
  public static int level;
  /**
   * Set in the options, never by a level. In mode 1 the hall's coin pool fills first.
   */
  public static int mode = 0;
  public static int score = 0;
  public static int unlocks = 0;
  /**
   * Game time in ms, pauses included; it never goes back.
   */
  static long now = 0L;
  /**
   * Ms since the level started, pauses included.
   */
  static long time;
  static long frameDelta;
  static long lastMillis;
  static int cameraX;
  static int viewLeft;
  static int viewRight;
  /**
   * These are the world x bounds of the level: the left edge of area 0 and the right edge of the
   * last area.
   */
  static int minX;
  static int maxX;
  static Area[] areas;
  static int areaCount;
  static Area currentArea;
  static Area homeArea;
  static Player player;
  /**
   * Goal buildings not finished yet.
   */
  static int remaining;
  /**
   * Index in BuildingType.TYPES of each goal building.
   */
  private static int[] goal;
  /**
   * Which goal entries a finished settlement meets, recounted each frame.
   */
  private static boolean[] met;
  static Vector zones = new Vector();
  /**
   * Area and start, in ms of play, of each event of the level, by start.
   */
  private static Vector events = new Vector();
  /**
   * Entries must be sorted by start time, because the spawn loop stops at the first entry that is
   * not yet due.
   */
  private static int nextEvent;
  /**
   * Ms played since the level started, pauses left out; construction, income and events run on it.
   */
  private static long playTime;
  /**
   * This is paused time that has not yet been passed on to the zones.
   */
  private static long pausedFor;
  /**
   * These hold the playTime at which the next construction round and the next income payment are
   * due.
   */
  private static long nextConstruct;
  private static long nextIncome;
  
  /**
   * Reads level n: "areas" with the sprite of each area, "home", "stock" per resource,
   * "zone area activity respawnDelay villagers", "event area startMs" and "goal" with the
   * types to finish.
   */
  public static void loadLevel(int n)
  {
    String[] lines;
    try
    {
      // The file is read before any state is cleared, so a missing level throws and leaves the
      // current level untouched.
      lines = Resources.lines("/level" + n + ".txt");
    }
    catch (IOException ex)
    {
      throw new RuntimeException(ex.toString());
    }
    level = n;
    Settlement.reset();
    Events.reset();
    zones.removeAllElements();
    events.removeAllElements();
    // The stock stays all zeros if the file has no stock line.
    int[] stock = new int[ResourceType.all.length];
    for (int i = 0; i < lines.length; i++)
    {
      // Every line needs a key, a space and its values, all of which must parse as ints.
      int space = lines[i].indexOf(' ');
      String key = lines[i].substring(0, space);
      int[] v = Resources.ints(lines[i].substring(space + 1));
      if (key.equals("areas"))
      {
        // The "areas" line must come before "home" and "zone", because those look areas up
        // straight away.
        areaCount = v.length;
        areas = new Area[areaCount];
        for (int a = 0; a < areaCount; a++) {
          areas[a] = new Area(a, AREA_WIDTH, v[a]);
        }
      }
      else if (key.equals("home")) {
        homeArea = areas[v[0]];
      } else if (key.equals("stock")) {
        stock = v;
      } else if (key.equals("zone")) {
        zones.addElement(new Research(areas[v[0]], v[1] == 0 ? Activity.BASIC : Activity.ANIMATED, v[2], v[3]));
      } else if (key.equals("event")) {
        // Each event is kept as its raw pair of area and start time, and tick reads those two
        // entries.
        events.addElement(v);
      } else if (key.equals("goal")) {
        goal = v;
      }
    }
    // A level without a "home" line has no homeArea and fails here.
    player = new Player(homeArea);
    for (int r = 0; r < stock.length; r++)
    {
      player.economy.stock[r] = stock[r];
      // The level stock also overwrites the game-wide totals, so both start out equal.
      Economy.totals[r] = stock[r];
    }
    minX = areas[0].leftX;
    maxX = areas[areaCount - 1].rightX;
    // minX and maxX are set just above because setCamera clamps against them.
    setCamera(homeArea.centerX - Main.screen.width / 2);
    remaining = goal.length;
    met = new boolean[goal.length];
  }
  
  public static void startLevel()
  {
    running = true;
    levelComplete = false;
    messageVisible = false;
    messageMode = 0;
    messageScroll = 0;
    messageText = null;
    time = 0L;
    playTime = 0L;
    pausedFor = 0L;
    nextEvent = 0;
    // The first construction round and income payment come one full period after the start, not at
    // time 0.
    nextConstruct = Task.CONSTRUCT.durationMs;
    nextIncome = Task.GET_RESOURCES.durationMs;
    // lastMillis is reset so the first tick does not count time spent before the level started.
    lastMillis = System.currentTimeMillis();
    for (int i = 0; i < zones.size(); i++) {
      ((Research)zones.elementAt(i)).start();
    }
  }
  
  /**
   * While the screen is paused only the deadlines move on: the settlements' each frame, the
   * villagers' all at once on resume.
   */
  public static void tick()
  {
    long millis = System.currentTimeMillis();
    // For example, a 1500 ms gap counts as only 200 ms, so no clock jumps far in a single frame.
    frameDelta = Math.min(millis - lastMillis, MAX_FRAME_MS);
    lastMillis = millis;
    now += frameDelta;
    time += frameDelta;
    // While paused, only the settlement timers and the banked pause time move.
    if (Main.screen.paused)
    {
      Settlement.tickTimers();
      pausedFor += frameDelta;
      return;
    }
    // On the first frame after a pause, the banked time is passed on to every villager at once.
    if (pausedFor > 0L)
    {
      for (int i = 0; i < zones.size(); i++) {
        ((Research)zones.elementAt(i)).advanceTime(pausedFor);
      }
      pausedFor = 0L;
    }
    playTime += frameDelta;
    if (Main.screen.keys[MainScreen.KEY_LEFT]) {
      setCamera(cameraX - CAMERA_STEP);
    }
    if (Main.screen.keys[MainScreen.KEY_RIGHT]) {
      setCamera(cameraX + CAMERA_STEP);
    }
    Settlement.tickAll();
    // At most one round runs per frame, and because deadlines grow by +=, a missed round is caught
    // up on later frames.
    if (playTime >= nextConstruct)
    {
      nextConstruct += Task.CONSTRUCT.durationMs;
      construct();
    }
    if (playTime >= nextIncome)
    {
      nextIncome += Task.GET_RESOURCES.durationMs;
      payIncome();
    }
    // Several events can spawn in the same frame if they fall due together.
    while ((nextEvent < events.size()) && (((int[])events.elementAt(nextEvent))[1] <= playTime))
    {
      Events.spawn(null, ((int[])events.elementAt(nextEvent))[0]);
      nextEvent += 1;
    }
    for (int i = 0; i < zones.size(); i++) {
      ((Research)zones.elementAt(i)).update();
    }
    countRemaining();
  }
  
  /**
   * Keeps the middle of the screen between minX and maxX; the area there is the current one.
   */
  private static void setCamera(int x)
  {
    int half = Main.screen.width / 2;
    // For example, with a screen 240 wide and two areas (minX 0, maxX 320), cameraX is clamped to
    // -120..199, so the index (cameraX + 120) / 160 stays 0 or 1.
    cameraX = Math.min(Math.max(x, minX - half), maxX - 1 - half);
    viewLeft = cameraX;
    viewRight = cameraX + Main.screen.width;
    currentArea = areas[(cameraX + half - minX) / AREA_WIDTH];
  }
  
  /**
   * Each ready site takes one load of the resource it needs most from the stock; with none of it
   * in stock the site waits.
   */
  private static void construct()
  {
    for (int i = 0; i < Settlement.count; i++)
    {
      Settlement site = Settlement.instances[i];
      if (site.isReady())
      {
        ResourceType need = site.bestNeedType();
        // For example, capacity 5, 3 still needed and 10 in stock give a load of 3; with nothing
        // in stock the load is 0 and nothing happens.
        int load = Math.min(need.capacity, Math.min(site.remainingFor(need), Settlement.stockOf(need)));
        if (load > 0)
        {
          Settlement.deduct(need, load);
          site.addReserved(need, load);
          site.state = SettlementState.ACTIVE;
          site.contribute(need, load);
        }
      }
    }
  }
  
  private static void payIncome()
  {
    for (int i = 0; i < Settlement.count; i++) {
      for (int r = 0; r < ResourceType.all.length; r++) {
        // Each settlement gains one full capacity of every resource it can use in each income
        // period.
        if (Settlement.instances[i].canUse(ResourceType.all[r])) {
          Settlement.instances[i].gain(ResourceType.all[r], ResourceType.all[r].capacity);
        }
      }
    }
  }
  
  /**
   * Each finished settlement meets one goal entry of its type. Meeting the last ends the level.
   */
  private static void countRemaining()
  {
    // The count is rebuilt from zero on every call rather than kept running.
    remaining = goal.length;
    for (int g = 0; g < goal.length; g++) {
      met[g] = false;
    }
    for (int i = 0; i < Settlement.count; i++) {
      // The loop is skipped for unfinished settlements, and the break lets each one meet at most
      // one entry. For example, goal {2, 2} with one finished type-2 settlement leaves remaining
      // at 1.
      for (int g = 0; (g < goal.length) && (Settlement.instances[i].done); g++) {
        if ((!met[g]) && (BuildingType.TYPES[goal[g]] == Settlement.instances[i].type))
        {
          met[g] = true;
          remaining -= 1;
          break;
        }
      }
    }
    // Once levelComplete is set, a finished level stops requesting the transition.
    if ((remaining == 0) && (!levelComplete)) {
      MainScreen.startTransition(true);
    }
  }
  
  /**
   * The types that canPlace allows in the current area, for the build menu.
   */
  public static Vector placeableTypes()
  {
    Vector types = new Vector();
    for (int i = 0; i < BuildingType.TYPES.length; i++) {
      if (BuildingType.TYPES[i].canPlace()) {
        types.addElement(BuildingType.TYPES[i]);
      }
    }
    return types;
  }
  
  /**
   * Starts a site of the type in the current area, with its own owner standing there.
   */
  public static void place(BuildingType type)
  {
    Settlement site = new Settlement(type);
    // The site's owner is a new Player rather than Game.player, so its stock starts at zero.
    site.owner = new Player(currentArea);
    Settlement.add(site);
    currentArea.owner = site;
  }
  
  static void addResource(ResourceType rt, int n)
  {
    Economy.totals[ResourceType.indexOf(rt)] += n;
  }
  
  static void removeResource(ResourceType rt, int n)
  {
    Economy.totals[ResourceType.indexOf(rt)] -= n;
  }
  
  static int stockOf(ResourceType rt)
  {
    return Economy.totals[ResourceType.indexOf(rt)];
  }
  
  /**
   * The score is what has been built into this level's settlements.
   */
  static void updateScore()
  {
    score = 0;
    for (int i = 0; i < Settlement.count; i++) {
      for (int r = 0; r < ResourceType.all.length; r++) {
        score += Settlement.instances[i].progress[r];
      }
    }
  }
  
  static void unlock(int n)
  {
    // Bit n records unlock n, so n must be between 0 and 31.
    unlocks |= 1 << n;
  }
  
  public static void paint(Graphics g)
  {
    // Nothing is drawn until a level has been loaded.
    if (areas == null) {
      return;
    }
    for (int i = 0; i < areaCount; i++) {
      // Each area is drawn at its centre, standing on footerY and shifted by the camera.
      Sprites.draw(g, areas[i].mode, areas[i].centerX - cameraX, ScreenLayout.footerY, false, ScreenLayout.margins);
    }
    for (int i = 0; i < Settlement.count; i++) {
      Settlement.instances[i].render(g);
    }
    for (int i = 0; i < zones.size(); i++) {
      ((Research)zones.elementAt(i)).draw(g);
    }
    for (int i = 0; i < Events.count; i++) {
      Events.list[i].draw(g);
    }
    // Icons are drawn after every settlement so that no later settlement covers them.
    for (int i = 0; i < Settlement.count; i++) {
      for (int r = 0; r < ResourceType.all.length; r++) {
        ResourceType.all[r].drawFor(g, Settlement.instances[i].owner);
      }
    }
    g.setFont(Fonts.main);
    for (int r = 0; r < ResourceType.all.length; r++)
    {
      // The resource bar gives each resource a 100-pixel column; for example, r = 2 puts the icon
      // at x 212 and the label at x 222.
      Sprites.draw(g, ResourceType.all[r].iconId, 12 + r * 100, 20, false, ScreenLayout.margins);
      g.setColor(0);
      // The bar shows the player's own stock, not the game-wide totals.
      g.drawString(Resources.text(0, ResourceType.all[r].labelId) + " " + player.economy.stock[r], 22 + r * 100, 4, Graphics.TOP | Graphics.LEFT);
    }
    if ((messageVisible) && (messageText != null))
    {
      int width = Main.screen.width - 12;
      // The box shrinks as it scrolls: with 5 lines, scroll 2 and spacing 14, it is 3·14 + 8 = 50
      // pixels high.
      int height = (messageText.length - messageScroll) * lineSpacing + 8;
      g.setColor(0xFFFFE0);
      g.fillRect(6, 40, width, height);
      g.setColor(0);
      g.drawRect(6, 40, width, height);
      for (int i = messageScroll; i < messageText.length; i++) {
        g.drawString(messageText[i], 10, 44 + (i - messageScroll) * lineSpacing, Graphics.TOP | Graphics.LEFT);
      }
    }
  }
}
