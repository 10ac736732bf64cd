/*
 * Keeps a fixed table of resource types and draws each type's on-screen icon for a player. `init`
 * builds the table, sets each entry's icon, price, capacity, slot and label, and keeps the aliases
 * `firstType`, `secondType` and `thirdType`. `drawFor` compares against these aliases by reference
 * to choose its branch. `init` calls `Economy.init` and `Research.init` last, so both run after
 * the table exists. Lookups never return null for a bad index: `typeAt` falls back to the shared
 * `none` sentinel, and `indexOf` reports -1 for anything not in the table.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ResourceType {
    public short iconId;
    public int price;
    public int capacity;
    public int limit;
    static ResourceType[] all;
    /**
     * Sentinel for "no type". It is built in `init` but not stored in `all`, so `indexOf(none)` is
     * -1; `Settlement` checks for it by reference before indexing arrays.
     */
    static ResourceType none;
    static ResourceType firstType;
    static ResourceType secondType;
    static ResourceType thirdType;
    static int maxPercent;
    static int defaultAmount;
    /**
     * Stays -1 until `init` assigns a slot; entries 1 and 2 share slot 13.
     */
    int slot = -1;
    int labelId = -1;
    private static int drawX;
    private static int drawY;
    private static int drawSprite;
    private static int spriteLow;
    private static int spriteMid;
    private static int spriteHigh;
    private static int highThreshold;
    private static int midThreshold;
    private static int tick;
    private static int quantity;

    /**
     * Linear scan by reference equality. The position found is the index used into per-resource
     * arrays such as `Settlement.progress` and `stock`.
     */
    static int indexOf(ResourceType resourceType) {
        for (int n = 0; n < ResourceType.all.length; ++n) {
            if (ResourceType.all[n] == resourceType) {
                return n;
            }
        }
        return -1;
    }

    /**
     * Out-of-range indices, including the -1 that `indexOf` and `Settlement`'s pickers use for
     * "nothing", map to `none`. Callers can therefore chain the two without a null check.
     */
    static ResourceType typeAt(int n) {
        if (n >= 0 && n < ResourceType.all.length) {
            return ResourceType.all[n];
        }
        return ResourceType.none;
    }

    /**
     * Must run before any lookup, because `all` is null until this allocates it.
     */
    static void init() {
        ResourceType.all = new ResourceType[Constants.RESOURCE_COUNT];
        ResourceType.none = new ResourceType();
        ResourceType.all[0] = new ResourceType();
        ResourceType.all[0].iconId = 19;
        ResourceType.all[0].price = 1000;
        ResourceType.all[0].capacity = 10;
        ResourceType.all[0].slot = 0;
        ResourceType.all[0].labelId = 33;
        ResourceType.firstType = ResourceType.all[0];
        ResourceType.all[1] = new ResourceType();
        ResourceType.all[1].iconId = 20;
        ResourceType.all[1].price = 1500;
        ResourceType.all[1].capacity = 10;
        ResourceType.all[1].slot = 13;
        ResourceType.all[1].labelId = 31;
        ResourceType.secondType = ResourceType.all[1];
        ResourceType.all[2] = new ResourceType();
        ResourceType.all[2].iconId = 21;
        ResourceType.all[2].price = 2000;
        ResourceType.all[2].capacity = 10;
        ResourceType.all[2].slot = 13;
        ResourceType.all[2].labelId = 32;
        ResourceType.thirdType = ResourceType.all[2];
        Economy.init();
        Research.init();
    }

    /**
     * Uses the static scratch fields below, so calls share that state.
     */
    final void drawFor(final Graphics graphics, final Player player) {
        if (player.hidden) {
            return;
        }
        ResourceType.quantity = player.quantity;
        // The third type draws a fill-level sprite chosen from the player's quantity, and draws
        // nothing at zero or below.
        if (this == ResourceType.thirdType) {
            if (ResourceType.quantity <= 0) {
                return;
            }
            // With thresholds 50 and 25: quantity 60 picks sprite 8, 30 picks 9, and 10 picks 10.
            if (ResourceType.quantity > ResourceType.highThreshold) {
                ResourceType.drawSprite = ResourceType.spriteLow;
            } else if (ResourceType.quantity > ResourceType.midThreshold) {
                ResourceType.drawSprite = ResourceType.spriteMid;
            } else if (ResourceType.quantity > 0) {
                ResourceType.drawSprite = ResourceType.spriteHigh;
            }
            // World position minus camera offset gives the screen X.
            ResourceType.drawX = player.screenX - Game.cameraX;
            ResourceType.drawY = ScreenLayout.iconY;
            Sprites.draw(graphics, ResourceType.drawSprite, ResourceType.drawX, ResourceType.drawY, false, ScreenLayout.margins);
            return;
        }
        if (this == ResourceType.secondType) {
            if (player.paused) {
                return;
            }
            player.coinIcon.draw(graphics, player);
            return;
        }
        // Any other type, such as `none`, draws nothing.
        if (this == ResourceType.firstType && !player.paused) {
            player.foodIcon.draw(graphics);
        }
    }

    static {
        // `maxPercent` scales the need and progress shares computed in `Settlement`.
        ResourceType.maxPercent = 100;
        ResourceType.defaultAmount = 40;
        ResourceType.spriteLow = 8;
        ResourceType.spriteMid = 9;
        ResourceType.spriteHigh = 10;
        ResourceType.highThreshold = 50;
        ResourceType.midThreshold = 25;
        ResourceType.tick = 0;
    }
}
