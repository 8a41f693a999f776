/*
 * Immutable sync snapshot: an authenticated flag, user, workspace and origin strings, a pending
 * count and a record list. The mask constructor fills absent fields with defaults, so partial
 * input still yields a complete value, and the no-argument constructor gives the all-default
 * state. equals, hashCode and toString cover all six fields. childSerializers supplies a lazily
 * created serializer for records only.
 */
package unnamed;

import java.util.List;

public final class SyncState {
    public static final Companion Companion;
    /**
     * One entry per field in declaration order; only the records slot, index 5, is non-null.
     */
    public static final LazyValue[] childSerializers;
    public final boolean authenticated;
    public final String user;
    public final String workspace;
    public final String origin;
    public final int pending;
    public final List records;

    static {
        Companion = new Companion();
        final SerializerFactory recordsSerializer = new SerializerFactory((byte) 19);
        // The records serializer is created lazily in PUBLICATION mode on first access.
        childSerializers = new LazyValue[] { null, null, null, null, null, FlowStateIn.lazy(LazyMode.PUBLICATION, recordsSerializer) };
    }

    // Bits of mask tell which fields were present; absent ones take their defaults
    public SyncState(final int mask, final boolean authenticated, final String user, final String workspace, final String origin, final int pending, final List records) {
        // For example, mask 0x3 keeps the given authenticated and user values, and the rest take
        // defaults: workspace and origin "", pending 0 and an empty records list.
        if ((mask & 0x1) == 0x0) {
            this.authenticated = false;
        }
        else {
            this.authenticated = authenticated;
        }
        if ((mask & 0x2) == 0x0) {
            this.user = "";
        }
        else {
            this.user = user;
        }
        if ((mask & 0x4) == 0x0) {
            this.workspace = "";
        }
        else {
            this.workspace = workspace;
        }
        if ((mask & 0x8) == 0x0) {
            this.origin = "";
        }
        else {
            this.origin = origin;
        }
        if ((mask & 0x10) == 0x0) {
            this.pending = 0;
        }
        else {
            this.pending = pending;
        }
        if ((mask & 0x20) == 0x0) {
            this.records = EmptyList.INSTANCE;
        }
        else {
            this.records = records;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncState)) {
            return false;
        }
        final SyncState syncState = (SyncState)o;
        if (this.authenticated != syncState.authenticated) {
            return false;
        }
        if (!ObjectsUtil.equal(this.user, syncState.user)) {
            return false;
        }
        if (!ObjectsUtil.equal(this.workspace, syncState.workspace)) {
            return false;
        }
        if (!ObjectsUtil.equal(this.origin, syncState.origin)) {
            return false;
        }
        if (this.pending != syncState.pending) {
            return false;
        }
        if (!ObjectsUtil.equal(this.records, syncState.records)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hashCode = Boolean.hashCode(this.authenticated);
        // Folds the fields into the hash in declaration order with factor 31 and adds the records
        // hash last, so states that are equal produce equal hashes.
        final int combined = HashUtils.combine(HashUtils.combine(HashUtils.combine(hashCode * 31, 31, this.user), 31, this.workspace), 31, this.origin);
        return this.records.hashCode() + HashUtils.combineInt(this.pending, combined, 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("SyncState(authenticated=");
        sb.append(this.authenticated);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", workspace=");
        // Appends the workspace, the origin label, the origin and the pending label in one call.
        FlagsUtil.appendFields(sb, this.workspace, ", origin=", this.origin, ", pending=");
        return sb.append(this.pending).append(", records=").append(this.records).append(")").toString();
    }

    /**
     * All-default state, equal to the mask constructor called with mask 0.
     */
    public SyncState() {
        this.authenticated = false;
        this.user = "";
        this.workspace = "";
        this.origin = "";
        this.pending = 0;
        this.records = EmptyList.INSTANCE;
    }
}
