/*
 * Collects the settings for building the WorkDatabase class: context and name, callback and
 * converter lists, migrations, executors and boolean options. addMigrations gathers the migrations
 * together with their versions. Destructive migrations are allowed by default, while the other
 * flags start false.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {

    public final Context context;


    public final String name;


    public final ArrayList callbacks;
    public final ArrayList typeConverters;
    public final ld0 migrationContainer;


    public final LinkedHashSet migrationsNotRequiredFrom;


    /**
     * Receives both the a and the b version of each migration, not only start versions. Because it
     * is a set, a repeated version is kept once.
     */
    public final LinkedHashSet migrationStartVersions;
    public final ArrayList queryCallbacks;
    public Executor queryExecutor;


    public Executor transactionExecutor;


    public g4 openHelperFactory;


    public boolean allowMainThreadQueries;


    public boolean requireMigration;


    public boolean allowDestructiveMigrations;

    public final py workDatabaseClass;


    public boolean multiInstanceInvalidation;


    public DatabaseBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
        this.callbacks = new ArrayList();
        this.typeConverters = new ArrayList();
        this.migrationContainer = new ld0((byte) 4);
        this.migrationsNotRequiredFrom = new LinkedHashSet();
        this.migrationStartVersions = new LinkedHashSet();
        this.queryCallbacks = new ArrayList();
        this.allowDestructiveMigrations = true;
        this.workDatabaseClass = qy2.a(WorkDatabase.class);
    }

    /**
     * Records the versions of every migration first, then hands each migration, in argument order,
     * to migrationContainer; an empty call changes nothing.
     */
    public final void addMigrations(a62... migrations) {
        for (a62 migration : migrations) {
            int i = (int) migration.a;
            LinkedHashSet linkedHashSet = this.migrationStartVersions;
            linkedHashSet.add(Integer.valueOf(i));
            linkedHashSet.add(Integer.valueOf((int) migration.b));
        }
        a62[] copyOf = Arrays.copyOf(migrations, migrations.length);
        for (a62 migration2 : copyOf) {
            this.migrationContainer.a(migration2);
        }
    }

}
