/*
 * Reads and writes RemoteTask values as a 17-element structure described by one shared descriptor
 * built in the static block. deserialize loops over element indexes, stores each decoded field and
 * sets the matching bit in a presence mask, which goes to RemoteTask's constructor along with the
 * fields. serialize passes id and title unconditionally. Every other element is passed only when a
 * check on the encoder returns true or the value differs from its default. Elements 4 and 9 take
 * their serializers lazily from RemoteTask.childSerializers, and element 10 uses the nullable
 * recurrence serializer.
 */
package unnamed;

import java.util.List;

public final class WidgetTaskSerializer implements GeneratedSerializer {
    public static final WidgetTaskSerializer INSTANCE;
    /**
     * Built once in the static block and shared by deserialize, serialize and getDescriptor.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        Lazy[] table = RemoteTask.childSerializers;
        // Each field starts at its default of null, 0, 0L or false. A field whose element never
        // arrives keeps that value, and its bit in bits stays clear.
        List checklist = null;
        String id = null;
        String title = null;
        String details = null;
        List tags = null;
        String dueDate = null;
        String dueTime = null;
        String timeZone = null;
        String parentId = null;
        long createdAt = 0L;
        long modifiedAt = 0L;
        long generation = 0L;
        // Bit 1 << i is set when element i is read. For example, reading only id, title and
        // priority gives 0x1 | 0x2 | 0x20 = 0x23.
        int bits = 0;
        boolean completed = false;
        int priority = 0;
        boolean deleted = false;
        boolean retracted = false;
        boolean reading = true;
        Recurrence recurrence = null;
        while (reading) {
            // The decoder returns -1 when no elements remain. Indexes are handled in whatever
            // order they come, and a repeated index overwrites the earlier value and sets the same
            // bit again.
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = composite.decodeStringElement(desc, 0);
                    bits |= 0x1;
                    break;
                case 1:
                    title = composite.decodeStringElement(desc, 1);
                    bits |= 0x2;
                    break;
                case 2:
                    completed = composite.decodeBooleanElement(desc, 2);
                    bits |= 0x4;
                    break;
                case 3:
                    details = composite.decodeStringElement(desc, 3);
                    bits |= 0x8;
                    break;
                case 4:
                    // The tags decoded so far are handed back as the previous value for this
                    // element. The checklist at index 9 is handled the same way.
                    tags = (List) composite.decodeSerializableElement(desc, 4,
                            (KSerializer) table[4].getValue(), tags);
                    bits |= 0x10;
                    break;
                case 5:
                    priority = composite.decodeIntElement(desc, 5);
                    bits |= 0x20;
                    break;
                case 6:
                    dueDate = composite.decodeStringElement(desc, 6);
                    bits |= 0x40;
                    break;
                case 7:
                    dueTime = composite.decodeStringElement(desc, 7);
                    bits |= 0x80;
                    break;
                case 8:
                    timeZone = composite.decodeStringElement(desc, 8);
                    bits |= 0x100;
                    break;
                case 9:
                    checklist = (List) composite.decodeSerializableElement(desc, 9,
                            (KSerializer) table[9].getValue(), checklist);
                    bits |= 0x200;
                    break;
                case 10:
                    // Recurrence goes through the nullable decode with the recurrence serializer,
                    // so a null value is accepted for this element.
                    recurrence = (Recurrence) composite.decodeNullableSerializableElement(desc, 10,
                            RecurrenceSerializer.INSTANCE, recurrence);
                    bits |= 0x400;
                    break;
                case 11:
                    createdAt = composite.decodeLongElement(desc, 11);
                    bits |= 0x800;
                    break;
                case 12:
                    modifiedAt = composite.decodeLongElement(desc, 12);
                    bits |= 0x1000;
                    break;
                case 13:
                    generation = composite.decodeLongElement(desc, 13);
                    bits |= 0x2000;
                    break;
                case 14:
                    deleted = composite.decodeBooleanElement(desc, 14);
                    bits |= 0x4000;
                    break;
                case 15:
                    retracted = composite.decodeBooleanElement(desc, 15);
                    bits |= 0x8000;
                    break;
                case 16:
                    parentId = composite.decodeStringElement(desc, 16);
                    bits |= 0x10000;
                    break;
                default:
                    // Any index other than -1 and 0 to 16 aborts decoding with
                    // UnknownFieldException carrying that index.
                    throw new UnknownFieldException(index);
            }
        }
        // The structure is closed only after the loop ends, and before the object is built.
        composite.endStructure(desc);
        // The presence mask is passed first, followed by the seventeen fields in descriptor order.
        return new RemoteTask(bits,
                id, title, completed, details, tags, priority, dueDate, dueTime,
                timeZone, checklist, recurrence, createdAt, modifiedAt, generation,
                deleted, retracted, parentId);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] table = RemoteTask.childSerializers;
        // The order must match element indexes 0 to 16 in the descriptor. Entries 4 and 9 resolve
        // their lazy serializers, and entry 10 wraps the recurrence serializer as nullable.
        return new KSerializer[] {
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                BooleanSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                (KSerializer) table[4].getValue(),
                IntSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                (KSerializer) table[9].getValue(),
                BuiltinSerializers.nullable(RecurrenceSerializer.INSTANCE),
                LongSerializer.INSTANCE,
                LongSerializer.INSTANCE,
                LongSerializer.INSTANCE,
                BooleanSerializer.INSTANCE,
                BooleanSerializer.INSTANCE,
                StringSerializer.INSTANCE
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Passes elements in index order. Id and title are passed unconditionally. Each later element
     * is passed when w returns true or its value differs from the default: false, "",
     * EmptyList.INSTANCE, 0, 0L or null.
     */
    @Override
    public final void serialize(sp3 encoder, Object value) {
        RemoteTask task = (RemoteTask) value;
        // A null value throws NullPointerException before any element is passed.
        task.getClass();
        SerialDescriptor descriptor = WidgetTaskSerializer.descriptor;
        sp3 composite = encoder.a(descriptor);
        Lazy[] childSerializers = RemoteTask.childSerializers;
        composite.u(descriptor, 0, task.id);
        composite.u(descriptor, 1, task.title);
        if (composite.w(descriptor) || task.completed) {
            composite.c(descriptor, 2, task.completed);
        }
        // Defaults are compared with ObjectsUtil.equals. For example, a task with details "" and
        // priority 0 skips elements 3 and 5 unless w returns true.
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.details, "")) {
            composite.u(descriptor, 3, task.details);
        }
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.tags, EmptyList.INSTANCE)) {
            composite.q(descriptor, 4,
                    (KSerializer) childSerializers[4].getValue(), task.tags);
        }
        if (composite.w(descriptor) || task.priority != 0) {
            composite.l(5, task.priority, descriptor);
        }
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.dueDate, "")) {
            composite.u(descriptor, 6, task.dueDate);
        }
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.dueTime, "")) {
            composite.u(descriptor, 7, task.dueTime);
        }
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.timeZone, "")) {
            composite.u(descriptor, 8, task.timeZone);
        }
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.checklist, EmptyList.INSTANCE)) {
            composite.q(descriptor, 9,
                    (KSerializer) childSerializers[9].getValue(), task.checklist);
        }
        // A null recurrence is skipped unless w returns true, in which case the null still goes
        // through the serializer for element 10.
        if (composite.w(descriptor) || task.recurrence != null) {
            composite.p(descriptor, 10, RecurrenceSerializer.INSTANCE, task.recurrence);
        }
        if (composite.w(descriptor) || task.createdAt != 0L) {
            composite.n(descriptor, 11, task.createdAt);
        }
        if (composite.w(descriptor) || task.modifiedAt != 0L) {
            composite.n(descriptor, 12, task.modifiedAt);
        }
        if (composite.w(descriptor) || task.generation != 0L) {
            composite.n(descriptor, 13, task.generation);
        }
        if (composite.w(descriptor) || task.deleted) {
            composite.c(descriptor, 14, task.deleted);
        }
        if (composite.w(descriptor) || task.retracted) {
            composite.c(descriptor, 15, task.retracted);
        }
        if (composite.w(descriptor) || !ObjectsUtil.equals(task.parentId, "")) {
            composite.u(descriptor, 16, task.parentId);
        }
        composite.v(descriptor);
    }

    static {
        // INSTANCE is set first and the same object is passed to the descriptor as its serializer.
        WidgetTaskSerializer serializer = new WidgetTaskSerializer();
        INSTANCE = serializer;
        // The count 17 must equal the number of addElement calls. The order of those calls fixes
        // the indexes used by deserialize, serialize and childSerializers.
        PluginGeneratedSerialDescriptor generated =
                new PluginGeneratedSerialDescriptor("studio.beldavan.vervetwodo.integration.WidgetTask", serializer, 17);
        // Only id and title pass false, marking them non-optional. The other fifteen elements pass
        // true, matching the default checks in serialize.
        generated.addElement("id", false);
        generated.addElement("title", false);
        generated.addElement("completed", true);
        generated.addElement("details", true);
        generated.addElement("tags", true);
        generated.addElement("priority", true);
        generated.addElement("dueDate", true);
        generated.addElement("dueTime", true);
        generated.addElement("timeZone", true);
        generated.addElement("checklist", true);
        generated.addElement("recurrence", true);
        generated.addElement("createdAt", true);
        generated.addElement("modifiedAt", true);
        generated.addElement("generation", true);
        generated.addElement("deleted", true);
        generated.addElement("retracted", true);
        generated.addElement("parentId", true);
        descriptor = generated;
    }
}
