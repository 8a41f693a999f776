/*
 * Serves several unrelated roles under one class tagged by a single byte mode. It imports a JSON
 * backup of tags and tasks, measures an activity's window bounds, supplies fixed density, viewport
 * and layout-direction values, draws a drag-handle surface, and constructs background workers by
 * class name. importBackup validates the payload, merges backup tags into the existing tag list by
 * case-insensitive name, gives imported tasks fresh ids, and returns either an ImportResult or
 * null after Logger.fail. getWindowBounds branches on the mode, reading hidden window and display
 * fields by reflection and falling back to public Display sizes when that reflection fails. The
 * second static block builds the shared constants, including the ModeFive instance the default
 * bounds path delegates to.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class WindowBoundsMode
    implements WindowBoundsSource, ContextDensitySource, ScreenMarker, LayoutContext, LayoutDirectionSource {
    public static SharedState sharedState;
    /**
     * The only instance state: getWindowBounds branches on it, and every other shown method
     * ignores it.
     */
    public final byte mode;

    public static final WindowBoundsMode ModeOne;
    public static final WindowBoundsMode ModeTwo;
    public static final WindowBoundsMode ModeThree;
    public static final WindowBoundsMode ModeFour;
    public static final WindowBoundsMode ModeFive;
    public static final WindowBoundsMode ModeSix;
    public static final Logger ModeSixSpec;
    public static final WindowBoundsMode ModeEight;
    public static final WindowBoundsMode ModeNine;
    public static final FloatMode ModeSixFloat;
    public static final ActionIconContent ModeTwentyNine;
    
    public static final LevelMode ZeroLevel;
    public static final LevelMode OneLevel;
    public static final LevelMode TwoLevel;
    public static final SizeMode ModeFourteen;
    public static final LevelIndex PrimaryLevel;
    public static final LevelIndex SecondaryLevel;
    public static final LevelIndex TertiaryLevel;
    public static final WindowBoundsMode ModeEleven;
    public static final WindowBoundsMode ModeTwelve;
    public static final WindowBoundsMode ModeThirteen;
    public static final WindowBoundsMode ModeFourteenAlt;
    public static final WindowBoundsMode ModeFifteen;
    public static final WindowBoundsMode ModeSixteen;
    public static final WindowBoundsMode ModeSeventeen;

    public static final Alignment TopStart;
    public static final Alignment TopCenter;
    public static final Alignment TopEnd;
    public static final Alignment CenterStart;
    public static final Alignment Center;
    public static final Alignment CenterEnd;
    public static final Alignment BottomStart;
    public static final Alignment BottomCenter;
    public static final Alignment BottomEnd;
    public static final HorizontalBias HorizontalStart;
    public static final HorizontalBias HorizontalCenter;
    public static final HorizontalBias HorizontalEnd;
    public static final VerticalBias VerticalTop;
    public static final VerticalBias VerticalCenter;
    public static final VerticalBias VerticalBottom;

    public static final LayoutDirection DefaultLayoutDirection;
    public static final Scale UnitScale;
    public static final WindowBoundsMode ModeEighteen;
    public static final WindowBoundsMode ModeNineteen;
    public static final WindowBoundsMode ModeTwenty;
    public static final WindowBoundsMode ModeTwentyOne;
    public static final FloatRect UnspecifiedRect;
    public static final WindowBoundsMode ModeTwentyThree;
    public static final WindowBoundsMode ModeTwentyFour;
    public static final OffsetMode DefaultOffset;
    public static final WindowBoundsMode ModeTwentySix;
    public static final WindowBoundsMode ModeTwentySeven;
    public static final WindowBoundsMode ModeTwentyEight;
    public static final WindowBoundsMode ModeTwentyNineAlt;

    public WindowBoundsMode(byte b) {
        this.mode = b;
    }

    /**
     * Returns null after Logger.fail at the first failed check, otherwise an ImportResult built
     * from the merged tags and re-identified tasks. Checks run in order: payload size, format
     * header, unique task ids, unique tag ids, per-tag name and color, tag references in tasks,
     * then uniqueness and shape of the merged result. The size limit counts UTF-8 bytes rather
     * than chars, so one million three-byte characters (3,000,000 bytes) pass while 1,100,000 of
     * them (3,300,000 bytes) fail.
     */
    public static ImportResult importBackup(BackupInput backupInput, String str) {
        // Reject payloads above 3 MiB.
        if (str.getBytes(Encodings.UTF8).length > 3145728) {
            Logger.fail("invalidBackup");
            return null;
        }
        JsonFormat json = BackupJson.holder;
        SerializerRegistry registry = json.registry;
        // Decoding happens before any field is checked; the tag list, task list, name and version
        // are all read from the decoded payload.
        BackupPayload payload = (BackupPayload) json.decodeFromString((SerialStrategy) BackupPayload.Companion.serializer(), str);
        List<TagItem> list = payload.tagItems;
        List<RemoteTask> list2 = payload.remoteTasks;
        String str2 = payload.name;
        long j = payload.version;
        
        // Only the one expected format name with version exactly 1 is accepted; version 2, or any
        // other name, stops the import here.
        if (!ObjectsUtil.areEqual(str2, "vervetwodo-desktop") || j != 1) {
            Logger.fail("invalidBackup");
            return null;
        }

        List list6 = list2;
        // Collects backup task ids in order; comparing the size of their set with the list size
        // detects duplicates. For example, ids a, b, a give a set of 2 against a list of 3, and
        // the import fails.
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list6, 10));
        Iterator it = list6.iterator();
        while (it.hasNext()) arrayList.add(((RemoteTask) it.next()).id);

        if (ListUtils.toList(ListUtils.toSet(arrayList)).size() != list2.size()) {
            Logger.fail("invalidBackup");
            return null;
        }

        List list4 = list;
        // Same duplicate check for backup tag ids, done before any tag is merged, so tagIdMap
        // never receives two entries for one backup id.
        ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(list4, 10));
        Iterator it2 = list4.iterator();
        while (it2.hasNext()) arrayList2.add(((TagItem) it2.next()).id);

        if (ListUtils.toList(ListUtils.toSet(arrayList2)).size() != list.size()) {
            Logger.fail("invalidBackup");
            return null;
        }

        // Mutable copy of the existing tags. New tags are appended to it and it becomes the
        // result's tag list, so existing tags are never removed.
        List mutableList = ListUtils.toMutableList(backupInput.existingTags);
        int tagCapacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(list, 10));
        // Maps each backup tag id to the local tag id it resolves to; the initial capacity never
        // goes below 16.
        Map tagIdMap = new LinkedHashMap(tagCapacity < 16 ? 16 : tagCapacity);
        
        for (TagItem tagItem : list) {
            String str4 = tagItem.name;
            String str5 = tagItem.color;
            
            // matches() requires the whole color to be # plus exactly six hex digits, so #FFF or
            // #12345G fail; a blank name fails too, and either one aborts the whole import.
            if (StringUtilsKt.isBlank(str4) || !Pattern.compile("#[0-9A-Fa-f]{6}").matcher(str5).matches()) {
                Logger.fail("invalidTag");
                return null;
            }

            // Reuse an existing tag with the same name, ignoring case.
            Object found = null;
            // The search also covers tags appended earlier in this loop, so backup tags Work and
            // work resolve to one local tag. The stored name is compared untrimmed against the
            // trimmed backup name, so a stored name with stray spaces never matches.
            Iterator it3 = mutableList.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                Object nextObj = it3.next();
                if (StringComparisons.equalsIgnoreCase(((TagItem) nextObj).name, StringUtilsKt.trim(str4).toString())) {
                    found = nextObj;
                    break;
                }
            }

            String str6 = found == null ? null : ((TagItem) found).id;

            if (str6 == null) {
                // With no match, a new tag gets a random UUID id, the trimmed name and the backup
                // color. It is appended so later backup tags can match it.
                String uuidStr = java.util.UUID.randomUUID().toString();
                String trimmedName = StringUtilsKt.trim(str4).toString();
                mutableList.add(new TagItem(uuidStr, trimmedName, str5));
                str6 = uuidStr;
            }
            tagIdMap.put(tagItem.id, str6);
        }

        int taskCapacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(list2, 10));
        Map newUuids = new LinkedHashMap(taskCapacity < 16 ? 16 : taskCapacity);
        // Every backup task, archived ones included, gets a fresh random id, so no imported task
        // keeps its backup id.
        for (RemoteTask rt : list2) {
            newUuids.put(rt.id, java.util.UUID.randomUUID().toString());
        }

        List validTasks = new ArrayList();
        // Archived tasks are dropped; only the rest are validated, remapped and returned.
        for (Object t : list2) {
            if (!((RemoteTask) t).archived) validTasks.add(t);
        }

        List remappedTasks = new ArrayList(CollectionUtils.collectionSizeOrDefault(validTasks, 10));
        for (Object taskObj : validTasks) {
            RemoteTask rt = (RemoteTask) taskObj;
            WidgetTaskUtilsKt.validateTaskInput(rt);
            
            List tagIds = rt.tagIds;
            // Every tag id a task references must be one of the backup's own tag ids. An id absent
            // from the backup tag list fails the import even if a local tag has it.
            if (tagIds == null || !tagIds.isEmpty()) {
                for (Object tagId : tagIds) {
                    if (!tagIdMap.containsKey((String) tagId)) {
                        Logger.fail("invalidBackup");
                        return null;
                    }
                }
            }

            // Always found, because newUuids holds an entry for every backup task id, including
            // the archived tasks that were skipped.
            String newId = (String) MapUtils.getValue(newUuids, rt.id);
            List remappedTags = new ArrayList(CollectionUtils.collectionSizeOrDefault(tagIds, 10));
            for (Object tId : tagIds) {
                // Each backup tag id becomes its resolved local id, keeping the original order.
                remappedTags.add((String) MapUtils.getValue(tagIdMap, (String) tId));
            }

            remappedTasks.add(RemoteTask.copy(rt, newId, null, remappedTags, 0L, 0L, 0L, 18414));
        }

        Iterable existingTasks = backupInput.existingTasks;
        List newTaskIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(remappedTasks, 10));
        for (Object t : remappedTasks) {
            newTaskIds.add(((RemoteTask) t).id);
        }

        // Fresh task ids must be distinct; any repeat returns null with the message Failed
        // requirement.
        if (ListUtils.toList(ListUtils.toSet(newTaskIds)).size() != remappedTasks.size()) {
            Logger.fail("Failed requirement.");
            return null;
        }

        for (Object t : remappedTasks) {
            // Every remapped task is validated again after its id and tag ids changed.
            WidgetTaskUtilsKt.validateTaskInput((RemoteTask) t);
        }

        List newTagIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(mutableList, 10));
        for (Object tObj : mutableList) {
            newTagIds.add(((TagItem) tObj).id);
        }

        // Repeated ids anywhere in the merged list fail the import, including repeats already
        // present in backupInput.existingTags.
        if (ListUtils.toList(ListUtils.toSet(newTagIds)).size() != mutableList.size()) {
            Logger.fail("invalidTag");
            return null;
        }

        List newTagNames = new ArrayList(CollectionUtils.collectionSizeOrDefault(mutableList, 10));
        for (Object tObj : mutableList) {
            // Names are compared after trimming and lowercasing with Locale.ROOT, so the result
            // does not depend on the device locale; Work and " work " count as the same name and
            // fail this check.
            String trimmed = StringUtilsKt.trim(((TagItem) tObj).name).toString();
            Locale locale = Locale.ROOT;
            
            String lower = trimmed.toLowerCase(locale);
            newTagNames.add(lower);
        }

        if (ListUtils.toList(ListUtils.toSet(newTagNames)).size() != mutableList.size()) {
            Logger.fail("invalidTag");
            return null;
        }

        // Applies to every merged tag, existing ones included: an id of 16 to 128 chars, a
        // non-blank name of at most 100 chars, and a six-digit hex color. Ids created here by
        // UUID.toString() are 36 chars, so they always meet the length rule.
        if (!mutableList.isEmpty()) {
            for (Object tObj : mutableList) {
                TagItem tag = (TagItem) tObj;
                String id = tag.id;
                String name = tag.name;

                int len = id.length();
                if (16 > len || len >= 129 || StringUtilsKt.isBlank(name) || name.length() > 100 || 
                    !Pattern.compile("#[a-fA-F0-9]{6}").matcher(tag.color).matches()) {
                    Logger.fail("invalidTag");
                    return null;
                }
            }
        }

        // One clock read and one job id serve the whole import, so every returned task gets the
        // same nowMillis; syncTime is passed through unchanged.
        long nowMillis = System.currentTimeMillis();
        String jobId = java.util.UUID.randomUUID().toString();
        Long syncTimestamp = backupInput.syncTime;

        ArrayList invalidTasks = new ArrayList(CollectionUtils.collectionSizeOrDefault(remappedTasks, 10));
        // For each task, finds an existing task with the same id and takes updatedAt and revision
        // from it.
        for (Object taskObj : remappedTasks) {
            RemoteTask rt = (RemoteTask) taskObj;
            Object matchingExists = null;
            Iterator existingIt = existingTasks.iterator();
            while (true) {
                if (!existingIt.hasNext()) break;
                Object e = existingIt.next();
                if (ObjectsUtil.areEqual(((RemoteTask) e).id, rt.id)) {
                    matchingExists = e;
                    break;
                }
            }

            RemoteTask match = (RemoteTask) matchingExists;
            String fixedName = StringUtilsKt.trim(rt.name).toString();

            long matchUpdated = match != null ? match.updatedAt : 0L;
            
            long finalUpdated = matchUpdated;
            // With no match, or a match whose updatedAt is 0 or less, updatedAt comes from an
            // existing task whose id equals this task's parentId, and otherwise from nowMillis.
            // For example, no match and no such parent give nowMillis, while a parent with
            // updatedAt 500 gives 500, even though that is older than now.
            if (matchUpdated <= 0L) {
                Object parentObj = null;
                for (Object pTask : existingTasks) {
                    if (ObjectsUtil.areEqual(((RemoteTask) pTask).id, rt.parentId)) {
                        parentObj = pTask;
                        break;
                    }
                }
                RemoteTask parent = (RemoteTask) parentObj;
                
                finalUpdated = parent != null ? parent.updatedAt : nowMillis;
            }

            // The revision continues from the matched task, so 4 becomes 5; without a match it
            // starts at 1.
            long matchRev = match != null ? match.revision : 0L;
            
            // The copy carries the trimmed name, the chosen updatedAt, nowMillis and the
            // incremented revision; these copies are the tasks returned.
            invalidTasks.add(RemoteTask.copy(rt, null, fixedName, null, finalUpdated, nowMillis, matchRev + 1L, 116733));
        }

        // Bundles the job id, the input sync time, the final tasks and the merged tag list.
        return new ImportResult(jobId, syncTimestamp, invalidTasks, mutableList);
    }

    /**
     * Mode 4 uses public Display sizes, and mode 5 adds reflective window configuration and cutout
     * handling. Every other mode returns a copy of the hidden windowConfiguration bounds, falling
     * back to mode 5 when that reflection fails.
     */
    @Override
    public Rect getWindowBounds(Activity activity) {
        switch (this.mode) {
            default: {
                Configuration config = activity.getResources().getConfiguration();
                try {
                    // Reads Configuration's non-public windowConfiguration field and calls its
                    // getBounds method by reflection.
                    Field winConfigField = Configuration.class.getDeclaredField("windowConfiguration");
                    winConfigField.setAccessible(true);
                    Object winConfig = winConfigField.get(config);
                    Method getBoundsMethod = winConfig.getClass().getDeclaredMethod("getBounds", new Class[0]);

                    Object boundsObj = getBoundsMethod.invoke(winConfig, new Object[0]);

                    // Copies the rect so callers can change it without touching the
                    // configuration's own object.
                    return new Rect((Rect)boundsObj);
                } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                    // Any of the four reflection failures is logged, and the mode-5 path computes
                    // the bounds instead.
                    Log.w(WindowLogTags.TAG, ex);
                    return ModeFive.getWindowBounds(activity);
                }
            }
            case 4: {
                // Starts from the display's getRectSize area. Outside multi-window mode, it then
                // adds the navigation bar height to whichever edge that extends to the real
                // display size.
                Rect rect = new Rect();
                Display display = activity.getWindowManager().getDefaultDisplay();

                display.getRectSize(rect);
                if (!activity.isInMultiWindowMode()) {
                    Point point = new Point();
                    display.getRealSize(point);
                    Resources res = activity.getResources();
                    int navHeight = 0;
                    // getIdentifier returns 0 when the dimension is missing, leaving navHeight at
                    // 0 so neither edge moves.
                    int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resId > 0) {
                        navHeight = res.getDimensionPixelSize(resId);
                    }

                    // The bottom edge is tried first: with bottom 2280, a 120 px bar and a real
                    // height of 2400, bottom becomes 2400. The right edge is tried the same way
                    // against the real width only if that fails.
                    int bottomTarget = rect.bottom + navHeight;
                    if (bottomTarget == point.y) {
                        rect.bottom = bottomTarget;
                    } else {
                        int rightTarget = rect.right + navHeight;
                        if (rightTarget == point.x) {
                            rect.right = rightTarget;
                        }
                    }
                }

                return rect;
            }
            case 5: {
                // Filled from the window configuration, or from getRectSize if reflection fails,
                // then widened to cover the navigation bar and the cutout.
                Rect overrideRect = new Rect();
                Configuration config = activity.getResources().getConfiguration();

                try {
                    Field winConfigField = Configuration.class.getDeclaredField("windowConfiguration");
                    winConfigField.setAccessible(true);

                    Object winConfig = winConfigField.get(config);
                    Object bounds;
                    // Multi-window mode reads the full window bounds; otherwise getAppBounds is
                    // used.
                    if (activity.isInMultiWindowMode()) {
                        Method getBounds = winConfig.getClass().getDeclaredMethod("getBounds", new Class[0]);
                        bounds = getBounds.invoke(winConfig, new Object[0]);
                    } else {
                        Method getAppBounds = winConfig.getClass().getDeclaredMethod("getAppBounds", new Class[0]);
                        bounds = getAppBounds.invoke(winConfig, new Object[0]);
                    }

                    overrideRect.set((Rect) bounds);
                } catch (Exception ex) {
                    // Only these reflection failures fall back to getRectSize; any other exception
                    // is rethrown.
                    if (ex instanceof NoSuchFieldException || 
                        ex instanceof NoSuchMethodException || 
                        ex instanceof IllegalAccessException || 
                        ex instanceof InvocationTargetException) {
                        
                        Log.w(WindowLogTags.TAG, ex);

                        activity.getWindowManager().getDefaultDisplay().getRectSize(overrideRect);
                    } else {
                        throw (RuntimeException) ex;
                    }
                }

                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();

                display.getRealSize(point);

                // Same navigation bar extension as mode 4, plus a third case: a left edge sitting
                // exactly navHeight from 0 is moved to 0.
                if (!activity.isInMultiWindowMode()) {
                    int navHeight = 0;
                    Resources res = activity.getResources();
                    int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resId > 0) {
                        navHeight = res.getDimensionPixelSize(resId);
                    }

                    int bottomTarget = overrideRect.bottom + navHeight;
                    if (bottomTarget == point.y) {
                        overrideRect.bottom = bottomTarget;
                    } else {
                        int rightTarget = overrideRect.right + navHeight;
                        if (rightTarget == point.x) {
                            overrideRect.right = rightTarget;
                        } else if (overrideRect.left == navHeight) {
                            overrideRect.left = 0;
                        }
                    }
                }

                // A rect at least as large as the real display in both dimensions needs no cutout
                // adjustment, and multi-window bounds are returned as they are.
                if (overrideRect.width() >= point.x && overrideRect.height() >= point.y) {
                    return overrideRect;
                }
                if (activity.isInMultiWindowMode()) {
                    return overrideRect;
                }

                // Extend the bounds over the display cutout insets.
                DisplayCutout cutout = null;
                try {
                    // Builds a hidden DisplayInfo, has Display.getDisplayInfo fill it, and reads
                    // its displayCutout field. cutout stays null if any step fails or the field
                    // holds no DisplayCutout.
                    Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
                    Constructor<?> constructor = displayInfoClass.getConstructor();

                    constructor.setAccessible(true);

                    Object displayInfoInstance = constructor.newInstance();
                    Method getDisplayInfoMethod = display.getClass().getDeclaredMethod("getDisplayInfo", displayInfoInstance.getClass());

                    getDisplayInfoMethod.setAccessible(true);
                    getDisplayInfoMethod.invoke(display, displayInfoInstance);

                    Field cutoutField = displayInfoInstance.getClass().getDeclaredField("displayCutout");
                    cutoutField.setAccessible(true);
                    
                    Object cutoutObj = cutoutField.get(displayInfoInstance);
                    cutout = cutoutObj instanceof DisplayCutout ? (DisplayCutout) cutoutObj : null;
                } catch (Exception ex) {
                    // These reflection failures are logged and skip the cutout step; other
                    // exceptions are rethrown.
                    if (ex instanceof ClassNotFoundException || 
                        ex instanceof NoSuchMethodException || 
                        ex instanceof NoSuchFieldException || 
                        ex instanceof IllegalAccessException || 
                        ex instanceof InvocationTargetException || 
                        ex instanceof InstantiationException) {

                        Log.w(WindowLogTags.TAG, ex);
                    } else {
                        throw (RuntimeException) ex;
                    }
                }

                // Each edge that sits exactly at its safe inset is pushed out to the display edge.
                // For example, a real width of 1080, right 1000 and a safe right inset of 80 give
                // a gap of 80, so right becomes 1080; top 80 with a safe top inset of 80 becomes
                // 0.
                if (cutout != null) {
                    if (overrideRect.left == cutout.getSafeInsetLeft()) {
                        overrideRect.left = 0;
                    }
                    
                    int rightGap = point.x - overrideRect.right;
                    if (rightGap == cutout.getSafeInsetRight()) {
                        overrideRect.right += cutout.getSafeInsetRight();
                    }
                    
                    if (overrideRect.top == cutout.getSafeInsetTop()) {
                        overrideRect.top = 0;
                    }
                    
                    int bottomGap = point.y - overrideRect.bottom;
                    if (bottomGap == cutout.getSafeInsetBottom()) {
                        overrideRect.bottom += cutout.getSafeInsetBottom();
                    }
                }

                return overrideRect;
            }
        }
    }

    /**
     * Returns the fixed 1.0 by 1.0 UnitScale on every device, unlike the Context overload below,
     * which reads real display metrics.
     */
    @Override
    public Sorter getDensity() {
        return UnitScale;
    }

    @Override
    public long getViewportSize() {
        // Two packed NaN floats: an unspecified size.
        return 9205357640488583168L;
    }

    /**
     * Density of the given context's resources; 2.0 means two pixels per density-independent
     * pixel.
     */
    @Override
    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Always left-to-right; no context or locale is consulted.
     */
    @Override
    public LayoutDirection getLayoutDirection() {
        return DefaultLayoutDirection;
    }
    static {
        // The first coordinate runs -1, 0, 1 across start, center and end, and the second across
        // top, center and bottom, so TopEnd is (1, -1) and BottomStart is (-1, 1).
        TopStart = new Alignment(-1f, -1f);
        TopCenter = new Alignment(0.0f, -1f);
        TopEnd = new Alignment(1f, -1f);
        CenterStart = new Alignment(-1f, 0.0f);
        Center = new Alignment(0.0f, 0.0f);
        CenterEnd = new Alignment(1f, 0.0f);
        BottomStart = new Alignment(-1f, 1f);
        BottomCenter = new Alignment(0.0f, 1f);
        BottomEnd = new Alignment(1f, 1f);
        HorizontalStart = new HorizontalBias(-1.0f);
        HorizontalCenter = new HorizontalBias(0.0f);
        HorizontalEnd = new HorizontalBias(1.0f);
        VerticalTop = new VerticalBias(-1.0f);
        VerticalCenter = new VerticalBias(0.0f);
        VerticalBottom = new VerticalBias(1.0f);

        // Each WindowBoundsMode differs only in its mode byte; getWindowBounds treats 4 and 5
        // specially, and its default path falls back to ModeFive.
        ModeOne = new WindowBoundsMode((byte) 1);
        ModeTwo = new WindowBoundsMode((byte) 2);
        ModeThree = new WindowBoundsMode((byte) 3);
        ModeFour = new WindowBoundsMode((byte) 4);
        ModeFive = new WindowBoundsMode((byte) 5);
        ModeSix = new WindowBoundsMode((byte) 6);
        ModeSixSpec = new Logger((byte) 2);
        ModeEight = new WindowBoundsMode((byte) 8);
        ModeNine = new WindowBoundsMode((byte) 9);
        ModeSixFloat = new FloatMode((byte) 6);
        ModeTwentyNine = new ActionIconContent((byte) 29);

        ZeroLevel = new LevelMode((byte) 0);
        OneLevel = new LevelMode((byte) 1);
        TwoLevel = new LevelMode((byte) 2);
        ModeFourteen = new SizeMode((byte) 14);
        
        PrimaryLevel = new LevelIndex(0);
        SecondaryLevel = new LevelIndex(1);
        TertiaryLevel = new LevelIndex(2);

        ModeEleven = new WindowBoundsMode((byte) 11);
        ModeTwelve = new WindowBoundsMode((byte) 12);
        ModeThirteen = new WindowBoundsMode((byte) 13);
        ModeFourteenAlt = new WindowBoundsMode((byte) 14);
        ModeFifteen = new WindowBoundsMode((byte) 15);
        ModeSixteen = new WindowBoundsMode((byte) 16);
        ModeSeventeen = new WindowBoundsMode((byte) 17);
        DefaultLayoutDirection = LayoutDirection.Ltr;
        UnitScale = new Scale(1.0f, 1.0f);
        ModeEighteen = new WindowBoundsMode((byte) 18);
        ModeNineteen = new WindowBoundsMode((byte) 19);
        ModeTwenty = new WindowBoundsMode((byte) 20);
        ModeTwentyOne = new WindowBoundsMode((byte) 21);
        // All four coordinates are NaN, so any numeric comparison against this rect is false.
        UnspecifiedRect = new FloatRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        ModeTwentyThree = new WindowBoundsMode((byte) 23);
        ModeTwentyFour = new WindowBoundsMode((byte) 24);
        DefaultOffset = new OffsetMode((byte) 1);
        ModeTwentySix = new WindowBoundsMode((byte) 26);
        ModeTwentySeven = new WindowBoundsMode((byte) 27);
        ModeTwentyEight = new WindowBoundsMode((byte) 28);
        ModeTwentyNineAlt = new WindowBoundsMode((byte) 29);
    }

    /**
     * Draws a clickable surface whose content is built from width and height, inside a restart
     * group so the call can be skipped or replayed with the same arguments.
     */
    public void DragHandle(ItemSource source, float width, float height, Shape shape, long color, ActionContext scope, int mask) {
        
        Shape shapeArg;
        ItemSource sourceArg;
        int changedMask;

        scope.startRestartGroup(-1364277227);
        changedMask = mask | 0x2496;

        // 0x2496 already sets every bit of 0x2492, so the second argument is true exactly when bit
        // 0 of mask is set. With mask 0, both arguments are 0 and false.
        if (scope.shouldExecute(changedMask & 1, (changedMask & 0x2493) != 0x2492)) {
            scope.startDefaults();

            // The passed source and shape are kept only when bit 0 of mask is set and the defaults
            // are valid. Otherwise every parameter is replaced: width 32, height 4, the color from
            // resolveColor, DefaultSource and the extraLarge shape.
            if ((mask & 1) != 0 && !scope.getDefaultsInvalid()) {
                scope.skipToGroupEnd();
                sourceArg = source;
                shapeArg = shape;
            } else {
                ShapeStyle containerShape = ((DetailsDefaults) scope.consume(LocalStyles.LocalDefaults)).shapes.extraLarge;
                color = ColorUtils.resolveColor(18, scope);
                sourceArg = DefaultSource.DefaultSource;
                width = 32.0f;
                height = 4.0f;
                shapeArg = containerShape;
            }

            scope.endDefaults();

            String contentDescription = StringOps.stringResource(studio.beldavan.vervetwodo.R.string.m3c_bottom_sheet_drag_handle_description, scope);

            int defaultHeight = DragHandleDefaults.defaultSize;

            // Constrains the source to a height between 0 and 22.
            ItemSource appliedHeightSource = LaunchUtil.applyHeightRange(sourceArg, 0.0f, 22.0f, 1);

            // The click action is rebuilt only when the description changes or nothing has been
            // remembered yet, so repeated runs reuse one action object.
            boolean descriptionChanged = scope.changed(contentDescription);
            Object actionComposable = scope.rememberedValue();
            if (descriptionChanged || actionComposable == EmptyMarker.Empty) {
                actionComposable = new DescriptionAction(contentDescription, (byte) 3);
                scope.updateRememberedValue(actionComposable);
            }

            StateHolder stateMap = WidgetUiUtils.rememberStateHolder(-1039573072, new DragHandleContent(width, height), scope);

            SurfaceKt.Surface(
                    ClickableKt.clickable(appliedHeightSource, false, (Action)actionComposable),
                    shapeArg,
                    color,
                    0L,
                    0.0f,
                    0.0f,
                    stateMap,
                    scope,
                    12582912,
                    120
                    );

        } else {
            scope.skipToGroupEnd();
            sourceArg = source;
            shapeArg = shape;
        }

        // A non-null update lets the group run again. The stored action carries the resolved
        // source, width, height, shape and color together with the original mask.
        ScopeUpdate finalUpdate = scope.endRestartGroup();
        if (finalUpdate != null) {
            UpdateRootViewAction updater = new UpdateRootViewAction(this, sourceArg, width, height, shapeArg, color, mask);
            finalUpdate.block = updater;
        }
    }

    /**
     * Loads workerClassName, requires it to extend BackgroundWorker, and constructs it through its
     * (Context, WorkerParameters) constructor; each failure is logged with the class name and
     * rethrown unchanged.
     */
    public BackgroundWorker createWorker2(Context context, String workerClassName, WorkerParameters workerParameters)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        BackgroundWorker workerInstance;
        Class workerClass;

        try {
            workerClass = Class.forName(workerClassName);
            // asSubclass throws ClassCastException for a class that does not extend
            // BackgroundWorker; that error is logged and rethrown just like a missing class.
            workerClass = workerClass.asSubclass(BackgroundWorker.class);
        } catch (Throwable thr) {
            WorkLogger.get().error(WorkerTags.TAG, "Invalid class: ".concat(workerClassName), thr);
            throw thr;
        }

        try {
            // Only a constructor taking exactly Context and WorkerParameters, in that order, is
            // looked up.
            Constructor constructor = workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class);
            Object instance = constructor.newInstance(context, workerParameters);

            workerInstance = (BackgroundWorker)instance;
        } catch (Throwable thr) {
            WorkLogger.get().error(WorkerTags.TAG, "Could not instantiate ".concat(workerClassName), thr);
            throw thr;
        }

        // A worker whose used flag is already true is rejected, so every call must produce a new
        // instance.
        if (workerInstance.used) {
            String errorMsg = "WorkerFactory (" + this.getClass().getName() + ") returned an instance of a ListenableWorker (" + workerClassName + ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.";
            throw new IllegalStateException(errorMsg.toString());
        }
        return workerInstance;
    }
}
