/*
 * Runs one of several small UI or work actions on four untyped slots fixed at construction, with
 * the switchCase byte choosing the action. run casts first to fourth to the types its case
 * expects, so each case must be built with matching objects. A wrong pairing fails with
 * ClassCastException only when run is invoked. Cases 0, 4 and 6 hand longer work to tasks launched
 * on a CoroutineScope, and case 1 changes an ActionContext for one layout pass and then puts its
 * fields back. Any throwable from a case leaves run unchanged through sneakyThrow, so checked
 * exceptions surface without being declared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class ActionRunnable
        implements ClickCallback {
    /**
     * Chooses the case in run; any value other than 0 to 6 reaches the default case.
     */
    public final byte switchCase;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores scope in second and state in first, the reverse of the parameter order, which is
     * where cases 4 and 6 read them.
     */
    public ActionRunnable(CoroutineScope scope, MutableState state, Object third, Object fourth, byte switchCase) {
        super();
        this.switchCase = switchCase;
        this.second = scope;
        this.first = state;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * General form: the slots keep the order given.
     */
    public ActionRunnable(Object first, Object second, Object third, Object fourth, byte switchCase) {
        super();
        this.switchCase = switchCase;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object run() {
        try {
            switch(this.switchCase)
            {
                case 0: {
                    SheetState sheetState = (SheetState)this.first;
                    CoroutineScope scope = (CoroutineScope)this.second;
                    DismissHandler dismissHandler = (DismissHandler)this.third;
                    ClickCallback onDismissed = (ClickCallback)this.fourth;
                    // When the sheet is expanded and a partially expanded anchor exists, the mode
                    // 0 transition task and a dismiss task are launched side by side. Otherwise
                    // the mode 1 transition runs, and onDismissed goes with the sheet state into a
                    // CompletionHandler registered on that job's completion.
                    if(sheetState.currentValue() == SheetValue.Expanded && sheetState.anchoredState.anchors().hasAnchorFor(SheetValue.PartiallyExpanded)) {
                        LaunchUtil.launch(scope, null, null, new SheetTransitionTask(sheetState, null, (byte) 0), 3);
                        LaunchUtil.launch(scope, null, null, new DismissTask(dismissHandler, null, (byte) 0), 3);
                    } else {
                        LaunchUtil.launch(scope, null, null, new SheetTransitionTask(sheetState, null, (byte) 1), 3).onCompletion(new CompletionHandler(sheetState, onDismissed, (byte) 1));
                    }

                    return Unit.INSTANCE;
                }
                case 1: {
                    PendingState pendingState;

                    // Runs one applyLayout pass with a substitute render host and pending state,
                    // then restores everything it changed.
                    ActionContext actionContext = (ActionContext) this.first;
                    RenderDelegateHost renderDelegateHost = (RenderDelegateHost) this.second;
                    PendingState stateHolder = (PendingState) this.third;
                    LayoutRequest constraintsHolder = (LayoutRequest) this.fourth;
                    RenderState renderState = actionContext.renderState;
                    // Kept so the finally block can put the original host back whether the layout
                    // succeeds or throws.
                    RenderDelegateHost origHost = renderState.renderHost;

                    try {
                        renderState.renderHost = renderDelegateHost;
                        pendingState = actionContext.pendingState;
                        int[] ids = actionContext.savedIds;
                        SavedSlot slot = actionContext.savedSlot;

                        // savedIds and savedSlot are cleared for the nested layout and restored
                        // after it, on success and on failure alike.
                        actionContext.savedIds = null;
                        actionContext.savedSlot = null;

                        try {
                            actionContext.pendingState = stateHolder;
                            boolean isBusy = renderState.busy;

                            try {
                                // busy is forced false only for the layout call and reset before
                                // the outer restore, so the changes unwind in the reverse order
                                // they were made.
                                renderState.busy = false;
                                // Width, height and flags come from the LayoutRequest in the
                                // fourth slot; the last argument is always true here.
                                actionContext.applyLayout(constraintsHolder.width, constraintsHolder.height, constraintsHolder.flags, true);
                            } catch (Throwable e) {
                                renderState.busy = isBusy;
                                throw e;
                            }

                            renderState.busy = isBusy;
                        } catch (Throwable e) {
                            actionContext.pendingState = pendingState;
                            actionContext.savedIds = ids;
                            actionContext.savedSlot = slot;
                            throw e;
                        }

                        actionContext.pendingState = pendingState;
                        actionContext.savedIds = ids;
                        actionContext.savedSlot = slot;
                    } finally {
                        renderState.renderHost = origHost;
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    Float start = (Float)this.first;
                    RangeController controller = (RangeController)this.second;
                    Float end = (Float)this.third;
                    MotionSpec motionSpec = (MotionSpec)this.fourth;
                    // Acts only when start or end differs from the stored bounds, and Float.equals
                    // compares values. Example: stored 0.0 to 1.0 with new 0.0 to 0.5 replaces the
                    // job; new 0.0 to 1.0 leaves every field untouched.
                    if(!start.equals(controller.start) || !end.equals(controller.end)) {
                        controller.start = start;
                        controller.end = end;
                        // The new RangeJob over the float converter replaces any previous job
                        // before the state and the running and pending flags are updated.
                        controller.job = new RangeJob(motionSpec, TypeConverters.floatConverter, start, end, null);
                        controller.state.value.setValue(Boolean.TRUE);
                        controller.running = false;
                        controller.pending = true;
                    }

                    return Unit.INSTANCE;
                }
                case 3: {
                    // Publishes a selection and two item lists into the screen's state holders
                    // without comparing them to their current values.
                    ScreenState screenState = (ScreenState)this.first;
                    Selection selection = (Selection)this.second;
                    List items = (List)this.third;
                    List extraItems = (List)this.fourth;
                    screenState.selection.setValue(selection);
                    screenState.items.setValue(items);
                    screenState.extraItems.setValue(extraItems);
                    return Unit.INSTANCE;
                }
                case 4: {
                    CoroutineScope scope = (CoroutineScope)this.second;
                    MutableState input = (MutableState)this.first;
                    SyncManager syncManager = (SyncManager)this.third;
                    MutableState resultState = (MutableState)this.fourth;
                    // The text is read before the input is cleared so the launched task gets what
                    // was typed; an empty input is still sent.
                    String text = (String)input.getValue();
                    input.setValue("");
                    LaunchUtil.launch(scope, null, null, new LaunchedTask(syncManager, text, resultState, null, (byte) 6), 3);
                    return Unit.INSTANCE;
                }
                case 5: {
                    MutableState selectionMode = (MutableState)this.first;
                    MutableState selection = (MutableState)this.second;
                    MutableState dialogShown = (MutableState)this.third;
                    MutableState query = (MutableState)this.fourth;
                    // Only one branch runs per call: a true selection mode is switched off and its
                    // selection emptied, otherwise the dialog closes and the query resets to an
                    // empty string.
                    if(((Boolean)selectionMode.getValue()).booleanValue()) {
                        selectionMode.setValue(Boolean.FALSE);
                        selection.setValue(EmptyListValue.INSTANCE);
                    }
                    else {
                        dialogShown.setValue(Boolean.FALSE);
                        query.setValue("");
                    }

                    return Unit.INSTANCE;
                }
                case 6: {
                    CoroutineScope scope = (CoroutineScope)this.second;
                    ReadableState selectedIds = (MutableState)this.first;
                    MutableState dialogShown = (MutableState)this.third;
                    WidgetController controller = (WidgetController)this.fourth;
                    // The selected list is copied into a Set before the dialog is hidden, and the
                    // task gets that set together with the original state holder.
                    Set idSet = ListUtils.toSet((List)selectedIds.getValue());
                    dialogShown.setValue(Boolean.FALSE);
                    LaunchUtil.launch(scope, null, null, new LaunchedTask(controller, idSet, selectedIds, null, (byte) 11), 3);
                    return Unit.INSTANCE;
                }
                default: {
                    // Moves an unfinished work item to the foreground and posts its notification.
                    ForegroundUpdater holder = (ForegroundUpdater)this.first;
                    UUID uuid = (UUID)this.second;
                    ForegroundDetails metadata = (ForegroundDetails) this.third;
                    Context context = (Context) this.fourth;

                    String workId = uuid.toString();
                    WorkSpecRecord spec = holder.workSpecDao.getWorkSpec(workId);
                    // Only work that exists and has not finished is moved to the foreground.
                    // Otherwise a warning is logged and an IllegalStateException is thrown.
                    if (spec != null && !spec.state.isFinished()) {
                        WorkProcessor scheduler = holder.processor;

                        // Removing the id from the pending map, acquiring the wake lock and
                        // inserting it into the foreground map all happen under the processor's
                        // lock.
                        synchronized (scheduler.lock) {
                            LogFactory.get().log(WorkProcessor.TAG,
                                    "Moving WorkSpec (" + workId + ") to the foreground");

                            WorkRunner unit = (WorkRunner) scheduler.pendingWorkSpecs.remove(workId);

                            // If the id was not pending, nothing moves and no foreground service
                            // is started here, but the notify intent below is still sent.
                            if (unit != null) {
                                // A wake lock is created and acquired only when none is held;
                                // later moves reuse it.
                                if (scheduler.wakeLock == null) {
                                    scheduler.wakeLock = WakeLocks.newWakeLock(scheduler.context);
                                    scheduler.wakeLock.acquire();
                                }

                                scheduler.foregroundWorkSpecs.put(workId, unit);

                                Intent intent = Intents.createStartIntent(
                                        scheduler.context,
                                        ComposeHelpers.toNativeModel(unit.workSpec),
                                        metadata
                                );

                                scheduler.context.startForegroundService(intent);
                            }
                        }

                        // Outside the lock, an ACTION_NOTIFY intent carries the notification id,
                        // service type, notification, work id and generation to
                        // SystemForegroundService.
                        WorkGenerationId model = ComposeHelpers.toNativeModel(spec);

                        String action = Intents.notifyAction;
                        Intent serviceIntent = new Intent(context, SystemForegroundService.class);
                        serviceIntent.setAction("ACTION_NOTIFY");

                        serviceIntent.putExtra("KEY_NOTIFICATION_ID", metadata.notificationId);
                        serviceIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", metadata.serviceType);
                        serviceIntent.putExtra("KEY_NOTIFICATION", metadata.notification);
                        serviceIntent.putExtra("KEY_WORKSPEC_ID", model.workSpecId);
                        serviceIntent.putExtra("KEY_GENERATION", model.generation);

                        context.startService(serviceIntent);
                    } else {
                        Logger.warn(
                                "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                        );
                        throw new IllegalStateException(
                                "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                        );
                    }

                    // Returns null, unlike every other case, which returns Unit.INSTANCE.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable itself, so callers see the exact exception the case
            // raised.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
