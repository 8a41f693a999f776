/*
 * Declares three no-argument callbacks, onStart, onStop and onClear, for an implementer to
 * receive.
 */
package unnamed;

public interface TaskListener {
    void onStart();

    void onStop();

    void onClear();
}
