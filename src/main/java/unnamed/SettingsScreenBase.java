/*
 * Pointer-input node that marks itself pending on a type-4 event from an accepted pointer and
 * applies an icon holder to the cursor service read from the composition locals. A type-5 event,
 * cancellation or detach clears pending and hands the choice back to an ancestor, or sets null. An
 * ancestor's non-null rootHolder takes precedence over this node's own.
 */
package unnamed;

import java.util.List;

public abstract class SettingsScreenBase extends ModifierNodeBase implements TraversableNode, PointerInputNode, LocalsConsumerNode {
    public RootProvider rootProvider;
    public IconHolder rootHolder;
    public boolean pending;

    public SettingsScreenBase(IconHolder a, RootProvider key) {
        this.rootProvider = key;
        this.rootHolder = a;
    }

    @Override
    public final void onPointerEvent(PointerEventData user, PointerPass key, long items) {
        if (key == PointerPass.Main) {
            List list = user.changes;
            int i = 0;
            int count = list.size();
            // Only the first change whose pointerType passes isSelectable is acted on; the method
            // returns after it even when the event type is neither 4 nor 5, so later changes are
            // never examined.
            while (i < count) {
                int itemId = ((PointerChange) list.get(i)).pointerType;
                if (isSelectable(itemId)) {
                    int actionKey = user.type;
                    if (actionKey == 4) {
                        pending = true;
                        checkAndRefresh();
                    } else if (actionKey == 5) {
                        resetPending();
                    }
                    return;
                }
                i++;
            }
        }
    }

    public boolean isSelectable(int id) {
        // Types 3 and 4 are rejected; every other id, including 0 and negatives, is accepted.
        return id != 3 && id != 4;
    }

    @Override
    public final void onDetach() {
        resetPending();
    }

    public final void checkAndRefresh() {
        FlagRef changed = new FlagRef();
        // The flag starts true, so the parent's holder is applied unless the descendant visitor
        // clears it.
        changed.element = true;
        NodeTraversal.traverseDescendants(this, new DescendantVisitor(changed, (byte) 1));
        if (changed.element) {
            applyParentRoot();
        }
    }

    public final void resetPending() {
        // The pending check makes repeated resets do nothing; for example, a cancel after a type-5
        // event has no effect.
        if (pending) {
            pending = false;
            if (attached) {
                ResultRef parent = new ResultRef();
                NodeTraversal.traverseAncestors(this, new SharedVisitor(parent, (byte) 2));
                SettingsScreenBase p = (SettingsScreenBase) parent.element;
                if (p != null) {
                    p.applyParentRoot();
                } else {
                    applyRootSetting(null);
                }
            }
        }
    }

    public final void applyParentRoot() {
        ResultRef parent = new ResultRef();
        NodeTraversal.traverseAncestors(this, new AncestorVisitor(parent));
        SettingsScreenBase p = (SettingsScreenBase) parent.element;
        IconHolder r = p != null && p.rootHolder != null ? p.rootHolder : rootHolder;
        applyRootSetting(r);
    }

    public void applyRootSetting(CursorIcon a) {
        CursorService global = (CursorService) AppUtils.readCompositionLocal(this, CompositionLocals.cursorService);
        if (global != null) {
            ((PlatformCursorService) global).current = a;
        }
    }

    @Override
    public final void onCancelPointerInput() {
        resetPending();
    }

    @Override
    public final long touchBoundsExpansion() {
        if (rootProvider != null) {
            DensityInfo infoProvider = UiHelpers.requireLayoutNode(this).density;
            // When rootProvider is set, the bounds widen by 10 and 40 converted to pixels through
            // the layout node's density; without it all four values are 0.
            return BoundsPacking.pack(infoProvider.roundToPx(10f), infoProvider.roundToPx(40f),
                    infoProvider.roundToPx(10f), infoProvider.roundToPx(40f));
        }
        return BoundsPacking.pack(0, 0, 0, 0);
    }
}
