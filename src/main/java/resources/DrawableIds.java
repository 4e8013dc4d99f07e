/*
 * Holds four fixed int constants with consecutive values, 2130837532 through 2130837535.
 */
package resources;

public final class DrawableIds {
    public static final int iconA = 2130837532;
    public static final int iconB = 2130837533;
    public static final int iconC = 2130837534;
    public static final int iconD = 2130837535;
}
