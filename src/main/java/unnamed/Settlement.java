/*
 * Tracks a bounded pool of buildings, each collecting per-resource amounts toward its type's
 * `values`. `contribute` and `retract` change that progress and call `checkCompletion`, which sets
 * `done` and applies per-kind effects. These effects include the static `armorLevel` and
 * `speedLevel`, which `gain` later reads to add bonus resources. The static `instances` array
 * holds `count` live entries. `add` appends, and `remove` moves the last entry into the hole, so
 * order and indices are not stable. `init` must run first; `tickAll`, `tickTimers` and `render`
 * are driven from outside.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Settlement {
    /**
     * Set the first time a kind-8 level-3 building completes, so its event spawns once until
     * `reset` clears it.
     */
    public static boolean alarmTriggered;
    /**
     * Only slots 0 to `count` - 1 hold live settlements.
     */
    static Settlement[] instances;
    static int count;
    static Settlement placeholder;
    static byte modeValue;
    static byte speedLevel;
    static byte armorLevel;
    static int accumTicks;
    static boolean timerRunning;
    private static Settlement iterSettlement;
    private static int index;
    private static int maxRange;
    private static int rangeValue;
    private static Settlement candidate;
    int side;
    /**
     * Delivered amount per resource index, parallel to `type.values`.
     */
    int[] progress;
    BuildingType type;
    Player owner;
    SettlementState state;
    private boolean finished = false;
    boolean done;
    private boolean dirty;
    private boolean locked = false;
    public int[] stock;
    /**
     * Amounts promised but not yet delivered. `remainingNeed` subtracts them, and `contribute` and
     * `reduceReserved` clamp them at 0.
     */
    private int[] reserved;
    private long timeLeft = -1L;
    /**
     * -1 means unset. `checkCompletion` sets it to `Game.now` + 3500, and `tickTimers` only
     * advances it while it is set.
     */
    public long expireTime = -1L;
    public short variant = -1;
    private int iconSprite;

    /**
     * Allocates the pool; must precede `add` and everything that iterates `instances`.
     */
    static void init() {
        instances = new Settlement[Constants.MAX_SETTLEMENTS];
        placeholder = new Settlement(BuildingType.emptyType);
    }

    /**
     * Clears counters and global upgrade levels. The `instances` array contents, `coins` and
     * `achievementUnlocked` are left unchanged.
     */
    static void reset() {
        count = 0;
        peakIndex = 0;
        alarmTriggered = false;
        modeValue = 0;
        speedLevel = 0;
        armorLevel = 0;
    }

    /**
     * Adds the frame delta to every live settlement. With `expireTime` 5000 and `frameDelta` 40,
     * it becomes 5040, so a set expiry moves forward with elapsed frame time.
     */
    public static void tickTimers() {
        for (int index = 0; index < count; ++index) {
            Settlement.instances[index].timeLeft += Game.frameDelta;
            if (Settlement.instances[index].expireTime != -1L) {
                Settlement.instances[index].expireTime += Game.frameDelta;
            }
        }
    }

    /**
     * Returns false and stores nothing when the pool is full.
     */
    static boolean add(Settlement s) {
        if (Settlement.instances.length > 0 && Settlement.count < Settlement.instances.length) {
            Settlement.instances[Settlement.count ++] = s;
            return true;
        }
        return false;
    }

    static int indexOf(Settlement settlement) {
        for (int n = 0; n < Settlement.count; ++n) {
            if (Settlement.instances[n] == settlement) {
                return n;
            }
        }
        return -1;
    }

    /**
     * A settlement not in the pool gives index -1, so this returns false.
     */
    static boolean remove(Settlement settlement) {
        return remove(indexOf(settlement));
    }

    /**
     * Swap-remove. With `count` 3, removing index 0 moves entry 2 into slot 0 and nulls slot 2.
     * Removing the last index only lowers `count`. Indices held by callers can change afterwards.
     */
    static boolean remove(int n) {
        if (n < 0 || n >= Settlement.count) {
            return false;
        }
        Settlement.count--;
        if (n < Settlement.count) {
            Settlement.instances[n] = Settlement.instances[Settlement.count];
            Settlement.instances[Settlement.count] = null;
        }
        return true;
    }

    /**
     * Starts empty and `IDLE`, with `side` equal to `type.capacity`; `isSpawnable` and `tickAll`
     * test for that equality.
     */
    Settlement(final BuildingType aType) {
        side = 0;
        dirty = false;
        done = false;
        type = aType;
        this.progress = new int[Constants.RESOURCE_COUNT];
        this.reserved = new int[Constants.RESOURCE_COUNT];
        for (int n = 0; n < this.progress.length; ++n) {
            this.progress[n] = 0;
            this.reserved[n] = 0;
        }
        this.side = type.capacity;
        this.stock = new int[Constants.RESOURCE_COUNT];
        for (int n = 0; n < this.stock.length; ++n) {
            this.stock[n] = 0;
        }
        this.finished = false;
        this.state = SettlementState.IDLE;
    }

    /**
     * True only when the building is complete and its type carries the flag for `rt`.
     */
    final boolean canUse(final ResourceType rt) {
        return this.done && this.type.hasFlag(rt);
    }

    /**
     * Lowers the player's economy stock and tells `Game` about the same amount, keeping both in
     * step.
     */
    static void deduct(final ResourceType rt, final int n) {
        Game.player.economy.stock[ResourceType.indexOf(rt)] -= n;
        Game.removeResource(rt, n);
    }

    /**
     * In mode 1, coin income first fills the shared `coins` pool up to 30, then this building's
     * `progress[1]`. With `coins` 25 and n 10: `coins` becomes 35 and n becomes 0. The 5 over 30
     * is then moved into `progress[1]`. Any amount above `values[1]` returns to n, marks the
     * building done and caps the progress.
     */
    final void gain(final ResourceType rt, int n) {
        if (Game.mode == 1) {
            if (rt == ResourceType.secondType) {
                if (Settlement.coins < 30) {
                    Settlement.coins += n;
                    n = 0;
                } else if (this.progress[1] < this.type.values[1]) {
                    this.progress[1] += n;
                    n = 0;
                }
                if (Settlement.coins > 30) {
                    final int excess = Settlement.coins - 30;
                    Settlement.coins = 30;
                    this.progress[1] += excess;
                }
                if (this.progress[1] >= this.type.values[1]) {
                    n += this.progress[1] - this.type.values[1];
                    this.done = true;
                    this.progress[1] = this.type.values[1];
                }
            }
        }
        // Bonuses apply only to a positive remainder: the second type uses `armorLevel` and the
        // third type uses `speedLevel`. Level 1 adds 2 and level 2 adds 5, so 10 coins at level 2
        // give 15.
        if (rt == ResourceType.secondType && n > 0) {
            if (Settlement.armorLevel == 1) {
                n += 2;
            } else if (Settlement.armorLevel == 2) {
                n += 5;
            }
        } else if (rt == ResourceType.thirdType && n > 0) {
            if (Settlement.speedLevel == 1) {
                n += 2;
            } else if (Settlement.speedLevel == 2) {
                n += 5;
            }
        }
        Game.player.economy.stock[ResourceType.indexOf(rt)] += n;
        Game.addResource(rt, n);
    }

    static int stockOf(final ResourceType rt) {
        return Game.player.economy.stock[ResourceType.indexOf(rt)];
    }

    /**
     * Need left after delivered and reserved amounts. With value 10, progress 4 and reserved 3,
     * the result is 3. It can be 0 or below when over-reserved, and is -1 for an invalid index.
     */
    private int remainingNeed(final int n) {
        if (n < 0 || n >= this.progress.length) {
            return -1;
        }
        return this.type.values[n] - this.progress[n] - this.reserved[n];
    }

    final int remainingFor(final ResourceType rt) {
        if (rt == ResourceType.none) {
            return -1;
        }
        return this.remainingNeed(ResourceType.indexOf(rt));
    }

    /**
     * Clamped at 0. With `reserved` 2 and n 5, the result is 0, not -3.
     */
    final void reduceReserved(final ResourceType rt, final int n) {
        if (rt == ResourceType.none) {
            return;
        }
        final int indexOf = ResourceType.indexOf(rt);
        if (indexOf < 0 || indexOf >= this.reserved.length) {
            return;
        }
        this.reserved[indexOf] -= n;
        this.reserved[indexOf] = Math.max(this.reserved[indexOf], 0);
    }

    final void addReserved(final ResourceType rt, final int n) {
        if (rt == ResourceType.none) {
            return;
        }
        final int indexOf = ResourceType.indexOf(rt);
        if (indexOf < 0 || indexOf >= this.reserved.length) {
            return;
        }
        this.reserved[indexOf] += n;
    }

    /**
     * If any resource is under its target, the building is not done, and a kind-3 owner's quantity
     * and timer are zeroed. Otherwise `done` is set and the per-kind effects below run. This
     * happens on every call that finds all targets met, which also restarts `expireTime`.
     */
    private void checkCompletion() {
        for (int n = 0; n < this.progress.length; ++n) {
            if (this.progress[n] < this.type.values[n]) {
                this.done = false;
                if (this.type.kind == 3) {
                    this.owner.quantity = 0;
                    this.owner.timer = 0;
                }
                return;
            }
        }
        this.done = true;
        if (this.type.kind == 12) {
            this.owner.spawn(null, 20, 3);
        }
        // Kinds 3 and 12 set the owner's quantity and timer to 1000 on completion.
        if (this.type.kind == 3 || this.type.kind == 12) {
            this.owner.quantity = 1000;
            this.owner.timer = 1000;
        }
        if (this.type.kind == 8) {
            if (this.type.level == 3 && !Settlement.alarmTriggered) {
                Events.spawn(null, this.owner.screenY);
                Settlement.alarmTriggered = true;
            }
        } else if (this.type.kind == 5) {
            // Level 1 refreshes and deactivates events with `ids[1]`. Level 2 does the same for
            // events with `ids[0]` or `ids[1]` and also switches their id to `ids[2]`.
            if (this.type.level == 1) {
                for (int n = 0; n < Events.count; ++n) {
                    if (Events.list[n].eventId == Events.ids[1]) {
                        Events.list[n].eventId = Events.ids[1];
                        Events.list[n].refresh();
                        Events.list[n].setActive(false);
                    }
                }
            } else if (this.type.level == 2) {
                for (int n = 0; n < Events.count; ++n) {
                    if (Events.list[n].eventId == Events.ids[0] || Events.list[n].eventId == Events.ids[1]) {
                        Events.list[n].eventId = Events.ids[2];
                        Events.list[n].refresh();
                        Events.list[n].setActive(false);
                    }
                }
            }
            Settlement.modeValue = this.type.level;
        } else if (this.type.kind == 2) {
            Settlement.armorLevel = this.type.level;
        } else if (this.type.kind == 1) {
            Settlement.speedLevel = this.type.level;
        } else if (this.type.kind == 10) {
            BuildingType.maxType.typeId = 65;
        }
        this.expireTime = Game.now + 3500L;
        this.variant = this.type.typeId;
    }

    /**
     * Only player-owned buildings report a type: the first in table order with positive player
     * stock. Others get `none`.
     */
    final ResourceType activeType() {
        if (this.owner == Game.player) {
            for (int n = 0; n < this.stock.length; ++n) {
                ResourceType resourceType = ResourceType.typeAt(n);
                if (Settlement.stockOf(resourceType) > 0) {
                    return resourceType;
                }
            }
        }
        return ResourceType.none;
    }

    /**
     * Moves n from reserved to delivered, then rechecks completion. With progress 4, reserved 3
     * and n 3, the result is progress 7 and reserved 0.
     */
    final void contribute(final ResourceType rt, final int n) {
        if (rt == ResourceType.none) {
            return;
        }
        final int indexOf = ResourceType.indexOf(rt);
        if (indexOf < 0 || indexOf >= this.progress.length) {
            return;
        }
        this.progress[indexOf] += n;
        this.reserved[indexOf] -= n;
        this.reserved[indexOf] = Math.max(this.reserved[indexOf], 0);
        if (this.dirty) {
            this.dirty = false;
        }
        this.checkCompletion();
    }

    // the flag is not used
    final void retract(final ResourceType rt, final int n, final boolean flag) {
        if (rt == ResourceType.none) {
            return;
        }
        final int indexOf = ResourceType.indexOf(rt);
        if (indexOf < 0 || indexOf >= this.progress.length) {
            return;
        }
        this.progress[indexOf] -= n;
        // Only rechecked when already done, so a drop below target turns `done` off.
        if (this.done) {
            this.checkCompletion();
        }
    }

    /**
     * Chooses the resource with the largest remaining share of its target, as a percentage of
     * `maxPercent`. If the player has none of the current pick, the next needed index replaces it
     * without updating `bestShare`. A later index also wins when `Game` has no stock of the
     * current pick. With values {10,10,10}, progress {0,5,10} and stock available: index 0 scores
     * 100 and index 1 scores 50, so the first type wins. If nothing is needed, the result is
     * `none`.
     */
    final ResourceType bestNeedType() {
        int index = -1;
        int bestShare = -1;
        for (int i = 0; i < this.progress.length; ++i) {
            final int remainingNeed = this.remainingNeed(i);
            int share;
            if (remainingNeed > 0) {
                if (index == -1) {
                    index = i;
                    bestShare = ResourceType.maxPercent * remainingNeed / this.type.values[i];
                } else {
                    if (Game.player.countOf(index) <= 0) {
                        index = i;
                        continue;
                    }
                    share = ResourceType.maxPercent * remainingNeed / this.type.values[i];
                    if (bestShare < share || Game.stockOf(ResourceType.typeAt(index)) <= 0) {
                        bestShare = share;
                        index = i;
                    }
                }
            }
        }
        return ResourceType.typeAt(index);
    }

    /**
     * Highest delivered share wins, and ties keep the earlier index. With values {10,20} and
     * progress {5,5}, the scores are 50 and 25, so index 0 is returned. If nothing has been
     * delivered, the result is `none`.
     */
    final ResourceType bestProgressType() {
        int index = -1;
        int bestShare = -1;
        for (int i = 0; i < this.progress.length; ++i) {
            final int delivered = this.progress[i];
            int share;
            if (delivered > 0) {
                if (index == -1) {
                    index = i;
                    bestShare = ResourceType.maxPercent * delivered / this.type.values[i];
                } else {
                    share = ResourceType.maxPercent * delivered / this.type.values[i];
                    if (bestShare < share) {
                        bestShare = share;
                        index = i;
                    }
                }
            }
        }
        return ResourceType.typeAt(index);
    }

    /**
     * `none` gives -1 before any array access.
     */
    final int progressOf(final ResourceType rt) {
        if (rt == ResourceType.none) {
            return -1;
        }
        final int indexOf = ResourceType.indexOf(rt);
        return this.progress[indexOf];
    }

    final boolean isSpawnable() {
        return this.type != BuildingType.defaultType && this.type != BuildingType.emptyType && this.type.enabled && this.side == this.type.capacity;
    }

    /**
     * Ready when some resource is still needed and the state is `ACTIVE` or `IDLE`.
     */
    final boolean isReady() {
        return this.bestNeedType() != ResourceType.none && (this.state == SettlementState.ACTIVE || this.state == SettlementState.IDLE);
    }

    /**
     * At most once per 250 ms of `Game.now` it counts a tick, and also counts `accumTicks` while
     * `timerRunning` is set. `lastTick` takes the current time rather than adding 250.
     */
    static void tickAll() {
        if (Settlement.lastTick + 250L <= Game.now) {
            Settlement.updateTicks++;
            if (Settlement.timerRunning) {
                Settlement.accumTicks++;
            }
            Settlement.lastTick = Game.now;
        }
        for (int n = 0; n < Settlement.count; ++n) {
            Settlement.iterSettlement = Settlement.instances[n];
            // A building whose `side` equals its capacity drops back to `IDLE` and loses all
            // reservations on every pass.
            if (Settlement.iterSettlement.side == Settlement.iterSettlement.type.capacity) {
                Settlement.iterSettlement.state = SettlementState.IDLE;
                for (int i = 0; i < ResourceType.all.length; ++i) {
                    Settlement.iterSettlement.reserved[i] = 0;
                }
            }
            // Once `accumTicks` reaches the required time, `finished` is set and the timer stops;
            // `render` consumes that flag.
            if (Settlement.iterSettlement.type.kind == 14) {
                final int timeFor = Sprites.timeFor(((BuildingType) null).tooltipId);
                if (Settlement.accumTicks >= timeFor) {
                    Settlement.iterSettlement.finished = true;
                    Settlement.timerRunning = false;
                }
            }
        }
    }

    /**
     * `iconId` is a static shared by all settlements, so when no branch assigns it, the previous
     * draw's value is used.
     */
    final void render(final Graphics graphics) {
        // Kind 10 staging uses the total progress over the total targets. With 7 of 20, the result
        // is 35%, giving sprite 55. At 60% or more, a one-time unlock updates the score, and every
        // later draw uses sprite 88.
        if (this.type.kind == 10) {
            if (this.done) {
                // Completion also rewrites the type's `tooltipId`, which affects every settlement
                // of that type.
                iconId = 86;
                this.type.tooltipId = 86;
            } else {
                int progress = 0;
                int values = 0;
                for (int i = 0; i < this.progress.length; ++i) {
                    progress += this.progress[i];
                    values += this.type.values[i];
                }
                if (values != 0) {
                    final int percent = 100 * progress / values;
                    if (percent < 20) {
                        iconId = 54;
                    } else if (percent < 40) {
                        iconId = 55;
                    } else if (percent < 60) {
                        iconId = 56;
                    } else {
                        if (!Settlement.achievementUnlocked) {
                            Settlement.achievementUnlocked = true;
                            Settlement.statusIcon = 54;
                            Game.updateScore();
                            Game.unlock(12);
                        }
                        iconId = 88;
                    }
                }
            }
            Sprites.draw(graphics, iconId, this.owner.screenX - Game.cameraX, ScreenLayout.bottomY, false, ScreenLayout.margins);
            return;
        }
        if (this.type.kind == 14) {
            // One-shot: the flag is cleared, the owner is unpaused, its economy is dropped, an
            // event is spawned, and nothing is drawn this frame.
            if (this.finished) {
                this.finished = false;
                this.owner.paused = false;
                this.owner.economy = null;
                Events.spawn(null, this.owner.screenY);
                return;
            }
        }
        iconId = this.type.tooltipId;
        // Unfinished buildings show a construction stage. With 50% delivered, sprite 55 is shown;
        // at 100% or more, `tooltipId` is kept.
        if (!this.done) {
            int progress = 0;
            int values = 0;
            for (int i = 0; i < this.progress.length; ++i) {
                progress += this.progress[i];
                values += this.type.values[i];
            }
            if (values != 0) {
                final int percent = 100 * progress / values;
                if (percent < 33) {
                    iconId = 54;
                } else if (percent < 66) {
                    iconId = 55;
                } else if (percent < 100) {
                    iconId = 56;
                }
            }
        }
        if (this.type != BuildingType.emptyType) {
            Sprites.draw(graphics, iconId, this.owner.screenX - Game.cameraX, ScreenLayout.bottomY, false, ScreenLayout.margins);
        }
        // Kind 8 adds a coin gauge 20 pixels to the left. `coins` 0–9 gives sprite 23, 10–19 gives
        // 22, 20–29 gives 21, and 30 or more gives 89.
        if (this.type.kind == 8) {
            this.iconSprite = 89;
            if (Settlement.coins < 10) {
                this.iconSprite = 23;
            } else if (Settlement.coins < 20) {
                this.iconSprite = 22;
            } else if (Settlement.coins < 30) {
                this.iconSprite = 21;
            }
            Sprites.draw(graphics, this.iconSprite, this.owner.screenX - Game.cameraX - 20, ScreenLayout.bottomY, false, ScreenLayout.margins);
        }
    }

    /**
     * Starts at 100 and returns the largest `100 + level * DEFAULT_LIMIT` among completed
     * buildings whose category is `rt`. The static `index` and `candidate` fields serve as loop
     * variables.
     */
    static int maxBonusFor(final ResourceType rt) {
        int n = 100;
        for (Settlement.index = 0; Settlement.index < Settlement.count; ++Settlement.index) {
            Settlement.candidate = Settlement.instances[Settlement.index];
            if (Settlement.candidate.done && Settlement.candidate.type.category == rt) {
                Settlement.rangeValue = 100 + Settlement.candidate.type.level * BuildingType.DEFAULT_LIMIT;
                if (n < Settlement.rangeValue) {
                    n = Settlement.rangeValue;
                }
            }
        }
        return n;
    }

    private static int peakIndex = 0;
    /**
     * Shared coin pool, held at or below 30 by `gain` in mode 1 and read by the kind-8 gauge.
     */
    public static int coins = 0;
    private static boolean achievementUnlocked = false;
    private static int typeIndex;
    private static ResourceType cursorType;
    private static int bestTypeIndex;
    private static int candidateValue;
    private static int bestScore;
    private static int scratch;
    private static int sumProgress;
    private static int sumCost;
    private static int sumIndex;
    private static int percent;
    private static int iconId;
    private static int updateTicks = 0;
    /**
     * Time of the last counted tick in `tickAll`.
     */
    private static long lastTick = 0L;
    public static short statusIcon = -1;
}
