/*
 * Bundles thirty comparison strategies into one Comparator, chosen by the kind byte given at
 * construction. compare switches on kind and casts both arguments to the type that strategy
 * expects, so passing other types fails with ClassCastException. Some kinds order focus-tree nodes
 * by their ancestor paths, several order bounds by their four float fields in different
 * priorities, and the rest order by a single key such as an int, a boolean, a lowercased or
 * case-insensitive string, or a nullable ordinal. Five shared instances are created once for the
 * kinds used most.
 */
package unnamed;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public final class SortComparator implements Comparator {
    /**
     * Returns -1 when i.g() is 0 and t is null, so such nodes sort before nodes with a zero or
     * positive weight; otherwise returns i.g() itself.
     */
    public static float resolveWeight(pg3 other) {
        if (other.i.g() == 0.0f && other instanceof pg3 && other.t == null) {
            return -1.0f;
        }
        return other.i.g();
    }

    @Override
    public final int compare(Object arg, Object component2) {
        byte self = this.kind;

        switch (self) {
            case 0:
                e41 lhs = (e41) arg;
                e41 item = (e41) component2;

                // Two values that both pass ab0.F are ordered by their focus nodes. If exactly one
                // passes, that one comes first (-1 or 1); if neither passes, they are treated as
                // equal.
                if (ab0.F(lhs) && ab0.F(item)) {
                    dp1 lhsFocusNode = va0.S(lhs);
                    dp1 rhsFocusNode = va0.S(item);

                    if (nj1.i(lhsFocusNode, rhsFocusNode)) {
                        return 0;
                    }

                    // Ancestor chains, root first.
                    Object[] lhsAncestors = new dp1[16];
                    int lhsCount = 0;

                    // Walks up through v() and inserts each node at index 0, so the array ends
                    // with the topmost node first and the starting node last. When the array is
                    // full it grows to double its size, for example from 16 to 32 on the
                    // seventeenth node.
                    for (dp1 node = lhsFocusNode; node != null; node = node.v()) {
                        int length = lhsAncestors.length;

                        if (length < lhsCount + 1) {
                            int newSize = Math.max(lhsCount + 1, length * 2);
                            Object[] copy = new Object[newSize];
                            System.arraycopy(lhsAncestors, 0, copy, 0, length);
                            lhsAncestors = copy;
                        }

                        if (0 != lhsCount) {
                            System.arraycopy(lhsAncestors, 0, lhsAncestors, 0 + 1, lhsCount + 0);
                        }

                        lhsAncestors[0] = node;
                        lhsCount++;
                    }

                    Object[] rhsAncestors = new dp1[16];
                    int rhsCount = 0;

                    for (dp1 node2 = rhsFocusNode; node2 != null; node2 = node2.v()) {
                        int length2 = rhsAncestors.length;

                        if (length2 < rhsCount + 1) {
                            int newSize = Math.max(rhsCount + 1, length2 * 2);
                            Object[] copy = new Object[newSize];
                            System.arraycopy(rhsAncestors, 0, copy, 0, length2);
                            rhsAncestors = copy;
                        }

                        if (0 != rhsCount) {
                            System.arraycopy(rhsAncestors, 0, rhsAncestors, 0 + 1, rhsCount + 0);
                        }

                        rhsAncestors[0] = node2;
                        rhsCount++;
                    }

                    // Compares both paths position by position, up to the shorter path's last
                    // index. Example: paths [R, A, X] and [R, B] give a limit of 1; R matches at
                    // index 0, then A and B differ at index 1, so the result is nj1.l(A.w(),
                    // B.w()). An empty path makes the limit negative and skips the loop.
                    int start = Math.min(lhsCount - 1, rhsCount - 1);

                    if (start >= 0) {
                        int index3 = 0;

                        while (true) {
                            if (!nj1.i(lhsAncestors[index3], rhsAncestors[index3])) {
                                return nj1.l(((dp1) lhsAncestors[index3]).w(),
                                        ((dp1) rhsAncestors[index3]).w());
                            }

                            if (index3 == start) {
                                break;
                            }

                            index3++;
                        }
                    }

                    // Reached when one path is a prefix of the other or a path is empty; el.n
                    // receives the message, and 0 is returned if it does not throw.
                    el.n("Could not find a common ancestor between the two FocusModifiers.");
                    return 0;
                }

                if (ab0.F(lhs)) {
                    return -1;
                }

                return ab0.F(item) ? 1 : 0;

            case 1:
                pg3 compare1LhsNode = (pg3) arg;
                pg3 compare1RhsNode = (pg3) component2;
                return Float.compare(resolveWeight(compare1LhsNode), resolveWeight(compare1RhsNode));

            // Compares h() bounds by field a, then b, then d, then c, each ascending.
            case 2:
                eb3 leftBounds = (eb3) arg;
                eb3 rightBounds = (eb3) component2;
                by2 lhsBounds = leftBounds.h();
                by2 rhsBounds = rightBounds.h();
                int cmpLeft = Float.compare(lhsBounds.a, rhsBounds.a);
                if (cmpLeft == 0) {
                    cmpLeft = Float.compare(lhsBounds.b, rhsBounds.b);
                    if (cmpLeft == 0) {
                        cmpLeft = Float.compare(lhsBounds.d, rhsBounds.d);
                        if (cmpLeft == 0) {
                            cmpLeft = Float.compare(lhsBounds.c, rhsBounds.c);
                        }
                    }
                }
                return cmpLeft;

            case 3:
                // The argument names are swapped: w and hashCode are compared with the second
                // argument first, which reverses the order of kind 8.
                dp1 cmpRhsNode = (dp1) arg;
                dp1 cmpLhsNode = (dp1) component2;

                int cmpLayerOrder = nj1.l(cmpLhsNode.w, cmpRhsNode.w);
                if (cmpLayerOrder == 0) {
                    cmpLayerOrder = nj1.l(cmpRhsNode.hashCode(), cmpLhsNode.hashCode());
                }

                return cmpLayerOrder;

            case 4:
                eb3 lhsBounds2 = (eb3) arg;
                eb3 rhsBounds2 = (eb3) component2;

                by2 lhsBounds3 = lhsBounds2.h();
                by2 rhsBounds3 = rhsBounds2.h();

                // Field c is compared in descending order, then b and d ascending, then a
                // descending.
                int cmpBounds = Float.compare(rhsBounds3.c, lhsBounds3.c);
                if (cmpBounds == 0) {
                    cmpBounds = Float.compare(lhsBounds3.b, rhsBounds3.b);
                    if (cmpBounds == 0) {
                        cmpBounds = Float.compare(lhsBounds3.d, rhsBounds3.d);
                        if (cmpBounds == 0) {
                            cmpBounds = Float.compare(rhsBounds3.a, lhsBounds3.a);
                        }
                    }
                }

                return cmpBounds;

            case 5:
                tl2 lhsLabeled = (tl2) arg;
                tl2 rhsLabeled = (tl2) component2;

                // Casts each tl2's h to by2 and compares field b, then d, both ascending.
                int cmpTop = Float.compare(((by2) lhsLabeled.h).b, ((by2) rhsLabeled.h).b);
                if (cmpTop == 0) {
                    cmpTop = Float.compare(((by2) lhsLabeled.h).d, ((by2) rhsLabeled.h).d);
                }

                return cmpTop;

            case 6:
                df lhsChangedRequest = (df) arg;
                df rhsChangedRequest = (df) component2;
                // Kinds 6, 7 and 11 share this logic: ascending order of the int field b of df.
                return Integer.valueOf(lhsChangedRequest.b).compareTo(rhsChangedRequest.b);

            case 7:
                df lhsChange = (df) arg;
                df rhsChange = (df) component2;
                return Integer.valueOf(lhsChange.b).compareTo(rhsChange.b);

            case 8:
                dp1 cmp2LhsNode = (dp1) arg;
                dp1 cmp2RhsNode = (dp1) component2;

                int cmp2LayerOrder = nj1.l(cmp2LhsNode.w, cmp2RhsNode.w);
                if (cmp2LayerOrder == 0) {
                    cmp2LayerOrder = nj1.l(cmp2LhsNode.hashCode(), cmp2RhsNode.hashCode());
                }

                return cmp2LayerOrder;

            case 9:
                bv1 sortError1 = (bv1) arg;
                bv1 sortError2 = (bv1) component2;
                String lhsAuthor = sortError1.c;
                Locale root1 = Locale.ROOT;
                // Both keys are lowercased with Locale.ROOT before the ordinal comparison, so case
                // does not matter and the default locale plays no part.
                String lhsAuthorLowered = lhsAuthor.toLowerCase(root1);
                lhsAuthorLowered.getClass();
                String rhsAuthorLowered = sortError2.c.toLowerCase(root1);
                rhsAuthorLowered.getClass();

                return lhsAuthorLowered.compareTo(rhsAuthorLowered);

            case 10:
                eq cmpSelectionSuccess = (eq) arg;
                eq cmpSelectionFailure = (eq) component2;
                return Integer.valueOf(cmpSelectionSuccess.b).compareTo(cmpSelectionFailure.b);

            case 11:
                df sortSuccess = (df) arg;
                df sortFailure = (df) component2;
                return Integer.valueOf(sortSuccess.b).compareTo(sortFailure.b);

            case 12:
                Map.Entry entryCmp1 = (Map.Entry) arg;
                Map.Entry entryCmp2 = (Map.Entry) component2;

                // Kinds 12 to 15 share one body: entries are ordered by their Integer keys through
                // nj1.n.
                return nj1.n((Integer) entryCmp1.getKey(), (Integer) entryCmp2.getKey());

            case 13:
                Map.Entry reverseEntryCmp1 = (Map.Entry) arg;
                Map.Entry reverseEntryCmp2 = (Map.Entry) component2;

                return nj1.n((Integer) reverseEntryCmp1.getKey(), (Integer) reverseEntryCmp2.getKey());

            case 14:
                Map.Entry nullableEntryCmp1 = (Map.Entry) arg;
                Map.Entry nullableEntryCmp2 = (Map.Entry) component2;

                return nj1.n((Integer) nullableEntryCmp1.getKey(), (Integer) nullableEntryCmp2.getKey());

            case 15:
                Map.Entry optionalEntryCmp1 = (Map.Entry) arg;
                Map.Entry optionalEntryCmp2 = (Map.Entry) component2;

                return nj1.n((Integer) optionalEntryCmp1.getKey(), (Integer) optionalEntryCmp2.getKey());

            case 16:
                vu3 cmpOutcome1 = (vu3) arg;
                vu3 cmpOutcome2 = (vu3) component2;

                // Kinds 16 to 19 each order their type by field a through nj1.n.
                return nj1.n(cmpOutcome1.a, cmpOutcome2.a);

            case 17:
                wu3 compareOutcome1 = (wu3) arg;
                wu3 compareOutcome2 = (wu3) component2;

                return nj1.n(compareOutcome1.a, compareOutcome2.a);

            case 18:
                zu3 className1 = (zu3) arg;
                zu3 className2 = (zu3) component2;

                return nj1.n(className1.a, className2.a);

            case 19:
                av3 memberCmp1 = (av3) arg;
                av3 memberCmp2 = (av3) component2;

                return nj1.n(memberCmp1.a, memberCmp2.a);

            case 20:
                // Both strings are passed through yp3.w0 before a case-insensitive comparison.
                String left = yp3.w0((String) arg).toString();
                String right = yp3.w0((String) component2).toString();

                return String.CASE_INSENSITIVE_ORDER.compare(left, right);

            case 21:
                LocalTask localTask1 = (LocalTask) arg;
                LocalTask localTask2 = (LocalTask) component2;
                Comparable lhsSource = localTask1.a;
                Comparable rhsSource = localTask2.a;

                return nj1.n(lhsSource, rhsSource);

            case 22:
                SearchParams searchParams1 = (SearchParams) arg;
                SearchParams searchParams2 = (SearchParams) component2;
                Comparable leftOrdinal = searchParams1.j;
                // A null j is replaced by Integer.MAX_VALUE, so entries without an ordinal sort
                // after any entry with a smaller Integer.
                if (leftOrdinal == null) {
                    leftOrdinal = Integer.MAX_VALUE;
                }
                Comparable rightOrdinal = searchParams2.j;
                if (rightOrdinal == null) {
                    rightOrdinal = Integer.MAX_VALUE;
                }

                return leftOrdinal.compareTo(rightOrdinal);

            case 23:
                SearchParams priorityHint1 = (SearchParams) arg;
                SearchParams priorityHint2 = (SearchParams) component2;
                boolean leftIsEvery = priorityHint1.g != null;
                boolean rightIsEvery = priorityHint2.g != null;

                // Boolean order puts false first, so entries whose g is null sort before entries
                // that have one.
                return Boolean.valueOf(leftIsEvery).compareTo(rightIsEvery);

            case 24:
                SearchParams nameCmp1 = (SearchParams) arg;
                SearchParams nameCmp2 = (SearchParams) component2;
                String lhsName = nameCmp1.a;
                String rhsName = nameCmp2.a;

                // Case-insensitive comparison of field a; two names differing only in case compare
                // as 0.
                return String.CASE_INSENSITIVE_ORDER.compare(lhsName, rhsName);

            case 25:
                SearchParams orderingValue1 = (SearchParams) arg;
                SearchParams orderingValue2 = (SearchParams) component2;
                boolean leftDesc = orderingValue1.c;
                boolean rightDesc = orderingValue2.c;

                // Kinds 25, 27, 28 and the default each sort entries with c false before entries
                // with c true.
                return Boolean.valueOf(leftDesc).compareTo(rightDesc);

            case 26:
                SearchParams leftLat = (SearchParams) arg;
                SearchParams rightLat = (SearchParams) component2;
                // Orders by float field d.
                float leftLatVal = leftLat.d;
                float rightLatVal = rightLat.d;

                // Descending order.
                return Float.valueOf(rightLatVal).compareTo(leftLatVal);

            case 27:
                SearchParams searchParams4 = (SearchParams) arg;
                SearchParams searchParams5 = (SearchParams) component2;
                boolean contentA = searchParams4.c;
                boolean contentB = searchParams5.c;

                return Boolean.valueOf(contentA).compareTo(contentB);

            case 28:
                SearchParams searchParams6 = (SearchParams) arg;
                SearchParams searchParams7 = (SearchParams) component2;
                boolean searchParamsNullity = searchParams6.c;
                boolean searchParamsNullity2 = searchParams7.c;

                return Boolean.valueOf(searchParamsNullity).compareTo(searchParamsNullity2);

            default:
                SearchParams searchParams8 = (SearchParams) arg;
                SearchParams searchParams9 = (SearchParams) component2;
                boolean searchParamsNullity3 = searchParams8.c;
                boolean searchParamsNullity4 = searchParams9.c;

                return Boolean.valueOf(searchParamsNullity3).compareTo(searchParamsNullity4);
        }
    }
    
    /**
     * Any kind above 28 falls through to the default boolean comparison.
     */
    public SortComparator(byte kind) {
        this.kind = kind;
    }

    static {
        // Shared instances for kinds 0, 2, 3, 4 and 5; other kinds are constructed where needed,
        // as the snapshot code does for kind 10.
        focusTreeOrder = new SortComparator((byte) 0);
        boundsOrder = new SortComparator((byte) 2);
        zIndexOrder = new SortComparator((byte) 3);
        reverseBoundsOrder = new SortComparator((byte) 4);
        rectTopOrder = new SortComparator((byte) 5);
    }
    
    public final byte kind;
    public static final SortComparator focusTreeOrder;
    public static final SortComparator boundsOrder;
    public static final SortComparator zIndexOrder;
    public static final SortComparator reverseBoundsOrder;
    public static final SortComparator rectTopOrder;
}
