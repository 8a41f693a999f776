/*
 * Holds static support code for a Compose-based Android UI: attribute id tables, prebuilt z40
 * lambda holders, l32 markdown element types, small list, comparison and error helpers, and
 * composable functions for subtasks, tags, priority, dialogs, scrims and buttons. Every composable
 * follows one sequence: fold each argument into a three-bit slot of a dirty mask, ask composer.R
 * or composer.B whether to run the body, and call composer.U otherwise. A slot gets 4 when the
 * composer check returns true and 2 when it returns false, and a slot the caller already filled in
 * changed is kept as given. Cached objects are read with composer.M, compared with the m60.a
 * sentinel and replaced through composer.l0 only when a relevant slot or identity check fires.
 * Each composable ends by storing, on the object from composer.t, a new object built from its
 * arguments and the original changed value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import studio.beldavan.vervetwodo.R;

/**
 * Only static members are declared, so everything is reached through the class name.
 */
public abstract class ComposeSupport {

    /**
     * Platform attribute ids for a vector root element, in a fixed order; any read of styled
     * attributes by position against this array gets index 0 for name, 1 for tint and so on, so
     * inserting or reordering entries shifts every later index.
     */
    public static final int[] VECTOR_DRAWABLE_ATTRS = new int[]{android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width,
            android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};

    /**
     * Attribute ids for a group element: name first, then pivot, scale, rotation and translation
     * pairs; positions matter in the same way as for VECTOR_DRAWABLE_ATTRS.
     */
    public static final int[] GROUP_ATTRS = new int[]{android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX,
            android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};

    /**
     * Attribute ids for a path element; fillType sits last at index 13, so a positional read of it
     * depends on all fourteen entries staying in place.
     */
    public static final int[] PATH_ATTRS = new int[]{android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor,
            android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};

    /**
     * The clip-path table holds just name and pathData, at indices 0 and 1.
     */
    public static final int[] CLIP_PATH_ATTRS = new int[]{android.R.attr.name, android.R.attr.pathData};

    /**
     * Each z40 field pairs a fixed int key, the flag false and a lambda object picked by a byte
     * case of x7, b50, g50, h50, i50 or j50; the field name spells out the same key, with NEG for
     * a negative one, so changing a key means renaming its field too.
     */
    public static final z40 LAMBDA_2094288676 = new z40(2094288676, false, new x7((byte) 22));

    static {
        new z40(-1342205566, false, new b50((byte) 8));
    }

    public static final z40 LAMBDA_NEG_1230986050 = new z40(-1230986050, false, new x7((byte) 19));

    public static final z40 LAMBDA_1921811868 = new z40(1921811868, false, new b50((byte) 7));

    public static final z40 LAMBDA_1667436307 = new z40(1667436307, false, new x7((byte) 20));

    public static final z40 LAMBDA_NEG_286467726 = new z40(-286467726, false, new x7((byte) 21));

    public static final z40 LAMBDA_1752436318 = new z40(1752436318, false, new b50((byte) 20));

    public static final z40 LAMBDA_242326187 = new z40(242326187, false, new b50((byte) 22));

    public static final z40 LAMBDA_NEG_899602067 = new z40(-899602067, false, new b50((byte) 24));

    public static final z40 LAMBDA_1604122825 = new z40(1604122825, false, new b50((byte) 25));

    public static final z40 LAMBDA_NEG_852522976 = new z40(-852522976, false, new b50((byte) 26));

    public static final z40 LAMBDA_278263649 = new z40(278263649, false, new b50((byte) 27));

    public static final z40 LAMBDA_1409050274 = new z40(1409050274, false, new b50((byte) 28));

    public static final z40 LAMBDA_NEG_1755130397 = new z40(-1755130397, false, new b50((byte) 29));

    public static final z40 LAMBDA_NEG_624343772 = new z40(-624343772, false, new g50((byte) 0));

    public static final z40 LAMBDA_506442853 = new z40(506442853, false, new g50((byte) 2));

    public static final z40 LAMBDA_572024191 = new z40(572024191, false, new g50((byte) 1));

    public static final z40 LAMBDA_1702810816 = new z40(1702810816, false, new g50((byte) 3));

    public static final z40 LAMBDA_NEG_1690655072 = new z40(-1690655072, false, new g50((byte) 4));

    public static final z40 LAMBDA_NEG_1981090537 = new z40(-1981090537, false, new g50((byte) 5));

    public static final z40 LAMBDA_NEG_1079294572 = new z40(-1079294572, false, new g50((byte) 6));

    public static final z40 LAMBDA_NEG_1794801381 = new z40(-1794801381, false, new g50((byte) 7));

    public static final z40 LAMBDA_1659920708 = new z40(1659920708, false, new g50((byte) 8));

    public static final z40 LAMBDA_NEG_1643949077 = new z40(-1643949077, false, new g50((byte) 9));

    public static final z40 LAMBDA_1027552049 = new z40(1027552049, false, new b50((byte) 1));

    public static final z40 LAMBDA_NEG_700682889 = new z40(-700682889, false, new b50((byte) 21));

    public static final z40 LAMBDA_NEG_1347673484 = new z40(-1347673484, false, new b50((byte) 23));

    public static final z40 LAMBDA_1746604578 = new z40(1746604578, false, new h50((byte) 3));

    public static final z40 LAMBDA_1062374273 = new z40(1062374273, false, new h50((byte) 4));

    public static final z40 LAMBDA_NEG_1884859123 = new z40(-1884859123, false, new j50((byte) 21));

    public static final z40 LAMBDA_NEG_99262380 = new z40(-99262380, false, new j50((byte) 22));

    public static final z40 LAMBDA_656481462 = new z40(656481462, false, new i50((byte) 23));

    public static final z40 LAMBDA_1871669055 = new z40(1871669055, false, new j50((byte) 23));

    public static final z40 LAMBDA_1034591144 = new z40(1034591144, false, new j50((byte) 24));

    public static final z40 LAMBDA_1770832342 = new z40(1770832342, false, new i50((byte) 24));

    public static final z40 LAMBDA_NEG_1900256036 = new z40(-1900256036, false, new j50((byte) 25));

    public static final z40 LAMBDA_NEG_857616811 = new z40(-857616811, false, new i50((byte) 25));

    public static final z40 LAMBDA_1387568461 = new z40(1387568461, false, new i50((byte) 26));

    public static final v70 MARKDOWN_TOKEN_SEED = new v70((byte) 12);

    public static final h8 MARKDOWN_TOKEN_FACTORY = new h8((byte) 4);

    /**
     * Each l32 element type is identified by the string it is given, which repeats the field name;
     * renaming a field without its string leaves the two out of step.
     */
    public static final l32 MARKDOWN_FILE = new l32("MARKDOWN_FILE");

    public static final l32 UNORDERED_LIST = new l32("UNORDERED_LIST");

    public static final l32 ORDERED_LIST = new l32("ORDERED_LIST");

    public static final l32 LIST_ITEM = new l32("LIST_ITEM");

    public static final l32 BLOCK_QUOTE = new l32("BLOCK_QUOTE");

    public static final l32 CODE_FENCE = new l32("CODE_FENCE");

    public static final l32 CODE_BLOCK = new l32("CODE_BLOCK");

    public static final l32 CODE_SPAN = new l32("CODE_SPAN");

    public static final l32 HTML_BLOCK = new l32("HTML_BLOCK");

    /**
     * Only PARAGRAPH and the four LINK_LABEL, LINK_DESTINATION, LINK_TITLE and LINK_TEXT types
     * pass true as a second argument; every other type uses the one-argument constructor.
     */
    public static final l32 PARAGRAPH = new l32("PARAGRAPH", true);

    public static final l32 EMPH = new l32("EMPH");

    public static final l32 STRONG = new l32("STRONG");

    public static final l32 LINK_DEFINITION = new l32("LINK_DEFINITION");

    public static final l32 LINK_LABEL = new l32("LINK_LABEL", true);

    public static final l32 LINK_DESTINATION = new l32("LINK_DESTINATION", true);

    public static final l32 LINK_TITLE = new l32("LINK_TITLE", true);

    public static final l32 LINK_TEXT = new l32("LINK_TEXT", true);

    public static final l32 INLINE_LINK = new l32("INLINE_LINK");

    public static final l32 FULL_REFERENCE_LINK = new l32("FULL_REFERENCE_LINK");

    public static final l32 SHORT_REFERENCE_LINK = new l32("SHORT_REFERENCE_LINK");

    public static final l32 IMAGE = new l32("IMAGE");

    public static final l32 AUTOLINK = new l32("AUTOLINK");

    /**
     * SETEXT_1 and SETEXT_2 cover the two underlined heading levels, while ATX_1 to ATX_6 cover
     * the six hash-prefixed heading levels, one constant per level.
     */
    public static final l32 SETEXT_1 = new l32("SETEXT_1");

    public static final l32 SETEXT_2 = new l32("SETEXT_2");

    public static final l32 ATX_1 = new l32("ATX_1");

    public static final l32 ATX_2 = new l32("ATX_2");

    public static final l32 ATX_3 = new l32("ATX_3");

    public static final l32 ATX_4 = new l32("ATX_4");

    public static final l32 ATX_5 = new l32("ATX_5");

    public static final l32 ATX_6 = new l32("ATX_6");

    public static final cb STATUS_1000 = new cb(1000);

    static {
        new cb(1007);
    }

    public static final cb STATUS_1008 = new cb(1008);
    public static final cb STATUS_1002 = new cb(1002);

    // Marker stored in the values array of a sparse array for removed entries.
    public static final Object DELETED = new Object();

    public static final ge3 SERIALIZERS_MODULE = new ge3((byte) 17);

    /**
     * Builds text field colors in which everything is fully transparent except the cursor. The
     * cursor color is field B of the color scheme in the a52 value read through c52.b, and each
     * transparentN is sf2.f with all four components 0, alpha included, in colorSpace a20.u.
     * Arguments to b are positional: four 0L values fill positions five to eight, null fills
     * position eleven and cursorColor is the thirteenth, so inserting or moving one argument
     * shifts every role after it.
     */
    public static final r84 transparentTextFieldColors(v91 composer) {
        du0 themeLocal = c52.b;
        long cursorColor = ((a52) composer.j(themeLocal)).a.B;
        u23 colorSpace = a20.u;
        long transparent1 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent2 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent3 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent4 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent5 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent6 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent7 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent8 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent9 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent10 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent11 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent12 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent13 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent14 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent15 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent16 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent17 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent18 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent19 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent20 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent21 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent22 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent23 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent24 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent25 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent26 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent27 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent28 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent29 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent30 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent31 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent32 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent33 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent34 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent35 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent36 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        long transparent37 = sf2.f(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
        // w12.p receives both the color scheme and the rb4 value read through sb4.a before b
        // applies the overrides.
        return w12.p(((a52) composer.j(themeLocal)).a, (rb4) composer.j(sb4.a))
                .b(transparent1, transparent2, transparent3, transparent4, 0L, 0L, 0L, 0L, transparent5, transparent6, null,
                        transparent7, cursorColor, transparent8, transparent9, transparent10, transparent11, transparent12,
                        transparent13, transparent14, transparent15, transparent16, transparent17, transparent18, transparent19,
                        transparent20, transparent21, transparent22, transparent23, transparent24, transparent25, transparent26,
                        transparent27, transparent28, transparent29, transparent30, transparent31, transparent32, transparent33,
                        transparent34, transparent35, transparent36, transparent37);
    }

    /**
     * Returns size minus one, so an empty list yields -1; code that indexes with the result must
     * check for that first.
     */
    public static int lastIndex(List list) {
        return list.size() - 1;
    }

    /**
     * Maps an int to one of the thirty yb4 styles in the theme's jk4 typography. The numbering
     * does not follow field order: 0, 1 and 2 give j, k and l; 3 to 8 give a to f; 9 to 11 give m
     * to o; 12 to 14 give g to i; 15 to 17 give y, z and A; 18 to 23 give p to u; 24 to 26 give B
     * to D; 27 to 29 give v to x. Any index outside 0..29, negative ones included, falls through
     * to j, the same style as 0; for example 30 returns typography.j.
     */
    public static final yb4 typographyForIndex(int index, v91 composer) {
        jk4 typography = ((a52) composer.j(c52.b)).b;
        if (index == 3) {
            return typography.a;
        }
        if (index == 4) {
            return typography.b;
        }
        if (index == 5) {
            return typography.c;
        }
        if (index == 6) {
            return typography.d;
        }
        if (index == 7) {
            return typography.e;
        }
        if (index == 8) {
            return typography.f;
        }
        if (index == 12) {
            return typography.g;
        }
        if (index == 13) {
            return typography.h;
        }
        if (index == 14) {
            return typography.i;
        }
        if (index == 0) {
            return typography.j;
        }
        if (index == 1) {
            return typography.k;
        }
        if (index == 2) {
            return typography.l;
        }
        if (index == 9) {
            return typography.m;
        }
        if (index == 10) {
            return typography.n;
        }
        if (index == 11) {
            return typography.o;
        }
        if (index == 18) {
            return typography.p;
        }
        if (index == 19) {
            return typography.q;
        }
        if (index == 20) {
            return typography.r;
        }
        if (index == 21) {
            return typography.s;
        }
        if (index == 22) {
            return typography.t;
        }
        if (index == 23) {
            return typography.u;
        }
        if (index == 27) {
            return typography.v;
        }
        if (index == 28) {
            return typography.w;
        }
        if (index == 29) {
            return typography.x;
        }
        if (index == 15) {
            return typography.y;
        }
        if (index == 16) {
            return typography.z;
        }
        if (index == 17) {
            return typography.A;
        }
        if (index == 24) {
            return typography.B;
        }
        if (index == 25) {
            return typography.C;
        }
        if (index == 26) {
            return typography.D;
        }
        return typography.j;
    }

    /**
     * Appends an oe1 built from block to modifier through d and returns the combined chain, with
     * modifier first in it.
     */
    public static b82 onDrawWithContent(b82 modifier, fa2 block) {
        return modifier.d(new oe1(block));
    }

    /**
     * Reads the int a of value. The lower bound holds for every int, so the test reduces to a <
     * -1: -2 or Integer.MIN_VALUE gives true, while -1, 0 and every positive value give false.
     */
    public static final boolean isUnresolved(vj value) {
        int index = value.a;
        return Integer.MIN_VALUE <= index && index < -1;
    }

    /**
     * Collections.singletonList gives an immutable one-element list; set, add and remove on it
     * throw UnsupportedOperationException.
     */
    public static List singletonListOf(Object element) {
        return Collections.singletonList(element);
    }

    /**
     * Non-empty input is wrapped by Arrays.asList, a fixed-size list backed by the varargs array,
     * so set writes through to that array and add throws. With no elements the shared ix0.h object
     * is returned instead of a new list.
     */
    public static List listOfAll(Object... elements) {
        if (elements.length > 0) {
            return Arrays.asList(elements);
        }
        return ix0.h;
    }

    /**
     * Always returns a new ArrayList the caller may grow: empty when there are no elements,
     * otherwise built from the array passed through ml with flag true.
     */
    public static ArrayList arrayListOf(Object... elements) {
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new ml(elements, true));
    }

    /**
     * Appends an oi2 built from callback to modifier through d; modifier stays first in the
     * returned chain.
     */
    public static final b82 applyEvents(b82 modifier, t81 callback) {
        return modifier.d(new oi2(callback));
    }

    /**
     * Picks the result by size: 0 returns the shared ix0.h object, 1 returns a new immutable
     * one-element list holding list.get(0), and 2 or more returns the argument itself. A large
     * input therefore stays linked to the result, so later changes to it show through, while a
     * one-element input is detached from it.
     */
    public static final List toSingletonOrEmpty(List list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                return list;
            }
            return singletonListOf(list.get(0));
        }
        return ix0.h;
    }

    /**
     * Checks a range that starts at 0 and ends at toIndex against size. A negative toIndex goes to
     * gl.q with a message naming fromIndex 0 and toIndex, and a toIndex above size goes to gl.i
     * with a message built by ca1.m from both values. toIndex equal to size passes, so for size 5
     * every toIndex from 0 to 5 passes, while 6 and -1 do not.
     */
    public static final void checkRangeIndices(int size, int toIndex) {
        if (toIndex >= 0) {
            if (toIndex <= size) {
                return;
            }
            gl.i(ca1.m(toIndex, size, "toIndex (", ") is greater than size (", ")."));
            return;
        }
        gl.q(ca1.n(toIndex, "fromIndex (0) is greater than toIndex (", ")."));
    }

    /**
     * Values of type f40 are replaced by e32.k applied to their field a; every other value, null
     * included, comes back as given, since instanceof is false for null.
     */
    public static final Object unwrapBox(Object value) {
        return value instanceof f40 ? e32.k(((f40) value).a) : value;
    }

    /**
     * Builds the readable repeat description for rule from string resources. The unit ordinal
     * picks days, weeks, months or years; an interval of 1 uses the single-word daily, weekly,
     * monthly or yearly string, and other intervals use the plural resource. Monthly and yearly
     * rules then wrap that text in a summary with the start date's day of month or its medium
     * localized date; daily and weekly rules return the base text.
     */
    public static final String formatRepeatText(RepeatRule rule, v91 composer) {
        int interval = rule.interval;
        RepeatUnit unit = rule.unit;
        int ordinal = unit.ordinal();
        int pluralRes;
        // Ordinals 0 to 3 are the only units handled; any other ordinal calls gl.l and returns
        // null before any b0 is opened.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        gl.l();
                        return null;
                    }
                    pluralRes = R.plurals.repeat_years;
                } else {
                    pluralRes = R.plurals.repeat_months;
                }
            } else {
                pluralRes = R.plurals.repeat_weeks;
            }
        } else {
            pluralRes = R.plurals.repeat_days;
        }
        String base;
        // For interval 3 with unit weeks, repeat_weeks is resolved with quantity 3 and the
        // argument array {3}; for interval 1 the plural resource goes unused and repeat_weekly is
        // looked up instead.
        if (interval == 1) {
            // Each branch opens b0 with its own key and closes it with q(false) before leaving, so
            // the calls stay balanced on every path through this method.
            composer.b0(-1393157280);
            int unitOrdinal = unit.ordinal();
            int stringRes;
            if (unitOrdinal != 0) {
                if (unitOrdinal != 1) {
                    if (unitOrdinal != 2) {
                        if (unitOrdinal != 3) {
                            gl.l();
                            return null;
                        }
                        stringRes = R.string.repeat_yearly;
                    } else {
                        stringRes = R.string.repeat_monthly;
                    }
                } else {
                    stringRes = R.string.repeat_weekly;
                }
            } else {
                stringRes = R.string.repeat_daily;
            }
            base = yb3.w(stringRes, composer);
            composer.q(false);
        } else {
            composer.b0(-1393148569);
            base = yb3.v(pluralRes, interval, new Object[]{interval}, composer);
            composer.q(false);
        }
        // startDate is parsed in ISO local date form for every unit, before the unit is checked,
        // so text that does not parse throws DateTimeParseException even for daily and weekly
        // rules that never use the date.
        LocalDate date = LocalDate.parse(rule.startDate);
        int unitOrdinal = unit.ordinal();
        // Ordinal 2 (months) falls through to the end and ordinal 3 (years) builds the yearly
        // summary; ordinals 0 and 1 return base inside an empty b0 and q pair.
        if (unitOrdinal != 2) {
            if (unitOrdinal != 3) {
                composer.b0(-1393134826);
                composer.q(false);
                return base;
            }
            composer.b0(-1393139562);
            Object[] args = new Object[2];
            args[0] = base;
            args[1] = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
            String summary = yb3.x(R.string.repeat_yearly_summary, args, composer);
            composer.q(false);
            return summary;
        }
        composer.b0(-1393143080);
        // For a monthly rule starting on the 15th, the second format argument is the int 15.
        String summary = yb3.x(R.string.repeat_monthly_summary, new Object[]{base, date.getDayOfMonth()}, composer);
        composer.q(false);
        return summary;
    }

    /**
     * Removes from the top of the trace every frame up to and including the last one whose class
     * name equals className. For frames [A, C, C, B] and className C the last match is index 2, so
     * the trace becomes [B]. With no match lastMatch goes from -1 to 0 and the full trace is kept;
     * if the final frame matches, the trace becomes empty.
     */
    public static void trimStackTrace(RuntimeException exception, String className) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastMatch = -1;
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastMatch = index;
            }
        }
        lastMatch++;
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastMatch, length));
    }

    /**
     * NaN leaves the paint alpha untouched. Other values are clamped to 0..1 and scaled to 0..255
     * with Math.round: 0.5 gives 127.5, which rounds to 128; 1.7 clamps to 255; -0.2 clamps to 0.
     */
    public static final void setAlphaClamped(TextPaint paint, float alpha) {
        if (!Float.isNaN(alpha)) {
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            paint.setAlpha(Math.round((alpha > 1.0F ? 1.0F : alpha) * 255.0F));
        }
    }

    /**
     * Always throws ArithmeticException, so code after a call to it never runs.
     */
    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    /**
     * Always throws, like throwCountOverflow, with its own message.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Always ends by throwing he3. A null serialName means no class discriminator was found and
     * gets the shorter message; otherwise the message names serialName three times and the base
     * class twice, both times through baseClass.c().
     */
    public static final void throwSerializerNotFound(fz baseClass, String serialName) {
        String scope = "in the polymorphic scope of '" + baseClass.c() + "'";
        String message;
        if (serialName == null) {
            message = "Class discriminator was missing and no default serializers were registered " + scope + ".";
        } else {
            StringBuilder builder = jk2.s("Serializer for subclass '", serialName, "' is not found ", scope,
                    ".\nCheck if class with serial name '");
            jk2.z(builder, serialName,
                    "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '",
                    serialName, "' has to be '@Serializable', and the base class '");
            message = builder.append(baseClass.c()).append("' has to be sealed and '@Serializable'.").toString();
        }
        throw new he3(message);
    }

    /**
     * Throws g40 with a message naming propertyName. Its trace is first cut by trimStackTrace, so
     * every frame up to the last ComposeSupport frame is dropped and the caller of this method is
     * left on top; g40 has to extend RuntimeException for that call to compile.
     */
    public static void throwLateinit(String propertyName) {
        String message = jk2.p("lateinit property ", propertyName, " has not been initialized");
        g40 error = new g40(message);
        trimStackTrace(error, ComposeSupport.class.getName());
        throw error;
    }

    /**
     * Connects onBack to the back event dispatchers the current composition provides. The owner
     * comes from composer.j(zz1.a) or, when that is null, from a02.a; with neither, gl.n reports
     * the message and the method returns. The owner's dispatchers, an m50 handler and three
     * objects built from it are cached, and the handler is passed to ok0.u, w80.k and ok0.k
     * together with those objects.
     */
    public static final void NavigationBackHandler(boolean enabled, i81 onBack, v91 composer, int changed, int defaults) {
        composer.d0(-361453782);
        // Bit 0 of defaults means enabled was not supplied: its slot is forced to 6 and enabled is
        // later replaced by true. Otherwise the slot is 4 or 2 from composer.g(enabled).
        int enabledDefault = defaults & 1;
        int dirty;
        if (enabledDefault != 0) {
            dirty = changed | 6;
        } else {
            dirty = (composer.g(enabled) ? 4 : 2) | changed;
        }
        int flags = dirty | (composer.h(onBack) ? 32 : 16);
        // The second argument is false only when bit 0 is clear, the enabled slot has its 2 bit
        // and the onBack slot reads 16; mask 0x13 tests bits 0, 1 and 4, and 18 is 2 plus 16. A
        // defaulted enabled slot of 6 also carries the 2 bit, so it counts the same as 2 here.
        if (composer.R(flags & 1, (flags & 0x13) != 18)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            Object owner = (yc2) composer.j(zz1.a);
            if (owner == null) {
                composer.b0(535274673);
                owner = a02.a(composer);
            } else {
                composer.b0(535271790);
            }
            composer.q(false);
            if (owner == null) {
                gl.n("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.");
                return;
            }
            // The zm dispatcher pair is rebuilt only when the owner changes or the slot is still
            // empty. Each side is null when the owner lacks that type: a yc2 owner supplies a(), a
            // di2 owner supplies b(), and an owner of both types supplies both.
            boolean ownerChanged = composer.f(owner);
            Object rememberedDispatchers = composer.M();
            pa4 empty = m60.a;
            if (ownerChanged || rememberedDispatchers == empty) {
                yc2 eventOwner = owner instanceof yc2 ? (yc2) owner : null;
                o83 eventDispatcher = eventOwner != null ? eventOwner.a() : null;
                di2 backOwner = owner instanceof di2 ? (di2) owner : null;
                ci2 backDispatcher = backOwner != null ? backOwner.b() : null;
                rememberedDispatchers = new zm(eventDispatcher, backDispatcher);
                composer.l0(rememberedDispatchers);
            }
            zm dispatchers = (zm) rememberedDispatchers;
            long compoundKey = composer.U;
            // The handler depends only on the dispatcher pair and the compound key composer.U, not
            // on onBack or enabled, so a new onBack never rebuilds it; each new handler gets a
            // fresh d4 case 16 in its field c.
            boolean handlerChanged = composer.f(dispatchers) | composer.e(compoundKey);
            Object rememberedHandler = composer.M();
            if (handlerChanged || rememberedHandler == empty) {
                an info = new an(compoundKey, owner);
                m50 newHandler = new m50(info);
                rememberedHandler = newHandler;
                newHandler.c = new d4((byte) 16);
                composer.l0(rememberedHandler);
            }
            m50 handler = (m50) rememberedHandler;
            composer.b0(-585307852);
            // The d2 callback is rebuilt when the handler changes or the onBack slot reads 32, the
            // value written when composer.h(onBack) returned true; this is the path by which a new
            // onBack reaches the existing handler through ok0.u.
            boolean callbackChanged = composer.h(handler) | (flags & 0x70) == 32;
            Object rememberedCallback = composer.M();
            if (callbackChanged || rememberedCallback == empty) {
                rememberedCallback = new d2(handler, onBack, (byte) 4);
                composer.l0(rememberedCallback);
            }
            ok0.u((i81) rememberedCallback, composer);
            // enabled, boxed, and the handler go to w80.k with a bn object, which is rebuilt when
            // the handler changes or the enabled slot reads 4; enabledFlags passes that slot on
            // unchanged.
            Boolean enabledKey = enabled;
            boolean handlerKeyChanged = composer.h(handler);
            int enabledFlags = flags & 0xe;
            boolean enabledChanged = handlerKeyChanged | enabledFlags == 4;
            Object rememberedEnabled = composer.M();
            if (enabledChanged || rememberedEnabled == empty) {
                rememberedEnabled = new bn(handler, enabled, (byte) 0);
                composer.l0(rememberedEnabled);
            }
            w80.k(enabledKey, handler, null, (t81) rememberedEnabled, composer, enabledFlags);
            // The h object built from the dispatcher pair and the handler goes to ok0.k with both,
            // and is rebuilt whenever either identity check fires.
            boolean disposeChanged = composer.h(dispatchers) | composer.h(handler);
            Object rememberedDispose = composer.M();
            if (disposeChanged || rememberedDispose == empty) {
                rememberedDispose = new h(dispatchers, handler, (byte) 8);
                composer.l0(rememberedDispose);
            }
            ok0.k(dispatchers, handler, (t81) rememberedDispose, composer);
            composer.q(false);
        } else {
            composer.U();
        }
        // The stored object receives the current enabled and onBack together with the original
        // changed and defaults values.
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new cn_2(enabled, onBack, changed, defaults);
        }
    }

    /**
     * Wraps color in an lp3 and pairs it with width in a new vq.
     */
    public static final vq borderStroke(float width, long color) {
        return new vq(width, new lp3(color));
    }

    /**
     * Picks a channel class from capacity and overflow policy. Bit 0 of defaults forces capacity 0
     * and bit 1 forces SUSPEND, both before any capacity case is checked.
     */
    public static kt createChannel(int capacity, int defaults, ct onBufferOverflow) {
        if ((defaults & 1) != 0) {
            capacity = 0;
        }
        int overflowDefault = defaults & 2;
        ct suspend = ct.SUSPEND;
        if (overflowDefault != 0) {
            onBufferOverflow = suspend;
        }
        // -2 buffered, -1 conflated, 0 rendezvous, Integer.MAX_VALUE unlimited
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        // Any capacity outside the four special values lands here, negatives below
                        // -2 included: SUSPEND gives kt(capacity), and any other policy p gives
                        // x70(capacity, p), so capacity 8 with p yields x70(8, p).
                        if (onBufferOverflow == suspend) {
                            return new kt(capacity);
                        }
                        return new x70(capacity, onBufferOverflow);
                    }
                    // For Integer.MAX_VALUE the policy argument is ignored and
                    // kt(Integer.MAX_VALUE) is returned.
                    return new kt(Integer.MAX_VALUE);
                }
                // A rendezvous request with SUSPEND stays kt(0); with any other policy it becomes
                // a one-slot x70 carrying that policy.
                if (onBufferOverflow == suspend) {
                    return new kt(0);
                }
                return new x70(1, onBufferOverflow);
            }
            // CONFLATED maps to x70(1, DROP_OLDEST) when the policy is SUSPEND; any other policy
            // is reported through gl.q and null is returned.
            if (onBufferOverflow == suspend) {
                ct dropOldest = ct.DROP_OLDEST;
                return new x70(1, dropOldest);
            }
            gl.q("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        // BUFFERED with SUSPEND takes its size from xw.b; with any other policy it becomes a
        // one-slot x70, the same as rendezvous.
        if (onBufferOverflow == suspend) {
            int defaultCapacity = xw.b;
            return new kt(defaultCapacity);
        }
        return new x70(1, onBufferOverflow);
    }

    /**
     * Shows content through an mo0 wrapper and keeps that wrapper in step with the arguments. The
     * wrapper is built once per view, density and properties.f value, with the parent composition
     * and a z40 that reads content through the holder from ib3.t, so a new content lambda does not
     * rebuild it. Dismiss callback, properties, layout direction and density reach the existing
     * wrapper through a g9 object passed to ok0.u, while an f9 object goes to ok0.j with the
     * wrapper.
     */
    public static final void Dialog(i81 onDismissRequest, ko0 properties, z40 content, v91 composer, int changed) {
        composer.d0(826668973);
        int dirty;
        // A slot the caller already filled in changed is kept; only empty slots are computed here:
        // 4 or 2 for onDismissRequest, 32 or 16 for properties, and 256 or 128 for content.
        if ((changed & 6) == 0) {
            dirty = (composer.h(onDismissRequest) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(properties) ? 32 : 16;
        }
        int flags = (changed & 0x180) == 0 ? dirty | (composer.h(content) ? 256 : 128) : dirty;
        // Mask 0x93 reads bit 0 and the 2 bit of each of the three slots; 146 is 2 plus 16 plus
        // 128, the values written when every composer check returned false.
        if (composer.R(flags & 1, (flags & 0x93) != 146)) {
            View view = (View) composer.j(q8.f);
            ln0 density = (ln0) composer.j(h70.i);
            vp1 layoutDirection = (vp1) composer.j(h70.o);
            t91 parentComposition = sf2.X(composer);
            gb2 currentContent = ib3.t(content, composer);
            // aa0.T gets an empty inputs array and a d4 case 3 factory that is cached only on the
            // first pass; its result is cast to the UUID handed to the wrapper.
            Object[] inputs = new Object[0];
            Object rememberedIdFactory = composer.M();
            pa4 empty = m60.a;
            if (rememberedIdFactory == empty) {
                rememberedIdFactory = new d4((byte) 3);
                composer.l0(rememberedIdFactory);
            }
            UUID dialogId = (UUID) aa0.T(inputs, (i81) rememberedIdFactory, composer, 48);
            byte policy = properties.f;
            boolean hostChanged = composer.f(view) | composer.f(density);
            // Only the properties.f byte, the view and the density decide whether the wrapper is
            // rebuilt; a new onDismissRequest, layout direction or properties object with the same
            // f byte keeps the existing mo0 and reaches it through g9 below.
            boolean wrapperChanged = composer.d(policy) | hostChanged | composer.f(null);
            Object rememberedWrapper = composer.M();
            if (wrapperChanged || rememberedWrapper == empty) {
                mo0 newWrapper = new mo0(onDismissRequest, properties, view, layoutDirection, density, dialogId);
                e9 contentWrapper = new e9(currentContent, (byte) 0);
                z40 wrappedContent = new z40(-1338939603, true, contentWrapper);
                jo0 dialogLayout = newWrapper.o;
                // The parent composition is set on the layout before its r value and v flag are
                // set and e() is called.
                dialogLayout.setParentCompositionContext(parentComposition);
                dialogLayout.r.setValue(wrappedContent);
                dialogLayout.v = true;
                dialogLayout.e();
                composer.l0(newWrapper);
                rememberedWrapper = newWrapper;
            }
            mo0 wrapper = (mo0) rememberedWrapper;
            boolean showChanged = composer.h(wrapper);
            Object rememberedShow = composer.M();
            if (showChanged || rememberedShow == empty) {
                rememberedShow = new f9(wrapper, (byte) 0);
                composer.l0(rememberedShow);
            }
            ok0.j(wrapper, (t81) rememberedShow, composer);
            // g9 is rebuilt when the wrapper changes, the onDismissRequest slot reads 4, the
            // properties slot reads 32, or the layout direction ordinal or density check fires.
            boolean updateChanged = composer.h(wrapper) | (flags & 0xe) == 4 | (flags & 0x70) == 32
                    | composer.d(layoutDirection.ordinal()) | composer.f(density);
            Object rememberedUpdate = composer.M();
            if (updateChanged || rememberedUpdate == empty) {
                g9 update = new g9(wrapper, onDismissRequest, properties, layoutDirection, density, (byte) 0);
                composer.l0(update);
                rememberedUpdate = update;
            }
            ok0.u((i81) rememberedUpdate, composer);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new h9(onDismissRequest, properties, content, changed, (byte) 0);
        }
    }

    /**
     * Emits one layout node with the fixed measure policy k9.b, the given modifier and the content
     * lambda, which receives only its own change slot.
     */
    public static final void BasicLayout(b82 modifier, x81 content, v91 composer, int changed) {
        composer.d0(1090521195);
        int flags = (composer.f(modifier) ? 4 : 2) | changed | (composer.h(content) ? 32 : 16);
        if (composer.R(flags & 1, (flags & 0x13) != 18)) {
            Object rememberedPolicy = composer.M();
            // k9.b is stored only on the first pass; later passes read the cached reference back.
            if (rememberedPolicy == m60.a) {
                rememberedPolicy = k9.b;
                composer.l0(rememberedPolicy);
            }
            k52 measurePolicy = (k52) rememberedPolicy;
            int compositeKeyHash = Long.hashCode(composer.U);
            up2 localMap = composer.l();
            b82 materialized = xj4.z(composer, modifier);
            // Only the content slot survives this arithmetic: the right shift moves it to bits 1
            // to 3, the left shift by 6 moves it to bits 7 to 9, and 0x380 drops the rest. A
            // content slot of 32 gives 4, then 256, so contentFlags is 262, and shifting back by 6
            // and masking with 0xe hands 4 to jk2.u.
            int contentFlags = (flags << 3 & 0x70 | (flags >> 3 & 0xe | 0x180)) << 6 & 0x380 | 6;
            composer.f0();
            if (composer.T) {
                composer.k(oq1.X);
            } else {
                composer.o0();
            }
            // The setters run in the same order as for every other layout emitted in this file:
            // policy, locals, key hash, then c83.N, then the materialized modifier.
            c83.S(l5.I, composer, measurePolicy);
            c83.S(l5.H, composer, localMap);
            Integer keyHash = compositeKeyHash;
            c83.S(l5.J, composer, keyHash);
            c83.N(composer);
            c83.S(l5.G, composer, materialized);
            jk2.u(contentFlags >> 6 & 0xe, content, composer, true);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new i9(modifier, content, changed, (byte) 0);
        }
    }

    /**
     * Draws one row for a subtask: a checkbox 48 wide, a text field that takes the remaining width
     * and a remove button 48 wide, all sharing enabled. The index only feeds the accessibility
     * labels, which count from 1.
     */
    public static final void SubtaskRow(SubtaskState subtask, int index, boolean enabled, t81 onTextChange, t81 onCheckedChange,
            i81 onNext, i81 onRemove, v91 composer, int changed) {
        composer.d0(-657785052);
        int dirty;
        // Bit 3 of changed chooses composer.h over composer.f for the subtask slot; either way the
        // slot becomes 4 or 2 unless the caller already filled it.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.f(subtask) : composer.h(subtask)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onTextChange) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(onCheckedChange) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(onNext) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(onRemove) ? 1048576 : 524288;
        }
        // Mask 0x92493 reads bit 0 and the 2 bit of all seven slots; 599186 equals 0x92492, the
        // pattern left when every slot reads its false value.
        if (composer.R(dirty & 1, (0x92493 & dirty) != 599186)) {
            Object[] checkArgs = new Object[1];
            Object[] labelArgs = new Object[1];
            // Index 0 yields 1, so the first row's labels name subtask 1.
            int number = index + 1;
            labelArgs[0] = number;
            String label = yb3.x(R.string.task_subtask_label, labelArgs, composer);
            checkArgs[0] = number;
            String checkLabel = yb3.x(R.string.task_subtask_check, checkArgs, composer);
            i11 fillWidth = tl3.a;
            zp centerVertically = l5.s;
            w43 rowPolicy = v43.a(jy4.a, centerVertically, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.U);
            up2 localMap = composer.l();
            b82 materialized = xj4.z(composer, fillWidth);
            composer.f0();
            if (composer.T) {
                composer.k(oq1.X);
            } else {
                composer.o0();
            }
            c83.S(l5.I, composer, rowPolicy);
            c83.S(l5.H, composer, localMap);
            Integer keyHash = compositeKeyHash;
            c83.S(l5.J, composer, keyHash);
            c83.N(composer);
            c83.S(l5.G, composer, materialized);
            boolean done = subtask.done;
            y72 base = y72.h;
            b82 checkboxSize = tl3.k(base, 48.0F);
            boolean checkLabelChanged = composer.f(checkLabel);
            Object rememberedCheck = composer.M();
            pa4 empty = m60.a;
            if (checkLabelChanged || rememberedCheck == empty) {
                rememberedCheck = new d5(checkLabel, (byte) 21);
                composer.l0(rememberedCheck);
            }
            b82 checkboxModifier = bd3.b(checkboxSize, false, (t81) rememberedCheck);
            // enabledFlags moves the enabled slot from bits 7 to 9 to bits 10 to 12, the fourth
            // slot hy2.g expects; dirty >> 9 & 0x70 likewise moves onCheckedChange from bits 13 to
            // 15 to the second slot.
            int enabledFlags = dirty << 3 & 0x1c00;
            hy2.g(done, onCheckedChange, checkboxModifier, enabled, null, null, composer, dirty >> 9 & 0x70 | enabledFlags, 48);
            String text = subtask.text;
            du0 themeLocal = c52.b;
            yb4 bodyStyle = ((a52) composer.j(themeLocal)).b.j;
            boolean isDone = subtask.done;
            // A done subtask gets decoration n84.d and scheme color s; an open one gets n84.b and
            // scheme color q. Both go into a copy of body style j made by yb4.a.
            n84 decoration = isDone ? n84.d : n84.b;
            long textColor;
            if (isDone) {
                composer.b0(1250718160);
                textColor = ((a52) composer.j(themeLocal)).a.s;
            } else {
                composer.b0(1250719689);
                textColor = ((a52) composer.j(themeLocal)).a.q;
            }
            composer.q(false);
            yb4 textStyle = yb4.a(bodyStyle, textColor, 0L, null, null, 0L, 0L, decoration, 0L, null, 16773118);
            r84 colors = transparentTextFieldColors(composer);
            qo1 keyboardOptions = new qo1(6, 119);
            int nextFlags = 0x70000 & dirty;
            // nextChanged is 1 only when the onNext slot reads 131072, which is 4 shifted left by
            // 15; hg is then rebuilt around the current onNext, and the cached one is kept
            // otherwise.
            int nextChanged = nextFlags == 131072 ? 1 : 0;
            Object rememberedNext = composer.M();
            if (nextChanged != 0 || rememberedNext == empty) {
                rememberedNext = new hg(onNext, (byte) 4);
                composer.l0(rememberedNext);
            }
            t81 onNextAction = (t81) rememberedNext;
            oo1 keyboardActions = new oo1(null, onNextAction, 59);
            js1 weight = new js1(1.0F, true);
            boolean labelChanged = composer.f(label);
            Object rememberedLabel = composer.M();
            if (labelChanged || rememberedLabel == empty) {
                rememberedLabel = new d5(label, (byte) 22);
                composer.l0(rememberedLabel);
            }
            b82 fieldModifier = bd3.b(weight, false, (t81) rememberedLabel);
            // The lb key handler uses the same onNext slot test as hg, so both always hold the
            // same onNext instance.
            int keyChanged = nextFlags == 131072 ? 1 : 0;
            Object rememberedKey = composer.M();
            if (keyChanged != 0 || rememberedKey == empty) {
                rememberedKey = new lb(onNext, (byte) 5);
                composer.l0(rememberedKey);
            }
            // dirty >> 6 & 0x70 moves onTextChange from bits 10 to 12 into the second slot of
            // hf3.j, and enabledFlags again fills the fourth slot for enabled.
            hf3.j(text, onTextChange, f05.E(fieldModifier, (t81) rememberedKey), enabled, textStyle, null,
                    d52.M(-1762344155, new qw(label, (byte) 6), composer), null, false, null, keyboardOptions, keyboardActions,
                    0, 0, null, colors, composer, dirty >> 6 & 0x70 | 0xc00000 | enabledFlags, 196608, 4095824);
            // dirty >> 18 & 0xe moves onRemove from bits 19 to 21 into slot 0, and dirty & 0x380
            // keeps enabled in slot 2, the third parameter of sf2.j.
            sf2.j(onRemove, tl3.k(base, 48.0F), enabled, null, null, d52.M(1447827170, new ok(index, (byte) 3), composer),
                    composer, dirty >> 18 & 0xe | 0x180030 | dirty & 0x380, 56);
            composer.q(true);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new SubtaskRowUpdate(subtask, index, enabled, onTextChange, onCheckedChange, onNext, onRemove, changed);
        }
    }

    /**
     * Shows a query field for tags, the chips that match the query, and a create button whenever
     * vr3.m0(query) is false. Filtering and color pairing are redone on every pass that runs the
     * body.
     */
    public static final void TagEditor(List allTags, List selectedTags, Map tagColors, String query, t81 onQueryChange,
            t81 onToggleTag, i81 onCreateTag, boolean enabled, v91 composer, int changed) {
        composer.d0(740161589);
        int dirty = changed | (composer.f(allTags) ? 4 : 2) | (composer.f(selectedTags) ? 32 : 16)
                | (composer.f(tagColors) ? 256 : 128) | (composer.f(query) ? 2048 : 1024)
                | (composer.h(onQueryChange) ? 16384 : 8192) | (composer.h(onToggleTag) ? 131072 : 65536)
                | (composer.h(onCreateTag) ? 1048576 : 524288) | (composer.g(enabled) ? 8388608 : 4194304);
        if (composer.R(dirty & 1, (0x492493 & dirty) != 4793490)) {
            // allTags and selectedTags are joined by y00.o0 and then passed through E0 and B0;
            // matching keeps the order of that result.
            List tags = y00.B0(y00.E0(y00.o0(allTags, selectedTags)));
            ArrayList matching = new ArrayList<>();
            Iterator iterator = tags.iterator();
            while (iterator.hasNext()) {
                Object tag = iterator.next();
                // A tag is kept when vr3.f0 accepts it against vr3.z0(query) with flag true; the
                // query text is recomputed for each tag.
                if (vr3.f0((String) tag, vr3.z0(query).toString(), true)) {
                    matching.add(tag);
                }
            }
            // Colors are paired with the full combined tag list, not just the matches, by
            // OrganizerHelpers.associateWith.
            LinkedHashMap colors = OrganizerHelpers.associateWith(tags, tagColors);
            b82 optionsModifier = sf2.a0(y72.h, "editor-tags-options");
            d30 columnPolicy = b30.a(new kl(8.0F, new gl((byte) 1)), l5.u, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.U);
            up2 localMap = composer.l();
            b82 materialized = xj4.z(composer, optionsModifier);
            composer.f0();
            if (composer.T) {
                composer.k(oq1.X);
            } else {
                composer.o0();
            }
            c83.S(l5.I, composer, columnPolicy);
            c83.S(l5.H, composer, localMap);
            Integer keyHash = compositeKeyHash;
            c83.S(l5.J, composer, keyHash);
            c83.N(composer);
            c83.S(l5.G, composer, materialized);
            qo1 keyboardOptions = new qo1(7, 119);
            // The py0 done action is rebuilt when the query slot reads 2048 or the onCreateTag
            // slot reads 1048576, so the cached py0 holds the query and onCreateTag from the last
            // time either check fired.
            int createChanged = ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((0x380000 & dirty) == 1048576 ? 1 : 0);
            Object rememberedCreate = composer.M();
            if (createChanged != 0 || rememberedCreate == m60.a) {
                rememberedCreate = new py0(query, onCreateTag, (byte) 0);
                composer.l0(rememberedCreate);
            }
            t81 onDone = (t81) rememberedCreate;
            oo1 keyboardActions = new oo1(onDone, null, 62);
            i11 fillWidth = tl3.a;
            z40 leadingIcon = o8.j;
            z40 trailingIcon = d52.M(1933450722, new TagQueryTrailing(query, onQueryChange), composer);
            // shifted moves query from bits 10 to 12 into slot 0 and onQueryChange from bits 13 to
            // 15 into slot 1 of sb0.o, and dirty >> 12 & 0x1c00 moves enabled from bits 22 to 24
            // into slot 3.
            int shifted = dirty >> 9;
            sb0.o(query, onQueryChange, fillWidth, enabled, false, null, leadingIcon, null, trailingIcon, null, null, false, null,
                    keyboardOptions, keyboardActions, false, 5, 0, null, null, composer,
                    shifted & 0xe | 0x30180180 | shifted & 0x70 | dirty >> 12 & 0x1c00, 100859904, 8027568);
            // selectedMatching keeps selectedTags order and drops any selected tag not in
            // matching, so a selected tag hidden by the query is not passed to TagChips as
            // selected.
            ArrayList selectedMatching = new ArrayList<>();
            Iterator selectedIterator = selectedTags.iterator();
            while (selectedIterator.hasNext()) {
                Object tag = selectedIterator.next();
                if (matching.contains((String) tag)) {
                    selectedMatching.add(tag);
                }
            }
            // dirty >> 6 & 0x1c00 moves onToggleTag into the fourth slot, shifted & 0xe000 moves
            // enabled into the fifth, and 32 in defaults leaves mode to its default.
            TagChips(matching, selectedMatching, colors, onToggleTag, enabled, null, composer, dirty >> 6 & 0x1c00 | shifted & 0xe000, 32);
            // When vr3.m0(query) is true the create button is not emitted, and an empty b0 and q
            // pair keeps this branch balanced.
            if (!vr3.m0(query)) {
                composer.b0(-396211056);
                zk1.v(onCreateTag, null, enabled, null, null, null, d52.M(615848579, new jj0(query, (byte) 3), composer), composer,
                        dirty >> 18 & 0xe | 0x30000000 | dirty >> 15 & 0x380, 506);
                composer.q(false);
            } else {
                composer.b0(602486967);
                composer.q(false);
            }
            composer.q(true);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new TagEditorUpdate(allTags, selectedTags, tagColors, query, onQueryChange, onToggleTag, onCreateTag, enabled,
                    changed);
        }
    }

    /**
     * Emits a button node through six setters: image, content color, background color, shape,
     * modifier and enabled. When enabled is true, an n3 click modifier built from onClick is
     * appended; when false, no click handling is added at all. A non-null contentDescription
     * reaches the node only as a semantics modifier, since no setter carries it.
     */
    public static final void IconButtonElement(pb imageProvider, String contentDescription, v10 contentColor, v10 backgroundColor,
            kf1 shape, iq3 onClick, nb1 modifier, boolean enabled, v91 composer, int changed) {
        nb1 effectiveModifier = modifier;
        composer.d0(495620758);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(imageProvider) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(contentDescription) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(contentColor) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(backgroundColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.d(shape.ordinal()) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(onClick) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.f(modifier) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.g(enabled) ? 8388608 : 4194304;
        }
        // This skips only when every slot under mask 0x492493 reads its false pattern 0x492492 and
        // composer.B() also returns true; in every other case the node is emitted.
        if ((0x492493 & dirty) == 4793490 && composer.B()) {
            composer.U();
        } else {
            if (enabled) {
                // Platform ripples are used from API 31 on.
                int rippleRes = Build.VERSION.SDK_INT >= 31 ? 0 : R.drawable.glance_component_m3_button_ripple;
                // effectiveModifier is a local copy, so the scope object later receives modifier
                // as passed, without the n3 click modifier.
                effectiveModifier = modifier.d(new n3(onClick, rippleRes));
            }
            pa4 empty = m60.a;
            if (contentDescription != null) {
                composer.b0(-1058927188);
                int descriptionChanged = (dirty & 0x70) == 32 ? 1 : 0;
                Object rememberedSemantics = composer.M();
                if (descriptionChanged != 0 || rememberedSemantics == empty) {
                    rememberedSemantics = new d5(contentDescription, (byte) 5);
                    composer.l0(rememberedSemantics);
                }
                effectiveModifier = c83.R(effectiveModifier, (t81) rememberedSemantics);
                composer.q(false);
            } else {
                composer.b0(-1058827833);
                composer.q(false);
            }
            // mu.o is cached on the first pass and wrapped in lu as the node factory whenever
            // composer.T is true.
            Object rememberedFactory = composer.M();
            if (rememberedFactory == empty) {
                rememberedFactory = mu.o;
                composer.l0(rememberedFactory);
            }
            i81 factory = (i81) rememberedFactory;
            composer.c0(-1115894518);
            composer.c0(1886828752);
            // composer.a must be a tk; otherwise sf2.J runs and null is thrown, so nothing is
            // emitted for any other target.
            if (!(composer.a instanceof tk)) {
                sf2.J();
                throw null;
            }
            composer.Z();
            if (composer.T) {
                composer.k(new lu(factory, (byte) 0));
            } else {
                composer.o0();
            }
            // The x7 setter cases 5 to 10 apply in argument order: image, content color,
            // background color, shape, effective modifier, then enabled.
            c83.S(new x7((byte) 5), composer, imageProvider);
            c83.S(new x7((byte) 6), composer, contentColor);
            c83.S(new x7((byte) 7), composer, backgroundColor);
            c83.S(new x7((byte) 8), composer, shape);
            c83.S(new x7((byte) 9), composer, effectiveModifier);
            Boolean enabledValue = enabled;
            c83.S(new x7((byte) 10), composer, enabledValue);
            composer.q(true);
            composer.q(false);
            composer.q(false);
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new gu(imageProvider, contentDescription, contentColor, backgroundColor, shape, onClick, modifier, enabled, changed);
        }
    }

    /**
     * Shows a priority title, the current priority with its label, a slider over the range -2 to
     * 2, and one option button per PriorityValue entry, all sharing enabled.
     */
    public static final void PrioritySelector(PriorityValue priority, t81 onPriorityChange, boolean enabled, v91 composer, int changed) {
        composer.d0(1529207605);
        // The onPriorityChange slot at bits 4 to 6 is not computed here, so mask 0x93 can see the
        // 16 needed to skip only when the caller already set it in changed.
        int dirty = changed | (composer.d(priority.ordinal()) ? 4 : 2) | (composer.g(enabled) ? 256 : 128);
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            String title = yb3.w(R.string.label_priority, composer);
            // priority.value is cast to int for the first format argument; the cast drops any
            // fraction toward zero, so -1.5 would show as -1.
            String valueText = yb3.x(R.string.priority_value,
                    new Object[]{(int) priority.value, yb3.w(priority.labelRes, composer)}, composer);
            d30 columnPolicy = b30.a(jy4.c, l5.u, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.U);
            up2 localMap = composer.l();
            y72 base = y72.h;
            b82 materialized = xj4.z(composer, base);
            composer.f0();
            boolean inserting = composer.T;
            ue1 nodeFactory = oq1.X;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            k50 setPolicy = l5.I;
            c83.S(setPolicy, composer, columnPolicy);
            k50 setLocals = l5.H;
            c83.S(setLocals, composer, localMap);
            Integer keyHash = compositeKeyHash;
            k50 setKeyHash = l5.J;
            c83.S(setKeyHash, composer, keyHash);
            c83.N(composer);
            k50 setModifier = l5.G;
            c83.S(setModifier, composer, materialized);
            du0 themeLocal = c52.b;
            cb4.b(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((a52) composer.j(themeLocal)).b.h, composer, 0, 0,
                    131070);
            zp centerVertically = l5.s;
            w43 rowPolicy = v43.a(new kl(8.0F, new gl((byte) 1)), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.U);
            up2 rowLocalMap = composer.l();
            b82 rowMaterialized = xj4.z(composer, base);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            c83.S(setPolicy, composer, rowPolicy);
            c83.S(setLocals, composer, rowLocalMap);
            jk2.v(rowKeyHash, composer, setKeyHash, composer);
            c83.S(setModifier, composer, rowMaterialized);
            int priorityFlags = dirty & 0xe;
            // priorityFlags passes the priority slot unchanged into the first slot of w80.o, and
            // 0xc00 fills its fourth slot.
            w80.o(priority, null, 0L, null, composer, priorityFlags | 0xc00, 6);
            cb4.b(valueText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((a52) composer.j(themeLocal)).b.j, composer, 0, 0,
                    131070);
            composer.q(true);
            float currentValue = priority.value;
            c00 range = new c00(-2.0F, 2.0F);
            i11 fillWidth = tl3.a;
            boolean textChanged = composer.f(title) | composer.f(valueText);
            Object rememberedSemantics = composer.M();
            pa4 empty = m60.a;
            // The mw slider semantics are rebuilt when either the title or the value text changes,
            // since both appear in it.
            if (textChanged || rememberedSemantics == empty) {
                rememberedSemantics = new mw(title, valueText, (byte) 6);
                composer.l0(rememberedSemantics);
            }
            b82 sliderModifier = bd3.b(fillWidth, false, (t81) rememberedSemantics);
            boolean changeChanged = composer.h(onPriorityChange);
            Object rememberedChange = composer.M();
            if (changeChanged || rememberedChange == empty) {
                rememberedChange = new wx0(onPriorityChange, (byte) 11);
                composer.l0(rememberedChange);
            }
            // dirty << 3 & 0x1c00 moves enabled from bits 7 to 9 into the fourth slot of bn3.a,
            // and 0x30000 fills the slot used for the range.
            bn3.a(currentValue, (t81) rememberedChange, sliderModifier, enabled, range, 3, null, null, null, composer,
                    dirty << 3 & 0x1c00 | 0x30000, 448);
            w43 optionsPolicy = v43.a(jy4.g, l5.r, composer, 6);
            int optionsKeyHash = Long.hashCode(composer.U);
            up2 optionsLocalMap = composer.l();
            b82 optionsMaterialized = xj4.z(composer, fillWidth);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            c83.S(setPolicy, composer, optionsPolicy);
            c83.S(setLocals, composer, optionsLocalMap);
            jk2.v(optionsKeyHash, composer, setKeyHash, composer);
            c83.S(setModifier, composer, optionsMaterialized);
            composer.b0(-1926996891);
            ny0 entries = PriorityValue.ENTRIES;
            b0 iterator = new b0(entries, (byte) 0);
            while (iterator.hasNext()) {
                PriorityValue option = (PriorityValue) iterator.next();
                // Each option's uk3 semantics compare that option with priority and are rebuilt
                // when the option ordinal check fires or the priority slot reads 4.
                boolean selectedChanged = composer.d(option.ordinal()) | priorityFlags == 4;
                Object rememberedSelected = composer.M();
                if (selectedChanged || rememberedSelected == empty) {
                    rememberedSelected = new uk3(option, priority, (byte) 6);
                    composer.l0(rememberedSelected);
                }
                b82 optionModifier = bd3.b(base, false, (t81) rememberedSelected);
                boolean optionChanged = composer.d(option.ordinal());
                Object rememberedClick = composer.M();
                if (optionChanged || rememberedClick == empty) {
                    rememberedClick = new vu2(onPriorityChange, option, (byte) 18);
                    composer.l0(rememberedClick);
                }
                sf2.j((i81) rememberedClick, optionModifier, enabled, null, null, d52.M(-90261793, new o53(option, (byte) 9), composer),
                        composer, dirty & 0x380 | 0x180000, 56);
            }
            composer.q(false);
            composer.q(true);
            composer.q(true);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new a44(priority, onPriorityChange, enabled, changed, (byte) 0);
        }
    }

    /**
     * Draws a full-size layer in color through a tw object built from color and alpha and handed
     * to jy4.b; a color of 16L draws nothing. When onDismissRequest is non-null, the layer also
     * gets pointer input and semantics tied to that callback and contentDescription.
     */
    public static final void Scrim(String contentDescription, b82 modifier, i81 onDismissRequest, i81 alpha, long color, v91 composer,
            int changed) {
        composer.d0(-2078815310);
        // The modifier slot is forced to 0x30, and the other four slots come from composer checks
        // as 4 or 2, shifted into place.
        int dirty = changed | (composer.f(contentDescription) ? 4 : 2) | 0x30 | (composer.h(onDismissRequest) ? 256 : 128)
                | (composer.h(alpha) ? 2048 : 1024) | (composer.e(color) ? 16384 : 8192);
        b82 resolvedModifier;
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.W();
            b82 dismissModifier = y72.h;
            // resolvedModifier keeps modifier only when bit 0 of changed is set and composer.z()
            // is false; otherwise it is y72.h.
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
                resolvedModifier = modifier;
            } else {
                resolvedModifier = dismissModifier;
            }
            composer.r();
            // 16L is the unspecified color.
            if (color != 16L) {
                composer.b0(-853219337);
                pa4 empty = m60.a;
                if (onDismissRequest != null) {
                    composer.b0(-853120974);
                    // The q9 pointer handler is rebuilt when the onDismissRequest slot reads 256,
                    // and the py0 semantics object also when the contentDescription slot reads 4.
                    int dismissFlags = dirty & 0x380;
                    int dismissChanged = dismissFlags == 256 ? 1 : 0;
                    Object rememberedPointer = composer.M();
                    if (dismissChanged != 0 || rememberedPointer == empty) {
                        rememberedPointer = new q9(onDismissRequest, (byte) 1);
                        composer.l0(rememberedPointer);
                    }
                    b82 pointerModifier = cu3.b(dismissModifier, onDismissRequest, (PointerInputEventHandler) rememberedPointer);
                    int semanticsChanged = ((dirty & 0xe) == 4 ? 1 : 0) | (dismissFlags == 256 ? 1 : 0);
                    Object rememberedSemantics = composer.M();
                    if (semanticsChanged != 0 || rememberedSemantics == empty) {
                        rememberedSemantics = new py0(contentDescription, onDismissRequest, (byte) 2);
                        composer.l0(rememberedSemantics);
                    }
                    dismissModifier = bd3.b(pointerModifier, true, (t81) rememberedSemantics);
                    composer.q(false);
                } else {
                    composer.b0(-852623672);
                    composer.q(false);
                }
                // The chain is the resolved modifier, then tl3.c, then the dismiss modifier, which
                // is still y72.h when onDismissRequest is null.
                b82 canvasModifier = resolvedModifier.d(tl3.c).d(dismissModifier);
                // tw is rebuilt when the alpha slot reads 2048, when the color slot reads 16384,
                // or when the color slot xor 0x6000 is above 16384 and composer.e(color) returns
                // true. For a color slot of 8192 the xor gives 0x4000, exactly 16384, so neither
                // color test fires.
                int drawChanged = ((0xe000 & dirty ^ 0x6000) > 16384 && composer.e(color) || (dirty & 0x6000) == 16384 ? 1 : 0)
                        | ((dirty & 0x1c00) != 2048 ? 0 : 1);
                Object rememberedDraw = composer.M();
                if (drawChanged != 0 || rememberedDraw == empty) {
                    rememberedDraw = new tw(color, alpha);
                    composer.l0(rememberedDraw);
                }
                jy4.b(canvasModifier, (t81) rememberedDraw, composer, 0);
                composer.q(false);
            } else {
                composer.b0(-852426512);
                composer.q(false);
            }
        } else {
            composer.U();
            resolvedModifier = modifier;
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new q83(contentDescription, resolvedModifier, onDismissRequest, alpha, color, changed);
        }
    }

    /**
     * Stacks three boxes that each fill the available space: an outer one with scheme color l, a
     * middle one inset by jy4.S with color h, and an inner one inset by jy4.R with color y, all
     * with shape nc4.p. The innermost holds pb3.c, whose content is built from the current View
     * and onAction.
     */
    public static final void ThemedSurface(i81 onAction, b82 modifier, v91 composer, int changed) {
        composer.d0(454056825);
        // The modifier slot is forced to 0x30, and the boxes are built from y72.h and fillMax
        // rather than from modifier.
        int dirty = changed | (composer.h(onAction) ? 4 : 2) | 0x30;
        b82 resolvedModifier;
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            View view = (View) composer.j(q8.f);
            i11 fillMax = tl3.c;
            du0 themeLocal = c52.b;
            long backgroundColor = ((a52) composer.j(themeLocal)).a.l;
            ie1 shape = nc4.p;
            b82 outerModifier = f05.o(fillMax, backgroundColor, shape);
            aq topStart = l5.i;
            k52 outerPolicy = zr.c(topStart, false);
            int outerKeyHash = Long.hashCode(composer.U);
            up2 outerLocalMap = composer.l();
            b82 outerMaterialized = xj4.z(composer, outerModifier);
            composer.f0();
            boolean inserting = composer.T;
            ue1 nodeFactory = oq1.X;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            k50 setPolicy = l5.I;
            c83.S(setPolicy, composer, outerPolicy);
            k50 setLocals = l5.H;
            c83.S(setLocals, composer, outerLocalMap);
            Integer keyHash = outerKeyHash;
            k50 setKeyHash = l5.J;
            c83.S(setKeyHash, composer, keyHash);
            c83.N(composer);
            k50 setModifier = l5.G;
            c83.S(setModifier, composer, outerMaterialized);
            pt4 topInsets = jy4.S;
            resolvedModifier = y72.h;
            b82 middleModifier = f05.o(jy4.P(resolvedModifier, topInsets).d(fillMax), ((a52) composer.j(themeLocal)).a.h, shape);
            k52 middlePolicy = zr.c(topStart, false);
            int middleKeyHash = Long.hashCode(composer.U);
            up2 middleLocalMap = composer.l();
            b82 middleMaterialized = xj4.z(composer, middleModifier);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            c83.S(setPolicy, composer, middlePolicy);
            c83.S(setLocals, composer, middleLocalMap);
            jk2.v(middleKeyHash, composer, setKeyHash, composer);
            c83.S(setModifier, composer, middleMaterialized);
            b82 innerModifier = f05.o(jy4.P(resolvedModifier, jy4.R).d(fillMax), ((a52) composer.j(themeLocal)).a.y, shape);
            k52 innerPolicy = zr.c(topStart, false);
            int innerKeyHash = Long.hashCode(composer.U);
            up2 innerLocalMap = composer.l();
            b82 innerMaterialized = xj4.z(composer, innerModifier);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            c83.S(setPolicy, composer, innerPolicy);
            c83.S(setLocals, composer, innerLocalMap);
            jk2.v(innerKeyHash, composer, setKeyHash, composer);
            c83.S(setModifier, composer, innerMaterialized);
            pb3.c(null, d52.M(-261144220, new d73(view, onAction, (byte) 1), composer), composer, 48, 1);
            // The three q(true) calls match the three f0 calls above, innermost first.
            composer.q(true);
            composer.q(true);
            composer.q(true);
        } else {
            composer.U();
            resolvedModifier = modifier;
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new mf3(onAction, resolvedModifier, changed, (byte) 1);
        }
    }

    /**
     * Renders IconButtonElement with shape kf1.Square. enabled becomes true unless bit 0 of
     * changed is set and composer.z() is false, and the slot arithmetic below moves each argument
     * to its position in IconButtonElement.
     */
    public static final void SquareButton(pb imageProvider, String contentDescription, iq3 onClick, nb1 modifier, boolean enabled,
            v10 backgroundColor, v10 contentColor, v91 composer, int changed) {
        composer.d0(1007880115);
        int dirty = changed | (composer.h(imageProvider) ? 4 : 2) | (composer.f(contentDescription) ? 32 : 16)
                | (composer.h(onClick) ? 256 : 128) | (composer.f(modifier) ? 2048 : 1024) | 0x6000
                | (composer.h(backgroundColor) ? 131072 : 65536) | (composer.h(contentColor) ? 1048576 : 524288);
        // Skips under the same rule as IconButtonElement: the all-false slot pattern 599186 under
        // mask 0x92493 plus composer.B() returning true.
        if ((0x92493 & dirty) == 599186 && composer.B()) {
            composer.U();
        } else {
            composer.W();
            if ((changed & 1) != 0 && !composer.z()) {
                composer.U();
            } else {
                enabled = true;
            }
            composer.r();
            // imageProvider and contentDescription keep slots 0 and 1; contentColor drops 12 bits
            // from 19-21 into slot 2; backgroundColor drops 6 bits from 16-18 into slot 3; shape
            // is fixed at 0x6000; onClick rises 9 bits from 7-9 into slot 5; modifier rises 9 bits
            // from 10-12 into slot 6; and enabled is fixed at 0xc00000.
            int shifted = dirty << 9;
            IconButtonElement(imageProvider, contentDescription, contentColor, backgroundColor, kf1.Square, onClick, modifier, enabled,
                    composer,
                    shifted & 0x380000 | (dirty & 0xe | 0x6000 | dirty & 0x70 | dirty >> 12 & 0x380 | dirty >> 6 & 0x1c00
                            | 0x70000 & shifted) | 0xc00000);
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new ht4(imageProvider, contentDescription, onClick, modifier, enabled, backgroundColor, contentColor, changed);
        }
    }

    /**
     * Shows the input field for a new subtask with a submit button, keeps the column in view
     * through an ns requester, and tracks its own focus state. focusRequester is attached to the
     * field, and focusTrigger is one of the inputs of the bring-into-view effect.
     */
    public static final void SubtaskComposer(String text, t81 onTextChange, i81 onSubmit, boolean enabled, h51 focusRequester,
            int focusTrigger, v91 composer, int changed) {
        composer.d0(-1964652958);
        // focusRequester gets no computed slot, so mask 0x12493 can only see its 2 bit, 8192, when
        // the caller already put it in changed.
        int dirty = changed | (composer.f(text) ? 4 : 2) | (composer.h(onTextChange) ? 32 : 16) | (composer.h(onSubmit) ? 256 : 128)
                | (composer.g(enabled) ? 2048 : 1024) | (composer.d(focusTrigger) ? 131072 : 65536);
        if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            // The ns requester and the focused holder, which starts at FALSE, are each created
            // once and then read back from the cache.
            Object rememberedRequester = composer.M();
            pa4 empty = m60.a;
            if (rememberedRequester == empty) {
                rememberedRequester = new ns();
                composer.l0(rememberedRequester);
            }
            ns bringIntoView = (ns) rememberedRequester;
            Object rememberedFocused = composer.M();
            if (rememberedFocused == empty) {
                rememberedFocused = ib3.s(Boolean.FALSE);
                composer.l0(rememberedFocused);
            }
            gb2 focused = (gb2) rememberedFocused;
            WeakHashMap insetsCache = uw4.x;
            hd imeInsets = wa3.o(composer).c;
            ln0 density = (ln0) composer.j(h70.i);
            // The d value of the IME insets, the focus flag and focusTrigger are passed to ok0.n
            // with a t6 built from the same ns and focused holder; t6 is rebuilt only when the ns
            // identity check fires.
            int imeBottom = imeInsets.e().d;
            Boolean isFocused = (Boolean) focused.getValue();
            Integer triggerKey = focusTrigger;
            Integer imeKey = imeBottom;
            boolean requesterChanged = composer.h(bringIntoView);
            Object rememberedEffect = composer.M();
            if (requesterChanged || rememberedEffect == empty) {
                rememberedEffect = new t6(bringIntoView, focused, null, (byte) 7);
                composer.l0(rememberedEffect);
            }
            ok0.n(isFocused, triggerKey, imeKey, (x81) rememberedEffect, composer);
            i11 fillWidth = tl3.a;
            // The column carries the same ns through bringIntoViewRequester, which ties the t6
            // effect above to this layout.
            b82 columnModifier = bringIntoViewRequester(fillWidth, bringIntoView);
            d30 columnPolicy = b30.a(jy4.c, l5.u, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.U);
            up2 localMap = composer.l();
            b82 materialized = xj4.z(composer, columnModifier);
            composer.f0();
            if (composer.T) {
                composer.k(oq1.X);
            } else {
                composer.o0();
            }
            c83.S(l5.I, composer, columnPolicy);
            c83.S(l5.H, composer, localMap);
            Integer keyHash = compositeKeyHash;
            c83.S(l5.J, composer, keyHash);
            c83.N(composer);
            c83.S(l5.G, composer, materialized);
            qo1 keyboardOptions = new qo1(6, 119);
            int textFlags = dirty & 0xe;
            int submitFlags = dirty & 0x380;
            // Both the py0 done action and the ab key handler capture text and onSubmit, and are
            // rebuilt when the text slot reads 4 or the onSubmit slot reads 256.
            int submitChanged = (textFlags == 4 ? 1 : 0) | (submitFlags == 256 ? 1 : 0);
            Object rememberedSubmit = composer.M();
            if (submitChanged != 0 || rememberedSubmit == empty) {
                rememberedSubmit = new py0(text, onSubmit, (byte) 1);
                composer.l0(rememberedSubmit);
            }
            t81 onDone = (t81) rememberedSubmit;
            oo1 keyboardActions = new oo1(null, onDone, 59);
            b82 focusModifier = xj4.s(sf2.a0(fillWidth, "subtask-composer"), focusRequester);
            Object rememberedFocusListener = composer.M();
            if (rememberedFocusListener == empty) {
                // pc updates the focused holder through hy2.D, and the next pass reads that value
                // again as an ok0.n input.
                rememberedFocusListener = new pc(focused, (byte) 10);
                composer.l0(rememberedFocusListener);
            }
            b82 focusTracked = hy2.D(focusModifier, (t81) rememberedFocusListener);
            int keyChanged = (textFlags == 4 ? 1 : 0) | (submitFlags == 256 ? 1 : 0);
            Object rememberedKey = composer.M();
            if (keyChanged != 0 || rememberedKey == empty) {
                rememberedKey = new ab(text, onSubmit, (byte) 7);
                composer.l0(rememberedKey);
            }
            // textFlags, dirty & 0x70 and dirty & 0x1c00 keep text, onTextChange and enabled in
            // slots 0, 1 and 3, the same positions those arguments hold in sb0.o.
            sb0.o(text, onTextChange, f05.E(focusTracked, (t81) rememberedKey), enabled, false, null, o8.h, null,
                    d52.M(-1614089777, new SubtaskSubmitButton(enabled, text, onSubmit), composer), null, null, false, null,
                    keyboardOptions, keyboardActions, false, 5, 0, null, null, composer,
                    textFlags | 0x30180000 | dirty & 0x70 | dirty & 0x1c00, 100859904, 8027568);
            composer.q(true);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new SubtaskComposerUpdate(text, onTextChange, onSubmit, enabled, focusRequester, focusTrigger, changed);
        }
    }

    /**
     * Lays tag chips out in e70.h with spacing 8 in both directions, giving TagChipsContent the
     * combined tag list, its colors, the selected tags, the toggle callback, enabled and mode.
     */
    public static final void TagChips(List tags, List selectedTags, Map tagColors, t81 onToggleTag, boolean enabled, yu0 mode,
            v91 composer, int changed, int defaults) {
        yu0 resolvedMode = mode;
        composer.d0(-615714627);
        int dirty;
        if ((changed & 6) == 0) {
            // Bits 3, 6 and 9 of changed choose composer.h over composer.f for tags, selectedTags
            // and tagColors.
            dirty = (((changed & 8) == 0 ? composer.f(tags) : composer.h(tags)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(selectedTags) : composer.h(selectedTags)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composer.f(tagColors) : composer.h(tagColors)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onToggleTag) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.g(enabled) ? 16384 : 8192;
        }
        // Bit 5 of defaults marks mode as not supplied: its slot is forced to 196608, which is 6
        // in slot 5, and the body then passes null as the mode.
        int modeDefault = defaults & 0x20;
        int modeFlags = 196608;
        if (modeDefault == 0) {
            if ((0x30000 & changed) == 0) {
                modeFlags = ((0x40000 & changed) == 0 ? composer.f(mode) : composer.h(mode)) ? 131072 : 65536;
                dirty |= modeFlags;
            }
        } else {
            dirty |= modeFlags;
        }
        // Mask 0x12493 covers bit 0 and slots 0 to 5; 74898 is the all-false pattern for them.
        if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            resolvedMode = modeDefault != 0 ? null : resolvedMode;
            // The same y00 chain as in TagEditor combines tags with selectedTags, and colors are
            // paired with that combined list.
            List allTags = y00.B0(y00.E0(y00.o0(tags, selectedTags)));
            LinkedHashMap colors = OrganizerHelpers.associateWith(allTags, tagColors);
            e70.h(null, new kl(8.0F, new gl((byte) 1)), new kl(8.0F, new gl((byte) 1)), null, 0, 0,
                    d52.M(1712115896, new TagChipsContent(allTags, colors, selectedTags, onToggleTag, enabled, resolvedMode), composer),
                    composer, 1573296, 57);
        } else {
            composer.U();
        }
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new TagListUpdate(tags, selectedTags, tagColors, onToggleTag, enabled, resolvedMode, changed, defaults);
        }
    }

    /**
     * Shows a titled tag group through oa0.j: the pc2 title lambda gets tags and the Context, the
     * lk content lambda gets onTagClick, tags and tagColors, and 16 is passed as the size.
     */
    public static final void TagSection(List tags, Map tagColors, nb1 modifier, t81 onTagClick, v91 composer, int changed) {
        composer.d0(2063833867);
        int dirty = (composer.f(tags) ? 4 : 2) | changed | (composer.f(tagColors) ? 32 : 16) | 0x180
                | (composer.h(onTagClick) ? 2048 : 1024);
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            Context context = (Context) composer.j(f70.b);
            v10 contentColor = (v10) composer.j(tu4.b);
            oa0.j(d52.M(1554052047, new pc2(tags, context, (byte) 4), composer), contentColor, 16.0F,
                    d52.M(1658523858, new lk(onTagClick, tags, tagColors, (byte) 6), composer), composer, 24630);
            // When the body runs, modifier is replaced by lb1.a before it goes to the scope
            // object; a skipped pass keeps the passed modifier.
            modifier = lb1.a;
        } else {
            composer.U();
        }
        nb1 resolvedModifier = modifier;
        ez2 scope = composer.t();
        if (scope != null) {
            scope.d = new z5(tags, tagColors, resolvedModifier, onTagClick, changed, (byte) 0);
        }
    }

    /**
     * Compares with == on primitives: null gives false, NaN never equals NaN, and 0.0f equals
     * -0.0f, which is the reverse of Float.equals for both of those cases.
     */
    public static boolean floatEquals(float value, Float other) {
        return other != null && value == other.floatValue();
    }

    /**
     * Two nulls are equal, and a null first with a non-null second are not; otherwise first.equals
     * decides, so the class of first controls the answer.
     */
    public static boolean safeEquals(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /**
     * Same steps as arrayListOf: a fresh empty ArrayList for no elements, otherwise one built from
     * ml with flag true.
     */
    public static ArrayList arrayListOfVarargs(Object... elements) {
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new ml(elements, true));
    }

    /**
     * Appends an ls wrapping requester; SubtaskComposer uses it with the same ns it passes to its
     * t6 effect.
     */
    public static final b82 bringIntoViewRequester(b82 modifier, ns requester) {
        return modifier.d(new ls(requester));
    }

    /**
     * Calls h on builder and sets j to true, then returns builder only when i is above 0; with i
     * at 0 or below, the shared ny1.k is returned and builder is dropped.
     */
    public static ny1 build(ny1 builder) {
        builder.h();
        builder.j = true;
        if (builder.i > 0) {
            return builder;
        }
        return ny1.k;
    }

    /**
     * A Collection reports its real size and defaultSize is ignored; any other Iterable returns
     * defaultSize without being iterated.
     */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        return defaultSize;
    }

    /**
     * Gets the slot for key from ok0.z with array.j and keys. A negative index returns null, and
     * so does a slot holding DELETED, so a missing key, a removed key and a stored null all look
     * the same to callers.
     */
    public static final Object lookupValue(vp3 array, int key) {
        int[] keys = array.h;
        int index = ok0.z(array.j, key, keys);
        if (index >= 0) {
            Object value = array.i[index];
            if (value != DELETED) {
                return value;
            }
        }
        return null;
    }

    /**
     * Explicit comparisons avoid the overflow of subtraction: Integer.MIN_VALUE minus 1 wraps to a
     * positive value, while this returns -1.
     */
    public static int compareInts(int first, int second) {
        if (first < second) {
            return -1;
        }
        if (first == second) {
            return 0;
        }
        return 1;
    }

    /**
     * Same three-way result for long, again without subtraction, so Long.MIN_VALUE against 1
     * returns -1.
     */
    public static int compareLongs(long first, long second) {
        if (first < second) {
            return -1;
        }
        if (first == second) {
            return 0;
        }
        return 1;
    }

    /**
     * Each call creates a new ny1 with 10, so callers never share a buffer.
     */
    public static ny1 createDefaultBuffer() {
        return new ny1(10);
    }

    /**
     * Joins the prefix appWidget- with appWidgetId through ca1.o, so the name depends only on the
     * id and two widgets with the same id get the same name.
     */
    public static final String appWidgetName(int appWidgetId) {
        return ca1.o("appWidget-", appWidgetId);
    }
}
