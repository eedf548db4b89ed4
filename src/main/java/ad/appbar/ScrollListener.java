/*
 * Callback pair for a collapsed and an expanded state; implementers supply both.
 */
package ad.appbar;

public interface ScrollListener {
    void onCollapsed();

    void onExpanded();
}
