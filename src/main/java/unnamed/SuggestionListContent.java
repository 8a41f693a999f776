/*
 * Renders one of two composable bodies, chosen by the kind byte that each constructor fixes. Kind
 * 0 walks the suggestion list and, for each string, gathers its count, color, selection flags and
 * a set of cached per-item callbacks, then passes them all to SuggestionRow.render. Any other kind
 * draws a row of action buttons that switches between a selection-mode set and a normal set ending
 * in a menu toggle. The Object fields are shared by both kinds with different meanings, so each
 * branch casts them to its own types. Every cached value follows one pattern: read the next
 * remembered slot, rebuild it when a tracked input changed or the slot is still empty, then write
 * it back. Because of this, the order of these reads must not differ between passes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SuggestionListContent implements Function3 {
    /**
     * Set to 0 by the list constructor and 1 by the toolbar constructor; invoke treats 0 as the
     * list and every other value as the toolbar.
     */
    public final byte kind;
    /**
     * In kind 0 its value is a SelectionValue, or null, naming the selected item; in kind 1 its
     * value is read as the list of selected items.
     */
    public final State selectedState;
    /**
     * Kind 0 iterates it as an ArrayList of strings; kind 1 passes it only to the selection
     * action.
     */
    public final List items;
    /**
     * Kind 0 compares it with each item to set pendingQuery; kind 1 shows the query button when it
     * is non-empty and the enter-selection button otherwise.
     */
    public final String query;
    /**
     * Kind 0: the SuggestionState holding counts, offsets and the selected set; kind 1: the query
     * State.
     */
    public final Object sortState;
    /**
     * Kind 0: the Set tested for each item's inSelection flag; kind 1: the Boolean selection-mode
     * State.
     */
    public final Object selectionSet;
    /**
     * Kind 0: the optional filter action, where null means no filter callback; kind 1: the first
     * state of the pair action.
     */
    public final Object filterState;
    /**
     * Kind 0: the highlight action; kind 1: the second state of the pair action.
     */
    public final Object highlightState;
    /**
     * Kind 0: the hover action; kind 1: the state behind the first bulk action.
     */
    public final Object hoverState;
    /**
     * Kind 0: the press action; kind 1: the state behind the second bulk action.
     */
    public final Object pressState;
    /**
     * Kind 0: the action shared by the move and query callbacks; kind 1: the Boolean menu-expanded
     * State.
     */
    public final Object focusState;
    /**
     * Kind 0: the two-argument callback bound with the item and SuggestionState; kind 1: the menu
     * State passed into the menu content.
     */
    public final Object callbackState;
    /**
     * Kind 0: a Map from item to ResolvedSize, used for lookups and the selection range; kind 1:
     * the dismiss Task passed into the menu content.
     */
    public final Object scrollState;

    /**
     * Builds the toolbar variant; its parameters land in the shared fields under their kind 1
     * meanings.
     */
    public SuggestionListContent(State selectedState, List items, String query, State sortState, State selectionSet,
            State filterState, State highlightState, State hoverState, State pressState, State focusState,
            State callbackState, Task scrollState) {
        this.kind = 1;
        this.selectedState = selectedState;
        this.items = items;
        this.query = query;
        this.sortState = sortState;
        this.selectionSet = selectionSet;
        this.filterState = filterState;
        this.highlightState = highlightState;
        this.hoverState = hoverState;
        this.pressState = pressState;
        this.focusState = focusState;
        this.callbackState = callbackState;
        this.scrollState = scrollState;
    }

    /**
     * scope is the receiver scope, composerArg the Composer and changedArg the boxed change flags;
     * both branches return Unit.
     */
    @Override // unnamed.Function3
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        EmptyMarker empty = Composition.EMPTY;
        Object scrollState = this.scrollState;
        Object callbackState = this.callbackState;
        Object focusState = this.focusState;
        Object pressState = this.pressState;
        Object hoverState = this.hoverState;
        Object highlightState = this.highlightState;
        Object filterState = this.filterState;
        Object selectionSet = this.selectionSet;
        Object sortState = this.sortState;
        List items = this.items;
        switch (kind) {
            case 0:
                {
                    ArrayList list = (ArrayList) items;
                    SuggestionState suggestionState = (SuggestionState) sortState;
                    Set set = (Set) selectionSet;
                    Lambda filterAction = (Lambda) filterState;
                    Lambda highlightAction = (Lambda) highlightState;
                    Function2 callbackAction = (Function2) callbackState;
                    Lambda hoverAction = (Lambda) hoverState;
                    Lambda pressAction = (Lambda) pressState;
                    Lambda focusAction = (Lambda) focusState;
                    Map map = (Map) scrollState;
                    ContentScope contentScope = (ContentScope) scope;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // getClass() serves only as a null check here, so a null scope throws before
                    // anything is emitted.
                    contentScope.getClass();
                    // With changed = 16 the mask (changed & 0x11) equals 16, so the second
                    // argument is false and the composer may skip; changed = 0 or 17 gives true.
                    // When shouldExecute returns false, the else branch skips the whole group.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        int size = list.size();
                        int index = 0;
                        // Iterates by index up to the size read once before the loop.
                        while (index < size) {
                            Object element = list.get(index);
                            index++;
                            String item = (String) element;
                            // Keys the group by the item string, so each row's remembered slots
                            // are matched to that item rather than to its position in the list.
                            composer.startGroup(543655887, item);
                            // indexOf finds the first equal string, so a later duplicate of an
                            // item gets the earlier index, and its move callbacks use that index.
                            int indexOf = list.indexOf(item);
                            State selectionState = this.selectedState;
                            SelectionValue selection = (SelectionValue) selectionState.getValue();
                            // Keeps the selection only for the row whose item equals its name;
                            // every other row sees null.
                            if (selection == null || !ComposeSupport.safeEquals(selection.name, item)) {
                                selection = null;
                            }
                            Integer count = (Integer) suggestionState.counts.get(item);
                            // An item missing from counts shows a count of 0.
                            int countValue = count != null ? count.intValue() : 0;
                            Number offset = (Integer) suggestionState.offsets.get(item);
                            PackedOffset packedOffset;
                            if (offset != null) {
                                int offsetValue = offset.intValue();
                                // Puts the offset into the upper 32 bits of the long, e.g. offset
                                // 3 becomes 3 << 32 = 12884901888; this packed value is then used
                                // as the row's color.
                                packedOffset = new PackedOffset((long) offsetValue << 32);
                            } else {
                                packedOffset = null;
                            }
                            long color;
                            // Without an offset, the color comes from the style read from
                            // LocalStyles. Each branch opens a replace group with its own key, so
                            // the two paths keep distinct group structures.
                            if (packedOffset == null) {
                                composer.startReplaceGroup(543662384);
                                color = ((ResolvedStyle) composer.consume(LocalStyles.styles)).style.color;
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(543659873);
                                composer.endGroup(false);
                                color = packedOffset.value;
                            }
                            // selected comes from the SuggestionState's own set, while inSelection
                            // comes from the separate Set passed in.
                            boolean selected = suggestionState.selected.contains(item);
                            boolean inSelection = set.contains(item);
                            Task filterCallback;
                            // The filter callback sits in a replace group because its remembered
                            // slot exists only when filterAction is present; a null action yields
                            // a null callback.
                            if (filterAction == null) {
                                composer.startReplaceGroup(-326237753);
                                composer.endGroup(false);
                                filterCallback = null;
                            } else {
                                composer.startReplaceGroup(-326237752);
                                boolean filterChanged = composer.changed(filterAction) | composer.changed(item);
                                Object rememberedFilter = composer.rememberedValue();
                                if (filterChanged || rememberedFilter == empty) {
                                    rememberedFilter = new ItemAction(filterAction, item, (byte) 1);
                                    composer.updateRememberedValue(rememberedFilter);
                                }
                                filterCallback = (Task) rememberedFilter;
                                composer.endGroup(false);
                            }
                            // The highlight, hover and press callbacks are ItemActions that bind
                            // one action to the item, tagged 2, 3 and 4. Each is rebuilt when
                            // either the action or the item changes.
                            boolean highlightChanged = composer.changed(highlightAction) | composer.changed(item);
                            Object rememberedHighlight = composer.rememberedValue();
                            if (highlightChanged || rememberedHighlight == empty) {
                                rememberedHighlight = new ItemAction(highlightAction, item, (byte) 2);
                                composer.updateRememberedValue(rememberedHighlight);
                            }
                            Task highlightCallback = (Task) rememberedHighlight;
                            // Unlike the ItemActions, this callback also captures the
                            // SuggestionState, so a new state instance rebuilds it as well.
                            boolean callbackChanged = composer.changed(callbackAction) | composer.changed(item)
                                    | composer.changedInstance(suggestionState);
                            Object rememberedCallback = composer.rememberedValue();
                            if (callbackChanged || rememberedCallback == empty) {
                                rememberedCallback = new ItemActionWithState(callbackAction, item, suggestionState, (byte) 18);
                                composer.updateRememberedValue(rememberedCallback);
                            }
                            Task callback = (Task) rememberedCallback;
                            boolean hoverChanged = composer.changed(hoverAction) | composer.changed(item);
                            Object rememberedHover = composer.rememberedValue();
                            if (hoverChanged || rememberedHover == empty) {
                                rememberedHover = new ItemAction(hoverAction, item, (byte) 3);
                                composer.updateRememberedValue(rememberedHover);
                            }
                            Task hoverCallback = (Task) rememberedHover;
                            boolean pressChanged = composer.changed(pressAction) | composer.changed(item);
                            Object rememberedPress = composer.rememberedValue();
                            if (pressChanged || rememberedPress == empty) {
                                rememberedPress = new ItemAction(pressAction, item, (byte) 4);
                                composer.updateRememberedValue(rememberedPress);
                            }
                            Task pressCallback = (Task) rememberedPress;
                            // Move callbacks only exist where the item can move in that direction.
                            Task moveUp;
                            if (indexOf > 0) {
                                composer.startReplaceGroup(-325964983);
                                // The index is tracked with changedInt, so moving the item to
                                // another position rebuilds the callback with its new index; tag 0
                                // marks the upward move and 1 the downward one.
                                boolean moveUpChanged = composer.changedInstance(suggestionState) | composer.changed(focusAction)
                                        | composer.changed(item) | composer.changedInstance(list) | composer.changedInt(indexOf);
                                Object rememberedMoveUp = composer.rememberedValue();
                                if (moveUpChanged || rememberedMoveUp == empty) {
                                    rememberedMoveUp = new MoveAction(item, suggestionState, list, indexOf, focusAction, (byte) 0);
                                    composer.updateRememberedValue(rememberedMoveUp);
                                }
                                moveUp = (Task) rememberedMoveUp;
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(-325909866);
                                composer.endGroup(false);
                                moveUp = null;
                            }
                            Task moveDown;
                            // For a list ["a", "b", "c"], only "a" lacks a move-up and only "c"
                            // lacks a move-down; a single-item list gets neither.
                            if (indexOf < list.size() - 1) {
                                composer.startReplaceGroup(-325816183);
                                boolean moveDownChanged = composer.changedInstance(suggestionState) | composer.changed(focusAction)
                                        | composer.changed(item) | composer.changedInstance(list) | composer.changedInt(indexOf);
                                Object rememberedMoveDown = composer.rememberedValue();
                                if (moveDownChanged || rememberedMoveDown == empty) {
                                    rememberedMoveDown = new MoveAction(item, suggestionState, list, indexOf, focusAction, (byte) 1);
                                    composer.updateRememberedValue(rememberedMoveDown);
                                }
                                moveDown = (Task) rememberedMoveDown;
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(-325761066);
                                composer.endGroup(false);
                                moveDown = null;
                            }
                            // The lookup wraps the size map and the item, and is rebuilt when a
                            // different map instance or item arrives.
                            boolean lookupChanged = composer.changedInstance(map) | composer.changed(item);
                            Object rememberedLookup = composer.rememberedValue();
                            if (lookupChanged || rememberedLookup == empty) {
                                rememberedLookup = new MapLookup(map, item, (byte) 3);
                                composer.updateRememberedValue(rememberedLookup);
                            }
                            Lambda lambda = (Lambda) rememberedLookup;
                            long packedValue;
                            // The end is computed from the selection's own start before any
                            // override, so a ResolvedSize for the item replaces only the start
                            // value passed to combineWith. Without a selection the packed value is
                            // 0.
                            if (selection != null) {
                                long start = selection.start;
                                long end = TextMath.addWidth(start, selection.extent);
                                ResolvedSize resolvedSize = (ResolvedSize) map.get(item);
                                if (resolvedSize != null) {
                                    start = resolvedSize.resolve();
                                }
                                packedValue = TextMath.combineWith(end, start);
                            } else {
                                packedValue = 0L;
                            }
                            boolean hasSelection = selection != null;
                            String query = this.query;
                            boolean pendingQuery;
                            // pendingQuery is true only when the query equals this item and the
                            // current selection does not name it. For example, with query "x", a
                            // selection named "y" gives true on row "x", while a selection named
                            // "x" gives false. It re-reads the selection state rather than using
                            // the filtered copy above.
                            if (ComposeSupport.safeEquals(query, item)) {
                                SelectionValue current = (SelectionValue) selectionState.getValue();
                                pendingQuery = !ComposeSupport.safeEquals(current != null ? current.name : null, item);
                            } else {
                                pendingQuery = false;
                            }
                            // The selection lambda is rebuilt only when the map instance or the
                            // item changes.
                            boolean selectionChanged = composer.changedInstance(map) | composer.changed(item);
                            Object rememberedSelection = composer.rememberedValue();
                            if (selectionChanged || rememberedSelection == empty) {
                                rememberedSelection = new MapSelection(map, item, selectionState, (byte) 0);
                                composer.updateRememberedValue(rememberedSelection);
                            }
                            Lambda lambda2 = (Lambda) rememberedSelection;
                            // The getter and the state callback are created only when their slot
                            // is empty and check no inputs, so they keep the selectionState they
                            // were first built with.
                            Object rememberedGetter = composer.rememberedValue();
                            if (rememberedGetter == empty) {
                                rememberedGetter = new StateGetter(selectionState, (byte) 20);
                                composer.updateRememberedValue(rememberedGetter);
                            }
                            Lambda lambda3 = (Lambda) rememberedGetter;
                            // The query action is rebuilt when the query, the item, the
                            // SuggestionState instance or the focus action changes.
                            boolean queryChanged = composer.changed(query) | composer.changed(item)
                                    | composer.changedInstance(suggestionState) | composer.changed(focusAction);
                            Object rememberedQuery = composer.rememberedValue();
                            if (queryChanged || rememberedQuery == empty) {
                                rememberedQuery = new QueryAction(query, item, suggestionState, focusAction, selectionState, (byte) 2);
                                composer.updateRememberedValue(rememberedQuery);
                            }
                            Task queryCallback = (Task) rememberedQuery;
                            Object rememberedStateCallback = composer.rememberedValue();
                            if (rememberedStateCallback == empty) {
                                rememberedStateCallback = new StateCallback(selectionState, (byte) 19);
                                composer.updateRememberedValue(rememberedStateCallback);
                            }
                            Task stateCallback = (Task) rememberedStateCallback;
                            // All per-row values go in one call, with the four selection-related
                            // callbacks bundled in a SuggestionActions.
                            SuggestionRow.render(item, countValue, color, selected, inSelection, filterCallback, highlightCallback,
                                    callback, hoverCallback, pressCallback, moveUp, moveDown, lambda, packedValue, hasSelection,
                                    pendingQuery, new SuggestionActions(lambda2, lambda3, queryCallback, stateCallback), composer, 0);
                            // Closes the per-item group opened at the top of the loop, keeping
                            // start and end calls balanced for each row.
                            composer.endGroup(false);
                        }
                    } else {
                        // The whole body is skipped, so the remembered callbacks from the last
                        // pass stay in place.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Any kind other than 0 lands here.
            default:
                {
                    State queryState = (State) sortState;
                    State selectionMode = (State) selectionSet;
                    State firstPairState = (State) filterState;
                    State secondPairState = (State) highlightState;
                    State firstBulkState = (State) hoverState;
                    State secondBulkState = (State) pressState;
                    State menuExpanded = (State) focusState;
                    State menuState = (State) callbackState;
                    Task onDismiss = (Task) scrollState;
                    BoxScope boxScope = (BoxScope) scope;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Null check on the scope, as in the list branch.
                    boxScope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // In selection mode, three buttons appear: one acting on the items and the
                        // selected list, and two bulk actions whose boolean argument is true only
                        // while the selected list is non-empty.
                        if ((Boolean) selectionMode.getValue()) {
                            composer.startReplaceGroup(-1362607788);
                            ReadOnlyState selectedItems = this.selectedState;
                            // The selection action is rebuilt when the selected-items state or the
                            // item list instance changes.
                            boolean selectionChanged = composer.changed(selectedItems) | composer.changedInstance(items);
                            Object rememberedSelection = composer.rememberedValue();
                            if (selectionChanged || rememberedSelection == empty) {
                                rememberedSelection = new TextLambda(items, selectedItems, (byte) 14);
                                composer.updateRememberedValue(rememberedSelection);
                            }
                            Surfaces.render((Task) rememberedSelection, null, false, null, null,
                                    SuggestionListSingletons.selectionActionIcon, composer, 1572864, 62);
                            // The bulk actions are created once and never rebuilt, since only an
                            // empty slot is checked.
                            Object rememberedFirstBulk = composer.rememberedValue();
                            if (rememberedFirstBulk == empty) {
                                rememberedFirstBulk = new StateLambda(firstBulkState, (byte) 2);
                                composer.updateRememberedValue(rememberedFirstBulk);
                            }
                            // The boolean argument is read from the selected list on every pass,
                            // so it follows the current selection even though the action itself is
                            // cached.
                            Surfaces.render((Task) rememberedFirstBulk, null, !((List) selectedItems.getValue()).isEmpty(), null, null,
                                    SuggestionListSingletons.firstBulkActionIcon, composer, 1572870, 58);
                            Object rememberedSecondBulk = composer.rememberedValue();
                            if (rememberedSecondBulk == empty) {
                                rememberedSecondBulk = new StateLambda(secondBulkState, (byte) 3);
                                composer.updateRememberedValue(rememberedSecondBulk);
                            }
                            Surfaces.render((Task) rememberedSecondBulk, null, !((List) selectedItems.getValue()).isEmpty(), null, null,
                                    SuggestionListSingletons.secondBulkActionIcon, composer, 1572870, 58);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1361813785);
                            String query = this.query;
                            // A null or empty query shows the enter-selection button instead of
                            // the query button; each choice lives in its own replace group.
                            if (query != null && query.length() != 0) {
                                composer.startReplaceGroup(-43929146);
                                // The query action captures the query text and its state, and is
                                // rebuilt when either changes.
                                boolean queryChanged = composer.changed(queryState) | composer.changed(query);
                                Object rememberedQuery = composer.rememberedValue();
                                if (queryChanged || rememberedQuery == empty) {
                                    rememberedQuery = new TextLambda(query, queryState, (byte) 15);
                                    composer.updateRememberedValue(rememberedQuery);
                                }
                                Surfaces.render((Task) rememberedQuery, null, false, null, null,
                                        SuggestionListSingletons.queryActionIcon, composer, 1572864, 62);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(-43923128);
                                // The enter-selection action wraps the selection-mode state, which
                                // this branch reaches only while that state is false.
                                boolean modeChanged = composer.changed(selectionMode);
                                Object rememberedMode = composer.rememberedValue();
                                if (modeChanged || rememberedMode == empty) {
                                    rememberedMode = new StateLambda(selectionMode, (byte) 4);
                                    composer.updateRememberedValue(rememberedMode);
                                }
                                Surfaces.render((Task) rememberedMode, null, false, null, null,
                                        SuggestionListSingletons.enterSelectionIcon, composer, 1572864, 62);
                                composer.endGroup(false);
                            }
                            // Outside selection mode the pair action is always shown, after
                            // whichever of the query or enter-selection buttons was chosen.
                            boolean pairChanged = composer.changed(firstPairState) | composer.changed(secondPairState);
                            Object rememberedPair = composer.rememberedValue();
                            if (pairChanged || rememberedPair == empty) {
                                rememberedPair = new PairLambda(firstPairState, secondPairState, (byte) 5);
                                composer.updateRememberedValue(rememberedPair);
                            }
                            Surfaces.render((Task) rememberedPair, null, false, null, null,
                                    SuggestionListSingletons.pairActionIcon, composer, 1572864, 62);
                            AppUtils.syncStatusContent(null, composer, 0);
                            // The following steps emit a layout node by hand: it takes the measure
                            // policy, the current local map, the compound key hash and the
                            // modifier, and holds the menu button and toggle as children.
                            ColumnMeasurePolicy measurePolicy = Layouts.measurePolicy(UiDefaults.alignment, false);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocalMap localMap = composer.currentLocalMap();
                            Modifier modifier = ComposeUtils.modifierFor(composer, Defaults.modifier);
                            ComposeRuntime.instance.getClass();
                            // When inserting, a new node is created from the default factory;
                            // otherwise the existing node at this position is reused and only its
                            // properties are set again.
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(NodeFactory.defaultFactory);
                            } else {
                                composer.useNode();
                            }
                            Nodes.set(UiDefaults.setMeasurePolicy, composer, measurePolicy);
                            Nodes.set(UiDefaults.setLocalMap, composer, localMap);
                            Integer keyHashValue = keyHash;
                            Nodes.set(UiDefaults.setCompositeKeyHash, composer, keyHashValue);
                            Nodes.provideDefaults(composer);
                            Nodes.set(UiDefaults.setModifier, composer, modifier);
                            // The menu button and the toggle both wrap menuExpanded, with tags 5
                            // and 6; both are created once, since only an empty slot is checked.
                            Object rememberedMenu = composer.rememberedValue();
                            if (rememberedMenu == empty) {
                                rememberedMenu = new StateLambda(menuExpanded, (byte) 5);
                                composer.updateRememberedValue(rememberedMenu);
                            }
                            Surfaces.render((Task) rememberedMenu, null, false, null, null,
                                    SuggestionListSingletons.menuIcon, composer, 1572870, 62);
                            // The expanded flag is read on each pass, so the toggle reflects the
                            // current state while its action stays cached.
                            boolean expanded = (Boolean) menuExpanded.getValue();
                            Object rememberedToggle = composer.rememberedValue();
                            if (rememberedToggle == empty) {
                                rememberedToggle = new StateLambda(menuExpanded, (byte) 6);
                                composer.updateRememberedValue(rememberedToggle);
                            }
                            // The menu content captures the query, selection mode, menu state,
                            // dismiss task and expanded state, and is wrapped by
                            // ComposableLambda.compose under its own key.
                            Toggle.render(expanded, (Task) rememberedToggle, null, 0L, null, null, null, 0L, 0.0F,
                                    ComposableLambda.compose(-401369441,
                                            new ContentLambda(query, selectionMode, menuState, onDismiss, menuExpanded), composer),
                                    composer, 48);
                            // endGroup(true) closes the node opened with startReusableNode, and
                            // the next call closes the replace group of the non-selection branch;
                            // their order must mirror the starts.
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds the list variant; the fields get their kind 0 meanings, with scrollState holding the
     * size map rather than a task.
     */
    public SuggestionListContent(ArrayList items, SuggestionState sortState, Set selectionSet, Lambda filterState,
            Lambda highlightState, Function2 callbackState, Lambda hoverState, Lambda pressState, Lambda focusState,
            Map scrollState, String query, State selectedState) {
        this.kind = 0;
        this.items = items;
        this.sortState = sortState;
        this.selectionSet = selectionSet;
        this.filterState = filterState;
        this.highlightState = highlightState;
        this.callbackState = callbackState;
        this.hoverState = hoverState;
        this.pressState = pressState;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.query = query;
        this.selectedState = selectedState;
    }
}
