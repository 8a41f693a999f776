/*
 * Renders one of seven composable bodies from a single function object, choosing the body by the
 * kind byte fixed at construction. The four constructors store their arguments in the shared slots
 * first, second, third and flag, and invoke casts those slots back to the types that body needs,
 * so a slot's meaning depends on kind. Each body reads the change mask, then either emits layout
 * nodes, remembered callbacks and nested lambdas through the Composer or skips to the group end.
 * Kind 4 builds a kind 5 instance for its tag row and passes down its own item, holiday map and
 * flag.
 */
package unnamed;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

public final class SettingsScreenLambda implements SuspendFunction3 {
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    // Selects which composable body invoke renders.
    public final byte kind;

    /**
     * Fixes kind to 4 and stores the item in first, the date picker action in second, the holiday
     * map in third and the boolean in flag, which are the slots case 4 reads.
     */
    public SettingsScreenLambda(TodoItem onChangeItem, boolean onSelectDateForDue, Action onDatePickerAction, Map holidayNames) {
        this.kind = (byte) 4;
        this.first = onChangeItem;
        this.flag = onSelectDateForDue;
        this.second = onDatePickerAction;
        this.third = holidayNames;
    }

    public SettingsScreenLambda(Object onClick, TodoItem item, Object nextRepeat, boolean hasLength, byte kind) {
        this.kind = kind;
        this.third = onClick;
        this.first = item;
        this.second = nextRepeat;
        this.flag = hasLength;
    }

    /**
     * Fixes kind to 1 and stores the section in third, the entries list in first and the picker
     * state in second, as case 1 expects.
     */
    public SettingsScreenLambda(SettingsSection section, List entries, boolean isWidget, MutableState pickerLauncher) {
        this.kind = (byte) 1;
        this.third = section;
        this.first = entries;
        this.flag = isWidget;
        this.second = pickerLauncher;
    }

    /**
     * Generic constructor for kinds whose slots are plain objects: the first argument goes to
     * third, the third to first and the fourth to second, so callers must order their arguments to
     * fit the casts of the target case.
     */
    public SettingsScreenLambda(Object starsSection, boolean mask, Object viewWidgetText, Object widgetTextStyle, byte kind) {
        this.kind = kind;
        this.third = starsSection;
        this.flag = mask;
        this.first = viewWidgetText;
        this.second = widgetTextStyle;
    }

    @Override
    public final Object invoke(Object receiver, Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                ClickCallback onBack = (ClickCallback) this.third;
                TodoItem item = (TodoItem) this.first;
                Action onAction = (Action) this.second;
                BoxReceiver scope = (BoxReceiver) receiver;
                Composer $composer2 = (Composer) composerObject;
                int $changed2 = ((Integer) changedObject).intValue();
                // getClass here acts only as a null check, so a null scope throws before anything
                // is emitted.
                scope.getClass();
                // The body runs only when shouldExecute allows it; ($changed2 & 17) != 16 is false
                // only when bit 16 is set and bit 1 is clear, e.g. a mask of 16 gives false, while
                // 17 or 0 give true.
                if ($composer2.shouldExecute($changed2 & 1, ($changed2 & 17) != 16)) {
                    FillModifier fillModifier = Sizes.fillMaxWidth;
                    VerticalAlignment alignment = Alignments.verticalAlignment;
                    RowMeasurePolicy rowMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(new SpacedArrangement(8.0f, new ArrangementAlignment((byte) 1)), alignment, $composer2, 54);
                    int hash$iv = Long.hashCode($composer2.compoundKeyHash);
                    CompositionLocalMap localMap$iv = $composer2.currentLocalMap();
                    Modifier modifier$iv = Layouts.materializeModifier($composer2, fillModifier);
                    UiNodeFactory.Companion.getClass();
                    // Node emission runs in a fixed order: open a reusable node, create it when
                    // the composer is inserting or reuse the existing one otherwise, then set its
                    // measure policy, locals, key hash and modifier.
                    $composer2.startReusableNode();
                    if ($composer2.inserting) {
                        $composer2.createNode(LayoutNodeFactories.LAYOUT_NODE);
                    } else {
                        $composer2.useNode();
                    }
                    Composers.update(Alignments.setMeasurePolicy, $composer2, rowMeasurePolicy);
                    Composers.update(Alignments.setLocalMap, $composer2, localMap$iv);
                    Integer integer$iv = Integer.valueOf(hash$iv);
                    Composers.update(Alignments.setCompositeKeyHash, $composer2, integer$iv);
                    Composers.initializeUpdater($composer2);
                    Composers.update(Alignments.setModifier, $composer2, modifier$iv);
                    // Back button sized 48 by 48, clicked through onBack, with static icon
                    // content.
                    ComposeUtils.iconButton(onBack, Sizes.size(ModifierCompanion.INSTANCE, 48.0f), false, null, null, StaticContent.iconContent, $composer2, 1572912, 60);
                    LayoutUtilsKt.box(ComposeUtils.padding(new WeightModifier(1.0f, true), 0.0f, 8.0f, 0.0f, 0.0f, 13),
                            ComposableLambdas.composableLambda(843962896, new TodoTitleLambda(item, (byte) 2), $composer2), $composer2, 48, 0);
                    float tooltipSpacing = TooltipSpacing.value;
                    Padding tooltipPadding = Tooltips.contentPadding;
                    // Rounds 4 to whole pixels using the current Density, so the tooltip offset
                    // follows the screen density.
                    int spacingPx = ((Density) $composer2.consume(Locals.localDensity)).roundToPx(4.0f);
                    boolean changed$iv = $composer2.changedInt(spacingPx);
                    Object it$iv = $composer2.rememberedValue();
                    // The position provider is rebuilt only when the pixel spacing changes or
                    // nothing has been remembered yet, so recompositions at the same density reuse
                    // one instance.
                    if (changed$iv || it$iv == ComposerValues.EMPTY) {
                        it$iv = new TooltipPositionProvider(spacingPx);
                        $composer2.updateRememberedValue(it$iv);
                    }
                    // The tooltip wraps the toolbar built from item, onAction and flag, with
                    // tooltip state kept by rememberTooltipState.
                    Tooltips.tooltipBox((TooltipPositionProvider) it$iv, StaticContent.tooltip, Tooltips.rememberTooltipState($composer2), null, false,
                            ComposableLambdas.composableLambda(-382055798, new TodoToolbarLambda(item, onAction, this.flag), $composer2), $composer2, 100663344, 248);
                    // Closes the row node opened by startReusableNode.
                    $composer2.end(true);
                } else {
                    // When the group can be skipped, the content emitted earlier stays unchanged.
                    $composer2.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                SettingsSection section = (SettingsSection) this.third;
                List entries = (List) this.first;
                MutableState pickerLauncher = (MutableState) this.second;
                PaddingValues padding = (PaddingValues) receiver;
                Composer composer = (Composer) composerObject;
                int $changed3 = ((Integer) changedObject).intValue();
                padding.getClass();
                // If the padding's change bits (mask & 6) are still undetermined, they are set to
                // 4 when padding changed or to 2 when it is the same.
                if (($changed3 & 6) == 0) {
                    $changed3 |= composer.changed(padding) ? 4 : 2;
                }
                // 19 covers bits 16, 2 and 1: from an input mask of 16, unchanged padding gives
                // 18, so the test is false and the body is skipped; changed padding gives 20, and
                // 20 & 19 = 16, so the body runs.
                if (composer.shouldExecute($changed3 & 1, ($changed3 & 19) != 18)) {
                    // Fills the space inside the given padding, scrolls vertically with a
                    // remembered scroll state, and adds 24 padding on all sides.
                    Modifier modifier$iv2 = ComposeUtils.paddingAll(Layouts.verticalScroll(ComposeUtils.withPadding(Sizes.fillMaxSize, padding), Layouts.rememberScrollState(composer), true), 24.0f);
                    ColumnMeasurePolicy columnMeasurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(StaticContent.topArrangement, Alignments.horizontalAlignment, composer, 0);
                    int hash$iv2 = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap$iv2 = composer.currentLocalMap();
                    Modifier materialized$iv2 = Layouts.materializeModifier(composer, modifier$iv2);
                    UiNodeFactory.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodeFactories.LAYOUT_NODE);
                    } else {
                        composer.useNode();
                    }
                    Composers.update(Alignments.setMeasurePolicy, composer, columnMeasurePolicy);
                    Composers.update(Alignments.setLocalMap, composer, localMap$iv2);
                    Integer integer$iv2 = Integer.valueOf(hash$iv2);
                    Composers.update(Alignments.setCompositeKeyHash, composer, integer$iv2);
                    Composers.initializeUpdater(composer);
                    Composers.update(Alignments.setModifier, composer, materialized$iv2);
                    // Heading and description come from string resources, styled with the theme's
                    // title and body typography, with paddings of 12 and 20.
                    String title$iv = TaskUiUtils.stringResource(R.string.widget_settings, composer);
                    CompositionLocal themeLocal = Defaults.localTheme;
                    TextStyle titleStyle$iv = ((DetailsDefaults) composer.consume(themeLocal)).typography.titleStyle;
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    TextField.text(title$iv, ComposeUtils.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 12.0f, 7), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle$iv, composer, 48, 0, 131068);
                    String bodyText$iv = TaskUiUtils.stringResource(R.string.view_widget_description, composer);
                    TextStyle bodyTextStyle$iv = ((DetailsDefaults) composer.consume(themeLocal)).typography.bodyStyle;
                    TextField.text(bodyText$iv, ComposeUtils.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 20.0f, 7), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, bodyTextStyle$iv, composer, 48, 0, 131068);
                    // The non-short-circuit | makes both changed calls run on every pass; the
                    // toggle action is rebuilt when either flag or pickerLauncher differs.
                    boolean z = composer.changedBoolean(this.flag) | composer.changed(pickerLauncher);
                    Object it$iv = composer.rememberedValue();
                    if (z || it$iv == ComposerValues.EMPTY) {
                        it$iv = new WidgetToggleLambda(this.flag, pickerLauncher, (byte) 1);
                        composer.updateRememberedValue(it$iv);
                    }
                    Action isEnabled$iv = (Action) it$iv;
                    SettingsSectionCompanion companion = SettingsSection.Companion;
                    // The list gets the section, its entries, the remembered toggle action and
                    // true.
                    SettingsSectionList.settingsList(section, entries, isEnabled$iv, true, composer, 3072, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                // Kind 2 shows a button with a nullable Long value, plus a clear button when a
                // value is present.
                MutableState valueState = (MutableState) this.third;
                Long value = (Long) this.first;
                Action onClear = (Action) this.second;
                ItemReceiver itemReceiver = (ItemReceiver) receiver;
                Composer $composer3 = (Composer) composerObject;
                int $changed4 = ((Integer) changedObject).intValue();
                itemReceiver.getClass();
                if ($composer3.shouldExecute(1 & $changed4, ($changed4 & 17) != 16)) {
                    // The click callback wraps valueState and is rebuilt only when that state
                    // object changes.
                    boolean changed$iv = $composer3.changed(valueState);
                    Object it$iv2 = $composer3.rememberedValue();
                    if (changed$iv || it$iv2 == ComposerValues.EMPTY) {
                        it$iv2 = new MutableStateLambda(valueState, (byte) 11);
                        $composer3.updateRememberedValue(it$iv2);
                    }
                    ClickCallback onClick$iv = (ClickCallback) it$iv2;
                    ActionScope content$iv = ComposableLambdas.composableLambda(1141752631, new ValueTextLambda(value, (byte) 5), $composer3);
                    boolean z2 = this.flag;
                    // The same flag goes to both the value button and the clear button.
                    ComposableLambdas.button(onClick$iv, null, z2, null, null, null, null, content$iv, $composer3, 805306368, 506);
                    // Each branch opens a replace group with its own key and then closes it, so
                    // switching between null and non-null swaps the clear button's slots; the
                    // empty else group keeps the group structure balanced.
                    if (value != null) {
                        $composer3.startReplaceGroup(-1857821677);
                        boolean changed$iv2 = $composer3.changed(onClear);
                        Object it$iv3 = $composer3.rememberedValue();
                        if (changed$iv2 || it$iv3 == ComposerValues.EMPTY) {
                            // The clear callback wraps onClear and is rebuilt when onClear
                            // changes.
                            it$iv3 = new ClearActionLambda(onClear, (byte) 2);
                            $composer3.updateRememberedValue(it$iv3);
                        }
                        ComposableLambdas.textButton((ClickCallback) it$iv3, null, z2, null, null, null, SettingsSectionList.clearContent, $composer3, 805306368, 506);
                        $composer3.end(false);
                    } else {
                        $composer3.startReplaceGroup(-1757760675);
                        $composer3.end(false);
                    }
                } else {
                    $composer3.skipToGroupEnd();
                }
                break;
            }
            case 3: {
                CalendarController controller = (CalendarController) this.third;
                WidgetRepositoryHolder holder = (WidgetRepositoryHolder) this.first;
                State widgetState = (MutableState) this.second;
                BoxReceiver boxReceiver = (BoxReceiver) receiver;
                Composer $composer4 = (Composer) composerObject;
                int $changed5 = ((Integer) changedObject).intValue();
                boxReceiver.getClass();
                if ($composer4.shouldExecute(1 & $changed5, ($changed5 & 17) != 16)) {
                    // Reads the widget state three times through getValue, taking the date, the
                    // holiday map and the nextHolidayOnly setting from the value current during
                    // this composition.
                    LocalDate localDate$iv = ((WidgetState) widgetState.getValue()).date;
                    Map holidayNames$iv = ((WidgetState) widgetState.getValue()).holidayNames;
                    boolean nextHolidayOnly$iv = ((WidgetState) widgetState.getValue()).settings.nextHolidayOnly;
                    // The day click handler depends on holder and controller and is rebuilt when
                    // either changes.
                    boolean changed$iv3 = $composer4.changedInstance(holder) | $composer4.changedInstance(controller);
                    Object it$iv4 = $composer4.rememberedValue();
                    if (changed$iv3 || it$iv4 == ComposerValues.EMPTY) {
                        it$iv4 = new CalendarClickLambda(holder, controller, (byte) 16);
                        $composer4.updateRememberedValue(it$iv4);
                    }
                    ClickCallback onDayClick$iv = (ClickCallback) it$iv4;
                    // flag and nextHolidayOnly go to the calendar along with the controller, date,
                    // holidays and the click handler.
                    ComposableLambdas.calendarContent(controller, localDate$iv, holidayNames$iv, this.flag, nextHolidayOnly$iv, onDayClick$iv, $composer4, 8);
                } else {
                    $composer4.skipToGroupEnd();
                }
                break;
            }
            case 4: {
                TodoItem item = (TodoItem) this.first;
                Action onDatePickerAction = (Action) this.second;
                Map holidayNames2 = (Map) this.third;
                BoxReceiver boxVar = (BoxReceiver) receiver;
                Composer $composer5 = (Composer) composerObject;
                int $changed6 = ((Integer) changedObject).intValue();
                boxVar.getClass();
                if ($composer5.shouldExecute($changed6 & 1, ($changed6 & 17) != 16)) {
                    // Outer column spaced by 8, with no extra modifier.
                    ColumnMeasurePolicy columnMeasurePolicy2 = ColumnMeasurePolicies.columnMeasurePolicy(new SpacedArrangement(8.0f, new ArrangementAlignment((byte) 1)), Alignments.horizontalAlignment, $composer5, 6);
                    int hash$iv3 = Long.hashCode($composer5.compoundKeyHash);
                    CompositionLocalMap localMap$iv3 = $composer5.currentLocalMap();
                    Modifier modifier$iv3 = Layouts.materializeModifier($composer5, ModifierCompanion.INSTANCE);
                    UiNodeFactory.Companion.getClass();
                    $composer5.startReusableNode();
                    if ($composer5.inserting) {
                        $composer5.createNode(LayoutNodeFactories.LAYOUT_NODE);
                    } else {
                        $composer5.useNode();
                    }
                    Composers.update(Alignments.setMeasurePolicy, $composer5, columnMeasurePolicy2);
                    Composers.update(Alignments.setLocalMap, $composer5, localMap$iv3);
                    Integer integer$iv3 = Integer.valueOf(hash$iv3);
                    Composers.update(Alignments.setCompositeKeyHash, $composer5, integer$iv3);
                    Composers.initializeUpdater($composer5);
                    Composers.update(Alignments.setModifier, $composer5, modifier$iv3);
                    boolean z3 = this.flag;
                    FlowLayouts.flowRow(null, new SpacedArrangement(16.0f, new ArrangementAlignment((byte) 1)), new SpacedArrangement(0.0f, new ArrangementAlignment((byte) 1)), null, 0, 0,
                            ComposableLambdas.composableLambda(-1569885093, new TodoDetailsLambda(item, z3, onDatePickerAction), $composer5), $composer5, 1573296, 57);
                    RepeatRuleCompanion repeatCompanion = RepeatRule.Companion;
                    String rule$iv = item.repeatRule;
                    repeatCompanion.getClass();
                    RepeatRule repeatRule$iv = RepeatRuleCompanion.parse(rule$iv);
                    // When parse yields null, an empty group is emitted and no repeat row appears;
                    // otherwise a row labeled repeat_title shows RepeatFormatter's description.
                    if (repeatRule$iv == null) {
                        $composer5.startReplaceGroup(-991988669);
                        $composer5.end(false);
                    } else {
                        $composer5.startReplaceGroup(-991988668);
                        Labels.labeledRow(TaskUiUtils.stringResource(R.string.repeat_title, $composer5), RepeatFormatter.describe(repeatRule$iv, $composer5), $composer5, 0);
                        $composer5.end(false);
                    }
                    float fontWeightValue$iv = item.weight;
                    FontWeight2.Companion.getClass();
                    // item.weight is mapped to a FontWeight2 value, which decides whether a weight
                    // row is shown.
                    FontWeight2 fontWeightItem$iv = FontWeights.fromValue(fontWeightValue$iv);
                    // The second flow row is skipped only when the weight is Default and the item
                    // has no tags; e.g. Default weight with one tag still renders the row, holding
                    // just that tag's chip.
                    if (fontWeightItem$iv == FontWeight2.Default && TagExtractor.tags(item).isEmpty()) {
                        $composer5.startReplaceGroup(-990615988);
                        $composer5.end(false);
                    } else {
                        $composer5.startReplaceGroup(522201610);
                        FlowLayouts.flowRow(null, new SpacedArrangement(8.0f, new ArrangementAlignment((byte) 1)), new SpacedArrangement(8.0f, new ArrangementAlignment((byte) 1)), null, 0, 0,
                                ComposableLambdas.composableLambda(-724479434, new SettingsScreenLambda(fontWeightItem$iv, item, holidayNames2, z3, (byte) 5), $composer5), $composer5, 1573296, 57);
                        $composer5.end(false);
                    }
                    // Closes the column node opened at the start of this case.
                    $composer5.end(true);
                } else {
                    $composer5.skipToGroupEnd();
                }
                break;
            }
            case 5: {
                FontWeight2 fontWeightItem$iv2 = (FontWeight2) this.third;
                TodoItem item$iv = (TodoItem) this.first;
                Map holidayNames$iv2 = (Map) this.second;
                ItemReceiver $this$FlowRow = (ItemReceiver) receiver;
                Composer $composer6 = (Composer) composerObject;
                int $changedMask$iv = ((Integer) changedObject).intValue();
                $this$FlowRow.getClass();
                if ($composer6.shouldExecute($changedMask$iv & 1, ($changedMask$iv & 17) != 16)) {
                    // A non-Default weight adds a row, height-constrained through heightIn with
                    // 48, holding the weight icon and its label, spaced by 6.
                    if (fontWeightItem$iv2 != FontWeight2.Default) {
                        $composer6.startReplaceGroup(-756085243);
                        Modifier application$iv2 = Sizes.heightIn(ModifierCompanion.INSTANCE, 48.0f, 0.0f, 2);
                        VerticalAlignment iconRowAlignment = Alignments.iconRowAlignment;
                        RowMeasurePolicy rowMeasureBlocks = RowMeasurePolicies.rowMeasurePolicy(new SpacedArrangement(6.0f, new ArrangementAlignment((byte) 1)), iconRowAlignment, $composer6, 54);
                        int hash$iv4 = Long.hashCode($composer6.compoundKeyHash);
                        CompositionLocalMap localMap$iv4 = $composer6.currentLocalMap();
                        Modifier modifier$iv4 = Layouts.materializeModifier($composer6, application$iv2);
                        UiNodeFactory.Companion.getClass();
                        $composer6.startReusableNode();
                        if ($composer6.inserting) {
                            $composer6.createNode(LayoutNodeFactories.LAYOUT_NODE);
                        } else {
                            $composer6.useNode();
                        }
                        Composers.update(Alignments.setMeasurePolicy, $composer6, rowMeasureBlocks);
                        Composers.update(Alignments.setLocalMap, $composer6, localMap$iv4);
                        Integer integer$iv4 = Integer.valueOf(hash$iv4);
                        Composers.update(Alignments.setCompositeKeyHash, $composer6, integer$iv4);
                        Composers.initializeUpdater($composer6);
                        Composers.update(Alignments.setModifier, $composer6, modifier$iv4);
                        // The semantics action has no inputs, so it is created once on first
                        // composition and reused afterwards.
                        Object it$iv5 = $composer6.rememberedValue();
                        if (it$iv5 == ComposerValues.EMPTY) {
                            it$iv5 = new SemanticsLambda((byte) 4);
                            $composer6.updateRememberedValue(it$iv5);
                        }
                        Icons.weightIcon(fontWeightItem$iv2, Semantics.semantics(ModifierCompanion.INSTANCE, (Action) it$iv5), 0L, null, $composer6, 0, 12);
                        // The label text comes from the weight's labelRes and uses the body style
                        // in the theme's secondary text color.
                        String label$iv = TaskUiUtils.stringResource(fontWeightItem$iv2.labelRes, $composer6);
                        CompositionLocal themeLocal = Defaults.localTheme;
                        TextStyle labelStyle$iv = ((DetailsDefaults) $composer6.consume(themeLocal)).typography.bodyStyle;
                        TextField.text(label$iv, null, ((DetailsDefaults) $composer6.consume(themeLocal)).colors.secondaryTextColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle$iv, $composer6, 0, 0, 131066);
                        // The node opened inside the replace group closes first with end(true),
                        // then end(false) closes the group.
                        $composer6.end(true);
                        $composer6.end(false);
                    } else {
                        $composer6.startReplaceGroup(-755617236);
                        $composer6.end(false);
                    }
                    // Adds one chip per tag in list order, each with the theme's small shape and
                    // chip color and content built from the tag, the holiday map and flag; an
                    // empty tag list adds no chips.
                    for (String tag : (List<String>) TagExtractor.tags(item$iv)) {
                        CompositionLocal themeLocal = Defaults.localTheme;
                        Chips.chip(null, ((DetailsDefaults) $composer6.consume(themeLocal)).shapes.small, ((DetailsDefaults) $composer6.consume(themeLocal)).colors.chipColor, 0L, 0.0f, 0.0f,
                                ComposableLambdas.composableLambda(74524363, new ComposableContentLambda(tag, holidayNames$iv2, this.flag), $composer6), $composer6, 12582912, 121);
                    }
                } else {
                    $composer6.skipToGroupEnd();
                }
                break;
            }
            default: {
                // Any other kind decorates a text field: third holds a TextFieldHolder, first the
                // InteractionSource and second the colors, and the receiver is the inner text
                // field function.
                TextFieldHolder holder = (TextFieldHolder) this.third;
                InteractionSource interactionSource = (InteractionSource) this.first;
                SettingsTarget colors = (SettingsTarget) this.second;
                BinaryFunction innerTextField = (BinaryFunction) receiver;
                Composer composer = (Composer) composerObject;
                int $changed7 = ((Integer) changedObject).intValue();
                // Same settling of change bits as in case 1, here for innerTextField.
                if (($changed7 & 6) == 0) {
                    $changed7 |= composer.changedInstance(innerTextField) ? 4 : 2;
                }
                if (composer.shouldExecute($changed7 & 1, ($changed7 & 19) != 18)) {
                    // Shows holder.value.text with no visual transformation and zero content
                    // padding; flag is passed negated to one argument and unchanged to the inner
                    // content lambda. The outgoing mask shifts innerTextField's change bits three
                    // places left, e.g. 4 << 3 = 32, kept by & 112, and ORs in fixed bits.
                    Switches.defaults.decorationBox(holder.value.text, innerTextField, true, true, ComposeObject.noTransformation, interactionSource, !this.flag, null, null, null, null, null, colors,
                            new Padding(0.0f, 0.0f, 0.0f, 0.0f), ComposableLambdas.composableLambda(-1513387433, new ComposableContentLambda(this.flag, interactionSource, colors), composer),
                            composer, (($changed7 << 3) & 112) | 224640, 14352384, 16256);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
