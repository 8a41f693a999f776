/*
 * Reads and writes SyncOperation records element by element against a seven-element descriptor
 * built once at class load. deserialize loops on decodeElementIndex until it returns -1, keeping
 * each element and setting bit i of a mask for index i, then passes the mask and values to the
 * SyncOperation constructor. serialize always writes record, kind, field and value. It writes id,
 * replaces and source only when the encoder asks for defaults or the value differs from its
 * default. The list serializer for replaces comes lazily from SyncOperation.lazySerializers in
 * both directions.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public final class SyncOperationSerializer implements StructSerializer {
    public static final SyncOperationSerializer INSTANCE = new SyncOperationSerializer();
    private static final TypeDescriptor descriptor;

    static {
        // This order fixes indices 0 to 6 for both directions. id, replaces and source are
        // registered with true, and they are the three elements serialize may skip.
        DescriptorBuilder builder = new DescriptorBuilder("com.example.app.integration.SyncOperation", SyncOperationSerializer.INSTANCE, 7);
        builder.addElement("id", true);
        builder.addElement("record", false);
        builder.addElement("kind", false);
        builder.addElement("field", false);
        builder.addElement("value", false);
        builder.addElement("replaces", true);
        builder.addElement("source", true);
        descriptor = builder;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor desc = SyncOperationSerializer.descriptor;
        int reading = 1;
        StructDecoder composite = decoder.beginStructure(desc);
        LazyValue[] serializers = SyncOperation.lazySerializers;
        int mask = 0;
        String id = null;
        String record = null;
        String kind = null;
        String field = null;
        String value = null;
        List replaces = null;
        SyncSource source = null;
        // Elements may arrive in any order, and a repeated index overwrites the earlier value.
        while(reading != 0) {
            int index = composite.decodeElementIndex(desc);
            switch(index) {
                case -1: {
                    reading = 0;
                    continue;
                }
                case 0: {
                    id = composite.decodeStringElement(desc, 0);
                    // Example: reading indices 0, 1 and 4 gives mask 1|2|16 = 19. An element never
                    // read leaves its bit clear and its variable null.
                    mask |= 1;
                    continue;
                }
                case 1: {
                    record = composite.decodeStringElement(desc, 1);
                    mask |= 2;
                    continue;
                }
                case 2: {
                    kind = composite.decodeStringElement(desc, 2);
                    mask |= 4;
                    continue;
                }
                case 3: {
                    field = composite.decodeStringElement(desc, 3);
                    mask |= 8;
                    continue;
                }
                case 4: {
                    value = composite.decodeStringElement(desc, 4);
                    mask |= 16;
                    continue;
                }
                case 5: {
                    // The list decoded so far is passed back in, so a repeated replaces element is
                    // decoded against it.
                    replaces = (List)composite.decodeSerializableElement(desc, 5, (Serializer)serializers[5].getValue(), replaces);
                    mask |= 0x20;
                    continue;
                }
                case 6: {
                    source = (SyncSource)composite.decodeNullableSerializableElement(desc, 6, SyncSourceSerializer.INSTANCE, source);
                    mask |= 0x40;
                    continue;
                }
                default: {
                    // Any index outside -1 to 6 stops decoding with UnknownIndexException.
                    throw new UnknownIndexException(index);
                }
            }
        }

        composite.endStructure(desc);
        return new SyncOperation(mask, id, record, kind, field, value, replaces, source);
    }

    @Override
    public final Serializer[] childSerializers() {
        return new Serializer[]{JsonConfig.DEFAULT, JsonConfig.DEFAULT, JsonConfig.DEFAULT, JsonConfig.DEFAULT, JsonConfig.DEFAULT, ((Serializer)SyncOperation.lazySerializers[5].getValue()), SerializerUtils.nullable(SyncSourceSerializer.INSTANCE)};
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return SyncOperationSerializer.descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object object0) {
        SyncOperation operation = (SyncOperation)object0;
        operation.getClass();
        String id = operation.id;
        TypeDescriptor desc = SyncOperationSerializer.descriptor;
        ValueEncoder composite = encoder.beginStructure(desc);
        LazyValue[] serializers = SyncOperation.lazySerializers;
        // id is compared with a newly generated random UUID string. It is written unless defaults
        // are declined and id equals that fresh value.
        if(composite.shouldEncodeElementDefault(desc) || !ObjectsUtil.equals(id, UUID.randomUUID().toString())) {
            composite.encodeStringElement(desc, 0, id);
        }

        String record = operation.record;
        SyncSource source = operation.source;
        List replaces = operation.replaces;
        composite.encodeStringElement(desc, 1, record);
        composite.encodeStringElement(desc, 2, operation.kind);
        composite.encodeStringElement(desc, 3, operation.field);
        composite.encodeStringElement(desc, 4, operation.value);
        // replaces is left out when it equals the empty list and defaults are not requested.
        if(composite.shouldEncodeElementDefault(desc) || !ObjectsUtil.equals(replaces, EmptyListValue.INSTANCE)) {
            composite.encodeSerializableElement(desc, 5, (Serializer)serializers[5].getValue(), replaces);
        }

        // A null source is written only when the encoder asks for defaults.
        if(composite.shouldEncodeElementDefault(desc) || source != null) {
            composite.encodeNullableSerializableElement(desc, 6, SyncSourceSerializer.INSTANCE, source);
        }

        composite.endStructure(desc);
    }
}
