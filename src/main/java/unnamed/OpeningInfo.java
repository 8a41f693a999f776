/*
 * Immutable pair of a delimiter string and an info string, with equality, hash and text form based
 * on both values.
 */
package unnamed;

public final class OpeningInfo {
    public final String delimiter;
    public final String info;

    public OpeningInfo(String delimiter, String info) {
        this.delimiter = delimiter;
        this.info = info;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OpeningInfo) {
                OpeningInfo other = (OpeningInfo) obj;
                // Both fields must be non-null, because equals and hashCode call methods on them
                // directly.
                if (!this.delimiter.equals(other.delimiter) || !this.info.equals(other.info)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: a delimiter hash of 2 and an info hash of 5
        // give 2*31+5 = 67.
        return this.info.hashCode() + (this.delimiter.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OpeningInfo(delimiter=" + this.delimiter + ", info=" + this.info + ')';
    }
}
