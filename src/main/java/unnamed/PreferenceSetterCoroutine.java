/*
 * Suspend block that writes one preference into a PreferenceEditor, with kind selecting which key
 * of the PreferenceStore receives value. invoke builds a fresh copy through create, which carries
 * over source, value and kind and stores the editor as receiver. It then runs that copy's body at
 * once. runBody checks the resumed value with throwOnFailure before any write.
 */
package unnamed;

public final class PreferenceSetterCoroutine extends SuspendBlock implements Callback2 {
    public Object receiver;
    public final PreferenceStore source;
    public final int value;
    /**
     * Kinds 0 to 4 each pick a key, and any other value ends in the widgetTransparency branch.
     */
    public final byte kind;

    public PreferenceSetterCoroutine(PreferenceStore store, int valueArg, Resumable continuation, byte type) {
        this.kind = type;
        this.source = store;
        this.value = valueArg;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        PreferenceEditor scope = (PreferenceEditor) p1;
        Resumable continuation = (Resumable) p2;
        switch (kind) {
            // Every kind takes the same path; the copy is run, not this instance, so receiver on
            // the original is never assigned here.
            case 0 -> ((PreferenceSetterCoroutine) create(continuation, scope)).runBody(UnitValue.INSTANCE);
            case 1 -> ((PreferenceSetterCoroutine) create(continuation, scope)).runBody(UnitValue.INSTANCE);
            case 2 -> ((PreferenceSetterCoroutine) create(continuation, scope)).runBody(UnitValue.INSTANCE);
            case 3 -> ((PreferenceSetterCoroutine) create(continuation, scope)).runBody(UnitValue.INSTANCE);
            case 4 -> ((PreferenceSetterCoroutine) create(continuation, scope)).runBody(UnitValue.INSTANCE);
            default -> ((PreferenceSetterCoroutine) create(continuation, scope)).runBody(UnitValue.INSTANCE);
        }
        // invoke returns Unit whatever the copy's runBody returns.
        return UnitValue.INSTANCE;
    }

    @Override
    public final Resumable create(Resumable continuation, Object o) {
        switch (kind) {
            case 0 -> {
                // Each case builds the copy with its own kind, so the body that runs writes the
                // same key this instance was built for.
                PreferenceSetterCoroutine copy = new PreferenceSetterCoroutine(source, value, continuation, (byte) 0);
                copy.receiver = o;
                return copy;
            }
            case 1 -> {
                PreferenceSetterCoroutine copy = new PreferenceSetterCoroutine(source, value, continuation, (byte) 1);
                copy.receiver = o;
                return copy;
            }
            case 2 -> {
                PreferenceSetterCoroutine copy = new PreferenceSetterCoroutine(source, value, continuation, (byte) 2);
                copy.receiver = o;
                return copy;
            }
            case 3 -> {
                PreferenceSetterCoroutine copy = new PreferenceSetterCoroutine(source, value, continuation, (byte) 3);
                copy.receiver = o;
                return copy;
            }
            case 4 -> {
                PreferenceSetterCoroutine copy = new PreferenceSetterCoroutine(source, value, continuation, (byte) 4);
                copy.receiver = o;
                return copy;
            }
            default -> {
                PreferenceSetterCoroutine copy = new PreferenceSetterCoroutine(source, value, continuation, (byte) 5);
                copy.receiver = o;
                return copy;
            }
        }
    }

    @Override
    public final Object runBody(Object p1) {
        switch (kind) {
            case 0 -> {
                RuntimeHelpers.throwOnFailure(p1);
                // receiver is set only in create, so here it holds the editor that was passed to
                // invoke.
                PreferenceEditor scope = (PreferenceEditor) receiver;
                // Kinds 0 to 3 store value unchanged, each under its own key: darkMode,
                // defaultDueTimeMinutes, firstDayOfWeek or sortingMethod.
                scope.set(source.darkMode, new Integer(value));
                return UnitValue.INSTANCE;
            }
            case 1 -> {
                RuntimeHelpers.throwOnFailure(p1);
                PreferenceEditor scope = (PreferenceEditor) receiver;
                scope.set(source.defaultDueTimeMinutes, new Integer(value));
                return UnitValue.INSTANCE;
            }
            case 2 -> {
                RuntimeHelpers.throwOnFailure(p1);
                PreferenceEditor scope = (PreferenceEditor) receiver;
                scope.set(source.firstDayOfWeek, new Integer(value));
                return UnitValue.INSTANCE;
            }
            case 3 -> {
                RuntimeHelpers.throwOnFailure(p1);
                PreferenceEditor scope = (PreferenceEditor) receiver;
                scope.set(source.sortingMethod, new Integer(value));
                return UnitValue.INSTANCE;
            }
            case 4 -> {
                RuntimeHelpers.throwOnFailure(p1);
                PreferenceEditor scope = (PreferenceEditor) receiver;
                // OR-ing with 0xFF000000 forces the top eight bits on and leaves the lower 24
                // unchanged, so 0x00336699 is stored as 0xFF336699; the same edit also turns
                // dynamicColor off.
                scope.set(source.themeColor, new Integer(value | (int)0xFF000000));
                scope.set(source.dynamicColor, false);
                return UnitValue.INSTANCE;
            }
            default -> {
                RuntimeHelpers.throwOnFailure(p1);
                PreferenceEditor scope = (PreferenceEditor) receiver;
                PreferenceKey pref = source.widgetTransparency;
                int maxTransparency = 100;
                // The value is clamped to 0..100 before storing, so -5 is written as 0 and 150 as
                // 100.
                int clamped = UiHelpers.coerceIn(value, 0, maxTransparency);
                scope.set(pref, new Integer(clamped));
                return UnitValue.INSTANCE;
            }
        }
    }
}
