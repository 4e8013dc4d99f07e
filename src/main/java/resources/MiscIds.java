/*
 * Holds one fixed int constant, compiled into any code that reads it.
 */
package resources;

public final class MiscIds {
    public static final int messageText = 2131689473;
}
