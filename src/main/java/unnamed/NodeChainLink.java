/*
 * A link in a chain of NodeChainLink objects that keeps a size set through c and clears both links
 * in M0. updateDelegate chooses which link becomes previous for a given delegate, recursing into
 * the old and new neighbours before it stores that choice. hasPrevious, detachForward, detachAll
 * and attachAll recurse along next or previous.
 */
package unnamed;

public final class NodeChainLink extends r62 implements ae4, co1 {
    public NodeChainLink previous;
    public NodeChainLink next;
    public long size;

    @Override
    public final void M0() {
        next = null;
        previous = null;
    }

    /**
     * Follows previous when it is set and otherwise next, recursing until it reaches a link with
     * neither, where it returns false.
     */
    public final boolean hasPrevious() {
        NodeChainLink previous = this.previous;
        if (previous == null) {
            NodeChainLink next = this.next;
            if (next != null) {
                return next.hasPrevious();
            }
            return false;
        }
        return previous.hasPrevious();
    }

    /**
     * Recurses into next when it is set, otherwise into previous, stopping at a link that has
     * neither.
     */
    public final void detachForward() {
        NodeChainLink next = this.next;
        if (next == null) {
            NodeChainLink previous = this.previous;
            if (previous != null) {
                previous.detachForward();
            }
            return;
        }
        next.detachForward();
    }

    /**
     * Visits next and then previous recursively, then clears only previous; the next reference of
     * this link stays as it was.
     */
    public final void detachAll() {
        NodeChainLink next = this.next;
        if (next != null) {
            next.detachAll();
        }
        NodeChainLink previous = this.previous;
        if (previous != null) {
            previous.detachAll();
        }
        this.previous = null;
    }

    /**
     * Picks the link that will become previous, then reconciles the old and new links in one of
     * five cases before storing the result.
     */
    public final void updateDelegate(b12 delegate) {
        NodeChainLink previous = this.previous;
        NodeChainLink result;
        // The current previous is kept when va0.q accepts it for the delegate, so no search runs
        // in that case.
        if (previous != null && va0.q(previous, wa0.v(delegate))) {
            result = previous;
        } else {
            ae4 found;
            // When h.u is false no search runs and the result is null. Otherwise hb3.C walks from
            // this link with an np visitor that leaves its match in holder.h.
            if (!h.u) {
                found = null;
            } else {
                ny2 holder = new ny2();
                hb3.C(this, new np(holder, this, delegate, (byte) 1));
                found = (ae4) holder.h;
            }
            result = (NodeChainLink) found;
        }
        // Case: a link was found but none was held before. The new link is updated, and everything
        // reachable from next is detached.
        if (result != null && previous == null) {
            result.detachForward();
            result.updateDelegate(delegate);
            NodeChainLink next = this.next;
            if (next != null) {
                next.detachAll();
            }
        } else if (result == null && previous != null) {
            NodeChainLink next = this.next;
            if (next != null) {
                next.detachForward();
                next.updateDelegate(delegate);
            }
            previous.detachAll();
        } else if (!nj1.i(result, previous)) {
            if (result != null) {
                result.detachForward();
                result.updateDelegate(delegate);
            }
            if (previous != null) {
                previous.detachAll();
            }
        } else if (result != null) {
            result.updateDelegate(delegate);
        } else {
            NodeChainLink next = this.next;
            if (next != null) {
                next.updateDelegate(delegate);
            }
        }
        // Stored last, so that every branch above still sees the old previous.
        this.previous = result;
    }

    /**
     * Walks the same way as detachForward: into next if it is set, otherwise into previous.
     */
    public final void attachAll() {
        NodeChainLink next = this.next;
        if (next == null) {
            NodeChainLink previous = this.previous;
            if (previous != null) {
                previous.attachAll();
            }
            return;
        }
        next.attachAll();
    }

    @Override
    public final void c(long size) {
        this.size = size;
    }

    @Override
    public final Object r() {
        return k5.U;
    }
}
