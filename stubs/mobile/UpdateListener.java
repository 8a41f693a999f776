/*
 * Stand-in for the gomobile binding of the native sync client (no registry serves it): the callback
 * a Client calls when the shared state on its sync server has changed.
 */
package mobile;

public interface UpdateListener {
    void onChange();
}
