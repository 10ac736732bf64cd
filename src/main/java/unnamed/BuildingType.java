/*
 * Describes building types: each holds per-resource values and flags indexed by
 * ResourceType.indexOf, plus a type id, capacity, kind and level, and initTypes fills the shared
 * TYPES table with nine of them. canPlace decides whether a type may be built in Game.currentArea.
 * It rejects once enough alarm-triggered areas belong to the type, filters by area mode, and then
 * checks kind 8 against the highest kind-8 settlement level. Every other kind is gated by the
 * highest completed kind-8 level and by counts of kind-4 and kind-13 settlements. The scan state
 * sits in static fields shared by all instances, so canPlace calls must not overlap.
 */
package unnamed;

public final class BuildingType
{
  /**
   * One entry per resource, read through hasFlag; set only by setFlag.
   */
  private boolean[] enabledFlags;
  /**
   * Per-resource amounts. setValue narrows each through short, so stored values must fit the short
   * range.
   */
  public int[] values;
  public short typeId;
  public int capacity = 0;
  /**
   * canPlace refuses once this many alarm-triggered areas are owned by this type. The default is
   * 1; TYPES[2] uses 4 and TYPES[5] uses 2.
   */
  private byte minCount = 1;
  public static BuildingType[] TYPES;
  public static BuildingType defaultType;
  public static BuildingType emptyType;
  public static BuildingType currentType = emptyType;
  public static BuildingType maxType;
  boolean hidden = false;
  public boolean active = false;
  boolean locked = false;
  public byte level = 1;
  public ResourceType category = ResourceType.none;
  public static int DEFAULT_LIMIT = 30;
  public byte kind = 0;
  public boolean enabled = true;
  public int nameId;
  public int descriptionId;
  public boolean visible = false;
  /**
   * Scratch state for canPlace, shared by every instance and overwritten on each call.
   */
  private static int scanIndex;
  private static Settlement scanEntry;
  private static BuildingType scanBuilding;
  private static int maxNearbyLevel;
  private static boolean canBuild;
  private static int matchingCount;
  private static int specialCount;
  int tooltipId;
  
  final boolean hasFlag(ResourceType category)
  {
    // A category that indexOf cannot find gives false instead of indexing the array with -1.
    if (ResourceType.indexOf(category) == -1) {
      return false;
    }
    return enabledFlags[ResourceType.indexOf(category)];
  }
  
  final boolean canPlace()
  {
    maxNearbyLevel = 0;
    
    byte matchingBuildings = 0;
    // Counts areas whose alarm is triggered and whose owner type has this typeId. With minCount 1,
    // a single such area already blocks the build.
    for (int i = 0; i < Game.areaCount; i++) {
      if ((Game.areas[i].alarmTriggered) && (Game.areas[i].owner.type.typeId == typeId)) {
        matchingBuildings++;
      }
    }
    if (matchingBuildings >= minCount) {
      return false;
    }
    // In the iconMenuA mode, only kinds 10 and 15 get past this point.
    if ((Game.currentArea.mode == ScreenLayout.iconMenuA) && (kind != 10) && (kind != 15)) {
      return false;
    }
    // Kind 8 is an upgrade chain. At the home area it is allowed only when its level exceeds every
    // kind-8 settlement's level: TYPES[1] at level 2 passes while the highest existing kind-8
    // level is 1. Elsewhere it is allowed only on game level 15 at position 33 or beyond. This
    // scan ignores done, unlike the one below.
    if (kind == 8) {
      for (scanIndex = 0; scanIndex < Settlement.count; scanIndex++)
      {
        scanEntry = Settlement.instances[scanIndex];
        scanBuilding = scanEntry.type;
        if ((scanBuilding.kind == 8) && (maxNearbyLevel < scanBuilding.level)) {
          maxNearbyLevel = scanBuilding.level;
        }
      }
      if ((maxNearbyLevel < level) && (Game.currentArea == Game.homeArea)) {
        return true;
      }
      if ((Game.level == 15) && (Game.currentArea.position >= 33)) {
        return true;
      }
      return false;
    }
    // Kinds other than 8 are never placed at the home area.
    if (Game.currentArea == Game.homeArea) {
      return false;
    }
    canBuild = false;
    maxNearbyLevel = 0;
    matchingCount = 0;
    specialCount = 0;
    // Counts kind-4 and kind-13 settlements, done or not, and takes the highest level among
    // completed kind-8 settlements only.
    for (scanIndex = 0; scanIndex < Settlement.count; scanIndex++)
    {
      scanEntry = Settlement.instances[scanIndex];
      scanBuilding = scanEntry.type;
      if (scanBuilding.kind == 4) {
        matchingCount += 1;
      }
      if (scanBuilding.kind == 13) {
        specialCount += 1;
      }
      if ((scanEntry.done) && 
        (scanBuilding.kind == 8) && (maxNearbyLevel < scanBuilding.level)) {
        maxNearbyLevel = scanBuilding.level;
      }
    }
    // Kind 13 is checked before the tier switch, so it depends only on no kind-13 settlement
    // existing yet.
    if (kind == 13)
    {
      if (specialCount == 0) {
        return true;
      }
      return false;
    }
    // Only tiers 1 and 2 have cases. With no completed kind-8 settlement (0), or a tier above 2,
    // canBuild stays false for every kind.
    switch (maxNearbyLevel)
    {
    case 1: 
      switch (kind)
      {
      case 1: 
        if (level <= 1) {
          canBuild = true;
        }
        break;
      case 2: 
        if (level <= 1) {
          canBuild = true;
        }
        break;
      case 3: 
      case 6: 
      case 8: 
      case 10: 
      case 11: 
      case 12: 
      case 13: 
      case 14: 
      default: 
        break;
      case 4: 
        // At tier 1, kind 4 is limited to one settlement on game levels 1 and 2 and to two on
        // later levels.
        if (Game.level <= 2)
        {
          if (matchingCount <= 0) {
            canBuild = true;
          }
        }
        else if (matchingCount < 2) {
          canBuild = true;
        }
        break;
      case 5: 
        canBuild = true;
        break;
      case 7: 
        canBuild = true;
        break;
      case 9: 
        canBuild = true;
      }
      break;
    case 2: 
      switch (kind)
      {
      case 1: 
        if (level <= 1) {
          canBuild = true;
        }
        break;
      case 2: 
        if (level <= 1) {
          canBuild = true;
        }
        break;
      case 3: 
      case 6: 
      case 8: 
      case 11: 
      case 12: 
      case 13: 
      case 14: 
      default: 
        break;
      case 4: 
        // At tier 2 up to four kind-4 settlements are allowed: a count of 3 still passes and 4
        // does not.
        if (matchingCount < 4) {
          canBuild = true;
        }
        break;
      case 5: 
        // Kind 5 accepts any level at tier 1 but only level 1 or lower at tier 2.
        if (level <= 1) {
          canBuild = true;
        }
        break;
      case 7: 
        canBuild = true;
        break;
      case 9: 
        canBuild = true;
        break;
      case 10: 
        // Kind 10 appears only at tier 2, and only on game level 6 in areas[22], while something
        // remains or no event is active.
        if ((Game.level == 6) && (Game.currentArea == Game.areas[22]) && (
          (Game.remaining > 0) || (Events.activeCount == 0))) {
          canBuild = true;
        }
        break;
      }
      break;
    }
    return canBuild;
  }
  
  public static void initTypes()
  {
    // emptyType is created first so that currentType points at a real object before the table is
    // built.
    emptyType = new BuildingType();
    emptyType.typeId = 67;
    currentType = emptyType;
    
    // The table length comes from Constants; only slots 0 to 8 are filled here, so any further
    // slots stay null.
    TYPES = new BuildingType[Constants.BUILDING_TYPE_COUNT];
    
    TYPES[0] = new BuildingType();
    TYPES[0].setValue(ResourceType.secondType, 60);
    
    TYPES[0].setFlag(ResourceType.firstType, true);
    TYPES[0].setFlag(ResourceType.secondType, true);
    TYPES[0].setFlag(ResourceType.thirdType, true);
    TYPES[0].typeId = 46;
    TYPES[0].capacity = 2;
    TYPES[0].tooltipId = 84;
    TYPES[0].nameId = 57;
    TYPES[0].descriptionId = 57;
    
    TYPES[0].kind = 8;
    TYPES[0].level = 1;
    
    TYPES[1] = new BuildingType();
    TYPES[1].setValue(ResourceType.secondType, 120);
    TYPES[1].setValue(ResourceType.thirdType, 100);
    
    TYPES[1].setFlag(ResourceType.firstType, true);
    TYPES[1].setFlag(ResourceType.secondType, true);
    TYPES[1].setFlag(ResourceType.thirdType, true);
    TYPES[1].typeId = 47;
    TYPES[1].capacity = 3;
    TYPES[1].tooltipId = 85;
    TYPES[1].nameId = 58;
    TYPES[1].descriptionId = 58;
    
    TYPES[1].kind = 8;
    TYPES[1].level = 2;
    
    TYPES[2] = new BuildingType();
    TYPES[2].setValue(ResourceType.secondType, 35);
    
    TYPES[2].typeId = 48;
    TYPES[2].capacity = 2;
    
    TYPES[2].minCount = 4;
    
    TYPES[2].tooltipId = 90;
    TYPES[2].nameId = 62;
    TYPES[2].descriptionId = 62;
    
    TYPES[2].kind = 4;
    TYPES[2].level = 1;
    
    TYPES[3] = new BuildingType();
    TYPES[3].setValue(ResourceType.secondType, 40);
    
    TYPES[3].setFlag(ResourceType.secondType, true);
    TYPES[3].typeId = 49;
    TYPES[3].capacity = 2;
    TYPES[3].tooltipId = 91;
    TYPES[3].nameId = 63;
    TYPES[3].descriptionId = 63;
    
    TYPES[3].kind = 2;
    TYPES[3].level = 1;
    
    TYPES[4] = new BuildingType();
    TYPES[4].setValue(ResourceType.secondType, 80);
    TYPES[4].setValue(ResourceType.thirdType, 20);
    
    TYPES[4].setFlag(ResourceType.thirdType, true);
    TYPES[4].typeId = 50;
    TYPES[4].capacity = 2;
    TYPES[4].tooltipId = 94;
    TYPES[4].nameId = 65;
    TYPES[4].descriptionId = 65;
    
    TYPES[4].kind = 1;
    TYPES[4].level = 1;
    
    TYPES[5] = new BuildingType();
    TYPES[5].setValue(ResourceType.secondType, 20);
    
    TYPES[5].setFlag(ResourceType.secondType, true);
    TYPES[5].setFlag(ResourceType.thirdType, true);
    TYPES[5].setFlag(ResourceType.firstType, true);
    TYPES[5].typeId = 51;
    TYPES[5].capacity = 2;
    TYPES[5].minCount = 2;
    TYPES[5].tooltipId = 95;
    TYPES[5].nameId = 60;
    TYPES[5].descriptionId = 60;
    
    TYPES[5].kind = 9;
    TYPES[5].level = 1;
    
    TYPES[6] = new BuildingType();
    TYPES[6].setValue(ResourceType.secondType, 60);
    TYPES[6].setValue(ResourceType.thirdType, 60);
    
    TYPES[6].typeId = 52;
    TYPES[6].capacity = 3;
    TYPES[6].tooltipId = 92;
    TYPES[6].nameId = 64;
    TYPES[6].descriptionId = 64;
    
    TYPES[6].kind = 5;
    TYPES[6].level = 1;
    
    TYPES[7] = new BuildingType();
    TYPES[7].setValue(ResourceType.secondType, 90);
    TYPES[7].setValue(ResourceType.thirdType, 90);
    
    TYPES[7].typeId = 53;
    TYPES[7].capacity = 3;
    TYPES[7].tooltipId = 93;
    TYPES[7].nameId = 61;
    TYPES[7].descriptionId = 61;
    
    TYPES[7].kind = 7;
    
    TYPES[7].level = 1;
    
    TYPES[8] = new BuildingType();
    TYPES[8].setValue(ResourceType.secondType, 250);
    TYPES[8].setValue(ResourceType.thirdType, 100);
    
    TYPES[8].typeId = 54;
    TYPES[8].capacity = 4;
    TYPES[8].tooltipId = 88;
    TYPES[8].nameId = 59;
    TYPES[8].descriptionId = 59;
    
    TYPES[8].kind = 10;
    TYPES[8].level = 1;
    // maxType is the kind-10 entry, the last one filled.
    maxType = TYPES[8];
  }
  
  BuildingType()
  {
    // Both arrays are sized to RESOURCE_COUNT, so every index that ResourceType.indexOf returns
    // for a found type must fall below it.
    values = new int[Constants.RESOURCE_COUNT];
    for (int i = 0; i < values.length; i++) {
      values[i] = 0;
    }
    enabledFlags = new boolean[Constants.RESOURCE_COUNT];
    for (int i = 0; i < enabledFlags.length; i++) {
      enabledFlags[i] = false;
    }
  }
  
  private void setValue(ResourceType resourceType, int value)
  {
    values[ResourceType.indexOf(resourceType)] = ((short)value);
  }
  
  // Always sets the flag; the boolean argument is not consulted
  private void setFlag(ResourceType resourceType, boolean enabled)
  {
    enabledFlags[ResourceType.indexOf(resourceType)] = true;
  }
}
