/*
 * Value object for a range constraint bounded by a minimum and a maximum Bound, compared, hashed
 * and printed by both bounds.
 */
package unnamed;

public final class BetweenRange extends RangeConstraint {
    public final Bound min;
    public final Bound max;

    public BetweenRange(Bound min, Bound max) {
        super();
        this.min = min;
        this.max = max;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(!(object instanceof BetweenRange)) {
            return false;
        }

        if(!this.min.equals(((BetweenRange)object).min)) {
            return false;
        }

        return this.max.equals(((BetweenRange)object).max);
    }

    @Override
    public final int hashCode() {
        // Combines min's hash times 31 with max's hash; for example, hashes 2 and 5 give 67. Like
        // equals, it depends on both bounds.
        return this.max.hashCode() + this.min.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        return "Between(min=" + this.min + ", max=" + this.max + ")";
    }
}
