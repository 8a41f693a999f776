/*
 * Pairs a start step and an end step around one SettingsTarget, chosen by mode: mode 0 records an
 * AddChange in owner.pendingChange, and the other mode turns that pending change into a
 * RemoveChange and clears it. Because both steps share pendingChange, repeating mode 0 does
 * nothing while a change is pending, and the end step does nothing until a start step has run.
 * Each invoke builds a fresh copy through q, bound to the given completion, and runs s on that
 * copy.
 */
package unnamed;

public final class FlowResetJob extends ds3 implements BinaryFunction {
    public final byte mode;
    public final SettingsTarget owner;

    public FlowResetJob(SettingsTarget target, u90 completion, byte mode) {
        super(2, completion);
        this.mode = mode;
        this.owner = target;
    }

    @Override
    public final Object invoke(Object value, Object second) {
        byte mode = this.mode;
        mh4 unit = mh4.a;
        lb0 scope = (lb0) value;
        u90 completion = (u90) second;
        // Both branches run s on the copy from q with mh4.a and drop its return value, returning
        // unit instead.
        switch (mode) {
            case 0:
                {
                    ((FlowResetJob) q(completion, scope)).s(unit);
                    return unit;
                }
            default:
                {
                    ((FlowResetJob) q(completion, scope)).s(unit);
                    return unit;
                }
        }
    }

    @Override
    public final u90 q(u90 completion, Object value) {
        byte mode = this.mode;
        SettingsTarget owner = this.owner;
        switch (mode) {
            case 0:
                // Only owner and mode carry over; the value argument is not stored.
                return new FlowResetJob(owner, completion, (byte) 0);
            default:
                return new FlowResetJob(owner, completion, (byte) 1);
        }
    }

    // Mode 0 emits a start change once; the other mode emits the matching end change.
    @Override
    public final Object s(Object result) {
        byte mode = this.mode;
        mh4 unit = mh4.a;
        SettingsTarget owner = this.owner;
        switch (mode) {
            case 0:
                ResultUtils.throwOnFailure(result);
                if (owner.pendingChange == null) {
                    AddChange change = new AddChange();
                    w82 source = owner.interactionSource;
                    if (source != null) {
                        LaunchUtil.launch(owner.getScope(), null, null, new InteractionCollector(source, change, null, (byte) 0), 3);
                    }
                    // Recorded even when interactionSource is null, so a later end step still
                    // finds and clears it.
                    owner.pendingChange = change;
                }
                return unit;
            default:
                {
                    ResultUtils.throwOnFailure(result);
                    AddChange change = owner.pendingChange;
                    if (change != null) {
                        RemoveChange removal = new RemoveChange(change);
                        w82 source = owner.interactionSource;
                        if (source != null) {
                            LaunchUtil.launch(owner.getScope(), null, null, new InteractionCollector(source, removal, null, (byte) 1), 3);
                        }
                        owner.pendingChange = null;
                    }
                    return unit;
                }
        }
    }
}
