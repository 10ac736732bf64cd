/*
 * Holds global screen geometry and sprite-id constants as static fields. The static initializer
 * sets fixed sizes and the sprite ids, while the other fields start empty. `initLayout` then
 * measures sprites through `Sprites` and offsets from `Main.screen` to fill them. It must
 * therefore run after both are ready and before anything reads the derived fields. It also fills
 * two 90-entry per-sprite tables, `frameTime` and `frameStep`. It replaces `margins` with a
 * full-screen rectangle, which `ResourceType` and `Settlement` pass to `Sprites.draw` as the
 * drawing limits.
 */
package unnamed;

public final class ScreenLayout {
    /**
     * Zero-length table created once and shared by every reader.
     */
    public static short[] emptyTable;
    public static short halfWidth;
    public static short panelX;
    public static short panelY;
    public static short rowTop1;
    public static short rowTop2;
    public static short rowTop3;
    public static short rowTop4;
    public static short bottomLeft1;
    public static short bottomLeft2;
    public static short bottomLeft3;
    public static short bottomLeft4;
    public static short column1;
    public static short column2;
    public static short column3;
    public static short column4;
    public static short bottomEdge;
    public static int sideBarWidth;
    public static int bodyHeight;
    /**
     * Lower bound for `rightEdge`, applied at the end of `initLayout`.
     */
    private static int screenWidthLimit;
    public static int screenHeight;
    public static short footerY;
    public static short bottomY;
    public static int listX;
    public static int iconY;
    public static int cardY;
    public static int cardHeight;
    public static int padding;
    public static int borderWidth;
    public static int rowHeight;
    public static int buttonHeight;
    public static int exitY;
    public static int contentTop;
    public static int contentWidth;
    public static int gapSmall;
    public static int gapTiny;
    public static int gapMedium;
    public static int textOffset;
    /**
     * Four-entry rectangle handed to every `Sprites.draw` call in these files.
     */
    public static int[] margins;
    public static int leftPad;
    public static int edgeGap;
    public static int iconHudA;
    public static int iconHudB;
    public static int iconHudC;
    public static int iconHudD;
    public static int iconHudE;
    public static int iconHudF;
    public static int iconMenuA;
    public static int iconMenuB;
    public static int iconMenuC;
    public static int iconMenuD;
    public static int iconMenuE;
    public static int iconMenuF;
    public static int iconMenuG;
    public static int iconMenuH;
    public static int iconMenuI;
    public static int textWidthA;
    public static int textWidthB;
    public static int textWidthC;
    public static int textWidthD;
    public static int textWidthE;
    public static int textWidthF;
    public static int iconBig;
    public static int labelWidth;
    public static int iconBigWidth;
    public static int cornerX;
    public static int cornerY;
    public static int slotWidth;
    public static int slotHeight;
    public static int barX;
    public static int barWidth;
    public static int barHeight;
    public static int infoX;
    public static int infoY;
    public static int infoWidth;
    public static int infoHeight;
    public static int hudOffsetX;
    public static int hudOffsetY;
    public static int hudOffsetZ;
    public static int buttonX;
    public static int buttonY;
    public static int buttonW;
    public static int gridA;
    public static int gridB;
    public static int gridC;
    /**
     * Scratch holding the height of sprite `buttonW`, used only to compute `rightEdge`.
     */
    private static int layoutTemp;
    public static int rightEdge;
    public static int gridD;
    public static int gridE;
    public static int gridF;
    public static int gridG;
    public static int gridH;
    public static int gridI;
    public static int gapX;
    public static int gapY;
    public static int tileA;
    public static int tileB;
    public static int tileC;
    public static int tileD;
    public static int tileE;
    public static int tileF;
    public static int tileG;
    public static int tileH;
    public static int tileI;
    public static int tileJ;
    public static int tileK;
    public static int tileL;
    public static int panelTextA;
    public static int panelTextB;
    public static int panelTextC;
    public static int panelTextD;
    public static int panelTextE;
    public static int panelTextF;
    /**
     * Indexed by sprite id. Ids that `initLayout` never sets keep 0 in both this table and
     * `frameStep`.
     */
    public static int[] frameTime;
    public static int[] frameStep;

    /**
     * spriteId must be below 90, the size of both tables.
     */
    private static void setEntry(final int spriteId, final int time, final int step) {
        // Both tables must already be allocated by `initLayout`; before that they are null.
        ScreenLayout.frameTime[spriteId] = time;
        ScreenLayout.frameStep[spriteId] = step;
    }

    /**
     * Reads sprite ids and spacing set by the static initializer, so it runs after class loading.
     * Each call reallocates the frame tables and recomputes every derived field from scratch.
     */
    public static void initLayout() {
        // Fresh arrays discard any entries from an earlier call, so the list below is the complete
        // set of non-zero entries.
        ScreenLayout.frameTime = new int[90];
        ScreenLayout.frameStep = new int[90];
        setEntry(15, 140, 4);
        setEntry(16, 140, 4);
        setEntry(17, 140, 4);
        setEntry(19, 140, 7);
        setEntry(20, 140, 7);
        setEntry(21, 140, 7);
        setEntry(0, 140, 0);
        setEntry(45, 140, 0);
        setEntry(46, 140, 0);
        setEntry(47, 140, 0);
        setEntry(13, 140, 0);
        setEntry(22, 140, 0);
        setEntry(23, 140, 0);
        setEntry(24, 140, 0);
        setEntry(25, 140, 0);
        setEntry(26, 140, 0);
        setEntry(27, 140, 0);
        setEntry(31, 140, 4);
        setEntry(32, 140, 4);
        setEntry(33, 140, 4);
        setEntry(40, 250, 0);
        setEntry(39, 140, 4);
        setEntry(28, 140, 0);
        setEntry(29, 140, 0);
        setEntry(30, 140, 0);
        setEntry(44, 250, 0);
        setEntry(43, 140, 4);
        setEntry(14, 140, 4);
        setEntry(42, 250, 0);
        setEntry(41, 140, 4);
        setEntry(4, 140, 4);
        setEntry(5, 140, 4);
        setEntry(6, 140, 4);
        setEntry(7, 140, 4);
        setEntry(8, 140, 4);
        setEntry(9, 140, 4);
        setEntry(37, 210, 4);
        setEntry(38, 210, 0);
        // Reset here so that subtracting `hudOffsetX` further down starts from 120 on every call
        // instead of shrinking the value each time.
        ScreenLayout.textOffset = 120;
        // Writes into `Game`, so `Game.lineSpacing` is only valid after this runs.
        Game.lineSpacing = Sprites.width(iconHudD);
        ScreenLayout.textWidthA = Sprites.width(iconMenuG);
        ScreenLayout.textWidthB = Sprites.height(iconMenuG);
        ScreenLayout.textWidthC = Sprites.height(iconMenuH);
        ScreenLayout.textWidthD = Sprites.height(iconMenuI);
        ScreenLayout.textWidthE = Sprites.height(172);
        ScreenLayout.textWidthF = Sprites.width(172);
        // The big icon's size is taken from the four `bounds` entries: the 4th minus the 2nd gives
        // `labelWidth`, and the 3rd minus the 1st gives `iconBigWidth`.
        ScreenLayout.labelWidth = Sprites.bounds(iconBig)[3] - Sprites.bounds(iconBig)[1];
        ScreenLayout.iconBigWidth = Sprites.bounds(iconBig)[2] - Sprites.bounds(iconBig)[0];
        ScreenLayout.slotWidth = Sprites.height(cornerX);
        ScreenLayout.slotHeight = Sprites.width(cornerX);
        ScreenLayout.barWidth = Sprites.height(barX);
        ScreenLayout.barHeight = Sprites.width(barX);
        // `halfWidth` is assigned inside the expression, and integer division runs before
        // multiplying. With `labelWidth` 42: 42/4 is 10, times 3 is 30, so `halfWidth` is 30 and
        // `panelX` is 30 - 2 + 17 = 45.
        ScreenLayout.panelX = (short) ((ScreenLayout.halfWidth = (short) (ScreenLayout.labelWidth / 4 * 3)) - 2 + 17);
        // Stacks upward from `contentTop`. With `textWidthE` 20 and `labelWidth` 40: 100 - 10 - 3
        // - 20 - 2 = 65.
        ScreenLayout.panelY = (short) (ScreenLayout.contentTop - ScreenLayout.textWidthE / 2 - ScreenLayout.gapSmall - ScreenLayout.labelWidth / 2 - 2);
        ScreenLayout.hudOffsetX = Sprites.width(infoX) + 2;
        ScreenLayout.hudOffsetY = Sprites.height(infoX);
        ScreenLayout.hudOffsetZ = Sprites.height(infoWidth);
        ScreenLayout.textOffset -= ScreenLayout.hudOffsetX;
        ScreenLayout.gridC = Sprites.width(buttonW);
        ScreenLayout.layoutTemp = Sprites.height(buttonW);
        // Row and column positions are fixed offsets from the screen's vertical middle, truncated
        // to `short`.
        ScreenLayout.rowTop1 = (short) (Main.screen.midY - 64);
        ScreenLayout.rowTop2 = (short) (Main.screen.midY - 12);
        ScreenLayout.rowTop3 = (short) (Main.screen.midY + 15);
        ScreenLayout.rowTop4 = (short) (Main.screen.midY + 45);
        // Screen height minus the sprite's height minus 2 leaves each sprite 2 pixels above the
        // bottom edge.
        ScreenLayout.bottomLeft1 = (short) (Main.screen.height - Sprites.height(2) - 2);
        ScreenLayout.bottomLeft2 = (short) (Main.screen.height - Sprites.height(0) - 2);
        ScreenLayout.bottomLeft3 = (short) (Main.screen.height - Sprites.height(3) - 2);
        ScreenLayout.bottomLeft4 = (short) (Main.screen.height - Sprites.height(1) - 2);
        ScreenLayout.column1 = (short) (Main.screen.midY - 32);
        ScreenLayout.column2 = (short) (Main.screen.midY + 8);
        ScreenLayout.column3 = (short) (Main.screen.midY + 32);
        ScreenLayout.column4 = (short) (Main.screen.midY + 55);
        ScreenLayout.bottomEdge = (short) (Main.screen.height - 3);
        ScreenLayout.panelTextA = Sprites.height(tileA);
        ScreenLayout.panelTextF = Sprites.height(tileI);
        ScreenLayout.panelTextB = Sprites.width(tileA);
        ScreenLayout.panelTextC = Sprites.width(tileB);
        ScreenLayout.panelTextD = Sprites.height(gridE);
        ScreenLayout.panelTextE = Main.screen.width - 60;
        ScreenLayout.gapX = 15;
        ScreenLayout.gapY = 9;
        // Clamped from below. With screen height 300, `layoutTemp` 30 and `gapSmall` 3, the result
        // is 267, which is raised to 320.
        if ((ScreenLayout.rightEdge = Main.screen.height - ScreenLayout.layoutTemp - ScreenLayout.gapSmall) < ScreenLayout.screenWidthLimit) {
            ScreenLayout.rightEdge = ScreenLayout.screenWidthLimit;
        }
        // Built last, from the current screen size.
        ScreenLayout.margins = new int[] { 0, 0, Main.screen.width, Main.screen.height };
    }

    static {
        // Runs once at class load, before `initLayout`. These are the values `initLayout` reads
        // for `contentTop`, `gapSmall` and the sprite ids.
        ScreenLayout.emptyTable = new short[0];
        ScreenLayout.sideBarWidth = 80;
        ScreenLayout.bodyHeight = 250;
        ScreenLayout.screenWidthLimit = 320;
        ScreenLayout.screenHeight = 240;
        ScreenLayout.footerY = 260;
        ScreenLayout.bottomY = 270;
        ScreenLayout.listX = 80;
        ScreenLayout.iconY = 270;
        ScreenLayout.cardY = 260;
        ScreenLayout.cardHeight = 190;
        ScreenLayout.padding = 6;
        ScreenLayout.borderWidth = 2;
        ScreenLayout.rowHeight = 20;
        ScreenLayout.buttonHeight = 50;
        ScreenLayout.exitY = 270;
        ScreenLayout.contentTop = 100;
        ScreenLayout.contentWidth = 100;
        ScreenLayout.gapSmall = 3;
        ScreenLayout.gapTiny = 2;
        ScreenLayout.gapMedium = 25;
        // All-zero placeholder until `initLayout` replaces it.
        ScreenLayout.margins = new int[] { 0, 0, 0, 0 };
        // Copies `padding` and `borderWidth` once, so later changes to those fields do not reach
        // `leftPad` or `edgeGap`.
        ScreenLayout.leftPad = ScreenLayout.padding;
        ScreenLayout.edgeGap = ScreenLayout.borderWidth;
        ScreenLayout.iconHudA = 211;
        ScreenLayout.iconHudB = 216;
        ScreenLayout.iconHudC = 140;
        ScreenLayout.iconHudD = 212;
        ScreenLayout.iconHudE = 213;
        ScreenLayout.iconHudF = 214;
        ScreenLayout.iconMenuA = 200;
        ScreenLayout.iconMenuB = 201;
        ScreenLayout.iconMenuC = 203;
        ScreenLayout.iconMenuD = 202;
        ScreenLayout.iconMenuE = 204;
        ScreenLayout.iconMenuF = 205;
        ScreenLayout.iconMenuG = 208;
        ScreenLayout.iconMenuH = 209;
        ScreenLayout.iconMenuI = 210;
        ScreenLayout.iconBig = 241;
        ScreenLayout.cornerX = 180;
        ScreenLayout.cornerY = 179;
        ScreenLayout.barX = 171;
        ScreenLayout.infoX = 159;
        ScreenLayout.infoY = 162;
        ScreenLayout.infoWidth = 160;
        ScreenLayout.infoHeight = 161;
        ScreenLayout.buttonX = 165;
        ScreenLayout.buttonY = 163;
        ScreenLayout.buttonW = 164;
        ScreenLayout.gridA = 154;
        ScreenLayout.gridB = 155;
        ScreenLayout.gridD = 156;
        ScreenLayout.gridE = 158;
        ScreenLayout.gridF = 157;
        ScreenLayout.gridG = 178;
        ScreenLayout.gridH = 154;
        ScreenLayout.gridI = 155;
        ScreenLayout.tileA = 142;
        ScreenLayout.tileB = 143;
        ScreenLayout.tileC = 151;
        ScreenLayout.tileD = 144;
        ScreenLayout.tileE = 145;
        ScreenLayout.tileF = 146;
        ScreenLayout.tileG = 152;
        ScreenLayout.tileH = 147;
        ScreenLayout.tileI = 148;
        ScreenLayout.tileJ = 149;
        ScreenLayout.tileK = 153;
        ScreenLayout.tileL = 150;
    }
}
