/*
 * Packs many small callbacks into one ClickCallback: caseId picks a branch of run, and firstArg
 * and secondArg, stored untyped, are cast to whatever that branch needs. Most branches act on the
 * first argument using the second, for example by updating a state holder, starting work through
 * LaunchUtil.R or unregistering a shared network callback, and then return mh4.a. The other
 * branches return a computed value, such as a position wrapped in gg2, a flag from
 * ComposeHelpers.wrapWithDefault or a factory result. The fields are final, so run can be called
 * again and repeats the same branch each time.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.textclassifier.TextClassification;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BackgroundTask implements ClickCallback {
    /**
     * Selects the branch of run; any value outside 0 to 28 falls to the default branch.
     */
    public final byte caseId;
    /**
     * Its type depends on caseId; a wrong type for the chosen branch fails with ClassCastException
     * when run casts it.
     */
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final Object run() {
        // The locals below are shared defaults: cases 7 and 22 return result unchanged when they
        // cannot compute a position, dur stays null on their error paths, case 26 reads b, and i
        // is the loop start in case 15 and the fallback request code in case 20.
        byte id = caseId;
        long result = 9205357640488583168L;
        gg2 dur = null;
        boolean b = true;
        int i = 0;
        switch (id) {
            case 0:
                final String firstArg = (String) this.firstArg;
                final xf2 secondArg = (xf2) this.secondArg;
                return jc3.d(firstArg, hq3.e, new gc3[0], new lw0(secondArg, (byte) 24));
            case 1:
                ((i50) this.firstArg).d = (BinaryFunction) this.secondArg;
                return mh4.a;
            case 2:
                return ConfigFactory.O((Context) this.firstArg, ((rt2) this.secondArg).a);
            case 3:
                final s92 firstArg2 = (s92) this.firstArg;
                final k60 secondArg2 = (k60) this.secondArg;
                final s92 set = firstArg2;
                final Object[] elements = set.b;
                final long[] def = set.a;
                // The last control word, at index def.length - 1, is never read, and an array
                // shorter than two words skips the walk entirely.
                int mul = def.length - 2;
                if (mul >= 0) {
                    int j = 0;
                    // walk the control words; a byte below 0x80 marks a filled slot
                    while (true) {
                        long mask = def[j];
                        if ((~mask << 7 & mask & 0x8080808080808080L) != 0x8080808080808080L) {
                            // For j below mul, j - mul is negative, so its complement is
                            // non-negative and the shift gives 0, which yields 8 slots; at j ==
                            // mul the complement of 0 is -1, the shift gives 1, and only 7 slots
                            // are read.
                            int shift = 8 - (~(j - mul) >>> 31);
                            for (int k = 0; k < shift; ++k) {
                                if ((0xFFL & mask) < 128L) {
                                    // Byte k of word j maps to slot 8 * j + k, so word 2, byte 3
                                    // reads elements[19].
                                    final Object element = elements[(j << 3) + k];
                                    secondArg2.A(element);
                                }
                                mask >>= 8;
                            }
                            // A 7-slot pass happens only on the last word, so it ends the walk.
                            if (shift != 8) {
                                break;
                            }
                        }
                        if (j == mul) {
                            break;
                        }
                        ++j;
                    }
                }
                return mh4.a;
            case 4:
                ((ny2)this.firstArg).h = ((pb)this.secondArg).w.a();
                return mh4.a;
            case 5:
                final String firstArg3 = (String) this.firstArg;
                final e83 secondArg3 = (e83) this.secondArg;
                return jc3.d(firstArg3, tr2.b, new gc3[0], new d83(secondArg3, (byte)0));
            case 6:
                ((ny2)this.firstArg).h = LaunchUtil.N((f93)this.secondArg, tp2.a);
                return mh4.a;
            case 7:
                final ka3 firstArg4 = (ka3) this.firstArg;
                final long packedValue = ((mi1)((x92)this.secondArg).getValue()).a;
                final i93 h = firstArg4.h();
                if (h != null) {
                    final tb1 g = firstArg4.g();
                    // A null handle gives -1, which skips every branch and returns result with its
                    // initial value wrapped in gg2.
                    final int n = (g == null) ? -1 : la3.$SwitchMap$unnamed$tb1[g.ordinal()];
                    if (n != -1) {
                        if (n != 1) {
                            if (n != 2) {
                                if (n != 3) {
                                    // Handles that map to any number other than 1, 2 or 3 go to
                                    // el.l and return null.
                                    el.l();
                                    return dur;
                                }
                                el.n("SelectionContainer does not support cursor");
                                return dur;
                            }
                            // Handle 2 measures against h.b and handle 1 against h.a, both through
                            // u32.s with the same packed value.
                            result = u32.s(firstArg4, packedValue, h.b);
                        }
                        else {
                            result = u32.s(firstArg4, packedValue, h.a);
                        }
                    }
                }
                dur = new gg2(result);
                return dur;
            case 8:
                final Context firstArg5 = (Context) this.firstArg;
                final km2 secondArg4 = (km2) this.secondArg;

                // Counts calls; on the fifth the counter is reset to 0, so a toast shows on every
                // fifth call.
                secondArg4.h(secondArg4.g() + 1);
                if (secondArg4.g() == 5) {
                    // The parity of the current time in milliseconds picks one of the two toast
                    // texts, and duration 0 is Toast.LENGTH_SHORT.
                    if ((System.currentTimeMillis() % 2L) == 0L) {
                        firstArg5.getClass();
                        Toast.makeText(firstArg5, "\ud83c\udf42", 0).show();
                    }
                    else {
                        firstArg5.getClass();
                        Toast.makeText(firstArg5, "\ud83c\udf41", 0).show();
                    }
                    secondArg4.h(0);
                }
                return mh4.a;
            case 9:
                LaunchUtil.R((lb0)this.firstArg, null, null, new wf3((SyncManager)this.secondArg, null, (byte)0), 3);
                return mh4.a;
            case 10:
                final fu1 firstArg6 = (fu1) this.firstArg;
                final ConnectivityManager connectivityManager = (ConnectivityManager) this.secondArg;
                final Object lock = ah3.b;
                // The removal and the emptiness check share the lock so that no other caller can
                // add an entry between them.
                synchronized (lock) {
                    final Map c = ah3.c;
                    c.remove(firstArg6);
                    // Only when the last entry is gone is the shared callback unregistered and the
                    // shared fields cleared, so a later registration starts from a reset state.
                    if (c.isEmpty()) {
                        gz1.f().c(ct4.a, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(ah3.a);
                        ah3.f = null;
                        ah3.d = null;
                        ah3.e = false;
                    }
                }
                return mh4.a;
            case 11:
                final wl3 firstArg7 = (wl3) this.firstArg;
                final xy0 secondArg5 = (xy0) this.secondArg;
                // Nothing happens when ObjectsUtil.i reports the new value matches the current
                // one, so repeated equal values trigger no update.
                if (!ObjectsUtil.i(firstArg7, secondArg5.a)) {
                    n00.E0(secondArg5.b, new b23(firstArg7, (byte)16));
                    final ScopeUpdate c2 = secondArg5.c;
                    if (c2 != null) {
                        c2.b();
                    }
                }
                return mh4.a;
            case 12:
                return ((h5)this.firstArg).k((WorkDatabase) this.secondArg);
            case 13:
                final ClickCallback firstArg8 = (ClickCallback) this.firstArg;
                // The callback runs only while the flag d of the current state is false.
                if (!((ie3)((yo3)this.secondArg).getValue()).d) {
                    firstArg8.run();
                }
                return mh4.a;
            case 14:
                final le3 firstArg16 = (le3) this.firstArg;
                ((x92)this.secondArg).setValue(Boolean.TRUE);
                firstArg16.e();
                return mh4.a;
            case 15:
                final Iterable iterable = (List)this.firstArg;
                final x92 state = (x92)this.secondArg;
                final ArrayList d = new ArrayList();
                final Iterator<Object> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    // First the c collection of every item is flattened into d.
                    n00.D0(((i14)iterator.next()).c, d);
                }
                final List list = d;
                // CollectionUtils.B0 sizes the list from the source list, with 10 passed
                // alongside.
                final ArrayList list2 = new ArrayList(CollectionUtils.B0(list, 10));
                // The loop index is the shared local i, which starts at 0.
                for (int size = list.size(); i < size; ++i) {
                    list2.add(((SearchParams)list.get(i)).f);
                }
                state.setValue(ListUtils.k1(ListUtils.n1(list2)));
                return mh4.a;
            case 16:
                ((ky3)this.firstArg).emitUpdate(new rx3((i14)this.secondArg, (byte)0));
                return mh4.a;
            case 17:
                return CursorUtil.N((q24)this.secondArg, (String)this.firstArg);
            case 18:
                ((Action)this.firstArg).k((wu2)this.secondArg);
                return mh4.a;
            case 19:
                final SearchViewModel firstArg9 = (SearchViewModel) this.firstArg;
                ((x92)this.secondArg).setValue(Boolean.FALSE);
                final cp3 stateFlow = firstArg9.mutableState;
                Object value;
                // Reads the current state and builds a copy that changes only the fields selected
                // by the mask; the loop exits only when stateFlow.i returns true for the value
                // just read, so a changed value is read again and rebuilt.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.i(value, SearchState.a((SearchState)value, null, null, null, null, null, null, null, null, 0, null, null, null, null, false, null, false, false, true, false, false, 1966079)));
                return mh4.a;
            case 20:
                final Context firstArg10 = (Context) this.firstArg;
                final TextClassification firstArg11 = (TextClassification) this.secondArg;
                final String text = firstArg11.getText();
                // The request code is the hash of the text, or 0 when the text is null.
                qd3.q0(PendingIntent.getActivity(firstArg10, (text != null) ? text.hashCode() : i, firstArg11.getIntent(), 201326592));
                return mh4.a;
            case 21:
                LaunchUtil.R((lb0)this.firstArg, null, pb0.UNDISPATCHED, new gr((Action)this.secondArg, null, (byte)23), 1);
                return mh4.a;
            case 22:
                final z54 firstArg12 = (z54) this.firstArg;
                final long packedValue2 = ((mi1)((x92)this.secondArg).getValue()).a;
                final gg2 g2 = firstArg12.g();
                if (g2 != null) {
                    final long a = g2.a;
                    final ef k = firstArg12.k();
                    if (k != null && k.i.length() != 0) {
                        final tb1 activeHandle = (tb1)firstArg12.r.getValue();
                        final int n2 = (activeHandle == null) ? -1 : b64.$SwitchMap$unnamed$tb1[activeHandle.ordinal()];
                        if (n2 != -1) {
                            long v;
                            // Handles 1 and 2 take the high 32 bits of the packed range as the
                            // offset and handle 3 the low 32 bits; any other value goes to el.l
                            // and returns null.
                            if (n2 != 1 && n2 != 2) {
                                if (n2 != 3) {
                                    el.l();
                                    return dur;
                                }
                                final long range = firstArg12.l().b;
                                int c3 = h74.c;
                                v = 4294967295L & range;
                            }
                            else {
                                final long range = firstArg12.l().b;
                                int c3 = h74.c;
                                v = range >> 32;
                            }
                            final int n3 = (int)v;
                            final uu1 d2 = firstArg12.d;
                            if (d2 != null) {
                                final z64 d3 = d2.d();
                                if (d3 != null) {
                                    final uu1 d4 = firstArg12.d;
                                    if (d4 != null) {
                                        final ef source = (ef)d4.a.b;
                                        if (source != null) {
                                            // The mapped offset is clamped to between 0 and the
                                            // source text length.
                                            final int v2 = MathUtils.v(firstArg12.b.r(n3), 0, source.i.length());
                                            // The horizontal coordinate is the float held in the
                                            // high 32 bits of the position d3.d returns for a.
                                            final float intBitsToFloat = Float.intBitsToFloat((int)(d3.d(a) >> 32));
                                            final y64 a2 = d3.a;
                                            final b82 lines = a2.b;
                                            final int d5 = lines.d(v2);
                                            final float e = a2.e(d5);
                                            final float f = a2.f(d5);
                                            // Clamps that coordinate to the span between e and f
                                            // of the line, in either order.
                                            final float u = MathUtils.u(intBitsToFloat, Math.min(e, f), Math.max(e, f));
                                            // The packed size is read as a threshold: when mi1.b
                                            // finds it equal to 0, or the clamped value is at most
                                            // half its high 32 bits away from the raw value, a
                                            // position is produced; otherwise result keeps its
                                            // initial value.
                                            if (mi1.b(packedValue2, 0L) || !(Math.abs(intBitsToFloat - u) > (int)(packedValue2 >> 32) / 2)) {
                                                final float f2 = lines.f(d5);
                                                // Takes the midpoint between lines.f and lines.b, so
                                                // 10 and 30 give 20.
                                                final float n4 = (lines.b(d5) - f2) / 2.0f + f2;
                                                // Packs the clamped coordinate into the high 32 bits
                                                // and the midpoint into the low 32 bits.
                                                result = ((long)Float.floatToRawIntBits(u) << 32 | (long)Float.floatToRawIntBits(n4) & 0xFFFFFFFFL);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                dur = new gg2(result);
                return dur;
            case 23:
                final df firstArg13 = (df) this.firstArg;
                final zi4 secondArg6 = (zi4) this.secondArg;
                final sw1 link = (sw1) firstArg13.a;
                if (link instanceof rw1) {
                    final kf c5 = ((rw1)link).c;
                    // A link with its own handler gets that handler; otherwise its a value goes to
                    // secondArg6, and any IllegalArgumentException from that call is dropped.
                    if (c5 != null) {
                        c5.a(link);
                    }
                    else {
                        try {
                            ((xc)secondArg6).a(((rw1)link).a);
                        }
                        catch (IllegalArgumentException ex) {
                            // ignored
                        }
                    }
                }
                else if (link instanceof qw1) {
                    final kf c6 = ((qw1)link).c;
                    // A qw1 link without a handler is left alone, and any other link type does
                    // nothing.
                    if (c6 != null) {
                        c6.a(link);
                    }
                }
                return mh4.a;
            case 24:
                final jc4 firstArg14 = (jc4) this.firstArg;
                final hm4 secondArg7 = (hm4) this.secondArg;
                Object companion = ml4.Companion;
                final String content = secondArg7.c;
                // A null content becomes an empty string.
                firstArg14.a(new ml4(content == null ? "" : content));
                return mh4.a;
            case 25:
                ((hl3)this.firstArg).e(((wu2)this.secondArg).h);
                return mh4.a;
            case 26:
                final Integer n5 = (Integer) this.firstArg;
                final Long n6 = (Long) this.secondArg;
                // b is false only when the Integer is null and the Long is not; every other
                // combination gives true.
                if (n5 == null && n6 != null) {
                    b = false;
                }
                return ComposeHelpers.wrapWithDefault(b);
            case 27:
                ((jj0)this.firstArg).c(((Boolean)((x92)this.secondArg).getValue() ^ true) ? 1 : 0);
                return mh4.a;
            case 28:
                final Action firstArg15 = (Action) this.firstArg;
                final x92 mutableState = (x92)this.secondArg;
                final String s = (String)mutableState.getValue();
                // The value is read and handed to k before the state is cleared, so the cleared
                // value is never sent.
                firstArg15.k(s);
                mutableState.setValue("");
                return mh4.a;
            default:
                ((hq4)((n64)this.firstArg).i).a((y51)this.secondArg);
                return mh4.a;
        }
    }
    /**
     * Fixes caseId at 23, the branch that dispatches a link from df through zi4.
     */
    public BackgroundTask(final c74 c74, final df df, final zi4 zi4) {
        this.caseId = 23;
        this.firstArg = df;
        this.secondArg = zi4;
    }
    public BackgroundTask(final Object o, final Object o2, final byte caseId) {
        this.caseId = caseId;
        this.firstArg = o;
        this.secondArg = o2;
    }
    
    /**
     * Fixes caseId at 17; note that the String is stored as firstArg although it comes second
     * here.
     */
    public BackgroundTask(final q24 secondArg, final String firstArg) {
        this.caseId = 17;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }
}
