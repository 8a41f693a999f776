package unnamed;

/**
 * Stateless shared instance. Equality is identity, so only INSTANCE compares equal to itself.
 */
final class EmptyMarker extends w62 {

    public static final EmptyMarker INSTANCE = new EmptyMarker();

    public EmptyMarker() {
        super();
    }

    @Override
    public void h(r62 node) {
        // Only checks the node type; there is nothing to update.
        g31 markerNode = (g31) node;
    }

    public boolean equals(Object other) {
        return other == this;
    }

    /**
     * A fixed hash is enough because identity is the only equality.
     */
    public int hashCode() {
        return -1063782265;
    }
}
