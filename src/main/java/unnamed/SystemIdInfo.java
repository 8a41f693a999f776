/*
 * Value object tying a workSpecId string to a generation and a system id. Equality, hashing and
 * toString all cover the three fields.
 */
package unnamed;

public final class SystemIdInfo {
    public final int generation;
    public final String workSpecId;
    public final int systemId;

    /**
     * Arguments come as generation, systemId, workSpecId, unlike the field order. The two adjacent
     * ints can be swapped without a compile error.
     */
    public SystemIdInfo(int generation, int systemId, String workSpecId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo info = (SystemIdInfo)other;
        // workSpecId is compared first through ObjectsUtil.equal, then the two ints with ==.
        if (!ObjectsUtil.equal(this.workSpecId, info.workSpecId)) {
            return false;
        }
        if (this.generation != info.generation) {
            return false;
        }
        return this.systemId == info.systemId;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null workSpecId, since its hashCode is called directly. Covers the same
        // three fields as equals, so equal infos hash alike.
        int result = this.workSpecId.hashCode() * 31;
        int combined = HashCombiner.combineInt(this.generation, result, 31);
        return Integer.hashCode(this.systemId) + combined;
    }

    @Override
    public final String toString() {
        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ")";
    }
}
