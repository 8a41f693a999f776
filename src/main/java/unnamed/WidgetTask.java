/*
 * Holds one task as an immutable value with nineteen fields covering text, tags, dates, checklist,
 * recurrence, timestamps, flags, parent link and images. Three constructors fill it: one takes
 * every field, one sets modifiedAt and generation to zero, and one uses a presence bit mask to
 * fill defaults for absent fields while taskId and title stay required. copy$default makes a
 * changed copy driven by a similar mask. equals, hashCode and toString all cover every field in
 * declaration order, so a field added to one of them must be added to all.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class WidgetTask {

    public static final WidgetTaskCompanion Companion = new WidgetTaskCompanion();

    /**
     * Indexed by field position: only the list fields tags (4), checklist (9) and images (18) have
     * entries, and each is built lazily on first use.
     */
    public static final LazyValue[] $childSerializers;

    public final String taskId;

    public final String title;

    public final boolean completed;

    public final String details;

    /**
     * The mask constructor sets this to the shared empty list when the tags bit is absent.
     */
    public final List tags;

    public final int priority;

    public final String dueDate;

    public final String dueTime;

    public final String timeZone;

    public final List checklist;

    public final TaskRecurrence recurrence;

    public final long createdAt;

    public final long modifiedAt;

    public final long generation;

    public final boolean deleted;

    public final boolean retracted;

    public final String parentId;

    /**
     * Nullable, unlike the other flags; both absent and explicit null give null here.
     */
    public final Boolean rollover;

    public final List images;

    // A set bit in mask keeps the source's value instead of the argument.
    public static WidgetTask copy$default(WidgetTask widgetTask, String taskId, String title, ArrayList tags, long createdAt, long modifiedAt, long generation, int mask) {
        // Each bit is the field's position as a power of two: 1 is taskId, 2 is title, 16 is tags,
        // 2048 is createdAt, 32768 is retracted and 65536 is parentId. completed, details and the
        // other unlisted fields always come from the source, and modifiedAt and generation always
        // come from the arguments. When bit 32768 is clear, retracted becomes false, and when bit
        // 65536 is clear, parentId becomes the empty string. For example, mask 3 keeps the
        // source's taskId and title, takes tags and createdAt from the arguments, and resets
        // retracted and parentId.
        if ((mask & 1) != 0) {
            taskId = widgetTask.taskId;
        }
        if ((mask & 2) != 0) {
            title = widgetTask.title;
        }
        boolean completed = widgetTask.completed;
        String details = widgetTask.details;
        List list = tags;
        if ((mask & 16) != 0) {
            list = widgetTask.tags;
        }
        return new WidgetTask(taskId, title, completed, details, list, widgetTask.priority, widgetTask.dueDate, widgetTask.dueTime, widgetTask.timeZone, widgetTask.checklist, widgetTask.recurrence, (mask & 2048) != 0 ? widgetTask.createdAt : createdAt, modifiedAt, generation, widgetTask.deleted, (mask & 32768) != 0 ? widgetTask.retracted : false, (mask & 65536) != 0 ? widgetTask.parentId : "", widgetTask.rollover, widgetTask.images);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WidgetTask)) {
            return false;
        }
        WidgetTask widgetTask = (WidgetTask) obj;
        // Nullable fields are compared through areEqual; primitive fields use direct comparison.
        if (!EqualityUtils.areEqual(this.taskId, widgetTask.taskId)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.title, widgetTask.title)) {
            return false;
        }
        if (this.completed != widgetTask.completed) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.details, widgetTask.details)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.tags, widgetTask.tags)) {
            return false;
        }
        if (this.priority != widgetTask.priority) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.dueDate, widgetTask.dueDate)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.dueTime, widgetTask.dueTime)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.timeZone, widgetTask.timeZone)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.checklist, widgetTask.checklist)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.recurrence, widgetTask.recurrence)) {
            return false;
        }
        if (this.createdAt != widgetTask.createdAt) {
            return false;
        }
        if (this.modifiedAt != widgetTask.modifiedAt) {
            return false;
        }
        if (this.generation != widgetTask.generation) {
            return false;
        }
        if (this.deleted != widgetTask.deleted) {
            return false;
        }
        if (this.retracted != widgetTask.retracted) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.parentId, widgetTask.parentId)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.rollover, widgetTask.rollover)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.images, widgetTask.images)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, starting
        // from the taskId hash. The order matches equals, so equal tasks always hash alike.
        int i = HashUtils.hashString(MiscUtils.hashBoolean(HashUtils.hashString(this.taskId.hashCode() * 31, 31, this.title), 31, this.completed), 31, this.details);
        int i1 = HashUtils.hashList(this.tags, i, 31);
        int i2 = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.priority, i1, 31), 31, this.dueDate), 31, this.dueTime), 31, this.timeZone);
        int i3 = HashUtils.hashList(this.checklist, i2, 31);
        TaskRecurrence recurrence = this.recurrence;
        // A null recurrence adds 0, and so does a null rollover below.
        int i4 = HashUtils.hashString(MiscUtils.hashBoolean(MiscUtils.hashBoolean(HashUtils.hashLong(HashUtils.hashLong(HashUtils.hashLong((i3 + (recurrence == null ? 0 : recurrence.hashCode())) * 31, 31, this.createdAt), 31, this.modifiedAt), 31, this.generation), 31, this.deleted), 31, this.retracted), 31, this.parentId);
        Boolean bool = this.rollover;
        return this.images.hashCode() + ((i4 + (bool == null ? 0 : bool.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, but the first one is labelled id rather than
        // taskId.
        return "WidgetTask(id=" + this.taskId + ", title=" + this.title + ", completed=" + this.completed + ", details=" + this.details + ", tags=" + this.tags + ", priority=" + this.priority + ", dueDate=" + this.dueDate + ", dueTime=" + this.dueTime + ", timeZone=" + this.timeZone + ", checklist=" + this.checklist + ", recurrence=" + this.recurrence + ", createdAt=" + this.createdAt + ", modifiedAt=" + this.modifiedAt + ", generation=" + this.generation + ", deleted=" + this.deleted + ", retracted=" + this.retracted + ", parentId=" + this.parentId + ", rollover=" + this.rollover + ", images=" + this.images + ")";
    }

    static {
        SerializerLambda serializerLambda = new SerializerLambda((byte) 9);
        LazyMode lazyMode = LazyMode.PUBLICATION;
        // The array has nineteen slots, one per field, so its positions must stay in step with the
        // field order used by the mask constructor.
        $childSerializers = new LazyValue[]{null, null, null, null, SharedUtils.lazyWithMode(lazyMode, serializerLambda), null, null, null, null, SharedUtils.lazyWithMode(lazyMode, new SerializerLambda((byte) 10)), null, null, null, null, null, null, null, null, SharedUtils.lazyWithMode(lazyMode, new SerializerLambda((byte) 11))};
    }

    public WidgetTask(String taskId, String title, boolean completed, String details, List tags, int priority, String dueDate, String dueTime, String timeZone, List checklist, TaskRecurrence recurrence, long createdAt, long modifiedAt, long generation, boolean deleted, boolean retracted, String parentId, Boolean rollover, List images) {
        this.taskId = taskId;
        this.title = title;
        this.completed = completed;
        this.details = details;
        this.tags = tags;
        this.priority = priority;
        this.dueDate = dueDate;
        this.dueTime = dueTime;
        this.timeZone = timeZone;
        this.checklist = checklist;
        this.recurrence = recurrence;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.generation = generation;
        this.deleted = deleted;
        this.retracted = retracted;
        this.parentId = parentId;
        this.rollover = rollover;
        this.images = images;
    }

    public WidgetTask(String taskId, String title, boolean completed, String details, List tags, int priority, String dueDate, String dueTime, String timeZone, List checklist, TaskRecurrence recurrence, long createdAt, boolean deleted, boolean retracted, String parentId, Boolean rollover, List images) {
        // Delegates with modifiedAt and generation both set to 0L; every other field passes
        // through unchanged.
        this(taskId, title, completed, details, tags, priority, dueDate, dueTime, timeZone, checklist, recurrence, createdAt, 0L, 0L, deleted, retracted, parentId, rollover, images);
    }

    // Bits of mask mark which fields are present; the first two are required.
    public WidgetTask(int mask, String taskId, String title, boolean completed, String details, List tags, int priority, String dueDate, String dueTime, String timeZone, List checklist, TaskRecurrence recurrence, long createdAt, long modifiedAt, long generation, boolean deleted, boolean retracted, String parentId, Boolean rollover, List images) {
        // A mask missing bit 1 or bit 2 ends in failMissingFields, which reports against the
        // serializer's descriptor.
        if (3 != (mask & 3)) {
            SerializationUtils.failMissingFields(mask, 3, WidgetTaskSerializer.instance.descriptor());
            throw null;
        }
        this.taskId = taskId;
        this.title = title;
        // Each further bit, from 4 up to 262144, is one field in declaration order. A clear bit
        // gives the default: false, "", the empty list, null or 0L. For example, mask 19 (1 + 2 +
        // 16) keeps taskId, title and tags, and gives every other field its default.
        if ((mask & 4) == 0) {
            this.completed = false;
        } else {
            this.completed = completed;
        }
        if ((mask & 8) == 0) {
            this.details = "";
        } else {
            this.details = details;
        }
        if ((mask & 16) == 0) {
            this.tags = EmptyListValue.instance;
        } else {
            this.tags = tags;
        }
        if ((mask & 32) == 0) {
            this.priority = 0;
        } else {
            this.priority = priority;
        }
        if ((mask & 64) == 0) {
            this.dueDate = "";
        } else {
            this.dueDate = dueDate;
        }
        if ((mask & 128) == 0) {
            this.dueTime = "";
        } else {
            this.dueTime = dueTime;
        }
        if ((mask & 256) == 0) {
            this.timeZone = "";
        } else {
            this.timeZone = timeZone;
        }
        if ((mask & 512) == 0) {
            this.checklist = EmptyListValue.instance;
        } else {
            this.checklist = checklist;
        }
        if ((mask & 1024) == 0) {
            this.recurrence = null;
        } else {
            this.recurrence = recurrence;
        }
        if ((mask & 2048) == 0) {
            this.createdAt = 0L;
        } else {
            this.createdAt = createdAt;
        }
        if ((mask & 4096) == 0) {
            this.modifiedAt = 0L;
        } else {
            this.modifiedAt = modifiedAt;
        }
        if ((mask & 8192) == 0) {
            this.generation = 0L;
        } else {
            this.generation = generation;
        }
        if ((mask & 16384) == 0) {
            this.deleted = false;
        } else {
            this.deleted = deleted;
        }
        if ((32768 & mask) == 0) {
            this.retracted = false;
        } else {
            this.retracted = retracted;
        }
        if ((65536 & mask) == 0) {
            this.parentId = "";
        } else {
            this.parentId = parentId;
        }
        if ((131072 & mask) == 0) {
            this.rollover = null;
        } else {
            this.rollover = rollover;
        }
        if ((mask & 262144) == 0) {
            this.images = EmptyListValue.instance;
        } else {
            this.images = images;
        }
    }
}
