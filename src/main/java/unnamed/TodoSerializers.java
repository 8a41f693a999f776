/*
 * Returns the shared serializer held by SerializableEntity's lazy value.
 */
package unnamed;

public final class TodoSerializers {

    public final TypeSerializer serializer() {
        return (TypeSerializer) SerializableEntity.serializerLazy.getValue();
    }
}
