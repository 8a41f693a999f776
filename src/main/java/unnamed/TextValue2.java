/*
 * Wraps a string so that equality and hash follow the wrapped value. Strings are compared through
 * nj1.i, and a null value hashes to 0.
 */
package unnamed;

public final class TextValue2 {
  public final String value;

  public TextValue2(String value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TextValue2)) {
      return false;
    } else {
      return nj1.i(((TextValue2) other).value, this.value);
    }
  }

  @Override
  public int hashCode() {
    return this.value == null ? 0 : this.value.hashCode();
  }
}
