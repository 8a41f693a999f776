/*
 * Returns the serializer held in the static field yl1.a, the same object on every call.
 */
package unnamed;

public final class AboutLicenceSerializers {
  public final sm1 serializer() {
    return yl1.a;
  }
}
