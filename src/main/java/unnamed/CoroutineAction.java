/*
 * Suspendable action with three modes: mode 0 scrolls a list state to an index, mode 1 asks a grid
 * state to scroll to an index, and mode 2 clears a pending undo whose stored id matches. invoke
 * builds a fresh copy bound to the caller's continuation through create and runs its invokeSuspend
 * at once with Unit, so the receiving instance serves only as a template. create reuses the stored
 * target for modes 0 and 1 but takes the invoke argument as the target for mode 2.
 */
package unnamed;

public final class CoroutineAction extends ContinuationImpl implements BinaryFunction {
    public final byte mode;
    public final int index;
    /**
     * For modes 0 and 1 this holds the scroll state given at construction; for mode 2 it stays
     * null until create sets it to the SettingsReader.
     */
    public Object target;

    public CoroutineAction(ScrollableList source, int seconds, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.target = source;
        this.index = seconds;
    }

    /**
     * Always mode 2, with target left null.
     */
    public CoroutineAction(int seconds, Continuation continuation) {
        super(2, continuation);
        this.mode = (byte)2;
        this.index = seconds;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.mode) {
            case 0: {
                ScrollScope scope = (ScrollScope) o1;
                ((CoroutineAction) create((Continuation) o2, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                ScrollScope scope = (ScrollScope) o1;
                ((CoroutineAction) create((Continuation) o2, scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                SettingsReader reader = (SettingsReader) o1;
                ((CoroutineAction) create((Continuation) o2, reader)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch(this.mode) {
            case 0: {
                return new CoroutineAction(((ListScrollState)this.target), this.index, continuation, ((byte)0));
            }
            case 1: {
                return new CoroutineAction(((GridScrollState)this.target), this.index, continuation, ((byte)1));
            }
            default: {
                CoroutineAction coroutineAction = new CoroutineAction(this.index, continuation);
                coroutineAction.target = value;
                return coroutineAction;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        switch(this.mode) {
            case 0: {
                // A failed resume result is thrown before any scroll state is touched.
                ResultUtils.throwOnFailure(object0);
                ListScrollState action = (ListScrollState)this.target;
                ScrollPosition context = action.scrollPosition;
                // Prefetch is cancelled and any measured layout disposed only when the index
                // differs or the offset is nonzero. For example, at index 4 with offset 0, a
                // request for 4 keeps them; at offset 12 it drops them.
                if(context.index.intValue() != this.index || context.offset.intValue() != 0) {
                    action.prefetcher.cancel();
                    action.prefetcher.current = null;
                    LayoutInfo handler = action.layoutInfo();
                    MeasureResult measureResult = (handler instanceof MeasureResult ? ((MeasureResult)handler) : null);
                    if(measureResult != null) {
                        measureResult.dispose();
                    }
                }

                // The position request, key reset and forced remeasure run in every case, so even
                // scrolling to the current spot remeasures when a remeasurement exists.
                context.requestPosition(this.index, 0);
                context.lastKey = null;
                Remeasurement remeasurement = action.remeasurement;
                if(remeasurement != null) {
                    remeasurement.forceRemeasure();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                ResultUtils.throwOnFailure(object0);
                ((GridScrollState)this.target).requestScrollTo(this.index);
                return Unit.INSTANCE;
            }
            default: {
                SettingsReader reader = (SettingsReader) this.target;
                ResultUtils.throwOnFailure(object0);
                TextValue stringKey = UpcomingViewState.upcomingUndoIdKey;
                Integer pendingId = (Integer)reader.get(UpcomingViewState.pendingUndoIdKey);
                // Only a matching pending undo is cleared: with stored id 7, index 7 clears it,
                // while index 8 or a missing value leaves settings unchanged.
                if (pendingId != null && pendingId.intValue() == index) {
                    UpcomingViewState.clearUndo(reader);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
