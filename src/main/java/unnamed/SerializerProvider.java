package unnamed;

/**
 * Hands out the static gt3.a on every call instead of building one.
 */
public final class SerializerProvider {
    public final sm1 serializer() {
        return gt3.a;
    }
}
