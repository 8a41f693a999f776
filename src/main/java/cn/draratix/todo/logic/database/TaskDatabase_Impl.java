package cn.draratix.todo.logic.database;

import androidx.room3.InvalidationTracker;
import androidx.room3.RoomOpenDelegate;
import androidx.room3.migration.AutoMigrationSpec;
import androidx.room3.migration.Migration;
import androidx.room3.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDatabase_Impl extends TaskDatabase {
    // The init function runs on the first taskDao call. Later calls reuse the same DAO.
    public final Lazy<TaskDao> taskDaoLazy = LazyKt.lazy(() -> new TaskDao_Impl(this));

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        LinkedHashMap requiredTypeConvertersMap = new LinkedHashMap<>();
        LinkedHashMap dependenciesMap = new LinkedHashMap<>();
        // Only changes to these three tables reach observers through this tracker.
        return new InvalidationTracker(
                this,
                requiredTypeConvertersMap,
                dependenciesMap,
                "todo", "sync_state", "sync_tags"
        );
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(13, "2c1f6e0b8d4a47e39f5b7a6c0d9e8f13", "2c1f6e0b8d4a47e39f5b7a6c0d9e8f13") {
            @Override
            public Object createAllTables(SQLiteConnection connection, Continuation<? super Unit> completion) {
                TaskSchema.INSTANCE.create(connection);
                return Unit.INSTANCE;
            }

            @Override
            public Object dropAllTables(SQLiteConnection connection, Continuation<? super Unit> completion) {
                TaskSchema.INSTANCE.drop(connection);
                return Unit.INSTANCE;
            }

            @Override
            public Object onCreate(SQLiteConnection connection, Continuation<? super Unit> completion) {
                return Unit.INSTANCE;
            }

            @Override
            public Object onOpen(SQLiteConnection connection, Continuation<? super Unit> completion) {
                return TaskDatabase_Impl.this.internalInitInvalidationTracker(connection, completion);
            }

            @Override
            public Object onPreMigrate(SQLiteConnection connection, Continuation<? super Unit> completion) {
                return Unit.INSTANCE;
            }

            @Override
            public Object onPostMigrate(SQLiteConnection connection, Continuation<? super Unit> completion) {
                return Unit.INSTANCE;
            }

            @Override
            public Object onValidateSchema(SQLiteConnection connection, Continuation<? super ValidationResult> completion) {
                return new ValidationResult(true, null);
            }
        };
    }

    @Override
    public final Map<KClass<?>, List<KClass<?>>> getRequiredColumnTypeConverterClasses() {
        Map<KClass<?>, List<KClass<?>>> result = new LinkedHashMap<>();
        // The only key in the map is the DAO class, paired with an empty list.
        result.put(JvmClassMappingKt.getKotlinClass(TaskDao.class), Collections.emptyList());
        return result;
    }

    @Override
    public final Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // A fresh empty set on every call. No auto-migration specs are used, so schema upgrades go
        // through the manual migrations in TaskDatabase.
        return new LinkedHashSet<>();
    }

    @Override
    public final Map<KClass<?>, List<KClass<?>>> getRequiredDaoReturnTypeConverterClasses() {
        Map<KClass<?>, List<KClass<?>>> result = new LinkedHashMap<>();
        result.put(JvmClassMappingKt.getKotlinClass(TaskDao.class), Collections.emptyList());
        return result;
    }

    @Override
    public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are produced, whatever specs are passed in.
        return new ArrayList<>();
    }

    @Override
    public final Object clearAllTables(Continuation<? super Unit> completion) {
        return DBUtil.performClear(this, false, TaskSchema.INSTANCE.getTableNames(), completion);
    }

    @Override
    public final TaskDao taskDao() {
        // Reads the lazy holder, so every call returns the same instance.
        return this.taskDaoLazy.getValue();
    }
}
