package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TodoQuery extends ds3 implements BinaryFunction {
    /**
     * Holds the p33 that s reads from; q sets it, and s on an instance with no database set throws
     * a NullPointerException on the first database call.
     */
    public Object database;
    /**
     * 0 and 2 run the filtered query and 1 the unfiltered one; any other value takes the default
     * branch and behaves like 2.
     */
    public final byte mode;
    public final TodoRepository owner;

    public TodoQuery(TodoRepository repository, u90 completion, byte mode) {
        super(2, completion);
        this.mode = mode;
        this.owner = repository;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The three branches are identical; mode only matters later inside s, on the copy that q
        // creates.
        byte mode = this.mode;
        mh4 unit = mh4.a;
        // value must be a p33 and completion a u90, or these casts throw ClassCastException before
        // any query runs.
        p33 db = (p33) value;
        u90 c = (u90) completion;
        switch (mode) {
            case 0:
                return ((TodoQuery) q(c, db)).s(unit);
            case 1:
                return ((TodoQuery) q(c, db)).s(unit);
            default:
                return ((TodoQuery) q(c, db)).s(unit);
        }
    }

    @Override
    public final u90 q(u90 completion, Object database) {
        // Copies mode and owner onto a new instance and attaches database, so two runs never share
        // one database field.
        byte mode = this.mode;
        TodoRepository owner = this.owner;
        switch (mode) {
            case 0:
                {
                    TodoQuery query = new TodoQuery(owner, completion, (byte) 0);
                    query.database = database;
                    return query;
                }
            case 1:
                {
                    TodoQuery query = new TodoQuery(owner, completion, (byte) 1);
                    query.database = database;
                    return query;
                }
            default:
                {
                    // Any mode other than 0 or 1 yields a copy with mode 2.
                    TodoQuery query = new TodoQuery(owner, completion, (byte) 2);
                    query.database = database;
                    return query;
                }
        }
    }

    // Mode 1 reads every row; the other modes skip rows marked as deleted by sync.
    @Override
    public final Object s(Object result) {
        // The whole body sits in one try, so anything thrown by the result check, the query, the
        // mapping or the close is passed to rethrow.
        try {
            switch (this.mode) {
                case 0:
                    {
                        // The cast relies on q having stored a p33; invoke ensures this by casting
                        // value to p33 before q stores it.
                        p33 database = (p33) this.database;
                        // The result check runs before a statement is prepared, so if it throws
                        // there is nothing to close.
                        ResultUtils.throwOnFailure(result);
                        // Rows with a nonzero sync_deleted are excluded by the SQL, so every row
                        // mapped in this branch gets syncDeleted false.
                        s33 statement = database.D("SELECT * FROM todo WHERE sync_deleted = 0");
                        ArrayList items;
                        try {
                            // Each column name is passed to gb0.u once before the loop, and the
                            // stored result is reused for every row, so a renamed table column
                            // must be renamed in these strings too.
                            int contentIndex = gb0.u(statement, "content");
                            int categoryIndex = gb0.u(statement, "category");
                            int completedIndex = gb0.u(statement, "completed");
                            int priorityIndex = gb0.u(statement, "priority");
                            int dueDateIndex = gb0.u(statement, "due_date");
                            int idIndex = gb0.u(statement, "id");
                            int createdAtIndex = gb0.u(statement, "created_at");
                            int detailsIndex = gb0.u(statement, "details");
                            int tagsIndex = gb0.u(statement, "tags");
                            int dueTimeIndex = gb0.u(statement, "due_time");
                            int subtasksIndex = gb0.u(statement, "subtasks");
                            int recurrenceIndex = gb0.u(statement, "recurrence");
                            int recurrenceParentIdIndex = gb0.u(statement, "recurrence_parent_id");
                            int syncIdIndex = gb0.u(statement, "sync_id");
                            int calendarDateIndex = gb0.u(statement, "calendar_date");
                            int timeZoneIndex = gb0.u(statement, "time_zone");
                            int syncParentIndex = gb0.u(statement, "sync_parent");
                            int syncDeletedIndex = gb0.u(statement, "sync_deleted");
                            int syncRetractedIndex = gb0.u(statement, "sync_retracted");
                            items = new ArrayList<>();
                            // Each pass, gated by statement.A(), turns the current row into one
                            // SearchParams; if the first call returns false, the list stays empty.
                            while (statement.A()) {
                                // Text columns other than recurrence are read with statement.i and
                                // no null check, so what a NULL content or category becomes is
                                // left to that call.
                                String content = statement.i(contentIndex);
                                String category = statement.i(categoryIndex);
                                // Flag columns are narrowed to int before the zero test, so 1 or 2
                                // give true, 0 gives false, and 4294967296 truncates to 0 and also
                                // gives false.
                                boolean completed = (int) statement.getLong(completedIndex) != 0;
                                // Priority is read as a double and narrowed to float, which can
                                // lose precision.
                                float priority = (float) statement.getDouble(priorityIndex);
                                Long dueDate;
                                // Nullable numeric columns are tested with isNull first, so SQL
                                // NULL reaches SearchParams as null instead of a number.
                                if (statement.isNull(dueDateIndex)) {
                                    dueDate = null;
                                } else {
                                    long dueDateValue = statement.getLong(dueDateIndex);
                                    // new Long creates a distinct object for each row, so code
                                    // comparing these fields must use equals, not ==.
                                    dueDate = new Long(dueDateValue);
                                }
                                // id is narrowed from long to int, so 2147483648 wraps to
                                // -2147483648.
                                int id = (int) statement.getLong(idIndex);
                                Long createdAt;
                                if (statement.isNull(createdAtIndex)) {
                                    createdAt = null;
                                } else {
                                    long createdAtValue = statement.getLong(createdAtIndex);
                                    createdAt = new Long(createdAtValue);
                                }
                                String details = statement.i(detailsIndex);
                                // tags and subtasks are decoded from text by
                                // JsonSerializersModule; an exception from either parser still
                                // closes the statement in finally and then leaves s through
                                // rethrow.
                                List tags = JsonSerializersModule.parseTags(statement.i(tagsIndex));
                                Integer dueTime;
                                if (statement.isNull(dueTimeIndex)) {
                                    dueTime = null;
                                } else {
                                    int dueTimeValue = (int) statement.getLong(dueTimeIndex);
                                    // dueTime is narrowed to int like id, so values outside int
                                    // range wrap.
                                    dueTime = new Integer(dueTimeValue);
                                }
                                List subtasks = JsonSerializersModule.parseSubtasks(statement.i(subtasksIndex));
                                // recurrence is the only text column checked with isNull before
                                // reading.
                                String recurrence = statement.isNull(recurrenceIndex) ? null : statement.i(recurrenceIndex);
                                Integer recurrenceParentId;
                                if (statement.isNull(recurrenceParentIdIndex)) {
                                    recurrenceParentId = null;
                                } else {
                                    int recurrenceParentIdValue = (int) statement.getLong(recurrenceParentIdIndex);
                                    // recurrence_parent_id wraps the same way as id for values
                                    // outside int range.
                                    recurrenceParentId = new Integer(recurrenceParentIdValue);
                                }
                                String syncId = statement.i(syncIdIndex);
                                String calendarDate = statement.i(calendarDateIndex);
                                String timeZone = statement.i(timeZoneIndex);
                                String syncParent = statement.i(syncParentIndex);
                                // sync_deleted and sync_retracted use the same int narrowing and
                                // zero test as completed.
                                boolean syncDeleted = (int) statement.getLong(syncDeletedIndex) != 0;
                                boolean syncRetracted = (int) statement.getLong(syncRetractedIndex) != 0;
                                // Arguments are positional, and the four Strings from syncId to
                                // syncParent sit side by side, so swapping two of them would still
                                // compile.
                                items.add(new SearchParams(content, category, completed, priority, dueDate, id, createdAt, details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                        calendarDate, timeZone, syncParent, syncDeleted, syncRetracted));
                            }
                        } finally {
                            // Closing in finally releases the statement whether the loop ends
                            // normally or a read or parse throws midway.
                            statement.close();
                        }
                        // The list is returned only after close has run; an exception mid-loop
                        // discards the partly filled list.
                        return items;
                    }
                case 1:
                    {
                        p33 database = (p33) this.database;
                        ResultUtils.throwOnFailure(result);
                        // Without a WHERE clause, rows flagged in sync_deleted are mapped too, and
                        // their syncDeleted field carries the stored flag.
                        s33 statement = database.D("SELECT * FROM todo");
                        ArrayList items;
                        try {
                            // Column lookups and row mapping repeat case 0 line for line; a change
                            // to the table or to SearchParams must be made in all three branches.
                            int contentIndex = gb0.u(statement, "content");
                            int categoryIndex = gb0.u(statement, "category");
                            int completedIndex = gb0.u(statement, "completed");
                            int priorityIndex = gb0.u(statement, "priority");
                            int dueDateIndex = gb0.u(statement, "due_date");
                            int idIndex = gb0.u(statement, "id");
                            int createdAtIndex = gb0.u(statement, "created_at");
                            int detailsIndex = gb0.u(statement, "details");
                            int tagsIndex = gb0.u(statement, "tags");
                            int dueTimeIndex = gb0.u(statement, "due_time");
                            int subtasksIndex = gb0.u(statement, "subtasks");
                            int recurrenceIndex = gb0.u(statement, "recurrence");
                            int recurrenceParentIdIndex = gb0.u(statement, "recurrence_parent_id");
                            int syncIdIndex = gb0.u(statement, "sync_id");
                            int calendarDateIndex = gb0.u(statement, "calendar_date");
                            int timeZoneIndex = gb0.u(statement, "time_zone");
                            int syncParentIndex = gb0.u(statement, "sync_parent");
                            int syncDeletedIndex = gb0.u(statement, "sync_deleted");
                            int syncRetractedIndex = gb0.u(statement, "sync_retracted");
                            items = new ArrayList<>();
                            while (statement.A()) {
                                String content = statement.i(contentIndex);
                                String category = statement.i(categoryIndex);
                                boolean completed = (int) statement.getLong(completedIndex) != 0;
                                float priority = (float) statement.getDouble(priorityIndex);
                                Long dueDate;
                                if (statement.isNull(dueDateIndex)) {
                                    dueDate = null;
                                } else {
                                    long dueDateValue = statement.getLong(dueDateIndex);
                                    dueDate = new Long(dueDateValue);
                                }
                                int id = (int) statement.getLong(idIndex);
                                Long createdAt;
                                if (statement.isNull(createdAtIndex)) {
                                    createdAt = null;
                                } else {
                                    long createdAtValue = statement.getLong(createdAtIndex);
                                    createdAt = new Long(createdAtValue);
                                }
                                String details = statement.i(detailsIndex);
                                List tags = JsonSerializersModule.parseTags(statement.i(tagsIndex));
                                Integer dueTime;
                                if (statement.isNull(dueTimeIndex)) {
                                    dueTime = null;
                                } else {
                                    int dueTimeValue = (int) statement.getLong(dueTimeIndex);
                                    dueTime = new Integer(dueTimeValue);
                                }
                                List subtasks = JsonSerializersModule.parseSubtasks(statement.i(subtasksIndex));
                                String recurrence = statement.isNull(recurrenceIndex) ? null : statement.i(recurrenceIndex);
                                Integer recurrenceParentId;
                                if (statement.isNull(recurrenceParentIdIndex)) {
                                    recurrenceParentId = null;
                                } else {
                                    int recurrenceParentIdValue = (int) statement.getLong(recurrenceParentIdIndex);
                                    recurrenceParentId = new Integer(recurrenceParentIdValue);
                                }
                                String syncId = statement.i(syncIdIndex);
                                String calendarDate = statement.i(calendarDateIndex);
                                String timeZone = statement.i(timeZoneIndex);
                                String syncParent = statement.i(syncParentIndex);
                                // Only in this branch can syncDeleted come out true.
                                boolean syncDeleted = (int) statement.getLong(syncDeletedIndex) != 0;
                                boolean syncRetracted = (int) statement.getLong(syncRetractedIndex) != 0;
                                items.add(new SearchParams(content, category, completed, priority, dueDate, id, createdAt, details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                        calendarDate, timeZone, syncParent, syncDeleted, syncRetracted));
                            }
                        } finally {
                            statement.close();
                        }
                        return items;
                    }
                default:
                    {
                        p33 database = (p33) this.database;
                        ResultUtils.throwOnFailure(result);
                        // Same filtered SQL as case 0, so modes 0 and 2 return the same rows.
                        s33 statement = database.D("SELECT * FROM todo WHERE sync_deleted = 0");
                        ArrayList items;
                        try {
                            int contentIndex = gb0.u(statement, "content");
                            int categoryIndex = gb0.u(statement, "category");
                            int completedIndex = gb0.u(statement, "completed");
                            int priorityIndex = gb0.u(statement, "priority");
                            int dueDateIndex = gb0.u(statement, "due_date");
                            int idIndex = gb0.u(statement, "id");
                            int createdAtIndex = gb0.u(statement, "created_at");
                            int detailsIndex = gb0.u(statement, "details");
                            int tagsIndex = gb0.u(statement, "tags");
                            int dueTimeIndex = gb0.u(statement, "due_time");
                            int subtasksIndex = gb0.u(statement, "subtasks");
                            int recurrenceIndex = gb0.u(statement, "recurrence");
                            int recurrenceParentIdIndex = gb0.u(statement, "recurrence_parent_id");
                            int syncIdIndex = gb0.u(statement, "sync_id");
                            int calendarDateIndex = gb0.u(statement, "calendar_date");
                            int timeZoneIndex = gb0.u(statement, "time_zone");
                            int syncParentIndex = gb0.u(statement, "sync_parent");
                            int syncDeletedIndex = gb0.u(statement, "sync_deleted");
                            int syncRetractedIndex = gb0.u(statement, "sync_retracted");
                            items = new ArrayList<>();
                            // An empty table, or one where every row is flagged in sync_deleted,
                            // ends the loop at once and returns an empty list.
                            while (statement.A()) {
                                String content = statement.i(contentIndex);
                                String category = statement.i(categoryIndex);
                                boolean completed = (int) statement.getLong(completedIndex) != 0;
                                float priority = (float) statement.getDouble(priorityIndex);
                                Long dueDate;
                                if (statement.isNull(dueDateIndex)) {
                                    dueDate = null;
                                } else {
                                    long dueDateValue = statement.getLong(dueDateIndex);
                                    dueDate = new Long(dueDateValue);
                                }
                                int id = (int) statement.getLong(idIndex);
                                Long createdAt;
                                if (statement.isNull(createdAtIndex)) {
                                    createdAt = null;
                                } else {
                                    long createdAtValue = statement.getLong(createdAtIndex);
                                    createdAt = new Long(createdAtValue);
                                }
                                String details = statement.i(detailsIndex);
                                List tags = JsonSerializersModule.parseTags(statement.i(tagsIndex));
                                Integer dueTime;
                                if (statement.isNull(dueTimeIndex)) {
                                    dueTime = null;
                                } else {
                                    int dueTimeValue = (int) statement.getLong(dueTimeIndex);
                                    dueTime = new Integer(dueTimeValue);
                                }
                                // Subtask text is parsed again for each row on every call to s;
                                // nothing is cached between calls.
                                List subtasks = JsonSerializersModule.parseSubtasks(statement.i(subtasksIndex));
                                String recurrence = statement.isNull(recurrenceIndex) ? null : statement.i(recurrenceIndex);
                                Integer recurrenceParentId;
                                if (statement.isNull(recurrenceParentIdIndex)) {
                                    recurrenceParentId = null;
                                } else {
                                    int recurrenceParentIdValue = (int) statement.getLong(recurrenceParentIdIndex);
                                    recurrenceParentId = new Integer(recurrenceParentIdValue);
                                }
                                String syncId = statement.i(syncIdIndex);
                                String calendarDate = statement.i(calendarDateIndex);
                                String timeZone = statement.i(timeZoneIndex);
                                String syncParent = statement.i(syncParentIndex);
                                boolean syncDeleted = (int) statement.getLong(syncDeletedIndex) != 0;
                                boolean syncRetracted = (int) statement.getLong(syncRetractedIndex) != 0;
                                // Each row adds a new SearchParams without de-duplication, so rows
                                // with equal content all appear.
                                items.add(new SearchParams(content, category, completed, priority, dueDate, id, createdAt, details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                        calendarDate, timeZone, syncParent, syncDeleted, syncRetracted));
                            }
                        } finally {
                            // This close runs before the outer catch sees any exception, so the
                            // statement is released before rethrow runs.
                            statement.close();
                        }
                        return items;
                    }
            }
        } catch (Throwable error) {
            // rethrow never returns normally; the throw in front only lets the method end here
            // without a return, and the original throwable reaches the caller unwrapped.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the throwable
        // keeps its own type.
        throw (T) thrown;
    }
}
