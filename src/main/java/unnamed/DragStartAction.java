/*
 * A click callback that first runs a wrapped callback and then hands dragSource.b(q00.Drag) to an
 * Action, returning mh4.a. Both branches of the kind switch do the same work.
 */
package unnamed;

public final class DragStartAction implements ClickCallback {
    public final byte kind;
    public final ClickCallback action;
    public final Action callback;
    public final v00 dragSource;

    public DragStartAction(ClickCallback context, Action callback, v00 task, byte kind) {
        this.kind = kind;
        action = context;
        this.callback = callback;
        dragSource = task;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        mh4 unit = mh4.a;
        q00 type = q00.Drag;
        v00 dragSource = this.dragSource;
        Action callback = this.callback;
        ClickCallback action = this.action;
        switch (kind) {
            case 0:
                // The wrapped action always runs before the callback receives the drag value, so
                // any effect it has is visible to that value.
                action.create();
                callback.k(dragSource.b(type));
                return unit;
            default:
                action.create();
                callback.k(dragSource.b(type));
                return unit;
        }
    }
}
