/*
 * Packs eighteen two-argument suspend lambda bodies into one class, and the byte label picks which
 * body runs. A caller goes through invoke, which calls create to build a fresh instance for the
 * same label, then runs that instance's invokeSuspend once with Unit as the incoming result.
 * create carries the captured secondArg over to the new instance. For most labels it also stores
 * the call's argument in firstArg; for labels 5, 6, 7, 11, 12, 13 and 17 it copies this instance's
 * own firstArg instead. The bodies cover job swapping, a version check, pruning an index config,
 * lifecycle wiring, the window secure flag, list state cleanup and the commands of the
 * upcoming-tasks widget, which read and write the settings store.
 */
package unnamed;

import android.app.Activity;

import androidx.glance.session.SessionWorker;

import cn.draratix.todo.ui.activities.MainActivity;
import cn.draratix.todo.ui.widget.upcoming.UpcomingControlsAction;
import cn.draratix.todo.ui.widget.upcoming.WidgetTaskCreationActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

// Several suspend lambda bodies sharing one class; the label selects which one runs.
public final class ClearAllAction extends SuspendLambda implements BinaryFunction {
    /**
     * Set once at construction and read by invoke, create and invokeSuspend to choose a body;
     * create produces only the values 0 to 17, and 17 falls through to each switch's default
     * branch.
     */
    public final byte label;
    /**
     * Holds the lambda's first argument for labels whose create stores the call value, or a second
     * captured value for labels 5, 6, 7, 11, 12, 13 and 17; it is not final because create assigns
     * it after construction.
     */
    public Object firstArg;
    /**
     * The captured value that each body casts to its own type, such as a job holder, a settings
     * repository, a lifecycle scope or a widget action's parameters.
     */
    public final Object secondArg;

    /**
     * Used for bodies with one captured value; create fills firstArg right after this call, and
     * the arity passed to super is 2 to match BinaryFunction.
     */
    public ClearAllAction(Object second, Continuation continuation, byte label) {
        super(2, continuation);
        this.label = label;
        this.secondArg = second;
    }

    /**
     * Used for bodies that capture two values, so firstArg is fixed here and the argument of the
     * later call is ignored.
     */
    public ClearAllAction(Object first, Object second, Continuation continuation, byte label) {
        super(2, continuation);
        this.label = label;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        byte b = this.label;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // Label 0 passes on the Boolean from the body, which tells whether the newly
                // launched job was installed.
                return ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
            case 1:
                // Returns the Boolean result of the version comparison rather than Unit.
                return ((ClearAllAction) create((Continuation) completion, (DataStoreState) argument)).invokeSuspend(unit);
            case 2:
                ((ClearAllAction) create((Continuation) completion, (SettingsReader) argument)).invokeSuspend(unit);
                return unit;
            case 3:
                // Returns the rebuilt IndexedConfig produced by the body.
                return ((ClearAllAction) create((Continuation) completion, (IndexedConfig) argument)).invokeSuspend(unit);
            case 4:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 5:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 6:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 7:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 8:
                // Returns whatever the blocking wait in the body yields.
                return ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
            case 9:
                // Returns the session looked up for the captured worker's key.
                return ((ClearAllAction) create((Continuation) completion, (SessionRegistry) argument)).invokeSuspend(unit);
            case 10:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 11:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 12:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 13:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
            case 14:
                ((ClearAllAction) create((Continuation) completion, (SettingsReader) argument)).invokeSuspend(unit);
                return unit;
            case 15:
                ((ClearAllAction) create((Continuation) completion, (SettingsReader) argument)).invokeSuspend(unit);
                return unit;
            case 16:
                ((ClearAllAction) create((Continuation) completion, (SettingsReader) argument)).invokeSuspend(unit);
                return unit;
            default:
                ((ClearAllAction) create((Continuation) completion, (CoroutineScope) argument)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        byte b = this.label;
        Object captured = this.secondArg;
        switch (b) {
            case 0: {
                ClearAllAction action = new ClearAllAction((JobHolder) captured, continuation, (byte) 0);
                action.firstArg = value;
                return action;
            }
            case 1: {
                ClearAllAction action = new ClearAllAction((DataStoreState) captured, continuation, (byte) 1);
                action.firstArg = value;
                return action;
            }
            case 2: {
                ClearAllAction action = new ClearAllAction((SettingsRepository) captured, continuation, (byte) 2);
                action.firstArg = value;
                return action;
            }
            case 3: {
                ClearAllAction action = new ClearAllAction((IndexRegistry) captured, continuation, (byte) 3);
                action.firstArg = value;
                return action;
            }
            case 4: {
                ClearAllAction action = new ClearAllAction((LifecycleScope) captured, continuation, (byte) 4);
                action.firstArg = value;
                return action;
            }
            case 5:
                // The call value is dropped here, and the activity stored in this instance's
                // firstArg moves into the new instance.
                return new ClearAllAction((MainActivity) this.firstArg, (MutableState) captured, continuation, (byte) 5);
            case 6:
                return new ClearAllAction((ArrayList) this.firstArg, (MutableItemList) captured, continuation, (byte) 6);
            case 7:
                return new ClearAllAction((LifecycleStateHolder) this.firstArg, (LifecycleState) captured, continuation, (byte) 7);
            case 8: {
                ClearAllAction action = new ClearAllAction((BinaryFunction) captured, continuation, (byte) 8);
                action.firstArg = value;
                return action;
            }
            case 9: {
                ClearAllAction action = new ClearAllAction((SessionWorker) captured, continuation, (byte) 9);
                action.firstArg = value;
                return action;
            }
            case 10: {
                ClearAllAction action = new ClearAllAction((StartupLoader) captured, continuation, (byte) 10);
                action.firstArg = value;
                return action;
            }
            case 11:
                return new ClearAllAction((ScopedEntry) this.firstArg, (EntryOwner) captured, continuation, (byte) 11);
            case 12:
                return new ClearAllAction((Integer) this.firstArg, (OffsetState) captured, continuation, (byte) 12);
            case 13:
                return new ClearAllAction((MutableState) this.firstArg, (MutableState) captured, continuation, (byte) 13);
            case 14: {
                ClearAllAction action = new ClearAllAction((SettingsReader) captured, continuation, (byte) 14);
                action.firstArg = value;
                return action;
            }
            case 15: {
                ClearAllAction action = new ClearAllAction((ActionParams) captured, continuation, (byte) 15);
                action.firstArg = value;
                return action;
            }
            case 16: {
                ClearAllAction action = new ClearAllAction((UpcomingFilter) captured, continuation, (byte) 16);
                action.firstArg = value;
                return action;
            }
            default:
                // Label 17 is written out explicitly, so the new instance again reaches the
                // default branches of invoke and invokeSuspend.
                return new ClearAllAction((WidgetTaskCreationActivity) this.firstArg, (MutableState) captured, continuation, (byte) 17);
        }
    }

    @Override
    public final Object invokeSuspend(Object previousResult) {
        byte b = this.label;
        // Only label 0 ever clears this flag; it becomes the Boolean that label 0 returns, and it
        // is also the true branch of label 1.
        boolean success = true;
        // Stays null unless a search in label 6 or 15 finds something; it is also what the
        // unreachable-ordinal paths return.
        Object found = null;
        Unit unit = Unit.INSTANCE;
        Object captured = this.secondArg;
        switch (b) {
            case 0: {
                ResultUtils.throwOnFailure(previousResult);
                CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                JobHolder jobHolder = (JobHolder) captured;
                // getAndSet(null) both takes the old job and empties the slot, so the
                // compareAndSet below can succeed if no other writer gets there first; the old job
                // is handed to the launched body rather than dropped.
                Job previousJob = (Job) jobHolder.activeJob.getAndSet(null);
                AtomicReference activeJob = jobHolder.activeJob;
                StandaloneJob launched = LaunchUtil.launchDefault(coroutineScope, null, null, new SetOverviewLayoutAction(previousJob, jobHolder, null, (byte) 3), 3);
                // Installs the new job unless another one was stored concurrently.
                while (!activeJob.compareAndSet(null, launched)) {
                    // A failed compareAndSet means the slot was non-null at that moment. If it is
                    // still non-null, another job won and the result is false; if it has gone back
                    // to null, the loop tries again.
                    if (activeJob.get() != null) {
                        success = false;
                        break;
                    }
                }
                // Returns true only when this call's launched job is the one now stored in
                // activeJob.
                return success;
            }
            case 1: {
                ResultUtils.throwOnFailure(previousResult);
                DataStoreState state = (DataStoreState) this.firstArg;
                // Returns true only when the first argument is a DataState whose version is not
                // above the captured state's version. For example, versions 3 against 5 give true,
                // 6 against 5 give false, and any non-DataState argument gives false.
                return !(state instanceof DataState) || ((DataState) state).version > ((DataState) (DataStoreState) captured).version ? false : success;
            }
            case 2: {
                SettingsReader settingsReader = (SettingsReader) this.firstArg;
                ResultUtils.throwOnFailure(previousResult);
                // Writes Boolean.TRUE under the repository's tagCloudHintDismissedKey through the
                // reader passed as the first argument.
                settingsReader.set(((SettingsRepository) captured).tagCloudHintDismissedKey, Boolean.TRUE);
                return unit;
            }
            case 3: {
                ResultUtils.throwOnFailure(previousResult);
                IndexedConfig config = (IndexedConfig) this.firstArg;
                // The builder from dynamicMethod(5) is merged with config unless config equals the
                // builder's default instance, in which case there is nothing to copy.
                MessageBuilder builder = (MessageBuilder) config.dynamicMethod(5);
                if (!builder.defaultInstance.equals(config)) {
                    builder.copyOnWrite();
                    MessageBuilder.mergeFrom(builder.instance, config);
                }
                IndexRegistry registry = (IndexRegistry) captured;
                MessageBuilder configBuilder = (IndexedConfigBuilder) builder;
                // The nextIndex counter is read from the merged builder and written back, so it
                // survives while the entry list is cleared and rebuilt.
                int nextIndex = ((IndexedConfig) configBuilder.instance).getNextIndex();
                // copyOnWrite comes before every setter so that each mutation goes to a writable
                // instance owned by this builder.
                configBuilder.copyOnWrite();
                ((IndexedConfig) configBuilder.instance).setNextIndex(nextIndex);
                configBuilder.copyOnWrite();
                ((IndexedConfig) configBuilder.instance).clearEntries();
                // Keeps only the entries whose index is still in use.
                for (Map.Entry entry : (Set<Map.Entry>) registry.indexByKey.entrySet()) {
                    EntryKey key = (EntryKey) entry.getKey();
                    int index = ((Number) entry.getValue()).intValue();
                    // An entry survives only when its index is in usedIndices. For example,
                    // indexByKey {a=0, b=1, c=2} with usedIndices {0, 2} rebuilds the list as a/0
                    // and c/2.
                    if (registry.usedIndices.contains(new Integer(index))) {
                        MessageBuilder entryBuilder = IndexedEntry.newBuilder();
                        entryBuilder.copyOnWrite();
                        ((IndexedEntry) entryBuilder.instance).setKey(key);
                        entryBuilder.copyOnWrite();
                        ((IndexedEntry) entryBuilder.instance).setIndex(index);
                        configBuilder.copyOnWrite();
                        ((IndexedConfig) configBuilder.instance).addEntry((IndexedEntry) entryBuilder.build());
                    }
                }
                // Returns a fresh config holding the kept entries and the carried-over nextIndex.
                return configBuilder.build();
            }
            case 4: {
                ResultUtils.throwOnFailure(previousResult);
                CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                LifecycleScope lifecycleScope = (LifecycleScope) captured;
                LifecycleTracker lifecycle = lifecycleScope.lifecycle;
                // Enum compareTo orders by declaration, so any state at or after INITIALIZED
                // registers the scope as an observer; an earlier state cancels the job in the
                // coroutine's context instead.
                if (lifecycle.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(lifecycleScope);
                } else {
                    JobUtils.cancel(coroutineScope.getCoroutineContext(), null);
                }
                return unit;
            }
            case 5: {
                ResultUtils.throwOnFailure(previousResult);
                ReadableState secureState = (MutableState) captured;
                // Reads the current secure setting from the captured state each time this body
                // runs, so the window always follows the latest value.
                boolean secure = (Boolean) secureState.getValue();
                Activity activity = (MainActivity) this.firstArg;
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE.
                if (secure) {
                    activity.getWindow().setFlags(8192, 8192);
                } else {
                    activity.getWindow().clearFlags(8192);
                }
                return unit;
            }
            case 6: {
                ResultUtils.throwOnFailure(previousResult);
                ArrayList arrayList = (ArrayList) this.firstArg;
                MutableItemList mutableItemList = (MutableItemList) captured;
                if (arrayList.size() > 0) {
                    if (arrayList.get(0) == null) {
                        new ArrayList<>(mutableItemList.size());
                        if (mutableItemList.size() <= 0) {
                            throw null;
                        }
                        ErrorUtils.fail();
                    } else {
                        ErrorUtils.fail();
                    }
                } else {
                    // An empty list makes this body return Unit.
                    found = unit;
                }
                return found;
            }
            case 7: {
                ResultUtils.throwOnFailure(previousResult);
                LifecycleStateHolder holder = (LifecycleStateHolder) this.firstArg;
                // The state has to be stored before update runs so that update sees the new value.
                holder.state = (LifecycleState) captured;
                holder.update();
                return unit;
            }
            case 8: {
                ResultUtils.throwOnFailure(previousResult);
                // Reads the element under WindowBoundsMode.interceptorKey from the scope's context
                // and uses it as the dispatcher for both the launch and the blocking wait.
                ContextElement element = ((CoroutineScope) this.firstArg).getCoroutineContext().get(WindowBoundsMode.interceptorKey);
                Dispatcher dispatcher = (Dispatcher) element;
                Object outcome = dispatcher;
                // RunAndCompleteAction runs the captured function and completes this deferred,
                // which lets this body read the result afterwards.
                CompletableResult deferred = Deferreds.newCompletable();
                RunAndCompleteAction action = new RunAndCompleteAction(deferred, (BinaryFunction) captured, null, (byte) 1);
                // UNDISPATCHED starts the action on the current thread up to its first suspension,
                // so a function that never suspends has already completed the deferred before the
                // loop is checked.
                LaunchUtil.launch(ScopeHolder.globalScope, dispatcher, CoroutineStart.UNDISPATCHED, action);
                // Blocks on the dispatcher until the launched block has completed the result.
                while (deferred.getState() instanceof PendingState) {
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        outcome = Blocking.runBlocking(dispatcher, new AwaitResultAction(deferred, null, (byte) 14));
                    } catch (InterruptedException e) {
                        continue;
                    }
                    return outcome;
                }
                // Reached only when the deferred was already complete before the first wait, so
                // getCompleted can read it directly.
                outcome = deferred.getCompleted();
                return outcome;
            }
            case 9: {
                ResultUtils.throwOnFailure(previousResult);
                SessionRegistry sessionRegistry = (SessionRegistry) this.firstArg;
                String key = ((SessionWorker) captured).key;
                // Returns whatever the registry's session map holds for the captured worker's key,
                // cast to WorkerSession.
                return (WorkerSession) sessionRegistry.sessions.get(key);
            }
            case 10: {
                ResultUtils.throwOnFailure(previousResult);
                CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                StartupLoader loader = (StartupLoader) captured;
                // plan and currentPlan are read from the same field back to back, so all four
                // checks test the same LoadPlan.
                LoadPlan plan = loader.plan;
                LoadPlan currentPlan = loader.plan;
                // Each check launches its own StartupStepAction, numbered 0 to 3. The launches are
                // independent and this body does not wait for any of them, so any subset of steps
                // can run at the same time.
                if (plan.needsFirstStep()) {
                    LaunchUtil.launchDefault(coroutineScope, null, null, new StartupStepAction(loader, null, (byte) 0), 3);
                }
                if (currentPlan.needsSecondStep()) {
                    LaunchUtil.launchDefault(coroutineScope, null, null, new StartupStepAction(loader, null, (byte) 1), 3);
                }
                if (currentPlan.needsThirdStep()) {
                    LaunchUtil.launchDefault(coroutineScope, null, null, new StartupStepAction(loader, null, (byte) 2), 3);
                }
                // The fourth step is decided by the plan's state slot, unboxed from Boolean,
                // rather than by a method like the other three.
                if ((Boolean) ((MutableStateSlot) currentPlan.fourthStepNeeded).getValue()) {
                    LaunchUtil.launchDefault(coroutineScope, null, null, new StartupStepAction(loader, null, (byte) 3), 3);
                }
                return unit;
            }
            case 11: {
                ResultUtils.throwOnFailure(previousResult);
                ScopedEntry scopedEntry = (ScopedEntry) this.firstArg;
                // Removes the entry from its owner's map under its key once its item list is
                // empty; a non-empty entry stays registered.
                if (scopedEntry.getItems().isEmpty()) {
                    scopedEntry.owner.entries.remove(scopedEntry.key);
                }
                return unit;
            }
            case 12: {
                ResultUtils.throwOnFailure(previousResult);
                // A null index does nothing, so no snap happens.
                Number num = (Integer) this.firstArg;
                if (num != null) {
                    OffsetState offsetState = (OffsetState) captured;
                    int intValue = num.intValue();
                    // The target goes into the high 32 bits with a zero low half. The cast to long
                    // must come before the shift, because an int shifted by 32 is unchanged in
                    // Java. For example, 3 becomes 12884901888, and the snap is skipped when the
                    // high half already equals 3.
                    if (PackedInts.unpackHigh(((PackedOffset) offsetState.current.getValue()).packedValue) != intValue) {
                        offsetState.snapTo((long) intValue << 32);
                    }
                }
                return unit;
            }
            case 13: {
                ResultUtils.throwOnFailure(previousResult);
                ReadableState listState = (MutableState) this.firstArg;
                // Selection pruning runs only while the list state is active; otherwise the
                // selected ids are left as they are.
                if (((ListState) listState.getValue()).active) {
                    MutableState selectedState = (MutableState) captured;
                    Iterable selected = (List) selectedState.getValue();
                    ArrayList kept = new ArrayList<>();
                    // Drops selected ids that no longer match an item.
                    for (Object next : selected) {
                        int id = ((Number) next).intValue();
                        List items = ((ListState) listState.getValue()).items;
                        if (items != null && items.isEmpty()) {
                            continue;
                        }
                        Iterator it = items.iterator();
                        while (it.hasNext()) {
                            if (((SearchParams) it.next()).id == id) {
                                kept.add(next);
                                break;
                            }
                        }
                    }
                    // Replaces the value with a new list rather than editing the old one, so the
                    // state receives a new object.
                    selectedState.setValue(kept);
                }
                return unit;
            }
            case 14: {
                SettingsReader settingsReader = (SettingsReader) this.firstArg;
                ResultUtils.throwOnFailure(previousResult);
                TextValue revisionKey = UpcomingViewState.revisionKey;
                // Resets the upcoming view state only when the revision value in the first reader
                // equals the one in the captured reader.
                if (ObjectsUtil.areEqual(settingsReader.get(revisionKey), ((SettingsReader) captured).get(revisionKey))) {
                    UpcomingViewState.resetState(settingsReader);
                }
                return unit;
            }
            case 15: {
                SettingsReader settingsReader = (SettingsReader) this.firstArg;
                ResultUtils.throwOnFailure(previousResult);
                ActionParams params = (ActionParams) captured;
                // The command name is read under actionKey, and a missing command leaves the
                // settings untouched.
                String command = (String) params.values.get(UpcomingControlsAction.actionKey);
                if (command != null) {
                    // Cases are matched on the string's hashCode, and each case then checks
                    // equals, so a different string with the same hash breaks out with no change.
                    // Unknown commands reach default.
                    int hashCode = command.hashCode();
                    // Starts as the empty set; all_tags uses it as the new selection, and section
                    // uses it when no collapsed set is stored yet.
                    Set fallbackSet = EmptySetValue.instance;
                    ParamKey valueKey = UpcomingControlsAction.valueKey;
                    switch (hashCode) {
                        case -892481550: {
                            if (!command.equals("status")) {
                                break;
                            }
                            UpcomingFilter filter = UpcomingViewState.getFilter(settingsReader);
                            EnumEntries statuses = StatusFilter.entries;
                            // Moves to the next status and wraps around: ordinal plus one modulo
                            // the entry count. With three statuses, ordinal 2 goes back to 0.
                            UpcomingViewState.setFilter(settingsReader, UpcomingFilter.copy(filter, null, (StatusFilter) statuses.get((filter.status.ordinal() + 1) % statuses.getSize()), null, 0,
                                    false, false, false, null, null, null, false, false, 4093));
                            break;
                        }
                        case -566933834: {
                            if (!command.equals("controls")) {
                                break;
                            }
                            TextValue controlsKey = UpcomingViewState.controlsExpandedKey;
                            Boolean bool = (Boolean) settingsReader.get(controlsKey);
                            // A missing value counts as false, so the first toggle stores true;
                            // the open panel key is also removed.
                            settingsReader.setBoolean(controlsKey, !(bool != null ? bool.booleanValue() : false));
                            settingsReader.remove(UpcomingViewState.panelKey);
                            break;
                        }
                        case -382874855: {
                            if (!command.equals("sort_field")) {
                                break;
                            }
                            // Searches SortField for the entry whose name equals the value
                            // parameter; no match leaves candidate null, and nothing is written.
                            EnumEntries fields = SortField.entries;
                            IndexedIterator iterator = new IndexedIterator(fields, (byte) 0);
                            Object candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                            } while (!ObjectsUtil.areEqual(((SortField) candidate).name(), params.values.get(valueKey)));
                            SortField sortField = (SortField) candidate;
                            if (sortField != null) {
                                TextValue sortKey = UpcomingViewState.sortKey;
                                // Maps the stored order to its field: ordinals 0 and 1 are
                                // DueDate, 2 and 3 CreationDate, 4 Priority and 5 Alphabetical.
                                SortOrder order = UpcomingViewState.getSortOrder(settingsReader);
                                int ordinal = order.ordinal();
                                SortField currentField;
                                if (ordinal != 0 && ordinal != 1) {
                                    if (ordinal != 2 && ordinal != 3) {
                                        if (ordinal != 4) {
                                            if (ordinal != 5) {
                                                Logger.unreachable();
                                                return found;
                                            }
                                            currentField = SortField.Alphabetical;
                                        } else {
                                            currentField = SortField.Priority;
                                        }
                                    } else {
                                        currentField = SortField.CreationDate;
                                    }
                                } else {
                                    currentField = SortField.DueDate;
                                }
                                // Picking the field already in use keeps the current order and so
                                // its direction. Another field switches to that field's starting
                                // order, for example Priority to SortOrder.Priority and ordinal 1
                                // to CreatedOldest.
                                if (sortField != currentField) {
                                    int fieldOrdinal = sortField.ordinal();
                                    if (fieldOrdinal != 0) {
                                        if (fieldOrdinal != 1) {
                                            if (fieldOrdinal != 2) {
                                                if (fieldOrdinal != 3) {
                                                    Logger.unreachable();
                                                    return found;
                                                }
                                                order = SortOrder.Alphabetical;
                                            } else {
                                                order = SortOrder.Priority;
                                            }
                                        } else {
                                            order = SortOrder.CreatedOldest;
                                        }
                                    } else {
                                        order = SortOrder.DueDate;
                                    }
                                }
                                // The order name is written even when it did not change.
                                settingsReader.set(sortKey, order.name());
                            }
                            break;
                        }
                        case 114586: {
                            if (!command.equals("tag")) {
                                break;
                            }
                            String tag = (String) params.values.get(valueKey);
                            if (tag == null) {
                                break;
                            }
                            Set tags = UpcomingViewState.getSelectedTags(settingsReader);
                            // Toggles membership: a selected tag is removed and an unselected one
                            // is added; a null value is ignored.
                            UpcomingViewState.setSelectedTags(settingsReader, tags.contains(tag) ? SetOps.minus(tags, tag) : SetOps.plus(tags, tag));
                            break;
                        }
                        case 3536286: {
                            if (!command.equals("sort")) {
                                break;
                            }
                            EnumEntries orders = SortOrder.entries;
                            IndexedIterator iterator = new IndexedIterator(orders, (byte) 0);
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (ObjectsUtil.areEqual(((SortOrder) next).name(), params.values.get(valueKey))) {
                                    found = next;
                                    break;
                                }
                            }
                            // An unknown order name leaves the sort unchanged, but the panel key
                            // is still removed below.
                            SortOrder order = (SortOrder) found;
                            if (order != null) {
                                settingsReader.set(UpcomingViewState.sortKey, order.name());
                            }
                            settingsReader.remove(UpcomingViewState.panelKey);
                            break;
                        }
                        case 98629247: {
                            if (!command.equals("group")) {
                                break;
                            }
                            UpcomingFilter filter = UpcomingViewState.getFilter(settingsReader);
                            Set groups = filter.groups;
                            String group = (String) params.values.get(valueKey);
                            if (group == null) {
                                break;
                            }
                            // Toggles the group in the filter's group set the same way tags are
                            // toggled; a missing group leaves the filter as it was.
                            UpcomingViewState.setFilter(settingsReader, UpcomingFilter.copy(filter, null, null, null, 0, false, false, false, null, null,
                                    groups.contains(group) ? SetOps.minus(groups, group) : SetOps.plus(groups, group), false, false, 3583));
                            break;
                        }
                        case 106433028: {
                            if (!command.equals("panel")) {
                                break;
                            }
                            TextValue panelKey = UpcomingViewState.panelKey;
                            String panel = (String) params.values.get(valueKey);
                            // A missing value is stored as the empty string, so the key is written
                            // in both cases.
                            settingsReader.set(panelKey, panel == null ? "" : panel);
                            break;
                        }
                        case 873400862: {
                            if (!command.equals("sort_direction")) {
                                break;
                            }
                            TextValue sortKey = UpcomingViewState.sortKey;
                            SortOrder order = UpcomingViewState.getSortOrder(settingsReader);
                            // Flips the direction within a pair: ordinal 0 becomes DueDateLatest,
                            // 1 DueDate, 2 CreatedOldest and 3 CreatedNewest; any other order is
                            // written back unchanged.
                            int ordinal = order.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            order = SortOrder.CreatedNewest;
                                        }
                                    } else {
                                        order = SortOrder.CreatedOldest;
                                    }
                                } else {
                                    order = SortOrder.DueDate;
                                }
                            } else {
                                order = SortOrder.DueDateLatest;
                            }
                            settingsReader.set(sortKey, order.name());
                            break;
                        }
                        case 1798262775:
                            if (!command.equals("all_tags")) {
                                break;
                            }
                            // Clears the tag selection by storing the empty set.
                            UpcomingViewState.setSelectedTags(settingsReader, fallbackSet);
                            break;
                        case 1970241253: {
                            if (!command.equals("section")) {
                                break;
                            }
                            EnumEntries sections = UpcomingSection.entries;
                            IndexedIterator iterator = new IndexedIterator(sections, (byte) 0);
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (ObjectsUtil.areEqual(((UpcomingSection) next).name(), params.values.get(valueKey))) {
                                    found = next;
                                    break;
                                }
                            }
                            UpcomingSection section = (UpcomingSection) found;
                            if (section != null) {
                                TextValue collapsedKey = UpcomingViewState.collapsedSectionsKey;
                                // Uses the stored collapsed set when there is one and the empty
                                // set otherwise, then toggles the section's name in it, so a
                                // second tap expands the section again.
                                Set stored = (Set) settingsReader.get(collapsedKey);
                                if (stored != null) {
                                    fallbackSet = stored;
                                }
                                settingsReader.set(collapsedKey, fallbackSet.contains(section.name()) ? SetOps.minus(fallbackSet, section.name()) : SetOps.plus(fallbackSet, section.name()));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                return unit;
            }
            case 16: {
                SettingsReader settingsReader = (SettingsReader) this.firstArg;
                ResultUtils.throwOnFailure(previousResult);
                // Replaces the whole filter with the captured one and then removes the panel key.
                UpcomingViewState.setFilter(settingsReader, (UpcomingFilter) captured);
                settingsReader.remove(UpcomingViewState.panelKey);
                return unit;
            }
            default: {
                ResultUtils.throwOnFailure(previousResult);
                ReadableState secureState = (MutableState) captured;
                boolean secure = (Boolean) secureState.getValue();
                Activity activity = (WidgetTaskCreationActivity) this.firstArg;
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE.
                if (secure) {
                    // addFlags sets the same bit that setFlags(8192, 8192) sets for label 5, so
                    // both activities end up with the same flag state.
                    activity.getWindow().addFlags(8192);
                } else {
                    activity.getWindow().clearFlags(8192);
                }
                return unit;
            }
        }
    }
}
