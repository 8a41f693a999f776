/*
 * Pairs the given m23 with a new rm0 of its own, built with byte 5.
 */
package unnamed;

public final class ScopeHolder {
    public final m23 source;
    public final rm0 buffer;

    public ScopeHolder(m23 source) {
        this.source = source;
        this.buffer = new rm0((byte) 5);
    }
}
