/*
 * serializer() returns the shared DataSerializer.INSTANCE on every call.
 */
package unnamed;

public final class SerializerCompanion {
    public final sm1 serializer() {
        return DataSerializer.INSTANCE;
    }
}
