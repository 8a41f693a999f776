/*
 * Holds an immutable list-marker description: a length, a type character and an indent. Equality,
 * hashing and toString all use exactly these three values, so two instances built from the same
 * arguments are interchangeable as map keys.
 */
package unnamed;

public final class ListMarkerInfo {
    public String toString() {
        return "ListMarkerInfo(markerLength=" + this.markerLength + ", markerType=" + this.markerType + ", markerIndent=" + this.markerIndent + ")";
    }

    /**
     * Combines the three fields with the usual multiply-by-31 chain, so the order of fields
     * affects the result.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.markerLength);
        result = result * 31 + Character.hashCode(this.markerType);
        result = result * 31 + Integer.hashCode(this.markerIndent);
        return result;
    }

    /**
     * Same reference returns true at once; otherwise only another ListMarkerInfo with all three
     * fields equal matches.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ListMarkerInfo) {
               ListMarkerInfo info = (ListMarkerInfo)other;
               if (this.markerLength == info.markerLength &&
                  this.markerType == info.markerType &&
                  this.markerIndent == info.markerIndent) {
                  return true;
               }

               return false;
            }
            return false;
        }
            return true;
    }

    public ListMarkerInfo(int markerLength, char markerType, int markerIndent) {
        this.markerLength = markerLength;
        this.markerType = markerType;
        this.markerIndent = markerIndent;
    }

    public final int markerLength;
    public final char markerType;
    public final int markerIndent;
}
