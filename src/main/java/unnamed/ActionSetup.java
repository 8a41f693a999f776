/*
 * Callback that runs a three-argument content block in one of three ways, chosen by kind. Kinds 0
 * and 1 wrap the content in a new or reused row layout node, kind 2 calls it directly, and any
 * other kind calls it with a new DefaultItemScope unless the composer is skipping.
 */
package unnamed;

public final class ActionSetup implements Callback2 {
    public final Callback3 action;
    public final byte kind;

    public ActionSetup(Callback3 delegate, byte type) {
        this.kind = type;
        this.action = delegate;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer source = (UiComposer) p1;
        int flag = (Integer) p2;
        NodeConstructor outer = NodeFactories.layoutNodeConstructor;
        SizeModifier size = SizeModifier.standard;
        RowScopeValue horizontal = RowScopeValue.INSTANCE;

        switch (kind) {
            case 0 -> {
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000003) != 0x00000002)) {
                    RowPolicy rowLayout = RowPolicies.create(AppUtils.startArrangement, UiConstants.topAlignment, source, 0x00000036);
                    // The key hash, local map and materialized modifier are read before
                    // startReusableNode and then written into the node once it is open.
                    int hash1 = Long.hashCode(source.compoundKeyHash);
                    LocalsMap compositionLocal = source.currentLocalMap();
                    UiModifier layoutModifier = ModifierHelpers.materialize(source, size);
                    source.startReusableNode();
                    // During insertion a fresh node is built with the layout node constructor;
                    // otherwise the existing node at this position is reused.
                    if (source.inserting) {
                        source.createNode(outer);
                    } else {
                        source.useNode();
                    }
                    // These setters target the current node, so they must come after createNode or
                    // useNode, and the modifier is set only after initialize.
                    NodeUpdater.set(UiConstants.setMeasurePolicy, source, rowLayout);
                    NodeUpdater.set(UiConstants.setCompositionLocalMap, source, compositionLocal);
                    NodeUpdater.set(UiConstants.setCompositeKeyHash, source, hash1);
                    NodeUpdater.initialize(source);
                    NodeUpdater.set(UiConstants.setModifier, source, layoutModifier);

                    // Content runs inside the open node, so whatever it emits becomes a child of
                    // this row; the RowScopeValue instance is its receiver and 6 is its flags.
                    action.invoke(horizontal, source, 0x00000006);

                    // endNode closes the node opened by startReusableNode; leaving it out would
                    // unbalance the composer's node nesting.
                    source.endNode(true);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 1 -> {
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000003) != 0x00000002)) {
                    RowPolicy rowLayout = RowPolicies.create(AppUtils.startArrangement, UiConstants.topAlignment, source, 0x00000036);
                    int hash1 = Long.hashCode(source.compoundKeyHash);
                    LocalsMap compositionLocal = source.currentLocalMap();
                    UiModifier layoutModifier = ModifierHelpers.materialize(source, size);
                    source.startReusableNode();
                    if (source.inserting) {
                        source.createNode(outer);
                    } else {
                        source.useNode();
                    }
                    NodeUpdater.set(UiConstants.setMeasurePolicy, source, rowLayout);
                    NodeUpdater.set(UiConstants.setCompositionLocalMap, source, compositionLocal);
                    NodeUpdater.set(UiConstants.setCompositeKeyHash, source, hash1);
                    NodeUpdater.initialize(source);
                    NodeUpdater.set(UiConstants.setModifier, source, layoutModifier);

                    action.invoke(horizontal, source, 0x00000006);

                    source.endNode(true);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 2 -> {
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000003) != 0x00000002)) {
                    action.invoke(horizontal, source, 0);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default -> {
                // Unlike the other kinds, this branch does not call shouldExecute: it skips only
                // when the low two bits are binary 10 and isSkipping() is true, as with flag 2 and
                // a skipping composer.
                if ((flag & 0x00000003) == 0x00000002 && source.isSkipping()) {
                    source.skipToGroupEnd();
                } else {
                    action.invoke(new DefaultItemScope(), source, 0);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
