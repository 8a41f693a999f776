package cn.draratix.todo.logic.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseLazyInit;
import unnamed.DatabaseOpenDelegate;
import unnamed.EmptyItems;
import unnamed.KClasses;
import unnamed.LazyClient;
import unnamed.TableTracker;
import unnamed.TodoSync;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDatabase_Impl extends TaskDatabase {
    // The init function runs on the first taskDao call. Later calls reuse the same DAO.
    public final LazyClient taskDaoLazy = new LazyClient(new DatabaseLazyInit(this, (byte) 27));

    @Override
    public final TableTracker createInvalidationTracker() {
        LinkedHashMap requiredTypeConvertersMap = new LinkedHashMap<>();
        LinkedHashMap dependenciesMap = new LinkedHashMap<>();
        // Only changes to these three tables reach observers through this tracker.
        return new TableTracker(
                this,
                requiredTypeConvertersMap,
                dependenciesMap,
                "todo", "sync_state", "sync_tags"
        );
    }

    @Override
    public final DatabaseOpenDelegate createOpenDelegate() {
        return new DatabaseOpenDelegate(
                this);
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map result = new LinkedHashMap<>();
        // The only key in the map is the DAO class, paired with EmptyItems.INSTANCE.
        result.put(KClasses.of(TodoSync.class), EmptyItems.INSTANCE);
        return result;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // A fresh empty set on every call. No auto-migration specs are used, so schema upgrades go
        // through the manual migrations in TaskDatabase.
        return new LinkedHashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverterClasses() {
        Map result = new LinkedHashMap<>();
        result.put(KClasses.of(TodoSync.class), EmptyItems.INSTANCE);
        return result;
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are produced, whatever specs are passed in.
        return new ArrayList<>();
    }

    @Override
    public final TodoSync taskDao() {
        // Reads the lazy holder, so every call returns the same instance.
        TodoSync _taskDao = (TodoSync) this.taskDaoLazy.getValue();
        return _taskDao;
    }
}
