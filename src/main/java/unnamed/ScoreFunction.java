/*
 * Maps a bt0 scheme to a value chosen by kind. Some kinds return a bt0 palette field unchanged.
 * Others compute a Double, either through a20 helpers or from fixed constants, depending on the
 * scheme's e, c and d fields and on fc1.d of k.b. Kinds 29 and up, and negative kinds, fall to the
 * default and return field j.
 */
package unnamed;

import java.util.function.Function;

public final class ScoreFunction implements Function {
    public final byte kind;

    public ScoreFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        byte kind = this.kind;
        // Read only by kind 9, as the result when d is true.
        double fallback = 98.0;
        switch (kind) {
            case 0:
                return ((bt0) obj).k;
            case 1:
                return a20.G0(((bt0) obj).h);
            case 2:
                return ((bt0) obj).e == 1 ? a20.B0(6.0) : a20.B0(7.0);
            case 3:
                return ((bt0) obj).i;
            case 4:
                return ((bt0) obj).e == 1 ? a20.B0(6.0) : a20.B0(7.0);
            case 5:
                return ((bt0) obj).h;
            case 6:
                return ((bt0) obj).e == 1 ? a20.B0(6.0) : a20.B0(7.0);
            case 7:
                return ((bt0) obj).k;
            case 8: {
                bt0 scheme = (bt0) obj;
                // Example: e 1, d false, fc1.d(k.b) false and c 4 give 90.0; with c 3 instead the
                // result is 92.0; any e other than 1 gives 25.0 whatever the other fields hold.
                return scheme.e == 1
                        ? scheme.d ? Double.valueOf(12.0)
                        : fc1.d(scheme.k.b) ? Double.valueOf(94.0)
                        : scheme.c == 4 ? Double.valueOf(90.0) : Double.valueOf(92.0) : Double.valueOf(25.0);
            }
            case 9:
                return !((bt0) obj).d ? 4.0 : fallback;
            case 10:
                return ((bt0) obj).k;
            case 11: {
                bt0 scheme = (bt0) obj;
                // Same ladder as kind 8 without the e check: d true gives 18.0, then 99.0, then
                // 97.0 for c 4, otherwise 98.0.
                return scheme.d ? Double.valueOf(18.0)
                        : fc1.d(scheme.k.b) ? Double.valueOf(99.0)
                        : scheme.c == 4 ? Double.valueOf(97.0) : Double.valueOf(98.0);
            }
            case 12: {
                bt0 scheme = (bt0) obj;
                // Only a true d lets the variant pick a factor; c 5 with fc1.d(k.b) true gives
                // 2.7, and every unlisted case, including d false, gives 1.0.
                if (scheme.d) {
                    int variant = scheme.c;
                    if (variant == 2) {
                        return 2.5;
                    }
                    if (variant == 3) {
                        return 1.7;
                    }
                    if (variant == 5) {
                        return fc1.d(scheme.k.b) ? 2.7 : 1.75;
                    }
                    if (variant == 4) {
                        return 1.36;
                    }
                }
                return 1.0;
            }
            case 13:
                return ((bt0) obj).m;
            case 14: {
                bt0 scheme = (bt0) obj;
                int mode = scheme.e;
                gb4 palette = scheme.m;
                // Three outcomes: e 1 with d true gives I0(m, 0, 98), e 1 with d false gives
                // G0(m), and any other e gives I0(m, 0, 100).
                return mode == 1 ? Double.valueOf(scheme.d ? a20.I0(palette, 0.0, 98.0) : a20.G0(palette))
                        : Double.valueOf(a20.I0(palette, 0.0, 100.0));
            }
            case 15:
                return ((bt0) obj).e == 1 ? a20.B0(4.5) : a20.B0(7.0);
            case 16:
                return ((bt0) obj).m;
            case 17: {
                bt0 scheme = (bt0) obj;
                // Works like kind 12 but is gated on e being 1 rather than on d; for example e 1
                // with c 2 gives 1.9, and e 2 gives 1.0.
                if (scheme.e == 1) {
                    int variant = scheme.c;
                    if (variant == 2) {
                        return 1.9;
                    }
                    if (variant == 3) {
                        return 1.5;
                    }
                    if (variant == 5) {
                        return fc1.d(scheme.k.b) ? 1.95 : 1.45;
                    }
                    if (variant == 4) {
                        return 1.22;
                    }
                }
                return 1.0;
            }
            case 18:
                return ((bt0) obj).e == 1 ? a20.B0(4.5) : a20.B0(7.0);
            case 19:
                return ((bt0) obj).h;
            case 20: {
                bt0 scheme = (bt0) obj;
                int variant = scheme.c;
                Double tone;
                // c 2 returns 85.0 without reading palette h; c 3 passes h to H0 with 0, 90 and 1,
                // and other variants use G0.
                if (variant == 2) {
                    tone = 85.0;
                } else {
                    gb4 palette = scheme.h;
                    tone = variant == 3 ? Double.valueOf(a20.H0(palette, 0.0, 90.0, 1.0)) : Double.valueOf(a20.G0(palette));
                }
                return tone;
            }
            case 21: {
                bt0 scheme = (bt0) obj;
                // Ignores the scheme and always returns B0(4.5), as kinds 25 and 28 do.
                return a20.B0(4.5);
            }
            case 22:
                return ((bt0) obj).m;
            case 23:
                return a20.I0(((bt0) obj).m, 0.0, 100.0);
            case 24:
                return ((bt0) obj).j;
            case 25: {
                bt0 scheme = (bt0) obj;
                return a20.B0(4.5);
            }
            case 26:
                return ((bt0) obj).i;
            case 27: {
                bt0 scheme = (bt0) obj;
                return scheme.c == 2 ? Double.valueOf(85.0) : Double.valueOf(a20.H0(scheme.i, 0.0, 90.0, 1.0));
            }
            case 28: {
                bt0 scheme = (bt0) obj;
                return a20.B0(4.5);
            }
            default:
                return ((bt0) obj).j;
        }
    }
}
