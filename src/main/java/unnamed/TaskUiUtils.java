/*
 * Static helpers for a task screen and its remote layout. Two composable parts draw the language
 * preference with its dialog and the task list and section; they cache callbacks and strings in
 * the composer's slots and store a restart block when each call ends. Converters turn a UiElement
 * tree into RemoteNode messages. Serialization helpers build and classify descriptors. Sync
 * helpers merge field changes into LocalTask records and rebuild RemoteTask snapshots, using
 * toFieldMap to detect real content changes. Small helpers pack floats into longs, parse version
 * and signature strings, and read string resources through the composer.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import studio.beldavan.vervetwodo.R;

/**
 * Abstract and made only of static members, so callers use it without an instance.
 */
public abstract class TaskUiUtils {

    /**
     * Maps codes 0, 1 and 2 to TOP, CENTER_VERTICALLY and BOTTOM. toRemoteElement passes a row's
     * verticalAlignment here, and a box's centering flag as 1 or 0. Any other code throws
     * IllegalStateException, with VerticalNames.describe(i) in the message.
     */
    public static final VerticalAlignment toVerticalAlignment(int i) {
        if (i == 0) {
            return VerticalAlignment.TOP;
        } else if (i == 1) {
            return VerticalAlignment.CENTER_VERTICALLY;
        } else if (i == 2) {
            return VerticalAlignment.BOTTOM;
        } else {
            throw new IllegalStateException("unknown vertical alignment ".concat(VerticalNames.describe(i)).toString());
        }
    }

    /**
     * Maps codes 0, 1 and 2 to START, CENTER_HORIZONTALLY and END. END is reached only after the i
     * != 2 guard, so any other code throws, with HorizontalNames.describe(i) in the message.
     */
    public static final HorizontalAlignment toHorizontalAlignment(int i) {
        if (i == 0) {
            return HorizontalAlignment.START;
        } else if (i == 1) {
            return HorizontalAlignment.CENTER_HORIZONTALLY;
        } else if (i != 2) {
            throw new IllegalStateException("unknown horizontal alignment ".concat(HorizontalNames.describe(i)).toString());
        }
        return HorizontalAlignment.END;
    }

    /**
     * Draws the language preference row and its selection dialog. Reads the app's first locale,
     * matches it to one of the built-in options and builds cached callbacks that share the saved
     * showDialog state.
     */
    public static final void LanguagePreference(final int $changed, ActionContext $composer) {
        // Opens a restart group that endRestartGroup closes at the end, on both the running and
        // the skipping path.
        $composer.startGroup(1585735624);
        // Stays true unless neither appLocales nor showDialog reports a change; it decides whether
        // the onSelect callback is rebuilt.
        boolean changed = true;
        if ($composer.shouldExecute($changed & 1, $changed != 0)) {
            Configuration configuration = (Configuration) $composer.consume(ComposeLocals.configuration);
            AppLocales appLocales;
            // On API 33 and above the locales come from LocaleStore.applicationLocales(),
            // converted through LocaleApi; on older releases they come from
            // LocaleStore.storedLocales. A null from either source becomes AppLocales.EMPTY, so
            // the code below never sees a null holder.
            if (Build.VERSION.SDK_INT >= 33) {
                Object systemLocales = LocaleStore.applicationLocales();
                if (systemLocales != null) {
                    appLocales = AppLocales.wrap(LocaleApi.toLocaleList(systemLocales));
                } else {
                    appLocales = AppLocales.EMPTY;
                }
            } else {
                appLocales = LocaleStore.storedLocales;
                if (appLocales == null) {
                    appLocales = AppLocales.EMPTY;
                }
            }
            appLocales.getClass();
            // Only the first locale decides the selection; a null first locale leaves languageCode
            // null and selects the System option.
            Locale firstLocale = appLocales.data.list.get(0);
            String languageCode = firstLocale != null ? firstLocale.getLanguage() : null;
            LanguageOption systematic = new LanguageOption(0, getStringRes(R.string.language_system, $composer));
            LanguageOption english = new LanguageOption(1, getStringRes(R.string.language_english, $composer));
            LanguageOption french = new LanguageOption(2, getStringRes(R.string.language_french, $composer));
            List availableLanguages = ListFactory.listOf(new LanguageOption[]{systematic, english, french});
            LanguageOption current;
            List availableLanguages2;
            // Example: a first locale of fr-CA has language "fr" and selects option 2. A first
            // locale of de takes the else branch, which builds option 3 labelled with the locale's
            // display name in the configuration's first locale, such as "German" under an English
            // UI.
            if (languageCode == null) {
                current = (LanguageOption) availableLanguages.get(0);
            } else if (languageCode.equals("en")) {
                current = (LanguageOption) availableLanguages.get(1);
            } else if (languageCode.equals("fr")) {
                current = (LanguageOption) availableLanguages.get(2);
            } else {
                Locale locale = appLocales.data.list.get(0);
                locale.getClass();
                String displayName = locale.getDisplayName(configuration.getLocales().get(0));
                displayName.getClass();
                current = new LanguageOption(3, displayName);
            }
            Object[] objArr = new Object[0];
            // nextSlot returns the value stored at this position on an earlier pass, or
            // ComposerDefaults.EMPTY the first time. Only in that case is the ScopedCallback
            // created and stored, so later passes reuse the same initializer.
            Object initialState = $composer.nextSlot();
            if (initialState == ComposerDefaults.EMPTY) {
                initialState = new ScopedCallback((byte) 3);
                $composer.updateSlot(initialState);
            }
            // showDialog is held by NodeTraversalUtils.rememberSaveable with that initializer. All
            // three callbacks below capture it.
            final MutableState showDialog = (MutableState) NodeTraversalUtils.rememberSaveable(objArr, (ClickCallback) initialState, $composer, 48);
            String stringRes = getStringRes(R.string.pref_language, $composer);
            String label = current.label;
            boolean changed2 = $composer.changed(showDialog);
            Object openDialog = $composer.nextSlot();
            // The open callback is rebuilt only when showDialog changed or the slot is new;
            // otherwise preferenceRow receives the cached StateLambda again.
            if (changed2 || openDialog == ComposerDefaults.EMPTY) {
                openDialog = new StateLambda(showDialog, (byte) 29);
                $composer.updateSlot(openDialog);
            }
            // The row receives the current option's label, and openDialog as its click callback.
            LaunchUtil.preferenceRow(null, R.drawable.ic_translate, stringRes, 0, label, (ClickCallback) openDialog, $composer, 0, 9);
            boolean show = ((Boolean) showDialog.getValue()).booleanValue();
            String stringRes2 = getStringRes(R.string.pref_language, $composer);
            // A language outside the built-in options is offered as an extra entry
            if (current.id == 3) {
                // Example: with German as the current language the dialog lists four entries,
                // System, English, French and German; otherwise it lists the three built-in ones.
                availableLanguages2 = ListUtils.plus(availableLanguages, current);
            } else {
                availableLanguages2 = availableLanguages;
            }
            List availableLanguages3 = availableLanguages2;
            boolean changed3 = $composer.changed(showDialog);
            if (!($composer.changedInstance(appLocales) | changed3)) {
                changed = false;
            }
            Object onSelect = $composer.nextSlot();
            // onSelect captures appLocales as well as showDialog, so it is rebuilt when either
            // changes; the dismiss callback below depends on showDialog alone.
            if (changed || onSelect == ComposerDefaults.EMPTY) {
                onSelect = new LocaleChangeCallback(appLocales, showDialog, (byte) 27);
                $composer.updateSlot(onSelect);
            }
            Action action = (Action) onSelect;
            boolean changed4 = $composer.changed(showDialog);
            Object onDismiss = $composer.nextSlot();
            if (changed4 || onDismiss == ComposerDefaults.EMPTY) {
                onDismiss = new LanguageCallback(showDialog, (byte) 0);
                $composer.updateSlot(onDismiss);
            }
            StateFactory.languageDialog(show, stringRes2, current, availableLanguages3, action, (ClickCallback) onDismiss, null, $composer, 0);
        } else {
            // When skipping, nothing is read or drawn and the earlier output stays in place.
            $composer.skipToGroupEnd();
        }
        RecompositionScope endRestartGroup = $composer.endRestartGroup();
        // endRestartGroup may return null; otherwise a LanguageRecomposer holding the original
        // $changed is stored as the scope's block.
        if (endRestartGroup != null) {
            endRestartGroup.block = new LanguageRecomposer($changed);
        }
    }

    /**
     * Shows tasks grouped by TaskGrouping.groupById inside a padded, clickable column, or nothing
     * when tasks is empty. taskMap is null-checked before anything else, even for an empty list.
     */
    public static final void TaskList(final List tasks, final Map taskMap, ActionContext $composer, final int $changed) {
        taskMap.getClass();
        $composer.startGroup(1901736559);
        // Bits 4 and 2 record whether tasks changed or not, and bits 32 and 16 do the same for
        // taskMap. The value-1 bit comes from $changed.
        final int $dirty = ($composer.changed(tasks) ? 4 : 2) | $changed | ($composer.changed(taskMap) ? 32 : 16);
        boolean z = true;
        // Masking with 19 and comparing with 18 allows a skip only when both arguments are
        // unchanged and the value-1 bit is clear.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            // An empty list closes the restart group at once, stores the recomposer tagged 0 and
            // returns. Returning early here keeps the normal close at the end from running a
            // second time.
            if (tasks.isEmpty()) {
                RecompositionScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.block = new TaskListRecomposer(tasks, taskMap, $changed, (byte) 0);
                    return;
                }
                return;
            }
            LinkedHashMap taskGroups = TaskGrouping.groupById(tasks, taskMap);
            Modifier modifier = ModifierFactory.padding(ModifierCompanion.INSTANCE, 0.0f, 11);
            // z stays true only when $dirty & 14 equals 4, meaning tasks changed. The click action
            // capturing tasks is rebuilt then, or when the slot is new.
            if (($dirty & 14) != 4) {
                z = false;
            }
            Object columnAction = $composer.nextSlot();
            if (z || columnAction == ComposerDefaults.EMPTY) {
                columnAction = new TaskListCallback(tasks, (byte) 18);
                $composer.updateSlot(columnAction);
            }
            // The content holder receives both the raw list and the grouped map, and is kept by
            // WidgetUiUtils.rememberStateHolder under a fixed key.
            StateFactory.column(CommonUtils.clickable(modifier, (Action) columnAction), 0, WidgetUiUtils.rememberStateHolder(-878232859, new TaskListContent(tasks, taskGroups, (byte) 0), $composer), $composer, 3072, 6);
        } else {
            $composer.skipToGroupEnd();
        }
        RecompositionScope endRestartGroup2 = $composer.endRestartGroup();
        if (endRestartGroup2 != null) {
            endRestartGroup2.block = new TaskListRecomposer(tasks, taskMap, $changed, (byte) 1);
        }
    }

    /**
     * Splits tasks into completed and active groups and lays them out with cached labels, theme
     * colours and the onEditTask callback.
     */
    public static final void TaskSection(final List tasks, final Map taskMap, Modifier modifier, final Action onEditTask, ActionContext $composer, final int $changed) {
        Modifier modifier2;
        $composer.startGroup(3261827);
        // On top of the TaskList bits, 384 is always set for the modifier, and onEditTask adds
        // 2048 when a new instance arrives or 1024 otherwise. Masking with 1171 and comparing with
        // 1170 allows a skip only when tasks, taskMap and onEditTask are all unchanged and the
        // value-1 bit is clear.
        final int $dirty = $changed | ($composer.changed(tasks) ? 4 : 2) | ($composer.changed(taskMap) ? 32 : 16) | 384 | ($composer.changedInstance(onEditTask) ? 2048 : 1024);
        if (!$composer.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
            $composer.skipToGroupEnd();
            // On the skip path the restart block keeps the incoming modifier; after a run it
            // receives ModifierCompanion.INSTANCE instead.
            modifier2 = modifier;
        } else {
            Context context = (Context) $composer.consume(AndroidLocals.context);
            boolean contextChanged = $composer.changed(context);
            // Both labels are cached in slots. They are loaded from the Context again only when
            // that Context changes or on the first pass.
            Object cachedCompletedText = $composer.nextSlot();
            if (contextChanged || cachedCompletedText == ComposerDefaults.EMPTY) {
                cachedCompletedText = context.getString(R.string.title_completed_task);
                $composer.updateSlot(cachedCompletedText);
            }
            String completedTasksText = (String) cachedCompletedText;
            completedTasksText.getClass();
            boolean contextChanged2 = $composer.changed(context);
            Object cachedActiveText = $composer.nextSlot();
            if (contextChanged2 || cachedActiveText == ComposerDefaults.EMPTY) {
                cachedActiveText = context.getString(R.string.label_task_incomplete);
                $composer.updateSlot(cachedActiveText);
            }
            String activeTasksText = (String) cachedActiveText;
            activeTasksText.getClass();
            // Two passes split tasks in their original order, and each TaskItem lands in exactly
            // one list by its completed flag. Example: [a (done), b, c (done)] gives
            // completedTasks [a, c] and activeTasks [b].
            ArrayList completedTasks = new ArrayList();
            for (Object task : tasks) {
                if (((TaskItem) task).completed) {
                    completedTasks.add(task);
                }
            }
            ArrayList activeTasks = new ArrayList();
            for (Object task : tasks) {
                if (!((TaskItem) task).completed) {
                    activeTasks.add(task);
                }
            }
            DynamicColorTheme appColors = (DynamicColorTheme) $composer.consume(ThemeLocals.colorTheme);
            // The first holder receives the full list, the active tasks and the Context. The
            // second receives both groups, their labels, taskMap and onEditTask. The colours come
            // from ThemeLocals.colorTheme.
            WidgetSource.layoutColumn(WidgetUiUtils.rememberStateHolder(-1481850049, new CompletedTasksContent(tasks, activeTasks, context, (byte) 12), $composer), appColors, 16.0f, WidgetUiUtils.rememberStateHolder(-1760527076, new TaskSectionContent(tasks, onEditTask, activeTasks, activeTasksText, taskMap, completedTasks, completedTasksText), $composer), $composer, 24630);
            modifier2 = ModifierCompanion.INSTANCE;
        }
        RecompositionScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new TaskSectionRecomposer(tasks, taskMap, modifier2, onEditTask, $changed, (byte) 1);
        }
    }

    /**
     * Rejects a blank serialName and the CLASS kind through Logger.fail, yielding null if that
     * call returns. Otherwise builder fills a fresh SerialDescriptorBuilder, and the element count
     * is the number of names it recorded; a builder that adds "key" and "value" gives 2.
     */
    public static final SerialDescriptorImpl buildSerialDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters, Action builder) {
        if (!StringUtil.isBlank(serialName)) {
            if (kind.equals(StructureKinds.CLASS)) {
                Logger.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                return null;
            }
            SerialDescriptorBuilder descriptorBuilder = new SerialDescriptorBuilder(serialName);
            builder.invoke(descriptorBuilder);
            SerialDescriptorImpl descriptor = new SerialDescriptorImpl(serialName, kind, descriptorBuilder.elementNames.size(), ArrayHelpers.asList(typeParameters), descriptorBuilder);
            return descriptor;
        }
        Logger.fail("Blank serial names are prohibited");
        return null;
    }

    /**
     * Makes the same checks as buildSerialDescriptor but runs no builder callback, so the element
     * count is whatever a freshly made SerialDescriptorBuilder holds.
     */
    public static SerialDescriptorImpl createSerialDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters) {
        if (!StringUtil.isBlank(serialName)) {
            if (kind.equals(StructureKinds.CLASS)) {
                Logger.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                return null;
            }
            SerialDescriptorBuilder builder = new SerialDescriptorBuilder(serialName);
            return new SerialDescriptorImpl(serialName, kind, builder.elementNames.size(), ArrayHelpers.asList(typeParameters), builder);
        }
        Logger.fail("Blank serial names are prohibited");
        return null;
    }

    /**
     * Follows inline descriptors through element 0 until it reaches one that isn't inline, and
     * returns that one; each step removes one layer of wrapping. A descriptor whose kind is INLINE
     * itself is only checked by DescriptorUtils.checkInline and is returned unchanged.
     */
    public static final SerialDescriptor unwrapInline(SerialDescriptor descriptor, JsonSerializersModule modules) {
        descriptor.getClass();
        modules.getClass();
        if (ObjectsUtil.equal(descriptor.getKind(), InlineKinds.INLINE)) {
            DescriptorUtils.checkInline(descriptor);
            return descriptor;
        } else if (!descriptor.isInline()) {
            return descriptor;
        } else {
            return unwrapInline(descriptor.getElementDescriptor(0), modules);
        }
    }

    public static final Pair pair(Object obj, Object obj2) {
        return new Pair(obj, obj2);
    }

    /**
     * Throws through Validation.fail when bits 32 to 39 are all zero. A value from packInt or
     * packDouble has bit 32 set, so it passes; a long holding only float bits in its low half
     * fails.
     */
    public static final void requireSpecified(long j) {
        // The type bits of a packed unit are zero when it is unspecified
        if ((j & 0xff00000000L) == 0L) {
            Validation.fail("Cannot perform operation for Unspecified type.");
        }
    }

    /**
     * Converts a UiElement tree into a RemoteNode tree, recording type, size modes, click flags
     * and settings for each element type. An unknown element class is reported through
     * Logger.failWith and yields null.
     */
    public static final RemoteNode toRemoteElement(Context ctx, UiElement element) {
        RemoteNodeBuilder remoteElementBuilder = RemoteNode.builder();
        ElementType type;
        if (element instanceof BoxElement) {
            type = ElementType.BOX;
        } else if (element instanceof RowElement) {
            // A row or column whose modifier marks it as a radio group gets the RADIO_ variant of
            // its type.
            if (CommonUtils.isRadio(((RowElement) element).modifier)) {
                type = ElementType.RADIO_ROW;
            } else {
                type = ElementType.ROW;
            }
        } else if (element instanceof ColumnElement) {
            if (CommonUtils.isRadio(((ColumnElement) element).modifier)) {
                type = ElementType.RADIO_COLUMN;
            } else {
                type = ElementType.COLUMN;
            }
        } else if (element instanceof TextElement) {
            type = ElementType.TEXT;
        } else if (element instanceof ListItemElement) {
            type = ElementType.LIST_ITEM;
        } else if (element instanceof LazyColumnElement) {
            type = ElementType.LAZY_COLUMN;
        } else if (element instanceof SpacerElement) {
            type = ElementType.SPACER;
        } else if (element instanceof ImageElement) {
            type = ElementType.IMAGE;
        } else if (element instanceof RemoteViewsElement) {
            type = ElementType.REMOTE_VIEWS_ROOT;
        } else if (element instanceof SizeBoxElement) {
            type = ElementType.SIZE_BOX;
        } else {
            Logger.failWith(element.getClass().getCanonicalName(), "Unknown element type ");
            return null;
        }
        // Every write to instance comes after copyOnWrite; any field added here needs the same
        // pairing.
        remoteElementBuilder.copyOnWrite();
        ((RemoteNode) remoteElementBuilder.instance).setType(type);
        // A missing width or height modifier counts as wrap content, and toSizeMode then maps it
        // for the running API level.
        WidthModifier widthModifier = (WidthModifier) element.properties().find(ElementKeys.WIDTH, null);
        Dimension wrap = WrapDimension.INSTANCE;
        Dimension dimension = widthModifier != null ? widthModifier.size : wrap;
        SizeMode width = toSizeMode(dimension, ctx);
        remoteElementBuilder.copyOnWrite();
        ((RemoteNode) remoteElementBuilder.instance).setWidth(width);
        HeightModifier heightModifier = (HeightModifier) element.properties().find(ElementKeys.HEIGHT, null);
        Dimension dimension2 = heightModifier != null ? heightModifier.size : wrap;
        SizeMode height = toSizeMode(dimension2, ctx);
        remoteElementBuilder.copyOnWrite();
        ((RemoteNode) remoteElementBuilder.instance).setHeight(height);
        // Only the presence of a click or long-click action is recorded; the action itself is not
        // carried into the node.
        boolean hasOnClick = element.properties().find(ElementKeys.CLICK, null) != null;
        remoteElementBuilder.copyOnWrite();
        ((RemoteNode) remoteElementBuilder.instance).setHasOnClick(hasOnClick);
        if (element.properties().find(ElementKeys.LONG_CLICK, null) != null) {
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setHasOnLongClick();
        }
        if (element instanceof ImageElement) {
            ImageElement image = (ImageElement) element;
            byte b = image.contentScale;
            ContentScaleMode contentScaleMode;
            // Content scale codes are 0 for CROP, 1 for FIT and 2 for FILL_BOUNDS. Any other byte
            // throws, with ContentScaleNames.nameOf(b) in the message.
            if (b == 1) {
                contentScaleMode = ContentScaleMode.FIT;
            } else if (b == 0) {
                contentScaleMode = ContentScaleMode.CROP;
            } else if (b == 2) {
                contentScaleMode = ContentScaleMode.FILL_BOUNDS;
            } else {
                throw new IllegalStateException("Unknown content scale ".concat(ContentScaleNames.nameOf(b)).toString());
            }
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setContentScale(contentScaleMode);
            // An image is visible to accessibility unless NodeTraversalUtils.isDecorative says
            // otherwise. Its content description and colour filter are stored only as presence
            // flags.
            boolean visibleToAccessibility = !NodeTraversalUtils.isDecorative(image);
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setVisibleToAccessibility(visibleToAccessibility);
            boolean hasContentDescription = image.contentDescription != null;
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setHasContentDescription(hasContentDescription);
            boolean hasColorFilter = image.colorFilter != null;
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setHasColorFilter(hasColorFilter);
        } else if (element instanceof ColumnElement) {
            HorizontalAlignment horizontal = toHorizontalAlignment(((ColumnElement) element).horizontalAlignment);
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setHorizontalAlignment(horizontal);
        } else if (element instanceof RowElement) {
            VerticalAlignment vertical = toVerticalAlignment(((RowElement) element).verticalAlignment);
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setVerticalAlignment(vertical);
        } else if (element instanceof BoxElement) {
            BoxElement box = (BoxElement) element;
            // A box's alignment holds only two centering flags, so each axis maps to start (0) or
            // center (1); END and BOTTOM are never produced for a box.
            HorizontalAlignment horizontal = toHorizontalAlignment(box.alignment.centerHorizontally ? 1 : 0);
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setHorizontalAlignment(horizontal);
            VerticalAlignment vertical = toVerticalAlignment(box.alignment.centerVertically ? 1 : 0);
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setVerticalAlignment(vertical);
        } else if (element instanceof LazyColumnElement) {
            HorizontalAlignment horizontal = toHorizontalAlignment(((LazyColumnElement) element).horizontalAlignment);
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setHorizontalAlignment(horizontal);
        }
        // Lazy columns keep their items out of the layout tree
        if ((element instanceof ContainerElement) && !(element instanceof LazyColumnElement)) {
            List children = ((ContainerElement) element).children;
            // The list is presized to the child count, with 10 as the default given to
            // sizeOrDefault, and children keep their order.
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(children, 10));
            for (Object child : children) {
                arrayList.add(toRemoteElement(ctx, (UiElement) child));
            }
            remoteElementBuilder.copyOnWrite();
            ((RemoteNode) remoteElementBuilder.instance).setChildren(arrayList);
        }
        return (RemoteNode) remoteElementBuilder.build();
    }

    /**
     * Flattens a RemoteTask into 14 string entries in a fixed order. Booleans and numbers go
     * through String.valueOf, so a priority of 2 becomes "2". Checklist, recurrence and tags
     * become JSON from JsonHolders.DEFAULT, and the other strings are kept as they are, possibly
     * null. parseTasks compares two such maps, so fields outside these 14, such as id and version,
     * never count as a change.
     */
    public static LinkedHashMap toFieldMap(RemoteTask remoteTask) {
        Pair[] pairArr = new Pair[14];
        pairArr[0] = new Pair("title", remoteTask.title);
        pairArr[1] = new Pair("details", remoteTask.details);
        pairArr[2] = new Pair("completed", String.valueOf(remoteTask.completed));
        pairArr[3] = new Pair("priority", String.valueOf(remoteTask.priority));
        pairArr[4] = new Pair("dueDate", remoteTask.dueDate);
        pairArr[5] = new Pair("dueTime", remoteTask.dueTime);
        pairArr[6] = new Pair("timeZone", remoteTask.timeZone);
        JsonHolder json = JsonHolders.DEFAULT;
        List checklist = remoteTask.checklist;
        JsonSerializersModule serializersModule = json.module;
        String encode = json.encode(new JsonListSerializer(ChecklistItem.Companion.serializer(), (byte) 0), checklist);
        Pair pair = new Pair("checklist", encode);
        Recurrence recurrence = remoteTask.recurrence;
        // A null recurrence goes through the nullable serializer and is encoded as the JSON
        // literal null, matching the "null" default parseTasks decodes.
        String encode2 = json.encode((KSerializer) SerializerUtils.nullable(Recurrence.Companion.serializer()), recurrence);
        pairArr[7] = pair;
        pairArr[8] = new Pair("recurrence", encode2);
        List tags = remoteTask.tags;
        String encode3 = json.encode(new JsonListSerializer(JsonConfig.stringSerializer, (byte) 0), tags);
        pairArr[9] = new Pair("tags", encode3);
        pairArr[10] = new Pair("parentId", remoteTask.parentId);
        pairArr[11] = new Pair("deleted", String.valueOf(remoteTask.deleted));
        pairArr[12] = new Pair("retracted", String.valueOf(remoteTask.retracted));
        pairArr[13] = new Pair("createdAt", String.valueOf(remoteTask.createdAt));
        // MapUtils.capacity(14) presizes the map, and LinkedHashMap keeps the order of the pairs
        // above.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapUtils.capacity(14));
        MapUtils.putAll(linkedHashMap, pairArr);
        return linkedHashMap;
    }

    /**
     * Treats the long as two floats, one in the high 32 bits and one in the low 32 bits, halves
     * each and packs them back the same way. For 100f and 40f the result holds 50f and 20f. The
     * low half is masked after conversion so a negative float's sign extension can't overwrite the
     * high half.
     */
    public static final long halveSize(long halve) {
        float f = Float.intBitsToFloat((int) (halve >> 32)) / 2.0f;
        float s = Float.intBitsToFloat((int) (halve & 4294967295L)) / 2.0f;
        return (((long) Float.floatToRawIntBits(f)) << 32) | (((long) Float.floatToRawIntBits(s)) & 4294967295L);
    }

    /**
     * Builds a 2 dp wide strip at the start of the bounds for the mapped index, using
     * LayoutBounds.ZERO when there are no bounds. In RTL the strip is mirrored against width.
     * Example: width 300, start 40 and a thickness of 5 px give 255 to 260 in RTL and 40 to 45
     * otherwise.
     */
    public static final LayoutBounds layoutBounds(LayoutDensity density, int index, MeasureInfo layoutResult, BoundsSource bounds, boolean isRtl, int width) {
        LayoutBounds boundsInRow = bounds != null ? bounds.boundsAt(layoutResult.mapping.transform(index)) : LayoutBounds.ZERO;
        int thickness = density.roundToPx(2.0f);
        float start = boundsInRow.start;
        return LayoutBounds.copy(boundsInRow, isRtl ? width - start - thickness : start, isRtl ? width - start : thickness + start, 0.0f, 10);
    }

    /**
     * Stores the int as a float in the low 32 bits with 1L << 32 as the high part, through
     * packFloat. For example, 12 becomes the bits of 12.0f with bit 32 set, which requireSpecified
     * accepts.
     */
    public static final long packInt(int i) {
        return packFloat(i, 4294967296L);
    }

    /**
     * Works like packInt but narrows the double to float first, so any precision beyond a float's
     * is lost.
     */
    public static final long packDouble(double d) {
        return packFloat((float) d, 4294967296L);
    }

    // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes
    public static boolean isNotContinuationByte(byte b) {
        // Example: 0xC3 is -61 as a signed byte, above -65, so it returns true; 0xA9 is -87 and
        // returns false.
        return b > -65;
    }

    /**
     * The float's raw bits are masked to 32 bits before the OR, so base supplies only the high
     * half; any low bits set in base would mix into the value.
     */
    public static final long packFloat(float f, long base) {
        return base | (((long) Float.floatToRawIntBits(f)) & 4294967295L);
    }

    /**
     * Accepts major.minor.patch with an optional dash suffix, and returns null for null, blank or
     * non-matching input. "1.2.3-beta" gives 1, 2, 3 and "beta", "1.2.3" gives an empty suffix,
     * and "1.2" doesn't match. A component too large for an int makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static VersionInfo parseVersion(String str) {
        if (str == null || StringUtil.isBlank(str)) {
            return null;
        }
        // matches() requires the whole string to fit the pattern, so surrounding text such as a
        // leading "v" gives null.
        Matcher match = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(str);
        if (!match.matches()) {
            return null;
        }
        String group = match.group(1);
        if (group == null) {
            return null;
        }
        int major = Integer.parseInt(group);
        String group2 = match.group(2);
        if (group2 == null) {
            return null;
        }
        int minor = Integer.parseInt(group2);
        String group3 = match.group(3);
        if (group3 == null) {
            return null;
        }
        int patch = Integer.parseInt(group3);
        String group4 = match.group(4);
        String it = group4 != null ? match.group(4) : "";
        return new VersionInfo(major, minor, patch, Objects.requireNonNull(it));
    }

    /**
     * Walks the signature with a SignatureReader cursor. An optional C or CC prefix, with an
     * optional parenthesised wrapper name, sets isComposable and wrapperName. Groups made of a
     * letter and '(' follow, then source locations up to ':', then the function name up to '#' and
     * the scope name after it. Example: "CC(remember):Foo.kt#abc" gives isComposable true,
     * wrapperName "remember", no locations, functionName "Foo.kt" and scopeName "abc".
     */
    public static final ComposableSignature parseComposeSignature(String signature) {
        ComposableSignature signatureSet = new ComposableSignature();
        SignatureReader reader = new SignatureReader(signature, (byte) 10);
        boolean isComposable = false;
        String wrapperNameStr = null;
        if (reader.at('C')) {
            reader.pos++;
            if (reader.at('C')) {
                reader.pos++;
            }
            if (reader.at('(')) {
                reader.pos++;
                wrapperNameStr = reader.readUntil(")");
                reader.checkNotEnd();
                reader.pos++;
            }
            isComposable = true;
        }
        // A group starts with a letter directly followed by '('. The loop stops at the first
        // position without that pair, which is where the location list begins.
        while (reader.pos < signature.length() - 1 && Character.isLetter(signature.charAt(reader.pos)) && signature.charAt(reader.pos + 1) == '(') {
            char c = signature.charAt(reader.pos);
            // An N group counts entries separated by ','. A ':' after an entry introduces a type
            // whose "c#" prefix is looked up, and the cursor ends just past the closing ')'.
            if (c == 'N') {
                reader.pos += 2;
                List<FakeSlot> slotSet = new ArrayList<>();
                while (!reader.atEnd() && !reader.at(')')) {
                    reader.readUntil(":,)");
                    if (reader.at(':')) {
                        reader.pos++;
                        String incomeType = reader.readUntil(",)");
                        int redirectIndex = StringUtil.indexOf(incomeType, "c#", 0, false, 2);
                        if (redirectIndex >= 0) {
                            StringUtil.replaceRange(incomeType, redirectIndex, redirectIndex + 2, "androidx.compose.");
                        }
                    }
                    slotSet.add(new FakeSlot(slotSet.size()));
                    if (reader.at(',')) {
                        reader.pos++;
                    }
                }
                reader.checkNotEnd();
                reader.pos++;
            } else if (c != 'P') {
                // Skip any other group, keeping track of nested parentheses
                reader.pos += 2;
                // depth counts open inner parentheses, so only a ')' at depth 0 ends the loop;
                // running out of input calls reader.error. Example: in "a(b)c)" the inner ')'
                // brings depth back to 0, and only the final one stops the scan.
                int depth = 0;
                while (depth > 0 || !reader.at(')')) {
                    if (reader.atEnd()) {
                        reader.error("unexpected end");
                        throw null;
                    }
                    if (reader.at('(')) {
                        depth++;
                    } else if (reader.at(')')) {
                        depth--;
                    }
                    reader.pos++;
                }
                reader.checkNotEnd();
                reader.pos++;
            } else {
                // In a P group, '!' followed by a count n adds the n lowest slot indices not yet
                // present. A bare '!' instead makes the next plain number first fill every missing
                // index below it. Example: "P(!2,3)" yields slots 0, 1 and 3, and "P(!,2)" yields
                // 0, 1 and 2.
                reader.pos += 2;
                List<FakeSlot> result = new ArrayList<>();
                boolean hasNonSkippable = false;
                while (!reader.atEnd() && !reader.at(')')) {
                    if (reader.at('!')) {
                        reader.pos++;
                        String stableParamStr = reader.readUntil("!,)");
                        if (stableParamStr.length() == 0) {
                            hasNonSkippable = true;
                        } else {
                            int stableParams = Integer.parseInt(stableParamStr);
                            int id = 0;
                            // Taken indices are skipped without counting, so exactly stableParams
                            // new slots are added.
                            while (stableParams > 0) {
                                boolean contains = false;
                                for (FakeSlot slot : result) {
                                    if (slot.index == id) {
                                        contains = true;
                                        break;
                                    }
                                }
                                if (contains) {
                                    id++;
                                } else {
                                    result.add(new FakeSlot(id));
                                    stableParams--;
                                }
                            }
                        }
                    } else {
                        // The value scanUntil returns is used as this entry's slot index.
                        int trackedParams = reader.scanUntil("!:,)");
                        if (reader.at(':')) {
                            reader.pos++;
                            String incomeType = reader.readUntil("!,)");
                            int redirectIndex = StringUtil.indexOf(incomeType, "c#", 0, false, 2);
                            if (redirectIndex >= 0) {
                                StringUtil.replaceRange(incomeType, redirectIndex, redirectIndex + 2, "androidx.compose.");
                            }
                        }
                        if (hasNonSkippable) {
                            int id2 = 0;
                            while (id2 < trackedParams) {
                                boolean contains2 = false;
                                for (FakeSlot slot : result) {
                                    if (slot.index == id2) {
                                        contains2 = true;
                                        break;
                                    }
                                }
                                if (contains2) {
                                    id2++;
                                } else {
                                    result.add(new FakeSlot(id2));
                                }
                            }
                            hasNonSkippable = false;
                        }
                        result.add(new FakeSlot(trackedParams));
                    }
                    if (reader.at(',')) {
                        reader.pos++;
                    }
                }
                reader.checkNotEnd();
                reader.pos++;
            }
        }
        Object parameters;
        // A ':' straight after the groups means there are no locations; otherwise entries
        // separated by commas are read until ':'.
        if (!reader.at(':')) {
            List<SourceLine> lines = new ArrayList<>();
            parameters = lines;
            while (!reader.atEnd() && !reader.at(':')) {
                if (reader.at('*')) {
                    reader.pos++;
                }
                Integer line;
                if (!reader.at('@')) {
                    // The stored line is scanUntil's value for the text before '@', plus one; an
                    // entry starting with '@' has no line and is stored as -1. An optional '*'
                    // prefix, the offset after '@' and an optional 'L' length are skipped.
                    line = reader.scanUntil("@") + 1;
                } else {
                    line = null;
                }
                reader.pos++;
                reader.scanUntil("L,:");
                if (reader.at('L')) {
                    reader.pos++;
                    reader.scanUntil(",:");
                }
                lines.add(new SourceLine(line != null ? line.intValue() : -1));
                if (reader.at(',')) {
                    reader.pos++;
                }
            }
            // Steps over the ':' that ended the list.
            reader.pos++;
        } else {
            reader.pos++;
            parameters = EmptyList.INSTANCE;
        }
        // An empty function name becomes null. The scope name is everything after '#', or null
        // when no '#' follows.
        String func = reader.readUntil("#");
        if (func.length() <= 0) {
            func = null;
        }
        String composableName = reader.at('#') ? signature.substring(++reader.pos, signature.length()) : null;
        signatureSet.isComposable = isComposable;
        signatureSet.wrapperName = wrapperNameStr;
        signatureSet.functionName = func;
        signatureSet.scopeName = composableName;
        signatureSet.parameters = parameters;
        return signatureSet;
    }

    /**
     * Looks the string up in the Resources from ComposeLocals.resources rather than through a
     * Context.
     */
    public static final String getStringRes(int resId, ActionContext $composer) {
        return ((Resources) $composer.consume(ComposeLocals.resources)).getString(resId);
    }

    /**
     * formatArgs is copied before being passed as varargs; an empty array formats with no
     * arguments.
     */
    public static final String getFormattedString(int resId, Object[] formatArgs, ActionContext $composer) {
        return ((Resources) $composer.consume(ComposeLocals.resources)).getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    /**
     * quantity only picks the plural form. The placeholders are filled from formatArgs alone, so
     * pass the count there too when the text shows it.
     */
    public static final String getPluralString(int resId, int quantity, Object[] formatArgs, ActionContext $composer) {
        return ((Resources) $composer.consume(ComposeLocals.resources)).getQuantityString(resId, quantity, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    /**
     * Appends SerializerUtils.LABEL_STYLE and then the text, wrapped in an ActionScope, to builder
     * in that order.
     */
    public static final void addTitle(TextBuilder builder, String text) {
        TextBuilder.append(builder, SerializerUtils.LABEL_STYLE);
        TextBuilder.append(builder, new ActionScope(-1492514864, true, new StringHolder(text, (byte) 8)));
    }

    /**
     * On API 31 and above, only an ExpandDimension keeps EXPAND and every other dimension becomes
     * WRAP. Below that, the dimension is first resolved against the Context and then mapped by
     * kind; an exact size gives WRAP on API 31 but EXACT on API 30. A kind left over after
     * resolution is reported through Logger.failState and yields null.
     */
    public static final SizeMode toSizeMode(Dimension dimension, Context context) {
        SizeMode sizeMode;
        if (Build.VERSION.SDK_INT >= 31) {
            if (dimension instanceof ExpandDimension) {
                sizeMode = SizeMode.EXPAND;
            } else {
                sizeMode = SizeMode.WRAP;
            }
        } else {
            Dimension childSize = SizeResolver.resolve(dimension, context);
            if (childSize instanceof ExactDimension) {
                sizeMode = SizeMode.EXACT;
            } else if (childSize instanceof WrapDimension) {
                sizeMode = SizeMode.WRAP;
            } else if (childSize instanceof FillDimension) {
                sizeMode = SizeMode.FILL;
            } else if (childSize instanceof ExpandDimension) {
                sizeMode = SizeMode.EXPAND;
            } else {
                Logger.failState("After resolution, no other type should be present");
                return null;
            }
        }
        return sizeMode;
    }

    /**
     * Applies each TaskChange in order to the records, indexed by id, and returns the merged
     * tasks. A later change to the same entity sees the result of the earlier ones.
     */
    public static List mergeTaskLists(List records, List changes) {
        records.getClass();
        int capacity = MapUtils.capacity(CollectionUtils.sizeOrDefault(records, 10));
        // Records are keyed by id, so a later record with the same id replaces an earlier one but
        // keeps its position; the initial capacity is at least 16.
        LinkedHashMap tasks = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object item : records) {
            LocalTask it = (LocalTask) item;
            tasks.put(it.id, item);
        }
        // Changes are applied to a copy of the index. Each step stores a new LocalTask rather than
        // editing the old one, so neither the records nor their fields maps change.
        LinkedHashMap working = new LinkedHashMap(tasks);
        List<TaskChange> list = changes;
        for (TaskChange change : list) {
            String key = change.entityId;
            String itemId = change.valueId;
            String str = change.field;
            LocalTask localTask = (LocalTask) working.get(key);
            // A change for an unknown entity starts a new LocalTask with no fields, typed by
            // change.entityType.
            if (localTask == null) {
                localTask = new LocalTask(change.entityId, change.entityType, EmptyMap.INSTANCE);
            }
            String taskId = localTask.id;
            Map kids = localTask.fields;
            Iterable values = (List) kids.get(str);
            if (values == null) {
                values = EmptyList.INSTANCE;
            }
            // Example: field values [a:"Buy", b:"Get"] with supersededIds {a} and valueId c become
            // [b:"Get", c:change.value]. An entry whose id equals valueId is also replaced rather
            // than duplicated.
            ArrayList kept = new ArrayList();
            for (Object element : values) {
                TaskTag it2 = (TaskTag) element;
                if (!change.supersededIds.contains(it2.id) && !ObjectsUtil.equal(it2.id, itemId)) {
                    kept.add(element);
                }
            }
            List updated = ListUtils.plus(kept, new TaskTag(itemId, change.value, change.stamp));
            Map result;
            // An empty fields map becomes an immutable single-entry map. A non-empty one is copied
            // before the update, so no existing map is ever changed.
            if (kids.isEmpty()) {
                result = Collections.singletonMap(str, updated);
            } else {
                Map copy = new LinkedHashMap(kids);
                copy.put(str, updated);
                result = copy;
            }
            String taskType = localTask.type;
            working.put(taskId, new LocalTask(taskId, taskType, result));
        }
        // The result is sorted by the SortComparator tagged 21, not kept in record order.
        return ListUtils.sorted((Iterable) working.values(), new SortComparator((byte) 21));
    }

    /**
     * Rebuilds the snapshot's tags and tasks from the records in list. Each task is decoded with
     * defaults for empty attributes and compared through toFieldMap with the snapshot's task of
     * the same id, so the version moves only when content really changed.
     */
    public static TaskSnapshot parseTasks(List list, TaskSnapshot snapshot) {
        list.getClass();
        List tags = new ArrayList();
        for (Object element : list) {
            LocalTask record = (LocalTask) element;
            // A tag is dropped only when its deleted attribute is exactly "true"; any other value,
            // including empty, keeps it. A tag without a colour gets the fixed default colour
            // string.
            if (ObjectsUtil.equal(record.type, "tag") && !record.attribute("deleted").equals("true")) {
                tags.add(element);
            }
        }
        List tagItems = new ArrayList(CollectionUtils.sizeOrDefault(tags, 10));
        for (Object item : tags) {
            LocalTask it = (LocalTask) item;
            String tagId = it.id;
            String name = it.attribute("name");
            String color = it.attribute("color");
            if (color.length() == 0) {
                color = "#3877B8";
            }
            tagItems.add(new TagItem(tagId, name, color));
        }
        Iterable knownTasks = snapshot.remoteTasks;
        int capacity = MapUtils.capacity(CollectionUtils.sizeOrDefault(knownTasks, 10));
        // The snapshot's current tasks are indexed by id, so that records can reuse versions and
        // fill in missing titles.
        LinkedHashMap tasksById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object element : knownTasks) {
            tasksById.put(((RemoteTask) element).id, element);
        }
        List taskList = new ArrayList();
        for (Object element : list) {
            if (ObjectsUtil.equal(((LocalTask) element).type, "task")) {
                taskList.add(element);
            }
        }
        List parsedTasks = new ArrayList(CollectionUtils.sizeOrDefault(taskList, 10));
        for (Object item : taskList) {
            LocalTask it2 = (LocalTask) item;
            String dueDateStr = it2.attribute("dueDate");
            String id = it2.id;
            String title = it2.attribute("title");
            // An empty title falls back to the known task's title, or to "" when the task is new
            // or that title is null.
            if (title.length() == 0) {
                RemoteTask known = (RemoteTask) tasksById.get(it2.id);
                if (known != null) {
                    title = known.title;
                } else {
                    title = null;
                }
                if (title == null) {
                    title = "";
                }
            }
            boolean completed = it2.attribute("completed").equals("true");
            String details = it2.attribute("details");
            JsonHolder json = JsonHolders.DEFAULT;
            String tagsJson = it2.attribute("tags");
            // Empty JSON attributes get neutral values before decoding: "[]" for tags and
            // checklist, and "null" for recurrence.
            if (tagsJson.length() == 0) {
                tagsJson = "[]";
            }
            JsonSerializersModule serializersModule = json.module;
            List tagIds = (List) json.decode(new JsonListSerializer(JsonConfig.stringSerializer, (byte) 0), tagsJson);
            // A priority that isn't a base-10 integer becomes 0; an unparsable createdAt likewise
            // becomes 0.
            Integer priorityValue = NumberParser.parseIntOrNull(10, it2.attribute("priority"));
            int priority = priorityValue != null ? priorityValue.intValue() : 0;
            String dueTime = it2.attribute("dueTime");
            // Without a due date the due time is dropped and stored as "". For example, dueDate ""
            // with dueTime "09:00" gives an empty dueTime.
            if (dueDateStr.length() <= 0) {
                dueTime = null;
            }
            String dueTimeStr = dueTime == null ? "" : dueTime;
            String timeZone = it2.attribute("timeZone");
            String checklistJson = it2.attribute("checklist");
            if (checklistJson.length() == 0) {
                checklistJson = "[]";
            }
            List checklist = (List) json.decode(new JsonListSerializer(ChecklistItem.Companion.serializer(), (byte) 0), checklistJson);
            String recurrenceJson = it2.attribute("recurrence");
            if (recurrenceJson.length() == 0) {
                recurrenceJson = "null";
            }
            Recurrence decodedRecurrence = (Recurrence) json.decode((KSerializer) SerializerUtils.nullable(Recurrence.Companion.serializer()), recurrenceJson);
            // A recurrence only applies to tasks with a due date
            Recurrence recurrence = dueDateStr.length() > 0 ? decodedRecurrence : null;
            Long createdAtValue = NumberParser.parseLongOrNull(it2.attribute("createdAt"));
            long createdAt = createdAtValue != null ? createdAtValue.longValue() : 0L;
            boolean deleted = it2.attribute("deleted").equals("true");
            boolean retracted = it2.attribute("retracted").equals("true");
            String parentId = it2.attribute("parentId");
            RemoteTask parsed = new RemoteTask(id, title, completed, details, tagIds, priority, dueDateStr, dueTimeStr, timeZone, checklist, recurrence, createdAt, deleted, retracted, parentId);
            RemoteTask existing = (RemoteTask) tasksById.get(id);
            // A copy stamped with the current time and version + 1 is made only when the task is
            // new or its compared fields differ, so a new task starts at version 1. An unchanged
            // task keeps the existing object as it is.
            if (existing == null || !toFieldMap(existing).equals(toFieldMap(parsed))) {
                long version = existing != null ? existing.version : 0L;
                existing = RemoteTask.copy(parsed, null, null, null, 0L, System.currentTimeMillis(), version + 1L, 118783);
            }
            parsedTasks.add(existing);
        }
        // Snapshot tasks with no "task" record in list are not carried into the result.
        return TaskSnapshot.copyWith(snapshot, parsedTasks, tagItems);
    }

    /**
     * Classifies a descriptor for JSON handling: polymorphic kinds give POLY_OBJ, LIST gives LIST,
     * and any kind other than MAP gives OBJ.
     */
    public static final SerialKindTag getSerialKind(JsonHolder json, SerialDescriptor desc) {
        desc.getClass();
        SerialKind serialKind = desc.getKind();
        if (serialKind instanceof PolymorphicKind) {
            return SerialKindTag.POLY_OBJ;
        }
        if (ObjectsUtil.equal(serialKind, StructureKinds.LIST)) {
            return SerialKindTag.LIST;
        }
        if (!ObjectsUtil.equal(serialKind, StructureKinds.MAP)) {
            return SerialKindTag.OBJ;
        }
        // For maps, element 0 is the key, and its descriptor is unwrapped from inline wrappers
        // first; an inline class around a String key therefore still counts as primitive.
        SerialDescriptor unwrapInlineDescriptor = unwrapInline(desc.getElementDescriptor(0), json.module);
        SerialKind serialKind2 = unwrapInlineDescriptor.getKind();
        if ((serialKind2 instanceof PrimitiveKind) || ObjectsUtil.equal(serialKind2, SharedInstance.INSTANCE)) {
            return SerialKindTag.MAP;
        }
        // Any other key kind, such as a class-structured key, throws the exception returned by
        // CommonUtils.unexpectedKind.
        throw CommonUtils.unexpectedKind(unwrapInlineDescriptor);
    }
}
