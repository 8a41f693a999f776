/*
 * Runs twenty different coroutine bodies from one `SuspendLambda` class, chosen by `switchId` (0
 * to 18, with every other value handled as 19). A caller invokes `invoke` with a receiver and a
 * continuation. `invoke` calls `create` to build a fresh instance carrying the same id, `captured`
 * value and a `boundArg`, then runs `invokeSuspend` on that copy with `Unit`. The bodies cover
 * many jobs: swapping a job in an atomic slot, rebuilding a message container, attaching a
 * lifecycle observer, toggling a window flag, launching connection tasks, calling the client's
 * "profile" method, shrinking an image into a Base64 string, and applying widget control actions
 * to a state holder. Any throwable from a body leaves unchecked through `sneakyThrow`.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.glance.session.SessionWorker;

import cn.draratix.todo.ui.activities.MainActivity;
import cn.draratix.todo.ui.widget.upcoming.UpcomingControlsAction;
import cn.draratix.todo.ui.widget.upcoming.WidgetTaskCreationActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import mobile.Client;

import org.json.JSONObject;

/**
 * One class holds many lambda bodies so each variant shares the same create-then-run plumbing; the
 * variant's inputs live only in `boundArg` and `captured`.
 */
public final class CoroutineLambda extends SuspendLambda implements Function2 {
    // Selects which lambda body this instance runs.
    public final byte switchId;
    /**
     * For receiver-style variants (0–4, 8–10, 16–18), `create` fills this with the receiver passed
     * to `invoke`. For the others it is a second capture that `create` copies into each new
     * instance. It is not final because `create` assigns it after construction.
     */
    public Object boundArg;
    /**
     * Fixed for the life of an instance. Its runtime type depends on `switchId`, and each branch
     * casts it, so a mismatched value fails with `ClassCastException` when the branch runs.
     */
    public final Object captured;

    /**
     * Two-capture form, used by the variants whose `create` ignores the receiver and copies
     * `boundArg` instead.
     */
    public CoroutineLambda(Object boundArg, Object captured, Continuation continuation, byte b) {
        // Arity 2 matches the two arguments that `invoke` takes.
        super(2, continuation);
        this.switchId = b;
        this.boundArg = boundArg;
        this.captured = captured;
    }

    /**
     * Each case casts the receiver to the type its body expects and runs a fresh copy built by
     * `create`. Cases that return the body's value pass that result to the caller. The rest
     * discard it and always return `Unit`.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.switchId;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // Returns the body's Boolean telling whether the new job was stored in the slot.
                return ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 1:
                return ((CoroutineLambda) create((Continuation) obj2, (SortableKey) obj)).invokeSuspend(unit);
            case 2:
                ((CoroutineLambda) create((Continuation) obj2, (StateHolder) obj)).invokeSuspend(unit);
                return unit;
            case 3:
                return ((CoroutineLambda) create((Continuation) obj2, (Container) obj)).invokeSuspend(unit);
            case 4:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 5:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 6:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 7:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 8:
                return ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 9:
                return ((CoroutineLambda) create((Continuation) obj2, (Repository) obj)).invokeSuspend(unit);
            case 10:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 11:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 12:
                return ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 13:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 14:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 15:
                return ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 16:
                ((CoroutineLambda) create((Continuation) obj2, (StateHolder) obj)).invokeSuspend(unit);
                return unit;
            case 17:
                ((CoroutineLambda) create((Continuation) obj2, (StateHolder) obj)).invokeSuspend(unit);
                return unit;
            case 18:
                ((CoroutineLambda) create((Continuation) obj2, (StateHolder) obj)).invokeSuspend(unit);
                return unit;
            default:
                ((CoroutineLambda) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Never reuses `this`: every call returns a new instance, so repeated invocations don't share
     * a `boundArg`. Cases 5–7, 11–15 and the default ignore `value` and carry over this instance's
     * `boundArg`. The remaining cases store `value` as the new `boundArg`.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        byte b = this.switchId;
        Object obj2 = this.captured;
        switch (b) {
            case 0:
                CoroutineLambda coroutineLambda = new CoroutineLambda((JobSlot) obj2, continuation, (byte) 0);
                coroutineLambda.boundArg = value;
                return coroutineLambda;
            case 1:
                CoroutineLambda coroutineLambda2 = new CoroutineLambda((SortableKey) obj2, continuation, (byte) 1);
                coroutineLambda2.boundArg = value;
                return coroutineLambda2;
            case 2:
                CoroutineLambda coroutineLambda3 = new CoroutineLambda((FlagHolder) obj2, continuation, (byte) 2);
                coroutineLambda3.boundArg = value;
                return coroutineLambda3;
            case 3:
                CoroutineLambda coroutineLambda4 = new CoroutineLambda((CategoryFilter) obj2, continuation, (byte) 3);
                coroutineLambda4.boundArg = value;
                return coroutineLambda4;
            case 4:
                CoroutineLambda coroutineLambda5 = new CoroutineLambda((LifecycleHolder) obj2, continuation, (byte) 4);
                coroutineLambda5.boundArg = value;
                return coroutineLambda5;
            case 5:
                return new CoroutineLambda((MainActivity) this.boundArg, (MutableState) obj2, continuation, (byte) 5);
            case 6:
                return new CoroutineLambda((ArrayList) this.boundArg, (ListSource) obj2, continuation, (byte) 6);
            case 7:
                return new CoroutineLambda((SyncSession) this.boundArg, (LifecycleState) obj2, continuation, (byte) 7);
            case 8:
                CoroutineLambda coroutineLambda6 = new CoroutineLambda((Function2) obj2, continuation, (byte) 8);
                coroutineLambda6.boundArg = value;
                return coroutineLambda6;
            case 9:
                CoroutineLambda coroutineLambda7 = new CoroutineLambda((SessionWorker) obj2, continuation, (byte) 9);
                coroutineLambda7.boundArg = value;
                return coroutineLambda7;
            case 10:
                CoroutineLambda coroutineLambda8 = new CoroutineLambda((Connector) obj2, continuation, (byte) 10);
                coroutineLambda8.boundArg = value;
                return coroutineLambda8;
            case 11:
                return new CoroutineLambda((Subscription) this.boundArg, (Key) obj2, continuation, (byte) 11);
            case 12:
                return new CoroutineLambda((SyncManager) this.boundArg, (JSONObject) obj2, continuation, (byte) 12);
            case 13:
                return new CoroutineLambda((Integer) this.boundArg, (ScrollState) obj2, continuation, (byte) 13);
            case 14:
                return new CoroutineLambda((MutableState) this.boundArg, (MutableState) obj2, continuation, (byte) 14);
            case 15:
                return new CoroutineLambda((Context) this.boundArg, (Uri) obj2, continuation, (byte) 15);
            case 16:
                CoroutineLambda coroutineLambda9 = new CoroutineLambda((StateHolder) obj2, continuation, (byte) 16);
                coroutineLambda9.boundArg = value;
                return coroutineLambda9;
            case 17:
                CoroutineLambda coroutineLambda10 = new CoroutineLambda((Params) obj2, continuation, (byte) 17);
                coroutineLambda10.boundArg = value;
                return coroutineLambda10;
            case 18:
                CoroutineLambda coroutineLambda11 = new CoroutineLambda((TaskListState) obj2, continuation, (byte) 18);
                coroutineLambda11.boundArg = value;
                return coroutineLambda11;
            default:
                // Every unlisted `switchId` is rebuilt here with id 19, so the default body below
                // always runs for these.
                return new CoroutineLambda((WidgetTaskCreationActivity) this.boundArg, (MutableState) obj2, continuation, (byte) 19);
        }
    }

    /**
     * Every body first calls `ResultUtils.check` with the resume value, then reads its inputs from
     * `boundArg` and `captured`. The locals `stored`, `fallback` and `result` start as true, false
     * and null, and some branches return them unchanged.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            byte b = this.switchId;
            boolean stored = true;
            boolean fallback = false;
            Object result = null;
            Unit unit = Unit.INSTANCE;
            Object obj2 = this.captured;
            switch (b) {
                case 0: {
                    ResultUtils.check(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.boundArg;
                    JobSlot jobSlot = (JobSlot) obj2;
                    // Empties the slot before launching, so the compare-and-set below succeeds
                    // only if nothing else stored a job in the meantime. The old job, possibly
                    // null, goes to the new `JobTask`.
                    Job previousJob = (Job) jobSlot.jobRef.getAndSet(null);
                    AtomicReference atomicReference = jobSlot.jobRef;
                    LaunchedJob launchedJob = BuildersKt.launch$default(coroutineScope, null, null, new JobTask(previousJob, jobSlot, null, (byte) 3), 3);
                    // Retries only while the slot is still empty. Example: if another caller
                    // stores its job between the `getAndSet` and this loop, `get()` is non-null,
                    // `stored` becomes false and the launched job is not kept in the slot.
                    while (!atomicReference.compareAndSet(null, launchedJob)) {
                        if (atomicReference.get() != null) {
                            stored = false;
                            break;
                        }
                    }
                    return stored;
                }
                case 1: {
                    ResultUtils.check(obj);
                    SortableKey sortableKey = (SortableKey) this.boundArg;
                    // True only when the receiver is a `SortableKeyImpl` whose rank is at most the
                    // captured key's rank. Example: ranks 3 against 5 give true, 6 against 5 give
                    // false, and any other receiver type gives false.
                    return !(sortableKey instanceof SortableKeyImpl) || ((SortableKeyImpl) sortableKey).rank > ((SortableKeyImpl) obj2).rank ? false : stored;
                }
                case 2: {
                    StateHolder stateHolder = (StateHolder) this.boundArg;
                    ResultUtils.check(obj);
                    // The body's result is dropped by `invoke`, so callers always see `Unit` here.
                    stateHolder.set(((FlagHolder) obj2).flagKey, Boolean.TRUE);
                    return unit;
                }
                case 3: {
                    ResultUtils.check(obj);
                    Container container = (Container) this.boundArg;
                    // Starts from the builder returned by `dynamicMethod(5)` and merges the
                    // container into it unless the container equals the builder's default
                    // instance.
                    MessageBuilder builder = (MessageBuilder) container.dynamicMethod(5);
                    if (!builder.defaultInstance.equals(container)) {
                        builder.copyOnWrite();
                        MessageBuilder.mergeFromInstance(builder.instance, container);
                    }
                    CategoryFilter categoryFilter = (CategoryFilter) obj2;
                    MessageBuilder containerBuilder = (ContainerBuilder) builder;
                    // The entry count is read from the merged instance and written back before
                    // `clearEntries`, so the value comes from before the clear.
                    int entryCount = ((Container) containerBuilder.instance).getEntryCount();
                    containerBuilder.copyOnWrite();
                    ((Container) containerBuilder.instance).setEntryCount(entryCount);
                    containerBuilder.copyOnWrite();
                    ((Container) containerBuilder.instance).clearEntries();
                    // Rebuilds the entries from the filter's counts. Membership is tested on the
                    // count value, not the key. Example: counts {A→2, B→5} with selected {5} keep
                    // only B with count 5.
                    for (Map.Entry entry : (Set<Map.Entry>) categoryFilter.counts.entrySet()) {
                        TagId key = (TagId) entry.getKey();
                        int intValue = ((Number) entry.getValue()).intValue();
                        if (categoryFilter.selected.contains(new Integer(intValue))) {
                            MessageBuilder entryBuilder = TagEntry.newBuilder();
                            entryBuilder.copyOnWrite();
                            ((TagEntry) entryBuilder.instance).setTagId(key);
                            entryBuilder.copyOnWrite();
                            ((TagEntry) entryBuilder.instance).setCount(intValue);
                            containerBuilder.copyOnWrite();
                            ((Container) containerBuilder.instance).addEntries((TagEntry) entryBuilder.build());
                        }
                    }
                    // Returns a new container; the receiver itself is not modified by this body.
                    return containerBuilder.build();
                }
                case 4: {
                    ResultUtils.check(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.boundArg;
                    LifecycleHolder lifecycleHolder = (LifecycleHolder) obj2;
                    LifecycleRegistry lifecycleRegistry = lifecycleHolder.registry;
                    // The observer is added only once the registry has reached at least
                    // `INITIALIZED`. Otherwise the scope's coroutine context is cancelled instead.
                    if (lifecycleRegistry.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        lifecycleRegistry.addObserver(lifecycleHolder);
                    } else {
                        Jobs.cancel(coroutineScope.getCoroutineContext(), null);
                    }
                    return unit;
                }
                case 5: {
                    ResultUtils.check(obj);
                    State state = (MutableState) obj2;
                    int stable = MainActivity.$stable;
                    // The state value is unboxed directly, so a null value throws
                    // `NullPointerException`.
                    boolean booleanValue = (Boolean) state.getValue();
                    Activity activity = (MainActivity) this.boundArg;
                    // True sets window flag 8192 through `setFlags` with the same mask; false
                    // clears it.
                    if (booleanValue) {
                        activity.getWindow().setFlags(8192, 8192);
                    } else {
                        activity.getWindow().clearFlags(8192);
                    }
                    return unit;
                }
                case 6: {
                    ResultUtils.check(obj);
                    ArrayList arrayList = (ArrayList) this.boundArg;
                    ListSource listSource = (ListSource) obj2;
                    // An empty list returns `Unit`. Any non-empty list ends in `Failures.raise`,
                    // and `result` stays null.
                    if (arrayList.size() > 0) {
                        if (arrayList.get(0) == null) {
                            new ArrayList<>(listSource.size());
                            if (listSource.size() <= 0) {
                                throw null;
                            }
                            listSource.get(0).getClass();
                            Failures.raise();
                        } else {
                            Failures.raise();
                        }
                    } else {
                        result = unit;
                    }
                    return result;
                }
                case 7: {
                    ResultUtils.check(obj);
                    SyncSession syncSession = (SyncSession) this.boundArg;
                    // The state is assigned before `update()` is called.
                    syncSession.state = (LifecycleState) obj2;
                    syncSession.update();
                    return unit;
                }
                case 8: {
                    ResultUtils.check(obj);
                    // `getClass()` on the element throws `NullPointerException` when the scope's
                    // context has no interceptor; the element is then used as a
                    // `CoroutineDispatcher`.
                    Element element = ((CoroutineScope) this.boundArg).getCoroutineContext().get(ContextKeys.INTERCEPTOR);
                    element.getClass();
                    CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) element;
                    Object blockingResult = coroutineDispatcher;
                    CompletableResult completableResult = CompletableFactory.newResult();
                    CompletingTask completingTask = new CompletingTask(completableResult, (Function2) obj2, null, (byte) 0);
                    // `UNDISPATCHED` starts `CompletingTask` in the current thread until its first
                    // suspension, so a body that never suspends completes the result before the
                    // loop below.
                    BuildersKt.startCoroutineCancellable(Coroutines.INSTANCE, coroutineDispatcher, CoroutineStart.UNDISPATCHED, completingTask);
                    // If the result is still incomplete, this blocks on the same dispatcher with
                    // `ReturnLambda` and returns what `runBlocking` yields. An
                    // `InterruptedException` restarts the loop, which re-checks the state first.
                    while (completableResult.getState() instanceof IncompleteState) {
                        try {
                            // Lets the InterruptedException handler below compile.
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            blockingResult = BlockingBuilders.runBlocking(coroutineDispatcher, new ReturnLambda(completableResult, null, (byte) 15));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return blockingResult;
                    }
                    // Reached only when the task finished during the undispatched start.
                    blockingResult = completableResult.getCompleted();
                    return blockingResult;
                }
                case 9: {
                    ResultUtils.check(obj);
                    Repository repository = (Repository) this.boundArg;
                    String str = ((SessionWorker) obj2).k;
                    // The cache is looked up with the string `k` taken from the captured
                    // `SessionWorker`.
                    return (Entry) repository.cache.get(str);
                }
                case 10: {
                    ResultUtils.check(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.boundArg;
                    Connector connector = (Connector) obj2;
                    ConnectionStateImpl connectionStateImpl = connector.state;
                    // The four checks are independent, so one pass can launch several
                    // `ConnectTask` variants. Example: a state that is both ready and flagged
                    // launches variants 2 and 3.
                    if (connectionStateImpl.isOffline()) {
                        BuildersKt.launch$default(coroutineScope, null, null, new ConnectTask(connector, null, (byte) 0), 3);
                    }
                    if (connectionStateImpl.isConnecting()) {
                        BuildersKt.launch$default(coroutineScope, null, null, new ConnectTask(connector, null, (byte) 1), 3);
                    }
                    if (connectionStateImpl.isReady()) {
                        BuildersKt.launch$default(coroutineScope, null, null, new ConnectTask(connector, null, (byte) 2), 3);
                    }
                    // The cast value is unboxed, so a null observable value throws here.
                    if ((Boolean) ((ObservableState) connectionStateImpl.state).getValue()) {
                        BuildersKt.launch$default(coroutineScope, null, null, new ConnectTask(connector, null, (byte) 3), 3);
                    }
                    return unit;
                }
                case 11: {
                    ResultUtils.check(obj);
                    Subscription subscription = (Subscription) this.boundArg;
                    // The subscription is removed from its registry by key only when it has no
                    // current items; otherwise nothing changes.
                    if (subscription.currentItems().isEmpty()) {
                        subscription.registry.subscriptions.remove(subscription.key);
                    }
                    return unit;
                }
                case 12: {
                    ResultUtils.check(obj);
                    // Sends the captured JSON as text to the client's "profile" call and parses
                    // the reply. A reply with an "error" key becomes a `ProfileException` carrying
                    // that string; anything else is returned whole.
                    JSONObject jSONObject = new JSONObject(((Client) ((SyncManager) this.boundArg).clientLazy.getValue())
                            .call("profile", ((JSONObject) obj2).toString()));
                    if (jSONObject.has("error")) {
                        throw new ProfileException(Objects.requireNonNull(jSONObject.getString("error")));
                    }
                    return jSONObject;
                }
                case 13: {
                    ResultUtils.check(obj);
                    Number number = (Integer) this.boundArg;
                    // A null index means nothing to scroll to, so the body does nothing.
                    if (number != null) {
                        ScrollState scrollState = (ScrollState) obj2;
                        int intValue = number.intValue();
                        // The update runs only when the first packed value differs from the
                        // target, so an offset already in place is not rewritten.
                        if (Sizes.unpackFirst(((PackedOffset) scrollState.offsetState.getValue()).packedValue) != intValue) {
                            // Places the target in the upper 32 bits and zeros the lower 32.
                            // Example: 5 becomes 5 × 2^32 = 21474836480.
                            scrollState.updateOffset((long) intValue << 32);
                        }
                    }
                    return unit;
                }
                case 14: {
                    MutableState mutableState = (MutableState) obj2;
                    ResultUtils.check(obj);
                    State state = (MutableState) this.boundArg;
                    // Disabled settings force the flag true. Enabled but inactive forces it false.
                    // Enabled and active leaves the flag untouched.
                    if (!((Qualifier) state.getValue()).settings.enabled) {
                        mutableState.setValue(Boolean.TRUE);
                    } else if (!((Qualifier) state.getValue()).active) {
                        mutableState.setValue(Boolean.FALSE);
                    }
                    return unit;
                }
                case 15: {
                    ResultUtils.check(obj);
                    // `getClass()` makes a null resolver fail fast with `NullPointerException`.
                    ContentResolver contentResolver = ((Context) this.boundArg).getContentResolver();
                    contentResolver.getClass();
                    Uri uri = (Uri) obj2;
                    Bitmap bitmap;
                    // Below API 28 the image is decoded with `BitmapFactory` in two passes. API 28
                    // and above use `ImageDecoder` with `HeaderDecoderListener`.
                    if (Build.VERSION.SDK_INT < 28) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills `outWidth` and `outHeight` without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        InputStream openInputStream = contentResolver.openInputStream(uri);
                        if (openInputStream != null) {
                            try {
                                // On failure the stream is closed through `closeFinally` with the
                                // error and the error is rethrown. On success the stream is closed
                                // by the `close()` call below.
                                BitmapFactory.decodeStream(openInputStream, null, options);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    RegularFileSystem.closeFinally(openInputStream, th);
                                }
                            }
                            openInputStream.close();
                        }
                        // Non-positive dimensions mean the bounds pass found no usable image, and
                        // the body stops through `FileSystems.fail`.
                        if (options.outWidth <= 0 || options.outHeight <= 0) {
                            FileSystems.fail("Failed requirement.");
                            return result;
                        }
                        options.inJustDecodeBounds = false;
                        // Doubles the sample size until the longer side divided by it is at most
                        // 1600; a size below 1 counts as 1. Example: 5000×3000 tries 1, then 2
                        // (2500 is still too large), then 4 (1250 fits).
                        while (true) {
                            int max = Math.max(options.outWidth, options.outHeight);
                            int inSampleSize = options.inSampleSize;
                            if (max / (inSampleSize < 1 ? 1 : inSampleSize) <= 1600) {
                                break;
                            }
                            if (inSampleSize < 1) {
                                inSampleSize = 1;
                            }
                            options.inSampleSize = inSampleSize * 2;
                        }
                        // The stream is reopened because the bounds pass consumed the first one.
                        InputStream openInputStream2 = contentResolver.openInputStream(uri);
                        if (openInputStream2 != null) {
                            try {
                                bitmap = BitmapFactory.decodeStream(openInputStream2, null, options);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    RegularFileSystem.closeFinally(openInputStream2, th);
                                }
                            }
                            openInputStream2.close();
                        } else {
                            bitmap = null;
                        }
                        // A null stream or a failed decode leaves the bitmap null and stops
                        // through `FileSystems.fail`.
                        if (bitmap == null) {
                            FileSystems.fail("Required value was null.");
                            return result;
                        }
                    } else {
                        bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri),
                                new HeaderDecoderListener());
                    }
                    // Fails with `NullPointerException` if the decoder produced no bitmap.
                    bitmap.getClass();
                    // Shrink by a quarter until the encoded image fits the size limit.
                    while (true) {
                        Bitmap current = bitmap;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Uses `WEBP_LOSSY` on API 30 and above and `WEBP` below, with quality
                            // 82. A `false` return from `compress` throws `IllegalStateException`.
                            if (!current.compress(Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY
                                    : Bitmap.CompressFormat.WEBP, 82, byteArrayOutputStream)) {
                                throw new IllegalStateException("Check failed.");
                            }
                            // Over 90000 bytes, both sides are scaled to three quarters, with at
                            // least 1 pixel each. Example: 1600×1200 becomes 1200×900, then
                            // 900×675, until the output fits.
                            if (byteArrayOutputStream.size() > 90000) {
                                bitmap = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() * 3 / 4),
                                        Math.max(1, current.getHeight() * 3 / 4), true);
                                bitmap.getClass();
                                // Each compressed bitmap is recycled once it is replaced or
                                // finished, including on a throw, so only the bitmap still being
                                // tried stays alive.
                                current.recycle();
                                continue;
                            }
                            // The encoded bytes of the first attempt that fits the limit become
                            // the returned Base64 string, using flag 2.
                            result = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                            result.getClass();
                        } catch (Throwable th) {
                            current.recycle();
                            throw th;
                        }
                        current.recycle();
                        break;
                    }
                    return result;
                }
                case 16: {
                    StateHolder stateHolder = (StateHolder) this.boundArg;
                    ResultUtils.check(obj);
                    StateKey baseKey = TaskListStateKeys.baseKey;
                    StateKey revisionKey = TaskListStateKeys.revisionKey;
                    // Invalidation happens only when both holders store an equal revision value;
                    // that includes both being absent, since `areEqual` treats two nulls as equal.
                    if (Intrinsics.areEqual(stateHolder.get(revisionKey), ((StateHolder) obj2).get(revisionKey))) {
                        TaskListStateKeys.invalidate(stateHolder);
                    }
                    return unit;
                }
                case 17: {
                    StateHolder stateHolder = (StateHolder) this.boundArg;
                    ResultUtils.check(obj);
                    StateKey baseKey = TaskListStateKeys.baseKey;
                    Params params = (Params) obj2;
                    // A missing action value means no change. The body still returns `Unit`.
                    String str2 = (String) params.values.get(UpcomingControlsAction.actionKey);
                    if (str2 != null) {
                        int hashCode = str2.hashCode();
                        Set defaultSet = TagSets.allTags;
                        ActionParamKey valueKey = UpcomingControlsAction.valueKey;
                        // The case labels are the hash codes of the action strings, and each case
                        // re-checks with `equals` so a colliding string falls through to no
                        // change.
                        switch (hashCode) {
                            case -892481550: {
                                if (!str2.equals("status")) {
                                    break;
                                }
                                TaskListState value = TaskListStateKeys.readState(stateHolder);
                                EnumEntries filters = FilterGroup.entries;
                                // Advances the filter to the next entry and wraps past the last.
                                // Example: with three entries, ordinal 2 becomes 0.
                                TaskListStateKeys.writeState(stateHolder, TaskListState.copy$default(value, null,
                                        (FilterGroup) filters.get((value.filter.ordinal() + 1) % filters.count()), null, 0,
                                        false, false, false, null, null, null, false, false, 4093));
                                break;
                            }
                            case -566933834: {
                                if (!str2.equals("controls")) {
                                    break;
                                }
                                StateKey controlsKey = TaskListStateKeys.controlsKey;
                                Boolean bool = (Boolean) stateHolder.get(controlsKey);
                                // Flips the stored Boolean, treating absent as false, and also
                                // clears any open panel.
                                stateHolder.put(controlsKey, !(bool != null ? bool.booleanValue() : fallback));
                                stateHolder.remove(TaskListStateKeys.panelKey);
                                break;
                            }
                            case -382874855: {
                                if (!str2.equals("sort_field")) {
                                    break;
                                }
                                EnumEntries sortFields = SortField.entries;
                                sortFields.getClass();
                                // Finds the `SortField` whose name equals the value parameter; no
                                // match means no change.
                                EnumIterator iterator = new EnumIterator(sortFields, (byte) 0);
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (!Intrinsics.areEqual(((SortField) candidate).name(), params.values.get(valueKey)));
                                SortField sortField = (SortField) candidate;
                                if (sortField != null) {
                                    StateKey sortOrderKey = TaskListStateKeys.sortOrderKey;
                                    SortOrder sortOrder = TaskListStateKeys.readSortOrder(stateHolder);
                                    int ordinal = sortOrder.ordinal();
                                    SortField currentField;
                                    // Maps the current order to its field: ordinals 0 and 1 give
                                    // `DueDate`, 2 and 3 give `CreationDate`, 4 gives `Priority`
                                    // and 5 gives `Alphabetical`.
                                    if (ordinal != 0 && ordinal != 1) {
                                        if (ordinal != 2 && ordinal != 3) {
                                            if (ordinal != 4) {
                                                if (ordinal != 5) {
                                                    FileSystems.unreachable();
                                                    return result;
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
                                    // Picking a different field switches to that field's starting
                                    // order. Picking the current field keeps the current order, so
                                    // its direction survives. Example: an order with ordinal 1
                                    // plus value `DueDate` stays unchanged.
                                    if (sortField != currentField) {
                                        int fieldOrdinal = sortField.ordinal();
                                        if (fieldOrdinal != 0) {
                                            if (fieldOrdinal != 1) {
                                                if (fieldOrdinal != 2) {
                                                    if (fieldOrdinal != 3) {
                                                        FileSystems.unreachable();
                                                        return result;
                                                    }
                                                    sortOrder = SortOrder.Alphabetical;
                                                } else {
                                                    sortOrder = SortOrder.Priority;
                                                }
                                            } else {
                                                sortOrder = SortOrder.CreatedOldest;
                                            }
                                        } else {
                                            sortOrder = SortOrder.DueDate;
                                        }
                                    }
                                    // The order is written even when it did not change.
                                    stateHolder.set(sortOrderKey, sortOrder.name());
                                }
                                break;
                            }
                            case 114586: {
                                if (!str2.equals("tag")) {
                                    break;
                                }
                                String tag = (String) params.values.get(valueKey);
                                if (tag == null) {
                                    break;
                                }
                                Set selectedTags = TaskListStateKeys.selectedTags(stateHolder);
                                // Toggles membership of the tag in the selected set; a missing
                                // value changes nothing.
                                TaskListStateKeys.writeTags(stateHolder, selectedTags.contains(tag)
                                        ? SetUtils.minus(selectedTags, tag) : SetUtils.plus(selectedTags, tag));
                                break;
                            }
                            case 3536286: {
                                if (!str2.equals("sort")) {
                                    break;
                                }
                                EnumEntries sortOrders = SortOrder.entries;
                                sortOrders.getClass();
                                EnumIterator iterator = new EnumIterator(sortOrders, (byte) 0);
                                // `result` is still null at this point, so if no order name
                                // matches, only the panel is cleared.
                                while (iterator.hasNext()) {
                                    Object candidate = iterator.next();
                                    if (Intrinsics.areEqual(((SortOrder) candidate).name(), params.values.get(valueKey))) {
                                        result = candidate;
                                        break;
                                    }
                                }
                                SortOrder sortOrder = (SortOrder) result;
                                if (sortOrder != null) {
                                    stateHolder.set(TaskListStateKeys.sortOrderKey, sortOrder.name());
                                }
                                // The panel is cleared whether or not a matching order was found.
                                stateHolder.remove(TaskListStateKeys.panelKey);
                                break;
                            }
                            case 98629247: {
                                if (!str2.equals("group")) {
                                    break;
                                }
                                TaskListState value = TaskListStateKeys.readState(stateHolder);
                                Set groups = value.groups;
                                String group = (String) params.values.get(valueKey);
                                if (group == null) {
                                    break;
                                }
                                // Toggles the value in the state's `groups` set, leaving the other
                                // fields to `copy$default`.
                                TaskListStateKeys.writeState(stateHolder, TaskListState.copy$default(value, null, null, null, 0,
                                        false, false, false, null, null,
                                        groups.contains(group) ? SetUtils.minus(groups, group) : SetUtils.plus(groups, group),
                                        false, false, 3583));
                                break;
                            }
                            case 106433028: {
                                if (!str2.equals("panel")) {
                                    break;
                                }
                                StateKey panelKey = TaskListStateKeys.panelKey;
                                String panel = (String) params.values.get(valueKey);
                                // A missing value stores an empty string rather than removing the
                                // key.
                                stateHolder.set(panelKey, panel == null ? "" : panel);
                                break;
                            }
                            case 873400862: {
                                if (!str2.equals("sort_direction")) {
                                    break;
                                }
                                StateKey sortOrderKey = TaskListStateKeys.sortOrderKey;
                                SortOrder sortOrder = TaskListStateKeys.readSortOrder(stateHolder);
                                // Swaps direction within each pair: ordinal 0 and 1 exchange, and
                                // 2 and 3 exchange. Other ordinals are written back unchanged.
                                int ordinal = sortOrder.ordinal();
                                if (ordinal == 0) {
                                    sortOrder = SortOrder.DueDateLatest;
                                } else if (ordinal == 1) {
                                    sortOrder = SortOrder.DueDate;
                                } else if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        sortOrder = SortOrder.CreatedNewest;
                                    }
                                } else {
                                    sortOrder = SortOrder.CreatedOldest;
                                }
                                stateHolder.set(sortOrderKey, sortOrder.name());
                                break;
                            }
                            case 1798262775:
                                if (!str2.equals("all_tags")) {
                                    break;
                                }
                                // Replaces the tag selection with `TagSets.allTags`.
                                TaskListStateKeys.writeTags(stateHolder, defaultSet);
                                break;
                            case 1970241253: {
                                if (!str2.equals("section")) {
                                    break;
                                }
                                EnumEntries groupings = GroupBy.entries;
                                groupings.getClass();
                                EnumIterator iterator = new EnumIterator(groupings, (byte) 0);
                                // `result` is still null here, so when no `GroupBy` name matches,
                                // nothing is written.
                                while (iterator.hasNext()) {
                                    Object candidate = iterator.next();
                                    if (Intrinsics.areEqual(((GroupBy) candidate).name(), params.values.get(valueKey))) {
                                        result = candidate;
                                        break;
                                    }
                                }
                                GroupBy groupBy = (GroupBy) result;
                                if (groupBy != null) {
                                    stateHolder.getClass();
                                    StateKey sectionsKey = TaskListStateKeys.sectionsKey;
                                    Set sections = (Set) stateHolder.get(sectionsKey);
                                    // With no stored sections, the toggle starts from
                                    // `TagSets.allTags`. The `GroupBy` name is then removed if
                                    // present and added if not.
                                    if (sections != null) {
                                        defaultSet = sections;
                                    }
                                    stateHolder.set(sectionsKey, defaultSet.contains(groupBy.name())
                                            ? SetUtils.minus(defaultSet, groupBy.name())
                                            : SetUtils.plus(defaultSet, groupBy.name()));
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Every action path, including unknown ones, ends by returning `Unit`.
                    result = unit;
                    return result;
                }
                case 18: {
                    StateHolder stateHolder = (StateHolder) this.boundArg;
                    ResultUtils.check(obj);
                    StateKey baseKey = TaskListStateKeys.baseKey;
                    // Overwrites the whole stored list state with the captured value, then clears
                    // any open panel.
                    TaskListStateKeys.writeState(stateHolder, (TaskListState) obj2);
                    stateHolder.remove(TaskListStateKeys.panelKey);
                    return unit;
                }
                default: {
                    ResultUtils.check(obj);
                    State state = (MutableState) obj2;
                    int stable = WidgetTaskCreationActivity.$stable;
                    boolean booleanValue = (Boolean) state.getValue();
                    Activity activity = (WidgetTaskCreationActivity) this.boundArg;
                    // Mirrors case 5 for this activity, but sets window flag 8192 with `addFlags`.
                    if (booleanValue) {
                        activity.getWindow().addFlags(8192);
                    } else {
                        activity.getWindow().clearFlags(8192);
                    }
                    return unit;
                }
            }
        } catch (Throwable throwable) {
            // `sneakyThrow` always throws, so the `throw` here never runs. It only satisfies the
            // compiler, and the original throwable propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Single-capture form used by receiver-style variants; `create` assigns `boundArg` right
     * after.
     */
    public CoroutineLambda(Object captured, Continuation continuation, byte b) {
        super(2, continuation);
        this.switchId = b;
        this.captured = captured;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any throwable, checked or not, is thrown as
        // is.
        throw (T) thrown;
    }
}
