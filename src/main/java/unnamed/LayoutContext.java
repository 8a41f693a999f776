/*
 * Supplies a Sorter, a viewport size held in a long, and a layout direction.
 */
package unnamed;

public interface LayoutContext {
    Sorter getDensity();
    long getViewportSize();
    jo1 getLayoutDirection();
}
