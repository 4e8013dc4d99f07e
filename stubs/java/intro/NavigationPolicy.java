// Replacement for the intro-slides library: which way the user may swipe from a slide.
package intro;

public interface NavigationPolicy {
    /** Whether the user may go forward (swipe left). */
    boolean canSwipeLeft(int position);

    /** Whether the user may go back (swipe right). */
    boolean canSwipeRight(int position);
}
