/*
 * Value object identifying a back handler by an owner object and a long key. Equality, hashing and
 * toString all cover both fields.
 */
package unnamed;

public final class PredictiveBackHandlerInfo extends BackHandlerInfoBase {
    public final Object owner;
    public final long compositeKey;

    /**
     * The key is the first argument and the owner the second, the reverse of the field order.
     */
    public PredictiveBackHandlerInfo(final long compositeKey, final Object owner) {
        this.owner = owner;
        this.compositeKey = compositeKey;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PredictiveBackHandlerInfo)) {
            return false;
        }
        PredictiveBackHandlerInfo otherInfo = (PredictiveBackHandlerInfo) other;
        // owner must be non-null, because equals and hashCode call methods on it directly.
        if (!this.owner.equals(otherInfo.owner)) {
            return false;
        }
        return this.compositeKey == otherInfo.compositeKey;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal infos hash alike. For an owner hash of 2
        // and a key of 5, the result is 31 * 2 + 5 = 67.
        int result = 31 * this.owner.hashCode();
        return result + Long.hashCode(this.compositeKey);
    }

    @Override
    public String toString() {
        return "PredictiveBackHandlerInfo(owner=" + this.owner + ", compositeKey=" + this.compositeKey + ")";
    }
}
