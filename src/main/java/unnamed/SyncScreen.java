/*
 * Composable lambda holder whose render draws one of nine UI bodies chosen by kind, reading its
 * five untyped fields as different types in each case. Every case except 5 first asks the
 * ActionContext whether to run, using the low two bits of flags, and skips the group otherwise.
 * Layout cases start a node, create or reuse it, apply policy, locals, key hash and modifier
 * through NodeUpdater, emit children and close with endGroup(true). Callbacks are cached in
 * remembered slots and rebuilt only when a tracked input changed or the slot is still empty. Case
 * 2 is the sync settings screen: status, error, progress, two text fields, connect and sync
 * buttons, and per-field conflict resolution.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import studio.beldavan.vervetwodo.R;

public final class SyncScreen implements BinaryFunction {
    // Selects which composable body render() draws.
    public final byte kind;
    /**
     * Five slots shared by all kinds; render casts each to the type its case expects, so which
     * constructor filled them decides their meaning. The constructors do not always fill them in
     * parameter order: the kind-3 one puts the shape in header and the BinaryFunction in content.
     */
    public final Object content, header, footer, scope, params;

    /**
     * General constructor. The fields must hold the types the chosen kind's case casts to; a
     * non-null value of another type makes render throw ClassCastException.
     */
    public SyncScreen(Object first, Object second, Object third, Object fourth, Object fifth, byte kind) {
        this.kind = kind;
        this.content = first;
        this.header = second;
        this.footer = third;
        this.scope = fourth;
        this.params = fifth;
    }

    /**
     * Kind-3 constructor: shape goes to header, colors to scope, the BinaryFunction to content,
     * and the two ContentBlocks to footer and params, matching the casts in case 3.
     */
    public SyncScreen(final ShapeSpec shape, final DialogColors colors, final ContentBlock footerContent, final BinaryFunction binaryFunction, final ContentBlock paramsContent) {
        this.kind = 3;
        this.header = shape;
        this.scope = colors;
        this.footer = footerContent;
        this.content = binaryFunction;
        this.params = paramsContent;
    }

    @Override
    public final Object render(final Object ctx, final Object flags) {
        final byte kind = this.kind;
        final ColorSpec emptyModifier = ColorSpec.DEFAULT;
        final ld1 nodeFactory = NodeFactories.layoutNode;
        // Compared with rememberedValue() results below: when a slot still holds this object, a
        // new callback is built and stored.
        final EmptyMarker empty = RememberDefaults.empty;
        final mh4 unit = mh4.a;
        final Object params = this.params;
        final Object scope = this.scope;
        final Object footer = this.footer;
        final Object header = this.header;
        final Object content = this.content;
        switch (kind) {
            case 0: {
                // Case 0 draws a header column: an optional leading slot from content, an optional
                // trailing slot from header, then a divider. footer only decides whether the
                // divider appears, scope supplies the divider color and params the text style.
                final BinaryFunction binaryFunction = (BinaryFunction) content;
                final BinaryFunction binaryFunction2 = (BinaryFunction) header;
                final BinaryFunction binaryFunction3 = (BinaryFunction) footer;
                final DialogColors dialogColors = (DialogColors) scope;
                final TypeStyle typeStyle = (TypeStyle) params;
                final ActionContext actionContext = (ActionContext) ctx;
                final int change = (int) flags;
                // shouldRun gets bit 0 and whether the low two bits differ from 2; e.g. flags 2
                // gives shouldRun(0, false), flags 3 gives shouldRun(1, true) and flags 0 gives
                // shouldRun(0, true). When it returns false the whole group is skipped.
                if (actionContext.shouldRun(change & 0x1, (change & 0x3) != 0x2)) {
                    final FillModifier fillWidth = SizeModifiers.fillWidth;
                    // Outer column with top arrangement and start alignment, filling the width.
                    final ColumnPolicy columnPolicy = ColumnLayouts.policy(Arrangements.top, UiDefaults.startAlignment, actionContext, 0);
                    final int hash = Long.hashCode(actionContext.keyHash);
                    final LocalValues locals = actionContext.currentLocals();
                    final UiModifier modifier = ModifierUtil.materialize(actionContext, fillWidth);
                    // Node protocol: startNode, then create the node on first insertion or reuse
                    // the existing one, then set policy, locals and key hash, reconcile, and only
                    // then the modifier. The last endGroup(true) of this case closes this node.
                    actionContext.startNode();
                    if (actionContext.inserting) {
                        actionContext.createNode(nodeFactory);
                    }
                    else {
                        actionContext.reuseNode();
                    }
                    final NodeSetter setPolicy = UiDefaults.setPolicy;
                    NodeUpdater.set(setPolicy, actionContext, columnPolicy);
                    final NodeSetter setLocals = UiDefaults.setLocals;
                    NodeUpdater.set(setLocals, actionContext, locals);
                    final NodeSetter setKeyHash = UiDefaults.setKeyHash;
                    NodeUpdater.set(setKeyHash, actionContext, hash);
                    NodeUpdater.reconcile(actionContext);
                    final ModifierSetter setModifier = UiDefaults.setModifier;
                    NodeUpdater.set(setModifier, actionContext, modifier);
                    // Row arrangement follows which slots exist: leading and trailing together
                    // give spaceBetween, only leading gives start, and only trailing (or neither)
                    // gives end. The row is centred vertically and fills the width.
                    final RowPolicy rowPolicy = RowLayouts.policy((binaryFunction != null && binaryFunction2 != null) ? Arrangements.spaceBetween : ((binaryFunction != null) ? Arrangements.start : Arrangements.end), UiDefaults.centerVertically, actionContext, 48);
                    final int hash2 = Long.hashCode(actionContext.keyHash);
                    final LocalValues locals2 = actionContext.currentLocals();
                    final UiModifier modifier2 = ModifierUtil.materialize(actionContext, fillWidth);
                    actionContext.startNode();
                    if (actionContext.inserting) {
                        actionContext.createNode(nodeFactory);
                    }
                    else {
                        actionContext.reuseNode();
                    }
                    NodeUpdater.set(setPolicy, actionContext, rowPolicy);
                    NodeUpdater.set(setLocals, actionContext, locals2);
                    // The row's key hash goes through NodeKeys.applyKeyHash instead of the
                    // separate set and reconcile calls used for the column.
                    NodeKeys.applyKeyHash(hash2, actionContext, setKeyHash, actionContext);
                    NodeUpdater.set(setModifier, actionContext, modifier2);
                    // The leading slot is wrapped in TextViews.withStyle so it renders with
                    // typeStyle. When it is absent an empty group with its own key is emitted, so
                    // each branch keeps a distinct group key on recomposition.
                    if (binaryFunction != null) {
                        actionContext.startGroup(1552443252);
                        TextViews.withStyle(typeStyle, ComposeUi.lambda(-818278020, new StyledContent(binaryFunction, (byte) 3), actionContext), actionContext, 48);
                        actionContext.endGroup(false);
                    }
                    else {
                        actionContext.startGroup(1552633530);
                        actionContext.endGroup(false);
                    }
                    // The trailing slot renders with flags 0. Both branches open a group closed by
                    // the shared endGroup(false), and the endGroup(true) after it closes the row
                    // node.
                    if (binaryFunction2 == null) {
                        actionContext.startGroup(1552672465);
                    }
                    else {
                        actionContext.startGroup(-504103120);
                        binaryFunction2.render(actionContext, 0);
                    }
                    actionContext.endGroup(false);
                    actionContext.endGroup(true);
                    // The divider is skipped only when all three slots are null; binaryFunction3
                    // takes part in this test and is not rendered anywhere in this case.
                    if (binaryFunction3 == null && binaryFunction == null && binaryFunction2 == null) {
                        actionContext.startGroup(555234774);
                        actionContext.endGroup(false);
                    }
                    else {
                        actionContext.startGroup(555152128);
                        Dividers.divider(0.0f, 0, 3, dialogColors.dividerColor, actionContext, null);
                        actionContext.endGroup(false);
                    }
                    // Closes the outer column node started at the beginning of this case.
                    actionContext.endGroup(true);
                }
                else {
                    actionContext.skipGroup();
                }
                return unit;
            }
            case 1: {
                // Case 1 fills the whole area with a drawing whose action captures all five
                // inputs.
                final SelectionState selectionState = (SelectionState)content;
                final ClickCallback clickCallback = (ClickCallback)header;
                final ReadableState readableState = (ReadableState)footer;
                final ViewMode viewMode = (ViewMode)scope;
                final WritableState writableState = (WritableState)params;
                final ActionContext actionContext2 = (ActionContext)ctx;
                final int change2 = (int) flags;
                if (actionContext2.shouldRun(change2 & 0x1, (change2 & 0x3) != 0x2)) {
                    final FillModifier fillSize = SizeModifiers.fillSize;
                    // The single | operators make every comparison run on each pass, whatever the
                    // earlier ones return. viewMode is compared by its ordinal and selectionState
                    // by instance.
                    final boolean changed = actionContext2.changed(clickCallback) | actionContext2.changed(readableState) | actionContext2.changedInstance(selectionState) | actionContext2.changedInt(viewMode.ordinal()) | actionContext2.changed(writableState);
                    Object remembered = actionContext2.rememberedValue();
                    // The SelectionAction is rebuilt when any input changed or the slot was never
                    // filled, then stored so later passes hand the same instance to
                    // DrawAreas.draw.
                    if (changed || remembered == empty) {
                        final SelectionAction selectionAction = new SelectionAction(clickCallback, selectionState, readableState, viewMode, writableState, (byte)6);
                        actionContext2.updateRemembered(selectionAction);
                        remembered = selectionAction;
                    }
                    DrawAreas.draw(fillSize, null, (Action)remembered, actionContext2, 6);
                }
                else {
                    actionContext2.skipGroup();
                }
                return unit;
            }
            case 2: {
                // Case 2 reads two writable text fields, the sync manager, a layout context and
                // the state holding SyncUiState. uiState.getValue() is called again at each check
                // below instead of being read once.
                final WritableState firstField = (WritableState)content;
                final SyncManager syncManager = (SyncManager)header;
                final LayoutContext layoutContext = (LayoutContext)footer;
                final ReadableState uiState = (WritableState)scope;
                final WritableState secondField = (WritableState)params;
                final ActionContext actionContext3 = (ActionContext)ctx;
                final int change3 = (int) flags;
                if (actionContext3.shouldRun(change3 & 0x1, (change3 & 0x3) != 0x2)) {
                    // Column content scrolls with a remembered scroll state, has a height range of
                    // 0 to 520 and puts 12 of spacing between children.
                    final UiModifier scrollModifier = ModifierUtil.scrollable(SizeModifiers.heightRange(emptyModifier, 0.0f, 520.0f, 1), ModifierUtil.rememberScroll(actionContext3), true);
                    final ColumnPolicy columnPolicy = ColumnLayouts.policy(new SpacedArrangement(12.0f, new ArrangementAlignment((byte)1)), UiDefaults.startAlignment, actionContext3, 6);
                    final int hash3 = Long.hashCode(actionContext3.keyHash);
                    final LocalValues locals3 = actionContext3.currentLocals();
                    final UiModifier modifier3 = ModifierUtil.materialize(actionContext3, scrollModifier);
                    actionContext3.startNode();
                    if (actionContext3.inserting) {
                        actionContext3.createNode(nodeFactory);
                    }
                    else {
                        actionContext3.reuseNode();
                    }
                    NodeUpdater.set(UiDefaults.setPolicy, actionContext3, columnPolicy);
                    NodeUpdater.set(UiDefaults.setLocals, actionContext3, locals3);
                    NodeUpdater.set(UiDefaults.setKeyHash, actionContext3, hash3);
                    NodeUpdater.reconcile(actionContext3);
                    NodeUpdater.set(UiDefaults.setModifier, actionContext3, modifier3);
                    // The description text is always shown first, before any status-dependent
                    // content.
                    TextViews.text(StringLookup.string(R.string.sync_description, actionContext3), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, actionContext3, 0, 0, 262142);
                    // The status line appears only while sync is enabled. A negative pendingCount
                    // shows native_sync_status; zero or more formats sync_pending_count, e.g.
                    // pendingCount 3 is formatted with the argument 3.
                    if (((SyncUiState)uiState.getValue()).status.enabled) {
                        actionContext3.startGroup(-1969153919);
                        final String statusText;
                        if (((SyncUiState)uiState.getValue()).status.pendingCount < 0) {
                            actionContext3.startGroup(-1969152906);
                            statusText = StringLookup.string(R.string.native_sync_status, actionContext3);
                        }
                        else {
                            actionContext3.startGroup(-1969151316);
                            statusText = StringLookup.format(R.string.sync_pending_count, new Object[] { ((SyncUiState)uiState.getValue()).status.pendingCount }, actionContext3);
                        }
                        // Closes the inner group opened by the pendingCount branch; the endGroup
                        // after the else closes the enabled or disabled group.
                        actionContext3.endGroup(false);
                        TextViews.text(statusText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, actionContext3, 0, 0, 262142);
                    }
                    else {
                        actionContext3.startGroup(-914085193);
                    }
                    actionContext3.endGroup(false);
                    // Error text uses the theme's error color and shows only the fixed sync_error
                    // string, not the content of the error.
                    if (((SyncUiState)uiState.getValue()).error != null) {
                        actionContext3.startGroup(-1969147939);
                        TextViews.text(StringLookup.string(R.string.sync_error, actionContext3), null, ((ThemeValues)actionContext3.readLocal(ThemeLocals.theme)).colors.error, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, actionContext3, 0, 0, 262138);
                    }
                    else {
                        actionContext3.startGroup(-913965161);
                    }
                    actionContext3.endGroup(false);
                    // A full-width linear progress bar is shown while busy.
                    if (((SyncUiState)uiState.getValue()).busy) {
                        actionContext3.startGroup(-1969144389);
                        ProgressBars.linear(SizeModifiers.fillWidth, 0L, 0L, 0, 0.0f, actionContext3, 6);
                    }
                    else {
                        actionContext3.startGroup(-913887785);
                    }
                    actionContext3.endGroup(false);
                    final String firstValue = (String)firstField.getValue();
                    // The first field is editable only while sync is disabled and nothing is busy,
                    // so it is locked once sync is enabled.
                    final boolean firstEnabled = !((SyncUiState)uiState.getValue()).status.enabled && !((SyncUiState)uiState.getValue()).busy;
                    // Its update action captures firstField and is rebuilt whenever that field
                    // object changes.
                    final boolean firstChanged = actionContext3.changed(firstField);
                    Object firstUpdate = actionContext3.rememberedValue();
                    if (firstChanged || firstUpdate == empty) {
                        firstUpdate = new CapturedAction(firstField, (byte)17);
                        actionContext3.updateRemembered(firstUpdate);
                    }
                    ConfigFactory.textField(firstValue, (Action)firstUpdate, null, firstEnabled, null, SharedLambdas.firstFieldLabel, null, null, null, false, null, null, null, true, 0, 0, null, null, actionContext3, 1572864, 12582912, 8257460);
                    final String secondValue = (String)secondField.getValue();
                    // The second field stays editable whenever nothing is busy, even after sync is
                    // enabled, and masks its text through a MaskedTransformation created on each
                    // pass.
                    final boolean secondEnabled = !((SyncUiState)uiState.getValue()).busy;
                    final MaskedTransformation maskedTransformation = new MaskedTransformation();
                    Object secondUpdate = actionContext3.rememberedValue();
                    if (secondUpdate == empty) {
                        secondUpdate = new CapturedAction(secondField, (byte)18);
                        actionContext3.updateRemembered(secondUpdate);
                    }
                    final int textFieldFlags = 1572912;
                    ConfigFactory.textField(secondValue, (Action)secondUpdate, null, secondEnabled, null, SharedLambdas.secondFieldLabel, null, null, null, false, maskedTransformation, null, null, true, 0, 0, null, null, actionContext3, textFieldFlags, 12582912, 8241076);
                    // Connect is enabled when the second field's text is not blank and nothing is
                    // busy; the first field's text does not affect it.
                    final boolean confirmEnabled = !StringChecks.isBlank((String)secondField.getValue()) && !((SyncUiState)uiState.getValue()).busy;
                    // ConnectAction captures the layout context, both fields and the manager, and
                    // is rebuilt when the context or manager instance changes or the first field
                    // changes.
                    final boolean confirmChanged = actionContext3.changedInstance(layoutContext) | actionContext3.changedInstance(syncManager) | actionContext3.changed(firstField);
                    Object confirmAction = actionContext3.rememberedValue();
                    if (confirmChanged || confirmAction == empty) {
                        confirmAction = new ConnectAction(layoutContext, secondField, syncManager, firstField, (byte)4);
                        actionContext3.updateRemembered(confirmAction);
                    }
                    ComposeUi.button((ClickCallback)confirmAction, null, confirmEnabled, null, null, null, null, null, SharedLambdas.confirmLabel, actionContext3, 805306368, 506);
                    // A secondary sync button appears only while sync is enabled; it is disabled
                    // while busy and its action is rebuilt when the context or manager instance
                    // changes.
                    if (((SyncUiState)uiState.getValue()).status.enabled) {
                        actionContext3.startGroup(-913210900);
                        final boolean syncEnabled = !((SyncUiState)uiState.getValue()).busy;
                        final boolean syncChanged = actionContext3.changedInstance(layoutContext) | actionContext3.changedInstance(syncManager);
                        Object syncAction = actionContext3.rememberedValue();
                        if (syncChanged || syncAction == empty) {
                            syncAction = new SyncAction(layoutContext, syncManager, (byte)9);
                            actionContext3.updateRemembered(syncAction);
                        }
                        final int buttonFlags = 805306368;
                        ComposeUi.textButton((ClickCallback)syncAction, null, syncEnabled, null, null, null, null, SharedLambdas.secondaryLabel, actionContext3, buttonFlags, 506);
                    }
                    else {
                        actionContext3.startGroup(-913077321);
                    }
                    actionContext3.endGroup(false);
                    // Maps each conflict field key to its label resource; keys missing from this
                    // map are labelled with sync_title below. The map is built again on every
                    // pass.
                    final Map fieldNames = MapFactory.of(new KeyValue("title", R.string.sync_field_title), new KeyValue("details", R.string.sync_field_details), new KeyValue("completed", R.string.sync_field_completed), new KeyValue("priority", R.string.sync_field_priority), new KeyValue("dueDate", R.string.sync_field_dueDate), new KeyValue("dueTime", R.string.sync_field_dueTime), new KeyValue("timeZone", R.string.sync_field_timeZone), new KeyValue("checklist", R.string.sync_field_checklist), new KeyValue("recurrence", R.string.sync_field_recurrence), new KeyValue("tags", R.string.sync_field_tags), new KeyValue("parentId", R.string.sync_field_parentId), new KeyValue("deleted", R.string.sync_field_deleted), new KeyValue("retracted", R.string.sync_field_retracted), new KeyValue("createdAt", R.string.sync_field_createdAt), new KeyValue("name", R.string.sync_field_name), new KeyValue("color", R.string.sync_field_color));
                    actionContext3.startGroup(-1969088560);
                    // Each conflict gets its own group, and the conflict list is read from the
                    // current status on every pass.
                    for (final SyncConflict conflict : (List<SyncConflict>) ((SyncUiState)uiState.getValue()).status.conflicts) {
                        actionContext3.startGroup(-1969087353);
                        final Map fieldValues = conflict.fieldValues;
                        final LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // Keeps, in fieldValues' iteration order, the fields whose version values
                        // are not all the same; e.g. values [a, a] are dropped and [a, b, a] is
                        // kept.
                        for (final Map.Entry next : (Set<Map.Entry>) fieldValues.entrySet()) {
                            final Iterable iterable = (List)next.getValue();
                            final ArrayList list = new ArrayList(CollectionSizes.sizeOr(iterable, 10));
                            final Iterator<ConflictVersion> versions = iterable.iterator();
                            while (versions.hasNext()) {
                                // Only each ConflictVersion's value takes part in the comparison.
                                list.add(versions.next().value);
                            }
                            // Only fields whose versions disagree are shown.
                            if (ListOps.toList(ListOps.toSet(list)).size() <= 1) {
                                continue;
                            }
                            linkedHashMap.put(next.getKey(), next.getValue());
                        }
                        final Iterator<Map.Entry> entries = linkedHashMap.entrySet().iterator();
                        while (entries.hasNext()) {
                            final Map.Entry entry = entries.next();
                            final String key = (String)entry.getKey();
                            final Iterable iterable2 = (List)entry.getValue();
                            // Each differing field starts with a divider, then the item's own
                            // label: the conflict's title text when SharedLambdas.same matches its
                            // kind with "task", otherwise its name text.
                            Dividers.divider(0.0f, 0, 7, 0L, actionContext3, null);
                            TextViews.text(conflict.fieldText(SharedLambdas.same(conflict.kind, "task") ? "title" : "name"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, actionContext3, 0, 0, 262142);
                            final Integer fieldName = (Integer)fieldNames.get(key);
                            // The field label from fieldNames, or sync_title when the key is
                            // absent, is formatted into sync_conflict_field.
                            TextViews.text(StringLookup.format(R.string.sync_conflict_field, new Object[] { StringLookup.string((fieldName != null) ? fieldName : R.string.sync_title, actionContext3) }, actionContext3), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, actionContext3, 0, 0, 262142);
                            actionContext3.startGroup(-1969077447);
                            // Versions are deduplicated by value, keeping the first version seen
                            // for each, so one button is offered per distinct value; e.g. values
                            // [a, b, a] yield buttons for the first a and for b.
                            final HashSet set = new HashSet();
                            final ArrayList<ConflictVersion> list2 = new ArrayList<ConflictVersion>();
                            for (final ConflictVersion version : (Iterable<ConflictVersion>) iterable2) {
                                if (set.add(version.value)) {
                                    list2.add(version);
                                }
                            }
                            for (final ConflictVersion version2 : list2) {
                                // Each choice is disabled while busy; its ResolveAction captures
                                // context, manager, conflict, field key and chosen version, and is
                                // rebuilt when any of these changes.
                                final boolean choiceEnabled = !((SyncUiState)uiState.getValue()).busy;
                                final boolean choiceChanged = actionContext3.changedInstance(layoutContext) | actionContext3.changedInstance(syncManager) | actionContext3.changedInstance(conflict) | actionContext3.changed(key) | actionContext3.changedInstance(version2);
                                Object resolveAction = actionContext3.rememberedValue();
                                if (choiceChanged || resolveAction == empty) {
                                    resolveAction = new ResolveAction(layoutContext, syncManager, conflict, key, version2, (byte)2);
                                    actionContext3.updateRemembered(resolveAction);
                                }
                                // The button label lambda is built from the chosen version.
                                ComposeUi.textButton((ClickCallback)resolveAction, null, choiceEnabled, null, null, null, null, ComposeUi.lambda(-186533149, new VersionLabel(version2, (byte)15), actionContext3), actionContext3, 805306368, 506);
                            }
                            actionContext3.endGroup(false);
                        }
                        actionContext3.endGroup(false);
                    }
                    // Closes the group opened before the conflict loop; the endGroup(true) after
                    // it closes the scrolling column node.
                    actionContext3.endGroup(false);
                    actionContext3.endGroup(true);
                }
                else {
                    actionContext3.skipGroup();
                }
                return unit;
            }
            case 3: {
                final ActionContext actionContext4 = (ActionContext)ctx;
                final int change4 = (int) flags;
                if (actionContext4.shouldRun(change4 & 0x1, (change4 & 0x3) != 0x2)) {
                    // Dialog surface with a fixed width of 360 and a height range of 0 to 568,
                    // shaped by header and colored with scope's containerColor. Its DialogContent
                    // receives footer, content and params in that order.
                    Surfaces.surface(SizeModifiers.heightRange(SizeModifiers.fixedWidth(emptyModifier, 360.0f), 0.0f, 568.0f, 1), (ShapeSpec)header, ((DialogColors)scope).containerColor, 0L, 0.0f, 0.0f, ComposeUi.lambda(1782015378, new DialogContent((ContentBlock)footer, (BinaryFunction)content, (ContentBlock)params, (byte)18), actionContext4), actionContext4, 12582912, 104);
                }
                else {
                    actionContext4.skipGroup();
                }
                return unit;
            }
            case 4: {
                final PickerModel pickerModel = (PickerModel)content;
                final CalendarData calendarData = (CalendarData)header;
                final DateFormatterSpec formatter = (DateFormatterSpec)footer;
                final DialogColors dialogColors2 = (DialogColors)scope;
                final PickerStyle pickerStyle = (PickerStyle)params;
                final ActionContext actionContext5 = (ActionContext)ctx;
                final int change5 = (int) flags;
                if (actionContext5.shouldRun(change5 & 0x1, (change5 & 0x3) != 0x2)) {
                    // Case 4 renders a date picker; the selection, the displayed month start and
                    // the display mode are read from the model on each pass.
                    final Long selected = pickerModel.selectedMillis();
                    final long month = ((MonthInfo)pickerModel.monthState.getValue()).startMillis;
                    final int mode = pickerModel.displayMode();
                    // Two PickerCallbacks on the same model, told apart by byte 1 and byte 2, each
                    // cached in its own remembered slot and rebuilt when pickerModel changes.
                    final boolean firstChanged = actionContext5.changed(pickerModel);
                    Object firstCallback = actionContext5.rememberedValue();
                    if (firstChanged || firstCallback == empty) {
                        firstCallback = new PickerCallback(pickerModel, (byte)1);
                        actionContext5.updateRemembered(firstCallback);
                    }
                    final boolean secondChanged = actionContext5.changed(pickerModel);
                    Object secondCallback = actionContext5.rememberedValue();
                    if (secondChanged || secondCallback == empty) {
                        secondCallback = new PickerCallback(pickerModel, (byte)2);
                        actionContext5.updateRemembered(secondCallback);
                    }
                    // Calendar data, year range, formatter, current selectable range, colors and
                    // style are passed straight through with flags 0.
                    PickerViews.content(selected, month, mode, (Action)firstCallback, (Action)secondCallback, calendarData, pickerModel.yearRange, formatter, (SelectableRange)pickerModel.rangeState.getValue(), dialogColors2, pickerStyle, actionContext5, 0);
                }
                else {
                    actionContext5.skipGroup();
                }
                return unit;
            }
            case 5: {
                // Case 5 calls TextBlocks.show without a shouldRun check. As the kind-5
                // constructor arranges, scope holds the TextAction and params the style, and the
                // change flags come from ChangeFlags.update(1).
                final String text = (String)content;
                final RichContent richContent = (RichContent)header;
                final UiModifier modifier5 = (UiModifier)footer;
                final TypeStyle typeStyle2 = (TypeStyle)params;
                final int updateFlags = 1;
                ((Integer) flags).intValue();
                TextBlocks.show(text, richContent, modifier5, typeStyle2, (TextAction)scope, (ActionContext)ctx, ChangeFlags.update(updateFlags));
                return unit;
            }
            case 6: {
                final String title = (String)content;
                final PanelState panelState = (PanelState)header;
                final PanelColors panelColors = (PanelColors)footer;
                final Action action = (Action)scope;
                final ContentBlock contentBlock = (ContentBlock)params;
                final ActionContext actionContext6 = (ActionContext)ctx;
                final int change6 = (int) flags;
                if (actionContext6.shouldRun(1 & change6, (change6 & 0x3) != 0x2)) {
                    // Panel with two lambdas: a header built from title, colors and action, and a
                    // body built from panel state, title and content block. title and panelState
                    // are also passed to Panels.layout directly.
                    Panels.layout(ComposeUi.lambda(-1242867499, new DialogContent(title, panelColors, action, (byte)27), actionContext6), title, panelState, ComposeUi.lambda(-824130446, new DialogContent(panelState, title, contentBlock, (byte)28), actionContext6), actionContext6, 3078);
                }
                else {
                    actionContext6.skipGroup();
                }
                return unit;
            }
            case 7: {
                final UiModifier baseModifier = (UiModifier)content;
                final WritableState sizeState = (WritableState)header;
                final ContentBlock contentBlock2 = (ContentBlock)footer;
                final BoxContent boxContent = (BoxContent)scope;
                final ClickCallback clickCallback2 = (ClickCallback)params;
                final ActionContext actionContext7 = (ActionContext)ctx;
                final int change7 = (int) flags;
                if (actionContext7.shouldRun(change7 & 0x1, (change7 & 0x3) != 0x2)) {
                    // The size callback captures sizeState, is built only when its slot is empty,
                    // and is attached to baseModifier through LayoutHooks.withCallback.
                    Object sizeCallback = actionContext7.rememberedValue();
                    if (sizeCallback == empty) {
                        sizeCallback = new CapturedAction(sizeState, (byte)15);
                        actionContext7.updateRemembered(sizeCallback);
                    }
                    final UiModifier hookedModifier = LayoutHooks.withCallback(baseModifier, (Action)sizeCallback);
                    // Box with top-start alignment. The content block renders first, then
                    // boxContent with clickCallback2 and flags 6, both inside this node, which
                    // endGroup(true) then closes.
                    final BoxPolicy boxPolicy = BoxLayouts.policy(UiDefaults.topStart, true);
                    final int hash4 = Long.hashCode(actionContext7.keyHash);
                    final LocalValues locals4 = actionContext7.currentLocals();
                    final UiModifier modifier7 = ModifierUtil.materialize(actionContext7, hookedModifier);
                    actionContext7.startNode();
                    if (actionContext7.inserting) {
                        actionContext7.createNode(nodeFactory);
                    }
                    else {
                        actionContext7.reuseNode();
                    }
                    NodeUpdater.set(UiDefaults.setPolicy, actionContext7, boxPolicy);
                    NodeUpdater.set(UiDefaults.setLocals, actionContext7, locals4);
                    NodeUpdater.set(UiDefaults.setKeyHash, actionContext7, hash4);
                    NodeUpdater.reconcile(actionContext7);
                    NodeUpdater.set(UiDefaults.setModifier, actionContext7, modifier7);
                    contentBlock2.show(actionContext7, 0);
                    boxContent.show(clickCallback2, actionContext7, 6);
                    actionContext7.endGroup(true);
                }
                else {
                    actionContext7.skipGroup();
                }
                return unit;
            }
            default: {
                // Any kind outside 0 to 7 builds an alert dialog. Its title lambda uses the entry
                // state; its buttons use the entry actions, the callback and the first state; its
                // body uses the entry state, both states and the actions.
                final EntryState entryState = (EntryState)content;
                final EntryActions entryActions = (EntryActions)header;
                final ClickCallback clickCallback3 = (ClickCallback)footer;
                final WritableState firstState = (WritableState)scope;
                final WritableState secondState = (WritableState)params;
                final ActionContext actionContext8 = (ActionContext)ctx;
                final int change8 = (int) flags;
                if (actionContext8.shouldRun(change8 & 0x1, (change8 & 0x3) != 0x2)) {
                    Dialogs.alert(ComposeUi.lambda(1624470377, new EntryTitle(entryState, (byte)3), actionContext8), null, ComposeUi.lambda(-151604697, new EntryButtons(entryActions, clickCallback3, firstState, (byte)7), actionContext8), ComposeUi.lambda(-181154594, new EntryBody(entryState, secondState, firstState, entryActions, (byte)14), actionContext8), 0.0f, null, null, null, actionContext8, 3462, 498);
                }
                else {
                    actionContext8.skipGroup();
                }
                return unit;
            }
        }
    }

    /**
     * Kind-5 constructor: text goes to content, rich content to header, modifier to footer, style
     * to params and the text action to scope, matching the casts in case 5.
     */
    public SyncScreen(final String text, final RichContent richContent, final UiModifier modifier, final TypeStyle typeStyle, final TextAction textAction, final int flags) {
        this.kind = 5;
        this.content = text;
        this.header = richContent;
        this.footer = modifier;
        this.params = typeStyle;
        this.scope = textAction;
    }
}
