/*
 * Composable bodies, layout measuring and span styling for several task screens and home-screen
 * widgets, packed into one three-argument function whose byte mode picks the branch. Each instance
 * captures two values in first and second, and invoke casts them, and its three arguments, to the
 * types its mode needs. Most branches treat the second argument as a composer and the third as a
 * changed bitmask, and skip to the group end when the composer says nothing needs recomputing.
 * Mode 3 measures a layout and mode 12 sets a typeface span; neither of them touches a composer.
 * Mode 22 is handled by drawChevronRow, and every mode outside 0 to 22, negative bytes included,
 * falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import cn.draratix.todo.ui.widget.upcoming.UndoUpcomingTaskAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

// Composable lambdas of several screens and widgets, selected by mode.
public final class ComposeLambda implements SuspendFunction3 {
    /**
     * Selects the branch in invoke; it is fixed at construction and never changes.
     */
    public final byte mode;
    /**
     * First captured value; its type depends on mode, and a mismatch fails with a
     * ClassCastException when the branch casts it.
     */
    public final Object first;
    /**
     * Second captured value; the modes that expect a String read it from here.
     */
    public final Object second;

    /**
     * Stores the arguments in the order given: the first argument becomes first and the second
     * becomes second.
     */
    public ComposeLambda(Object resultPreferences, Object text, byte mode) {
        this.mode = mode;
        first = resultPreferences;
        second = text;
    }

    /**
     * Reverses the positional order: the String goes to second and the other argument to first. A
     * call such as new ComposeLambda("x", obj, b) binds here because String is more specific than
     * Object.
     */
    public ComposeLambda(String log, Object onDismiss, byte mode) {
        this.mode = mode;
        second = log;
        first = onDismiss;
    }

    /**
     * Runs the branch chosen by mode. In the composable modes o is the receiver scope (ignored by
     * some of them), o2 the composer and o3 the changed flags; mode 3 takes a measure scope, a
     * measurable and constraints, and mode 12 takes a span style with start and end indexes.
     * Composable branches return Unit.INSTANCE, while modes 3, 8 and 17 return a layout result or
     * a modifier.
     */
    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        switch (mode) {
            case 0: {
                ScrollPosition scrollPosition = (ScrollPosition) first;
                String log = (String) second;
                ModifierArg paddingValues = (ModifierArg) o;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                // When bits 1 and 2 (mask 6) are both clear, the caller has not said whether
                // paddingValues changed, so the composer is asked: 4 marks it changed and 2 marks
                // it the same.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(paddingValues) ? 4 : 2;
                }
                // For example, flags of 18 with bit 0 clear give 18 & 19 == 18, so the second
                // argument is false and the composer may skip; any other pattern in those bits
                // forces the body to run.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // Package name taken from a class of the app
                    String packageName = WidgetUiUtils.class.getName();
                    // For a class name such as a.b.WidgetUiUtils the last dot sits before the
                    // simple name and the substring keeps a.b; when there is no dot the whole name
                    // is kept.
                    int lastDot = TextSearch.lastIndexOf(packageName, '.');
                    if (lastDot != -1) {
                        packageName = packageName.substring(0, lastDot);
                    }
                    // The locale comes from the composition, so the crash time below is formatted
                    // for the UI locale rather than the JVM default.
                    ClickProvider localeProvider = (ClickProvider) composer.consume(CompositionLocals.LOCAL_LOCALE);
                    String brand = Build.BRAND;
                    String model = Build.MODEL;
                    int sdk = Build.VERSION.SDK_INT;
                    Date time = Calendar.getInstance().getTime();
                    Locale locale = localeProvider.locale;
                    String crashTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(time);
                    // Header of the crash report: brand, model, SDK level and the formatted time,
                    // followed by a start marker; the log itself is added later by the captured
                    // lambda.
                    StringBuilder report = new StringBuilder().append("Brand:      ").append(brand)
                            .append("\nModel:      ").append(model).append("\nDevice SDK: ").append(sdk)
                            .append("\n\nCrash time: ").append(crashTime)
                            .append("\n\n======beginning of crash======\n");
                    // Builds the column modifier from the inside out: content padding from
                    // paddingValues, 16 horizontal padding, then filling the whole size, then
                    // vertical scrolling bound to scrollPosition.
                    ItemSource modifier = StateFactory.verticalScroll(LaunchUtil.paddingSymmetric(
                            LaunchUtil.padding(ColorSpec.DEFAULT, paddingValues), 16.0f, 0.0f, 2)
                            .then(PaddingStyle.FILL_MAX_SIZE), scrollPosition, true);
                    // The column stacks its children from the top and aligns them to the start
                    // edge.
                    LayoutPolicy policy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, WindowBoundsMode.START, composer, 0);
                    // This hash is set on the node below so its state can be tied to its place in
                    // the composition.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap localMap = composer.currentCompositionLocalMap();
                    // Materializing turns the modifier into concrete elements for the node; it has
                    // to happen before the node is opened, because the node's setters run right
                    // after.
                    ItemSource materialized = StateFactory.materialize(composer, modifier);
                    // Emits the column layout node
                    composer.startReusableNode();
                    // During first insertion a new node is created; on recomposition the existing
                    // node at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(NodeChain.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    // Every node property is set before any child is emitted, and in a fixed
                    // order: measure policy, local map, key hash, then modifier.
                    NodeUpdater.set(WindowBoundsMode.SET_MEASURE_POLICY, composer, policy);
                    NodeUpdater.set(WindowBoundsMode.SET_LOCAL_MAP, composer, localMap);
                    Integer keyHash = hashCode;
                    NodeUpdater.set(WindowBoundsMode.SET_KEY_HASH, composer, keyHash);
                    NodeUpdater.syncCompositeKey(composer);
                    NodeUpdater.set(WindowBoundsMode.SET_MODIFIER, composer, materialized);
                    // A 4-high spacer separates the top padding from the text.
                    Spacers.spacer(composer, PaddingStyle.height(ColorSpec.DEFAULT, 4.0f));
                    // The selectable text gets its content from a remembered lambda that captures
                    // the report header, the log and the package name, and so builds the shown
                    // text.
                    TextContainers.selectable(null, WidgetUiUtils.rememberLambda(339419422,
                            new CapturedLambda(report, log, packageName, (byte) 16), composer), composer, 48, 1);
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composer.end(true);
                } else {
                    // Skips the whole group, so the previous column stays as it was.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ItemState itemState = (ItemState) first;
                State searchState = (MutableState) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                // With no receiver, only bit 0 and bit 4 are checked: flags of 16 let the composer
                // skip, and anything else forces the body to run.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The today message is shown only when the item's date equals the search
                    // state's today; any other date gets the generic empty-day message.
                    String text = TaskUiUtils.getStringRes(CommonUtils.areEqual(itemState.date,
                            ((SearchState) searchState.getValue()).today) ? R.string.view_today_empty
                            : R.string.view_day_empty, composer);
                    CompositionLocalHolder themeLocal = LocalStyles.THEME;
                    TextStyleSpec textStyle = ((StyleSet) composer.consume(themeLocal)).typography.bodyMedium;
                    long color = ((StyleSet) composer.consume(themeLocal)).colors.onSurfaceVariant;
                    // The background is the day color at 0.04 alpha, laid under the text with the
                    // default shape and filling the full width, and the four padding values are
                    // 20, 16, 0 and 16.
                    TextField.text(text, LaunchUtil.paddingSides(StateFactory.background(PaddingStyle.FILL_MAX_WIDTH,
                            ComposeHelpers.withAlpha(0.04f, WidgetUiUtils.dayColor(itemState,
                                    ((SearchState) searchState.getValue()).theme, composer)), CommonUtils.DEFAULT_SHAPE),
                            20.0f, 16.0f, 0.0f, 16.0f, 4), color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle,
                            composer, 0, 0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                LocalData data = (LocalData) first;
                ActionScope content = (ActionScope) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Makes data the LOCAL_DATA value for everything content composes.
                    CompositionProvider.provide(CompositionLocals.LOCAL_DATA.provides(data), content, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Action isVisible = (Action) first;
                AnimatedState animatedState = (AnimatedState) second;
                MeasureContext measureScope = (MeasureContext) o;
                // The child is measured with the given constraints before the size is chosen, so
                // it is always measured even when it reports zero size.
                PlacedItem placeable = ((MeasurableItem) o2).measure(((ConstraintsBox) o3).value);
                // Width in the high and height in the low 32 bits
                long size;
                // During look-ahead, a child whose target state the predicate calls not visible
                // reports zero size, so the layout can plan for its disappearance while it still
                // animates.
                if (measureScope.isLookingAhead() && !(Boolean) isVisible.invoke(animatedState.target.getValue())) {
                    size = 0L;
                } else {
                    // For example, width 100 and height 40 pack to (100 << 32) | 40; masking the
                    // height keeps a negative int from filling the upper bits.
                    size = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
                }
                // Unpacking reverses the packing: the upper 32 bits give the width and the lower
                // 32 bits the height.
                int width = (int) (size >> 32);
                int height = (int) (0xffffffffL & size);
                // The placement lambda places the measured child inside the layout of the chosen
                // size.
                PlacementLambda placement = new PlacementLambda(placeable, (byte) 1);
                return measureScope.layout(width, height, EmptyMaps.EMPTY, placement);
            }
            case 4: {
                SettingsLambda settings = (SettingsLambda) first;
                Action onSelect = (Action) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // One option row is emitted per pair, in list order; each pair's first element
                    // is the label resource and its second the stored value.
                    for (ValuePair option : (List<ValuePair>) ThemeSettings.OPTIONS) {
                        int label = ((Number) option.first).intValue();
                        int value = ((Number) option.second).intValue();
                        // When the system setting is in use no row is selected; otherwise only the
                        // row whose value equals selectedValue is.
                        boolean selected = !settings.useSystem && settings.selectedValue == value;
                        // Non-short-circuit OR, so both changed checks always run and keep the
                        // composer's slot order the same on every pass.
                        boolean changed = composer.changed(onSelect) | composer.changed(value);
                        // Each loop pass reads the next remembered slot in turn, so the number and
                        // order of options must stay stable between compositions.
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == ComposerTokens.EMPTY) {
                            onClick = new SelectOptionLambda(onSelect, value, (byte) 0);
                            composer.updateRememberedValue(onClick);
                        }
                        // The label lambda gets the label resource and the trailing lambda gets
                        // the value, each under its own remember key.
                        OptionItems.option(selected, (ClickCallback) onClick,
                                WidgetUiUtils.rememberLambda(221776724, new LabelLambda(label, (byte) 0), composer), null, false,
                                WidgetUiUtils.rememberLambda(373831703, new LabelLambda(value, (byte) 1), composer), null, null,
                                null, null, null, null, null, composer, 196992, 16344);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Action content = (Action) first;
                CollectorContent collectorContent = (CollectorContent) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The collector is created once and kept across recompositions.
                    Object collectorValue = composer.rememberedValue();
                    if (collectorValue == ComposerTokens.EMPTY) {
                        collectorValue = new ItemCollector();
                        composer.updateRememberedValue(collectorValue);
                    }
                    ItemCollector collector = (ItemCollector) collectorValue;
                    // Clearing first means each pass holds only the items that content adds this
                    // time; without it, items would pile up again on each recomposition.
                    collector.items.clear();
                    // Content runs against the collector to register items, and only then does
                    // render draw them.
                    content.invoke(collector);
                    collector.render(collectorContent, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ItemHolder holder = (ItemHolder) first;
                ItemArg arg = (ItemArg) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    holder.content.invoke(arg, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                VerticalArrangement arrangement = (VerticalArrangement) first;
                SuspendFunction2 content = (SuspendFunction2) second;
                WeightScope scope = (WeightScope) o;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    Sentinel center = Arrangements.CENTER;
                    // Top or any other arrangement: an empty group is emitted so the slot
                    // structure is the same as in the branch with the spacer.
                    if (!CommonUtils.areEqual(arrangement, center) && !CommonUtils.areEqual(arrangement, Arrangements.BOTTOM)) {
                        composer.startReplaceGroup(-1061867715);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1061932102);
                        Spacers.spacer(composer, WeightScope.weighted(scope));
                        composer.end(false);
                    }
                    // Resulting order: CENTER gives spacer, content, spacer; BOTTOM gives spacer,
                    // content; any other arrangement gives content alone at the top.
                    content.invoke(composer, 0);
                    // A trailing spacer only for CENTER, so its weight balances the leading spacer
                    // and centers the content.
                    if (CommonUtils.areEqual(arrangement, center)) {
                        composer.startReplaceGroup(-1061769414);
                        Spacers.spacer(composer, WeightScope.weighted(scope));
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1061705027);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                ClickCallback targetValue = (ClickCallback) first;
                Action transform = (Action) second;
                ComposerImpl composer = (ComposerImpl) o2;
                // Everything in this modifier factory sits in one replace group that is closed
                // just before the return.
                composer.startReplaceGroup(759876635);
                Object derivedValue = composer.rememberedValue();
                if (derivedValue == ComposerTokens.EMPTY) {
                    derivedValue = EmptyMarker.derived(targetValue);
                    composer.updateRememberedValue(derivedValue);
                }
                State target = (State) derivedValue;
                // The animatable is built only on the first composition, starting from the derived
                // target's current value with the visibility threshold as its stopping tolerance.
                Object animatableValue = composer.rememberedValue();
                if (animatableValue == ComposerTokens.EMPTY) {
                    Duration initial = (Duration) target.getValue();
                    long packed = initial.packed;
                    ValueConverterSpec converter = IconLambda.CONVERTER;
                    long threshold = IconLambda.VISIBILITY_THRESHOLD;
                    Duration visibilityThreshold = new Duration(threshold);
                    animatableValue = new ActionWatcher(initial, converter, visibilityThreshold, 8);
                    composer.updateRememberedValue(animatableValue);
                }
                ActionWatcher animatable = (ActionWatcher) animatableValue;
                // The effect that drives the animation is rebuilt only when the animatable
                // instance changes, and it gets both the target state and the animatable.
                boolean animatableChanged = composer.changedInstance(animatable);
                Object effectValue = composer.rememberedValue();
                if (animatableChanged || effectValue == ComposerTokens.EMPTY) {
                    effectValue = new FlowStateIn(target, animatable, null, (byte) 4);
                    composer.updateRememberedValue(effectValue);
                }
                // Keyed on the constant Unit.INSTANCE, so the effect is not restarted by
                // recomposition.
                Effects.launched((SuspendFunction2) effectValue, composer, Unit.INSTANCE);
                AnimState animState = animatable.state;
                // The reader over the animation state is recreated only when that state object
                // changes.
                boolean stateChanged = composer.changed(animState);
                Object readerValue = composer.rememberedValue();
                if (stateChanged || readerValue == ComposerTokens.EMPTY) {
                    readerValue = new ValueConverter(animState, (byte) 8);
                    composer.updateRememberedValue(readerValue);
                }
                // The transform gets the reader rather than a current value, so it reads the
                // animated value when it is called.
                ItemSource result = (ItemSource) transform.invoke((ClickCallback) readerValue);
                composer.end(false);
                return result;
            }
            case 9: {
                Context context = (Context) first;
                PreferenceHost host = (PreferenceHost) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    String title = TaskUiUtils.getStringRes(R.string.pref_app_version, composer);
                    PackageInfo packageInfo;
                    try {
                        // Looks up the running app's own package; the flags value 0 asks for no
                        // extra data.
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // The checked exception is rethrown unchanged without being declared;
                        // throw keeps the compiler satisfied that packageInfo is assigned.
                        throw sneakyThrow(e);
                    }
                    // Gives versionName followed by the code in parentheses, such as "1.2 (42)";
                    // on SDK 28 and later the long version code is read and then cast to int,
                    // which keeps only its low 32 bits.
                    String version = packageInfo.versionName + " ("
                            + (int) (Build.VERSION.SDK_INT >= 28 ? VersionCodes.longVersionCode(packageInfo) : packageInfo.versionCode)
                            + ")";
                    // The click handler is rebuilt only when the context instance changes; host is
                    // captured by whichever handler is current.
                    boolean contextChanged = composer.changedInstance(context);
                    Object onClick = composer.rememberedValue();
                    if (contextChanged || onClick == ComposerTokens.EMPTY) {
                        onClick = new BackgroundTask(context, host, (byte) 8);
                        composer.updateRememberedValue(onClick);
                    }
                    LaunchUtil.preferenceItem(null, R.drawable.ic_numbers, title, 0, version, (ClickCallback) onClick, composer, 0, 9);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                PreviewSettings settings = (PreviewSettings) first;
                State enabled = (MutableState) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The switch shows the current value of enabled, and the remembered toggle
                    // lambda receives the settings.
                    boolean checked = (Boolean) enabled.getValue();
                    String title = TaskUiUtils.getStringRes(R.string.pref_preview_color_system, composer);
                    String summary = TaskUiUtils.getStringRes(R.string.pref_preview_color_system_desc, composer);
                    // The change handler is rebuilt only when the settings instance changes.
                    boolean settingsChanged = composer.changedInstance(settings);
                    Object onChange = composer.rememberedValue();
                    if (settingsChanged || onChange == ComposerTokens.EMPTY) {
                        onChange = new ToggleLambda(settings, (byte) 4);
                        composer.updateRememberedValue(onChange);
                    }
                    AeLabel.switchItem(null, R.drawable.ic_experiment, title, summary, checked, (Action) onChange, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                MutableState showPicker = (MutableState) first;
                State dueTime = (State) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    String title = TaskUiUtils.getStringRes(R.string.pref_default_due_time, composer);
                    // The summary is the stored due time, read as an int and formatted by
                    // UtilsDate.formatTime.
                    String summary = UtilsDate.formatTime(((Number) dueTime.getValue()).intValue());
                    boolean changed = composer.changed(showPicker);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == ComposerTokens.EMPTY) {
                        onClick = new StateToggleLambda(showPicker, (byte) 23);
                        composer.updateRememberedValue(onClick);
                    }
                    LaunchUtil.preferenceItem(null, R.drawable.ic_pending, title, 0, summary, (ClickCallback) onClick, composer, 0, 9);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Spannable spannable = (Spannable) first;
                ResolverOwner owner = (ResolverOwner) second;
                SpanStyleInfo spanStyle = (SpanStyleInfo) o;
                int start = (Integer) o2;
                int end = (Integer) o3;
                FamilySpec fontFamily = spanStyle.fontFamily;
                WeightSpec weight = spanStyle.fontWeight;
                // A span with no weight uses WeightSpec.NORMAL, and no style gives 0, so a
                // typeface is resolved even for spans that set only the family.
                WeightSpec fontWeight = weight == null ? WeightSpec.NORMAL : weight;
                StyleSpec fontStyle = spanStyle.fontStyle;
                int style = fontStyle != null ? fontStyle.value : 0;
                SynthesisSpec fontSynthesis = spanStyle.fontSynthesis;
                // With no synthesis set, 65535 is passed in its place.
                int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
                TypefaceCache cache = (TypefaceCache) owner.state;
                // Resolution uses the resolver kept in the owner's typeface cache.
                ResolvedTypeface result = ((TypefaceResolver) cache.resolver).resolve(fontFamily, fontWeight, style, synthesis);
                Typeface typeface;
                if (!(result instanceof ResolvedTypeface)) {
                    // Results that are not final are kept in the cache's tracker
                    TypefaceTracker previous = cache.tracker;
                    // Pushes a new tracker onto the cache, linked to the previous one, and takes
                    // its typeface; the chain grows by one for each such span.
                    Object tracked = (cache.tracker = new TypefaceTracker(result, previous)).typeface;
                    typeface = (Typeface) tracked;
                } else {
                    Object resolved = result.value;
                    typeface = (Typeface) resolved;
                }
                // The typeface span covers the characters from start to end.
                spannable.setSpan(new CustomTypefaceSpan(typeface, (byte) 1), start, end, 33);
                return Unit.INSTANCE;
            }
            case 13: {
                ClickCallback onDismiss = (ClickCallback) first;
                MutableState visible = (MutableState) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    ActionScope content = WidgetUiUtils.BUTTON_CONTENT;
                    // The click handler, built from onDismiss and the visible state, is rebuilt
                    // only when onDismiss changes.
                    boolean changed = composer.changed(onDismiss);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == ComposerTokens.EMPTY) {
                        onClick = new DismissLambda(onDismiss, visible, (byte) 1);
                        composer.updateRememberedValue(onClick);
                    }
                    CompositionProvider.iconButton(content, (ClickCallback) onClick, null, null, false, null, null, composer, 6, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                String name = (String) second;
                TagInfo tag = (TagInfo) first;
                Mapper scope = (Mapper) o;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // The name takes the row's remaining width without filling it, so the count
                    // after a 12 spacer keeps its natural width.
                    TextField.text(name, scope.weight(ColorSpec.DEFAULT, false), 0L, 0L, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 262140);
                    Spacers.spacer(composer, PaddingStyle.width(ColorSpec.DEFAULT, 12.0f));
                    Object[] formatArgs = new Object[1];
                    int count = tag.taskCount;
                    formatArgs[0] = count;
                    // The task count is both the plural selector and the single format argument,
                    // so a count of 1 and a count of 5 pick different forms of the same string.
                    TextField.text(TaskUiUtils.getPluralString(R.plurals.tag_task_count, count, formatArgs, composer), null,
                            0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                String title = (String) second;
                WidgetTask task = (WidgetTask) first;
                WidgetRowScope scope = (WidgetRowScope) o;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if ((intValue & 6) == 0) {
                    // Bit 8 tells which check to use: changedInstance when it is set, changed
                    // otherwise.
                    intValue |= ((intValue & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    CompositionLocalHolder colorsLocal = WidgetLocals.COLORS;
                    ColorProviderRef titleColor = ((WidgetColors) composer.consume(colorsLocal)).onSurface;
                    long fontSize = TaskUiUtils.packInt(12);
                    TextSize textSize = new TextSize(fontSize);
                    WeightValue weight = new WeightValue(500);
                    // Default-argument masks of the style's constructor and copy
                    TextSize size = (0x78 & 2) != 0 ? null : textSize;
                    WeightValue styleWeight = (0x78 & 4) != 0 ? null : weight;
                    ColorProviderRef variantColor = ((WidgetColors) composer.consume(colorsLocal)).onSurfaceVariant;
                    // Tracing the constant masks: the size and weight stay set, 0x7e & 1 is 0 so
                    // the variant color is picked, and 0x7e & 4 is nonzero so the weight is kept;
                    // the title is drawn in onSurfaceVariant at size 12 and weight 500.
                    ColorProviderRef color = (0x7e & 1) == 0 ? variantColor : titleColor;
                    WeightValue copiedWeight = (0x7e & 4) == 0 ? null : styleWeight;
                    WidgetTextStyle style = new WidgetTextStyle(color, size, copiedWeight, null);
                    // The title takes the default weight and is limited to one line, with an 8
                    // wide spacer before the task row.
                    AeLabel.text(title, WidgetRowScope.defaultWeight(), style, 1, composer, 3072, 0);
                    GlanceLayout.spacer(GlanceLayout.width(WidgetModifier.EMPTY, 8.0f), composer, 0);
                    TaskRows.taskRow(task, null, null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                String text = (String) second;
                State uiState = (MutableState) first;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // While the editor is saving, the passed text is replaced by the saving
                    // string; each branch has its own replace group key, so switching branches
                    // replaces the group instead of mixing slots.
                    if (((EditorUiState) uiState.getValue()).saving) {
                        composer.startReplaceGroup(-1383326829);
                        text = TaskUiUtils.getStringRes(R.string.action_saving, composer);
                    } else {
                        composer.startReplaceGroup(-1383325450);
                    }
                    // Closes whichever replace group was opened above.
                    composer.end(false);
                    TextField.text(text, null, 0L, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 261118);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                DragCallbacks callbacks = (DragCallbacks) first;
                SpecFactory modifier = (SpecFactory) second;
                ComposerImpl composer = (ComposerImpl) o2;
                composer.startReplaceGroup(-102778667);
                // The coroutine scope and the pending state are each remembered once, with pending
                // starting as null.
                Object scopeValue = composer.rememberedValue();
                if (scopeValue == ComposerTokens.EMPTY) {
                    scopeValue = Effects.rememberScope(composer);
                    composer.updateRememberedValue(scopeValue);
                }
                LaunchScope scope = (LaunchScope) scopeValue;
                Object pendingValue = composer.rememberedValue();
                if (pendingValue == ComposerTokens.EMPTY) {
                    pendingValue = States.mutable(null);
                    composer.updateRememberedValue(pendingValue);
                }
                MutableState pending = (MutableState) pendingValue;
                // The updated state always holds the newest callbacks, so the handler can read
                // them without being rebuilt when only the callbacks change.
                MutableState latestCallbacks = States.rememberUpdated(callbacks, composer);
                boolean modifierChanged = composer.changed(modifier);
                Object disposeValue = composer.rememberedValue();
                // The dispose action is rebuilt when the modifier key changes and is given
                // pending, so it can clear what was in flight for the old key.
                if (modifierChanged || disposeValue == ComposerTokens.EMPTY) {
                    disposeValue = new DisposeLambda(pending, modifier, (byte) 6);
                    composer.updateRememberedValue(disposeValue);
                }
                // The disposable effect is keyed on modifier, so switching keys runs the old
                // dispose action and registers the new one.
                Effects.disposable(modifier, (Action) disposeValue, composer);
                // Non-short-circuit OR, so all three checks run and the slot order stays fixed;
                // the handler is rebuilt if any of them reports a change.
                boolean changed = composer.changedInstance(scope) | composer.changed(modifier) | composer.changed(latestCallbacks);
                Object handlerValue = composer.rememberedValue();
                if (changed || handlerValue == ComposerTokens.EMPTY) {
                    PointerLambda handler = new PointerLambda(scope, pending, modifier, latestCallbacks, (byte) 1);
                    composer.updateRememberedValue(handler);
                    handlerValue = handler;
                }
                // Pointer input is keyed on modifier, so a new key restarts event handling with
                // the current handler.
                ItemSource result = FsUtils.pointerInput(ColorSpec.DEFAULT, modifier, (PointerInputEventHandler) handlerValue);
                composer.end(false);
                return result;
            }
            case 18: {
                String title = (String) second;
                Context context = (Context) first;
                WidgetRowScope scope = (WidgetRowScope) o;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if ((intValue & 6) == 0) {
                    intValue |= ((intValue & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // The title takes the row's spare width and one line, leaving the undo label
                    // at its natural width at the end.
                    WidgetTextStyle titleStyle = WidgetTextStyles.titleStyle(composer);
                    AeLabel.text(title, WidgetRowScope.defaultWeight(), titleStyle, 1, composer, 3072, 0);
                    String undo = context.getString(R.string.widget_undo);
                    WidgetTextStyle undoStyle = WidgetTextStyle.copy(WidgetTextStyles.bodyStyle(composer),
                            ((WidgetColors) composer.consume(WidgetLocals.COLORS)).primary, null, null, 126);
                    WidgetModifierChain undoModifier = GlancePadding.padding(GlanceLayout.height(WidgetModifier.EMPTY, 48.0f), 8.0f, 14.0f);
                    Class<UndoUpcomingTaskAction> actionClass = UndoUpcomingTaskAction.class;
                    // The action carries an empty parameter map; a click runs
                    // UndoUpcomingTaskAction through the callback action.
                    ParamMap parameters = ActionParams.of(Arrays.copyOf(new ParamPair[0], 0));
                    // The undo label uses the body style recolored to primary, on a 48 high target
                    // padded by 8 and 14.
                    AeLabel.text(undo, CompositionProvider.withAction(undoModifier, new CallbackAction(actionClass, parameters)),
                            undoStyle, 0, composer, 0, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Context context = (Context) first;
                WidgetConfig config = (WidgetConfig) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The Agenda page gets the agenda title and every other page the tags title.
                    String title = context.getString(config.page == PageKind.Agenda ? R.string.view_agenda
                            : R.string.view_tags);
                    ColorProviderRef color = ((WidgetColors) composer.consume(WidgetLocals.COLORS)).onSurface;
                    long fontSize = TaskUiUtils.packInt(16);
                    TextSize textSize = new TextSize(fontSize);
                    WeightValue weight = new WeightValue(500);
                    AeLabel.text(title, null, new WidgetTextStyle(color, textSize, weight, 120), 1, composer, 3072, 2);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Context context = (Context) first;
                WidgetAction action = (WidgetAction) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    String empty = context.getString(R.string.view_empty);
                    ColorProviderRef color = ((WidgetColors) composer.consume(WidgetLocals.COLORS)).onSurface;
                    long fontSize = TaskUiUtils.packInt(14);
                    TextSize textSize = new TextSize(fontSize);
                    WeightValue weight = new WeightValue(500);
                    WidgetTextStyle style = new WidgetTextStyle(color, textSize, weight, 120);
                    // The whole full-width empty message is clickable and runs the given widget
                    // action.
                    AeLabel.text(empty, CompositionProvider.withAction(GlancePadding.paddingMask(
                            GlanceLayout.fillMaxWidth(WidgetModifier.EMPTY), 0.0f, 20.0f, 1), action), style, 0, composer, 0, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                String tagText = (String) second;
                RepeatRule repeatRule = (RepeatRule) first;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    IconButton.icon(IconResource.painter(R.drawable.ic_repeat, 0, composer), null,
                            PaddingStyle.size(ColorSpec.DEFAULT, 20.0f), 0L, composer, 440, 8);
                    Spacers.spacer(composer, PaddingStyle.width(ColorSpec.DEFAULT, 8.0f));
                    long tint;
                    // Tagging: with no repeat rule the text is tinted onSurfaceVariant, otherwise
                    // primary; each branch has its own replace group.
                    if (repeatRule == null) {
                        composer.startReplaceGroup(-711917392);
                        tint = ((StyleSet) composer.consume(LocalStyles.THEME)).colors.onSurfaceVariant;
                    } else {
                        composer.startReplaceGroup(-711915865);
                        tint = ((StyleSet) composer.consume(LocalStyles.THEME)).colors.primary;
                    }
                    composer.end(false);
                    TextField.text(tagText, null, tint, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22:
                // Mode 22 delegates with the same three arguments.
                return drawChevronRow(o, o2, o3);
            // Catches every mode outside 0 to 22, negative bytes included.
            default: {
                ArrayList list = (ArrayList) first;
                VisibleRange range = (VisibleRange) second;
                ComposerImpl composer = (ComposerImpl) o2;
                int intValue = (Integer) o3;
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Shows how many items lie past the visible count with a plus prefix: 7 items
                    // and a count of 3 give 4.
                    TextField.text(StringUtil.withPrefix(list.size() - range.count, "+"), null, 0L, 0L, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Draws a row with the label for the current sort option filling the spare width, followed by
     * a chevron icon turned 90 degrees. first maps each sort option to a string resource number,
     * second holds the current option, and the receiver scope gives the row weighting.
     */
    private final Object drawChevronRow(Object rowScope, Object composerArg, Object changedArg) {
        Map names = (Map) this.first;
        State expanded = (MutableState) this.second;
        Mapper scope = (Mapper) rowScope;
        ComposerImpl composer = (ComposerImpl) composerArg;
        int intValue = (Integer) changedArg;
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(scope) ? 4 : 2;
        }
        if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            // The map must have an entry for the current option, since the value is cast to Number
            // and used as a resource.
            String label = TaskUiUtils.getStringRes(((Number) MapUtils.getValue(names, (SortOption) expanded.getValue())).intValue(), composer);
            TextField.text(label, scope.weight(ColorSpec.DEFAULT, true), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262140);
            // The 20 sized right chevron is rotated by 90 so it points down.
            IconButton.icon(IconResource.painter(R.drawable.ic_chevron_right, 0, composer), null,
                    GraphicsLayer.rotate(PaddingStyle.size(ColorSpec.DEFAULT, 20.0f), 90.0f), 0L, composer, 440, 8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so nothing happens at runtime and the original
        // exception propagates; at the call site T is inferred as an unchecked type, so the throws
        // clause does not force the caller to declare it.
        throw (T) thrown;
    }
}
