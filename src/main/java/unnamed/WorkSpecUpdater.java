/*
 * Holds the work-spec DAO and store, plus a query object taken from the WorkDatabase; the static
 * block computes a prefixed log tag once when the class loads.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecUpdater {
    public final WorkSpecDao workSpecDao;
    public final WorkSpecStore workSpecStore;
    public final WorkSpecQuery workSpecQuery;

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public WorkSpecUpdater(WorkDatabase workDatabase, WorkSpecDao workSpecDao, WorkSpecStore workSpecStore) {
        this.workSpecDao = workSpecDao;
        this.workSpecStore = workSpecStore;
        this.workSpecQuery = workDatabase.w();
    }
}
