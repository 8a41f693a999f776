/*
 * Packs eight unrelated callbacks into one k71 whose k method switches on caseId. Each instance
 * carries up to five captured values in stateA to stateE; the constructor that built it decides
 * which value sits in which slot, and the matching case casts them back. The argument to k is the
 * per-call input, and most cases return the shared mh4.a unit value. Cases 5 and 6 register keyed
 * entries into an ot1, case 4 accumulates layout sizes across repeated calls, and the default case
 * draws a single vertical line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ScopedAction implements k71 {
    @Override
    public final Object k(Object data) {
        // Every slot is read up front; each case uses only the ones its constructor filled, so a
        // slot mismatch surfaces as a ClassCastException in the cast.
        byte caseId = this.caseId;
        mh4 unit = mh4.a;
        Object componentB_ = this.stateB;
        Object componentA_ = this.stateA;
        Object componentE_ = this.stateE;
        Object componentD_ = this.stateD;
        Object componentC_ = this.stateC;

        switch (caseId) {
            case 0:
                b4 link = (b4) componentA_;
                b40 renderer = (b40) componentB_;
                String host = (String) componentC_;
                ke2 destination = (ke2) componentD_;
                x92 onNavigateUp = (x92) componentE_;
                to0 lp = (to0) data;
                // Stores the result of renderer.c in link.a before wrapping link in the returned
                // h4, so the h4 sees the new value.
                link.a = renderer.c(host, destination, new g4(onNavigateUp, (byte) 0));
                return new h4(link, (byte) 0);

            case 1:
                g64 layoutCoordinates = (g64) componentA_;
                ha layout = (ha) componentB_;
                ve1 parentCoordinates = (ve1) componentC_;
                n24 coordinates = (n24) componentD_;
                k71 size = (k71) componentE_;
                vu1 semanticsConfiguration = (vu1) data;
                // When layout.a is null, fields e, f and g are cleared to null rather than left
                // with earlier values.
                pu1 textLayoutResult = layout.a;
                semanticsConfiguration.h = layoutCoordinates;
                semanticsConfiguration.i = parentCoordinates;
                semanticsConfiguration.c = coordinates;
                semanticsConfiguration.d = size;
                semanticsConfiguration.e = textLayoutResult != null ? textLayoutResult.w : null;
                semanticsConfiguration.f = textLayoutResult != null ? textLayoutResult.x : null;
                semanticsConfiguration.g = textLayoutResult != null ? (bn4) n8.N(textLayoutResult, q60.v) : null;
                return unit;

            case 2:
                lb0 scope = (lb0) componentA_;
                x92 focused = (x92) componentE_;
                du1 settings = (du1) componentB_;
                hi1 repository = (hi1) componentC_;
                bv dialogState = (bv) componentD_;
                int index = (Integer) data;
                // Flips the boolean held by focused before the t20 work is handed to n8.R along
                // with the index.
                focused.setValue(!((Boolean) focused.getValue()));
                n8.R(scope, null, null, new t20(settings, index, repository, dialogState, null, (byte) 1), 3);
                return unit;

            case 3:
                Set ids = (Set) componentB_;
                Set blocked = (Set) componentC_;
                x92 searchState = (x92) componentE_;
                x92 displayState = (x92) componentD_;
                to0 lp2 = (to0) data;
                // The input is cast but not used; the job depends only on the captured target,
                // sets and states.
                return new ItemRemovalJob(componentA_, ids, blocked, searchState, displayState);

            case 4:
                List positions = (List) componentA_;
                ly2 counter = (ly2) componentB_;
                List mainAxisSize = (List) componentC_;
                k71 hasActivePage = (k71) componentD_;
                qr1 measurePolicy = (qr1) componentE_;
                eu2 constraints = (eu2) data;
                // A null constraints.e gives zero placeables, so the sum stays 0 and 0 is still
                // appended.
                int placeableCount = constraints.e != null ? constraints.e.d() : 0;
                int y = 0;
                for (int i = 0; i < placeableCount; i++) {
                    // c(i) returns two 32-bit values packed in a long: Vertical takes the low
                    // half, any other orientation the high half. For example, a value with 100 in
                    // the high half and 40 in the low half adds 40 when vertical and 100
                    // otherwise.
                    long size2 = measurePolicy.t == lj2.Vertical
                            ? constraints.e != null ? constraints.e.c(i) & 0xFFFFFFFFL : 0L
                            : constraints.e != null ? constraints.e.c(i) >> 32 : 0L;
                    y += (int) size2;
                }
                if (positions != null) positions.add(Integer.valueOf(y));
                // The counter is compared before it is incremented, so the callback fires on the
                // call after counter.h has been advanced up to mainAxisSize.size(), and from then
                // on on every call while the two stay equal.
                if (counter.h == mainAxisSize.size()) {
                    if (hasActivePage != null && positions != null) {
                        hasActivePage.k(new tr1(positions));
                    }
                } else {
                    counter.h++;
                }
                return unit;

            case 5:
                Context ctx = (Context) componentA_;
                km2 windowInsets = (km2) componentB_;
                zi4 paddingValues = (zi4) componentC_;
                z61 click = (z61) componentD_;
                z61 longClick = (z61) componentE_;
                ot1 all = (ot1) data;
                // Fails fast with a NullPointerException if the receiver is null.
                all.getClass();
                // Registers seven entries in a fixed order: integer keys 1 to 6, then the string
                // key "upstream". Each entry is a k40 built with its own constant and true,
                // wrapping a scope object that holds the captured values.
                Integer key = 1;
                yb0 scope2 = new yb0(ctx, windowInsets, (byte) 9);
                k40 action = new k40(785405106, true, scope2);
                ot1.w0(all, key, action, 2);
                Integer key2 = 2;
                sd3 scope3 = new sd3(paddingValues, (byte) 0);
                k40 action2 = new k40(397570651, true, scope3);
                ot1.w0(all, key2, action2, 2);
                Integer key3 = 3;
                sd3 scope4 = new sd3(paddingValues, (byte) 1);
                k40 action3 = new k40(647671930, true, scope4);
                ot1.w0(all, key3, action3, 2);
                Integer key4 = 4;
                sd3 scope5 = new sd3(paddingValues, (byte) 2);
                k40 action4 = new k40(897773209, true, scope5);
                ot1.w0(all, key4, action4, 2);
                Integer key5 = 5;
                td3 scope6 = new td3(click, (byte) 0);
                k40 action5 = new k40(1147874488, true, scope6);
                ot1.w0(all, key5, action5, 2);
                Integer key6 = 6;
                td3 scope7 = new td3(longClick, (byte) 1);
                k40 action6 = new k40(1397975767, true, scope7);
                ot1.w0(all, key6, action6, 2);
                sd3 scope8 = new sd3(paddingValues, (byte) 3);
                k40 action7 = new k40(1648077046, true, scope8);
                ot1.w0(all, "upstream", action7, 2);
                return unit;

            case 6:
                z61 click2 = (z61) componentA_;
                ge3 context = (ge3) componentB_;
                yo3 snackbarHostState = (yo3) componentC_;
                l10 nonNullChild = (l10) componentD_;
                x92 showColorPicker = (x92) componentE_;
                ot1 all2 = (ot1) data;
                // Registers seven entries in this order: keys 1 and 2, "accent", keys 3 and 4,
                // "widget_transparency", then key 5. String and integer keys are interleaved, so
                // registration order differs from key order.
                all2.getClass();
                Integer key7 = 1;
                td3 scope9 = new td3(click2, (byte) 2);
                k40 action8 = new k40(563908633, true, scope9);
                ot1.w0(all2, key7, action8, 2);
                Integer key8 = 2;
                ce3 scope10 = new ce3(context, snackbarHostState, (byte) 2);
                k40 action9 = new k40(371131970, true, scope10);
                ot1.w0(all2, key8, action9, 2);
                ce3 scope11 = new ce3(context, snackbarHostState, (byte) 3);
                k40 action10 = new k40(-1827999775, true, scope11);
                ot1.w0(all2, "accent", action10, 2);
                Integer key9 = 3;
                xc2 scope12 = new xc2(context, nonNullChild, snackbarHostState, (byte) 1);
                k40 action11 = new k40(267835776, true, scope12);
                ot1.w0(all2, key9, action11, 2);
                Integer key10 = 4;
                ce3 scope13 = new ce3(context, snackbarHostState, (byte) 4);
                k40 action12 = new k40(-1931295969, true, scope13);
                ot1.w0(all2, key10, action12, 2);
                ce3 scope14 = new ce3(context, snackbarHostState, (byte) 5);
                k40 action13 = new k40(164539582, true, scope14);
                ot1.w0(all2, "widget_transparency", action13, 2);
                Integer key11 = 5;
                yb0 scope15 = new yb0(context, showColorPicker, (byte) 10);
                k40 action14 = new k40(-2034592163, true, scope15);
                ot1.w0(all2, key11, action14, 2);
                return unit;

            case 7:
                TaskExporter exporter = (TaskExporter) componentA_;
                Context ctx2 = (Context) componentB_;
                lb0 scope16 = (lb0) componentD_;
                zl3 launcher = (zl3) componentE_;
                String exportData = (String) componentC_;
                Uri uri = (Uri) data;
                // A null Uri does nothing; otherwise the export runs through n8.R on the scope
                // from qt4.A(exporter), and onResult receives the launcher and data for
                // afterwards.
                if (uri != null) {
                    w00 onResult = new w00(exporter, scope16, launcher, exportData, (byte) 10);
                    ctx2.getClass();
                    lz viewModelScope = qt4.A(exporter);
                    fl0 dispatcher = ko0.a;
                    n8.R(viewModelScope, ok0.j, null, new qd0(ctx2, uri, exporter, onResult, null, (byte) 4), 2);
                }
                return unit;

            default:
                qc0 metrics = (qc0) componentA_;
                kg2 density = (kg2) componentB_;
                g64 strokeWidth = (g64) componentC_;
                uu1 brush = (uu1) componentD_;
                vs cap = (vs) componentE_;
                fp1 drawScope = (fp1) data;
                // Draws one vertical line at a snapped x position, spanning the b to d range of
                // the bounds found at a given vertical offset.
                drawScope.a();
                aw drawContext = drawScope.h;
                float width = metrics.c.g();
                // A zero width from metrics skips drawing entirely.
                if (width == 0.0f) return unit;
                long size3 = strokeWidth.b;
                int unusedConstant = h74.c;
                // The high 32 bits of strokeWidth.b are converted by density.r into the offset
                // used to query the ruler; with no ruler, all-zero bounds are used.
                int half = (int) (size3 >> 32);
                int top = density.r(half);
                z64 ruler = brush.d();
                by2 bounds = ruler != null ? ruler.a.c(top) : new by2(0.0f, 0.0f, 0.0f, 0.0f);
                // The line width is floored to a whole number and never drops below 1.
                float lineWidth = (float) Math.floor(drawScope.B(2.0f));
                if (lineWidth < 1.0f) lineWidth = 1.0f;
                float left = bounds.a + lineWidth / 2.0f;
                long size4 = drawContext.d();
                float right = Float.intBitsToFloat((int) (size4 >> 32)) - lineWidth / 2.0f;
                // The x is clamped into the canvas: it is at most right, which is the canvas width
                // from the high half of drawContext.d() minus half a line, and at least half a
                // line. Example: with line width 3, bounds.a 10.2 and canvas width 100, left is
                // 11.7 and right is 98.5, so startX is 11.7 and x becomes floor(11.7)+0.5 = 11.5;
                // with width 2, left 11.2 gives rint = 11.
                float endX = left > right ? right : left;
                float startX = endX < lineWidth / 2.0f ? lineWidth / 2.0f : endX;
                int intWidth = (int) lineWidth;
                // Odd stroke widths are centred on a half pixel to stay crisp.
                float x = intWidth % 2 == 1 ? (float) Math.floor(startX) + 0.5f : (float) Math.rint(startX);
                // Each endpoint packs x into the high 32 bits and a y value into the low 32 bits:
                // b for the start and d for the end.
                long start = (long) Float.floatToRawIntBits(bounds.b) & 0xFFFFFFFFL | (long) Float.floatToRawIntBits(x) << 32;
                long end = (long) Float.floatToRawIntBits(bounds.d) & 0xFFFFFFFFL | (long) Float.floatToRawIntBits(x) << 32;
                yv canvas = drawContext.h.c;
                ma pathPaint = drawContext.k;
                // The paint is created once with n(1) and cached in drawContext.k, so later draws
                // reuse it.
                if (pathPaint == null) {
                    pathPaint = nj1.d();
                    pathPaint.n(1);
                    drawContext.k = pathPaint;
                }
                Paint paint = pathPaint.a;
                // Every property below is set only when it differs from the cached paint, so
                // repeated draws do not reset unchanged state.
                cap.a(width, drawContext.d(), pathPaint);
                if (!nj1.i(pathPaint.d, null)) pathPaint.g(null);
                if (pathPaint.b != 3) pathPaint.e(3);
                if (paint.getStrokeWidth() != lineWidth) pathPaint.m(lineWidth);
                if (paint.getStrokeMiter() != 4.0f) paint.setStrokeMiter(4.0f);
                if (pathPaint.b() != 0) pathPaint.k(0);
                if (pathPaint.c() != 0) pathPaint.l(0);
                if (!nj1.i(null, null)) pathPaint.i(null);
                if (!paint.isFilterBitmap()) pathPaint.h(1);
                canvas.m(start, end, pathPaint);
                return unit;
        }
    }
    
    /**
     * Selects the branch in k; values without their own case run the default branch.
     */
    public final byte caseId;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;
    public final Object stateE;

    /**
     * Slot order here differs from the parameter order: focused goes to stateE, and settings,
     * repository and dialogState go to B, C and D.
     */
    public ScopedAction(lb0 scope, x92 focused, du1 settings, hi1 repository, bv dialogState) {
        this.caseId = 2;
        this.stateA = scope;
        this.stateE = focused;
        this.stateB = settings;
        this.stateC = repository;
        this.stateD = dialogState;
    }

    /**
     * The export string goes to stateC, while scope and launcher go to D and E.
     */
    public ScopedAction(TaskExporter exporter, Context context, lb0 scope, zl3 launcher, String exportData) {
        this.caseId = 7;
        this.stateA = exporter;
        this.stateB = context;
        this.stateD = scope;
        this.stateE = launcher;
        this.stateC = exportData;
    }

    /**
     * Generic form for cases that have no typed constructor; the caller must pass the slot values
     * in the order its case casts them.
     */
    public ScopedAction(Object componentA_, Object componentB_, Object componentC_, Object componentD_, Object componentE_, byte caseId) {
        this.caseId = caseId;
        this.stateA = componentA_;
        this.stateB = componentB_;
        this.stateC = componentC_;
        this.stateD = componentD_;
        this.stateE = componentE_;
    }

    /**
     * searchState goes to stateE and displayState to stateD, matching the casts in case 3.
     */
    public ScopedAction(Object target, Set ids, Set blocked, x92 searchState, x92 displayState) {
        this.caseId = 3;
        this.stateA = target;
        this.stateB = ids;
        this.stateC = blocked;
        this.stateE = searchState;
        this.stateD = displayState;
    }

    /**
     * The int argument is not stored; only the list, counter, sizes, callback and policy are kept.
     */
    public ScopedAction(ArrayList positions, ly2 counter, List mainAxisSize, k71 hasActivePage, int unused, qr1 measurePolicy) {
        this.caseId = 4;
        this.stateA = positions;
        this.stateB = counter;
        this.stateC = mainAxisSize;
        this.stateD = hasActivePage;
        this.stateE = measurePolicy;
    }
}
