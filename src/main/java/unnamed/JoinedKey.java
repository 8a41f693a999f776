/*
 * A value key pairing an Integer with any object. equals compares left with Integer.equals and
 * right through nj1.i, and hashCode combines the two with a factor of 31. left must not be null,
 * since equals and hashCode both call methods on it.
 */
package unnamed;

public final class JoinedKey {
  public final Integer left;
  public final Object right;

  public JoinedKey(Integer left, Object right) {
    this.left = left;
    this.right = right;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other instanceof JoinedKey) {
        JoinedKey that = (JoinedKey) other;
        if (this.left.equals(that.left) && nj1.i(this.right, that.right)) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
  public int hashCode() {
    int leftHash = this.left.hashCode();
    // An enum hashes by its ordinal rather than by Object's identity hash, so the value stays the
    // same from run to run. For example, left 2 with an enum of ordinal 3 gives 2*31+3 = 65.
    if (this.right instanceof Enum) {
      Object enumValue = this.right;
      return leftHash * 31 + ((Enum) enumValue).ordinal();
    } else {
      return leftHash * 31 + (this.right != null ? this.right.hashCode() : 0);
    }
  }

  @Override
  public String toString() {
    return "JoinedKey(left=" + this.left + ", right=" + this.right + ")";
  }
}
