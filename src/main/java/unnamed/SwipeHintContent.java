/*
 * Composable content for a padded screen body. Inside a full-size box, a column stacks an optional
 * text field, then either a tag row with hint and chip flow or a scope summary row with optional
 * filter chips, then a progress bar while loading, then a lazy task list. The constructor captures
 * state holders, callbacks and labels, and invoke reads them on each composition. Every layout
 * node follows the same pattern: start a reusable node, create or reuse it, apply the measure
 * policy, locals, key hash and modifier, and close it with end(true). Callbacks are cached through
 * rememberedValue and rebuilt only when their inputs change or the slot is empty.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import java.util.List;

import studio.beldavan.vervetwodo.R;

public final class SwipeHintContent implements SuspendFunction3 {
    public final MutableState titleState;
    public final String tagName;
    public final Action action;
    public final Resources resources;
    public final WidgetViewModel viewModel;
    public final Parameters modifier;
    public final ListScrollState listState;
    public final MutableState uiState;
    public final List tasks;
    public final TagChipConfig tagConfig;
    public final MutableState scopeState;
    public final MutableState visibleState;
    public final Action onSwipe;
    public final Action onTap;
    public final View view;
    public final CoroutineScope scope;
    public final MutableState stateHolder;
    public final String viewScopeLabel;
    public final String tagNameLabel;
    public final MutableState notesState;
    public final ItemCallbacks callback;

    public SwipeHintContent(MutableState mutableState, String str, Action action, Resources resources, WidgetViewModel widgetViewModel, Parameters modifier, ListScrollState listScrollState, MutableState mutableState2, List tasks, TagChipConfig tagChipConfig, MutableState mutableState3, MutableState mutableState4, Action action2, Action action3, View view, CoroutineScope coroutineScope, MutableState mutableState5, String str2, String str3, MutableState mutableState6, ItemCallbacks callback) {
        this.titleState = mutableState;
        this.tagName = str;
        this.action = action;
        this.resources = resources;
        this.viewModel = widgetViewModel;
        this.modifier = modifier;
        this.listState = listScrollState;
        this.uiState = mutableState2;
        this.tasks = tasks;
        this.tagConfig = tagChipConfig;
        this.scopeState = mutableState3;
        this.visibleState = mutableState4;
        this.onSwipe = action2;
        this.onTap = action3;
        this.view = view;
        this.scope = coroutineScope;
        this.stateHolder = mutableState5;
        this.viewScopeLabel = str2;
        this.tagNameLabel = str3;
        this.notesState = mutableState6;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentPadding padding = (ContentPadding) obj;
        UiComposer composer = (UiComposer) obj2;
        int flags = (Integer) obj3;
        HorizontalArrangement start = Arrangements.start;
        VerticalAlignment centerVertically = UiConstants.centerVertically;
        padding.getClass();
        // When the caller has set neither bit 2 nor bit 4, the padding is compared through the
        // composer: a change sets 4 and no change sets 2.
        if ((flags & 6) == 0) {
            flags |= composer.changed(padding) ? 4 : 2;
        }
        // The second argument is false only when bits 16 and 2 are set and bit 1 is clear; for
        // example, incoming 16 with unchanged padding gives 18. shouldExecute then decides whether
        // the body runs or the group is skipped.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Parameters fillMaxSize = SizeModifiers.fillMaxSize;
            // The outer box fills the available size, reduced by the padding passed in by the
            // caller.
            Parameters paddedModifier = LaunchUtil.padding(fillMaxSize, padding);
            MeasurePolicy boxPolicy = BoxLayouts.boxPolicy(UiConstants.topStart, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals locals = composer.currentLocals();
            Parameters boxModifier = ModifierMaterializer.materialize(composer, paddedModifier);
            UiNode.companion.getClass();
            // The node must be created while the composer is inserting and reused otherwise; the
            // updates that follow then apply to that node in this order.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory constructor = LayoutNodes.constructor;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater setMeasurePolicy = UiConstants.setMeasurePolicy;
            NodeUpdates.update(setMeasurePolicy, composer, boxPolicy);
            NodeUpdater setLocals = UiConstants.setLocalMap;
            NodeUpdates.update(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeUpdater setKeyHash = UiConstants.setKeyHash;
            NodeUpdates.update(setKeyHash, composer, keyHashValue);
            NodeUpdates.applyKeyHash(composer);
            ModifierUpdater setModifier = UiConstants.setModifier;
            NodeUpdates.update(setModifier, composer, boxModifier);
            ParametersRoot root = ParametersRoot.INSTANCE;
            // The column's modifier starts from the empty root rather than from the padded
            // modifier, because the padding is already applied on the enclosing box.
            Parameters columnModifier = SizeModifiers.widthIn(root, 0.0F, 840.0F, 1).then(fillMaxSize);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, UiConstants.alignStart, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals columnLocals = composer.currentLocals();
            Parameters columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.update(setMeasurePolicy, composer, columnPolicy);
            NodeUpdates.update(setLocals, composer, columnLocals);
            KeyHashHelper.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            NodeUpdates.update(setModifier, composer, columnMaterialized);
            // stateHolder decides whether the text field is composed. Each branch opens its own
            // replace group with a distinct key and closes it, so the group structure stays
            // balanced whichever branch runs.
            MutableState stateHolder = this.stateHolder;
            boolean searchVisible = (Boolean) stateHolder.getValue();
            MutableState titleState = this.titleState;
            Sentinel empty = ComposerConstants.empty;
            if (searchVisible) {
                composer.startReplaceGroup(1186456427);
                String value = (String) titleState.getValue();
                Parameters fieldModifier = LaunchUtil.paddingSymmetric(SizeModifiers.fillMaxWidth, 16.0F, 4.0F);
                boolean titleChanged = composer.changed(titleState);
                // The value-change callback wraps titleState and is rebuilt only when titleState
                // changes or nothing has been remembered yet. Every callback below uses the same
                // remember pattern.
                Object onValueChange = composer.rememberedValue();
                if (titleChanged || onValueChange == empty) {
                    onValueChange = new StateCallbacks(titleState, (byte) 23);
                    composer.updateRememberedValue(onValueChange);
                }
                TextFields.textField(value, (Action) onValueChange, fieldModifier, false, null, AppComposables.fieldLabel, null, ComposableLambdas.remember(1538423964, new StatePairContent(titleState, stateHolder, (byte) 2), composer),
                        null, false, null, null, null, true, 0, 0, null, null, composer, 806879616, 12582912, 8256952);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1186926356);
                composer.end(false);
            }
            MutableState scopeState = this.scopeState;
            boolean scopeHidden = (Boolean) scopeState.getValue();
            String tagName = this.tagName;
            Resources resources = this.resources;
            WidgetViewModel viewModel = this.viewModel;
            MutableState uiState = this.uiState;
            List tasks = this.tasks;
            TagChipConfig tagConfig = this.tagConfig;
            // These four locals are assigned on every branch below, so the task list at the end
            // sees the same values whichever branch ran.
            MutableState uiStateRef;
            List taskList;
            TagChipConfig chipConfig;
            WidgetViewModel model;
            // The tag row appears only when scopeState holds false and tagName is set. Otherwise
            // the else branch shows the scope summary, again only when scopeState holds false, so
            // when scopeState holds true neither row appears.
            if (!scopeHidden && tagName != null) {
                composer.startReplaceGroup(1187049023);
                Action action = this.action;
                // Without an action, the start and end buttons and the hint are left out, but the
                // chip flow below still appears.
                if (action != null) {
                    composer.startReplaceGroup(-931539199);
                    Parameters rowModifier = LaunchUtil.paddingSymmetricDefault(SizeModifiers.fillMaxWidth, 8.0F, 0.0F, 2);
                    RowPolicy rowPolicy = RowLayouts.rowPolicy(start, centerVertically, composer, 48);
                    int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals rowLocals = composer.currentLocals();
                    Parameters rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.update(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdates.update(setLocals, composer, rowLocals);
                    KeyHashHelper.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.update(setModifier, composer, rowMaterialized);
                    String startLabel = this.viewScopeLabel;
                    boolean startChanged = composer.changed(startLabel) | composer.changed(action);
                    Object onStartClick = composer.rememberedValue();
                    if (startChanged || onStartClick == empty) {
                        // The start and end clicks share one action and differ only in label and
                        // mode byte, 3 for start and 4 for end. Each button is enabled only when
                        // its label is non-null.
                        onStartClick = new ActionInvoker(startLabel, action, (byte) 3);
                        composer.updateRememberedValue(onStartClick);
                    }
                    ClickCallback startClick = (ClickCallback) onStartClick;
                    boolean startEnabled = startLabel != null;
                    LaunchUtil.iconButton(startClick, null, startEnabled, null, null, AppComposables.startIcon, composer, 1572864, 58);
                    String hint = StringResources.stringResource(R.string.tag_swipe_hint, composer);
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    LocalKey themeKey = ThemeLocals.theme;
                    // The hint's style and color both come from the theme values read from the
                    // composition through themeKey.
                    TextStyling hintStyle = ((ThemeValues) composer.consume(themeKey)).typography.bodySmall;
                    TextViews.text(hint, weight, ((ThemeValues) composer.consume(themeKey)).colors.onSurfaceVariant, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0,
                            131064);
                    String endLabel = this.tagNameLabel;
                    boolean endChanged = composer.changed(endLabel) | composer.changed(action);
                    Object onEndClick = composer.rememberedValue();
                    if (endChanged || onEndClick == empty) {
                        onEndClick = new ActionInvoker(endLabel, action, (byte) 4);
                        composer.updateRememberedValue(onEndClick);
                    }
                    LaunchUtil.iconButton((ClickCallback) onEndClick, null, endLabel != null, null, null, AppComposables.endIcon, composer, 1572864, 58);
                    // end(true) closes the row node, and end(false) then closes the replace group
                    // opened for the case with an action.
                    composer.end(true);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(1187935220);
                    composer.end(false);
                }
                // The chip flow receives the tag config, view model, tasks and uiState through a
                // content lambda remembered under a fixed key.
                ListUtils.flowRow(LaunchUtil.paddingSymmetric(SizeModifiers.fillMaxWidth, 16.0F, 4.0F), new SpacedArrangement(8.0F, new AlignmentSelector((byte) 1)), null, centerVertically, 0, 0,
                        ComposableLambdas.remember(1145331351, new TagChipsContent(chipConfig = tagConfig, model = viewModel, taskList = tasks, uiStateRef = uiState, (byte) 13), composer), composer, 1575990, 52);
                composer.end(false);
            } else {
                model = viewModel;
                if (!(Boolean) scopeState.getValue()) {
                    composer.startReplaceGroup(1189326252);
                    // The tag summary depends on the tag count. With 0 tags it is the all-tags
                    // string; with 1 it is that tag, or the no-tag string when the tag is empty;
                    // with more it is the plural count string, so 3 tags format the number 3.
                    int size = ((WidgetUiState) uiState.getValue()).settings.tags.size();
                    String tagSummary;
                    if (size != 0) {
                        if (size != 1) {
                            // The group is closed before getQuantityString, which reads Resources
                            // directly rather than going through the composer.
                            composer.startReplaceGroup(-931459285);
                            composer.end(false);
                            tagSummary = resources.getQuantityString(R.plurals.widget_tag_count,
                                    ((WidgetUiState) uiState.getValue()).settings.tags.size(), Integer.valueOf(((WidgetUiState) uiState.getValue()).settings.tags.size()));
                            tagSummary.getClass();
                        } else {
                            composer.startReplaceGroup(1189439650);
                            CharSequence onlyTag = (CharSequence) CollectionUtils.first((Iterable) ((WidgetUiState) uiState.getValue()).settings.tags);
                            tagSummary = (String) (onlyTag.length() == 0 ? StringResources.stringResource(R.string.widget_no_tag, composer)
                                    : onlyTag);
                            composer.end(false);
                        }
                    } else {
                        composer.startReplaceGroup(-931465386);
                        tagSummary = StringResources.stringResource(R.string.widget_all_tags, composer);
                        composer.end(false);
                    }
                    Parameters rowBase = SizeModifiers.heightIn(SizeModifiers.fillMaxWidth, 48.0F, 0.0F, 2);
                    boolean modelChanged = composer.changedInstance(model);
                    Object onScopeClick = composer.rememberedValue();
                    if (modelChanged || onScopeClick == empty) {
                        // The row click and the trailing menu button both call the view model,
                        // through mode bytes 0 and 1 respectively; each callback is rebuilt when
                        // the model instance changes.
                        onScopeClick = new ViewModelAction(model, (byte) 0);
                        composer.updateRememberedValue(onScopeClick);
                    }
                    Parameters rowModifier = LaunchUtil.paddingDefault(ClickModifiers.clickable(rowBase, false, null, null, null, null, (ClickCallback) onScopeClick, 255), 20.0F, 0.0F, 8.0F, 0.0F, 10);
                    RowPolicy rowPolicy = RowLayouts.rowPolicy(start, centerVertically, composer, 48);
                    int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals rowLocals = composer.currentLocals();
                    Parameters rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.update(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdates.update(setLocals, composer, rowLocals);
                    KeyHashHelper.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
                    NodeUpdates.update(setModifier, composer, rowMaterialized);
                    // The scope text fills its placeholders with the scope label, the tag summary
                    // and the order label, each resolved from the current settings.
                    String scopeText = StringResources.stringResourceArgs(R.string.view_scope,
                            new Object[]{StringResources.stringResource(LabelResources.scopeLabel(((WidgetUiState) uiState.getValue()).settings.scope), composer), tagSummary,
                            StringResources.stringResource(LabelResources.orderLabel(((WidgetUiState) uiState.getValue()).settings.order), composer)}, composer);
                    LocalKey themeKey = ThemeLocals.theme;
                    TextStyling scopeStyle = ((ThemeValues) composer.consume(themeKey)).typography.bodyMedium;
                    long textColor = ((ThemeValues) composer.consume(themeKey)).colors.onSurfaceVariant;
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    taskList = tasks;
                    chipConfig = tagConfig;
                    TextViews.text(scopeText, weight, textColor, 0L, null, 0L, null, null, 0L, 2, false, 2, 0, scopeStyle, composer, 0, 24960, 110584);
                    boolean modelChanged2 = composer.changedInstance(model);
                    Object onMenuClick = composer.rememberedValue();
                    if (modelChanged2 || onMenuClick == empty) {
                        onMenuClick = new ViewModelAction(model, (byte) 1);
                        composer.updateRememberedValue(onMenuClick);
                    }
                    LaunchUtil.iconButton((ClickCallback) onMenuClick, null, false, null, null, ComposableLambdas.remember(1853819601, new StateContent(uiStateRef = uiState, (byte) 9), composer), composer, 1572864,
                            62);
                    composer.end(true);
                    // Filter chips appear below the row only when tag filters are enabled in the
                    // settings; the chips read notesState together with the model and uiState.
                    if (((WidgetUiState) uiStateRef.getValue()).settings.tagFiltersEnabled) {
                        composer.startReplaceGroup(-931414086);
                        ListUtils.flowRow(LaunchUtil.paddingSymmetricDefault(root, 16.0F, 0.0F, 2), new SpacedArrangement(8.0F, new AlignmentSelector((byte) 1)), null, null, 0, 0,
                                ComposableLambdas.remember(-369680237, new FilterChipsContent(model, notesState, uiStateRef, (byte) 4), composer), composer, 1572918, 60);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1191868500);
                        composer.end(false);
                    }
                    composer.end(false);
                } else {
                    // With scopeState true nothing is drawn here, but the locals still take the
                    // captured values.
                    chipConfig = tagConfig;
                    taskList = tasks;
                    uiStateRef = uiState;
                    composer.startReplaceGroup(1191886356);
                    composer.end(false);
                }
            }
            // Progress bar while the state has not finished loading
            if (!((WidgetUiState) uiStateRef.getValue()).loaded) {
                composer.startReplaceGroup(-931382178);
                ProgressIndicators.linearProgress(SizeModifiers.fillMaxWidth, 0L, 0L, 0, 0.0F, composer, 6);
            } else {
                composer.startReplaceGroup(1191969684);
            }
            // This single end(false) closes whichever replace group was opened above; in the
            // loading case, the progress indicator sits inside that group.
            composer.end(false);
            PaddingSpec contentPadding = LaunchUtil.paddingValues(16.0F, 0.0F, 16.0F, 96.0F, 2);
            Parameters listModifier = fillMaxSize.then(this.modifier);
            // The list content is rebuilt when any of these inputs changes, including the swipe
            // and tap actions, the view, the scope and the resources, or when nothing has been
            // remembered yet.
            boolean inputsChanged = composer.changed(uiStateRef) | composer.changedInstance(taskList) | composer.changed(titleState) | composer.changed(tagName) | composer.changedInstance(chipConfig) | composer.changedInstance(model) | composer.changed(scopeState);
            MutableState visibleState = this.visibleState;
            boolean changed2 = inputsChanged | composer.changed(visibleState);
            Action onSwipe = this.onSwipe;
            boolean changed3 = changed2 | composer.changed(onSwipe);
            Action onTap = this.onTap;
            boolean changed4 = changed3 | composer.changed(onTap);
            View view = this.view;
            boolean changed5 = changed4 | composer.changedInstance(view);
            CoroutineScope scope = this.scope;
            boolean changed6 = changed5 | composer.changedInstance(scope) | composer.changedInstance(resources);
            Object listContent = composer.rememberedValue();
            if (changed6 || listContent == empty) {
                listContent = new TaskListContent(taskList, uiStateRef, titleState, tagName, chipConfig, model, scopeState, visibleState, onSwipe, onTap, view, scope, resources, callback);
                composer.updateRememberedValue(listContent);
            }
            Action content = (Action) listContent;
            // The list fills the available size with the captured modifier appended, and it uses
            // the captured scroll state, so the scroll position is held outside this composable.
            LazyLists.lazyColumn(listModifier, listState, contentPadding, null, null, null, false, null, content, composer, 384, 504);
            // Closes the column node and then the box node, in the reverse of the order they were
            // opened.
            composer.end(true);
            composer.end(true);
        } else {
            // When shouldExecute returns false, the whole group is skipped and none of the layout
            // above is composed.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
