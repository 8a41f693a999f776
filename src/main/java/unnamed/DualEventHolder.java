/*
 * Holds two event queues; dispatchDefault pushes the DispatchDefault instance onto commands only.
 */
package unnamed;

public final class DualEventHolder {
    public final EventQueue commands = new EventQueue();
    public final EventQueue events = new EventQueue();

    public final void dispatchDefault() {
        commands.push(DispatchDefault.INSTANCE);
    }

}
