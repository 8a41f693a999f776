/*
 * A wl0 that is also called back with a long position.
 */
package unnamed;

public interface PositionListener extends wl0 {
	void onPosition(long pos);
}
