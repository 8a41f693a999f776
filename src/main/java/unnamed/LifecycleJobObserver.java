/*
 * Ties a coroutine to a stretch of a lifecycle. On the start event it launches the block under the
 * mutex and stores the job in the shared holder. On the stop event it cancels and clears that job,
 * and ON_DESTROY completes the destroy handle. The holder is the only state shared between events,
 * so a start must come before a stop for any job to be cancelled.
 */
package unnamed;

public final class LifecycleJobObserver implements LifecycleObserver {
    public final LifecycleEvent startState;
    public final LaunchHolder jobHolder;
    public final CoroutineScope scope;
    public final LifecycleEvent stopState;
    public final CompletionHandle destroyCallback;
    public final Mutex mutex;
    public final LifecycleBlock launcher;

    public LifecycleJobObserver(LifecycleEvent startEvent, LaunchHolder launchHolder, CoroutineScope coroutineScope, LifecycleEvent stopEvent, CompletionHandle completionHandle, Mutex mutex, LifecycleBlock block) {
        this.startState = startEvent;
        this.jobHolder = launchHolder;
        this.scope = coroutineScope;
        this.stopState = stopEvent;
        this.destroyCallback = completionHandle;
        this.mutex = mutex;
        this.launcher = block;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        LifecycleEvent startEvent = this.startState;
        LaunchHolder launchHolder = this.jobHolder;
        // The start branch returns at once, so a start event never reaches the stop or destroy
        // checks.
        if (event == startEvent) {
            LifecycleBlock block = this.launcher;
            Mutex mutex = this.mutex;
            ActionContext startBlock = new ActionContext(mutex, block, null, (byte) 7);
            CoroutineScope coroutineScope = this.scope;
            launchHolder.value = LaunchUtil.launch(coroutineScope, null, null, startBlock, 3);
            return;
        }
        if (event == this.stopState) {
            Job job = (Job) launchHolder.value;
            // A stop with no stored job, for example one that arrives before any start, only
            // clears the holder.
            if (job != null) {
                job.cancel(null);
            }
            launchHolder.value = null;
        }
        // This check runs after the stop branch, so if stopState is ON_DESTROY the job is
        // cancelled before the handle completes.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.destroyCallback.complete(Unit.INSTANCE);
        }
    }
}
