/*
 * Memberless Listener whose instances differ only by identity.
 */
package unnamed;

public final class NoOpListener implements Listener {
}
