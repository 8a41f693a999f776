/*
 * Acts as one two-argument factory whose factoryId picks what to build: view models, repositories,
 * a time provider, a preferences store, the task database, its DAO or an expand/collapse state.
 * Most cases pull dependencies from the scope passed first and read caller values from the
 * Parameters passed second. The database case assembles a Room-style database by hand. It collects
 * migrations, picks a journal mode and driver, loads the generated implementation reflectively,
 * checks auto-migration specs and wires the dispatcher, scope and executor. Every throwable is
 * rethrown unchanged.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;

import cn.draratix.todo.VerveDoApp;
import cn.draratix.todo.logic.database.TaskDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DatabaseFactory implements BinaryFunction {

    /**
     * Fixed at construction, so an instance always builds the same kind of object; values 0
     * through 11 have their own cases, and any other value falls to the default case.
     */
    public final byte factoryId;

    public DatabaseFactory(byte factoryId) {
        this.factoryId = factoryId;
    }

    // builds the instance selected by factoryId from the given scope and parameters
    @Override
    public final Object create(Object context, Object parameters) {
        // Catching Throwable and passing it to rethrowUnchecked lets checked exceptions escape as
        // they are, without wrapping and without a throws clause.
        try {
            switch (factoryId) {
                // Every scope lookup in this switch passes null as the second argument to
                // scope.get; this case needs no caller values, so the parameters argument is
                // ignored.
                case 0: {
                    Scope scope = (Scope) context;
                    TaskRepository repository = (TaskRepository) scope.get(ClassRefs.of(TaskRepository.class), null);
                    SettingsSource settings = (SettingsSource) scope.get(ClassRefs.of(SettingsSource.class), null);
                    AppEvents events = (AppEvents) scope.get(ClassRefs.of(AppEvents.class), null);
                    Application application = MathUtils.applicationOf(scope);
                    return new MainViewModel(repository, settings, events, application);
                }
                case 1: {
                    Scope scope = (Scope) context;
                    Parameters params = (Parameters) parameters;
                    Object value = params.getOrNull(ClassRefs.of(TaskItem.class));
                    // The TaskItem is mandatory, and without it a MissingParameterException names
                    // the missing type; the String read next is optional and may reach the view
                    // model as null.
                    if (value == null) {
                        String message = "No value found for type '" + ClassNames.nameOf(ClassRefs.of(TaskItem.class)) + "'";
                        throw new MissingParameterException(message);
                    }
                    TaskItem item = (TaskItem) value;
                    String text = (String) params.getOrNull(ClassRefs.of(String.class));
                    TaskRepository repository = (TaskRepository) scope.get(ClassRefs.of(TaskRepository.class), null);
                    AppEvents events = (AppEvents) scope.get(ClassRefs.of(AppEvents.class), null);
                    ReminderService reminders = (ReminderService) scope.get(ClassRefs.of(ReminderService.class), null);
                    Application application = MathUtils.applicationOf(scope);
                    return new TaskEditorViewModel(item, text, repository, events, reminders, application);
                }
                case 2: {
                    Scope scope = (Scope) context;
                    Parameters params = (Parameters) parameters;
                    Object value = params.getOrNull(ClassRefs.of(Integer.class));
                    if (value == null) {
                        String message = "No value found for type '" + ClassNames.nameOf(ClassRefs.of(Integer.class)) + "'";
                        throw new MissingParameterException(message);
                    }
                    // The Integer parameter is required in the same way and is unboxed through
                    // Number.intValue before it reaches TaskDetailViewModel.
                    int intValue = ((Number) value).intValue();
                    TaskRepository repository = (TaskRepository) scope.get(ClassRefs.of(TaskRepository.class), null);
                    AppEvents events = (AppEvents) scope.get(ClassRefs.of(AppEvents.class), null);
                    Application application = MathUtils.applicationOf(scope);
                    return new TaskDetailViewModel(intValue, repository, events, application);
                }
                case 3: {
                    Scope scope = (Scope) context;
                    Parameters params = (Parameters) parameters;
                    // The filter is optional and may be null; unlike the other view models, this
                    // one takes no Application.
                    TaskFilter filter = (TaskFilter) params.getOrNull(ClassRefs.of(TaskFilter.class));
                    TaskRepository repository = (TaskRepository) scope.get(ClassRefs.of(TaskRepository.class), null);
                    SettingsRepository settingsRepository = (SettingsRepository) scope.get(ClassRefs.of(SettingsRepository.class), null);
                    AppEvents events = (AppEvents) scope.get(ClassRefs.of(AppEvents.class), null);
                    ExportService exportService = (ExportService) scope.get(ClassRefs.of(ExportService.class), null);
                    return new TaskListViewModel(filter, repository, settingsRepository, events, exportService);
                }
                case 4: {
                    Scope scope = (Scope) context;
                    AppEvents events = (AppEvents) scope.get(ClassRefs.of(AppEvents.class), null);
                    Application application = MathUtils.applicationOf(scope);
                    return new SettingsViewModel(events, application);
                }
                case 5: {
                    // Ignores both arguments and wraps the shared SystemTime instance.
                    SystemTime time = SystemTime.INSTANCE;
                    return new TimeProvider(time);
                }
                case 6: {
                    Scope scope = (Scope) context;
                    Application application = MathUtils.applicationOf(scope);
                    // Resolves the preferences store as the first entry of DataStores.properties,
                    // with the scope's Application as receiver.
                    return DataStores.preferencesStore.getValue(application, DataStores.properties[0]);
                }
                case 7: {
                    Scope scope = (Scope) context;
                    Application application = MathUtils.applicationOf(scope);
                    if (!Texts.isBlank("todo")) {
                        ArrayList list = new ArrayList<>();
                        ArrayList typeConverters = new ArrayList<>();
                        ArrayList services = new ArrayList<>();
                        // Callbacks, type converters, services, destructive-fallback versions and
                        // auto-migration specs start empty, and nothing in this method adds to
                        // them, so the later checks run against empty inputs.
                        MigrationContainer migrations = new MigrationContainer((byte) 3);
                        LinkedHashSet destructiveFrom = new LinkedHashSet<>();
                        LinkedHashSet migrationVersions = new LinkedHashSet<>();
                        ArrayList providedSpecs = new ArrayList<>();
                        ClassRef databaseClass = ClassRefs.of(TaskDatabase.class);
                        SchemaMigration[] allMigrations = new SchemaMigration[8];
                        allMigrations[0] = TaskDatabase.firstMigration;
                        allMigrations[1] = TaskDatabase.secondMigration;
                        allMigrations[2] = TaskDatabase.thirdMigration;
                        allMigrations[3] = TaskDatabase.fourthMigration;
                        allMigrations[4] = TaskDatabase.fifthMigration;
                        allMigrations[5] = TaskDatabase.sixthMigration;
                        allMigrations[6] = TaskDatabase.seventhMigration;
                        allMigrations[7] = TaskDatabase.eighthMigration;
                        // Records every start and end version of the eight migrations so the next
                        // block can test them against the destructive-fallback versions.
                        for (int i = 0; i < 8; i++) {
                            SchemaMigration migration = allMigrations[i];
                            migrationVersions.add((int) migration.startVersion);
                            migrationVersions.add((int) migration.endVersion);
                        }
                        // Registers all eight migrations, in array order, into the container whose
                        // byStartVersion map is consulted later when auto migrations are merged.
                        SchemaMigration[] copied = Arrays.copyOf(allMigrations, 8);
                        for (SchemaMigration migration : copied) {
                            migrations.add(migration);
                        }
                        if (!migrationVersions.isEmpty()) {
                            Iterator iterator = migrationVersions.iterator();
                            while (iterator.hasNext()) {
                                int version = ((Number) iterator.next()).intValue();
                                // A version that also appears in destructiveFrom fails through
                                // Errors.requireFailed, and the method returns null if that call
                                // returns.
                                if (destructiveFrom.contains(version)) {
                                    Errors.requireFailed(TextJoin.withNumber(version,
                                            "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "));
                                    return null;
                                }
                            }
                        }
                        DefaultCallbacks callbacks = new DefaultCallbacks();
                        Object systemService = application.getSystemService("activity");
                        ActivityManager manager;
                        if (systemService instanceof ActivityManager) {
                            manager = (ActivityManager) systemService;
                        } else {
                            manager = null;
                        }
                        JournalSetting truncate = JournalSetting.TRUNCATE;
                        JournalSetting journalSetting;
                        // TRUNCATE journaling is chosen only when an ActivityManager is available
                        // and reports a low-RAM device; a missing manager falls back to
                        // write-ahead logging.
                        if (manager != null && manager.isLowRamDevice()) {
                            journalSetting = truncate;
                        } else {
                            journalSetting = JournalSetting.WRITE_AHEAD_LOGGING;
                        }
                        // The driver follows the journal mode: TRUNCATE pairs with the shared
                        // SingleDriver, and write-ahead logging pairs with a new PooledDriver.
                        SqlDriverOption driverOption = journalSetting == truncate ? SingleDriver.INSTANCE : new PooledDriver();
                        MainDispatcher mainDispatcher = MainDispatchers.main;
                        TaskDispatcher ioDispatcher = IoDispatchers.io;
                        DatabaseConfig config = new DatabaseConfig(application, migrations, list, journalSetting, destructiveFrom,
                                typeConverters, services, providedSpecs, callbacks, ioDispatcher, driverOption);
                        Class javaClass = databaseClass.javaClass();
                        Package classPackage = javaClass.getPackage();
                        String packageName;
                        // A class in the default package yields an empty package name, and the
                        // implementation is then loaded by its bare name with no dot prefix.
                        if (classPackage == null || (packageName = classPackage.getName()) == null) {
                            packageName = "";
                        }
                        // For TaskDatabase, the package part and its dot are cut from the
                        // canonical name, leaving "TaskDatabase" to pass through
                        // Names.implBaseName before "_Impl" is appended.
                        String canonicalName = javaClass.getCanonicalName();
                        // the generated implementation sits next to the database class with an "_Impl" suffix
                        String implName = Names.implBaseName(packageName.length() != 0
                                ? canonicalName.substring(packageName.length() + 1)
                                : canonicalName).concat("_Impl");
                        Object instance;
                        try {
                            Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName,
                                    true, javaClass.getClassLoader());
                            // Loading initializes the class through the database class's own
                            // loader and calls its no-argument constructor; a missing constructor
                            // or one that throws is not caught here and leaves through the outer
                            // catch.
                            instance = implClass.getDeclaredConstructor().newInstance();
                        } catch (ClassNotFoundException e) {
                            // A missing class becomes a RuntimeException whose message names both
                            // the database class and the expected implementation name.
                            String message = TextJoin.concat("Cannot find implementation for ", javaClass.getCanonicalName(), ". ",
                                    implName, " does not exist. Is Room annotation processor correctly configured?");
                            throw new RuntimeException(message, e);
                        } catch (IllegalAccessException e) {
                            // Access and instantiation failures are reported through Errors
                            // helpers with the class name and cause; null is returned only if
                            // those helpers return.
                            Errors.failWithCause("Cannot access the constructor ", javaClass.getCanonicalName(), e);
                            return null;
                        } catch (InstantiationException e) {
                            Errors.failWithCause("Failed to create an instance of ", javaClass.getCanonicalName(), e);
                            return null;
                        }
                        GeneratedDatabase database = (GeneratedDatabase) instance;
                        // The configured flag and the open delegate come first because the
                        // ConnectionManager is built from that delegate, and the tracker is
                        // created only after the connection manager is assigned.
                        database.configured = true;
                        OpenDelegate openDelegate = database.createOpenDelegate();
                        // The reference points at TransactionSupport.withTransactionContext bound
                        // to this database and is handed to the connection manager alongside the
                        // config and open delegate.
                        TransactionReference transactionReference = new TransactionReference(2, database, TransactionSupport.class,
                                "withTransactionContext",
                                "withTransactionContext(Landroidx/room3/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                1, (byte) 2);
                        database.connectionManager = new ConnectionManager(config, openDelegate, transactionReference);
                        database.tracker = database.createTracker();
                        LinkedHashMap specsByClass = new LinkedHashMap<>();
                        Set requiredSpecs = database.requiredSpecClasses();
                        int providedCount = providedSpecs.size();
                        boolean[] used = new boolean[providedCount];
                        for (ClassRef specClass : (Set<ClassRef>) requiredSpecs) {
                            // Each required spec class scans the provided specs from the last
                            // index down, so when several match, the one added last wins and is
                            // marked used. With no provided specs, as here, the index starts at -1
                            // and every required spec fails.
                            int index = providedSpecs.size() - 1;
                            found: {
                                if (index >= 0) {
                                    while (true) {
                                        int next = index - 1;
                                        if (specClass.isInstance(providedSpecs.get(index))) {
                                            used[index] = true;
                                            break found;
                                        }
                                        if (next < 0) {
                                            break;
                                        }
                                        index = next;
                                    }
                                }
                                index = -1;
                            }
                            if (index >= 0) {
                                specsByClass.put(specClass, providedSpecs.get(index));
                                continue;
                            }
                            // A required spec with no match fails through Errors.requireFailed,
                            // naming the spec class; the method returns null if that call returns.
                            Errors.requireFailed(FlagsUtil.concat("A required auto migration spec (", specClass.displayName(),
                                    ") is missing in the database configuration."));
                            return null;
                        }
                        // Second pass: every provided spec must have been matched by some required
                        // class, and any unused one fails through Checks.checkFailed. For example,
                        // two provided specs with only the first matched fail at index 1.
                        int index = providedSpecs.size() - 1;
                        if (index >= 0) {
                            while (true) {
                                int next = index - 1;
                                if (index >= providedCount || !used[index]) {
                                    Checks.checkFailed("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                                    return null;
                                }
                                if (next < 0) {
                                    break;
                                }
                                index = next;
                            }
                        }
                        for (SchemaMigration migration : (List<SchemaMigration>) database.createAutoMigrations(specsByClass)) {
                            byte startVersion = migration.startVersion;
                            byte endVersion = migration.endVersion;
                            Integer start = (int) startVersion;
                            LinkedHashMap byStart = migrations.byStartVersion;
                            boolean containsKey;
                            // An auto migration is added only when no migration for the same
                            // start-to-end pair is already registered, so a manual migration from
                            // version 3 to 4 takes precedence over a generated 3-to-4 one; a start
                            // version mapped to null counts as having no targets.
                            if (byStart.containsKey(start)) {
                                Map targets = (Map) byStart.get((int) startVersion);
                                if (targets == null) {
                                    targets = EmptyMap.INSTANCE;
                                }
                                containsKey = targets.containsKey((int) endVersion);
                            } else {
                                containsKey = false;
                            }
                            if (!containsKey) {
                                migrations.add(migration);
                            }
                        }
                        // Binds the database's required type converters and then its required
                        // services against the config lists, each call with its own set of lambda
                        // objects.
                        Coroutines.bindProvided(database.requiredTypeConverters(), (List) config.typeConverters,
                                new ClassLambdas((byte) 24), new MessageLambdas((byte) 28), new DatabaseLambdas(database, (byte) 1));
                        Coroutines.bindProvided(database.requiredServices(), (List) config.services,
                                new ClassLambdas((byte) 23), new MessageLambdas((byte) 27), new DatabaseLambdas(database, (byte) 0));
                        JobHandle parentJob = (JobHandle) ioDispatcher.get(ContextKeys.JOB);
                        // The database scope runs on the io dispatcher, with a ChildJob created
                        // from the job found in that dispatcher's context.
                        database.scope = Coroutines.scopeOf(IconResource.plus(ioDispatcher, new ChildJob(parentJob)));
                        ContextElement element = ioDispatcher.get(ContextKeys.DISPATCHER);
                        TaskDispatcher dispatcher = (TaskDispatcher) element;
                        ExecutorDispatcher executorDispatcher = null;
                        if (dispatcher instanceof ExecutorDispatcher) {
                            executorDispatcher = (ExecutorDispatcher) dispatcher;
                        }
                        Executor executor;
                        // The dispatcher's own executor is reused when it is an ExecutorDispatcher
                        // exposing a non-null executor; otherwise the dispatcher is wrapped in a
                        // DispatcherExecutor.
                        if (executorDispatcher == null || (executor = executorDispatcher.executor()) == null) {
                            executor = new DispatcherExecutor(dispatcher);
                        }
                        database.executor = executor;
                        return (TaskDatabase) database;
                    }
                    // Reached only when the name check above fails; Checks.checkFailed reports it,
                    // and null is returned if that call returns.
                    Checks.checkFailed("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    return null;
                }
                case 8: {
                    Scope scope = (Scope) context;
                    // Returns the DAO of whatever TaskDatabase the scope resolves.
                    return ((TaskDatabase) scope.get(ClassRefs.of(TaskDatabase.class), null)).taskDao();
                }
                case 9: {
                    Scope scope = (Scope) context;
                    // The Application must be a VerveDoApp, otherwise the cast throws
                    // ClassCastException; the repository gets a method reference that calls that
                    // app's refreshTaskWidgets.
                    VerveDoApp app = (VerveDoApp) MathUtils.applicationOf(scope);
                    TaskDao dao = (TaskDao) scope.get(ClassRefs.of(TaskDao.class), null);
                    MethodReference refreshWidgets = new MethodReference(1, app, VerveDoApp.class, "refreshTaskWidgets",
                            "refreshTaskWidgets(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 15);
                    return new TaskRepository(dao, refreshWidgets);
                }
                case 10: {
                    Scope scope = (Scope) context;
                    TaskDao dao = (TaskDao) scope.get(ClassRefs.of(TaskDao.class), null);
                    SettingsSource settings = (SettingsSource) scope.get(ClassRefs.of(SettingsSource.class), null);
                    return new BackupRepository(dao, settings);
                }
                case 11: {
                    Scope scope = (Scope) context;
                    SettingsSource settings = (SettingsSource) scope.get(ClassRefs.of(SettingsSource.class), null);
                    // Both repositories are built from scope lookups alone, and the settings
                    // repository depends on the backup repository the scope resolves.
                    BackupRepository backup = (BackupRepository) scope.get(ClassRefs.of(BackupRepository.class), null);
                    return new SettingsRepository(settings, backup);
                }
                default: {
                    ComposeScope scope = (ComposeScope) context;
                    // Any unlisted factoryId lands here. The context must be a ComposeScope for
                    // the cast, and the toolbar is Expanded only when its animatable value equals
                    // exactly 1.0, so 0.99 gives Collapsed.
                    return ((Number) ((ToolbarState) parameters).animatable.state.getValue()).floatValue() == 1.0F
                            ? ExpandState.Expanded
                            : ExpandState.Collapsed;
                }
            }
        } catch (Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

    /**
     * Because T is erased, the cast checks nothing at run time and the original throwable is
     * thrown as is; the method never returns, and the RuntimeException return type only lets
     * callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }
}
