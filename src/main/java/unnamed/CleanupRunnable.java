/*
 * Runs one teardown action picked by the kind byte fixed at construction, casting the single
 * target to the type that kind expects. Kinds 0 to 15 each have their own branch and every other
 * byte value falls to the default. A target of the wrong type for its kind fails with a
 * ClassCastException at the cast. Branches dismiss dialogs, detach a view, finish an action mode,
 * close resources, clear references or shut down an executor.
 */
package unnamed;

import android.view.ActionMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import studio.beldavan.vervetwodo.R;

public final class CleanupRunnable implements CleanupTask {

    /**
     * Selects the branch in execute; it is set once in the constructor and never changed.
     */
    public final byte kind;
    public final Object target;

    public CleanupRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        byte kind = this.kind;
        switch (kind) {
            // W is called only when the target's launcher field is set; otherwise el.n receives a
            // message instead.
            case 0:
                e4 launcher = ((b4) target).a;
                if (launcher != null) {
                    launcher.W();
                } else {
                    el.n("Launcher has not been initialized");
                }
                break;
            case 1:
                mn0 dialog = (mn0) target;
                dialog.dismiss();
                dialog.o.f();
                break;
            // Runs f on the popup, clears its lifecycle-owner tag, then calls removeViewImmediate,
            // which detaches the view synchronously instead of on a later pass.
            case 2:
                us2 popup = (us2) target;
                popup.f();
                String v = null;
                popup.setTag(R.id.view_tree_lifecycle_owner, v);
                popup.w.removeViewImmediate(popup);
                break;
            // Runs the callback's optional h hook before callback.a, then finishes any action
            // mode. toolbar.h is cleared even when it was already null, so a later run finds
            // nothing to finish.
            case 3:
                kc toolbar = (kc) target;
                ln3 callback = toolbar.e;
                g4 onDestroy = callback.h;
                if (onDestroy != null) {
                    onDestroy.c();
                }
                callback.a();

                ActionMode actionMode = toolbar.h;
                if (actionMode != null) {
                    actionMode.finish();
                }
                toolbar.h = null;
                break;
            case 4:
                // Only a non-null value taken from the holder is closed.
                oo value = (oo) ((po) target).c.getValue();
                if (value != null) {
                    value.close();
                }
                break;
            case 5:
                uv continuation = ((cc4) target).c;
                if (continuation != null) {
                    continuation.o(null);
                }
                break;
            case 6:
                ((z54) target).m();
                break;
            case 7:
                ((ps1) target).d = null;
                break;
            case 8:
                ct1 owner = (ct1) target;
                yn1 node = owner.c;
                if (node != null) {
                    node.a = false;
                }
                owner.c = null;
                break;
            // Marks the handle with f set to true and d set to 0, and removes it from the
            // collection at b.h. Its nested handle is then torn down and the reference to it is
            // cleared.
            case 9:
                xs1 handle = (xs1) target;
                handle.f = true;
                handle.d = 0;
                handle.b.h.remove(handle);
                xs1 nested = handle.e;
                if (nested != null) {
                    nested.b();
                }
                handle.e = null;
                break;
            case 10:
                i62 popupDialog = (i62) target;
                popupDialog.dismiss();
                popupDialog.p.f();
                break;
            case 11:
                ((ko3) target).f(null);
                break;
            case 12:
                // Accepts only an AutoCloseable or an ExecutorService; anything else throws
                // IllegalArgumentException. ForkJoinPool.commonPool and executors that have
                // already terminated are left alone.
                tn4 resource = (tn4) target;
                if (resource instanceof AutoCloseable) {
                    resource.close();
                } else if ((Object) resource instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) (Object) resource;
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean isTerminated = executorService.isTerminated();
                        if (!isTerminated) {
                            executorService.shutdown();
                            boolean  interrupted = false;
                            // Waits in one-day slices until the executor terminates. The first
                            // interrupt switches to shutdownNow; later interrupts are swallowed
                            // and the loop keeps waiting.
                            while (true) {
                                try {
                                    if (executorService.awaitTermination(1, TimeUnit.DAYS)) {
                                        break;
                                    }
                                } catch (InterruptedException e) {
                                    if (interrupted) {
                                        continue;
                                    } else {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            // Restores the interrupt status that the loop swallowed, so callers
                            // can still see it.
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException();
                }
                break;
            case 13:
                ka3 controller = (ka3) target;
                controller.k();
                controller.p.setValue(Boolean.FALSE);
                break;
            case 14:
                ((r83) ((o50) target)).C(null);
                break;
            case 15:
                td4 tracker = (td4) target;
                tracker.l();
                tracker.a.t();
                break;
            // Every kind above 15, and every negative byte, lands here.
            default:
                td4 subTracker = (ud4) target;
                subTracker.l();
                subTracker.a.t();
                break;
        }
    }
}
