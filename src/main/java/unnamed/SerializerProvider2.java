/*
 * Returns the shared SerializerHolder instance as the value serializer.
 */
package unnamed;

public final class SerializerProvider2 {
    public final ValueSerializer serializer() {
        return SerializerHolder.INSTANCE;
    }
}
