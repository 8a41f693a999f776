/*
 * Packs the arguments for one of six UI pieces into shared slots and, when invoked with two
 * arguments, runs the piece that the kind byte selects. Each constructor fixes kind and files its
 * arguments into first through sixth and flag, and invoke reads them back with matching casts.
 * Kinds 0 to 4 take a composer and change flags: kind 0 builds the repeat editor itself, while
 * kinds 1 to 4 hand their fields to other composables. Kind 5 instead takes a chip measure scope
 * and size constraints, and returns a layout that keeps as many chips as fit and adds a "more"
 * chip for the rest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

public final class RepeatEditorContent implements BinaryFunction {
  /**
   * Picks the branch of invoke; the six constructors set it to the distinct values 0 to 5.
   */
  public final byte kind;
  /**
   * Untyped slots whose meaning depends on kind; each constructor chooses which argument goes
   * where, and the matching branch of invoke casts them back with the same mapping, so the two
   * must change together.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  /**
   * Boolean whose meaning depends on kind: for kind 0 it marks the repeat interval as valid, for
   * kind 5 it enables the chips, and kinds 1 to 4 pass it on unchanged.
   */
  public final boolean flag;
  public final Object fifth;
  public final Object sixth;

  /**
   * Kind 2: the slots follow parameter order and are handed to WidgetLayouts.itemRow.
   */
  public RepeatEditorContent(ItemHolder item, String title, FieldSpec fieldSpec, OnSelect onSelect, boolean flag, IntervalProvider start, IntervalProvider end, int tag) {
    this.kind = 2;
    this.first = item;
    this.second = title;
    this.third = fieldSpec;
    this.fourth = onSelect;
    this.flag = flag;
    this.fifth = start;
    this.sixth = end;
  }

  /**
   * Kind 1: palette goes into fourth, ahead of layout and content, which is the order
   * drawActionItem takes them in.
   */
  public RepeatEditorContent(ClickCallback onClick, TapSource source, ItemSource modifier, boolean flag, Palette palette, Layout layout, ActionScope content, int tag) {
    this.kind = 1;
    this.first = onClick;
    this.second = source;
    this.third = modifier;
    this.flag = flag;
    this.fourth = palette;
    this.fifth = layout;
    this.sixth = content;
  }

  /**
   * Kind 5: labels lands in sixth while moreLabel and onMore take fourth and fifth, so these slots
   * do not follow parameter order.
   */
  public RepeatEditorContent(List items, List selectedIds, Action onToggle, boolean enabled, Map labels, String moreLabel, ClickCallback onMore) {
    this.kind = 5;
    this.first = items;
    this.second = selectedIds;
    this.third = onToggle;
    this.flag = enabled;
    this.sixth = labels;
    this.fourth = moreLabel;
    this.fifth = onMore;
  }

  /**
   * Kind 4: loadingItems is kept in sixth, and the three callbacks shift down into second through
   * fourth.
   */
  public RepeatEditorContent(SearchParams params, Map loadingItems, boolean flag, ClickCallback onClick, Action onFirst, Action onSecond, BinaryFunction content, int tag) {
    this.kind = 4;
    this.first = params;
    this.sixth = loadingItems;
    this.flag = flag;
    this.second = onClick;
    this.third = onFirst;
    this.fourth = onSecond;
    this.fifth = content;
  }

  /**
   * Kind 0: the editor's state lives in the MutableState arguments; unitLabels goes to sixth and
   * repeatType to fifth.
   */
  public RepeatEditorContent(Long date, boolean intervalValid, MutableState repeatOn, MutableState intervalText, MutableState unitMenuExpanded, Map unitLabels, MutableState repeatType) {
    this.kind = 0;
    this.first = date;
    this.flag = intervalValid;
    this.second = repeatOn;
    this.third = intervalText;
    this.fourth = unitMenuExpanded;
    this.sixth = unitLabels;
    this.fifth = repeatType;
  }

  /**
   * Kind 3: header, leading, trailing, modifier and selection fill second through sixth in
   * parameter order.
   */
  public RepeatEditorContent(String title, boolean flag, HeaderSpec header, ActionScope leading, ActionScope trailing, ItemSource modifier, SelectionState selection, int tag) {
    this.kind = 3;
    this.first = title;
    this.flag = flag;
    this.second = header;
    this.third = leading;
    this.fourth = trailing;
    this.fifth = modifier;
    this.sixth = selection;
  }

  /**
   * For kinds 0 to 4, p0 is the composer and p1 the change flags, and the result is
   * UnitValue.instance. For kind 5, p0 is the measure scope, p1 the constraints, and the result is
   * the scope's layout.
   */
  @Override
  public final Object invoke(Object p0, Object p1) {
    byte kind = this.kind;
    UnitValue unit = UnitValue.instance;
    Object sixth = this.sixth;
    Object fifth = this.fifth;
    Object fourth = this.fourth;
    Object third = this.third;
    Object second = this.second;
    Object first = this.first;
    switch (kind) {
      case 0: {
        // Slot setters shared by every node emitted below; they are always written in the order
        // measure policy, locals, composite key, modifier.
        ActionIconContent setModifier = WindowBoundsMode.ModeTwentyNine;
        Level setCompositeKeyHash = WindowBoundsMode.TwoLevel;
        Level setLocals = WindowBoundsMode.ZeroLevel;
        Level setMeasurePolicy = WindowBoundsMode.OneLevel;
        Long date = (Long) first;
        ReadableState repeatOn = (MutableState) second;
        MutableState intervalText = (MutableState) third;
        MutableState unitMenuExpanded = (MutableState) fourth;
        Map unitLabels = (Map) sixth;
        ReadableState repeatType = (MutableState) fifth;
        ActionContext composer = (ActionContext) p0;
        int changed = (Integer) p1;
        // One alignment shared by the three rows below.
        RowAlignment rowAlignment = WindowBoundsMode.HorizontalCenter;
        // Composes only when shouldRecompose allows it, given bit 0 of changed and whether its low
        // two bits differ from 2; otherwise skipToGroupEnd keeps the previous output.
        if (composer.shouldRecompose(changed & 1, (changed & 3) != 2)) {
          // The column's modifier is built from a remembered holder, and its children are spaced
          // 12 apart under VerticalTop alignment.
          StateHolder scrollState = StateFactory.rememberHolder(composer);
          ItemSource columnModifier = IconResource.toModifier(StateFactory.createStateSpec(ColorSpec.defaultSpec, scrollState, true));
          Column columnPolicy = Spacers.spacing(new SpacedArrangement(12.0F, new ArrangementAlignment((byte) 1)), WindowBoundsMode.VerticalTop, composer, 6);
          // Node pattern repeated below: read the key hash and locals, materialize the modifier,
          // start a node, create it while inserting or reuse it otherwise, then write the four
          // slots. Each startNode is closed later by an endGroup(true).
          int keyHash = Long.hashCode(composer.compositeKey);
          LocalBag locals = composer.currentLocals();
          ItemSource materialized = StateFactory.applyModifier(composer, columnModifier);
          ComposeScope.instance.getClass();
          composer.startNode();
          boolean inserting = composer.inserting;
          NodeFactory nodeFactory = NodeChain.factory;
          if (inserting) {
            composer.createNode(nodeFactory);
          } else {
            composer.useNode();
          }
          WidgetTaskUtilsKt.updateComposeSlot(setMeasurePolicy, composer, columnPolicy);
          WidgetTaskUtilsKt.updateComposeSlot(setLocals, composer, locals);
          FlagsUtil.setCompositeKey(keyHash, composer, setCompositeKeyHash, composer);
          WidgetTaskUtilsKt.updateComposeSlot(setModifier, composer, materialized);
          // A null date shows only the repeat_needs_date text in place of the whole editor.
          if (date != null) {
            // Each branch opens and closes its own keyed replace group, so both arms of every if
            // leave the group stack balanced and the composer can tell the arms apart.
            composer.startReplaceGroup(-1209248918);
            composer.startReplaceGroup(1762108289);
            // Two options pair a repeatOn value with its label: false with editor_not_recurring,
            // true with editor_repeat_every.
            ValuePair[] options = new ValuePair[2];
            Boolean off = Boolean.FALSE;
            Integer offLabel = R.string.editor_not_recurring;
            options[0] = new ValuePair(off, offLabel);
            Boolean on = Boolean.TRUE;
            Integer onLabel = R.string.editor_repeat_every;
            options[1] = new ValuePair(on, onLabel);
            Iterator iterator = ArrayUtils.listOf(options).iterator();
            EmptyMarker empty;
            // One selectable row per on/off option
            while (true) {
              boolean hasNext = iterator.hasNext();
              empty = ComposerConstants.empty;
              if (!hasNext) {
                break;
              }
              ValuePair option = (ValuePair) iterator.next();
              boolean value = (Boolean) option.first;
              int labelRes = ((Number) option.second).intValue();
              ItemSource rowSize = PaddingStyle.sized(PaddingStyle.defaultSize, 48.0F, 0.0F, 2);
              // A row is selected when repeatOn holds its option's value; for example, repeatOn
              // false selects the not-recurring row.
              boolean selected = ((Boolean) repeatOn.getValue()).booleanValue() == value;
              Role role = new Role(3);
              // The click callback is rebuilt only when repeatOn or the option value changed, or
              // when the slot is still empty. The non-short-circuit | makes both changed checks
              // run on every pass.
              boolean invalid = composer.changed(repeatOn) | composer.changedBoolean(value);
              Object onClick = composer.rememberedValue();
              if (invalid || onClick == empty) {
                onClick = new SelectAction(value, repeatOn, (byte) 3);
                composer.updateRememberedValue(onClick);
              }
              ItemSource rowModifier = ObjectsUtil.selectableRow(rowSize, selected, role, null, (ClickCallback) onClick, 10);
              LineLayout rowPolicy = ColumnLayout.column(new SpacedArrangement(12.0F, new ArrangementAlignment((byte) 1)), rowAlignment, composer, 54);
              int rowKeyHash = Long.hashCode(composer.compositeKey);
              LocalBag rowLocals = composer.currentLocals();
              ItemSource rowMaterialized = StateFactory.applyModifier(composer, rowModifier);
              ComposeScope.instance.getClass();
              composer.startNode();
              if (composer.inserting) {
                composer.createNode(nodeFactory);
              } else {
                composer.useNode();
              }
              WidgetTaskUtilsKt.updateComposeSlot(setMeasurePolicy, composer, rowPolicy);
              WidgetTaskUtilsKt.updateComposeSlot(setLocals, composer, rowLocals);
              FlagsUtil.setCompositeKey(rowKeyHash, composer, setCompositeKeyHash, composer);
              WidgetTaskUtilsKt.updateComposeSlot(setModifier, composer, rowMaterialized);
              // The switch uses the same test as the row's selection, so the two always agree.
              ConfigFactory.createSwitch(((Boolean) repeatOn.getValue()).booleanValue() == value, null, false, null, composer, 48);
              TextField.drawText(TaskUiUtils.getStringRes(labelRes, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((DetailsDefaults) composer.consume(LocalStyles.LocalDefaults)).typography.body, composer, 0, 0, 131070);
              composer.endGroup(true);
            }
            // Closes the group opened for the option rows.
            composer.endGroup(false);
            // The interval row, the unit menu and the notes appear only while repeatOn is true.
            if ((Boolean) repeatOn.getValue()) {
              composer.startReplaceGroup(-1208538336);
              SizeModifier fillModifier = PaddingStyle.defaultSize;
              LineLayout rowPolicy = ColumnLayout.column(new SpacedArrangement(12.0F, new ArrangementAlignment((byte) 1)), rowAlignment, composer, 54);
              int rowKeyHash = Long.hashCode(composer.compositeKey);
              LocalBag rowLocals = composer.currentLocals();
              ItemSource rowMaterialized = StateFactory.applyModifier(composer, fillModifier);
              ComposeScope.instance.getClass();
              composer.startNode();
              if (composer.inserting) {
                composer.createNode(nodeFactory);
              } else {
                composer.useNode();
              }
              WidgetTaskUtilsKt.updateComposeSlot(setMeasurePolicy, composer, rowPolicy);
              WidgetTaskUtilsKt.updateComposeSlot(setLocals, composer, rowLocals);
              FlagsUtil.setCompositeKey(rowKeyHash, composer, setCompositeKeyHash, composer);
              WidgetTaskUtilsKt.updateComposeSlot(setModifier, composer, rowMaterialized);
              // isError is the inverse of the stored flag, so an invalid interval puts the field
              // in error and also shows the hint below the row.
              String intervalValue = (String) intervalText.getValue();
              boolean intervalValid = this.flag;
              boolean isError = !intervalValid;
              Range keyboardOptions = new Range(0, 123);
              ItemSource fieldModifier = TestTags.withTestTag(new Spacing(1.0F, true), "editor-repeat-interval");
              // onValueChange depends only on intervalText, so it is rebuilt only when that state
              // object changes.
              boolean textChanged = composer.changed(intervalText);
              Object onValueChange = composer.rememberedValue();
              if (textChanged || onValueChange == empty) {
                onValueChange = new TextChange(intervalText, (byte) 0);
                composer.updateRememberedValue(onValueChange);
              }
              ConfigFactory.createTextField(intervalValue, (Action) onValueChange, fieldModifier, false, null, TextStyles.body, null, null, null, isError, null, keyboardOptions, null, true, 0, 0, null, null, composer, 1572864, 12779520, 8216504);
              // A box beside the text field, inside the same row, holds the unit chip and its
              // dropdown.
              Spacing boxModifier = new Spacing(1.0F, true);
              BoxPolicy boxPolicy = Alignments.boxAlign(WindowBoundsMode.TopStart, false);
              int boxKeyHash = Long.hashCode(composer.compositeKey);
              LocalBag boxLocals = composer.currentLocals();
              ItemSource boxMaterialized = StateFactory.applyModifier(composer, boxModifier);
              composer.startNode();
              if (composer.inserting) {
                composer.createNode(nodeFactory);
              } else {
                composer.useNode();
              }
              WidgetTaskUtilsKt.updateComposeSlot(setMeasurePolicy, composer, boxPolicy);
              WidgetTaskUtilsKt.updateComposeSlot(setLocals, composer, boxLocals);
              FlagsUtil.setCompositeKey(boxKeyHash, composer, setCompositeKeyHash, composer);
              WidgetTaskUtilsKt.updateComposeSlot(setModifier, composer, boxMaterialized);
              Insets chipPadding = new Insets(12.0F, 8.0F, 12.0F, 8.0F);
              ItemSource chipModifier = TestTags.withTestTag(PaddingStyle.sized(fillModifier, 56.0F, 0.0F, 2), "editor-repeat-unit");
              // openMenu checks no input, so it is built on the first pass and reused after that.
              Object openMenu = composer.rememberedValue();
              if (openMenu == empty) {
                openMenu = new ValueSetter(unitMenuExpanded, (byte) 4);
                composer.updateRememberedValue(openMenu);
              }
              // The chip's content is a remembered lambda over unitLabels and repeatType, drawn
              // with 12 by 8 padding.
              WidgetUiUtils.drawChip((ClickCallback) openMenu, chipModifier, false, null, null, null, chipPadding,
                  WidgetUiUtils.rememberStateHolder(-958404527, new ComposeLambda(unitLabels, repeatType, (byte) 22), composer), composer, 817889334,
                  380);
              // The dropdown's open state is read from unitMenuExpanded on each pass; dismissMenu,
              // like openMenu, is created only once.
              boolean expanded = (Boolean) unitMenuExpanded.getValue();
              Object dismissMenu = composer.rememberedValue();
              if (dismissMenu == empty) {
                dismissMenu = new ValueSetter(unitMenuExpanded, (byte) 5);
                composer.updateRememberedValue(dismissMenu);
              }
              // The menu items come from a remembered lambda over repeatType, unitLabels and
              // unitMenuExpanded.
              CompositionProvider.provide(expanded, (ClickCallback) dismissMenu, null, 0L, null, null, null, 0L, 0.0F,
                  WidgetUiUtils.rememberStateHolder(-1214965954, new FilterLambda(repeatType, unitLabels, unitMenuExpanded, (byte) 7), composer), composer, 48);
              // The first endGroup(true) closes the box node, and the second closes the row node.
              composer.endGroup(true);
              composer.endGroup(true);
              // When the interval is invalid, the hint is drawn in the hint colour under the row.
              if (!intervalValid) {
                composer.startReplaceGroup(1762189295);
                TextField.drawText(TaskUiUtils.getStringRes(R.string.editor_repeat_interval_hint, composer), null,
                    ((DetailsDefaults) composer.consume(LocalStyles.LocalDefaults)).colors.hint, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 262138);
              } else {
                composer.startReplaceGroup(-1206611562);
              }
              composer.endGroup(false);
              // The repeat_explanation caption appears only for Monthly and Yearly; any other
              // repeat type takes the empty group.
              if ((RepeatType) repeatType.getValue() != RepeatType.Monthly && (RepeatType) repeatType.getValue() != RepeatType.Yearly) {
                composer.startReplaceGroup(-1206386378);
              } else {
                composer.startReplaceGroup(1762196745);
                TextField.drawText(TaskUiUtils.getStringRes(R.string.repeat_explanation, composer), null, 0L, 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, ((DetailsDefaults) composer.consume(LocalStyles.LocalDefaults)).typography.caption, composer, 0, 0, 131070);
              }
              composer.endGroup(false);
              // Closes the group opened when repeatOn is true.
              composer.endGroup(false);
            } else {
              composer.startReplaceGroup(-1206364554);
              composer.endGroup(false);
            }
            // Closes the outer group of the date branch.
            composer.endGroup(false);
          } else {
            composer.startReplaceGroup(1762102076);
            TextField.drawText(TaskUiUtils.getStringRes(R.string.repeat_needs_date, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 262142);
            composer.endGroup(false);
          }
          // Closes the column node.
          composer.endGroup(true);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 1: {
        ClickCallback onClick = (ClickCallback) first;
        TapSource source = (TapSource) second;
        ItemSource modifier = (ItemSource) third;
        Palette palette = (Palette) fourth;
        Layout layout = (Layout) fifth;
        ActionScope content = (ActionScope) sixth;
        ActionContext composer = (ActionContext) p0;
        ((Integer) p1).getClass();
        // p1 is only checked for null here; the flags passed on come from
        // LayoutUtilsKt.computeKey, not from the caller.
        int updatedFlags = LayoutUtilsKt.computeKey(805306369);
        WidgetUiUtils.drawActionItem(onClick, source, modifier, this.flag, palette, layout, content, composer, updatedFlags);
        return unit;
      }
      case 2: {
        ItemHolder item = (ItemHolder) first;
        String title = (String) second;
        FieldSpec fieldSpec = (FieldSpec) third;
        OnSelect onSelect = (OnSelect) fourth;
        IntervalProvider start = (IntervalProvider) fifth;
        IntervalProvider end = (IntervalProvider) sixth;
        ActionContext composer = (ActionContext) p0;
        ((Integer) p1).getClass();
        // Same pattern as kind 1, with a different key passed to computeKey.
        int updatedFlags = LayoutUtilsKt.computeKey(1);
        WidgetLayouts.itemRow(item, title, fieldSpec, onSelect, this.flag, start, end, composer, updatedFlags);
        return unit;
      }
      case 3: {
        String title = (String) first;
        HeaderSpec header = (HeaderSpec) second;
        ActionScope leading = (ActionScope) third;
        ActionScope trailing = (ActionScope) fourth;
        ItemSource modifier = (ItemSource) fifth;
        SelectionState selection = (SelectionState) sixth;
        ActionContext composer = (ActionContext) p0;
        ((Integer) p1).getClass();
        // Same pattern again, forwarding to TaskFilters.filterSection.
        int updatedFlags = LayoutUtilsKt.computeKey(805306375);
        TaskFilters.filterSection(title, this.flag, header, leading, trailing, modifier, selection, composer, updatedFlags);
        return unit;
      }
      case 4: {
        SearchParams params = (SearchParams) first;
        Map loadingItems = (Map) sixth;
        ClickCallback onClick = (ClickCallback) second;
        Action onFirst = (Action) third;
        Action onSecond = (Action) fourth;
        BinaryFunction content = (BinaryFunction) fifth;
        ActionContext composer = (ActionContext) p0;
        ((Integer) p1).getClass();
        // Same pattern again, forwarding to WidgetLayouts.searchContent.
        int updatedFlags = LayoutUtilsKt.computeKey(1);
        WidgetLayouts.searchContent(params, loadingItems, this.flag, onClick, onFirst, onSecond, content, composer, updatedFlags);
        return unit;
      }
      default: {
        // Measures the chips that fit and, if some are left out, a "more" chip
        List items = (List) first;
        List selectedIds = (List) second;
        Action onToggle = (Action) third;
        Map labels = (Map) sixth;
        String moreLabel = (String) fourth;
        ClickCallback onMore = (ClickCallback) fifth;
        // Kind 5 reaches this branch: p0 is the measure scope and p1 carries packed constraints.
        ChipMeasureScope scope = (ChipMeasureScope) p0;
        SizeConstraints constraints = (SizeConstraints) p1;
        scope.getClass();
        // The gap between chips is 8 converted to pixels by the scope.
        int spacing = scope.toPx(8.0F);
        int maxWidth = SizeConstraints.maxWidth(constraints.packed);
        long looseConstraints = SizeConstraints.copy(constraints.packed, 0, 0, 0, Integer.MAX_VALUE, 2);
        boolean enabled = this.flag;
        ChipRowContent chipsContent = new ChipRowContent(items, selectedIds, onToggle, enabled, labels);
        // Chips are subcomposed under the "chips" slot id and the more chip under "more", which
        // keeps the two sets of children apart.
        Iterable measurables = scope.subcompose(new ActionScope(656693983, true, chipsContent), "chips");
        ArrayList placeables = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(measurables, 10));
        for (MeasurableItem measurable : (Iterable<MeasurableItem>) measurables) {
          // Each chip's width is capped at the smaller of maxWidth and 240 in pixels; for example,
          // maxWidth 500 with 240 at 630 px gives a cap of 500.
          placeables.add(measurable.measure(SizeConstraints.copy(looseConstraints, 0, Math.min(maxWidth, scope.toPx(240.0F)), 0, 0, 13)));
        }
        ChipRow visible = new ChipRow();
        // The assignment inside the argument sets visible.count to the number of chips before the
        // call. This first try asks for every chip with no room kept back, and a null result means
        // they do not all fit.
        Iterable positions = ChipLayout.fitCount(placeables, maxWidth, spacing, scope, visible.count = placeables.size(), 0);
        // The more chip gets 80 converted to pixels, capped at maxWidth.
        int moreWidth = Math.min(maxWidth, scope.toPx(80.0F));
        if (positions == null) {
          // Not all chips fit: find how many fit next to the "more" chip
          visible.count = 0;
          // Grows the count while one more chip still fits with moreWidth kept free. For example,
          // with five chips of which three fit beside the more chip, the count goes 0, 1, 2, 3 and
          // stops when the check for four fails.
          while (visible.count < placeables.size() && ChipLayout.fitCount(placeables, maxWidth, spacing, scope, visible.count + 1, moreWidth) != null) {
            visible.count++;
          }
          // Positions are recomputed for the final count; the result can still be null, which is
          // handled below.
          positions = ChipLayout.fitCount(placeables, maxWidth, spacing, scope, visible.count, moreWidth);
        }
        int visibleCount = visible.count;
        int total = placeables.size();
        Comparable tallest = null;
        PlacedItem morePlaceable;
        // A more chip is composed only when some chips are hidden. Its content gets the same
        // placeables and ChipRow, whose count is final by now, and it is measured with moreWidth
        // as the width bounds.
        if (visibleCount < total) {
          ChipRowContent moreContent = new ChipRowContent(moreLabel, onMore, enabled, placeables, visible);
          morePlaceable = ((MeasurableItem) ListUtils.firstOrNull(scope.subcompose(new ActionScope(431452172, true, moreContent), "more")))
              .measure(SizeConstraints.copy(looseConstraints, moreWidth, moreWidth, 0, 0, 12));
        } else {
          morePlaceable = null;
        }
        if (positions == null) {
          // A null result falls back to NoItems.instance, so the loop sees no positions and the
          // height becomes 0.
          positions = NoItems.instance;
        }
        ArrayList bottoms = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(positions, 10));
        int index = 0;
        // Each position's second value is its top. Entries past visible.count belong to the more
        // chip, so their bottom is top plus that chip's height.
        for (Object position : positions) {
          int nextIndex = index + 1;
          // index can only go negative after int overflow, which throwIndexOverflow reports.
          if (index < 0) {
            ArrayUtils.throwIndexOverflow();
            throw null;
          }
          int top = ((Number) ((ValuePair) position).second).intValue();
          int height;
          if (index < visible.count) {
            height = ((PlacedItem) placeables.get(index)).height;
          } else {
            morePlaceable.getClass();
            height = morePlaceable.height;
          }
          bottoms.add(Integer.valueOf(top + height));
          index = nextIndex;
        }
        // Takes the largest bottom as the layout height; with no positions, tallest stays null and
        // the height is 0.
        Iterator iterator = bottoms.iterator();
        if (iterator.hasNext()) {
          tallest = (Comparable) iterator.next();
          while (iterator.hasNext()) {
            Comparable candidate = (Comparable) iterator.next();
            if (tallest.compareTo(candidate) < 0) {
              tallest = candidate;
            }
          }
        }
        Integer maxBottom = (Integer) tallest;
        int layoutHeight = maxBottom != null ? maxBottom.intValue() : 0;
        // The placement block gets the placeables, the ChipRow, the more chip and the positions,
        // and the layout spans the full maxWidth.
        MeasureBlock placement = new MeasureBlock(placeables, visible, morePlaceable, positions, (byte) 14);
        return scope.layout(maxWidth, layoutHeight, DefaultFilter.instance, placement);
      }
    }
  }
}
