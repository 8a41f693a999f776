/*
 * Collects ck1 events into a list of active messages. Whenever the item y00.m0 picks from that
 * list changes, it launches a coroutine on scope that updates viewModel. wv2 events are first
 * forwarded to the view model, either through W0 or through A.b. flagHolder.h tracks whether any
 * r41 remains in the list. lastItemHolder.h remembers the previous pick, so events that leave the
 * pick unchanged start nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class MessageListCollector implements y21 {
    public final zz2 flagHolder;
    public final qb viewModel;
    public final ArrayList messages;
    public final d03 lastItemHolder;
    public final hc0 scope;

    public MessageListCollector(zz2 flagHolder, qb viewModel, ArrayList messages, d03 lastItemHolder, hc0 scope) {
        this.flagHolder = flagHolder;
        this.viewModel = viewModel;
        this.messages = messages;
        this.lastItemHolder = lastItemHolder;
        this.scope = scope;
    }

    @Override // unnamed.y21
    public final Object emit(Object obj, ra0 continuation) {
        ck1 event = (ck1) obj;
        if (event instanceof wv2) {
            qb model = this.viewModel;
            // A wv2 event also reaches the chain below, but unless it is also one of the types
            // there, it returns early without touching the list.
            if (model.z) {
                model.W0((wv2) event);
            } else {
                model.A.b(event);
            }
        }
        // me1, r41 and es0 events add themselves; ne1, s41, fs0 and ds0 remove the object in their
        // a field. Any other type returns before the pick is recomputed.
        if (event instanceof me1) {
            this.messages.add(event);
        } else if (event instanceof ne1) {
            this.messages.remove(((ne1) event).a);
        } else if (event instanceof r41) {
            this.messages.add(event);
            // Set on every r41 add and cleared only in the s41 branch below.
            this.flagHolder.h = true;
        } else if (event instanceof s41) {
            this.messages.remove(((s41) event).a);
            ArrayList arrayList = this.messages;
            int size = arrayList.size();
            // The flag stays set while any r41 remains in the list
            for (int index = 0; ; index++) {
                if (index >= size) {
                    this.flagHolder.h = false;
                    break;
                } else if (arrayList.get(index) instanceof r41) {
                    break;
                }
            }
        } else if (event instanceof es0) {
            this.messages.add(event);
        } else if (event instanceof fs0) {
            this.messages.remove(((fs0) event).a);
        } else if (event instanceof ds0) {
            this.messages.remove(((ds0) event).a);
        } else {
            return vl4.a;
        }
        ck1 current = (ck1) y00.m0(this.messages);
        // V0(false) gives the config whose f, e and g fields decide the alpha below.
        n33 config = this.viewModel.V0(false);
        // Nothing is launched when z00.q reports the new pick equal to the previous one.
        if (!z00.q(this.lastItemHolder.h, current)) {
            if (current != null) {
                // alpha stays 0 unless the type matches its config field: me1 with j33 gives 0.08,
                // r41 with h33 gives 0.1, es0 with f33 gives 0.16.
                float alpha = 0.0f;
                if (current instanceof me1) {
                    if (config.f instanceof j33) {
                        alpha = 0.08f;
                    }
                } else if (current instanceof r41) {
                    if (config.e instanceof h33) {
                        alpha = 0.1f;
                    }
                } else if (current instanceof es0 && (config.g instanceof f33)) {
                    alpha = 0.16f;
                }
                hc0 coroutineScope = this.scope;
                qb model = this.viewModel;
                tj4 animation = b33.a;
                // me1 keeps b33.a, r41 and es0 use a tj4 built with 45 and iu0.d, and any other
                // type also keeps b33.a.
                if (!(current instanceof me1)) {
                    if (current instanceof r41) {
                        iu0 easing = iu0.d;
                        animation = new tj4(45, 0, easing);
                    } else if (current instanceof es0) {
                        iu0 easing = iu0.d;
                        animation = new tj4(45, 0, easing);
                    }
                }
                nc4.N(coroutineScope, null, null, new dc2(model, alpha, animation, null, (byte) 1), 3);
            } else {
                ck1 previous = (ck1) this.lastItemHolder.h;
                tj4 animation = b33.a;
                // With a null pick, only a previous es0 changes the animation, to a tj4 built with
                // 150; me1, r41 and other types keep b33.a.
                if (!(previous instanceof me1) && !(previous instanceof r41) && (previous instanceof es0)) {
                    animation = new tj4(150, 0, iu0.d);
                }
                nc4.N(this.scope, null, null, new k82(this.viewModel, animation, null, (byte) 7), 3);
            }
            // This launch sits inside the changed-pick block, so a t41 event that leaves the pick
            // as it was starts no jr coroutine.
            if (event instanceof t41) {
                nc4.N(this.scope, null, null, new jr(this.viewModel, null, (byte) 14), 3);
            }
            // Recorded after the launches, so the next event is compared with this pick.
            this.lastItemHolder.h = current;
        }
        return vl4.a;
    }

}
