/*
 * Abstract task database that exposes the task DAO and a set of one-step schema migrations.
 * Chained together, they carry a stored database from version 2 up to version 13.
 */
package cn.draratix.todo.logic.database;

import androidx.room3.ColumnTypeConverters;
import androidx.room3.Database;
import androidx.room3.RoomDatabase;

@Database(entities = {TaskEntity.class, SyncEnvelope.class, SyncedTag.class}, version = 13)
@ColumnTypeConverters(TaskConverters.class)
public abstract class TaskDatabase extends RoomDatabase {
    /**
     * Implemented by TaskDatabase_Impl, which creates the DAO lazily.
     */
    public abstract TaskDao taskDao();

    /**
     * Each migration raises the version by exactly one, and declaration order does not matter. For
     * example, a database at version 9 applies 9→10, 10→11, 11→12 and 12→13 in turn.
     */
    public static final TaskMigration MIGRATION_12_13 = new TaskMigration(12, 13);
    public static final TaskMigration MIGRATION_11_12 = new TaskMigration(11, 12);
    public static final TaskMigration MIGRATION_10_11 = new TaskMigration(10, 11);
    public static final TaskMigration MIGRATION_9_10 = new TaskMigration(9, 10);
    public static final TaskMigration MIGRATION_8_9 = new TaskMigration(8, 9);
    public static final TaskMigration MIGRATION_7_8 = new TaskMigration(7, 8);
    public static final TaskMigration MIGRATION_6_7 = new TaskMigration(6, 7);
    public static final TaskMigration MIGRATION_5_6 = new TaskMigration(5, 6);
    public static final TaskMigration MIGRATION_2_3 = new TaskMigration(2, 3);
    public static final TaskMigration MIGRATION_3_4 = new TaskMigration(3, 4);
    public static final TaskMigration MIGRATION_4_5 = new TaskMigration(4, 5);
}
