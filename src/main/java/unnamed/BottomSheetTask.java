/*
 * Runs one of several bottom-sheet actions, chosen by the mode byte, when invoked as a no-argument
 * function. Each action launches a SheetBlock coroutine in the given scope or runs the callback
 * directly. The three-argument constructor fixes the mode at 0. Modes 1 and 2, and the default
 * branch's second path, attach a completion handler to the launched job and pass the callback to
 * it. Mode 0 instead calls the callback synchronously when the sheet's current state has ordinal
 * 1.
 */
package unnamed;

public final class BottomSheetTask implements Function0 {
    public final byte mode;
    public final BottomSheet sheet;
    public final Function0 callback;
    public final CoroutineScope scope;

    public BottomSheetTask(BottomSheet sheet, CoroutineScope scope, Function0 callback, byte mode) {
        this.mode = mode;
        this.sheet = sheet;
        this.scope = scope;
        this.callback = callback;
    }

    /**
     * Same as the four-argument constructor with mode 0, which selects the state-ordinal branch in
     * invoke.
     */
    public BottomSheetTask(BottomSheet sheet, Function0 callback, CoroutineScope scope) {
        this.mode = 0;
        this.sheet = sheet;
        this.callback = callback;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        Job job;
        byte mode = this.mode;
        SheetValue hidden = SheetValue.Hidden;
        Unit unit = Unit.INSTANCE;
        Function0 callback = this.callback;
        CoroutineScope scope = this.scope;
        BottomSheet sheet = this.sheet;
        switch (mode) {
            case 0: {
                // Branches on the ordinal of the current state. Ordinal 1 runs the callback at
                // once with no coroutine, ordinal 2 launches block code 2, and any other ordinal
                // (0, 3, …) launches block code 3.
                int ordinal = sheet.getCurrentState().ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        LaunchUtil.launch(scope, null, null, new SheetBlock(sheet, null, (byte) 3), 3);
                    } else {
                        LaunchUtil.launch(scope, null, null, new SheetBlock(sheet, null, (byte) 2), 3);
                    }
                } else {
                    callback.invoke();
                }
                return unit;
            }
            case 1:
                // Modes 1 and 2 do nothing unless the state map holds true for Hidden. A null from
                // get would throw when unboxed.
                if (((Boolean) sheet.state.get(hidden)).booleanValue()) {
                    job = LaunchUtil.launch(scope, null, null, new SheetBlock(sheet, null, (byte) 6), 3);
                    job.invokeOnCompletion(new SheetCompletion(sheet, callback, (byte) 0));
                }
                return unit;
            case 2:
                if (((Boolean) sheet.state.get(hidden)).booleanValue()) {
                    job = LaunchUtil.launch(scope, null, null, new SheetBlock(sheet, null, (byte) 8), 3);
                    job.invokeOnCompletion(new SheetCompletion(sheet, callback, (byte) 2));
                }
                return unit;
            default:
                // Any mode other than 0, 1 or 2 lands here. An expanded sheet whose anchors
                // include PartiallyExpanded launches block 9 with no callback. Otherwise block 10
                // is launched and the callback is handed to a completion runnable on that job.
                if (sheet.getCurrentState() == SheetValue.Expanded
                        && sheet.anchors.getAnchors().contains(SheetValue.PartiallyExpanded)) {
                    LaunchUtil.launch(scope, null, null, new SheetBlock(sheet, null, (byte) 9), 3);
                } else {
                    job = LaunchUtil.launch(scope, null, null, new SheetBlock(sheet, null, (byte) 10), 3);
                    job.invokeOnCompletion(new CallbackRunnable(callback, (byte) 5));
                }
                return unit;
        }
    }
}
