/*
 * Two-valued enum naming the order of a scan: top-down or bottom-up.
 */
package unnamed;

public enum ScanDirection {
    TOP_DOWN,
    BOTTOM_UP;

}
