/*
 * Holds three fixed int constants, ascending but not consecutive.
 */
package resources;

public final class ViewIds {
    public static final int viewA = 2131361794;
    public static final int viewB = 2131361824;
    public static final int viewC = 2131361836;
}
