/*
 * Holds the arguments for one of two layout calls so they can be run later with a context and an
 * Integer argument. Kind 0 forwards to LayoutUtilsKt.applyAction and kind 1 to
 * ScreenUtilsKt.applyScreen. Each constructor fixes the kind, so the Object fields hold exactly
 * the types that kind's branch casts them back to.
 */
package unnamed;

public final class ScopedAction2 implements BinaryFunction {

    public final byte kind;

    public final Object owner;

    public final Object state;

    public final Object scope;

    public final int flags;

    public final int mask;

    public ScopedAction2(SessionStore sessionStore, ItemSource itemSource, ScopeFactory scopeFactory, int flags, int mask) {
        this.kind = (byte) 1;
        this.owner = sessionStore;
        this.state = itemSource;
        this.scope = scopeFactory;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object context, Object changed) {
        byte currentKind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        int currentMask = this.mask;
        Object currentScope = this.scope;
        Object currentState = this.state;
        switch (currentKind) {
            case 0:
                ((Integer) changed).intValue();
                // The low bit is forced on before updateFlags, so a mask of 4 is passed as 5,
                // while an odd mask passes unchanged.
                int updatedFlags = LayoutUtilsKt.updateFlags(currentMask | 1);
                LayoutUtilsKt.applyAction(this.owner, this.flags, (ActionState) currentState, (ActionScope) currentScope, (ActionContext) context, updatedFlags);
                return unit;
            // default covers kind 1; its casts rely on the SessionStore, ItemSource, ScopeFactory
            // constructor having filled the fields.
            default:
                ((Integer) changed).intValue();
                int updatedScreenFlags = LayoutUtilsKt.updateFlags(currentMask | 1);
                ScreenUtilsKt.applyScreen((SessionStore) this.owner, (ItemSource) currentState, (ScopeFactory) currentScope, this.flags, (ActionContext) context, updatedScreenFlags);
                return unit;
        }
    }

    public ScopedAction2(Object owner, int flags, ActionState actionState, ActionScope actionScope, int mask) {
        this.kind = (byte) 0;
        this.owner = owner;
        this.flags = flags;
        this.state = actionState;
        this.scope = actionScope;
        this.mask = mask;
    }
}
