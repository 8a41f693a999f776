/*
 * Immutable pair of two KeyPart values whose equality compares both parts with safeEquals.
 */
package unnamed;

public final class KeyPair {
    public final KeyPart first;
    public final KeyPart second;

    public KeyPair(KeyPart left, KeyPart right) {
        this.first = left;
        this.second = right;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof KeyPair)) return false;
        KeyPair oc = (KeyPair) other;
        if (!ComposeSupport.safeEquals(this.first, oc.first)) return false;
        if (!ComposeSupport.safeEquals(this.second, oc.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the parts as 31 times first's hash plus second's hash, so hashes 2 and 5 give
        // 67, and swapping the parts usually changes the result.
        return (31 * first.hashCode()) + second.hashCode();
    }
}
