/*
 * Implements one ClickCallback whose create runs one of nineteen unrelated actions, chosen by kind
 * and applied to a single payload. The payload's type depends on the kind. Some cases build and
 * return an object, such as a repository, an input connection, a packed BigInteger or a state
 * holder. Others perform a side effect and return mh4.a. Case 18 validates a WorkManager
 * continuation for cycles and commits it inside a database transaction. Any kind from 19 up treats
 * the payload as a Worker.
 */
package unnamed;

import android.app.RemoteAction;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import cn.draratix.todo.logic.database.TaskDatabase_Impl;
import cn.draratix.todo.ui.widget.upcoming.UpcomingWidgetConfigurationActivity;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TaskSupplier implements ClickCallback {

    public final byte kind;
    public final Object payload;

    public TaskSupplier(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes kind at 17, so create builds a pp4 from the given initial value.
     */
    public TaskSupplier(qp4 initialValue, e01 value) {
        kind = 17;
        payload = initialValue;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        mh4 unit = mh4.a;
        int cycle = 0;
        Object payload = this.payload;

        switch (kind) {
            case 0:
                TaskDatabase_Impl impl = (TaskDatabase_Impl) payload;
                return new TodoRepository(impl);
            case 1:
                return gb0.N((SearchParams) payload);
            case 2:
                // Cases 2 and 7 work alike: each clears one field on its payload, then calls
                // ConfigFactory.H, NodeTraversalUtils.C and gb0.C in that order, and returns TRUE.
                q34 q = (q34) payload;
                q.L = null;
                ConfigFactory.H(q);
                NodeTraversalUtils.C(q);
                gb0.C(q);
                return Boolean.TRUE;
            case 3:
                qd3.q0(((RemoteAction) payload).getActionIntent());
                return unit;
            case 4:
                ModifierNode node = (k44) payload;
                // Returns ud3.o(node) only while node.u is true. Otherwise it returns v34.b.
                return node.u ? ud3.o(node) : v34.b;
            case 5:
                View target = ((o64) payload).a;
                return new BaseInputConnection(target, false);
            case 6:
                long initialNanos = ((ii1) payload).c();
                return new ei1(initialNanos);
            case 7:
                o74 q1 = (o74) payload;
                q1.G = null;
                ConfigFactory.H(q1);
                NodeTraversalUtils.C(q1);
                gb0.C(q1);
                return Boolean.TRUE;
            case 8:
                bb4 q2 = (bb4) payload;
                // Passes the negation of T to U.k, so each call flips the value between true and
                // false.
                q2.U.k(!q2.T);
                return unit;
            case 9:
                ((UpcomingWidgetConfigurationActivity) payload).finish();
                return unit;
            case 10:
                l24 viewModel = (l24) payload;
                return ComposeHelpers.wrapWithDefault(viewModel.b());

            case 11:
                ((wj4) payload).h.setValue(unit);
                return unit;
            case 12:
                rk4 parts = (rk4) payload;
                // Packs three ints as (h << 64) | (i << 32) | j. For example, h = 1, i = 2 and j =
                // 3 give 2^64 + 2·2^32 + 3. The parts stay separate only when each is non-negative
                // and below 2^32.
                return BigInteger.valueOf((long) parts.h).shiftLeft(32).or(BigInteger.valueOf((long) parts.i)).shiftLeft(32).or(BigInteger.valueOf((long) parts.j));
            case 13:
                wn4 holder = (wn4) payload;
                vn4 result;
                // With a registry, one vn4 is kept per key b in its map: it is created and stored
                // on the first lookup and reused afterward. Without a registry, each call returns
                // a new vn4.
                on4 registry = holder.a;
                if (registry != null) {
                    Long key = holder.b;
                    LinkedHashMap map = registry.a;
                    Object entry = map.get(key);
                    if (entry == null) {
                        entry = new vn4();
                        map.put(key, entry);
                    }
                    result = (vn4) (hn4) entry;
                } else {
                    result = new vn4();
                }
                return result;
            case 14:
                ((o71) payload).i(null, null);
                return unit;
            case 15:
                jj0 state = (jj0) payload;
                // Builds an if4 from state.b(), field e of the current bv value, and state.a()
                // wrapped in an mo0.
                Long first = state.b();
                Long second = ((bv) state.e.getValue()).e;
                int mode = state.a();
                mo0 modeValue = new mo0(mode);
                return new if4(first, second, modeValue);
            case 16:
                // Returns Expanded only when the value is exactly 1.0f. Any other value, such as
                // 0.99f, gives Collapsed.
                return ((Number) ((pp4) payload).a.d()).floatValue() == 1.0f ? qp4.Expanded : qp4.Collapsed;
            case 17:
                qp4 initialValue = (qp4) payload;
                return new pp4(initialValue);

            case  18: {
                dt4 continuation = (dt4) payload;
                String tag = ew0.a;
                ot4 workManager = continuation.a;
                WorkDatabase workDatabase = workManager.c;

                // Cycle check: the continuation's own ids in e are copied into a set and tested
                // against the set from dt4.b. Any shared id throws IllegalStateException before
                // the database is touched.
                HashSet hashSet = new HashSet();
                hashSet.addAll(continuation.e);
                HashSet hashSet2 = dt4.b(continuation);
                Iterator iterator = hashSet.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        hashSet.removeAll(continuation.e);
                        break;
                    } else if (hashSet2.contains((String) iterator.next())) {
                        cycle = 1;
                        break;
                    }
                }
                if (cycle != 0) {
                    throw new IllegalStateException("WorkContinuation has cycles (" + continuation + ")");
                }
                d70 config = workManager.b;
                // workDatabase.b opens the bracket and l closes it in finally, so l runs even when
                // ma0.s or ew0.a throws. o is reached only when both succeed.
                workDatabase.b();
                boolean scheduled;
                try {
                    ma0.s(workDatabase, config, continuation);
                    scheduled = ew0.a(continuation);
                    workDatabase.o();
                } finally {
                    workDatabase.l();
                }
                // d63.b is called only when ew0.a returned true, and only after the transaction
                // has closed.
                if (scheduled) {
                    d63.b(config, workDatabase, workManager.e);
                }
                return unit;
            }
            default:
                // Every kind above 18 lands here and returns the result of the Worker's c.
                return ((Worker) this.payload).c();
        }
    }
}
