/*
 * Builds the bulk-edit panel for the selected records as composable content: a padded column with
 * a title carrying the record count, a hint, a row with dismiss and apply controls, an optional
 * error line, and a scrollable column of three switchable sections for tags, priority and date.
 * All edit values live in the MutableState fields given to the constructor, and the remembered
 * toggles, setters and apply action are built around those same holders. isLoading disables the
 * dismiss and apply controls and the pickers. Each reusable node is closed with end(true) and each
 * replace group with end(false), so opens and closes must stay paired in every branch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

public final class BulkEditContent implements ContentFunction {
    /**
     * Its size fills the title's format argument, and an empty list keeps the apply control
     * disabled.
     */
    public final ArrayList selectedRecords;
    public final ClickCallback onDismiss;
    /**
     * Must be true for the apply control to be enabled.
     */
    public final boolean allowEdit;
    public final CoroutineScope viewModel;
    public final BinaryFunction onApply;
    /**
     * Shared busy flag: while it is true, the dismiss control, the apply control and every picker
     * are disabled.
     */
    public final MutableState isLoading;
    public final MutableState selectedTags;
    public final MutableState tagsEnabled;
    /**
     * When this holds TagMode.Replace and no tags are selected, the tags section shows the
     * tags-clear notice.
     */
    public final MutableState tagMode;
    public final MutableState priority;
    public final MutableState priorityEnabled;
    public final MutableState dateEnabled;
    /**
     * A null date shows the date-clear notice, and a non-null date shows the range choices
     * instead.
     */
    public final MutableState date;
    public final MutableState dateRange;
    public final MutableState timeRange;
    /**
     * When true, an error text in the theme's error color appears below the action row.
     */
    public final MutableState showError;
    public final List tagOptions;
    public final Map tagLabels;
    public final ColorOptions dateFormatter;
    public final MutableState errorState;

    public BulkEditContent(ArrayList selectedRecords, ClickCallback onDismiss, boolean allowEdit, CoroutineScope viewModel, BinaryFunction onApply, MutableState isLoading, MutableState selectedTags, MutableState tagsEnabled, MutableState tagMode, MutableState priority, MutableState priorityEnabled, MutableState dateEnabled, MutableState date, MutableState dateRange, MutableState timeRange, MutableState showError, List tagOptions, Map tagLabels, ColorOptions dateFormatter, MutableState errorState) {
        this.selectedRecords = selectedRecords;
        this.onDismiss = onDismiss;
        this.allowEdit = allowEdit;
        this.viewModel = viewModel;
        this.onApply = onApply;
        this.isLoading = isLoading;
        this.selectedTags = selectedTags;
        this.tagsEnabled = tagsEnabled;
        this.tagMode = tagMode;
        this.priority = priority;
        this.priorityEnabled = priorityEnabled;
        this.dateEnabled = dateEnabled;
        this.date = date;
        this.dateRange = dateRange;
        this.timeRange = timeRange;
        this.showError = showError;
        this.tagOptions = tagOptions;
        this.tagLabels = tagLabels;
        this.dateFormatter = dateFormatter;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final ContentScope scope = (ContentScope) o;
        final ActionContext context = (ActionContext) o2;
        final int intValue = (Integer) o3;
        // Dereferences the scope, so a null scope fails here with NullPointerException.
        scope.getClass();
        // The body runs only when shouldExecute agrees. Its second argument is false only when
        // bits 0x11 of the flags equal exactly 16: flags 16 give false, and flags 17 give true.
        // Otherwise skipToGroupEnd keeps the earlier output.
        if (context.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            final FillModifier fillWidth = SizeModifiers.fillMaxWidth;
            // Outer column modifier: full width plus symmetric padding of 24 and 0, applied on top
            // of the base modifier.
            final ItemSource padded = LaunchUtil.withSymmetricPadding(ObjectsUtil.combine(fillWidth, ObjectsUtil.baseModifier), 24.0F, 0.0F, 2);
            final VerticalArrangement top = ViewModelScopeKt.topArrangement;
            final HorizontalAlignment start = WindowBoundsMode.start;
            final ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(top, start, context, 0);
            // The key hash, locals and materialized modifier are captured before the node starts,
            // so they can be written into it right after.
            final int hashCode = Long.hashCode(context.compoundKeyHash);
            final LocalsMap locals = context.currentLocals();
            final ItemSource columnModifier = ModifierUtils.materialize(context, padded);
            UiNodeFactory.companion.getClass();
            context.startReusableNode();
            final boolean inserting = context.inserting;
            final NodeFactory factory = NodeConstructors.constructor;
            // On first composition a new node is created from the factory; on later passes the
            // existing node is reused and only updated.
            if (inserting) {
                context.createNode(factory);
            } else {
                context.useNode();
            }
            final NodeUpdater setPolicy = WindowBoundsMode.setMeasurePolicy;
            // The column's measure policy, locals, key hash and modifier are written in this
            // order. The row and the sections column repeat the pattern, with the key hash written
            // through FlagsUtil.updateKeyHash.
            NodeUpdates.set(setPolicy, context, columnPolicy);
            final NodeUpdater setLocals = WindowBoundsMode.setLocals;
            NodeUpdates.set(setLocals, context, locals);
            final Integer keyHash = hashCode;
            final NodeUpdater setKeyHash = WindowBoundsMode.setKeyHash;
            NodeUpdates.set(setKeyHash, context, keyHash);
            NodeUpdates.applyKeyHash(context);
            final ModifierUpdater setModifier = WindowBoundsMode.setModifier;
            NodeUpdates.set(setModifier, context, columnModifier);
            final Object[] args = new Object[1];
            final ArrayList selectedRecords = this.selectedRecords;
            // The record count fills the title's single format argument, so three selected records
            // give args {3}.
            args[0] = selectedRecords.size();
            final String title = TaskUiUtils.getFormattedString(R.string.bulk_edit_title, args, context);
            final CompositionLocalKey localDefaults = LocalStyles.LocalDefaults;
            TextField.Text(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((DetailsDefaults) context.consume(localDefaults)).typography.titleStyle, context, 0, 0, 131070);
            final String hint = TaskUiUtils.getStringRes(R.string.bulk_edit_hint, context);
            final TextAppearance bodyStyle = ((DetailsDefaults) context.consume(localDefaults)).typography.bodyStyle;
            final ColorSpec base = ColorSpec.INSTANCE;
            TextField.Text(hint, LaunchUtil.withPadding(base, 0.0F, 8.0F, 0.0F, 12.0F, 5), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, context, 48, 0, 131068);
            // Action row: arranged from the start, centred vertically and full width. It is closed
            // by end(true) after the apply control.
            final RowPolicy rowPolicy = RowLayout.measurePolicy(ViewModelScopeKt.startArrangement, WindowBoundsMode.centerVertically, context, 54);
            final int rowHash = Long.hashCode(context.compoundKeyHash);
            final LocalsMap rowLocals = context.currentLocals();
            final ItemSource rowModifier = ModifierUtils.materialize(context, fillWidth);
            context.startReusableNode();
            if (context.inserting) {
                context.createNode(factory);
            } else {
                context.useNode();
            }
            NodeUpdates.set(setPolicy, context, rowPolicy);
            NodeUpdates.set(setLocals, context, rowLocals);
            FlagsUtil.updateKeyHash(rowHash, context, setKeyHash, context);
            NodeUpdates.set(setModifier, context, rowModifier);
            final MutableState isLoading = this.isLoading;
            // Dismiss stays usable unless loading is in progress.
            final boolean dismissEnabled = !ObjectsUtil.readFlag(isLoading);
            final ComposableLambda emptyContent = ActionScopes.Empty;
            final ClickCallback onDismiss = this.onDismiss;
            WidgetUiUtils.drawSwitchItem(onDismiss, null, dismissEnabled, null, null, null, emptyContent, context, 805306368, 506);
            StringOps.Spacer(context, SizeModifiers.height(base, 8.0F));
            // Apply needs all three conditions: editing allowed, not loading, and at least one
            // record. An empty selection disables it even when allowEdit is true.
            final boolean canApply = allowEdit && !(Boolean) isLoading.getValue() && !selectedRecords.isEmpty();
            final CoroutineScope viewModel = this.viewModel;
            final boolean viewModelChanged = context.changed(viewModel);
            final BinaryFunction onApply = this.onApply;
            // Uses | rather than || so every change check is evaluated on every pass. A change in
            // any of the three forces a new apply action.
            final boolean changed = viewModelChanged | context.changed(onApply) | context.changedInstance(onDismiss);
            Object applyAction = context.rememberedValue();
            final MutableState selectedTags = this.selectedTags;
            final MutableState tagsEnabled = this.tagsEnabled;
            final MutableState tagMode = this.tagMode;
            final MutableState priority = this.priority;
            final MutableState priorityEnabled = this.priorityEnabled;
            final MutableState dateEnabled = this.dateEnabled;
            final MutableState date = this.date;
            final MutableState dateRange = this.dateRange;
            final MutableState timeRange = this.timeRange;
            final MutableState showError = this.showError;
            final EmptyMarker empty = Sentinels.EMPTY;
            // The apply action is rebuilt only when its inputs change
            if (changed || applyAction == empty) {
                // The action receives the state holders themselves rather than their current
                // values, so it reads whatever is set at the moment it is invoked.
                applyAction = new ApplyAction(viewModel, isLoading, onApply, onDismiss, selectedTags, tagsEnabled, tagMode, priority, priorityEnabled, dateEnabled, date, dateRange, timeRange, showError);
                context.updateRememberedValue(applyAction);
            }
            // The apply control is enabled by canApply, and its content is a remembered holder
            // built over isLoading.
            WidgetUiUtils.drawSwitch((ClickCallback) applyAction, null, canApply, null, null, null, null, null, WidgetUiUtils.rememberStateHolder(383040972, new StateContent(isLoading, (byte) 2), context), context, 805306368, 506);
            // Closes the action row node.
            context.end(true);
            // Both branches open a replace group under distinct keys, and the single end(false)
            // after the if closes whichever one was opened.
            if ((Boolean) showError.getValue()) {
                context.startReplaceGroup(-566429198);
                TextField.Text(TaskUiUtils.getStringRes(R.string.view_error, context), null, ((DetailsDefaults) context.consume(localDefaults)).colors.errorColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, context, 0, 0, 262138);
            } else {
                context.startReplaceGroup(-379357150);
            }
            context.end(false);
            // Sections column: takes weight 1 of the remaining space, scrolls with a remembered
            // scroll state and carries 32 of padding in the last padding slot.
            final ItemSource scrollModifier = LaunchUtil.withPadding(ModifierUtils.scrollable(new WeightModifier(1.0F, false), ModifierUtils.rememberScrollState(context), true), 0.0F, 0.0F, 0.0F, 32.0F, 7);
            // Sections are spaced 12 apart and aligned to the start.
            final ColumnPolicy sectionsPolicy = ColumnLayout.measurePolicy(new SpacedBy(12.0F, new AlignmentLambda((byte) 1)), start, context, 6);
            final int sectionsHash = Long.hashCode(context.compoundKeyHash);
            final LocalsMap sectionsLocals = context.currentLocals();
            final ItemSource sectionsModifier = ModifierUtils.materialize(context, scrollModifier);
            context.startReusableNode();
            if (context.inserting) {
                context.createNode(factory);
            } else {
                context.useNode();
            }
            NodeUpdates.set(setPolicy, context, sectionsPolicy);
            NodeUpdates.set(setLocals, context, sectionsLocals);
            FlagsUtil.updateKeyHash(sectionsHash, context, setKeyHash, context);
            NodeUpdates.set(setModifier, context, sectionsModifier);
            final String tagsLabel = TaskUiUtils.getStringRes(R.string.bulk_change_tags, context);
            final boolean tagsChecked = (Boolean) tagsEnabled.getValue();
            // Remembered only when the slot is empty and never rebuilt, since it holds the state
            // holders rather than their values.
            Object toggleTags = context.rememberedValue();
            if (toggleTags == empty) {
                toggleTags = new SectionToggle(isLoading, tagsEnabled, (byte) 0);
                context.updateRememberedValue(toggleTags);
            }
            ViewModelScopeKt.toggleRow(tagsLabel, tagsChecked, (Action) toggleTags, fillWidth, context, 3456);
            // The tags editor appears only while its section switch is on. The else branch still
            // opens and closes an empty group, so both paths emit one group.
            if ((Boolean) tagsEnabled.getValue()) {
                context.startReplaceGroup(1648925130);
                final SpacedBy horizontalSpacing = new SpacedBy(8.0F, new AlignmentLambda((byte) 1));
                final SpacedBy verticalSpacing = new SpacedBy(8.0F, new AlignmentLambda((byte) 1));
                // The mode choices are built over tagMode and isLoading and laid out in a wrapping
                // row with 8 of spacing in both directions.
                final ComposableLambda modeContent = WidgetUiUtils.rememberStateHolder(-206257174, new ChoiceContent(tagMode, isLoading, (byte) 1), context);
                final ReadableState tagModeState = tagMode;
                MathUtils.flowRow(null, horizontalSpacing, verticalSpacing, null, 0, 0, modeContent, context, 1573296, 57);
                final List tags = (List) selectedTags.getValue();
                Object setTags = context.rememberedValue();
                if (setTags == empty) {
                    setTags = new ValueSetter(selectedTags, (byte) 5);
                    context.updateRememberedValue(setTags);
                }
                final Action onTagsChange = (Action) setTags;
                final boolean tagsEditable = !(Boolean) isLoading.getValue();
                // The picker gets tagOptions, tagLabels and the current selection, writes changes
                // through the remembered setter, and is disabled while loading.
                GraphicsLayer.tagPicker(this.tagOptions, tags, tagLabels, onTagsChange, tagsEditable, context, 3072);
                // Only TagMode.Replace with no selected tags shows the tags-clear notice. Replace
                // with one tag, or another mode with no tags, shows nothing.
                if ((TagMode) tagModeState.getValue() == TagMode.Replace && ((List) selectedTags.getValue()).isEmpty()) {
                    context.startReplaceGroup(-1193700867);
                    TextField.Text(TaskUiUtils.getStringRes(R.string.bulk_tags_clear, context), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((DetailsDefaults) context.consume(localDefaults)).typography.bodyStyle, context, 0, 0, 131070);
                    context.end(false);
                } else {
                    context.startReplaceGroup(1650089304);
                    context.end(false);
                }
                // Closes the tags group opened at the top of this branch.
                context.end(false);
            } else {
                context.startReplaceGroup(1650107160);
                context.end(false);
            }
            Dividers.divider(0.0F, 0, 7, 0L, context, null);
            final String priorityLabel = TaskUiUtils.getStringRes(R.string.bulk_change_priority, context);
            final boolean priorityChecked = (Boolean) priorityEnabled.getValue();
            Object togglePriority = context.rememberedValue();
            if (togglePriority == empty) {
                togglePriority = new SectionToggle(isLoading, priorityEnabled, (byte) 1);
                context.updateRememberedValue(togglePriority);
            }
            ViewModelScopeKt.toggleRow(priorityLabel, priorityChecked, (Action) togglePriority, fillWidth, context, 3456);
            // The priority picker appears only while its switch is on; both branches share the
            // single end(false) below.
            if ((Boolean) priorityEnabled.getValue()) {
                context.startReplaceGroup(-1193688760);
                final Priority selectedPriority = (Priority) priority.getValue();
                Object setPriority = context.rememberedValue();
                if (setPriority == empty) {
                    setPriority = new ValueSetter(priority, (byte) 6);
                    context.updateRememberedValue(setPriority);
                }
                // The picker receives the current Priority, writes through the remembered setter,
                // and is disabled while loading.
                GraphicsLayer.priorityPicker(selectedPriority, (Action) setPriority, !(Boolean) isLoading.getValue(), context, 48);
            } else {
                context.startReplaceGroup(1650413688);
            }
            context.end(false);
            Dividers.divider(0.0F, 0, 7, 0L, context, null);
            final String dateLabel = TaskUiUtils.getStringRes(R.string.bulk_change_date, context);
            final boolean dateChecked = (Boolean) dateEnabled.getValue();
            Object toggleDate = context.rememberedValue();
            if (toggleDate == empty) {
                toggleDate = new SectionToggle(isLoading, dateEnabled, (byte) 2);
                context.updateRememberedValue(toggleDate);
            }
            ViewModelScopeKt.toggleRow(dateLabel, dateChecked, (Action) toggleDate, fillWidth, context, 3456);
            // The date editor appears only while its switch is on.
            if ((Boolean) dateEnabled.getValue()) {
                context.startReplaceGroup(1650667764);
                final Long selectedDate = (Long) date.getValue();
                Object setDate = context.rememberedValue();
                if (setDate == empty) {
                    setDate = new ValueSetter(date, (byte) 7);
                    context.updateRememberedValue(setDate);
                }
                // The date picker formats with the supplied dateFormatter and writes the chosen
                // value through the remembered setter.
                DatePickers.datePicker(selectedDate, (Action) setDate, !(Boolean) isLoading.getValue(), this.dateFormatter, context, 48);
                // With a chosen date, range choices bound to errorState, isLoading, timeRange and
                // dateRange are shown. With a null date, the date-clear notice appears instead.
                if ((Long) date.getValue() != null) {
                    context.startReplaceGroup(-1193674386);
                    MathUtils.flowRow(null, new SpacedBy(8.0F, new AlignmentLambda((byte) 1)), new SpacedBy(8.0F, new AlignmentLambda((byte) 1)), null, 0, 0, WidgetUiUtils.rememberStateHolder(137181303, new RangeContent(errorState, isLoading, timeRange, dateRange, (byte) 6), context), context, 1573296, 57);
                    context.end(false);
                } else {
                    context.startReplaceGroup(-1193657115);
                    TextField.Text(TaskUiUtils.getStringRes(R.string.bulk_date_clear, context), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((DetailsDefaults) context.consume(localDefaults)).typography.bodyStyle, context, 0, 0, 131070);
                    context.end(false);
                }
                context.end(false);
            } else {
                context.startReplaceGroup(1651440408);
                context.end(false);
            }
            // Closes the sections column node and then the outer column node, in reverse order of
            // opening.
            context.end(true);
            context.end(true);
        } else {
            // A skipped pass leaves the previously emitted panel in place.
            context.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
