/*
 * Immutable value object holding an iterator position, the parsed nodes and the ranges still to
 * process; equality, hashing and the text form all rely on these three fields.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class LocalParsingResult {

    public final IteratorPosition iteratorPosition;
    public final List parsedNodes;
    public final Collection rangesToProcessFurther;

    // Creates a new LocalParsingResult instance
    public LocalParsingResult(IteratorPosition iteratorPosition, List parsedNodes, Collection rangesToProcessFurther) {
        this.iteratorPosition = iteratorPosition;
        this.parsedNodes = parsedNodes;
        this.rangesToProcessFurther = rangesToProcessFurther;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise the other object must be a
        // LocalParsingResult whose three fields are all equal by ObjectsUtil.areEqual.
        if (this != other) {
            if (other instanceof LocalParsingResult) {
                LocalParsingResult that = (LocalParsingResult) other;
                if (ObjectsUtil.areEqual(this.iteratorPosition, that.iteratorPosition)
                        && ObjectsUtil.areEqual(this.parsedNodes, that.parsedNodes)
                        && ObjectsUtil.areEqual(this.rangesToProcessFurther, that.rangesToProcessFurther)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // iteratorPosition and rangesToProcessFurther are dereferenced here, so hashing needs them
        // non-null; HashHelper.mixHash folds parsedNodes in with factor 31.
        int result = this.iteratorPosition.hashCode() * 31;
        int i = HashHelper.mixHash(this.parsedNodes, result, 31);
        return this.rangesToProcessFurther.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "LocalParsingResult(iteratorPosition=" + this.iteratorPosition
                + ", parsedNodes=" + this.parsedNodes
                + ", rangesToProcessFurther=" + this.rangesToProcessFurther + ")";
    }
}
