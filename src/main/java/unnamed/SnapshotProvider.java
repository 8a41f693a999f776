/*
 * Builds a snapshot pair on demand from the captured inputs. Each call reads the current time from
 * timeRef, lets kc0.s fill a map while an i9 collector appends to a fresh list, then returns a tl2
 * holding the transformed map and that list sorted by SortComparator kind 10.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SnapshotProvider implements z61 {
    @Override
    public final Object a() {
        ArrayList rawItems;
        rawItems = new ArrayList<>();
        // Read on each call, so every snapshot uses the current value of timeRef and not the one
        // at construction.
        long time = ((nj3) timeRef.getValue()).a;
        i9 collector = new i9(rawItems, (byte) 4);
        x22 holder = new x22(prefs, (byte) 1);
        Map items = kc0.s(source, filter,
                sorter, options, time, settings, prefs, scale, true, this.items, collector, holder, 128);
        // Kind 10 orders the collected eq entries by ascending int field b; i00.f1 receives the
        // list only after kc0.s has returned.
        return new tl2(t12.h0(xv0.h, items), i00.f1(rawItems, new SortComparator((byte) 0xa)));
    }

    /**
     * The first argument is ignored; the rest are stored unchanged and passed to kc0.s on every
     * call.
     */
    public SnapshotProvider(cl0 unused,
                            ef source,
                            a filter,
                            ne2 sorter,
                            lm0 options,
                            x92 timeRef,
                            te1 settings,
                            jn3 prefs,
                            float scale,
                            List items) {
        this.source = source;
        this.filter = filter;
        this.sorter = sorter;
        this.options = options;
        this.timeRef = timeRef;
        this.settings = settings;
        this.prefs = prefs;
        this.scale = scale;
        this.items = items;
    }
    
    public final ef source;
    public final a filter;
    public final ne2 sorter;
    public final lm0 options;
    public final x92 timeRef;
    public final te1 settings;
    public final jn3 prefs;
    public final float scale;
    public final List items;
}
