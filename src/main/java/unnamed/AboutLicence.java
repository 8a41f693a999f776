/*
 * A single shared AboutLicence destination. Any two AboutLicence objects are equal, each hashes to
 * the same constant, and each prints as its simple name. serializer() reads its value through the
 * holder that the static block builds.
 */
package unnamed;

public final class AboutLicence extends Destination {
  public static final AboutLicence INSTANCE;
  public static final ar1 serializerLazy;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      // Identity is by type alone, because the class has no fields to compare.
      return !(other instanceof AboutLicence) ? false : true;
    }
  }

  @Override
  public int hashCode() {
    return 1509404659;
  }

  @Override
  public String toString() {
    return "AboutLicence";
  }

  public final sm1 serializer() {
    return (sm1) serializerLazy.getValue();
  }

  static {
    AboutLicence instance = new AboutLicence();
    INSTANCE = instance;
    serializerLazy = ic0.E(ku1.PUBLICATION, new sl4((byte) 3));
  }
}
