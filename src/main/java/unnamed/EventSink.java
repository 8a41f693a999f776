/*
 * Listener that receives Event objects through dispatch. onStart does nothing unless overridden.
 */
package unnamed;

public interface EventSink extends Listener {
    void dispatch(Event event);

    default void onStart() {
    }
}
