/*
 * Static helpers shared by the app's Compose UI: sRGB, luminance and Lab-style color math, hex
 * color parsing and formatting, Markdown AST rendering into a styled text builder, and several
 * composable screens and widgets. The composable methods all follow one cycle: open a restart
 * group, fold parameter changes into dirty bits, run or skip the body, then register a restart
 * block that calls the same method again with the same arguments. The Markdown helpers recurse
 * through appendNodes, which dispatches on node type and calls appendChildren, appendTextNode and
 * appendListItemNode, all sharing one MarkdownRenderState whose link collector maps labels to
 * destinations. resolveLazyValue and restoreThreadContext form a pair, the first returning the
 * saved state that the second takes back. The static reflection fields are filled once by
 * setZOrderEnabled and reused on later calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

import studio.beldavan.vervetwodo.R;

/**
 * Shared UI, Markdown rendering and color helpers.
 */
public abstract class ComposeUiUtils {

    /**
     * Set once setZOrderEnabled has tried the hidden Canvas lookup, whether it worked or not, so
     * later calls reuse the two Method fields below instead of looking them up again.
     */
    public static boolean reflectionChecked;
    /**
     * Hidden Canvas methods found by reflection. Each stays null when its lookup failed, and
     * setZOrderEnabled then skips that call.
     */
    public static Method reorderBarrierMethod;
    public static Method inorderBarrierMethod;

    /**
     * Rows map linear r, g, b to X, Y, Z. The middle row sums to exactly 1.0 (0.2126 + 0.7152 +
     * 0.0722), so full white gives Y = 1. The other rows sum to 0.95047 and 1.08883, the same
     * ratios as the white point below divided by 100.
     */
    public static final double[][] sRgbToXyzMatrix = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478}
    };

    /**
     * White point on the 0..100 scale that channelToLuminance produces. Each entry is the matching
     * matrix row sum times 100, e.g. 0.95047 × 100 = 95.047.
     */
    public static final double[] d65WhitePoint = new double[]{95.047, 100.0, 108.883};

    /**
     * Prebuilt composable blocks with fixed group keys. invalidColorContent is the error content
     * that RenderColorPicker hands to the text field when the input does not parse.
     */
    public static final ComposableBlock presetContent =
            new ComposableBlock(-796568618, false, new PresetContentLambda((byte) 1));

    public static final ComposableBlock fallbackContent =
            new ComposableBlock(-51699941, false, new FallbackContentLambda((byte) 14));

    public static final ComposableBlock invalidColorContent =
            new ComposableBlock(-743268801, false, new InvalidColorContentLambda((byte) 29));

    public static final Object placeholderObject = new Object();

    /**
     * A size of 1 by 1 in both axes.
     */
    public static final FloatSize unitScale = new FloatSize(1.0F, 1.0F);

    /**
     * appendNodes matches strikethrough nodes through ComposeSupport.areEqual against this
     * instance. It also skips stray "~" tokens whose parent has this type.
     */
    public static final MarkdownNodeType strikethroughNodeType = new MarkdownNodeType("STRIKETHROUGH");
    public static final MarkdownNodeType tableNodeType = new MarkdownNodeType("TABLE");
    public static final MarkdownNodeType headerNodeType = new MarkdownNodeType("HEADER");
    public static final MarkdownNodeType tableRowNodeType = new MarkdownNodeType("ROW");
    public static final MarkdownNodeType inlineMathNodeType = new MarkdownNodeType("INLINE_MATH");
    public static final MarkdownNodeType blockMathNodeType = new MarkdownNodeType("BLOCK_MATH");
    public static final MarkdownNodeType alertNodeType = new MarkdownNodeType("ALERT");

    public static final EmptyFloatBox emptyFloatState = new EmptyFloatBox((byte) 2);

    /**
     * Sentinel markers are compared by reference. noThreadElementsMarker is what resolveLazyValue
     * returns when there is nothing to save, and restoreThreadContext checks for it with == before
     * restoring anything.
     */
    public static final SentinelMarker nullMarker = new SentinelMarker("NULL", (byte) 7);

    public static final SentinelMarker uninitializedMarker = new SentinelMarker("UNINITIALIZED", (byte) 7);

    public static final SentinelMarker doneMarker = new SentinelMarker("DONE", (byte) 7);

    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    public static final EmptyFloatBox emptyFloatHolder = new EmptyFloatBox((byte) 29);

    public static final SentinelMarker noThreadElementsMarker = new SentinelMarker("NO_THREAD_ELEMENTS", (byte) 7);

    /**
     * Keys passed to CompositionScope.foldWith. contextKeyInt folds from an initial 0 in
     * rememberEmptyValue, contextKeyMetadata fills a ThreadState in resolveLazyValue, and
     * contextKeyNode finds the single element in restoreThreadContext.
     */
    public static final ContextKey contextKeyInt = new ContextKey((byte) 5);

    public static final ContextKey contextKeyNode = new ContextKey((byte) 6);

    public static final ContextKey contextKeyMetadata = new ContextKey((byte) 7);

    /**
     * Returns the part of the given text that the node spans.
     */
    public static final CharSequence sliceByRange(MarkdownAstNode node, CharSequence text) {
        // Start is inclusive and end exclusive, as CharSequence.subSequence defines them. A node
        // whose offsets fall outside the text throws IndexOutOfBoundsException.
        return text.subSequence(node.startOffset, node.endOffset);
    }

    /**
     * Above the threshold the result is the cube root; below it, a straight line takes over.
     * Example: 1.0 gives 1.0 and 0.0 gives 16/116 ≈ 0.1379. Both branches give about 0.2069 at the
     * threshold, so the curve has no jump.
     */
    public static double xyzToLabPivot(double value) {
        if (value > 0.008856451679035631) {
            return Math.pow(value, 0.3333333333333333);
        } else {
            return (903.2962962962963 * value + 16.0) / 116.0;
        }
    }

    // sRGB channel (0..255) to linear luminance (0..100)
    public static double channelToLuminance(int channel) {
        // Example: channel 255 → 1.0 → pow(1.0, 2.4) = 1 → 100. Channel 10 → 0.0392, which is
        // below 0.0404, so the linear branch gives 0.0392 / 12.92 ≈ 0.00304 → 0.304. Inputs
        // outside 0..255 are not clamped.
        final double channelNormal = channel / 255.0;
        final double linear = channelNormal <= 0.040449936 ? channelNormal / 12.92 : Math.pow((channelNormal + 0.055) / 1.055, 2.4);
        return linear * 100.0;
    }

    /**
     * The inset provider goes into the first slot of InsetModifier and the second slot stays null.
     * withTrailingInset does the reverse.
     */
    public static final UiModifier withLeadingInset(UiModifier modifier, UnaryCallback insetProvider) {
        return modifier.then(new InsetModifier(insetProvider, null));
    }

    public static final UiModifier withTrailingInset(UiModifier modifier, UnaryCallback insetProvider) {
        return modifier.then(new InsetModifier(null, insetProvider));
    }

    /**
     * Returns the value for the key as a string, or null if it is missing or JSON null.
     */
    public static final String optStringOrNull(JSONObject jsonObj, String key) {
        // opt returns null for a missing key, while an explicit JSON null comes back as
        // JSONObject.NULL, so both checks are needed. Any other value is turned into text with
        // toString, e.g. the number 5 becomes "5".
        Object value = jsonObj.opt(key);
        if (value == null || value.equals(JSONObject.NULL)) {
            return null;
        }
        return value.toString();
    }

    /**
     * Parses a six digit hex color, with or without a leading '#', into an opaque ARGB value.
     */
    public static final Integer parseHexColor(String color) {
        // Only one leading '#' is removed, so "##123456" leaves seven characters and fails the
        // length check.
        String sanitizedHex = TextFunctions.removePrefix(color, "#");
        String validator = sanitizedHex.length() != 6 ? null : sanitizedHex;
        if (validator != null) {
            boolean allHex = true;
            for (int index = 0; index < validator.length(); index++) {
                char char_ = validator.charAt(index);
                // Each upper bound is the next character, used as an exclusive limit: ':' follows
                // '9', 'g' follows 'f' and 'G' follows 'F'. So exactly 0-9, a-f and A-F pass.
                if (!(('0' <= char_ && char_ < ':') ||
                        ('a' <= char_ && char_ < 'g') ||
                        ('A' <= char_ && char_ < 'G'))) {
                    allHex = false;
                    break;
                }
            }
            if (!allHex) {
                validator = null;
            }
        }
        if (validator != null) {
            // Six hex digits fit in 24 bits, so the parse cannot overflow an int, and OR-ing
            // 0xFF000000 sets the alpha byte. Example: "1A2B3C" → 0x1A2B3C → 0xFF1A2B3C, which is
            // a negative int. Anything rejected above ends as null.
            Number colorVal = NumberParsing.toIntOrNull(validator, 16);
            if (colorVal != null) {
                return colorVal.intValue() | 0xFF000000;
            }
        }
        return null;
    }

    /**
     * Restores the thread state saved by {@link #resolveLazyValue}.
     */
    public static final void restoreThreadContext(CompositionScope scope, Object oldState) {
        // oldState is whatever resolveLazyValue returned. The marker means nothing was changed. A
        // ThreadState holds one saved value per element. Any other value is the saved state of a
        // single element, which is found again by folding the scope with contextKeyNode.
        if (oldState != noThreadElementsMarker) {
            if (!(oldState instanceof ThreadState)) {
                Object element = scope.foldWith(contextKeyNode, null);
                ((ThreadBoundElement) element).restoreState(oldState);
                return;
            }
            ThreadState threadState = (ThreadState) oldState;
            ThreadBoundElement[] elements = threadState.elements;
            // Walks from the last element down to index 0, handing each element the value stored
            // at the same index. An empty array returns at once.
            int index = elements.length - 1;
            if (index >= 0) {
                while (true) {
                    int next = index - 1;
                    ThreadBoundElement element = elements[index];
                    element.restoreState(threadState.values[index]);
                    if (next < 0) {
                        return;
                    }
                    index = next;
                }
            }
        }
    }

    /**
     * Returns the first non-null result of block while widening a lazy layout in the focus
     * direction. Returns null when the nearest focus ancestor shares this node's beyond-bounds
     * layout, when there is no layout, or when the direction is rejected.
     */
    public static final Object searchBeyondBoundsFocus(
            FocusTarget focusState,
            int focusDirection,
            UnaryCallback block
    ) {
        // The ancestor walk below relies on the node being attached; NodeChecks.fail reports an
        // unattached node.
        if (!focusState.node.isAttached) {
            NodeChecks.fail("visitAncestors called on an unattached node");
        }
        // Searches upward for the nearest FocusTarget. Within a layout node it climbs parent
        // links. It then moves to the parent layout node, starting from that node's chain tail. A
        // layout node is passed over without visiting its nodes when its chain head lacks bit
        // 0x400 in the aggregate kind set.
        NodeLink node = focusState.node.parent;
        LayoutTreeNode layoutNode = NodeUtils.requireLayoutNode(focusState);
        int steps = 0;
        int direction = 1;
        Object result = null;
        NodeLink descendant;
        SearchLoop:
        while (true) {
            if (layoutNode == null) {
                descendant = null;
                break;
            }
            if ((((NodeLink) layoutNode.chain.head).aggregateKindSet & 0x400) != 0) {
                for (; node != null; node = node.parent) {
                    if ((node.kindSet & 0x400) != 0) {
                        descendant = node;
                        NodeVector stack = null;
                        // Depth-first search inside one ancestor. A delegating node with exactly
                        // one matching delegate continues straight into it. With several matches,
                        // all are pushed onto a stack of initial capacity 16 and popped one by
                        // one. The first FocusTarget reached ends the whole search.
                        while (descendant != null) {
                            if (descendant instanceof FocusTarget) {
                                break SearchLoop;
                            }
                            if ((descendant.kindSet & 0x400) != 0 && descendant instanceof DelegatingNodeLink) {
                                NodeLink delegate = ((DelegatingNodeLink) descendant).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x400) != 0) {
                                        // The first match is held in descendant without a stack.
                                        // On the second match, both the held node and the new one
                                        // are pushed, so the stack is created only when the
                                        // delegates branch.
                                        if (++count == 1) {
                                            descendant = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeVector(new NodeLink[16]);
                                            }
                                            if (descendant != null) {
                                                stack.add(descendant);
                                                descendant = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Non-delegating nodes, and delegating nodes with zero or several
                            // matches, continue with the next node taken from the stack.
                            descendant = NodeUtils.popOrNull(stack);
                        }
                    }
                }
            }
            layoutNode = layoutNode.parentNode();
            if (layoutNode != null) {
                NodeChain chain = layoutNode.chain;
                if (chain != null) {
                    node = (ChainTail) chain.tail;
                    continue;
                }
            }
            node = null;
        }
        // Widening only happens when there is no focus ancestor or the ancestor uses a different
        // beyond-bounds layout. When they share one, the method returns null.
        FocusTarget foundNode = (FocusTarget) descendant;
        if (foundNode == null || !ComposeSupport.areEqual(foundNode.beyondBoundsLayout(), focusState.beyondBoundsLayout())) {
            BeyondBoundsNode nodeState = focusState.beyondBoundsLayout();
            if (nodeState != null) {
                // Map the focus direction to the beyond-bounds layout direction
                switch (focusDirection) {
                    case 1:
                        direction = 2;
                        break;
                    case 2:
                        direction = 1;
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        direction = focusDirection;
                        break;
                    default:
                        SupportFunctions.raiseError("Unsupported direction for beyond bounds layout");
                        return null;
                }
                // The widening loop runs only for a non-empty list with visible items that is
                // attached. Otherwise block is called once with the empty scope and its result is
                // returned.
                if (nodeState.state.itemCount() > 0 && nodeState.state.hasVisibleItems() && nodeState.isAttached) {
                    boolean searchForward = nodeState.isForward(direction);
                    BeyondBoundsState beyondBoundsState = nodeState.state;
                    // A forward search starts from the last placed item and a backward one from
                    // the first, so the first step reaches the item just outside the placed range.
                    int initialIndex = searchForward ? beyondBoundsState.lastPlacedIndex() : beyondBoundsState.firstPlacedIndex();

                    ObjectHolder interval = new ObjectHolder();
                    BeyondBoundsInfo itemManager = nodeState.info;
                    IndexInterval initialInterval = new IndexInterval(initialIndex, initialIndex);
                    // The starting interval is registered in info.intervals before any widening.
                    // The holder lets BeyondBoundsLambda read the current interval after each
                    // step.
                    itemManager.intervals.add(initialInterval);
                    interval.element = initialInterval;

                    // The limit is twice the beyond-bounds count, capped at the item count.
                    // Example: a count of 3 with 50 items allows 6 steps; a count of 3 with 4
                    // items allows 4.
                    int limit = nodeState.state.beyondBoundsItemCount() * 2;
                    int itemCount = nodeState.state.itemCount();
                    if (limit > itemCount) {
                        limit = itemCount;
                    }

                    // Each pass widens the interval by one item in the search direction, e.g.
                    // forward from [9, 9] to [9, 10] and then [9, 11]. The loop stops when block
                    // returns non-null, no content remains, or the step limit is reached.
                    while (result == null && nodeState.hasMoreContent((IndexInterval) interval.element, direction) && steps < limit) {
                        IndexInterval current = (IndexInterval) interval.element;
                        int start = current.start;
                        int end = current.end;
                        if (nodeState.isForward(direction)) {
                            end++;
                        } else {
                            start--;
                        }

                        BeyondBoundsInfo cache2 = nodeState.info;
                        IndexInterval currentInterval = new IndexInterval(start, end);
                        // The wider interval is added before the old one is removed, so the list
                        // is never left without an interval for this search between the two calls.
                        cache2.intervals.add(currentInterval);

                        BeyondBoundsInfo cache3 = nodeState.info;
                        cache3.intervals.remove((IndexInterval) interval.element);
                        interval.element = currentInterval;

                        steps++;
                        // Layout is invalidated before block runs, so the newly included item is
                        // measured first.
                        NodeUtils.requireLayoutNode(nodeState).invalidateLayout();
                        // block receives a lambda that shares the holder, so it sees the interval
                        // widened in this pass.
                        result = block.invoke(new BeyondBoundsLambda(nodeState, interval, direction));
                    }

                    // Removes the last interval and invalidates again so the extra items leave the
                    // next layout. This runs whether block succeeded or the limit stopped the
                    // loop.
                    BeyondBoundsInfo cache4 = nodeState.info;
                    cache4.intervals.remove((IndexInterval) interval.element);
                    NodeUtils.requireLayoutNode(nodeState).invalidateLayout();
                    return result;
                }
                return block.invoke(BeyondBoundsNode.EMPTY_SCOPE);
            }
        }
        return null;
    }

    public static final String toHexColorString(int color) {
        // Alpha is masked off before formatting, so the result always has exactly six uppercase
        // hex digits. Example: 0xFF1A2B3C → "#1A2B3C" and 0x000000FF → "#0000FF". Arrays.copyOf
        // only rebuilds the one-element varargs array.
        return String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(color & 0xFFFFFF)}, 1));
    }

    public static final Object rememberEmptyValue(CompositionScope compositionScope) {
        // Folds the scope with contextKeyInt starting from a boxed 0. resolveLazyValue treats a
        // result that is identical to Integer.valueOf(0) as nothing to save.
        Integer initial = 0;
        return compositionScope.foldWith(contextKeyInt, initial);
    }

    public static final float calculateThumbTrackLength(
            long rawOffset,
            boolean isVertical,
            float sliderSize
    ) {
        // The packed long holds width in its high 32 bits and height in its low 32 bits, and
        // vertical sliders use the height. Twice sliderSize is subtracted, and the result never
        // drops below 1, so updateSliderPosition never divides by zero. Example: width 300 and
        // sliderSize 12 → 300 − 24 = 276.
        float len = (int) (isVertical ? (rawOffset & 0xFFFFFFFFL) : (rawOffset >> 32)) - (sliderSize * 2.0f);
        return len < 1.0f ? 1.0f : len;
    }

    public static final Object resolveLazyValue(CompositionScope scope, Object defaultValueProvider) {
        // A null provider is replaced by the value folded with contextKeyInt.
        if (defaultValueProvider == null) {
            defaultValueProvider = rememberEmptyValue(scope);
        }
        // Identity check against the cached boxed zero
        if (defaultValueProvider == Integer.valueOf(0)) {
            return noThreadElementsMarker;
        }
        if (defaultValueProvider instanceof Integer) {
            // Any other Integer sizes a ThreadState, which is then filled by folding with
            // contextKeyMetadata. The result is the oldState that restoreThreadContext later
            // receives.
            ThreadState rootHolder = new ThreadState(((Number) defaultValueProvider).intValue(), scope);
            return scope.foldWith(contextKeyMetadata, rootHolder);
        }
        // Otherwise the provider must be a single ThreadBoundElement, and anything else throws
        // ClassCastException. Its updateState result is the saved value that restoreThreadContext
        // hands back.
        return ((ThreadBoundElement) defaultValueProvider).updateState();
    }

    public static double labPivotToXyz(double pivot) {
        // Inverse of xyzToLabPivot, scaled by 100. Example: 100 → v = 1 → 100. For 0, v ≈ 0.1379
        // and v³ ≈ 0.00262, which is below the threshold, so the linear branch gives (16 − 16) /
        // 903.3 = 0.
        final double v = (pivot + 16.0) / 116.0;
        final double v3 = v * v * v;
        final double fX = (v3 > 0.008856451679035631) ? v3 : (v * 116.0 - 16.0) / 903.2962962962963;
        return fX * 100.0;
    }

    /**
     * Shows the table editing sheet and, when requested, the number picker dialog.
     */
    public static final void RenderMarkdownTable(
            ArrayList mutableList,
            List children,
            Map columnAlignments,
            int tableId,
            Task selectionHandler,
            SuspendFunction2 onValueChange,
            SchedulingPreferences tableStyleAttributes,
            SlotComposer composer,
            int changed
    ) {
        // Each tracked parameter sets one of two bits in its slot of dirty. The higher bit (4, 32,
        // 256, …) is set when composer.changed reports a change, the lower bit (2, 16, 128, …)
        // otherwise. shouldExecute uses these bits to run the body or skip to the group end.
        composer.startRestartGroup(152184);
        int dirty = changed | (composer.changed(mutableList) ? 4 : 2) | (composer.changed(children) ? 32 : 16)
                | (composer.changed(columnAlignments) ? 256 : 128) | (composer.changedInt(tableId) ? 2048 : 1024)
                | (composer.changed(onValueChange) ? 131072 : 65536)
                | (composer.changed(tableStyleAttributes) ? 1048576 : 524288);
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            // On a restart (changed bit 1) with valid defaults, the defaults block skips to its
            // end. No parameter here has a default, so otherwise the block is empty.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // Remembered slots are read in call order, so the sequence of rememberedValue calls
            // below must stay the same on every composition. An EMPTY slot means the first
            // composition, and the new state is stored in it.
            Object selectionValue = composer.rememberedValue();
            EmptySlot empty = SlotConstants.EMPTY;
            if (selectionValue == empty) {
                selectionValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(selectionValue);
            }
            MutableValueState selectionMode = (MutableValueState) selectionValue;
            Object valueEditedValue = composer.rememberedValue();
            if (valueEditedValue == empty) {
                valueEditedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(valueEditedValue);
            }
            MutableValueState valueEdited = (MutableValueState) valueEditedValue;
            Object groupEditedValue = composer.rememberedValue();
            if (groupEditedValue == empty) {
                groupEditedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(groupEditedValue);
            }
            MutableValueState groupEdited = (MutableValueState) groupEditedValue;
            Object selectedValue = composer.rememberedValue();
            if (selectedValue == empty) {
                selectedValue = StateFactory.mutableStateOf(EmptyListValue.INSTANCE);
                composer.updateRememberedValue(selectedValue);
            }
            MutableValueState selectedItems = (MutableValueState) selectedValue;
            Object modeValue = composer.rememberedValue();
            if (modeValue == empty) {
                modeValue = StateFactory.mutableStateOf(MergeMode.Add);
                composer.updateRememberedValue(modeValue);
            }
            MutableValueState mergeMode = (MutableValueState) modeValue;
            Object numberValue = composer.rememberedValue();
            // A number is preset only when every row carries the same value. Rows 2.0, 2.0 give
            // the set {2.0} and so 2.0. Rows 2.0, 3.0 give two elements, singleOrNull returns
            // null, and 0 is used; an empty list also gives 0. The value is computed on the first
            // composition only, not when mutableList changes later.
            if (numberValue == empty) {
                ArrayList numbers = new ArrayList<>(ComposeSupport.collectionSizeOrDefault(mutableList, 10));
                int size = mutableList.size();
                int index = 0;
                while (index < size) {
                    Object entry = mutableList.get(index);
                    index++;
                    numbers.add(Float.valueOf(((RowEntry) entry).numericValue));
                }
                // A value is preset only when every row shares it
                Float shared = (Float) CollectionFunctions.singleOrNull(CollectionFunctions.toList(CollectionFunctions.toSet(numbers)));
                float initial = shared != null ? shared.floatValue() : 0.0F;
                numberValue = StateFactory.mutableStateOf(EmptyFloatBox.wrap(initial));
                composer.updateRememberedValue(numberValue);
            }
            MutableValueState sharedNumber = (MutableValueState) numberValue;
            Object groupValue = composer.rememberedValue();
            // Same rule for the group value, but with no fallback: mixed groups or an empty list
            // leave the state holding null.
            if (groupValue == empty) {
                ArrayList groups = new ArrayList<>(ComposeSupport.collectionSizeOrDefault(mutableList, 10));
                int size = mutableList.size();
                int index = 0;
                while (index < size) {
                    Object entry = mutableList.get(index);
                    index++;
                    groups.add(((RowEntry) entry).groupValue);
                }
                groupValue = StateFactory.mutableStateOf(CollectionFunctions.singleOrNull(CollectionFunctions.toList(CollectionFunctions.toSet(groups))));
                composer.updateRememberedValue(groupValue);
            }
            MutableValueState sharedGroup = (MutableValueState) groupValue;
            Object orderValue = composer.rememberedValue();
            // The shared order falls back to tableId when rows disagree or the list is empty.
            if (orderValue == empty) {
                ArrayList orders = new ArrayList<>(ComposeSupport.collectionSizeOrDefault(mutableList, 10));
                int size = mutableList.size();
                int index = 0;
                while (index < size) {
                    Object entry = mutableList.get(index);
                    index++;
                    orders.add(((RowEntry) entry).orderValue);
                }
                Integer order = (Integer) CollectionFunctions.singleOrNull(CollectionFunctions.toList(CollectionFunctions.toSet(orders)));
                orderValue = StateFactory.mutableStateOf(order != null ? order.intValue() : tableId);
                composer.updateRememberedValue(orderValue);
            }
            MutableValueState sharedOrder = (MutableValueState) orderValue;
            Object confirmedValue = composer.rememberedValue();
            if (confirmedValue == empty) {
                confirmedValue = StateFactory.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(confirmedValue);
            }
            MutableValueState orderConfirmed = (MutableValueState) confirmedValue;
            Object pickerValue = composer.rememberedValue();
            if (pickerValue == empty) {
                pickerValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pickerValue);
            }
            MutableValueState pickerVisible = (MutableValueState) pickerValue;
            Object dismissedValue = composer.rememberedValue();
            if (dismissedValue == empty) {
                dismissedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(dismissedValue);
            }
            MutableValueState dismissRequested = (MutableValueState) dismissedValue;
            Object menuValue = composer.rememberedValue();
            if (menuValue == empty) {
                menuValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(menuValue);
            }
            MutableValueState menuExpanded = (MutableValueState) menuValue;
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
                scopeValue = EffectFunctions.rememberCoroutineScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            CoroutineScopeHandle coroutineScope = (CoroutineScopeHandle) scopeValue;
            boolean hasChanges;
            // hasChanges is true when selection mode has a non-empty selection or uses
            // MergeMode.Replace, or when the value or group was edited. It is computed on every
            // composition and passed into the sheet content.
            check:
            {
                if ((Boolean) selectionMode.getValue()) {
                    if (!((List) selectedItems.getValue()).isEmpty()) {
                        hasChanges = true;
                        break check;
                    }
                    if ((MergeMode) mergeMode.getValue() == MergeMode.Replace) {
                        hasChanges = true;
                        break check;
                    }
                }
                if (!(Boolean) valueEdited.getValue() && !(Boolean) groupEdited.getValue()) {
                    hasChanges = false;
                } else {
                    hasChanges = true;
                }
            }
            // The dismiss handler is remembered without keys, so it keeps the selectionHandler and
            // dismiss state from the first composition.
            Object dismissValue = composer.rememberedValue();
            if (dismissValue == empty) {
                dismissValue = new DismissHandler(selectionHandler, dismissRequested, (byte) 0);
                composer.updateRememberedValue(dismissValue);
            }
            // Every remembered state above is passed into TableSheetContent, including
            // pickerVisible, which decides below whether the number picker is shown.
            SheetComponents.modalSheet((Task) dismissValue, null, SheetComponents.rememberSheetState(composer), 0.0F, false, null,
                    0L, 0L, 0L, null, null, null,
                    ComposableFactory.rememberComposable(-589357610,
                            new TableSheetContent(mutableList, selectionHandler, hasChanges, coroutineScope, onValueChange,
                                    dismissRequested, selectedItems, selectionMode, mergeMode, sharedNumber, valueEdited,
                                    groupEdited, sharedGroup, sharedOrder, orderConfirmed, menuExpanded, children,
                                    columnAlignments, tableStyleAttributes, pickerVisible), composer),
                    composer, 0, 8186);
            // The two branches use different replace-group keys, so the picker's remembered
            // callbacks occupy their own slots and are not mixed up with the empty branch.
            if ((Boolean) pickerVisible.getValue()) {
                composer.startReplaceGroup(244657795);
                int order = ((Number) sharedOrder.getValue()).intValue();
                boolean enabled = tableStyleAttributes.enabled;
                Object confirmValue = composer.rememberedValue();
                if (confirmValue == empty) {
                    // The confirm callback receives sharedOrder, orderConfirmed and pickerVisible.
                    // The close callback below only receives pickerVisible.
                    confirmValue = new ColumnSelectionCallback(sharedOrder, orderConfirmed, pickerVisible, (byte) 0);
                    composer.updateRememberedValue(confirmValue);
                }
                UnaryCallback onConfirm = (UnaryCallback) confirmValue;
                Object closeValue = composer.rememberedValue();
                if (closeValue == empty) {
                    closeValue = new StateToggle(pickerVisible, (byte) 8);
                    composer.updateRememberedValue(closeValue);
                }
                MarkdownTextSupport.numberPickerDialog(order, onConfirm, (Task) closeValue, enabled, composer, 432, 0);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(244818282);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // When a restart scope is returned, its update block re-invokes this method with the same
        // arguments and the original changed flags.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new TableRestart(mutableList, children, columnAlignments, tableId, selectionHandler,
                    onValueChange, tableStyleAttributes, changed);
        }
    }

    public static final boolean readBooleanState(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Displays an image section with its loading and retry handling.
     */
    public static final void RenderImageSection(ImageSection section, ComposableBlock mutableSection, SlotComposer composer, int changed) {
        composer.startRestartGroup(-614342087);
        // Only section is compared; the bits for mutableSection come from changed alone.
        int dirty = (composer.changedInstance(section) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            composer.startReplaceGroup(-1009319487);
            // The load flow, source, retry block and mapper are combined through
            // ModifierFunctions.combineStates. ContentRenderer renders the result with
            // mutableSection as the content.
            ContentRenderer.render(ModifierFunctions.combineStates(PickerComponents.flowFrom(new ImageLoadBlock(section, null, (byte) 17)),
                    section.source, new ImageRetryBlock(section, null, (byte) 4), null,
                    new ImageStateMapper(section, (byte) 1)), mutableSection, composer, 48);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ImageSectionRestart(section, mutableSection, changed, (byte) 0);
        }
    }

    /**
     * Renders the content of a status model, or nothing while it is inactive.
     */
    public static final void RenderStatusIndicator(StatusModel status, ComposableBlock title, SlotComposer composer, int changed) {
        composer.startRestartGroup(1533506138);
        int dirty;
        // A caller that already knows a parameter's state sets bits in changed. The composer is
        // asked only when that slot is 0.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(status) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(title) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            composer.startReplaceGroup(-885604480);
            // While status is inactive, EmptyModifier.INSTANCE is rendered instead. The else
            // branch is not evaluated, so its flow and blocks are not even constructed.
            ContentRenderer.render(!status.isActive() ? EmptyModifier.INSTANCE
                    : ModifierFunctions.combineStates(PickerComponents.flowFrom(new StatusFlowBlock(status, null, (byte) 0)),
                    status.progress, new StatusCollectBlock(status, null), new StatusTransformBlock(status, null, (byte) 0),
                    new StatusMapper(status, (byte) 2)), title, composer, dirty & 0x70);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new StatusRestart(status, title, changed, (byte) 0);
        }
    }

    /**
     * Provides a single local value to the wrapped content.
     */
    public static final void RenderProvidedValue(ProvidedEntry watcher, SuspendFunction2 updatesDispatcher, SlotComposer composer, int changed) {
        composer.startRestartGroup(-149765515);
        // The providers-invalid flag is pushed here before being overwritten and popped after the
        // content runs, so nested providers each see and then hand back their parent's value.
        IntStack state = composer.providersInvalidStack;
        LocalMap currentValue = composer.currentLocalScope();
        composer.startGroup(201, GroupKeys.provider);
        Object remembered = composer.rememberedValue();
        ValueHolder previous;
        // Holds the value from the last composition, or null on the first. updatedStateOf produces
        // the new holder, and the slot is written only when the two differ.
        if (ComposeSupport.areEqual(remembered, SlotConstants.EMPTY)) {
            previous = null;
        } else {
            previous = (ValueHolder) remembered;
        }
        LocalKey provider = watcher.key;
        ValueHolder updated = provider.updatedStateOf(watcher, previous);
        boolean equals = updated.equals(previous);
        if (!equals) {
            composer.updateRememberedValue(updated);
        }
        boolean result;
        // On first insertion the value is added unless the key is already present and the entry
        // may not override it. Nothing is marked changed, because there is no earlier scope to
        // compare with.
        if (composer.inserting) {
            if (watcher.canOverride || !currentValue.containsKey(provider)) {
                currentValue = currentValue.putValue(provider, updated);
            }
            composer.writerHasProvider = true;
            result = false;
        } else {
            // On recomposition the old scope is the one stored in the parent group's slot. When
            // the composer skips with an equal value, or a non-overriding entry finds the key
            // already set, the old scope is kept as long as providers are not already invalid.
            SlotReader gap = composer.reader;
            int parent = gap.parent;
            Object oldValue = gap.slotAt(gap.slots, parent);
            LocalMap oldScope = (LocalMap) oldValue;
            if (composer.getSkipping() && equals || !watcher.canOverride && currentValue.containsKey(provider)) {
                if (equals && !composer.providersInvalid || !composer.providersInvalid) {
                    currentValue = oldScope;
                }
            } else {
                currentValue = currentValue.putValue(provider, updated);
            }
            // The scope counts as changed when the composer is reusing or when a different map
            // object replaced the old one; the check is by reference.
            result = composer.reusing || oldScope != currentValue;
        }
        if (result && !composer.inserting) {
            composer.recordProviderUpdate(currentValue);
        }
        state.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = result;
        composer.providerCache = currentValue;
        // The content runs inside a group that carries the final map as data. The two endGroup
        // calls then close this group and the provider group opened earlier.
        composer.startGroupWithData(202, 0, GroupKeys.providerValues, currentValue);
        // Shift binds tighter than &, so bits 0x70 of changed, the content slot, move down to 0xe,
        // the first slot of the content call.
        updatesDispatcher.invoke(composer, changed >> 3 & 0xe);

        composer.endGroup(false);
        composer.endGroup(false);

        composer.providersInvalid = state.pop() != 0;
        composer.providerCache = null;

        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ProviderRestart((byte) 2, changed, watcher, updatesDispatcher);
        }
    }

    /**
     * Provides several local values at once to the wrapped content.
     */
    public static final void RenderProvidedValues(
            ProvidedEntry[] values,
            SuspendFunction2 content,
            SlotComposer composer,
            int changed
    ) {
        composer.startRestartGroup(415205898);
        IntStack state = composer.providersInvalidStack;
        LocalMap parentMap = composer.currentLocalScope();
        composer.startGroup(201, GroupKeys.provider);
        GroupKey mapsKey = GroupKeys.providerMaps;

        LocalMap combinedMap;
        boolean result;
        if (composer.inserting) {
            // Both maps are written into consecutive slots of group 204: the combined map first,
            // then the provided updates. Recomposition reads them back by index 0 and 1, so this
            // order must match.
            LocalMap updates = NodeUtils.mergeProvided(values, parentMap, LocalMap.EMPTY);
            LocalMapBuilder builder = parentMap.builder();
            builder.putAll(updates);
            combinedMap = builder.build();
            composer.startGroup(204, mapsKey);
            composer.beginSlotWrite();
            composer.updateSlotValue(combinedMap);
            composer.beginSlotWrite();
            composer.updateSlotValue(updates);
            composer.endGroup(false);
            composer.writerHasProvider = true;
            result = false;
        } else {
            SlotReader gap = composer.reader;
            LocalMap parentMap2 = (LocalMap) gap.groupGet(gap.parent, 0);
            SlotReader gap2 = composer.reader;
            LocalMap currentMap = (LocalMap) gap2.groupGet(gap2.parent, 1);
            LocalMap updates = NodeUtils.mergeProvided(values, parentMap, currentMap);
            // When the composer is skipping, not reusing, and the provided values are unchanged,
            // the whole group is skipped, its node count is carried forward, and the stored
            // combined map is reused.
            if (composer.getSkipping() && !composer.reusing && currentMap.equals(updates)) {
                int nodeCount = composer.groupNodeCount;
                composer.groupNodeCount = composer.reader.skipGroup() + nodeCount;
                combinedMap = parentMap2;
                result = false;
            } else {
                LocalMapBuilder builder = parentMap.builder();
                builder.putAll(updates);
                combinedMap = builder.build();
                composer.startGroup(204, mapsKey);
                composer.beginSlotWrite();
                composer.updateSlotValue(combinedMap);
                composer.beginSlotWrite();
                composer.updateSlotValue(updates);
                composer.endGroup(false);
                result = composer.reusing || !combinedMap.equals(parentMap2);
            }
        }

        // Same save, override, run and restore sequence as RenderProvidedValue, using the combined
        // map.
        if (result && !composer.inserting) {
            composer.recordProviderUpdate(combinedMap);
        }
        state.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = result;
        composer.providerCache = combinedMap;
        composer.startGroupWithData(202, 0, GroupKeys.providerValues, combinedMap);
        content.invoke(composer, changed >> 3 & 0xe);

        composer.endGroup(false);
        composer.endGroup(false);

        composer.providersInvalid = state.pop() != 0;
        composer.providerCache = null;

        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ProviderRestart((byte) 3, changed, values, content);
        }
    }

    /**
     * Renders a labeled row with a leading icon box; missing colors and the icon padding
     * fall back to theme defaults.
     */
    public static final void RenderLabeledText(
            String title,
            String subtitle,
            long backgroundColor,
            IconStyle iconStyle,
            VerticalAlign iconAlignment,
            float iconPadding,
            long iconColor,
            UnaryCallback iconContent,
            SlotComposer composer,
            int changed
    ) {
        composer.startRestartGroup(1942994934);
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // modifier is fixed to EmptyModifier.INSTANCE. Several slots are forced to fixed bits
        // instead of being compared, so only the modifier, title, subtitle, iconStyle and
        // iconContent are actually checked.
        int dirty = ((changed & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | changed : changed) | 0x30;
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(title) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(subtitle) ? 2048 : 1024;
        }
        int dirty1 = dirty | 0x6000;
        if ((0x30000 & changed) == 0) {
            dirty1 = 0x16000 | dirty;
        }
        if ((0x180000 & changed) == 0) {
            dirty1 |= composer.changed(iconStyle) ? 1048576 : 524288;
        }
        int dirty2 = dirty1 | 0xc00000;
        if ((0x6000000 & changed) == 0) {
            dirty2 = 0x2c00000 | dirty1;
        }
        if ((0x30000000 & changed) == 0) {
            dirty2 |= 0x10000000;
        }
        int contentDirty = composer.changedInstance(iconContent) ? 4 : 2;
        VerticalAlign alignment;
        // contentDirty tracks iconContent separately, so the body also runs when only the icon
        // content changed.
        if (composer.shouldExecute(dirty2 & 1, (0x12492493 & dirty2) != 306783378 || (contentDirty & 3) != 2)) {
            composer.startDefaults();
            int dirtyDefaults;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                alignment = iconAlignment;
                dirtyDefaults = dirty2 & 0x81f8ffff;
            } else {
                // When defaults are computed, both colors become the theme's card background, the
                // alignment becomes the row default and the padding becomes 8, replacing the
                // values passed in. The restart path keeps iconAlignment instead.
                LocalValueKey theme = ThemeLocals.theme;
                backgroundColor = ((ThemeValues) composer.consume(theme)).colors.cardBackground;
                alignment = LayoutDefaults.rowAlignment;
                iconColor = ((ThemeValues) composer.consume(theme)).colors.cardBackground;
                dirtyDefaults = dirty2 & 0x81f8ffff;
                iconPadding = 8.0F;
            }
            composer.endDefaults();
            // The 0xc00000 bit marks the icon slot of RenderLabeledRow as already known. The first
            // five slots of dirtyDefaults are carried across unchanged.
            RenderLabeledRow(modifier, title, subtitle, backgroundColor, null,
                    ComposableFactory.rememberComposable(148088686, new IconBoxContent(iconPadding, iconColor, iconStyle, alignment, iconContent), composer),
                    composer,
                    0xc00000 | dirtyDefaults & 0xe | dirtyDefaults & 0x70 | dirtyDefaults & 0x380 | dirtyDefaults & 0x1c00 | dirtyDefaults & 0xe000, 64);
        } else {
            composer.skipToGroupEnd();
            alignment = iconAlignment;
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new LabeledTextRestart(title, subtitle, backgroundColor, iconStyle, alignment, iconPadding,
                    iconColor, iconContent, changed);
        }
    }

    /**
     * Layout row with a title, an optional subtitle and trailing content, on a rounded background.
     */
    public static final void RenderLabeledRow(
            UiModifier modifier,
            String title,
            String subtitle,
            long foregroundColor,
            RoundedShape mutableColor,
            ComposableBlock icon,
            SlotComposer composer,
            int modifier1,
            int changed1
    ) {
        composer.startRestartGroup(2049894036);
        // changed1 acts as a defaults mask. Bit 1 means no modifier was given, bit 0x20 means the
        // foreground color comes from the theme, and bits 2 and 0x10 force their slots to fixed
        // values.
        int defaultModifier = changed1 & 1;
        int dirty;
        UiModifier currentModifier;
        if (defaultModifier != 0) {
            dirty = modifier1 | 6;
            currentModifier = modifier;
        } else if ((modifier1 & 6) == 0) {
            currentModifier = modifier;
            dirty = (composer.changed(modifier) ? 4 : 2) | modifier1;
        } else {
            currentModifier = modifier;
            dirty = modifier1;
        }
        if ((changed1 & 2) != 0) {
            dirty |= 0x30;
        } else if ((modifier1 & 0x30) == 0) {
            dirty |= composer.changedInstance(null) ? 32 : 16;
        }
        if ((modifier1 & 0x180) == 0) {
            dirty |= composer.changed(title) ? 256 : 128;
        }
        if ((modifier1 & 0xc00) == 0) {
            dirty |= composer.changed(subtitle) ? 2048 : 1024;
        }
        if ((changed1 & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((modifier1 & 0x6000) == 0) {
            dirty |= composer.changedInstance(null) ? 16384 : 8192;
        }
        if ((0x30000 & modifier1) == 0) {
            int colorDirty;
            if ((changed1 & 0x20) == 0 && composer.changedLong(foregroundColor)) {
                colorDirty = 131072;
            } else {
                colorDirty = 65536;
            }
            dirty |= colorDirty;
        }
        if ((0x180000 & modifier1) == 0) {
            dirty |= 0x80000;
        }
        if ((0xc00000 & modifier1) == 0) {
            dirty |= composer.changedInstance(icon) ? 8388608 : 4194304;
        }
        RoundedShape currentShape;
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            composer.startDefaults();
            UiModifier emptyModifier = EmptyModifier.INSTANCE;
            int dirtyDefaults;
            if ((modifier1 & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // On a restart with valid defaults, the color slot is cleared when the color was
                // defaulted and the shape slot is always cleared, and the shape from the arguments
                // is kept.
                dirtyDefaults = ((changed1 & 0x20) != 0 ? dirty & ~0x70000 : dirty) & ~0x380000;
                currentShape = mutableColor;
            } else {
                if (defaultModifier != 0) {
                    currentModifier = emptyModifier;
                }
                if ((changed1 & 0x20) != 0) {
                    foregroundColor = ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.cardBackground;
                    dirty &= ~0x70000;
                }
                // Outside the restart path, the shape always comes from the theme's medium shape;
                // mutableColor is used only on the restart path.
                currentShape = ((ThemeValues) composer.consume(ThemeLocals.theme)).shapes.medium;
                dirtyDefaults = dirty & ~0x380000;
            }
            composer.endDefaults();
            // The container is built from the inside out: full width, then wrap height, then a
            // clip to the shape through a graphics layer, then a fill with foregroundColor, then
            // padding of 24 and 16. Because the padding comes last, the background covers the
            // padded area too.
            UiModifier container = MarkdownTokens.padding(applyTextIndent(withLayerModifier(
                    SizeModifiers.wrapHeight(currentModifier.then(SizeModifiers.fillWidth)), currentShape),
                    foregroundColor, ShapeDefaults.rectangle), 24.0F, 16.0F);
            ColumnArrangement columnArrangement = LayoutPrimitives.topArrangement;
            AxisAlignment columnAlignment = LayoutDefaults.columnAlignment;
            ColumnPolicy outerPolicy = ColumnLayout.measurePolicy(columnArrangement, columnAlignment, composer, 0);
            int outerHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap outerLocals = composer.currentLocalScope();
            UiModifier outerModifier = ModifierFunctions.materialize(composer, container);
            // Each layout node follows the same sequence: startNode, then createNode on insertion
            // or useNode on recomposition, then the measure policy, locals, composite hash and
            // modifier are set, in that order.
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutTreeNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = LayoutDefaults.setMeasurePolicy;
            Updater.set(setPolicy, composer, outerPolicy);
            NodeSetter setLocals = LayoutDefaults.setLocalMap;
            Updater.set(setLocals, composer, outerLocals);
            Integer outerHashValue = outerHash;
            NodeSetter setHash = LayoutDefaults.setCompositeKey;
            Updater.set(setHash, composer, outerHashValue);
            Updater.initHash(composer);
            NodeSetter setModifier = LayoutDefaults.setModifier;
            Updater.set(setModifier, composer, outerModifier);

            RowPolicy rowPolicy = RowLayout.measurePolicy(LayoutPrimitives.startArrangement, LayoutDefaults.rowAlignment, composer, 0);
            int rowHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap rowLocals = composer.currentLocalScope();
            UiModifier rowModifier = ModifierFunctions.materialize(composer, emptyModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, rowPolicy);
            Updater.set(setLocals, composer, rowLocals);
            LayoutSupport.setCompositeHash(rowHash, composer, setHash, composer);
            Updater.set(setModifier, composer, rowModifier);
            composer.startReplaceGroup(-2134092225);
            composer.endGroup(false);

            // The text column takes weight 1 with fill, so it uses the free width and leaves the
            // trailing icon at the row's end.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnPolicy textPolicy = ColumnLayout.measurePolicy(columnArrangement, columnAlignment, composer, 0);
            int textHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap textLocals = composer.currentLocalScope();
            UiModifier textModifier = ModifierFunctions.materialize(composer, weight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, textPolicy);
            Updater.set(setLocals, composer, textLocals);
            LayoutSupport.setCompositeHash(textHash, composer, setHash, composer);
            Updater.set(setModifier, composer, textModifier);

            LocalValueKey theme = ThemeLocals.theme;
            TextRenderer.text(title, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0,
                    TextStyles.merge(((ThemeValues) composer.consume(theme)).typography.titleStyle,
                            ((ThemeValues) composer.consume(theme)).colors.titleColor, Updater.sp(20), null, null, 0L, 0L,
                            null, 0L, null, 16777212),
                    composer, dirtyDefaults >> 6 & 0xe, 24960, 110590);

            // Separate replace keys keep the subtitle's slots apart from the empty branch when
            // subtitle switches between null and text.
            if (subtitle == null) {
                composer.startReplaceGroup(1156951517);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1156951518);
                TextRenderer.text(subtitle, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 0, 0,
                        TextStyles.merge(((ThemeValues) composer.consume(theme)).typography.bodyStyle,
                                ((ThemeValues) composer.consume(theme)).colors.subtitleColor, 0L, null, null, 0L, 0L,
                                null, 0L, null, 16777214),
                        composer, 0, 384, 126974);
                composer.endGroup(false);
            }

            // Closes the text column node, an empty replace group, and then the row node. The
            // outer column opened first is still open when endWithContent is called. In that call,
            // dirtyDefaults >> 21 & 0xe moves the icon slot 0x1c00000 down to the first slot.
            composer.endGroup(true);
            composer.startReplaceGroup(-2133182561);
            composer.endGroup(false);
            composer.endGroup(true);
            LayoutSupport.endWithContent(dirtyDefaults >> 21 & 0xe, icon, composer, true);
        } else {
            composer.skipToGroupEnd();
            currentShape = mutableColor;
        }

        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new LabeledRowRestart(currentModifier, title, subtitle, foregroundColor, currentShape,
                    icon, modifier1, changed1);
        }
    }

    /**
     * Slider with a drawn track, drag and tap gestures, and value callbacks.
     */
    public static final void RenderSlider(
            UiModifier modifier,
            HsvController state,
            float trackHeight,
            float thumbSize,
            long activeTrackColor,
            float activeTrackLength,
            long inactiveTrackColor,
            float trackCornerRadius,
            PaintHandle modifier2,
            ColorValue color,
            AxisDirection direction,
            SuspendFunction2 onValueChange,
            UnaryCallback enabled,
            QuadCallback interaction,
            SuspendFunction2 onValueChangeFinished,
            UnaryCallback onValueChangeFinished2,
            Task customBackground,
            Task thumb,
            UnaryCallback track,
            UnaryCallback layoutDirection,
            SlotComposer composer,
            int modifier1,
            int changed1
    ) {
        composer.startRestartGroup(-613178985);
        int dirty;
        // Slots follow the parameter order in steps of three bits. A parameter whose slot already
        // carries bits from the caller is not compared again.
        if ((modifier1 & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | modifier1;
        } else {
            dirty = modifier1;
        }
        if ((modifier1 & 0x30) == 0) {
            dirty |= composer.changed(state) ? 32 : 16;
        }
        if ((modifier1 & 0x180) == 0) {
            dirty |= composer.changedFloat(trackHeight) ? 256 : 128;
        }
        if ((modifier1 & 0xc00) == 0) {
            dirty |= composer.changedFloat(thumbSize) ? 2048 : 1024;
        }
        if ((modifier1 & 0x6000) == 0) {
            dirty |= composer.changedLong(activeTrackColor) ? 16384 : 8192;
        }
        if ((modifier1 & 0x30000) == 0) {
            dirty |= ((modifier1 & 0x40000) == 0 ? composer.changed(null) : composer.changedInstance(null)) ? 131072 : 65536;
        }
        if ((modifier1 & 0x180000) == 0) {
            dirty |= composer.changedFloat(activeTrackLength) ? 1048576 : 524288;
        }
        if ((modifier1 & 0xc00000) == 0) {
            dirty |= composer.changedLong(inactiveTrackColor) ? 8388608 : 4194304;
        }
        if ((modifier1 & 0x6000000) == 0) {
            dirty |= composer.changedFloat(trackCornerRadius) ? 67108864 : 33554432;
        }
        if ((modifier1 & 0x30000000) == 0) {
            dirty |= ((modifier1 & 0x40000000) == 0 ? composer.changed(modifier2) : composer.changedInstance(modifier2)) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(color) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int dirty2 = ((changed1 & 0x30) == 0
                ? dirty1 | (composer.changedInt(direction == null ? -1 : direction.ordinal()) ? 32 : 16)
                : dirty1) | 0x180;
        if ((changed1 & 0xc00) == 0) {
            dirty2 |= composer.changedInstance(enabled) ? 2048 : 1024;
        }
        int dirty3 = ((changed1 & 0x6000) == 0 ? dirty2 | (composer.changedInstance(interaction) ? 16384 : 8192) : dirty2) | 0x30000;
        if ((changed1 & 0x180000) == 0) {
            dirty3 |= composer.changedInstance(onValueChangeFinished2) ? 1048576 : 524288;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty3 |= composer.changedInstance(customBackground) ? 8388608 : 4194304;
        }
        if ((changed1 & 0x6000000) == 0) {
            dirty3 |= composer.changedInstance(thumb) ? 67108864 : 33554432;
        }
        int dirty4 = (changed1 & 0x30000000) == 0 ? dirty3 | (composer.changedInstance(track) ? 536870912 : 268435456) : dirty3;
        int dirtyLast;
        if (composer.changedInstance(layoutDirection)) {
            dirtyLast = 4;
        } else {
            dirtyLast = 2;
        }
        SuspendFunction2 currentOnValueChange;
        SuspendFunction2 currentFinished;
        // Three dirty words are checked, and the body runs when any of them reports a change.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty4 & 0x12492493) != 306783378 || (dirtyLast & 3) != 2)) {
            composer.startDefaults();
            EmptySlot empty = SlotConstants.EMPTY;
            SuspendFunction2 finished;
            // Outside the restart path, onValueChange is replaced by a remembered default callback
            // and the finished callback by a second one, whatever the caller passed. On a restart
            // with valid defaults, the passed onValueChangeFinished is kept.
            if ((modifier1 & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                finished = onValueChangeFinished;
            } else {
                Object changeValue = composer.rememberedValue();
                if (changeValue == empty) {
                    changeValue = new DefaultSliderCallback((byte) 21);
                    composer.updateRememberedValue(changeValue);
                }
                SuspendFunction2 defaultChange = (SuspendFunction2) changeValue;
                Object finishedValue = composer.rememberedValue();
                if (finishedValue == empty) {
                    onValueChange = defaultChange;
                    finishedValue = new DefaultSliderCallback((byte) 22);
                    composer.updateRememberedValue(finishedValue);
                } else {
                    onValueChange = defaultChange;
                }
                finished = (SuspendFunction2) finishedValue;
            }
            currentOnValueChange = onValueChange;
            composer.endDefaults();

            DensityScale density = (DensityScale) composer.consume(LocalKeys.density);
            boolean isVertical;
            if (direction == AxisDirection.Vertical) {
                isVertical = true;
            } else {
                isVertical = false;
            }
            // rangeState is read here, and the value becomes one of the tap handler's keys below.
            Long sliderRange = (Long) state.rangeState.getValue();

            Object sizeValue = composer.rememberedValue();
            if (sizeValue == empty) {
                // The track size starts at zero. drawParams stays null until a non-zero size is
                // stored, and the same state goes to the track draw block and the gesture
                // handlers.
                sizeValue = StateFactory.mutableStateOf(new PackedSize(0L));
                composer.updateRememberedValue(sizeValue);
            }
            MutableValueState trackSize = (MutableValueState) sizeValue;

            Object rtlValue = composer.rememberedValue();
            if (rtlValue == empty) {
                rtlValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rtlValue);
            }
            MutableValueState isRtl = (MutableValueState) rtlValue;

            // Stroke paint with style 1, width thumbSize in pixels and color activeTrackColor. A
            // new paint is created on every composition, so changedInstance(pathEffect) reports a
            // change and the track image drawer is rebuilt each time.
            PaintHandle pathEffect = LayoutPrimitives.createPaint();
            pathEffect.setStyle(1);
            pathEffect.setStrokeWidth(density.toPx(thumbSize));
            pathEffect.setColor(activeTrackColor);

            PaintHandle thumbPaint = LayoutPrimitives.createPaint();
            float thumbPx = density.toPx(activeTrackLength);
            PackedSize currentSize = (PackedSize) trackSize.getValue();
            long packed = currentSize.packed;
            // A zero width or height means the track has not been measured, so both halves of the
            // packed long must be non-zero. Example: (300L << 32) | 40 is 300 by 40.
            if ((int) (packed >> 32) == 0 || (int) (packed & 0xffffffffL) == 0) {
                currentSize = null;
            }
            ImageHandle drawParams;
            if (currentSize == null) {
                composer.startReplaceGroup(-717236807);
                composer.endGroup(false);
                drawParams = null;
            } else {
                composer.startReplaceGroup(-717236806);
                long size = currentSize.packed;
                boolean drawInvalid = (dirty4 & 0x380) == 256 | composer.changedLong(size) | (dirty & 0x380) == 256
                        | composer.changedInstance(pathEffect);
                Object drawValue = composer.rememberedValue();
                long drawSize;
                if (!drawInvalid && drawValue != empty) {
                    drawSize = size;
                } else {
                    drawValue = new TrackImageDrawer(currentOnValueChange, drawSize = size, trackHeight, pathEffect);
                    composer.updateRememberedValue(drawValue);
                }
                UnaryCallback drawTask = (UnaryCallback) drawValue;
                // An image of the track size is created and drawn into right away with the
                // remembered drawer.
                drawParams = ImageFactory.create((int) (drawSize >> 32), (int) (drawSize & 0xffffffffL), 0);
                drawTask.invoke(CanvasFactory.wrap(drawParams));
                composer.endGroup(false);
            }

            // Shifts the state and onValueChangeFinished2 slots into the first two slots of
            // observeValue.
            SheetComponents.observeValue(state, onValueChangeFinished2, composer, dirty >> 3 & 0xe | dirty4 >> 15 & 0x70);
            UiModifier layout = withLayerModifier(modifier.then(isVertical ? SizeModifiers.fillHeight : SizeModifiers.fillWidth),
                    RoundedShapes.withRadius(trackHeight));
            int stateDirty = dirty & 0x70;
            int interactionDirty;
            // Each == test matches the changed bit of one slot, as set above: 4 for color, 16384
            // for interaction, 32 for state and 536870912 for track. Any of them rebuilds the draw
            // block.
            int trackInvalid = ((dirty4 & 0xe) == 4 ? 1 : 0) | ((interactionDirty = dirty4 & 0xe000) == 16384 ? 1 : 0)
                    | (stateDirty == 32 ? 1 : 0) | ((dirty4 & 0x70000000) == 536870912 ? 1 : 0);
            Object trackValue = composer.rememberedValue();
            MutableValueState sizeState;
            if (trackInvalid == 0 && trackValue != empty) {
                sizeState = trackSize;
            } else {
                TrackDrawBlock trackBlock = new TrackDrawBlock(color, interaction, state, track, sizeState = trackSize, isRtl, (byte) 2);
                composer.updateRememberedValue(trackBlock);
                trackValue = trackBlock;
            }
            UiModifier drawn = ComposeSupport.drawWith(layout, (UnaryCallback) trackValue);
            // The drag handler is rebuilt when the orientation, the thumb size in pixels, the
            // interaction or the state changes.
            boolean dragChanged = composer.changedBoolean(isVertical) | composer.changedFloat(thumbPx) | interactionDirty == 16384
                    | stateDirty == 32;
            int finishedDirty = dirty4 & 0x70000;
            boolean dragInvalid = dragChanged | finishedDirty == 131072;
            Object dragValue = composer.rememberedValue();
            boolean vertical;
            float thumbPx2;
            MutableValueState sizeState2;
            if (!dragInvalid && dragValue != empty) {
                vertical = isVertical;
                thumbPx2 = thumbPx;
                sizeState2 = sizeState;
                currentFinished = finished;
            } else {
                DragGestureHandler dragHandler = new DragGestureHandler(vertical = isVertical, thumbPx2 = thumbPx, interaction,
                        state, currentFinished = finished, sizeState2 = sizeState);
                composer.updateRememberedValue(dragHandler);
                dragValue = dragHandler;
            }
            UiModifier draggable = PointerModifiers.pointerInput(drawn, state, direction, (PointerInputEventHandler) dragValue);
            // state, sliderRange and direction are passed as keys with the tap handler.
            Object[] keys = {state, sliderRange, direction};
            boolean tapInvalid = composer.changedBoolean(vertical) | (dirty4 & 0x1c00000) == 8388608 | (dirty4 & 0xe000000) == 67108864
                    | composer.changedFloat(thumbPx2) | interactionDirty == 16384 | stateDirty == 32 | finishedDirty == 131072;
            Object tapValue = composer.rememberedValue();
            Object tapHandler;
            if (!tapInvalid && tapValue != empty) {
                tapHandler = tapValue;
            } else {
                tapHandler = new TapGestureHandler(vertical, customBackground, thumb, thumbPx2, interaction, state, currentFinished, sizeState2);
                composer.updateRememberedValue(tapHandler);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) tapHandler;
            UiModifier gestures = draggable.then(new PointerInputElement(null, null, keys, handler, 3));
            boolean canvasInvalid = composer.changedInstance(drawParams) | composer.changedInstance(thumbPaint) | (dirtyLast & 0xe) == 4
                    | stateDirty == 32 | composer.changedBoolean(vertical) | (dirty & 0x380) == 256 | composer.changedFloat(thumbPx2)
                    | (dirty4 & 0x1c00) == 2048 | ((dirty & 0x70000) == 131072 || (dirty & 0x40000) != 0 && composer.changedInstance(null))
                    | composer.changedFloat(thumbPx2)
                    | ((dirty & 0x70000000 ^ 0x30000000) > 536870912 && composer.changedInstance(modifier2) || (dirty & 0x30000000) == 536870912);
            Object canvasValue = composer.rememberedValue();
            if (canvasInvalid || canvasValue == empty) {
                SliderDrawBlock drawBlock = new SliderDrawBlock(drawParams, thumbPaint, layoutDirection, state, vertical, trackHeight,
                        thumbPx2, enabled, thumbPx2, modifier2);
                composer.updateRememberedValue(drawBlock);
                canvasValue = drawBlock;
            }
            // The canvas uses the remembered draw block on top of the drawn, draggable and
            // tappable modifier chain.
            LayoutPrimitives.canvas(gestures, (UnaryCallback) canvasValue, composer, 0);
        } else {
            composer.skipToGroupEnd();
            currentOnValueChange = onValueChange;
            currentFinished = onValueChangeFinished;
        }
        // The restart block captures currentOnValueChange and currentFinished, the callbacks
        // actually used, so a restart receives the defaulted ones.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new SliderRestart(modifier, state, trackHeight, thumbSize, activeTrackColor, activeTrackLength,
                    inactiveTrackColor, trackCornerRadius, modifier2, color, direction, currentOnValueChange, enabled, interaction,
                    currentFinished, onValueChangeFinished2, customBackground, thumb, track, layoutDirection, modifier1, changed1);
        }
    }

    /**
     * Converts a pointer position along the track into a 0..1 fraction and reports it.
     */
    public static final void updateSliderPosition(
            boolean isVertical,
            float thumbSize,
            QuadCallback gesture,
            HsvController sliderState,
            SuspendFunction2 onValueChange,
            MutableValueState trackBounds,
            float rawPointerCoordinate,
            GestureScope coroutineScope
    ) {
        // Same unmeasured-size check as in RenderSlider: without a size, nothing is reported.
        PackedSize trackSize = (PackedSize) trackBounds.getValue();
        long packed = trackSize.packed;
        if ((int) (packed >> 32) == 0 || (int) (packed & 0xffffffffL) == 0) {
            trackSize = null;
        }
        if (trackSize != null) {
            // Horizontal example: width 300, thumbSize 12, pointer at 150 → (150 − 12) / 276 =
            // 0.5. Vertical sliders flip the result so the bottom is 0: height 300, pointer at 75
            // → 63 / 276 ≈ 0.228 → 0.772. Pointers past either end clamp to 0 or 1.
            float ratio = (rawPointerCoordinate - thumbSize) / calculateThumbTrackLength(trackSize.packed, isVertical, thumbSize);
            float fraction = NodeUtils.coerceIn(isVertical ? 1.0F - ratio : ratio, 0.0F, 1.0F);
            // gesture is invoked before onValueChange, and both receive the same clamped fraction.
            gesture.invoke(sliderState, fraction, Boolean.TRUE, coroutineScope);
            onValueChange.invoke(coroutineScope, fraction);
        }
    }

    /**
     * Color picker with a wheel, a brightness slider and a hex text field.
     */
    public static final void RenderColorPicker(
            String input,
            boolean expanded,
            String title,
            UnaryCallback callback,
            SlotComposer composer,
            int flags,
            int bounds
    ) {
        composer.startRestartGroup(1313924136);
        // flags carries caller-known bits. bounds is the defaults mask: bit 2 means expanded was
        // omitted and bit 4 means title was omitted.
        int dirty = flags | (composer.changed(input) ? 4 : 2);
        int defaultExpanded = bounds & 2;
        int dirty1;
        if (defaultExpanded != 0) {
            dirty1 = dirty | 0x30;
        } else {
            dirty1 = dirty | (composer.changedBoolean(expanded) ? 32 : 16);
        }
        int titleDirty;
        String currentTitle;
        if ((bounds & 4) == 0) {
            currentTitle = title;
            if (composer.changed(title)) {
                titleDirty = 256;
            } else {
                titleDirty = 128;
            }
        } else {
            currentTitle = title;
            titleDirty = 128;
        }
        int dirty2 = dirty1 | titleDirty | (composer.changedInstance(callback) ? 2048 : 1024);
        boolean currentExpanded;
        String shownTitle;
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x493) != 1170)) {
            composer.startDefaults();
            if ((flags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // When title was defaulted, its slot is cleared on both paths.
                if ((bounds & 4) != 0) {
                    dirty2 &= ~0x380;
                }
            } else {
                if (defaultExpanded != 0) {
                    expanded = true;
                }
                if ((bounds & 4) != 0) {
                    currentTitle = ResourceStrings.get(R.string.tag_color, composer);
                    dirty2 &= ~0x380;
                }
            }
            composer.endDefaults();
            Integer parsedColor = parseHexColor(input);
            Object colorValue = composer.rememberedValue();
            EmptySlot empty = SlotConstants.EMPTY;
            if (colorValue == empty) {
                // The first composition seeds the color from the parsed input or, when that fails,
                // the first preset; later input changes do not reset it. The ARGB int is shifted
                // into the high 32 bits, so 0xFF1A2B3C becomes 0xFF1A2B3C00000000.
                int initial = parsedColor != null ? parsedColor.intValue() : ((Number) CollectionFunctions.first(PresetColors.values)).intValue();
                colorValue = new ColorValue((long) initial << 32);
                composer.updateRememberedValue(colorValue);
            }
            ColorValue colorState = (ColorValue) colorValue;
            long packedColor = colorState.packed;
            Object controllerValue = composer.rememberedValue();
            if (controllerValue == empty) {
                controllerValue = new HsvController();
                composer.updateRememberedValue(controllerValue);
            }
            HsvController hsvState = (HsvController) controllerValue;
            // The latest callback is kept in a state object, so the remembered wheel callback can
            // call the current callback without being rebuilt.
            MutableValueState currentCallback = StateFactory.rememberUpdatedState(callback, composer);
            long selected = ((ColorValue) hsvState.colorState.getValue()).packed;
            // Brightness is the largest of the red, green and blue components of the controller's
            // color, e.g. components 0.2, 0.8 and 0.5 give 0.8.
            float brightness = Math.max(ColorValue.red(selected), Math.max(ColorValue.green(selected), ColorValue.blue(selected)));
            String wheelLabel = ResourceStrings.get(R.string.tag_color_wheel, composer);
            String brightnessLabel = ResourceStrings.get(R.string.tag_color_brightness, composer);
            boolean controllerChanged = composer.changed(hsvState);
            int expandedDirty = dirty2 & 0x70;
            boolean syncInvalid = controllerChanged | expandedDirty == 32;
            Object syncValue = composer.rememberedValue();
            if (!syncInvalid && syncValue != empty) {
                currentExpanded = expanded;
            } else {
                // Rebuilt when the controller or the expanded slot changes, and handed to
                // sideEffect on every composition.
                syncValue = new SyncEnabledEffect(hsvState, currentExpanded = expanded);
                composer.updateRememberedValue(syncValue);
            }
            EffectFunctions.sideEffect((Task) syncValue, composer);
            boolean colorInvalid = composer.changed(parsedColor) | composer.changed(hsvState);
            Object hexEffect = composer.rememberedValue();
            if (colorInvalid || hexEffect == empty) {
                hexEffect = new ColorSyncEffect(parsedColor, hsvState, null, (byte) 13);
                composer.updateRememberedValue(hexEffect);
            }
            // Keyed by parsedColor, so the effect restarts whenever the text parses to a different
            // color or stops parsing and becomes null.
            EffectFunctions.launchedEffect((SuspendFunction2) hexEffect, composer, parsedColor);

            FillModifier container = SizeModifiers.fillWidth;
            // A full-width column with 12 between children holds the wheel, the brightness slider
            // and the text field in that order. endGroup(true) closes it at the end.
            ColumnPolicy policy = ColumnLayout.measurePolicy(new SpacedArrangement(12.0F, new SupportFunctions((byte) 1)),
                    LayoutDefaults.columnAlignment, composer, 6);
            int hash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalScope();
            UiModifier materialized = ModifierFunctions.materialize(composer, container);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(LayoutTreeNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(LayoutDefaults.setMeasurePolicy, composer, policy);
            Updater.set(LayoutDefaults.setLocalMap, composer, localMap);
            Integer hashValue = hash;
            Updater.set(LayoutDefaults.setCompositeKey, composer, hashValue);
            Updater.initHash(composer);
            Updater.set(LayoutDefaults.setModifier, composer, materialized);

            // The wheel is 180 in size, centered, and carries a semantics label built from the
            // wheel label and the raw input text.
            UiModifier wheelWrapper = SizeModifiers.size(EmptyModifier.INSTANCE, 180.0F);
            AxisAlignment center = LayoutDefaults.boxAlignment;
            UiModifier centeredWheel = wheelWrapper.then(new AlignmentModifier(center));
            boolean wheelLabelChanged = composer.changed(wheelLabel);
            int inputDirty = dirty2 & 0xe;
            boolean labelInvalid = wheelLabelChanged | inputDirty == 4;
            Object labelValue = composer.rememberedValue();
            if (labelInvalid || labelValue == empty) {
                labelValue = new SemanticsLabelBlock(wheelLabel, input, (byte) 4);
                composer.updateRememberedValue(labelValue);
            }
            UiModifier labeledWheel = SemanticsModifiers.semantics(centeredWheel, false, (UnaryCallback) labelValue);
            boolean wheelInvalid = expandedDirty == 32 | composer.changed(currentCallback);
            Object wheelValue = composer.rememberedValue();
            if (wheelInvalid || wheelValue == empty) {
                // The wheel callback captures the resolved expanded flag and the updated-callback
                // state.
                wheelValue = new WheelColorCallback(currentExpanded, currentCallback, (byte) 0);
                composer.updateRememberedValue(wheelValue);
            }
            ComposableFactory.colorWheel(labeledWheel, hsvState, false, (UnaryCallback) wheelValue, null, null, null, colorState,
                    composer, 805306368);

            UiModifier sliderModifier = SizeModifiers.height(container, 48.0F);
            boolean sliderInvalid = composer.changed(brightnessLabel) | composer.changedFloat(brightness) | expandedDirty == 32
                    | composer.changed(hsvState);
            Object sliderValue = composer.rememberedValue();
            if (sliderInvalid || sliderValue == empty) {
                // The slider semantics block is rebuilt when the label, brightness, expanded flag
                // or controller changes.
                sliderValue = new BrightnessSemanticsBlock(brightnessLabel, brightness, currentExpanded, hsvState);
                composer.updateRememberedValue(sliderValue);
            }
            PickerComponents.slider(SemanticsModifiers.semantics(sliderModifier, false, (UnaryCallback) sliderValue), hsvState, 24.0F,
                    8.0F, ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.outline, 10.0F, 0L, 0.0F, null, colorState, null,
                    null, null, null, composer, 1576320);

            // An unparseable input both flags the field as in error and passes invalidColorContent
            // as errorContent. The swatch receives packedColor, the color remembered at first
            // composition, together with the parsed value.
            boolean invalidColor = parsedColor == null;
            ComposableBlock errorContent = parsedColor == null ? invalidColorContent : null;
            TextFieldComponents.outlinedTextField(input, callback, container, currentExpanded, false, null,
                    ComposableFactory.rememberComposable(-968320328, new LabelContent(shownTitle = currentTitle, (byte) 23), composer),
                    ComposableFactory.rememberComposable(-481246602, new ColorSwatchContent(packedColor, parsedColor), composer),
                    null, null, errorContent, invalidColor, null, null, null, true, 0, 0, null, null, composer,
                    inputDirty | 0x6180180 | dirty2 >> 6 & 0x70 | dirty2 << 6 & 0x1c00, 12582912, 8244912);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            currentExpanded = expanded;
            shownTitle = currentTitle;
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ColorPickerRestart(input, currentExpanded, shownTitle, callback, flags, bounds);
        }
    }

    /**
     * Adds page up/down/left/right accessibility actions for scrollable nodes that are not of role 8.
     */
    public static final void addPageActions(AccessibilityInfo info, SemanticsEntry entry) {
        SemanticsConfig config = entry.config;
        PropertyMap properties = config.properties;
        SemanticsKey roleKey = SemanticsProperties.role;
        Object roleValue = config.properties.get(roleKey);
        RoleValue role = (RoleValue) (roleValue == null ? null : roleValue);
        // Nodes with role 8 get no page actions; nodes with any other role or no role do, if
        // paging is supported. Each of the four actions is added only when its property is
        // present, using the property's label and the platform's page action id.
        if (AccessibilityChecks.supportsPaging(entry) && (role == null || role.value != 8)) {
            Object pageUpValue = properties.get(SemanticsActions.pageUp);
            ActionLabel pageUp = (ActionLabel) (pageUpValue == null ? null : pageUpValue);
            if (pageUp != null) {
                info.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageUp, pageUp.label, null));
            }
            Object pageDownValue = properties.get(SemanticsActions.pageDown);
            ActionLabel pageDown = (ActionLabel) (pageDownValue == null ? null : pageDownValue);
            if (pageDown != null) {
                info.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageDown, pageDown.label, null));
            }
            Object pageLeftValue = properties.get(SemanticsActions.pageLeft);
            ActionLabel pageLeft = (ActionLabel) (pageLeftValue == null ? null : pageLeftValue);
            if (pageLeft != null) {
                info.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageLeft, pageLeft.label, null));
            }
            Object pageRightValue = properties.get(SemanticsActions.pageRight);
            ActionLabel pageRight = (ActionLabel) (pageRightValue == null ? null : pageRightValue);
            if (pageRight != null) {
                info.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageRight, pageRight.label, null));
            }
        }
    }

    /**
     * Appends an autolink node as a link whose target is the node's own text.
     */
    public static final void appendTextNode(
            StyledTextBuilder stringBuilder,
            String rawMarkdown,
            MarkdownAstNode node,
            MarkdownRenderState state
    ) {
        // Uses the first child typed as an autolink, or the node itself when there is none. Its
        // text becomes both the visible text and the link target.
        Iterator<MarkdownAstNode> iterator = node.children().iterator();
        MarkdownAstNode labelNode = null;
        while (iterator.hasNext()) {
            MarkdownAstNode child = iterator.next();
            if (ComposeSupport.areEqual(child.type.name, ComposeSupport.autolink.name)) {
                labelNode = child;
                break;
            }
        }

        MarkdownAstNode nodeToUse = labelNode != null ? labelNode : node;

        String targetText = MarkdownTextSupport.nodeText(nodeToUse, rawMarkdown);
        LinkCollector listPosition = (LinkCollector) state.linkCollector;
        // Storing text → text lets a later lookup by the same text find this URL.
        if (listPosition != null) {
            listPosition.put(targetText, targetText);
        }

        // pushLink returns a level that popTo restores in the finally block, so the link style is
        // closed even when append throws.
        int result = stringBuilder.pushLink(
                new LinkTarget(targetText, (LinkStyles) state.linkStyles, (LinkListener) state.linkListener)
        );

        try {
            stringBuilder.append(targetText);
        } finally {
            stringBuilder.popTo(result);
        }
    }

    /**
     * Appends a reference link; the destination is looked up by its label, and without one
     * the link text and label are appended as plain content.
     */
    public static final void appendListItemNode(
            StyledTextBuilder stringBuilder,
            String rawMarkdown,
            MarkdownAstNode node,
            MarkdownRenderState state
    ) {
        MarkdownNodeType linkText = ComposeSupport.linkText;

        // Full references take their visible text from the link-text child and their key from the
        // label. Short references use the label for both. Each child list is filtered by
        // dropOuterTokens.
        boolean isFullReference = ComposeSupport.areEqual(node.type, ComposeSupport.fullReferenceLink);

        MarkdownAstNode innerNode = findNodeByType(node, ComposeSupport.linkLabel);

        List<MarkdownAstNode> children;
        if (!isFullReference) {
            if (innerNode != null) {
                List<MarkdownAstNode> childrenNodes = innerNode.children();
                if (childrenNodes != null) {
                    children = MarkdownTextSupport.dropOuterTokens(childrenNodes);
                } else {
                    children = null;
                }
            } else {
                children = null;
            }
        } else {
            MarkdownAstNode parentList = findNodeByType(node, linkText);
            if (parentList != null) {
                List<MarkdownAstNode> parentListChildren = parentList.children();
                if (parentListChildren != null) {
                    children = MarkdownTextSupport.dropOuterTokens(parentListChildren);
                } else {
                    children = null;
                }
            } else {
                children = null;
            }
        }

        // If either part is missing, the node's raw Markdown is appended unchanged.
        if (children == null || innerNode == null) {
            stringBuilder.append(MarkdownTextSupport.nodeText(node, rawMarkdown));
            return;
        }

        String innerText = MarkdownTextSupport.nodeText(innerNode, rawMarkdown);

        String pattern = null;
        LinkCollector listPositionOrNull = (LinkCollector) state.linkCollector;
        if (listPositionOrNull != null) {
            // Looks up the label text, and an empty result counts as no match. Entries put by
            // inline links and autolinks appended earlier in the same render are visible here.
            String line = listPositionOrNull.lookup(innerText);
            if (line.length() > 0) {
                pattern = line;
            }
        }

        // With no destination the reference renders as plain styled text: the link text first
        // (full references only), then the label's children.
        if (pattern == null) {
            MarkdownAstNode nestedListNode = findNodeByType(node, linkText);
            if (nestedListNode != null) {
                ComposeUiUtils.appendChildren(stringBuilder, rawMarkdown, nestedListNode, state);
            }
            ComposeUiUtils.appendChildren(stringBuilder, rawMarkdown, innerNode, state);
            return;
        }

        int result = stringBuilder.pushLink(
                new LinkTarget(pattern, (LinkStyles) state.linkStyles, (LinkListener) state.linkListener)
        );

        try {
            // The children pass through retypeTokens with the text type before being appended
            // inside the link.
            List<MarkdownAstNode> listNodes = MarkdownTextSupport.retypeTokens(MarkdownTokens.text, children);
            ComposeUiUtils.appendNodes(stringBuilder, rawMarkdown, listNodes, state);
        } finally {
            stringBuilder.popTo(result);
        }
    }

    /**
     * Adds a background with the given color and shape.
     */
    public static final UiModifier applyTextIndent(
            UiModifier modifier,
            long indentPx,
            ShapeSpec alignment
    ) {
        // indentPx is passed as the first IndentModifier argument; RenderLabeledRow passes its
        // foreground color here.
        return modifier.then(new IndentModifier(indentPx, alignment));
    }

    /**
     * Appends the children of a node.
     */
    public static final void appendChildren(StyledTextBuilder stringBuilder, String rawMarkdown, MarkdownAstNode node, MarkdownRenderState state) {
        // Recursion point used by most branches of appendNodes for nested nodes.
        ComposeUiUtils.appendNodes(stringBuilder, rawMarkdown, node.children(), state);
    }

    /**
     * Appends a list of Markdown AST nodes, applying styles for emphasis, strong, strikethrough,
     * code spans, links and images.
     */
    public static final void appendNodes(
            StyledTextBuilder stringBuilder,
            String rawMarkdown,
            List<MarkdownAstNode> children,
            MarkdownRenderState state
    ) {
        MarkdownNodeType indentType = MarkdownTokens.indentWhitespace;
        MarkdownNodeType textType = MarkdownTokens.text;
        MarkdownNodeType linkText = ComposeSupport.linkText;

        LinkCollector listPosition = (LinkCollector) state.linkCollector;

        // Token type to skip once, e.g. the indentation after a line break
        MarkdownNodeType lastType = null;

        // lastType is not cleared by unrelated tokens. After an end of line, the next
        // indent-whitespace token among these siblings is dropped even if other tokens come before
        // it. The flag covers this list only, because nested calls start fresh.
        for (MarkdownAstNode child : children) {
            if (lastType != null && lastType.equals(child.type)) {
                lastType = null;
                continue;
            }

            MarkdownAstNode parentNode = child.parent;
            MarkdownNodeType parentType = parentNode != null ? parentNode.type : null;

            // Types are compared with ComposeSupport.areEqual and the first matching branch wins.
            // Types with no branch append nothing.
            if (ComposeSupport.areEqual(child.type, ComposeSupport.paragraph)) {
                ComposeUiUtils.appendChildren(stringBuilder, rawMarkdown, child, state);
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.image)) {
                String alternateText = MarkdownTextSupport.imageKey(child, rawMarkdown, listPosition);
                if (alternateText != null) {
                    // The annotation holds "MARKDOWN_IMAGE_URL_" plus the image key. It starts at
                    // the current text length, and pop closes it after the key is appended, so it
                    // spans exactly that text. Example: key "logo" gives "MARKDOWN_IMAGE_URL_logo"
                    // over the text "logo". An empty key is passed to ArgumentChecks.fail.
                    String url = "MARKDOWN_IMAGE_URL_".concat(alternateText);
                    if (alternateText.length() <= 0) {
                        ArgumentChecks.fail("alternateText can't be an empty string.");
                    }
                    StyleRange link = new StyleRange(new TextAnnotation(url), stringBuilder.text.length(), 0, 4);
                    ArrayList openItems = stringBuilder.openItems;
                    openItems.add(link);
                    stringBuilder.annotations.add(link);
                    openItems.size();
                    stringBuilder.append(alternateText);
                    stringBuilder.pop();
                }
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.emphasis)) {
                TextSpanStyle italicStyle = new TextSpanStyle(0L, 0L, null, new FontStyleValue(1),
                        null, null, null, 0L, null, null, null, 0L, null, null, 65527);
                // Each style is pushed, the children appended, and the style popped, so emphasis
                // nested in strong stacks both styles over the inner text.
                stringBuilder.pushStyle(italicStyle);
                ComposeUiUtils.appendChildren(stringBuilder, rawMarkdown, child, state);
                stringBuilder.pop();
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.strong)) {
                TextSpanStyle boldStyle = new TextSpanStyle(0L, 0L, FontWeightValue.BOLD,
                        null, null, null, null, 0L, null, null, null, 0L, null, null, 65531);
                stringBuilder.pushStyle(boldStyle);
                ComposeUiUtils.appendChildren(stringBuilder, rawMarkdown, child, state);
                stringBuilder.pop();
            } else if (ComposeSupport.areEqual(child.type, ComposeUiUtils.strikethroughNodeType)) {
                TextSpanStyle strikeStyle = new TextSpanStyle(0L, 0L, null,
                        null, null, null, null, 0L, null, null, null, 0L, TextDecorationValue.LINE_THROUGH, null, 61439);
                stringBuilder.pushStyle(strikeStyle);
                ComposeUiUtils.appendChildren(stringBuilder, rawMarkdown, child, state);
                stringBuilder.pop();
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.codeSpan)) {
                // Code spans use state.codeStyle and get a space on each side inside the style,
                // e.g. `x` becomes " x " with all three characters styled.
                stringBuilder.pushStyle((TextSpanStyle) state.codeStyle);
                stringBuilder.appendChar(' ');
                ComposeUiUtils.appendNodes(stringBuilder, rawMarkdown, MarkdownTextSupport.dropOuterTokens(child.children()), state);
                stringBuilder.appendChar(' ');
                stringBuilder.pop();
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.autolink)) {
                ComposeUiUtils.appendTextNode(stringBuilder, rawMarkdown, child, state);
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.inlineLink)) {
                // Inline links take their visible text from the link-text child and their
                // destination from the destination child, else from a label child. Without a
                // link-text child the raw Markdown is appended; without a destination the text is
                // appended unlinked.
                List<MarkdownAstNode> subChildren = null;
                MarkdownAstNode listNode = findNodeByType(child, linkText);
                if (listNode != null) {
                    List<MarkdownAstNode> listChildren = listNode.children();
                    if (listChildren != null) {
                        subChildren = MarkdownTextSupport.dropOuterTokens(listChildren);
                    }
                }

                if (subChildren == null) {
                    stringBuilder.append(MarkdownTextSupport.nodeText(child, rawMarkdown));
                } else {
                    MarkdownAstNode label = (MarkdownAstNode) CollectionFunctions.firstOrNull(subChildren);
                    String linkLabel = label != null ? MarkdownTextSupport.nodeText(label, rawMarkdown) : null;

                    MarkdownAstNode destination = findNodeByType(child, ComposeSupport.linkDestination);
                    String linkDestinationAst = destination != null ? MarkdownTextSupport.nodeText(destination, rawMarkdown) : null;

                    MarkdownAstNode linkDestinationDirect = findNodeByType(child, ComposeSupport.linkLabel);
                    String linkDestinationDirectAst = linkDestinationDirect != null ? MarkdownTextSupport.nodeText(linkDestinationDirect, rawMarkdown) : null;

                    String linkDestination = linkDestinationAst != null ? linkDestinationAst : linkDestinationDirectAst;

                    if (linkDestination != null) {
                        // Records label → destination in the collector so that later reference
                        // links with the same label text resolve to this destination.
                        if (linkLabel != null && listPosition != null) {
                            listPosition.put(linkLabel, linkDestination);
                        }
                        int result = stringBuilder.pushLink(
                                new LinkTarget(linkDestination, (LinkStyles) state.linkStyles, (LinkListener) state.linkListener)
                        );
                        try {
                            ComposeUiUtils.appendNodes(stringBuilder, rawMarkdown,
                                    MarkdownTextSupport.retypeTokens(textType, subChildren), state);
                        } finally {
                            stringBuilder.popTo(result);
                        }
                    } else {
                        ComposeUiUtils.appendNodes(stringBuilder, rawMarkdown, subChildren, state);
                    }
                }
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.shortReferenceLink)) {
                ComposeUiUtils.appendListItemNode(stringBuilder, rawMarkdown, child, state);
            } else if (ComposeSupport.areEqual(child.type, ComposeSupport.fullReferenceLink)) {
                ComposeUiUtils.appendListItemNode(stringBuilder, rawMarkdown, child, state);
            } else if (ComposeSupport.areEqual(child.type, textType)) {
                stringBuilder.append(MarkdownTextSupport.nodeText(child, rawMarkdown));
            } else if (ComposeSupport.areEqual(child.type, GfmTokens.autolinkUrl)) {
                // A bare URL inside link text stays plain text
                if (ComposeSupport.areEqual(parentType, linkText)) {
                    stringBuilder.append(MarkdownTextSupport.nodeText(child, rawMarkdown));
                } else {
                    ComposeUiUtils.appendTextNode(stringBuilder, rawMarkdown, child, state);
                }
            } else if (ComposeSupport.areEqual(child.type, GfmTokens.dollar)) {
                stringBuilder.appendChar('$');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.singleQuote)) {
                stringBuilder.appendChar('\'');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.doubleQuote)) {
                stringBuilder.appendChar('"');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.leftParen)) {
                stringBuilder.appendChar('(');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.rightParen)) {
                stringBuilder.appendChar(')');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.leftBracket)) {
                stringBuilder.appendChar('[');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.rightBracket)) {
                stringBuilder.appendChar(']');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.lessThan)) {
                stringBuilder.appendChar('<');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.greaterThan)) {
                stringBuilder.appendChar('>');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.colon)) {
                stringBuilder.appendChar(':');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.exclamationMark)) {
                stringBuilder.appendChar('!');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.backtick)) {
                stringBuilder.appendChar('`');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.eol)) {
                // An end of line becomes '\n' and arms lastType, so the next indent whitespace is
                // not turned into a space.
                stringBuilder.appendChar('\n');
                lastType = indentType;
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.emphasisMarker)) {
                // Emphasis markers are dropped only inside emphasis or strong nodes. Elsewhere,
                // e.g. a lone '*', they are copied from the source.
                boolean isItalicOrBold = ComposeSupport.areEqual(parentType, ComposeSupport.emphasis)
                        || ComposeSupport.areEqual(parentType, ComposeSupport.strong);
                if (!isItalicOrBold) {
                    stringBuilder.appendSequence(sliceByRange(child, rawMarkdown));
                }
            } else if (ComposeSupport.areEqual(child.type, indentType)) {
                stringBuilder.appendChar(' ');
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.whitespace)) {
                // A whitespace token becomes one space unless nothing has been written yet. The
                // check looks at the whole builder, not just the current paragraph.
                if (stringBuilder.text.length() > 0) {
                    stringBuilder.appendChar(' ');
                }
            } else if (ComposeSupport.areEqual(child.type, MarkdownTokens.breakToken)) {
                // A break token emits nothing itself and drops the next whitespace token.
                lastType = MarkdownTokens.whitespace;
            } else if (ComposeSupport.areEqual(child.type.name, "~")) {
                // Tildes are matched by type name and kept unless their parent is a strikethrough
                // node.
                if (!ComposeSupport.areEqual(parentType, ComposeUiUtils.strikethroughNodeType)) {
                    stringBuilder.appendSequence(sliceByRange(child, rawMarkdown));
                }
            }
        }
    }

    /**
     * Checks a permission; below API 33 the notification permission follows whether
     * notifications are enabled.
     */
    public static int checkSelfPermission(AppContextBase context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Below API 33 the notification runtime permission does not exist, so the answer follows
        // whether notifications are enabled. The result is 0 for granted and −1 for denied, the
        // PackageManager values.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            if (new NotificationAccess(context).manager.areNotificationsEnabled()) {
                return 0;
            }
            return -1;
        }
        // Every other permission is checked for this process's pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static final UiModifier withLayerModifier(UiModifier rootScene, ShapeSpec atomicRef) {
        // Adds a graphics layer with the given shape and the clip flag set to true.
        // withDefaultLayer below does the same without a shape.
        return EffectFunctions.graphicsLayer(rootScene, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, atomicRef, true, 1042431);
    }

    public static final UiModifier withDefaultLayer(UiModifier scene) {
        return EffectFunctions.graphicsLayer(scene, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, true, 1044479);
    }

    /**
     * Fails when toIndex is greater than size.
     */
    public static final void requireValidRange(int toIndex, int size) {
        // A toIndex equal to size is allowed; only a larger value raises a range error.
        if (toIndex <= size) {
            return;
        }
        SupportFunctions.raiseRangeError(MessageFormats.joinInts(toIndex, size, "toIndex (", ") is greater than size (", ")."));
    }

    // Linear luminance (0..100) to an sRGB channel (0..255)
    public static int luminanceToSRgbChannel(double luminance) {
        // Example: 100 → 1.0 → 1.055 − 0.055 = 1.0 → 255. For 0.1 → 0.001, which is below
        // 0.0031308, the result is 0.01292 × 255 ≈ 3.29 → 3. Results are rounded and clamped to
        // 0..255.
        final double yNormal = luminance / 100.0;
        double linear;
        if (yNormal <= 0.0031308) {
            linear = yNormal * 12.92;
        } else {
            linear = Math.pow(yNormal, 0.4166666666666667) * 1.055 - 0.055;
        }
        final int colorChannel = (int) Math.round(linear * 255.0);
        if (colorChannel < 0) {
            return 0;
        } else if (colorChannel > 255) {
            return 255;
        } else {
            return colorChannel;
        }
    }

    /**
     * Toggles Z reordering on a canvas; before API 29 the hidden barrier methods are called by reflection.
     */
    public static void setZOrderEnabled(Canvas c, boolean enabledZ) {
        int sdk = Build.VERSION.SDK_INT;
        // API 29 and up have public enableZ and disableZ, so no reflection is needed.
        if (sdk >= 29) {
            if (enabledZ) {
                c.enableZ();
                return;
            }
            c.disableZ();
            return;
        }

        if (!reflectionChecked) {
            try {
                if (sdk == 28) {
                    // API 28 blocks direct lookup of hidden methods
                    Method getDeclaredMethod = Class.class.getDeclaredMethod(
                            "getDeclaredMethod",
                            String.class,
                            new Class[0].getClass()
                    );
                    // getDeclaredMethod is itself invoked reflectively on Canvas.class, with an
                    // empty parameter-type array for each hidden method.
                    reorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                    inorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                } else {
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                }
                Method reorder = reorderBarrierMethod;
                if (reorder != null) {
                    // setAccessible is needed before the hidden methods can be invoked.
                    reorder.setAccessible(true);
                }
                Method inorder = inorderBarrierMethod;
                if (inorder != null) {
                    inorder.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                // not supported
            }
            // Set after success or failure, so a failed lookup is not retried. Later calls find
            // null methods and skip them.
            reflectionChecked = true;
        }

        try {
            // Enabling inserts a reorder barrier and disabling inserts an in-order barrier.
            // Invocation failures are ignored.
            if (enabledZ) {
                Method reorder = reorderBarrierMethod;
                if (reorder != null) {
                    reorder.invoke(c);
                }
            }
            if (!enabledZ) {
                Method inorder = inorderBarrierMethod;
                if (inorder != null) {
                    inorder.invoke(c);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // not supported
        }
    }

    /**
     * Finds the first child node of the given type.
     */
    public static final MarkdownAstNode findNodeByType(MarkdownAstNode node, MarkdownNodeType type) {
        // Only direct children are searched, in order. The first match is returned, or null when
        // none matches.
        Iterator it = node.children().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (ComposeSupport.areEqual(((MarkdownAstNode) next).type, type)) {
                return (MarkdownAstNode) next;
            }
        }
        return null;
    }

    /**
     * Loads a color state list, caching inflated lists per resources, theme and configuration.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Cache entries are grouped first by resources plus theme in ColorCache.entries, then by
        // resource id.
        ThemeCacheKey key = new ThemeCacheKey(resources, theme);
        Object lock = ColorCache.lock;
        ColorStateList list;
        ColorStateList cached;
        lookup:
        {
            // The cache read happens under ColorCache.lock, while the inflation below runs outside
            // it.
            synchronized (lock) {
                SparseArray entries = (SparseArray) ColorCache.entries.get(key);
                list = null;
                if (entries != null && entries.size() > 0) {
                    CachedColor entry = (CachedColor) entries.get(id);
                    if (entry != null) {
                        // An entry is reused only if the configuration is unchanged and the theme
                        // hash matches; a null theme matches a stored hash of 0. A stale entry is
                        // removed so the list is rebuilt and stored again.
                        if (entry.configuration.equals(resources.getConfiguration())
                                && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                            cached = entry.value;
                            break lookup;
                        }
                        entries.remove(id);
                    }
                }
                cached = null;
            }
        }
        if (cached != null) {
            return cached;
        }
        ThreadLocal typedValues = ColorCache.typedValue;
        // One TypedValue per thread is reused to resolve the id.
        TypedValue value = (TypedValue) typedValues.get();
        if (value == null) {
            value = new TypedValue();
            typedValues.set(value);
        }
        resources.getValue(id, value, true);
        // Types 28 to 31 are the TypedValue color integer types (TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT). Any other type is treated as XML and inflated with the theme.
        int type = value.type;
        // Plain color values are left to the framework
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(id);
            try {
                list = ColorStateListInflater.inflate(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                xml.close();
            }
        }
        // Only inflated lists are cached. Plain colors and failed inflations go to
        // Resources.getColorStateList on every call.
        if (list != null) {
            Object writeLock = ColorCache.lock;
            synchronized (writeLock) {
                WeakHashMap entriesByKey = ColorCache.entries;
                SparseArray entries = (SparseArray) entriesByKey.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    entriesByKey.put(key, entries);
                }
                // The configuration is read from key.resources at store time and compared on later
                // lookups.
                entries.append(id, new CachedColor(list, key.resources.getConfiguration(), theme));
            }
        } else {
            list = resources.getColorStateList(id, theme);
        }
        return list;
    }

    /**
     * Returns a context that uses the app's chosen locales on API 32 and below.
     */
    public static Context wrapWithLocale(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        LocaleListWrapper appLocales;
        // From API 33 the app locales come from the system locale service, and a missing service
        // gives an empty list. Earlier versions read the tags stored through LocaleStore.
        if (sdk >= 33) {
            Object localeManager = context.getSystemService("locale");
            if (localeManager != null) {
                appLocales = LocaleListWrapper.wrap(LocaleApis.applicationLocales(localeManager));
            } else {
                appLocales = LocaleListWrapper.EMPTY;
            }
        } else {
            appLocales = LocaleListWrapper.forLanguageTags(LocaleStore.storedTags(context));
        }

        // Only API 32 and below with a non-empty list get a new context. The configuration is
        // copied first so the original resources keep theirs. On API 33 and above the context is
        // returned unchanged.
        if (sdk <= 32 && !appLocales.isEmpty()) {
            final Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocales(appLocales.delegate.localeList);
            context = context.createConfigurationContext(config);
        }
        return context;
    }
}
