package unnamed;

import java.util.List;

// Suspending lambdas that load a todo row by id or store undo state in the preferences
public final class TodoFetchContinuation extends SuspendLambdaBase implements BinaryFunction {

    /**
     * Bound as the single query parameter in labels 0 to 3, and stored as the undo id in the
     * default variant.
     */
    public final int todoId;
    /**
     * Set by create on the copy; invoke does not set it on the instance it is called on.
     * invokeSuspend casts it to Database or SettingsReader depending on label.
     */
    public Object receiver;
    /**
     * Values 0 to 3 have their own cases; every other value takes the default branch in the three
     * switches.
     */
    public final byte label;
    public final Object payload;

    // Creates a lambda for the given variant, todo id and payload
    public TodoFetchContinuation(byte label, int todoId, CoroutineContinuation completion, Object payload) {
        // The 2 passed to the base equals the number of parameters that invoke takes.
        super(2, completion);
        this.label = label;
        this.todoId = todoId;
        this.payload = payload;
    }

    // Invokes a suspending lambda with two arguments
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Work does not run on this instance: create makes a copy bound to p1 with completion p2,
        // and the copy's invokeSuspend result is returned.
        byte currentLabel = this.label;
        VoidResult unit = VoidResult.INSTANCE;
        switch (currentLabel) {
            case 0: {
                // Labels 0 to 3 expect a Database as p1; any other type fails the cast with
                // ClassCastException before a copy is created.
                Database database = (Database) p1;
                // p2 must be a CoroutineContinuation; it becomes the copy's completion.
                return ((TodoFetchContinuation) create((CoroutineContinuation) p2, database)).invokeSuspend(unit);
            }
            case 1: {
                // Same binding as label 0; only the query run later differs.
                Database database = (Database) p1;
                return ((TodoFetchContinuation) create((CoroutineContinuation) p2, database)).invokeSuspend(unit);
            }
            case 2: {
                // Label 2 also takes a Database; its body looks rows up by recurrence_parent_id.
                Database database = (Database) p1;
                return ((TodoFetchContinuation) create((CoroutineContinuation) p2, database)).invokeSuspend(unit);
            }
            case 3: {
                Database database = (Database) p1;
                return ((TodoFetchContinuation) create((CoroutineContinuation) p2, database)).invokeSuspend(unit);
            }
            default: {
                // The default expects a SettingsReader and returns unit, whatever invokeSuspend
                // gives back.
                SettingsReader settings = (SettingsReader) p1;
                ((TodoFetchContinuation) create((CoroutineContinuation) p2, settings)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    // Creates a copy of this lambda bound to the given receiver
    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object receiver) {
        byte currentLabel = this.label;
        Object p = this.payload;
        int todoId = this.todoId;
        // Each case fixes the payload's type through a cast, so a payload of the wrong kind fails
        // at copy time.
        switch (currentLabel) {
            case 0: {
                TodoFetchContinuation continuation = new TodoFetchContinuation((byte) 0, todoId, completion, (TodoRepository) p);
                continuation.receiver = receiver;
                return continuation;
            }
            case 1: {
                TodoFetchContinuation continuation = new TodoFetchContinuation((byte) 1, todoId, completion, (TodoRepository) p);
                continuation.receiver = receiver;
                return continuation;
            }
            case 2: {
                TodoFetchContinuation continuation = new TodoFetchContinuation((byte) 2, todoId, completion, (TodoRepository) p);
                continuation.receiver = receiver;
                return continuation;
            }
            case 3: {
                TodoFetchContinuation continuation = new TodoFetchContinuation((byte) 3, todoId, completion, (TodoRepository) p);
                continuation.receiver = receiver;
                return continuation;
            }
            default: {
                // The default creates label 4, so any label outside 0 to 3 is normalised to 4 on
                // the copy.
                TodoFetchContinuation continuation = new TodoFetchContinuation((byte) 4, todoId, completion, (SearchParams) p);
                continuation.receiver = receiver;
                return continuation;
            }
        }
    }

    // Runs the body of the selected lambda variant
    @Override
    public final Object invokeSuspend(Object input) {
        try {
            // Every branch runs inside one try, so a thrown Throwable, checked or not, leaves
            // unchanged through rethrowUnchecked.
            byte currentLabel = this.label;
            SearchParams todo;
            switch (currentLabel) {
                case 0: {
                    Database database = (Database) this.receiver;
                    // Called on the resume value before the statement is prepared, so anything it
                    // throws leaves no statement open.
                    ResultUtils.throwOnFailure(input);
                    // With the sync_deleted = 0 filter, a row with sync_deleted set reads as no
                    // row and gives null.
                    Statement statement = database.prepare("SELECT * FROM todo WHERE id = ? AND sync_deleted = 0");
                    try {
                        int argIndex = 1;
                        // The single placeholder sits at index 1; the int id widens to long for
                        // the bind.
                        statement.bindLong(argIndex++, this.todoId);

                        // Columns are found by name, so the order in which SELECT * returns them
                        // does not matter; the SearchParams constructor below needs all nineteen.
                        int contentCol = CursorUtil.columnIndex(statement, "content");
                        int categoryCol = CursorUtil.columnIndex(statement, "category");
                        int completedCol = CursorUtil.columnIndex(statement, "completed");
                        int priorityCol = CursorUtil.columnIndex(statement, "priority");
                        int dueDateCol = CursorUtil.columnIndex(statement, "due_date");
                        int idCol = CursorUtil.columnIndex(statement, "id");
                        int createdAtCol = CursorUtil.columnIndex(statement, "created_at");
                        int detailsCol = CursorUtil.columnIndex(statement, "details");
                        int tagsCol = CursorUtil.columnIndex(statement, "tags");
                        int dueTimeCol = CursorUtil.columnIndex(statement, "due_time");
                        int subtasksCol = CursorUtil.columnIndex(statement, "subtasks");
                        int recurrenceCol = CursorUtil.columnIndex(statement, "recurrence");
                        int recurrenceParentIdCol = CursorUtil.columnIndex(statement, "recurrence_parent_id");
                        int syncIdCol = CursorUtil.columnIndex(statement, "sync_id");
                        int calendarDateCol = CursorUtil.columnIndex(statement, "calendar_date");
                        int timeZoneCol = CursorUtil.columnIndex(statement, "time_zone");
                        int syncParentCol = CursorUtil.columnIndex(statement, "sync_parent");
                        int syncDeletedCol = CursorUtil.columnIndex(statement, "sync_deleted");
                        int syncRetractedCol = CursorUtil.columnIndex(statement, "sync_retracted");

                        todo = null;
                        if (statement.step()) {
                            String content = statement.getText(contentCol);
                            String category = statement.getText(categoryCol);
                            // Flags are stored as integers and read through an int cast. 1 or 2
                            // give true and 0 gives false, while a value such as 4294967296
                            // truncates to 0 and reads false.
                            boolean completed = (int) statement.getLong(completedCol) != 0;
                            float priority = (float) statement.getDouble(priorityCol);
                            // Nullable columns are tested with isNull first, so SQL NULL stays
                            // null instead of reading as 0.
                            Long dueDate = statement.isNull(dueDateCol) ? null : statement.getLong(dueDateCol);
                            int id = (int) statement.getLong(idCol);
                            Long createdAt = statement.isNull(createdAtCol) ? null : statement.getLong(createdAtCol);
                            String details = statement.getText(detailsCol);

                            List<String> tags = TodoConverters.parseTags(statement.getText(tagsCol));

                            Integer dueTime = statement.isNull(dueTimeCol) ? null : (int) statement.getLong(dueTimeCol);
                            List<String> subtasks = TodoConverters.parseSubtasks(statement.getText(subtasksCol));
                            String recurrence = statement.isNull(recurrenceCol) ? null : statement.getText(recurrenceCol);
                            Integer recurrenceParentId = statement.isNull(recurrenceParentIdCol) ? null : (int) statement.getLong(recurrenceParentIdCol);

                            // These text columns are read with no isNull test, so whatever getText
                            // yields for NULL goes into the result.
                            String syncId = statement.getText(syncIdCol);
                            String calendarDate = statement.getText(calendarDateCol);
                            String timeZone = statement.getText(timeZoneCol);
                            String syncParent = statement.getText(syncParentCol);
                            boolean syncDeleted = (int) statement.getLong(syncDeletedCol) != 0;
                            boolean syncRetracted = (int) statement.getLong(syncRetractedCol) != 0;

                            // The arguments are positional: the nineteen values must keep the
                            // order of the SearchParams constructor.
                            todo = new SearchParams(content, category, completed, priority, dueDate, id, createdAt,
                                    details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                    calendarDate, timeZone, syncParent, syncDeleted, syncRetracted);
                        }
                        return todo;
                    } finally {
                        // The finally closes the statement on the found, not-found and exception
                        // paths alike.
                        statement.close();
                    }
                }
                case 1: {
                    Database database = (Database) this.receiver;
                    ResultUtils.throwOnFailure(input);
                    // There is no sync_deleted filter here, so rows marked deleted are still
                    // returned; otherwise the mapping matches label 0.
                    Statement statement = database.prepare("SELECT * FROM todo WHERE id = ?");
                    try {
                        int argIndex = 1;
                        statement.bindLong(argIndex++, this.todoId);

                        // Column positions are looked up again on each call; nothing is kept
                        // between invocations.
                        int contentCol = CursorUtil.columnIndex(statement, "content");
                        int categoryCol = CursorUtil.columnIndex(statement, "category");
                        int completedCol = CursorUtil.columnIndex(statement, "completed");
                        int priorityCol = CursorUtil.columnIndex(statement, "priority");
                        int dueDateCol = CursorUtil.columnIndex(statement, "due_date");
                        int idCol = CursorUtil.columnIndex(statement, "id");
                        int createdAtCol = CursorUtil.columnIndex(statement, "created_at");
                        int detailsCol = CursorUtil.columnIndex(statement, "details");
                        int tagsCol = CursorUtil.columnIndex(statement, "tags");
                        int dueTimeCol = CursorUtil.columnIndex(statement, "due_time");
                        int subtasksCol = CursorUtil.columnIndex(statement, "subtasks");
                        int recurrenceCol = CursorUtil.columnIndex(statement, "recurrence");
                        int recurrenceParentIdCol = CursorUtil.columnIndex(statement, "recurrence_parent_id");
                        int syncIdCol = CursorUtil.columnIndex(statement, "sync_id");
                        int calendarDateCol = CursorUtil.columnIndex(statement, "calendar_date");
                        int timeZoneCol = CursorUtil.columnIndex(statement, "time_zone");
                        int syncParentCol = CursorUtil.columnIndex(statement, "sync_parent");
                        int syncDeletedCol = CursorUtil.columnIndex(statement, "sync_deleted");
                        int syncRetractedCol = CursorUtil.columnIndex(statement, "sync_retracted");

                        todo = null;
                        // Reads at most one row, as above; a missing id gives null.
                        if (statement.step()) {
                            String content = statement.getText(contentCol);
                            String category = statement.getText(categoryCol);
                            boolean completed = (int) statement.getLong(completedCol) != 0;
                            // Priority comes back as a double and is narrowed to float, so
                            // precision beyond float is lost.
                            float priority = (float) statement.getDouble(priorityCol);
                            Long dueDate = statement.isNull(dueDateCol) ? null : statement.getLong(dueDateCol);
                            int id = (int) statement.getLong(idCol);
                            Long createdAt = statement.isNull(createdAtCol) ? null : statement.getLong(createdAtCol);
                            String details = statement.getText(detailsCol);

                            List<String> tags = TodoConverters.parseTags(statement.getText(tagsCol));

                            Integer dueTime = statement.isNull(dueTimeCol) ? null : (int) statement.getLong(dueTimeCol);
                            List<String> subtasks = TodoConverters.parseSubtasks(statement.getText(subtasksCol));
                            String recurrence = statement.isNull(recurrenceCol) ? null : statement.getText(recurrenceCol);
                            Integer recurrenceParentId = statement.isNull(recurrenceParentIdCol) ? null : (int) statement.getLong(recurrenceParentIdCol);

                            String syncId = statement.getText(syncIdCol);
                            String calendarDate = statement.getText(calendarDateCol);
                            String timeZone = statement.getText(timeZoneCol);
                            String syncParent = statement.getText(syncParentCol);
                            // Here sync_deleted can read true, because the query does not exclude
                            // such rows.
                            boolean syncDeleted = (int) statement.getLong(syncDeletedCol) != 0;
                            boolean syncRetracted = (int) statement.getLong(syncRetractedCol) != 0;

                            todo = new SearchParams(content, category, completed, priority, dueDate, id, createdAt,
                                    details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                    calendarDate, timeZone, syncParent, syncDeleted, syncRetracted);
                        }
                        return todo;
                    } finally {
                        // Closed in the finally block, as in label 0.
                        statement.close();
                    }
                }
                case 2: {
                    Database database = (Database) this.receiver;
                    ResultUtils.throwOnFailure(input);
                    Statement statement = database.prepare("SELECT * FROM todo WHERE recurrence_parent_id = ? AND sync_deleted = 0 LIMIT 1");
                    try {
                        int argIndex = 1;
                        statement.bindLong(argIndex++, this.todoId);

                        int contentCol = CursorUtil.columnIndex(statement, "content");
                        int categoryCol = CursorUtil.columnIndex(statement, "category");
                        int completedCol = CursorUtil.columnIndex(statement, "completed");
                        int priorityCol = CursorUtil.columnIndex(statement, "priority");
                        int dueDateCol = CursorUtil.columnIndex(statement, "due_date");
                        int idCol = CursorUtil.columnIndex(statement, "id");
                        int createdAtCol = CursorUtil.columnIndex(statement, "created_at");
                        int detailsCol = CursorUtil.columnIndex(statement, "details");
                        int tagsCol = CursorUtil.columnIndex(statement, "tags");
                        int dueTimeCol = CursorUtil.columnIndex(statement, "due_time");
                        int subtasksCol = CursorUtil.columnIndex(statement, "subtasks");
                        int recurrenceCol = CursorUtil.columnIndex(statement, "recurrence");
                        int recurrenceParentIdCol = CursorUtil.columnIndex(statement, "recurrence_parent_id");
                        int syncIdCol = CursorUtil.columnIndex(statement, "sync_id");
                        int calendarDateCol = CursorUtil.columnIndex(statement, "calendar_date");
                        int timeZoneCol = CursorUtil.columnIndex(statement, "time_zone");
                        int syncParentCol = CursorUtil.columnIndex(statement, "sync_parent");
                        int syncDeletedCol = CursorUtil.columnIndex(statement, "sync_deleted");
                        int syncRetractedCol = CursorUtil.columnIndex(statement, "sync_retracted");

                        todo = null;
                        if (statement.step()) {
                            String content = statement.getText(contentCol);
                            String category = statement.getText(categoryCol);
                            boolean completed = (int) statement.getLong(completedCol) != 0;
                            float priority = (float) statement.getDouble(priorityCol);
                            Long dueDate = statement.isNull(dueDateCol) ? null : statement.getLong(dueDateCol);
                            int id = (int) statement.getLong(idCol);
                            Long createdAt = statement.isNull(createdAtCol) ? null : statement.getLong(createdAtCol);
                            String details = statement.getText(detailsCol);

                            List<String> tags = TodoConverters.parseTags(statement.getText(tagsCol));

                            Integer dueTime = statement.isNull(dueTimeCol) ? null : (int) statement.getLong(dueTimeCol);
                            List<String> subtasks = TodoConverters.parseSubtasks(statement.getText(subtasksCol));
                            String recurrence = statement.isNull(recurrenceCol) ? null : statement.getText(recurrenceCol);
                            Integer recurrenceParentId = statement.isNull(recurrenceParentIdCol) ? null : (int) statement.getLong(recurrenceParentIdCol);

                            String syncId = statement.getText(syncIdCol);
                            String calendarDate = statement.getText(calendarDateCol);
                            String timeZone = statement.getText(timeZoneCol);
                            String syncParent = statement.getText(syncParentCol);
                            boolean syncDeleted = (int) statement.getLong(syncDeletedCol) != 0;
                            boolean syncRetracted = (int) statement.getLong(syncRetractedCol) != 0;

                            todo = new SearchParams(content, category, completed, priority, dueDate, id, createdAt,
                                    details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                    calendarDate, timeZone, syncParent, syncDeleted, syncRetracted);
                        }
                        return todo;
                    } finally {
                        // Closed in the finally block whether or not a matching row was found.
                        statement.close();
                    }
                }
                case 3: {
                    Database database = (Database) this.receiver;
                    ResultUtils.throwOnFailure(input);
                    // Same query and mapping as label 0, so the two labels give the same result
                    // for the same id.
                    Statement statement = database.prepare("SELECT * FROM todo WHERE id = ? AND sync_deleted = 0");
                    try {
                        int argIndex = 1;
                        statement.bindLong(argIndex++, this.todoId);

                        int contentCol = CursorUtil.columnIndex(statement, "content");
                        int categoryCol = CursorUtil.columnIndex(statement, "category");
                        int completedCol = CursorUtil.columnIndex(statement, "completed");
                        int priorityCol = CursorUtil.columnIndex(statement, "priority");
                        int dueDateCol = CursorUtil.columnIndex(statement, "due_date");
                        int idCol = CursorUtil.columnIndex(statement, "id");
                        int createdAtCol = CursorUtil.columnIndex(statement, "created_at");
                        int detailsCol = CursorUtil.columnIndex(statement, "details");
                        int tagsCol = CursorUtil.columnIndex(statement, "tags");
                        int dueTimeCol = CursorUtil.columnIndex(statement, "due_time");
                        int subtasksCol = CursorUtil.columnIndex(statement, "subtasks");
                        int recurrenceCol = CursorUtil.columnIndex(statement, "recurrence");
                        int recurrenceParentIdCol = CursorUtil.columnIndex(statement, "recurrence_parent_id");
                        int syncIdCol = CursorUtil.columnIndex(statement, "sync_id");
                        int calendarDateCol = CursorUtil.columnIndex(statement, "calendar_date");
                        int timeZoneCol = CursorUtil.columnIndex(statement, "time_zone");
                        int syncParentCol = CursorUtil.columnIndex(statement, "sync_parent");
                        int syncDeletedCol = CursorUtil.columnIndex(statement, "sync_deleted");
                        int syncRetractedCol = CursorUtil.columnIndex(statement, "sync_retracted");

                        todo = null;
                        if (statement.step()) {
                            String content = statement.getText(contentCol);
                            String category = statement.getText(categoryCol);
                            boolean completed = (int) statement.getLong(completedCol) != 0;
                            float priority = (float) statement.getDouble(priorityCol);
                            Long dueDate = statement.isNull(dueDateCol) ? null : statement.getLong(dueDateCol);
                            int id = (int) statement.getLong(idCol);
                            Long createdAt = statement.isNull(createdAtCol) ? null : statement.getLong(createdAtCol);
                            String details = statement.getText(detailsCol);

                            List<String> tags = TodoConverters.parseTags(statement.getText(tagsCol));

                            Integer dueTime = statement.isNull(dueTimeCol) ? null : (int) statement.getLong(dueTimeCol);
                            List<String> subtasks = TodoConverters.parseSubtasks(statement.getText(subtasksCol));
                            String recurrence = statement.isNull(recurrenceCol) ? null : statement.getText(recurrenceCol);
                            Integer recurrenceParentId = statement.isNull(recurrenceParentIdCol) ? null : (int) statement.getLong(recurrenceParentIdCol);

                            String syncId = statement.getText(syncIdCol);
                            String calendarDate = statement.getText(calendarDateCol);
                            String timeZone = statement.getText(timeZoneCol);
                            String syncParent = statement.getText(syncParentCol);
                            boolean syncDeleted = (int) statement.getLong(syncDeletedCol) != 0;
                            boolean syncRetracted = (int) statement.getLong(syncRetractedCol) != 0;

                            // Built exactly as in label 0 from the nineteen column values.
                            todo = new SearchParams(content, category, completed, priority, dueDate, id, createdAt,
                                    details, tags, dueTime, subtasks, recurrence, recurrenceParentId, syncId,
                                    calendarDate, timeZone, syncParent, syncDeleted, syncRetracted);
                        }
                        return todo;
                    } finally {
                        // Closed on every path by the finally block.
                        statement.close();
                    }
                }
                default: {
                    // The receiver is the SettingsReader given to invoke, and values are written
                    // through its set method.
                    SettingsReader txn = (SettingsReader) this.receiver;
                    // Checked before any preference is written, so a failing input writes nothing.
                    ResultUtils.throwOnFailure(input);
                    TextValue prefKey = UpcomingViewState.taskViewPrefKey;
                    txn.set(UpcomingViewState.upcomingUndoIdKey, new Integer(this.todoId));
                    // The undo title is the content of the SearchParams payload; any other payload
                    // type fails the cast here.
                    txn.set(UpcomingViewState.upcomingUndoTitleKey, ((SearchParams) this.payload).content);
                    // The writes happen in the order id, title, then expiry.
                    TextValue expiryKey = UpcomingViewState.upcomingUndoUntilKey;
                    // The undo entry expires 30 000 ms after now: at a clock reading of 1 000 000
                    // ms the stored value is 1 030 000.
                    long expiryTime = System.currentTimeMillis() + 30_000L;
                    txn.set(expiryKey, new Long(expiryTime));
                    return VoidResult.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked throws by itself, so this throw only gives the compiler a completed
            // statement.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable is thrown as it is,
        // letting checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
