/*
 * Holder whose equality follows the wrapped k71. Two objects of exactly this class are equal when
 * nj1.i accepts their functions, and hashCode is the function's own hash. function must not be
 * null, or hashCode throws.
 */
package unnamed;

public final class WrappedLambda {
  public final k71 function;

  public WrappedLambda(k71 function) {
    this.function = function;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other != null && WrappedLambda.class == other.getClass()) {
      WrappedLambda that = (WrappedLambda) other;
      return nj1.i(this.function, that.function);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return this.function.hashCode();
  }
}
