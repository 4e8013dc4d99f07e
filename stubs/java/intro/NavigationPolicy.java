// Replacement for the intro-slides library: which way the user may move from a slide.
package intro;

public interface NavigationPolicy {
    /** Whether the user may go forward (swipe left, or press next). */
    boolean canSwipeLeft(int position);

    /** Whether the user may go back (swipe right, or press back). */
    boolean canSwipeRight(int position);
}
