/*
 * Wraps a zz1 scope and records child weights in the scope's lazily created yg table. Each table
 * entry pairs a child with a weight and a status byte. Children other than target are queued once
 * each in a pending j92. measureInternal marks the wrapper as drawn, runs the scope's z0, captures
 * the size only on the first call, and then calls b on the scope's D0().N. b and n simply forward
 * to the scope.
 */
package unnamed;

import java.util.Arrays;

public final class RecordingDrawScope implements Sorter {

    public final zz1 scope;
    public final xc1 target;
    /**
     * Sentinel value. measureInternal replaces it only while size still equals this constant, so
     * the first measurement wins.
     */
    public long size = 9223372034707292159L;
    public long lastSize;
    public boolean drawn;
    public j92 pending;

    public RecordingDrawScope(zz1 scope, xc1 target) {
        this.scope = scope;
        this.target = target;
        lastSize = 0L;
    }

    public final void setWeight(xc1 child, float weight) {
        zz1 owner = this.scope;
        yg weights = owner.x;
        if (weights == null) {
            weights = new yg();
            owner.x = weights;
        }
        // xl.Z looks up the child in the key array. A negative result means the child has no entry
        // yet.
        int index = xl.Z((xc1[]) weights.c, child);
        // A new child is appended with status 3. An existing child with an equal weight has status
        // 2 reset to 0 and any other status kept. A changed weight is stored with status 1.
        if (index < 0) {
            int size = weights.b;
            xc1[] keys = (xc1[]) weights.c;
            // When the table is full, the keys, weights and status arrays all grow to double size
            // together, so they stay parallel and one index addresses the same entry in all three.
            if (size == keys.length) {
                int newSize = size * 2;
                weights.c = (xc1[]) Arrays.copyOf(keys, newSize);
                weights.d = Arrays.copyOf((float[]) weights.d, newSize);
                weights.e = Arrays.copyOf((byte[]) weights.e, newSize);
            }

            ((xc1[])weights.c)[size] = child;
            ((byte[])weights.e)[size] = (byte) 3;
            ((float[])weights.d)[size] = weight;
            weights.b += 1;

        } else if (((float[])weights.d)[index] == weight) {
            if (((byte[])weights.e)[index] == (byte) 2) {
                ((byte[])weights.e)[index] = (byte) 0;
            }
        } else {
            ((float[])weights.d)[index] = weight;
            ((byte[])weights.e)[index] = (byte) 1;
        }

        xc1 targetElement = this.target;
        // A child equal to target, by ObjectsUtil.i, is never queued. The pending set is created
        // on first need, and the f check keeps each child in it only once.
        if (targetElement != null && !ObjectsUtil.i(child, targetElement)) {
            j92 deferred = this.pending;
            if (deferred == null) {
                deferred = new j92(2);
                this.pending = deferred;
            }
            if (!deferred.f(child)) {
                deferred.b(child);
            }
        }
    }

    public final io1 measureInternal() {
        drawn = true;
        io1 result = this.scope.z0();
        // The size and lastSize are taken from the first result only. Later calls still run z0 but
        // leave both values as they were.
        if (ei1.a(size, 9223372034707292159L)) {
            size = NodeTraversalUtils.U(result.c(0L));
            lastSize = result.N();
        }
        // Runs after z0, so it always follows the measurement made in this call.
        this.scope.D0().N.b();
        return result;
    }

    @Override
    public final float b() {
        return this.scope.b();
    }

    @Override
    public final float n() {
        return this.scope.n();
    }
}
