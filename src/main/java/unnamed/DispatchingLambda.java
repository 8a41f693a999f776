/*
 * Two-argument function whose behaviour is picked by the kind byte; it applies the arguments to
 * the receiver held in this.i. Kind 0 reacts to a change in a node's b() state, and kind 1 decides
 * whether an index of a source qualifies and stores the answer. Kind 2 runs a block as a database
 * transaction, and kinds 3 and 4 launch toggle and switch tasks on their view models. Any other
 * kind updates the search goal date and time in a retry loop. Kinds that produce no value return
 * mh4.a.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class DispatchingLambda extends z71 implements BinaryFunction {

    public final byte kind;
    public DispatchingLambda(int i, Object obj, Class cls, String name, String signature, int flags, byte b) {
        super(i, obj, cls, name, signature, flags);
        this.kind = b;
    }



    @Override
    public final Object i(Object obj, Object obj2) {
        mh4 unit = mh4.a;
        byte b2 = this.kind;
        boolean z = true;
        Object receiver = this.i;
        Object that = obj2;
        switch (b2) {
            case 0: {
                c41 previous = (c41) obj;
                c41 current = (c41) that;
                i41 node = (i41) receiver;
                // Nothing happens unless node.u is set and b() differs between the previous and
                // the current value.
                if (node.u) {
                    boolean state = current.b();
                    if (state != previous.b()) {
                        Action why = node.y;
                        if (why != null) why.k(Boolean.valueOf(state));
                        // On true, a handle is obtained through ic0.I, has a called on it and is
                        // kept in node.A. On false, the kept handle gets b and node.A is cleared,
                        // so node.A is set only while the state is true.
                        if (state) {
                            lb0 scope = node.H0();
                            gr lambda = new gr(node, null, (byte) 7);
                            LaunchUtil.R(scope, null, pb0.UNDISPATCHED, lambda, 1);
                            ny2 someHolder = new ny2();
                            ic0.I(node, new d2(someHolder, node, (byte) 22));
                            xs1 pinned = (xs1) someHolder.h;
                            if (pinned != null) pinned.a();
                            node.A = pinned;
                        } else {
                            xs1 x = node.A;
                            if (x != null) x.b();
                            node.A = null;
                        }
                        ConfigFactory.H(node);
                        w82 interactions = node.x;
                        // Before a new listener is emitted, any earlier one is withdrawn with a
                        // RemoveEvent, so node.z holds at most one outstanding listener. On false,
                        // the listener is withdrawn and the field is cleared.
                        if (interactions != null) {
                            NoOpListener focus = node.z;
                            if (state) {
                                if (focus != null) {
                                    node.W0(interactions, new RemoveEvent(focus));
                                    node.z = null;
                                }
                                NoOpListener newFocus = new NoOpListener();
                                node.W0(interactions, newFocus);
                                node.z = newFocus;
                            } else if (focus != null) {
                                node.W0(interactions, new RemoveEvent(focus));
                                node.z = null;
                            }
                        }
                    }
                }
                return unit;
            }
            case 1: {
                gc3 source = (gc3) obj;
                int index = ((Number) obj2).intValue();
                source.getClass();
                ll1 holder = (ll1) this.i;
                holder.getClass();
                // The result is true only when k(index) is false and the entry at index reports
                // h(); the result is also stored in holder.b.
                if (source.k(index) || !source.j(index).h()) {
                    z = false;
                }
                holder.b = z;
                return Boolean.valueOf(z);
            }
            case 2: {
                Action block = (Action) obj;
                u90 continuation = (u90) obj2;
                l23 database = (l23) this.i;
                // When the caller's context has no element under xv.j, the block runs directly on
                // the current continuation.
                if (continuation.e().p(xv.j) == null) {
                    return block.k(continuation);
                }
                wc0 transactionBlock = new wc0(block, null);
                ed4 element = (ed4) continuation.e().p(ed4.i);
                cb0 transactionContext = null;
                if (element != null) {
                    transactionContext = element.h;
                }
                // A context carried by an ed4 element is reused through LaunchUtil.n0; otherwise
                // the block is handed to the database's executor.
                if (transactionContext != null) {
                    return LaunchUtil.n0(transactionContext, transactionBlock, continuation);
                } else {
                    uv cancellable = new uv(1, gb0.B(continuation));
                    cancellable.v();
                    try {
                        Executor executor2 = database.b;
                        if (executor2 == null) {
                            ObjectsUtil.K("internalTransactionLimitedExecutor");
                            throw null;
                        }
                        executor2.execute(new a03(cancellable, database, transactionBlock));
                    } catch (RejectedExecutionException e) {
                        cancellable.o(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
                    }
                    return cancellable.t();
                }
            }
            case 3: {

                String text = (String) obj;
                boolean flag = (Boolean) obj2;

                // getClass throws NullPointerException on a null text before any task starts.
                text.getClass();
                ToggleViewModel viewModel = (ToggleViewModel) this.i;
                LaunchUtil.R(ViewModelScopeKt.A(viewModel), null, null, new ToggleTask(viewModel, text, flag, null), 3);
                return unit;
            }
            case 4: {
                String text = (String) obj;
                boolean flag = (Boolean) obj2;
                text.getClass();
                SwitchViewModel viewModel4 = (SwitchViewModel) this.i;
                viewModel4.launchTask(new SwitchTask(viewModel4, text, flag, null));
                return unit;
            }
            default: {
                Long goalDateTimestamp = (Long) obj;
                Integer time = (Integer) obj2;
                SearchViewModel searchViewModel = (SearchViewModel) this.i;
                cp3 flow = searchViewModel.uiState;
                Object updateValue;
                SearchState state;
                Integer time2;
                // Retries until the state flow accepts the updated value.
                do {
                    updateValue = flow.getValue();
                    state = (SearchState) updateValue;
                    // A time must lie between 0 and 1439 inclusive. A value such as 1440 calls
                    // el.q and returns null without touching the state.
                    if (time != null && (time.intValue() < 0 || time.intValue() >= 1440)) {
                        el.q("Failed requirement.");
                        return null;
                    }
                    // A time is kept only together with a goal date: a null date with time 600
                    // stores null for both the time and the combined timestamp.
                    time2 = goalDateTimestamp != null ? time : null;
                } while (!flow.i(updateValue, SearchState.copy(state, null, null, null, null, null, null, null, null, 0, time2, null, goalDateTimestamp != null ? Long.valueOf(DateTimeUtil.combine(goalDateTimestamp.longValue(), time2)) : null, ComposeHelpers.updateDate(state.dateRule, state.goalDate, goalDateTimestamp), false, null, false, false, false, false, false, 2090495)));
                return unit;
            }
        }


    }
}
