/*
 * Declares measuring and placing an item by index against a Sorter, plus a readiness check.
 */
package unnamed;

public interface ItemMeasurer {
    int measureItem(Sorter sorter, int i);

    int placeItem(Sorter sorter, int i);

    boolean isReady();
}
