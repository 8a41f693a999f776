/*
 * Sets up the whole process when the app starts. onCreate starts the Koin container once and
 * launches the sync coroutines. It also replaces the old sync work with a periodic rollover job,
 * installs a crash handler and fires several startup tasks. All app-level tasks run on one scope:
 * tasks given no dispatcher run on the main dispatcher, and the others are moved to the IO
 * dispatcher. startInitialization runs a startup task on IO and waits for it to finish.
 * Configuration changes each launch a new task on the same scope.
 */
package cn.draratix.todo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.draratix.todo.logic.RolloverWorker;

import java.util.Collections;
import java.util.Objects;

import unnamed.AppAlreadyStartedException;
import unnamed.AppLaunchTask;
import unnamed.AppStartupTask;
import unnamed.BaseRequestBuilder;
import unnamed.ConfigurationTask;
import unnamed.Continuation;
import unnamed.CoroutineContexts;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLaunchers;
import unnamed.CoroutineScopes;
import unnamed.CoroutineSingletons;
import unnamed.CrashHandler;
import unnamed.DefaultDispatcher;
import unnamed.IoDispatcher;
import unnamed.Jobs;
import unnamed.KClasses;
import unnamed.KoinApp;
import unnamed.KoinGlobal;
import unnamed.KoinScope;
import unnamed.KoinScopes;
import unnamed.MainDispatcherHolder;
import unnamed.PeriodicRequest;
import unnamed.RangeUtils;
import unnamed.RootJob;
import unnamed.SerialWorkExecutor;
import unnamed.StartupDeclaration;
import unnamed.SyncLoopTask;
import unnamed.SyncManager;
import unnamed.SyncObserveTask;
import unnamed.SyncScope;
import unnamed.SyncStartTask;
import unnamed.UniqueWorkPolicy;
import unnamed.Unit;
import unnamed.WorkChain;
import unnamed.WorkLogger;
import unnamed.WorkManagerAction;
import unnamed.WorkManagerInstance;
import unnamed.WorkOperations;
import unnamed.WorkRequestBuilder;
import unnamed.WorkSpecification;
import unnamed.WorkTracer;

public final class VerveDoApp extends Application {
    public static final int ZERO_VALUE;
    /**
     * Built from a supervisor job plus the main dispatcher, and lives as long as the Application
     * object.
     */
    public final SyncScope scope;

    static {
        ZERO_VALUE = 0;
    }

    public VerveDoApp() {
        RootJob job = Jobs.supervisor();
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;

        this.scope = CoroutineScopes.create(CoroutineContexts.plus(job, MainDispatcherHolder.MAIN));
    }

    /**
     * Follows the suspend-function convention. It returns the COROUTINE_SUSPENDED marker when join
     * has to wait, so the caller suspends. It returns Unit when the launched task has already
     * completed.
     */
    public final Object startInitialization(Continuation continuation) {
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;

        IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
        Object result = CoroutineLaunchers.launch(this.scope, ioDispatcher, null, new AppStartupTask(this, null, (byte) 3), 2).join(continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Launches a new task on every configuration change. Several quick changes can leave
        // several of these tasks running at once.
        CoroutineLaunchers.launch(this.scope, null, null, new ConfigurationTask(this, null, (byte) 3), 3);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Koin may only be started once per process
        StartupDeclaration koinDeclaration = new StartupDeclaration(this, (byte) 4);
        // The check and the assignment share one lock, so two concurrent starts cannot both
        // succeed. A second start in the same process throws instead of replacing the container.
        // The global is published before the declaration runs, so modules are registered into the
        // live instance.
        synchronized (KoinGlobal.LOCK) {
            KoinApp koinApp = new KoinApp();
            if (KoinGlobal.instance != null) {
                throw new AppAlreadyStartedException("A Koin Application has already been started");
            } else {
                KoinGlobal.instance = koinApp.koin;
                koinDeclaration.invoke(koinApp);
                koinApp.koin.createEagerInstances();
            }
        }

        // Works only because the container was started above; the lookup resolves through that
        // global instance.
        KoinScope koin = KoinScopes.rootScope(this);
        SyncManager syncManager = (SyncManager) koin.get(KClasses.of(SyncManager.class), null);
        SyncScope syncScope = syncManager.scope;
        // The started flag is read and set without a lock. It keeps the three sync coroutines from
        // being launched twice for the same SyncManager.
        if (!syncManager.started) {
            syncManager.started = true;
            CoroutineLaunchers.launch(syncScope, null, null, new SyncStartTask(syncManager, null, (byte) 3), 3);
            CoroutineLaunchers.launch(syncScope, null, null, new SyncObserveTask(syncManager, null, (byte) 1), 3);
            CoroutineLaunchers.launch(syncScope, null, null, new SyncLoopTask(syncManager, null, (byte) 13), 3);
        }

        WorkManagerInstance workManager = WorkManagerInstance.getInstance(this);
        WorkTracer tracer = workManager.configuration.tracer;
        SerialWorkExecutor serialExecutor = workManager.taskExecutor.serialExecutor;
        // Submits a cancel operation to WorkManager's serial executor, traced under the given
        // label, so it runs in order with other work operations.
        WorkOperations.launchOperation(tracer, "CancelWorkByName_vervetwodo-sync", serialExecutor, new WorkManagerAction(workManager, (byte) 0));
        WorkManagerInstance rolloverManager = WorkManagerInstance.getInstance(this);
        BaseRequestBuilder builder = new WorkRequestBuilder(RolloverWorker.class, (byte) 1);
        WorkSpecification workSpec = (WorkSpecification) builder.workSpec;
        WorkLogger logger = WorkSpecification.logger;
        // Repeat every 15 minutes; the flex window is kept between 5 minutes and the interval
        workSpec.intervalDuration = 900000L;
        // With these constants, coerceIn(900000, 300000, 900000) returns 900000. The flex window
        // therefore spans the full 15-minute period.
        workSpec.flexDuration = RangeUtils.coerceIn(900000L, 300000L, 900000L);
        PeriodicRequest request = (PeriodicRequest) builder.build();
        UniqueWorkPolicy policy = UniqueWorkPolicy.KEEP;
        // With the KEEP policy, an already enqueued "task-rollover" job is left as is. Running
        // this on every launch does not reset its schedule.
        new WorkChain(rolloverManager, "task-rollover", policy, Collections.singletonList(request), 0).enqueue();
        CoroutineLaunchers.launch(this.scope, null, null, new AppLaunchTask(this, null, (byte) 2), 3);

        // Fire-and-forget on IO, unlike startInitialization, which joins its task.
        CoroutineLaunchers.launch(this.scope, IoDispatcher.INSTANCE, null, new AppStartupTask(this, null, (byte) 0), 2);

        Context applicationContext = getApplicationContext();
        // Installed only after Koin, sync and work setup. Exceptions thrown earlier in onCreate do
        // not reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Objects.requireNonNull(applicationContext)));
        CoroutineLaunchers.launch(this.scope, null, null, new AppStartupTask(this, null, (byte) 1), 3);
        // Both tasks use the main dispatcher. Launch order alone does not fix the order in which
        // they finish.
        CoroutineLaunchers.launch(this.scope, null, null, new AppStartupTask(this, null, (byte) 2), 3);
    }
}
