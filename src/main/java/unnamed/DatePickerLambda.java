/*
 * One Callback2 class holds five composable bodies and picks one from kind, which each constructor
 * fixes. Kind 0 builds a column with two status texts, a row of two text buttons and an optional
 * progress bar. Kind 1 builds a row of previous and next month arrow buttons. Kind 2 shows a
 * status panel, kind 3 renders an item, and kind 4 draws a month grid. The untyped slots first,
 * second and third hold different types per kind and are cast back inside invoke, so the
 * constructor that set kind must match the casts in its branch. invoke takes the composer and
 * change flags, then emits or skips and returns the unit value.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

// kind selects which composable body this instance runs.
public final class DatePickerLambda implements Callback2 {
    public final byte kind;
    /**
     * Holds a Task in kinds 0 and 1, a PanelContent in kind 2, an ItemModel in kind 3 and a
     * LocalDate in kind 4.
     */
    public final Object first;
    /**
     * Kind 0 uses this to pick between the failure and waiting label keys, and kind 1 passes it to
     * the previous-month button; the other kinds forward it unchanged.
     */
    public final boolean showFailure;
    /**
     * Holds a Task in kinds 0 and 1, a StateHolder in kind 2, a TriggerState in kind 3 and a Map
     * in kind 4.
     */
    public final Object second;
    /**
     * Holds the labels callback in kind 0, a UiModifier in kind 1, a PanelHandle in kind 2, an
     * ItemHandle in kind 3 and a PaddingSpec in kind 4.
     */
    public final Object third;
    /**
     * In kind 0 this flips the first button's third argument and adds the progress bar; kind 1
     * passes it to the next-month button.
     */
    public final boolean showProgress;

    public DatePickerLambda(Task previousTask, boolean showFailure, Task nextTask, UiModifier modifier, boolean showProgress) {
        this.kind = (byte) 1;
        this.first = previousTask;
        this.showFailure = showFailure;
        this.second = nextTask;
        this.third = modifier;
        this.showProgress = showProgress;
    }

    @Override
    public final Object invoke(Object composer2, Object changed) {
        byte kind = this.kind;
        NodeFactory nodeFactory = UiNodeFactories.nodeConstructor;
        EmptyModifier emptyModifier = EmptyModifier.instance;
        UnitValue unit = UnitValue.instance;
        // The slot values are read into shared locals once, and each branch casts them to its own
        // types, so a local name fits only some branches.
        Object content = this.third;
        Object nearestTaskSync = this.first;
        boolean syncFailed = this.showFailure;
        Object pendingCount = this.second;
        switch (kind) {
            case 0:
                Callback1 content2 = (Callback1) content;
                Task syncTask = (Task) nearestTaskSync;
                Task pendingTask = (Task) pendingCount;
                ComposeRecorder composer22 = (ComposeRecorder) composer2;
                int $changed = (Integer) changed;
                // Bit 0 of changed and whether its low two bits equal 2 decide the call; when
                // shouldExecute is false the whole group is skipped and its earlier output is
                // kept.
                if (composer22.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    FillModifier backgroundColor = SizeModifiers.fillWidth;
                    UiModifier padding = PaddingModifiers.padding(backgroundColor, 20.0f, 12.0f);
                    // The SemanticsLambda is created only when no value is remembered yet
                    // (EmptyMarker) and is stored, so later recompositions reuse the same
                    // instance.
                    Object obj = composer22.rememberedValue();
                    if (obj == EmptyMarker.value) {
                        obj = new SemanticsLambda((byte) 28);
                        composer22.updateRememberedValue(obj);
                    }
                    UiModifier consume = SemanticsModifiers.semantics(padding, false, (Callback1) obj);
                    // The column spaces its children by 4.0, using the aligned arrangement, and
                    // this policy becomes the node's measure policy below.
                    ColumnPolicy AutoSizableCompositionLocalRow = ColumnPolicies.columnPolicy(new SpacedArrangement(4.0f, new AlignmentLambda((byte) 1)), UiConstants.columnAlignment, composer22, 6);
                    int keyHash = Long.hashCode(composer22.compoundKeyHash);
                    LocalValuesMap locals = composer22.currentLocals();
                    UiModifier text = ModifierMaterializer.materialize(composer22, consume);
                    // A new node is created only while the composer is inserting; otherwise the
                    // existing node at this position is reused, and the setters below update it in
                    // place.
                    composer22.startReusableNode();
                    if (composer22.inserting) {
                        composer22.createNode(nodeFactory);
                    } else {
                        composer22.useNode();
                    }
                    // The policy, locals, key hash and modifier are written in this order to the
                    // node just opened, and the node is closed later by endGroup(true).
                    NodeUpdater.set(UiConstants.setMeasurePolicy, composer22, AutoSizableCompositionLocalRow);
                    NodeUpdater.set(UiConstants.setLocals, composer22, locals);
                    NodeUpdater.set(UiConstants.setCompoundHash, composer22, keyHash);
                    NodeUpdater.finishHashUpdate(composer22);
                    NodeUpdater.set(UiConstants.setModifier, composer22, text);
                    String it = "syncFailureTitle";
                    String s = "syncWaiting";
                    // The key goes through the labels callback, and the returned String is shown.
                    // For example, with showFailure true the title key is syncFailureTitle, and
                    // with it false the key is syncWaiting.
                    TextComposables.text((String) content2.invoke(syncFailed ? it : s), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((ThemeValues) composer22.consume(ThemeLocals.typography)).textStyles.titleStyle, composer22, 0, 0, 131070);
                    String it2 = "syncFailureHint";
                    String it3 = "syncPendingHint";
                    TextComposables.text((String) content2.invoke(syncFailed ? it2 : it3), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((ThemeValues) composer22.consume(ThemeLocals.typography)).textStyles.captionStyle, composer22, 0, 0, 131070);
                    // A nested row with spacing 8.0 holds the two text buttons. It has no extra
                    // modifier, and it is emitted with the same create-or-reuse steps as the
                    // column.
                    RowPolicy Spacer = RowPolicies.rowPolicy(new SpacedArrangement(8.0f, new AlignmentLambda((byte) 1)), UiConstants.rowAlignment, composer22, 6);
                    int keyHash2 = Long.hashCode(composer22.compoundKeyHash);
                    LocalValuesMap locals2 = composer22.currentLocals();
                    UiModifier text2 = ModifierMaterializer.materialize(composer22, emptyModifier);
                    composer22.startReusableNode();
                    if (composer22.inserting) {
                        composer22.createNode(nodeFactory);
                    } else {
                        composer22.useNode();
                    }
                    NodeUpdater.set(UiConstants.setMeasurePolicy, composer22, Spacer);
                    NodeUpdater.set(UiConstants.setLocals, composer22, locals2);
                    MiscUtils.setCompoundHash(keyHash2, composer22, UiConstants.setCompoundHash, composer22);
                    NodeUpdater.set(UiConstants.setModifier, composer22, text2);
                    boolean showProgress = this.showProgress;
                    // The first button's third argument is the negation of showProgress, so while
                    // progress shows it gets false. The second button always gets false there, and
                    // each label is a remembered lambda over the labels callback.
                    ButtonComposables.textButton(syncTask, null, !showProgress, null, null, null, ComposableLambdas.rememberLambda(-334470019, new ButtonLabelLambda(content2, (byte) 1), composer22), composer22, 805306368, 506);
                    ButtonComposables.textButton(pendingTask, null, false, null, null, null, ComposableLambdas.rememberLambda(-1603308762, new ButtonLabelLambda(content2, (byte) 2), composer22), composer22, 805306368, 510);
                    // This closes the row node; the column is still open until the last
                    // endGroup(true).
                    composer22.endGroup(true);
                    // Distinct replace-group keys for the two cases make toggling showProgress
                    // replace the group's content rather than reuse it. The empty group for false
                    // keeps the start and end calls balanced.
                    if (showProgress) {
                        composer22.startReplaceGroup(-1075654738);
                        ProgressComposables.progressBar(backgroundColor, 0L, 0L, 0, 0.0f, composer22, 6);
                    } else {
                        composer22.startReplaceGroup(1014487620);
                    }
                    // This closes the replace group, and the next call closes the column node
                    // opened at the top.
                    composer22.endGroup(false);
                    composer22.endGroup(true);
                } else {
                    // When skipping, no start or end calls run, so the group structure is left as
                    // recorded.
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 1:
                Task previousTask = (Task) nearestTaskSync;
                Task nextTask = (Task) pendingCount;
                UiModifier modifier = (UiModifier) content;
                ComposeRecorder $composer = (ComposeRecorder) composer2;
                int $changed2 = (Integer) changed;
                if (!$composer.shouldExecute($changed2 & 1, ($changed2 & 3) != 2)) {
                    $composer.skipToGroupEnd();
                } else {
                    // Kind 1 lays the two icon buttons in a row with the default arrangement and
                    // no modifier.
                    RowPolicy Spacer2 = RowPolicies.rowPolicy(Arrangements.defaultArrangement, UiConstants.rowAlignment, $composer, 0);
                    int keyHash3 = Long.hashCode($composer.compoundKeyHash);
                    LocalValuesMap locals3 = $composer.currentLocals();
                    UiModifier text3 = ModifierMaterializer.materialize($composer, emptyModifier);
                    $composer.startReusableNode();
                    if ($composer.inserting) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(UiConstants.setMeasurePolicy, $composer, Spacer2);
                    NodeUpdater.set(UiConstants.setLocals, $composer, locals3);
                    NodeUpdater.set(UiConstants.setCompoundHash, $composer, keyHash3);
                    NodeUpdater.finishHashUpdate($composer);
                    NodeUpdater.set(UiConstants.setModifier, $composer, text3);
                    // The arrow icons are built once and cached.
                    VectorIcon leftIcon = SharedUtils.arrowLeftIcon;
                    if (leftIcon == null) {
                        // The icon is built from absolute and relative path segments closed at the
                        // end. It is stored in the static cache, so this branch runs only while
                        // the cache is empty.
                        VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        SolidBrush fill = new SolidBrush(-72057594037927936L);
                        ArrayList pathNodes = new ArrayList<>(32);
                        pathNodes.add(new MoveToNode(15.41f, 16.59f));
                        pathNodes.add(new LineToNode(10.83f, 12.0f));
                        pathNodes.add(new RelativeLineToNode(4.58f, -4.59f));
                        pathNodes.add(new LineToNode(14.0f, 6.0f));
                        pathNodes.add(new RelativeLineToNode(-6.0f, 6.0f));
                        pathNodes.add(new RelativeLineToNode(6.0f, 6.0f));
                        pathNodes.add(new RelativeLineToNode(1.41f, -1.41f));
                        pathNodes.add(PathCloseNode.instance);
                        VectorIconBuilder.addPath(builder, pathNodes, fill, 1.0f, 2, 1.0f);
                        leftIcon = builder.build();
                        SharedUtils.arrowLeftIcon = leftIcon;
                    }
                    String previousLabel = StringResources.stringResource(R.string.m3c_date_picker_switch_to_previous_month, $composer);
                    // The previous button gets no modifier and the showFailure field, while the
                    // next button below gets the caller's modifier and showProgress in the same
                    // argument positions.
                    IconButtonComposables.iconButton(previousTask, leftIcon, previousLabel, null, syncFailed, $composer, 0, 8);
                    VectorIcon rightIcon = SharedUtils.arrowRightIcon;
                    if (rightIcon == null) {
                        VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        SolidBrush fill = new SolidBrush(-72057594037927936L);
                        ArrayList pathNodes = new ArrayList<>(32);
                        pathNodes.add(new MoveToNode(8.59f, 16.59f));
                        pathNodes.add(new LineToNode(13.17f, 12.0f));
                        pathNodes.add(new LineToNode(8.59f, 7.41f));
                        pathNodes.add(new LineToNode(10.0f, 6.0f));
                        pathNodes.add(new RelativeLineToNode(6.0f, 6.0f));
                        pathNodes.add(new RelativeLineToNode(-6.0f, 6.0f));
                        pathNodes.add(new RelativeLineToNode(-1.41f, -1.41f));
                        pathNodes.add(PathCloseNode.instance);
                        VectorIconBuilder.addPath(builder, pathNodes, fill, 1.0f, 2, 1.0f);
                        rightIcon = builder.build();
                        SharedUtils.arrowRightIcon = rightIcon;
                    }
                    IconButtonComposables.iconButton(nextTask, rightIcon, StringResources.stringResource(R.string.m3c_date_picker_switch_to_next_month, $composer), modifier, this.showProgress, $composer, 0, 0);
                    // This closes the row node opened for the arrow buttons.
                    $composer.endGroup(true);
                }
                return unit;
            case 2:
                PanelHandle modifier3 = (PanelHandle) content;
                PanelContent failureMessageContent = (PanelContent) nearestTaskSync;
                StateHolder accessState = (StateHolder) pendingCount;
                ComposeRecorder $composer2 = (ComposeRecorder) composer2;
                int $changed3 = (Integer) changed;
                if (!$composer2.shouldExecute($changed3 & 1, ($changed3 & 3) != 2)) {
                    $composer2.skipToGroupEnd();
                } else {
                    // The state is read inside this body, so its current value is taken each time
                    // the body runs.
                    PanelState access = (PanelState) accessState.getValue();
                    StatusComposables.statusPanel(syncFailed, access, modifier3, this.showProgress, true, failureMessageContent, $composer2, 196608);
                }
                return unit;
            case 3:
                ItemHandle handle = (ItemHandle) content;
                ItemModel pendingTask2 = (ItemModel) nearestTaskSync;
                TriggerState failedTrigger = (TriggerState) pendingCount;
                ComposeRecorder $composer4 = (ComposeRecorder) composer2;
                int $changed4 = (Integer) changed;
                if (!$composer4.shouldExecute($changed4 & 1, ($changed4 & 3) != 2)) {
                    $composer4.skipToGroupEnd();
                } else {
                    // Both flags and the three slot values go straight to the shared item
                    // renderer.
                    ItemComponents.shared.render(syncFailed, this.showProgress, handle, pendingTask2, failedTrigger, $composer4, 114822144);
                }
                return unit;
            default:
                PaddingSpec paddingValues = (PaddingSpec) content;
                LocalDate currentMonth = (LocalDate) nearestTaskSync;
                Map selectedDates = (Map) pendingCount;
                ComposeRecorder $composer5 = (ComposeRecorder) composer2;
                // This branch has no skip check and always calls monthGrid, with flags built by
                // updateChangedFlags from a fixed value instead of the incoming changed argument.
                int flags = ComposeFlags.updateChangedFlags(9);
                CalendarComposables.monthGrid(paddingValues, currentMonth, selectedDates, syncFailed, this.showProgress, $composer5, flags);
                return unit;
        }
    }

    /**
     * Sets kind 0: the labels callback goes to third, and the two tasks go to first and second for
     * the two text buttons.
     */
    public DatePickerLambda(Callback1 labels, boolean showFailure, boolean showProgress, Task syncTask, Task pendingTask) {
        this.kind = (byte) 0;
        this.third = labels;
        this.showFailure = showFailure;
        this.showProgress = showProgress;
        this.first = syncTask;
        this.second = pendingTask;
    }

    /**
     * Sets kind 4 and fills the slots for the month grid: padding to third, month to first and the
     * date map to second.
     */
    public DatePickerLambda(PaddingSpec paddingValues, LocalDate currentMonth, Map selectedDates, boolean showFailure, boolean showProgress, int changed) {
        this.kind = (byte) 4;
        this.third = paddingValues;
        this.first = currentMonth;
        this.second = selectedDates;
        this.showFailure = showFailure;
        this.showProgress = showProgress;
    }

    /**
     * Sets kind 2, with the panel handle in third, the content in first and the state holder in
     * second.
     */
    public DatePickerLambda(boolean showFailure, PanelHandle panelHandle, boolean showProgress, PanelContent panelContent, StateHolder accessState) {
        this.kind = (byte) 2;
        this.showFailure = showFailure;
        this.third = panelHandle;
        this.showProgress = showProgress;
        this.first = panelContent;
        this.second = accessState;
    }

    /**
     * Sets kind 3, with the handle in third, the item in first and the trigger in second.
     */
    public DatePickerLambda(boolean showFailure, boolean showProgress, ItemHandle handle, ItemModel item, TriggerState trigger) {
        this.kind = (byte) 3;
        this.showFailure = showFailure;
        this.showProgress = showProgress;
        this.third = handle;
        this.first = item;
        this.second = trigger;
    }
}
