/*
 * Static helpers for several parts of an Android app built on Jetpack Compose, Room, WorkManager
 * and app-widget actions. In the sync-status UI, SyncStatusContent resolves a SyncManager and a
 * label resolver and passes them to SyncStatusIndicator. Its dialog renders SyncStatusDetails,
 * which draws StatusIcon, and both take their tint from getProgressColor and draw through
 * drawStatusRow. For widget actions, buildActionUri and buildBroadcastIntent pack ACTION_TYPE and
 * ACTION_INTENT extras, and handleActionTrampoline unpacks and dispatches them.
 * getUncoveredSemanticsMap walks a semantics tree through two mutually recursive collectors that
 * share a shrinking Region of still-uncovered area, and createWorkDatabase builds and validates a
 * Room database with its dependent objects.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.Trace;

import androidx.work.impl.WorkDatabase;

import studio.beldavan.vervetwodo.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * No shown code creates an instance; every member is static, and the static fields are assigned
 * once during class initialization.
 */
public abstract class AppUtils {
  /**
   * Shared holder constants built once at class load; instances of the same holder class differ
   * only in the byte passed to their constructor.
   */
  public static final ScalarHolder SCALAR_VARIANT_3 = new ScalarHolder((byte) 3);
  public static final ScalarHolder SCALAR_VARIANT_2 = new ScalarHolder((byte) 2);
  public static final IntHolder INT_VARIANT_1 = new IntHolder((byte) 1);
  public static final IntHolder INT_VARIANT_0 = new IntHolder((byte) 0);
  public static final Marker MARKER_VARIANT_13 = new Marker((byte) 13);
  public static final Marker MARKER_VARIANT_15 = new Marker((byte) 15);
  public static final Marker MARKER_VARIANT_14 = new Marker((byte) 14);
  public static final Marker MARKER_VARIANT_26 = new Marker((byte) 26);
  /**
   * FACTORY_A_VARIANT_26 and FACTORY_B_VARIANT_26 are what selectConstantByOrdinal returns for
   * ordinals 1 and 2, with MARKER_VARIANT_26 returned for every other ordinal; the Marker return
   * type there means both must be assignable to Marker.
   */
  public static final FactoryA FACTORY_A_VARIANT_26 = new FactoryA((byte) 26);
  public static final FactoryB FACTORY_B_VARIANT_26 = new FactoryB((byte) 26);
  /**
   * These final ComposableLambda fields have no initializer, so the static block below must assign
   * each exactly once or the class does not compile.
   */
  public static final ComposableLambda BODY_LAMBDA_18;
  public static final ComposableLambda BODY_LAMBDA_19;
  public static final ComposableLambda CONTENT_LAMBDA_0;
  public static final ComposableLambda CONTENT_LAMBDA_19;
  public static final ComposableLambda CONTENT_LAMBDA_27;
  public static final ComposableLambda CONTENT_LAMBDA_28;
  public static final ComposableLambda SECTION_LAMBDA_0;
  public static final ComposableLambda SECTION_LAMBDA_1;
  public static final ComposableLambda BLOCK_LAMBDA_13;
  public static final ComposableLambda CONTENT_LAMBDA_26;
  public static final ComposableLambda SECTION_LAMBDA_15;
  public static final ComposableLambda SECTION_LAMBDA_26;
  public static final ComposableLambda SECTION_LAMBDA_27;
  public static final ComposableLambda SECTION_LAMBDA_28;
  public static final ComposableLambda SECTION_LAMBDA_16;
  public static final ComposableLambda SECTION_LAMBDA_17;
  public static final ComposableLambda SECTION_LAMBDA_18;
  public static final ComposableLambda SECTION_LAMBDA_19;
  public static final ComposableLambda PIECE_LAMBDA_5;
  public static final ComposableLambda SECTION_LAMBDA_20;
  public static final ComposableLambda SECTION_LAMBDA_21;
  public static final ComposableLambda SECTION_LAMBDA_22;
  public static final ComposableLambda SECTION_LAMBDA_23;
  public static final ComposableLambda SECTION_LAMBDA_24;
  public static final ComposableLambda NODE_LAMBDA_13;
  /**
   * DEFAULT_ARRANGER is also the inner cache key findElementIndex uses under each schema; the same
   * instance is used for every put and get on that cache, so cached name tables are found again on
   * later lookups.
   */
  public static final DefaultFactory DEFAULT_ARRANGER;
  public static final EmptyFloatBox DEFAULT_SPACING;
  public static final int[] CENTER_OFFSETS;
  public static final StackTraceElement[] EMPTY_STACK_TRACE;
  public static final EmptyMarker ZERO_LAYOUT;
  /**
   * Fallback bounds for addFullBoundsNode when a node's parent has no usable layout; the rectangle
   * runs from 0 to 10 on both axes, so it is not zero-sized despite the field name.
   */
  public static final FloatRect ZERO_RECT;
  public static final long[] EMPTY_LONG_ARRAY;
  public static final BoundedCache LARGE_CACHE;
  public static final TintHolder TINT_FIVE;
  public static final TintHolder TINT_SIX;
  public static final TintHolder TINT_SEVEN;
  public static final TintHolder TINT_EIGHT;

  static {
    // Every ComposableLambda below is built once here with a fixed integer key, false, and a
    // wrapper object distinguished by a byte; the ones not kept in a field are constructed and
    // then dropped.
    BODY_LAMBDA_18 = new ComposableLambda(-1023633122, false, new BodyLambdas((byte) 18));
    BODY_LAMBDA_19 = new ComposableLambda(-734813732, false, new BodyLambdas((byte) 19));
    CONTENT_LAMBDA_0 = new ComposableLambda(404781879, false, new ContentLambdas((byte) 0));
    CONTENT_LAMBDA_19 = new ComposableLambda(-1516051565, false, new ContentLambdas((byte) 19));
    CONTENT_LAMBDA_27 = new ComposableLambda(656718034, false, new ContentLambdas((byte) 27));
    CONTENT_LAMBDA_28 = new ComposableLambda(-343534114, false, new ContentLambdas((byte) 28));
    new ComposableLambda(1161434208, false, new ContentLambdas((byte) 29));
    SECTION_LAMBDA_0 = new ComposableLambda(1937968512, false, new SectionLambdas((byte) 0));
    SECTION_LAMBDA_1 = new ComposableLambda(-1262051329, false, new SectionLambdas((byte) 1));
    new ComposableLambda(-1874643131, false, new ContentLambdas((byte) 20));
    new ComposableLambda(-361583884, false, new ContentLambdas((byte) 21));
    BLOCK_LAMBDA_13 = new ComposableLambda(-2058554030, false, new BlockLambdas((byte) 13));
    new ComposableLambda(786781652, false, new ContentLambdas((byte) 22));
    new ComposableLambda(-761376971, false, new ContentLambdas((byte) 23));
    new ComposableLambda(1726688400, false, new ContentLambdas((byte) 24));
    new ComposableLambda(-1251402081, false, new ContentLambdas((byte) 25));
    CONTENT_LAMBDA_26 = new ComposableLambda(-1035451520, false, new ContentLambdas((byte) 26));
    SECTION_LAMBDA_15 = new ComposableLambda(-387309269, false, new SectionLambdas((byte) 15));
    new ComposableLambda(-1500519037, false, new SectionLambdas((byte) 25));
    SECTION_LAMBDA_26 = new ComposableLambda(-1664999525, false, new SectionLambdas((byte) 26));
    SECTION_LAMBDA_27 = new ComposableLambda(2020632878, false, new SectionLambdas((byte) 27));
    SECTION_LAMBDA_28 = new ComposableLambda(-799815116, false, new SectionLambdas((byte) 28));
    SECTION_LAMBDA_16 = new ComposableLambda(-1508349008, false, new SectionLambdas((byte) 16));
    SECTION_LAMBDA_17 = new ComposableLambda(-1186712981, false, new SectionLambdas((byte) 17));
    SECTION_LAMBDA_18 = new ComposableLambda(655970393, false, new SectionLambdas((byte) 18));
    SECTION_LAMBDA_19 = new ComposableLambda(279866618, false, new SectionLambdas((byte) 19));
    PIECE_LAMBDA_5 = new ComposableLambda(-1307618148, false, new PieceLambdas((byte) 5));
    SECTION_LAMBDA_20 = new ComposableLambda(-493545084, false, new SectionLambdas((byte) 20));
    SECTION_LAMBDA_21 = new ComposableLambda(-114970788, false, new SectionLambdas((byte) 21));
    SECTION_LAMBDA_22 = new ComposableLambda(-1330834119, false, new SectionLambdas((byte) 22));
    SECTION_LAMBDA_23 = new ComposableLambda(2021617461, false, new SectionLambdas((byte) 23));
    SECTION_LAMBDA_24 = new ComposableLambda(-2075978798, false, new SectionLambdas((byte) 24));
    NODE_LAMBDA_13 = new ComposableLambda(-1759434350, false, new NodeLambdas((byte) 13));
    DEFAULT_ARRANGER = new DefaultFactory((byte) 14);
    DEFAULT_SPACING = new EmptyFloatBox((byte) 1);
    CENTER_OFFSETS = new int[]{13, 15, 14};
    EMPTY_STACK_TRACE = new StackTraceElement[0];
    ZERO_LAYOUT = new EmptyMarker();
    ZERO_RECT = new FloatRect(0.0F, 0.0F, 10.0F, 10.0F);
    EMPTY_LONG_ARRAY = new long[0];
    // BoundedCache is created with a fixed capacity argument at class load and shared by every
    // user of LARGE_CACHE.
    LARGE_CACHE = new BoundedCache(1022);
    TINT_FIVE = new TintHolder((byte) 5);
    TINT_SIX = new TintHolder((byte) 6);
    TINT_SEVEN = new TintHolder((byte) 7);
    TINT_EIGHT = new TintHolder((byte) 8);
  }

  /**
   * Delegates to findElementIndex and converts its not-found result, -3, into a
   * SchemaElementException naming schema.b() and the missing name, with suffix appended as-is so
   * callers can add context. Any other returned value passes through unchanged.
   */
  public static final int getElementIndexOrThrow(ElementSchema schema, SchemaContext context, String name, String suffix) {
    // getClass() serves as an explicit null check: a null schema or name fails here with
    // NullPointerException before any lookup runs.
    schema.getClass();
    name.getClass();
    int index = findElementIndex(schema, context, name);
    if (index == -3) {
      throw new SchemaElementException(schema.b() + " does not contain element with name '" + name + "'" + suffix);
    }
    return index;
  }

  /**
   * Returns the android.graphics.Paint stored in the holder's field a; holders made by
   * createDefaultPaint carry a Paint with anti-aliasing, bitmap filtering and dithering enabled.
   */
  public static final Paint extractNativePaint(PaintHolder paint) {
    if (!(paint instanceof PaintHolder)) {
      Preconditions.error("Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received " + Reflection.kotlinClass(paint.getClass()).b());
    }

    return paint.a;
  }

  /**
   * Returns painter itself when painter.c().h() reports true, otherwise a new CachingPainter
   * around it; nothing else about the painter is inspected.
   */
  public static final CachedPainter wrapIfNotCached(CachedPainter painter) {
    painter.getClass();
    return painter.c().h() ? painter : new CachingPainter(painter);
  }

  /**
   * Returns true at once when context.a.b is set. Otherwise it scans schema.getAnnotations() and
   * returns true at the first MarkerAnnotation instance, false when the list is empty or holds
   * none; the do-while calls hasNext before every next, so an exhausted iterator ends the scan
   * cleanly.
   */
  public static final boolean hasAnnotationMarker(SchemaContext context, ElementSchema schema) {
    schema.getClass();
    if (context.a.b) {
      return true;
    } else {
      List annotations = schema.getAnnotations();
      if (annotations != null && annotations.isEmpty()) {
        return false;
      } else {
        Iterator iterator = annotations.iterator();

        do {
          if (!iterator.hasNext()) {
            return false;
          }
        } while (!(iterator.next() instanceof MarkerAnnotation));

        return true;
      }
    }
  }

  /**
   * Looks up key in parallel arrays: h holds hashes searched by binary search, i holds the keys at
   * matching slots, and j is the live entry count. The collision scans rely on equal hashes
   * sitting next to each other. Example with h = [5,7,7,9] and the key stored at slot 2: a search
   * landing on slot 1 with a different key scans forward, finds slot 2 and returns 2; had no
   * hash-7 slot matched, the forward scan would stop at 3 and the result would be ~3, that is -4.
   */
  public static final int indexOfHashedValue(HashedValueMap map, Object key, int hash) {
    int size = map.j;
    // An empty map returns -1, which equals ~0, without searching at all.
    if (size == 0) {
      return -1;
    } else {
      int index;
      try {
        index = ComposeSupport.binarySearchHashes(size, hash, map.h);
      } catch (IndexOutOfBoundsException exception) {
        throw new ConcurrentModificationException();
      }

      int start = index;
      // A negative search result is returned unchanged as the not-found answer, and a non-negative
      // slot whose key equals key is the hit; only a hash match holding a different key enters the
      // two scans below.
      if (index >= 0 && !ObjectChecks.safeEquals(key, map.i[index])) {
        // Scan forward and then backward through entries with the same hash.
        for (index += 1; index < size && map.h[index] == hash; ++index) {
          if (ObjectChecks.safeEquals(key, map.i[index])) {
            return index;
          }
        }

        for (int back = start - 1; back >= 0 && map.h[back] == hash; --back) {
          if (ObjectChecks.safeEquals(key, map.i[back])) {
            return back;
          }
        }

        // After the forward scan, index sits just past the run of equal hashes; ~index turns that
        // position into a negative result, and applying ~ again recovers the position.
        return ~index;
      } else {
        return start;
      }
    }
  }

  /**
   * True when the node's wrapper reports l1(), or when the node's semantics map contains
   * SemanticsProperties.q or SemanticsProperties.p. A null wrapper counts as false, leaving only
   * the map checks.
   */
  public static final boolean hasSemanticsFlags(SemanticsNode node) {
    NodeWrapper wrapper = node.d();
    boolean flagged = wrapper != null ? wrapper.l1() : false;
    SemanticsMap properties = node.d.h;
    if (!flagged && !properties.c(SemanticsProperties.q) && !properties.c(SemanticsProperties.p)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns false outright for any node hasSemanticsFlags accepts, true when the configuration's j
   * flag is set, and otherwise true only if some key in the semantics map has its c flag set. Both
   * semantics collectors call this after visiting a node's children to decide whether to subtract
   * the node's area from the uncovered region.
   */
  public static final boolean hasDescendantWithFlag(SemanticsNode node) {
    if (hasSemanticsFlags(node)) {
      return false;
    } else {
      SemanticsConfiguration config = node.d;
      if (config.j) {
        return true;
      } else {
        SemanticsMap properties = config.h;
        // The map keeps keys and values in parallel arrays and one control byte per slot in
        // metadata, eight bytes to a long; a slot's index is group * 8 plus its position within
        // the long.
        Object[] keys = properties.b;
        Object[] values = properties.c;
        long[] metadata = properties.a;
        // The loop covers groups 0 through metadata.length - 2, so the last long of metadata is
        // never read as a group of its own; an array shorter than 2 skips the scan and returns
        // false.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
          int group = 0;

          while (true) {
            long slots = metadata[group];
            // Skip groups whose eight control bytes are all empty or deleted.
            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
              // For every group before the last, group - lastGroup is negative, its complement is
              // non-negative, the unsigned shift gives 0 and all 8 slots are read. On the last
              // group the difference is 0, ~0 is -1, the shift gives 1, and only 7 slots are read
              // before the method returns false.
              int slotCount = 8 - (~(group - lastGroup) >>> 31);

              for (int slot = 0; slot < slotCount; ++slot) {
                // A control byte below 128 is treated as a slot holding an entry and its key is
                // read; shifting slots right by 8 afterwards brings the next slot's byte into the
                // low position.
                if ((0xffL & slots) < 128L) {
                  int entry = (group << 3) + slot;
                  Object key = keys[entry];
                  Object value = values[entry];
                  // Every key in this map must be a SemanticKey, or this cast throws
                  // ClassCastException.
                  if (((SemanticKey) key).c) {
                    return true;
                  }
                }

                slots >>= 8;
              }

              // Only the last group is short, so once it has been scanned without a hit there is
              // nothing left and the answer is false.
              if (slotCount != 8) {
                return false;
              }
            }

            if (group == lastGroup) {
              return false;
            }

            ++group;
          }
        }

        return false;
      }
    }
  }

  /**
   * Unpacks a wrapper intent such as the ones buildBroadcastIntent builds: ACTION_INTENT holds the
   * real target and ACTION_TYPE names the ActionType constant that chooses how to dispatch it. A
   * missing extra is reported through ErrorLogger and the activity is left running; after a
   * dispatch the StrictMode policy is restored and the activity finishes.
   */
  public static final void handleActionTrampoline(Activity activity, Intent intent) {
    // The untyped parcelable is cast to Intent, so any other parcelable type stored under
    // ACTION_INTENT fails with ClassCastException.
    Parcelable targetExtra = intent.getParcelableExtra("ACTION_INTENT");
    if (targetExtra != null) {
      Intent target = (Intent) targetExtra;
      // The checked-state extra a compound-button click adds to the wrapper is copied onto the
      // target, because the target is a separate Intent that would otherwise never carry it.
      if (intent.hasExtra("android.widget.extra.CHECKED")) {
        target.putExtra("android.widget.extra.CHECKED", intent.getBooleanExtra("android.widget.extra.CHECKED", false));
      }

      String actionType = intent.getStringExtra("ACTION_TYPE");
      if (actionType != null) {
        Bundle options = intent.getBundleExtra("ACTIVITY_OPTIONS");
        // The VM policy is swapped only for the dispatch. On API 31 and later the current policy
        // is rebuilt through ApiCompat.k; below that an empty builder is used, which enables no
        // checks. The saved policy is put back after the switch.
        StrictMode.VmPolicy previousPolicy = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(Build.VERSION.SDK_INT >= 31
            ? ApiCompat.k(new StrictMode.VmPolicy.Builder(previousPolicy)).build()
            : new StrictMode.VmPolicy.Builder().build());

        // ActionType.valueOf throws IllegalArgumentException for a name that is not one of its
        // constants, and the switch keys on ordinal, so reordering the enum constants changes
        // which branch each name reaches.
        switch (ActionType.valueOf(actionType).ordinal()) {
          case 0:
            activity.startActivity(target, options);
            break;
          case 1:
            activity.sendBroadcast(target);
            break;
          case 2:
            activity.startService(target);
            break;
          case 3:
            activity.startForegroundService(target);
            break;
          case 4:
            activity.sendBroadcast(target);
            break;
          default:
            ErrorLogger.unreachable();
            return;
        }

        StrictMode.setVmPolicy(previousPolicy);
        activity.finish();
      } else {
        ErrorLogger.error("List adapter activity trampoline invoked without trampoline type");
      }
    } else {
      ErrorLogger.error("List adapter activity trampoline invoked without specifying target intent.");
    }

  }

  /**
   * findElementIndex calls this before every lookup; it reads schema.c() and compares it with
   * SchemaKinds.b through ObjectChecks.safeEquals, and returns nothing.
   */
  public static final void assertValueNotNull(SchemaContext context, ElementSchema schema) {
    schema.getClass();
    ObjectChecks.safeEquals(schema.c(), SchemaKinds.b);
  }

  /**
   * Places items back to back and centres the whole run in totalSize by starting at half the free
   * space. Example: totalSize 100, sizes [20, 30] give consumed 50, start 25 and positions [25,
   * 45]. With reverseInput the running offset is handed out from the last index down, giving [55,
   * 25]. The offset stays a float and each position is rounded separately, so rounding does not
   * accumulate; oversized content gives a negative start.
   */
  public static void arrangeCentered(int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
    int consumedSize = 0;

    for (int size : sizes) {
      consumedSize += size;
    }

    float current = (totalSize - consumedSize) / 2.0F;
    if (!reverseInput) {
      int length = sizes.length;

      for (int index = 0; index < length; ++index) {
        int size = sizes[index];
        outPositions[index] = Math.round(current);
        current += (float) size;
      }
    } else {
      for (int index = sizes.length - 1; -1 < index; --index) {
        int size = sizes[index];
        outPositions[index] = Math.round(current);
        current += (float) size;
      }
    }

  }

  /**
   * Puts the first item at 0 and the last at the far end with equal gaps between, dividing free
   * space by count - 1. Example: totalSize 100, sizes [20, 30, 10] give consumed 60, gap 20 and
   * positions [0, 40, 90]. Math.max keeps a single item from dividing by zero, and an empty array
   * writes nothing.
   */
  public static void arrangeSpaceEvenly(int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
    if (sizes.length != 0) {
      int consumedSize = 0;

      for (int size : sizes) {
        consumedSize += size;
      }

      float gap = (float) (totalSize - consumedSize) / Math.max(sizes.length - 1, 1);
      float current;
      // Only a single reversed item starts at gap, which puts it at the far end: one item of 20 in
      // 100 lands at 80. Every other case starts at 0.
      if (reverseInput && sizes.length == 1) {
        current = gap;
      } else {
        current = 0.0F;
      }

      if (!reverseInput) {
        int length = sizes.length;

        for (int index = 0; index < length; ++index) {
          int size = sizes[index];
          outPositions[index] = Math.round(current);
          current += size + gap;
        }
      } else {
        // The reversed loop assigns growing offsets from the last index to the first, so the last
        // item gets position 0 and the first item ends flush at the far end.
        for (int index = sizes.length - 1; -1 < index; --index) {
          int size = sizes[index];
          outPositions[index] = Math.round(current);
          current += size + gap;
        }
      }

    }
  }

  /**
   * Splits free space into count + 1 equal gaps: one before the first item, one after the last and
   * one between each pair. Example: totalSize 100, sizes [20, 30] give gap 50 / 3 ≈ 16.67 and
   * positions [17, 53]. An empty array divides by 1 and writes nothing; reverseInput hands the
   * same offsets to indices in reverse.
   */
  public static void arrangeSpaceAround(int totalSize, int[] sizes, int[] outPositions, boolean reverseInput) {
    int consumedSize = 0;

    for (int size : sizes) {
      consumedSize += size;
    }

    float gap = (float) (totalSize - consumedSize) / (sizes.length + 1);
    if (!reverseInput) {
      int length = sizes.length;
      float current = gap;

      for (int index = 0; index < length; ++index) {
        int size = sizes[index];
        outPositions[index] = Math.round(current);
        current += size + gap;
      }
    } else {
      float current = gap;

      for (int index = sizes.length - 1; -1 < index; --index) {
        int size = sizes[index];
        outPositions[index] = Math.round(current);
        current += size + gap;
      }
    }

  }

  /**
   * Maps a JVM class name, primitive names such as int included, to the simple name Kotlin shows
   * for it, and returns null for anything not listed. Boxed and primitive forms share a name,
   * every kotlin.jvm.internal companion maps to Companion, and java.lang.Object maps to Any. The
   * switch keys on String.hashCode and confirms with equals, so a different name that merely
   * shares a hash returns null at the failed equals.
   */
  public static String getKotlinSimpleName(String className) {
    String result;
    switch (className.hashCode()) {
      case -2061550653:
        if (!className.equals("kotlin.jvm.internal.DoubleCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case -2056817302:
        if (!className.equals("java.lang.Integer")) {
          return null;
        }

        result = "Int";
        break;
      case -2034166429:
        if (!className.equals("java.lang.Cloneable")) {
          return null;
        }

        result = "Cloneable";
        break;
      case -1979556166:
        if (!className.equals("java.lang.annotation.Annotation")) {
          return null;
        }

        result = "Annotation";
        break;
      case -1571515090:
        if (!className.equals("java.lang.Comparable")) {
          return null;
        }

        result = "Comparable";
        break;
      case -1383349348:
        if (!className.equals("java.util.Map")) {
          return null;
        }

        result = "Map";
        break;
      case -1383343454:
        if (!className.equals("java.util.Set")) {
          return null;
        }

        result = "Set";
        break;
      case -1325958191:
        if (!className.equals("double")) {
          return null;
        }

        result = "Double";
        break;
      case -1182275604:
        if (!className.equals("kotlin.jvm.internal.ByteCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case -1062240117:
        if (!className.equals("java.lang.CharSequence")) {
          return null;
        }

        result = "CharSequence";
        break;
      case -688322466:
        if (!className.equals("java.util.Collection")) {
          return null;
        }

        result = "Collection";
        break;
      case -527879800:
        if (!className.equals("java.lang.Float")) {
          return null;
        }

        result = "Float";
        break;
      case -515992664:
        if (!className.equals("java.lang.Short")) {
          return null;
        }

        result = "Short";
        break;
      case -246476834:
        if (!className.equals("kotlin.jvm.internal.CharCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case -207262728:
        if (!className.equals("kotlin.jvm.internal.LongCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case -165139126:
        if (!className.equals("java.util.Map$Entry")) {
          return null;
        }

        result = "Entry";
        break;
      case 104431:
        if (!className.equals("int")) {
          return null;
        }

        result = "Int";
        break;
      case 3039496:
        if (!className.equals("byte")) {
          return null;
        }

        result = "Byte";
        break;
      case 3052374:
        if (!className.equals("char")) {
          return null;
        }

        result = "Char";
        break;
      case 3327612:
        if (!className.equals("long")) {
          return null;
        }

        result = "Long";
        break;
      case 64711720:
        if (!className.equals("boolean")) {
          return null;
        }

        result = "Boolean";
        break;
      case 344809556:
        if (!className.equals("java.lang.Boolean")) {
          return null;
        }

        result = "Boolean";
        break;
      case 65821278:
        if (!className.equals("java.util.List")) {
          return null;
        }

        result = "List";
        break;
      case 77230534:
        if (!className.equals("kotlin.jvm.internal.ShortCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case 97526364:
        if (!className.equals("float")) {
          return null;
        }

        result = "Float";
        break;
      case 109413500:
        if (!className.equals("short")) {
          return null;
        }

        result = "Short";
        break;
      case 155276373:
        if (!className.equals("java.lang.Character")) {
          return null;
        }

        result = "Char";
        break;
      case 226173651:
        if (!className.equals("kotlin.jvm.internal.EnumCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case 398507100:
        if (!className.equals("java.lang.Byte")) {
          return null;
        }

        result = "Byte";
        break;
      case 398585941:
        if (!className.equals("java.lang.Enum")) {
          return null;
        }

        result = "Enum";
        break;
      case 398795216:
        if (!className.equals("java.lang.Long")) {
          return null;
        }

        result = "Long";
        break;
      case 482629606:
        if (!className.equals("kotlin.jvm.internal.FloatCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case 499831342:
        if (!className.equals("java.util.Iterator")) {
          return null;
        }

        result = "Iterator";
        break;
      case 577341676:
        if (!className.equals("java.util.ListIterator")) {
          return null;
        }

        result = "ListIterator";
        break;
      case 599019395:
        if (!className.equals("kotlin.jvm.internal.StringCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case 761287205:
        if (!className.equals("java.lang.Double")) {
          return null;
        }

        result = "Double";
        break;
      case 1052881309:
        if (!className.equals("java.lang.Number")) {
          return null;
        }

        result = "Number";
        break;
      case 1063877011:
        if (!className.equals("java.lang.Object")) {
          return null;
        }

        result = "Any";
        break;
      case 1195259493:
        if (!className.equals("java.lang.String")) {
          return null;
        }

        result = "String";
        break;
      case 1275614662:
        if (!className.equals("java.lang.Iterable")) {
          return null;
        }

        result = "Iterable";
        break;
      case 1383693018:
        if (!className.equals("kotlin.jvm.internal.BooleanCompanionObject")) {
          return null;
        }

        result = "Companion";
        break;
      case 1630335596:
        if (!className.equals("java.lang.Throwable")) {
          return null;
        }

        result = "Throwable";
        break;
      case 1877171123:
        if (!className.equals("kotlin.jvm.internal.IntCompanionObject")) {
          return null;
        }

        result = "Companion";
        // Names missing from the main table fall through to three nested switches for
        // kotlin.jvm.functions.Function0 through Function22; the functionLookup label lets each of
        // them jump to the shared assignment after the blocks, and an unmatched name returns null
        // from the innermost default.
        break;
      default:
        String functionName;
        functionLookup: {
          switch (className.hashCode()) {
            case -1811142716:
              if (!className.equals("kotlin.jvm.functions.Function10")) {
                return null;
              }

              functionName = "Function10";
              break functionLookup;
            case -1811142715:
              if (!className.equals("kotlin.jvm.functions.Function11")) {
                return null;
              }

              functionName = "Function11";
              break functionLookup;
            case -1811142714:
              if (!className.equals("kotlin.jvm.functions.Function12")) {
                return null;
              }

              functionName = "Function12";
              break functionLookup;
            case -1811142713:
              if (!className.equals("kotlin.jvm.functions.Function13")) {
                return null;
              }

              functionName = "Function13";
              break functionLookup;
            case -1811142712:
              if (!className.equals("kotlin.jvm.functions.Function14")) {
                return null;
              }

              functionName = "Function14";
              break functionLookup;
            case -1811142711:
              if (!className.equals("kotlin.jvm.functions.Function15")) {
                return null;
              }

              functionName = "Function15";
              break functionLookup;
            case -1811142710:
              if (!className.equals("kotlin.jvm.functions.Function16")) {
                return null;
              }

              functionName = "Function16";
              break functionLookup;
            case -1811142709:
              if (!className.equals("kotlin.jvm.functions.Function17")) {
                return null;
              }

              functionName = "Function17";
              break functionLookup;
            case -1811142708:
              if (!className.equals("kotlin.jvm.functions.Function18")) {
                return null;
              }

              functionName = "Function18";
              break functionLookup;
            case -1811142707:
              if (!className.equals("kotlin.jvm.functions.Function19")) {
                return null;
              }

              functionName = "Function19";
              break functionLookup;
            default:
              switch (className.hashCode()) {
                case -1811142685:
                  if (!className.equals("kotlin.jvm.functions.Function20")) {
                    return null;
                  }

                  functionName = "Function20";
                  break functionLookup;
                case -1811142684:
                  if (!className.equals("kotlin.jvm.functions.Function21")) {
                    return null;
                  }

                  functionName = "Function21";
                  break functionLookup;
                case -1811142683:
                  if (!className.equals("kotlin.jvm.functions.Function22")) {
                    return null;
                  }

                  functionName = "Function22";
                  break functionLookup;
                default:
                  switch (className.hashCode()) {
                    case 80123371:
                      if (!className.equals("kotlin.jvm.functions.Function0")) {
                        return null;
                      }

                      functionName = "Function0";
                      break functionLookup;
                    case 80123372:
                      if (!className.equals("kotlin.jvm.functions.Function1")) {
                        return null;
                      }

                      functionName = "Function1";
                      break functionLookup;
                    case 80123373:
                      if (!className.equals("kotlin.jvm.functions.Function2")) {
                        return null;
                      }

                      functionName = "Function2";
                      break functionLookup;
                    case 80123374:
                      if (!className.equals("kotlin.jvm.functions.Function3")) {
                        return null;
                      }

                      functionName = "Function3";
                      break functionLookup;
                    case 80123375:
                      if (!className.equals("kotlin.jvm.functions.Function4")) {
                        return null;
                      }

                      functionName = "Function4";
                      break functionLookup;
                    case 80123376:
                      if (!className.equals("kotlin.jvm.functions.Function5")) {
                        return null;
                      }

                      functionName = "Function5";
                      break functionLookup;
                    case 80123377:
                      if (!className.equals("kotlin.jvm.functions.Function6")) {
                        return null;
                      }

                      functionName = "Function6";
                      break functionLookup;
                    case 80123378:
                      if (!className.equals("kotlin.jvm.functions.Function7")) {
                        return null;
                      }

                      functionName = "Function7";
                      break functionLookup;
                    case 80123379:
                      if (!className.equals("kotlin.jvm.functions.Function8")) {
                        return null;
                      }

                      functionName = "Function8";
                      break functionLookup;
                    case 80123380:
                      if (!className.equals("kotlin.jvm.functions.Function9")) {
                        return null;
                      }

                      functionName = "Function9";
                      break functionLookup;
                    default:
                      return null;
                  }
              }
          }
        }

        result = functionName;
    }

    return result;
  }

  /**
   * Builds the same SpacedBy(spacing, new ErrorLogger((byte) 1)) that SyncStatusDetails constructs
   * inline for its 16, 12 and 4 spacings.
   */
  public static SpacedBy createFixedSpacer(float spacing) {
    return new SpacedBy(spacing, new ErrorLogger((byte) 1));
  }

  /**
   * Chooses a colour by SyncStatus ordinal. Ordinal 3 and the range 4 through 8 each take one of a
   * fixed pair, depending on how dark the theme colour a.p is. Ordinal 9 takes the scheme colour
   * w, and all others take s. Every branch issues its own b0 key and then q(false) before
   * returning, so each path makes one matched pair of calls. StatusIcon and the title in
   * SyncStatusDetails both call this, so they tint a status the same way.
   */
  public static final long getProgressColor(SyncStatus status, Composer composer) {
    CompositionLocalKey themeKey = ThemeLocals.b;
    // Picks the lighter tint when the surface behind the icon is dark.
    boolean darkBackground = SurfaceDefaults.N(((ColorSchemeHolder) composer.j(themeKey)).a.p) < 0.5F;

    switch (status.ordinal()) {
      case 3:
        composer.b0(1738916738);
        composer.q(false);
        return darkBackground ? -31848866127020032L : -64336578574548992L;
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        composer.b0(1738922370);
        composer.q(false);
        return darkBackground ? -72116795867136L : -33407561298345984L;
      case 9: {
        composer.b0(1738925685);
        long color = ((ColorSchemeHolder) composer.j(themeKey)).a.w;
        composer.q(false);
        return color;
      }
      default: {
        composer.b0(1738927232);
        long color = ((ColorSchemeHolder) composer.j(themeKey)).a.s;
        composer.q(false);
        return color;
      }
    }
  }

  /**
   * Returns modifier.d applied to a new SemanticsBlock that holds block; block itself is only
   * stored, not run, here.
   */
  public static final Modifier modifierWithBlock(Modifier modifier, StringResolver block) {
    return modifier.d(new SemanticsBlock(block));
  }

  /**
   * Entry composable for the sync status UI. It uses the manager argument only when bit 0 of
   * changed is set and z() is false, otherwise it asks the ServiceLocator for a SyncManager. It
   * then collects syncManager.h as state, keeps a coroutine scope, a showSettings flag and a
   * StatusLabelResolver, renders SyncStatusIndicator, and shows SyncHelpers.c while showSettings
   * is true. Values kept across calls follow one pattern: M reads the slot, a match with
   * ComposerDefaults.a or a change test triggers a rebuild, and l0 stores the new value.
   */
  public static final void SyncStatusContent(SyncManager manager, Composer composer, int changed) {
    composer.d0(-1087493487);
    // OR-ing in 2 marks the manager slot as unchanged, so (dirty & 3) != 2 is false exactly when
    // bit 0 of changed is clear.
    int dirty = changed | 2;
    SyncManager syncManager;
    if (composer.R(dirty & 1, (dirty & 3) != 2)) {
      composer.W();
      Marker empty = ComposerDefaults.a;
      if ((changed & 1) != 0 && !composer.z()) {
        composer.U();
        syncManager = manager;
      } else {
        ServiceLocator locator = LocatorSupport.a(composer);
        // The manager is looked up again whenever f reports a change for null or for the locator,
        // so a different ServiceLocator produces a fresh lookup; otherwise the stored manager is
        // reused.
        boolean locatorChanged = composer.f(null) | composer.f(locator);
        Object managerValue = composer.M();
        if (locatorChanged || managerValue == empty) {
          managerValue = locator.d(Reflection.kotlinClass(SyncManager.class), null);
          composer.l0(managerValue);
        }

        syncManager = (SyncManager) managerValue;
      }

      composer.r();
      State stateHolder = FlowExtensions.m(syncManager.h, null, composer, 3);
      Object scopeValue = composer.M();
      if (scopeValue == empty) {
        scopeValue = ComposeSupport.I(composer);
        composer.l0(scopeValue);
      }

      CoroutineScope scope = (CoroutineScope) scopeValue;
      Context context = (Context) composer.j(CompositionLocals.b);
      Object settingsValue = composer.M();
      if (settingsValue == empty) {
        settingsValue = StateUtils.s(Boolean.FALSE);
        composer.l0(settingsValue);
      }

      MutableState showSettings = (MutableState) settingsValue;
      // Every status has a base key and a Hint key because SyncStatusDetails looks up
      // SyncStatusMapper.x(status) and the same key with Hint appended; a status missing either
      // entry gets no label. The array length, 33, must equal the number of entries assigned.
      StringPair[] labels = new StringPair[33];
      labels[0] = new StringPair("syncStatusChecking", R.string.sync_status_checking);
      labels[1] = new StringPair("syncStatusCheckingHint", R.string.sync_status_checking_hint);
      labels[2] = new StringPair("syncStatusDisconnected", R.string.sync_status_disconnected);
      labels[3] = new StringPair("syncStatusDisconnectedHint", R.string.sync_status_disconnected_hint);
      labels[4] = new StringPair("syncStatusSyncing", R.string.sync_status_syncing);
      labels[5] = new StringPair("syncStatusSyncingHint", R.string.sync_status_syncing_hint);
      labels[6] = new StringPair("syncStatusSynced", R.string.sync_status_synced);
      labels[7] = new StringPair("syncStatusSyncedHint", R.string.sync_status_synced_hint);
      labels[8] = new StringPair("syncStatusConflict", R.string.sync_status_conflict);
      labels[9] = new StringPair("syncStatusConflictHint", R.string.sync_status_conflict_hint);
      labels[10] = new StringPair("syncStatusOffline", R.string.sync_status_offline);
      labels[11] = new StringPair("syncStatusOfflineHint", R.string.sync_status_offline_hint);
      labels[12] = new StringPair("syncStatusPending", R.string.sync_status_pending);
      labels[13] = new StringPair("syncStatusPendingHint", R.string.sync_status_pending_hint);
      labels[14] = new StringPair("syncStatusUnconfirmed", R.string.sync_status_unconfirmed);
      labels[15] = new StringPair("syncStatusUnconfirmedHint", R.string.sync_status_unconfirmed_hint);
      labels[16] = new StringPair("syncStatusStale", R.string.sync_status_stale);
      labels[17] = new StringPair("syncStatusStaleHint", R.string.sync_status_stale_hint);
      labels[18] = new StringPair("syncStatusError", R.string.sync_status_error);
      labels[19] = new StringPair("syncStatusErrorHint", R.string.sync_status_error_hint);
      labels[20] = new StringPair("syncStatusAction", R.string.sync_status_action);
      labels[21] = new StringPair("syncStatusLastSuccess", R.string.sync_status_last_success);
      labels[22] = new StringPair("syncStatusLastCheck", R.string.sync_status_last_check);
      labels[23] = new StringPair("syncStatusNever", R.string.sync_status_never);
      labels[24] = new StringPair("syncStatusPendingCount", R.string.sync_status_pending_count);
      labels[25] = new StringPair("syncStatusPendingUnknown", R.string.sync_status_pending_unknown);
      labels[26] = new StringPair("syncStatusConflicts", R.string.sync_status_conflicts);
      labels[27] = new StringPair("syncStatusCheck", R.string.sync_status_check);
      labels[28] = new StringPair("syncStatusSettings", R.string.sync_status_settings);
      labels[29] = new StringPair("syncStatusConnect", R.string.sync_status_connect);
      labels[30] = new StringPair("syncStatusRetry", R.string.sync_status_retry);
      labels[31] = new StringPair("syncStatusResolve", R.string.sync_status_resolve);
      labels[32] = new StringPair("syncStatusClose", R.string.sync_status_close);
      Map labelMap = MapUtils.mapOf(labels);
      SyncState syncState = (SyncState) stateHolder.getValue();
      // The label map is rebuilt on every call, so whether the resolver is rebuilt depends on f
      // judging the new map against the stored one, together with h on the context.
      boolean resolverChanged = composer.h(context) | composer.f(labelMap);
      Object resolverValue = composer.M();
      if (resolverChanged || resolverValue == empty) {
        resolverValue = new StatusLabelResolver(context, labelMap);
        composer.l0(resolverValue);
      }

      StringResolver resolver = (StringResolver) resolverValue;
      // The sync action captures both the scope and the manager and is rebuilt when either reports
      // a change.
      boolean actionChanged = composer.h(scope) | composer.h(syncManager);
      Object actionValue = composer.M();
      if (actionChanged || actionValue == empty) {
        actionValue = new ScopeLaunchAction(scope, syncManager, (byte) 2);
        composer.l0(actionValue);
      }

      Task onSync = (Task) actionValue;
      Object openValue = composer.M();
      if (openValue == empty) {
        openValue = new StateSetter(showSettings, (byte) 13);
        composer.l0(openValue);
      }

      // 3072 presets the bits of the fourth argument's slot, which SyncStatusIndicator never
      // computes itself, so that slot always counts as unchanged there; the setter passed in that
      // position is created once and stays the same object.
      SyncStatusIndicator(syncState, resolver, onSync, (Task) openValue, composer, 3072);
      // The settings content is emitted only while showSettings is true; each branch issues its
      // own b0 key before the shared q(false), and its dismiss setter is a second StateSetter over
      // the same flag, also created once.
      if ((Boolean) showSettings.getValue()) {
        composer.b0(-1404080796);
        Object dismissValue = composer.M();
        if (dismissValue == empty) {
          dismissValue = new StateSetter(showSettings, (byte) 14);
          composer.l0(dismissValue);
        }

        SyncHelpers.c(syncManager, (Task) dismissValue, composer, 56);
      } else {
        composer.b0(-576782703);
      }

      composer.q(false);
    } else {
      composer.U();
      syncManager = manager;
    }

    // t() may return null, and then no updater is stored; otherwise the block receives a
    // SyncManagerUpdater holding the manager actually used and the original changed value, not
    // dirty.
    RecomposeScope recomposeScope = composer.t();
    if (recomposeScope != null) {
      recomposeScope.block = new SyncManagerUpdater(syncManager, changed, (byte) 3);
    }

  }

  /**
   * Emits SyncHelpers.b with modifier extended by DrawModifiers.W and onDraw. Each parameter has a
   * change slot: values 4 or 2 for the modifier, tested by f, and 32 or 16 for onDraw, tested by
   * h. A slot is computed only when the caller left it empty in changed.
   */
  public static final void drawStatusRow(Modifier modifier, StringResolver onDraw, Composer composer, int changed) {
    composer.d0(-932836462);
    int dirty;
    if ((changed & 6) == 0) {
      dirty = (composer.f(modifier) ? 4 : 2) | changed;
    } else {
      dirty = changed;
    }

    if ((changed & 0x30) == 0) {
      dirty |= composer.h(onDraw) ? 32 : 16;
    }

    // The second argument to R is false only when dirty & 0x13 equals 18. That happens when both
    // parameters show their unchanged values, 2 and 16, and bit 0 is clear; any change, or bit 0
    // set, makes it true.
    if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
      SyncHelpers.b(composer, DrawModifiers.W(modifier, onDraw));
    } else {
      composer.U();
    }

    RecomposeScope recomposeScope = composer.t();
    if (recomposeScope != null) {
      // StatusRowBlock keeps the caller's original changed value, so the change bits are worked
      // out afresh whenever that block is run.
      recomposeScope.block = new StatusRowBlock(modifier, onDraw, changed);
    }

  }

  /**
   * Creates the holder extractNativePaint reads back, with anti-aliasing, bitmap filtering and
   * dithering set from the start through the Paint constructor flags.
   */
  public static final PaintHolder createDefaultPaint() {
    return new PaintHolder(new Paint((Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG)));
  }

  /**
   * Shows a 48-sized clickable status icon and, while showDetails is true, a dialog with
   * SyncStatusDetails. A clock state, refreshed by SyncClockBlock, forces the status to be
   * recomputed from the current time, so time-based states can change without new SyncState
   * values. Tapping flips showDetails through a StateSetter, and the dialog's dismiss setter is a
   * separate StateSetter over the same flag.
   */
  public static final void SyncStatusIndicator(SyncState state, StringResolver resolver, Task onSync, Task onOpenSettings, Composer composer, int changed) {
    state.getClass();
    resolver.getClass();
    onSync.getClass();
    onOpenSettings.getClass();
    composer.d0(-1868589709);
    // Each of the first three parameters contributes its upper bit (4, 32, 256) when it reports a
    // change and its lower bit (2, 16, 128) otherwise; onOpenSettings has no computed slot and
    // relies on the bits the caller puts in changed.
    int dirty = changed | (composer.h(state) ? 4 : 2) | (composer.h(resolver) ? 32 : 16) | (composer.h(onSync) ? 256 : 128);
    // The second argument to R tests bit 0 and the lower bit of the four parameter slots; with the
    // 3072 that SyncStatusContent passes, the onOpenSettings bit 1024 is already set, so the
    // masked value is 1170 only when state, resolver and onSync all show their unchanged bits.
    if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
      Object detailsValue = composer.M();
      Marker empty = ComposerDefaults.a;
      if (detailsValue == empty) {
        detailsValue = StateUtils.s(Boolean.FALSE);
        composer.l0(detailsValue);
      }

      MutableState showDetails = (MutableState) detailsValue;
      Object clockValue = composer.M();
      if (clockValue == empty) {
        // The clock starts at the current time in milliseconds and is created once; SyncClockBlock
        // receives it below.
        clockValue = StateUtils.s(System.currentTimeMillis());
        composer.l0(clockValue);
      }

      MutableState clock = (MutableState) clockValue;
      Object tickerValue = composer.M();
      if (tickerValue == empty) {
        // The ticker block is built once and handed to ComposeSupport.m with the constant key
        // UnitValue.a, which never differs between calls.
        tickerValue = new SyncClockBlock(clock, null, (byte) 0);
        composer.l0(tickerValue);
      }

      ComposeSupport.m((SuspendFunction2) tickerValue, composer, UnitValue.a);
      // now is recomputed from System.currentTimeMillis whenever the clock value or state reports
      // a change. The clock only acts as a trigger: its value is compared, but the fresh system
      // time is what SyncStatusMapper.u receives.
      boolean nowChanged = composer.e(((Number) clock.getValue()).longValue()) | composer.f(state);
      Object nowValue = composer.M();
      if (nowChanged || nowValue == empty) {
        nowValue = System.currentTimeMillis();
        composer.l0(nowValue);
      }

      long now = ((Number) nowValue).longValue();
      SyncStatus status = SyncStatusMapper.u(state, now);
      Object toggleValue = composer.M();
      if (toggleValue == empty) {
        toggleValue = new StateSetter(showDetails, (byte) 15);
        composer.l0(toggleValue);
      }

      Task onToggle = (Task) toggleValue;
      Modifier sizeModifier = SizeModifiers.k(ModifierCompanion.h, 48.0F);
      // (dirty & 0x70) == 32 holds when the resolver slot shows a change, so the semantics block
      // is rebuilt for a new resolver or a different status ordinal.
      boolean semanticsChanged = (dirty & 0x70) == 32 | composer.d(status.ordinal());
      Object semanticsValue = composer.M();
      if (semanticsChanged || semanticsValue == empty) {
        semanticsValue = new StatusColorBlock(resolver, status, (byte) 1);
        composer.l0(semanticsValue);
      }

      SurfaceDefaults.j(onToggle, ClickableFactory.b(sizeModifier, false, (StringResolver) semanticsValue), false, null, null,
          LambdaMemo.M(627592593, new StatusIconBlock(status, state, (byte) 14), composer), composer, 1572870, 60);
      // The dialog is emitted only while showDetails is true. Its content block receives state,
      // now, resolver, both callbacks and the showDetails state itself.
      if ((Boolean) showDetails.getValue()) {
        composer.b0(-418357872);
        Object dismissValue = composer.M();
        if (dismissValue == empty) {
          dismissValue = new StateSetter(showDetails, (byte) 16);
          composer.l0(dismissValue);
        }

        DialogComposables.i((Task) dismissValue, null, DialogComposables.P(composer), 0.0F, false, null, 0L, 0L, 0L, null, null, null,
            LambdaMemo.M(732681516, new SyncStatusDetailsBlock(state, now, resolver, onSync, onOpenSettings, showDetails), composer),
            composer, 6, 8186);
        composer.q(false);
      } else {
        composer.b0(-83979761);
        composer.q(false);
      }
    } else {
      composer.U();
    }

    RecomposeScope recomposeScope = composer.t();
    if (recomposeScope != null) {
      // The updater stores all four arguments and the original changed value, so running the block
      // repeats this call with the same inputs.
      recomposeScope.block = new StatusIndicatorUpdater(state, resolver, onSync, onOpenSettings, changed);
    }

  }

  /**
   * Renders the details dialog body: a column holding a row with StatusIcon and the status title,
   * the hint text, last-success and optionally last-check timestamps, the pending and conflict
   * counts, and three buttons. All text comes from resolver keys, and the status is recomputed
   * from state and now through SyncStatusMapper.u. The primary button is disabled while state.c is
   * set, and its click block receives every callback so one button can serve several statuses.
   */
  public static final void SyncStatusDetails(SyncState state, long now, StringResolver resolver, Task onSync, Task onOpenSettings, Task onResolve, Task onDismiss, Composer composer, int changed) {
    state.getClass();
    boolean busy = state.c;
    SyncCounts counts = state.a;
    SyncTimestamps timestamps = state.d;
    resolver.getClass();
    onSync.getClass();
    onOpenSettings.getClass();
    onResolve.getClass();
    onDismiss.getClass();
    composer.d0(652861941);
    // Each parameter from state to onOpenSettings takes its upper bit in a three-bit slot when it
    // reports a change and its lower bit otherwise; onResolve and onDismiss have slots but are not
    // tested here.
    int dirty = changed | (composer.h(state) ? 4 : 2) | (composer.e(now) ? 32 : 16) | (composer.h(resolver) ? 256 : 128)
        | (composer.h(onSync) ? 2048 : 1024) | (composer.h(onOpenSettings) ? 16384 : 8192);
    // 0x92493 selects bit 0 and the lower bit of seven slots: five computed above, plus the
    // onResolve and onDismiss slots, which only changed can fill. The body is skipped only when
    // all seven show their lower bit and bit 0 is clear, making the masked value 599186.
    if (composer.R(dirty & 1, (0x92493 & dirty) != 599186)) {
      SyncStatus status = SyncStatusMapper.u(state, now);
      // Dates below are formatted for the first locale of the current Configuration.
      Locale locale = ((Configuration) composer.j(CompositionLocals.a)).getLocales().get(0);
      Spacing fillWidth = SizeModifiers.a;
      Modifier columnModifier = LambdaMemo.R(SurfaceDefaults.R(SizeModifiers.e(fillWidth, 0.0F, 560.0F, 1), 20.0F), LambdaMemo.N(composer), true);
      SpacedBy columnSpacing = new SpacedBy(16.0F, new ErrorLogger((byte) 1));
      Horizontal start = ComposeNodes.u;
      ColumnPolicy columnPolicy = RowColumnSupport.a(columnSpacing, start, composer, 6);
      int columnKeyHash = Long.hashCode(composer.U);
      CompositionLocalMap columnLocals = composer.l();
      Modifier columnMaterialized = LocalRowScope.z(composer, columnModifier);
      ComposeUiNode.d.getClass();
      // Every layout node in this method follows one emit sequence. After f0, a T read as true
      // creates the node from LayoutNode.X through k, otherwise o0 is called. NodeSetter then
      // pushes the measure policy, the composition locals, the key hash and the materialized
      // modifier in that order, and a later q(true) closes the node. Adding or removing a node
      // must keep each f0 paired with its q(true).
      composer.f0();
      boolean inserting = composer.T;
      NodeConstructor constructor = LayoutNode.X;
      if (inserting) {
        composer.k(constructor);
      } else {
        composer.o0();
      }

      NodeLambdas setPolicy = ComposeNodes.I;
      NodeSetter.S(setPolicy, composer, columnPolicy);
      NodeLambdas setLocals = ComposeNodes.H;
      NodeSetter.S(setLocals, composer, columnLocals);
      Integer boxedColumnKeyHash = columnKeyHash;
      NodeLambdas setKeyHash = ComposeNodes.J;
      NodeSetter.S(setKeyHash, composer, boxedColumnKeyHash);
      NodeSetter.N(composer);
      NodeLambdas setModifier = ComposeNodes.G;
      NodeSetter.S(setModifier, composer, columnMaterialized);
      Vertical centerVertically = ComposeNodes.s;
      RowPolicy rowPolicy = ColumnSupport.a(new SpacedBy(12.0F, new ErrorLogger((byte) 1)), centerVertically, composer, 54);
      int rowKeyHash = Long.hashCode(composer.U);
      CompositionLocalMap rowLocals = composer.l();
      ModifierCompanion emptyModifier = ModifierCompanion.h;
      Modifier rowMaterialized = LocalRowScope.z(composer, emptyModifier);
      composer.f0();
      if (composer.T) {
        composer.k(constructor);
      } else {
        composer.o0();
      }

      NodeSetter.S(setPolicy, composer, rowPolicy);
      NodeSetter.S(setLocals, composer, rowLocals);
      // Later nodes pass the key hash through CompositeKeyUpdater.v with setKeyHash instead of a
      // direct NodeSetter.S call on the boxed hash.
      CompositeKeyUpdater.v(rowKeyHash, composer, setKeyHash, composer);
      NodeSetter.S(setModifier, composer, rowMaterialized);
      // busy is state.c; StatusIcon uses it to key the effect that drives its spinning flag.
      StatusIcon(status, busy, composer, 0);
      // The title and the hint come from the same SyncStatusMapper.x key, the hint with Hint
      // appended, which is why SyncStatusContent registers both forms for every status.
      String title = (String) resolver.k(SyncStatusMapper.x(status));
      CompositionLocalKey themeKey = ThemeLocals.b;
      SyncColors titleStyle = ((ColorSchemeHolder) composer.j(themeKey)).b.g;
      long titleColor = getProgressColor(status, composer);
      Fill weight = new Fill(1.0F, true);
      Object titleSemanticsValue = composer.M();
      Marker empty = ComposerDefaults.a;
      if (titleSemanticsValue == empty) {
        titleSemanticsValue = new SyncBuilder((byte) 4);
        composer.l0(titleSemanticsValue);
      }

      // The title takes a weight of 1 so it fills the row after the icon; its semantics builder is
      // created once and kept in a slot.
      TextComposables.b(title, ClickableFactory.b(weight, false, (StringResolver) titleSemanticsValue), titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131064);
      // Closes the row, so the hint text below belongs to the outer column.
      composer.q(true);
      TextComposables.b((String) resolver.k(SyncStatusMapper.x(status).concat("Hint")), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
          ((ColorSchemeHolder) composer.j(themeKey)).b.k, composer, 0, 0, 131070);
      LocalRowScope.d(0.0F, 0, 7, 0L, composer, null);
      ColumnPolicy successPolicy = RowColumnSupport.a(new SpacedBy(4.0F, new ErrorLogger((byte) 1)), start, composer, 6);
      int successKeyHash = Long.hashCode(composer.U);
      CompositionLocalMap successLocals = composer.l();
      Modifier successMaterialized = LocalRowScope.z(composer, emptyModifier);
      composer.f0();
      if (composer.T) {
        composer.k(constructor);
      } else {
        composer.o0();
      }

      NodeSetter.S(setPolicy, composer, successPolicy);
      NodeSetter.S(setLocals, composer, successLocals);
      CompositeKeyUpdater.v(successKeyHash, composer, setKeyHash, composer);
      NodeSetter.S(setModifier, composer, successMaterialized);
      TextComposables.b((String) resolver.k("syncStatusLastSuccess"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
          ((ColorSchemeHolder) composer.j(themeKey)).b.n, composer, 0, 0, 131070);
      long lastSuccess = timestamps.e;
      long lastCheck = timestamps.d;
      String successText;
      // A timestamp of zero or less is treated as never recorded and shows the syncStatusNever
      // label. Positive values are milliseconds since the epoch, formatted with DateFormat SHORT
      // date style (3) and MEDIUM time style (2).
      if (lastSuccess <= 0L) {
        successText = (String) resolver.k("syncStatusNever");
      } else {
        successText = DateFormat.getDateTimeInstance(3, 2, locale).format(new Date(lastSuccess));
      }

      successText.getClass();
      TextComposables.b(successText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((ColorSchemeHolder) composer.j(themeKey)).b.k, composer, 0, 0, 131070);
      composer.q(true);
      // The last-check group appears only when the check time differs from the last-success time,
      // so identical times are listed once; each branch issues its own b0 key before q(false).
      if (lastCheck != timestamps.e) {
        composer.b0(-696014996);
        ColumnPolicy checkPolicy = RowColumnSupport.a(new SpacedBy(4.0F, new ErrorLogger((byte) 1)), start, composer, 6);
        int checkKeyHash = Long.hashCode(composer.U);
        CompositionLocalMap checkLocals = composer.l();
        Modifier checkMaterialized = LocalRowScope.z(composer, emptyModifier);
        composer.f0();
        if (composer.T) {
          composer.k(constructor);
        } else {
          composer.o0();
        }

        NodeSetter.S(setPolicy, composer, checkPolicy);
        NodeSetter.S(setLocals, composer, checkLocals);
        CompositeKeyUpdater.v(checkKeyHash, composer, setKeyHash, composer);
        NodeSetter.S(setModifier, composer, checkMaterialized);
        TextComposables.b((String) resolver.k("syncStatusLastCheck"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            ((ColorSchemeHolder) composer.j(themeKey)).b.n, composer, 0, 0, 131070);
        String checkText = lastCheck <= 0L ? (String) resolver.k("syncStatusNever")
            : DateFormat.getDateTimeInstance(3, 2, locale).format(new Date(lastCheck));
        checkText.getClass();
        TextComposables.b(checkText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ((ColorSchemeHolder) composer.j(themeKey)).b.k, composer, 0, 0, 131070);
        composer.q(true);
        composer.q(false);
      } else {
        composer.b0(-101381417);
        composer.q(false);
      }

      // The count is shown only when counts.e is zero or more and state.e is false; a negative
      // count, or state.e set, shows the pending-unknown label. Example: counts.e = 3 with state.e
      // false formats syncStatusPendingCount with 3.
      TextComposables.b(counts.e >= 0 && !state.e
          ? String.format((String) resolver.k("syncStatusPendingCount"), Arrays.copyOf(new Object[]{Integer.valueOf(counts.e)}, 1))
          : (String) resolver.k("syncStatusPendingUnknown"),
          null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      // The conflict figure is the size of the list CollectionsHelper.a0 builds from counts, so it
      // reads 0 when that list is empty.
      TextComposables.b(String.format((String) resolver.k("syncStatusConflicts"),
          Arrays.copyOf(new Object[]{Integer.valueOf(CollectionsHelper.a0(counts).size())}, 1)), null, 0L, 0L, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      boolean enabled = !busy;
      Modifier buttonModifier = SizeModifiers.e(fillWidth, 48.0F, 0.0F, 2);
      boolean stateChanged = composer.h(state);
      int settingsBits = dirty & 0xe000;
      // The click block is rebuilt when state changes, when the onOpenSettings slot shows its
      // changed bit 16384, when the status ordinal changes, or when the onSync slot shows its
      // changed bit 2048.
      boolean clickChanged = stateChanged | settingsBits == 16384 | composer.d(status.ordinal()) | (dirty & 0x1c00) == 2048;
      Object clickValue = composer.M();
      if (clickChanged || clickValue == empty) {
        clickValue = new StatusDetailsBlock(state, onDismiss, onOpenSettings, status, onResolve, onSync, (byte) 5);
        composer.l0(clickValue);
      }

      ButtonComposables.d((Task) clickValue, buttonModifier, enabled, null, null, null, null, null,
          LambdaMemo.M(-472174629, new SettingsContentBlock(resolver, state, status, (byte) 3), composer), composer, 805306416, 504);
      Object settingsValue = composer.M();
      // The settings handler is rebuilt only when the onOpenSettings slot shows a change; it
      // captures onDismiss alongside it.
      if (settingsBits == 16384 || settingsValue == empty) {
        settingsValue = new PendingStatusBlock(onDismiss, onOpenSettings, (byte) 1);
        composer.l0(settingsValue);
      }

      ButtonComposables.v((Task) settingsValue, fillWidth, false, null, null, null, LambdaMemo.M(416335848, new StatusTextBlock(resolver, (byte) 4), composer), composer, 805306416, 508);
      // The last button passes onDismiss straight through without a remembered wrapper.
      ButtonComposables.v(onDismiss, fillWidth, false, null, null, null, LambdaMemo.M(516713759, new StatusTextBlock(resolver, (byte) 5), composer), composer, 805306422, 508);
      // Closes the outer column, the last node opened in this method.
      composer.q(true);
    } else {
      composer.U();
    }

    RecomposeScope recomposeScope = composer.t();
    if (recomposeScope != null) {
      recomposeScope.block = new SyncStatusDetailsUpdater(state, now, resolver, onSync, onOpenSettings, onResolve, onDismiss, changed);
    }

  }

  /**
   * Draws a 22-sized status glyph inside a 28-sized centred box, tinted by getProgressColor, and
   * adds a ring while a spinning flag is true and the status is neither SYNCING nor CHECKING. The
   * spinning flag is a MutableState that TimedFlagUpdate updates from busy. While it holds true,
   * the rotation comes from an infinite transition running from 0 to 360.
   */
  public static final void StatusIcon(SyncStatus status, boolean busy, Composer composer, int changed) {
    composer.d0(1215868997);
    // The status slot takes 4 or 2 depending on whether its ordinal reports a change, and the busy
    // slot takes 32 or 16.
    int dirty = (composer.d(status.ordinal()) ? 4 : 2) | changed | (composer.g(busy) ? 32 : 16);
    if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
      int statusBits = dirty & 0xe;
      long color = getProgressColor(status, composer);
      Object spinningValue = composer.M();
      Marker empty = ComposerDefaults.a;
      if (spinningValue == empty) {
        spinningValue = StateUtils.s(Boolean.FALSE);
        composer.l0(spinningValue);
      }

      MutableState spinning = (MutableState) spinningValue;
      Boolean busyKey = busy;
      Object effectValue = composer.M();
      // The effect is rebuilt when the busy slot shows a change, and busy itself is the key given
      // to ComposeSupport.m, so each change of busy supplies both a new TimedFlagUpdate and a new
      // key.
      if ((dirty & 0x70) == 32 || effectValue == empty) {
        effectValue = new TimedFlagUpdate(busy, spinning, null);
        composer.l0(effectValue);
      }

      ComposeSupport.m((SuspendFunction2) effectValue, composer, busyKey);
      float rotation;
      // Each branch issues its own b0 key; the rotation stays 0 while spinning is false, so both
      // the glyph and the ring are drawn unrotated.
      if ((Boolean) spinning.getValue()) {
        composer.b0(-1800537418);
        InfiniteTransitionState transition = TransitionAnimations.S(0, composer);
        AnimationSpec spec = Animations.J(Animations.f0(1400, 2, Easing.d), null, 6);
        rotation = ((Number) TransitionAnimations.m(transition, 0.0F, 360.0F, spec, composer, 29112, 0).j.getValue()).floatValue();
        composer.q(false);
      } else {
        composer.b0(-1800309415);
        composer.q(false);
        rotation = 0.0F;
      }

      ModifierCompanion emptyModifier = ModifierCompanion.h;
      Modifier boxModifier = SizeModifiers.k(emptyModifier, 28.0F);
      BoxAlignment boxPolicy = BoxSupport.c(ComposeNodes.m, false);
      int keyHash = Long.hashCode(composer.U);
      CompositionLocalMap locals = composer.l();
      Modifier materialized = LocalRowScope.z(composer, boxModifier);
      ComposeUiNode.d.getClass();
      composer.f0();
      if (composer.T) {
        composer.k(LayoutNode.X);
      } else {
        composer.o0();
      }

      NodeSetter.S(ComposeNodes.I, composer, boxPolicy);
      NodeSetter.S(ComposeNodes.H, composer, locals);
      Integer boxedKeyHash = keyHash;
      NodeSetter.S(ComposeNodes.J, composer, boxedKeyHash);
      NodeSetter.N(composer);
      NodeSetter.S(ComposeNodes.G, composer, materialized);
      Modifier iconModifier = SizeModifiers.k(emptyModifier, 22.0F);
      // statusBits == 4 means the status slot showed a change. Colour and rotation are compared
      // directly, so the glyph block is rebuilt whenever any of the three visual inputs changes,
      // including every new rotation value while spinning.
      boolean iconChanged = composer.e(color) | statusBits == 4 | composer.c(rotation);
      Object iconValue = composer.M();
      if (iconChanged || iconValue == empty) {
        iconValue = new ProgressRowBlock(status, color, rotation);
        composer.l0(iconValue);
      }

      drawStatusRow(iconModifier, (StringResolver) iconValue, composer, 6);
      // The ring is drawn only when spinning holds true and the status is outside the SYNCING and
      // CHECKING pair; the else branch still issues a b0/q(false) pair with its own key.
      if ((Boolean) spinning.getValue() && !ArrayHelpers.i0(new SyncStatus[]{SyncStatus.SYNCING, SyncStatus.CHECKING}).contains(status)) {
        composer.b0(1533050211);
        Modifier ringModifier = SizeModifiers.k(emptyModifier, 28.0F);
        boolean ringChanged = composer.c(rotation) | composer.e(color);
        Object ringValue = composer.M();
        if (ringChanged || ringValue == empty) {
          ringValue = new ProgressIndicatorBlock(rotation, color, (byte) 2);
          composer.l0(ringValue);
        }

        drawStatusRow(ringModifier, (StringResolver) ringValue, composer, 6);
        composer.q(false);
      } else {
        composer.b0(1533173219);
        composer.q(false);
      }

      composer.q(true);
    } else {
      composer.U();
    }

    RecomposeScope recomposeScope = composer.t();
    if (recomposeScope != null) {
      // The updater stores status, busy and the original changed value so the block can repeat
      // this call.
      recomposeScope.block = new StatusIconUpdater(status, busy, changed, (byte) 6);
    }

  }

  /**
   * Each point is scaled and then packed into one long: the raw bits of x fill the upper 32 bits
   * and those of y the lower 32, masked so the sign bit of y cannot spill into x. Example: scale 2
   * and start (3, 4) pack 6.0f's bits high and 8.0f's bits low.
   */
  public static final void drawRoundRectCorners(DrawScope drawScope, long color, float scale, StrokeStyle stroke, float startX, float startY, float endX, float endY) {
    // Offsets are packed as two float bit patterns in one long.
    DrawScope.Q(drawScope, color, (long) Float.floatToRawIntBits(scale * startX) << 32 | Float.floatToRawIntBits(scale * startY) & 0xffffffffL,
        (long) Float.floatToRawIntBits(scale * endX) << 32 | Float.floatToRawIntBits(scale * endY) & 0xffffffffL, stroke.a, 1,
        480);
  }

  /**
   * Wraps intent in an Intent aimed at the component in params.o.h and carrying the two extras
   * handleActionTrampoline reads back. ACTION_TYPE must be the name of an ActionType constant,
   * here BROADCAST.
   */
  public static Intent buildBroadcastIntent(Intent intent, ActionParams params, int viewId) {
    Intent wrapper = new Intent();
    wrapper.setComponent((ComponentName) params.o.h);
    // The data URI encodes the widget, view and action type; Intent.filterEquals compares data but
    // not extras, so wrappers for different views stay distinct.
    wrapper.setData(buildActionUri(params, viewId, ActionType.BROADCAST, ""));
    wrapper.putExtra("ACTION_TYPE", "BROADCAST");
    wrapper.putExtra("ACTION_INTENT", intent);
    return wrapper;
  }

  /**
   * Uses the same table as getKotlinSimpleName but returns fully qualified Kotlin names:
   * collection interfaces under kotlin.collections, companions as kotlin.X.Companion and function
   * types as kotlin.FunctionN. Both methods must list the same names, or a class resolves in one
   * and returns null in the other.
   */
  public static String getKotlinQualifiedName(String className) {
    String result;
    switch (className.hashCode()) {
      case -2061550653:
        if (!className.equals("kotlin.jvm.internal.DoubleCompanionObject")) {
          return null;
        }

        result = "kotlin.Double.Companion";
        break;
      case -2056817302:
        if (!className.equals("java.lang.Integer")) {
          return null;
        }

        result = "kotlin.Int";
        break;
      case -2034166429:
        if (!className.equals("java.lang.Cloneable")) {
          return null;
        }

        result = "kotlin.Cloneable";
        break;
      case -1979556166:
        if (!className.equals("java.lang.annotation.Annotation")) {
          return null;
        }

        result = "kotlin.Annotation";
        break;
      case -1571515090:
        if (!className.equals("java.lang.Comparable")) {
          return null;
        }

        result = "kotlin.Comparable";
        break;
      case -1383349348:
        if (!className.equals("java.util.Map")) {
          return null;
        }

        result = "kotlin.collections.Map";
        break;
      case -1383343454:
        if (!className.equals("java.util.Set")) {
          return null;
        }

        result = "kotlin.collections.Set";
        break;
      case -1325958191:
        if (!className.equals("double")) {
          return null;
        }

        result = "kotlin.Double";
        break;
      case -1182275604:
        if (!className.equals("kotlin.jvm.internal.ByteCompanionObject")) {
          return null;
        }

        result = "kotlin.Byte.Companion";
        break;
      case -1062240117:
        if (!className.equals("java.lang.CharSequence")) {
          return null;
        }

        result = "kotlin.CharSequence";
        break;
      case -688322466:
        if (!className.equals("java.util.Collection")) {
          return null;
        }

        result = "kotlin.collections.Collection";
        break;
      case -527879800:
        if (!className.equals("java.lang.Float")) {
          return null;
        }

        result = "kotlin.Float";
        break;
      case -515992664:
        if (!className.equals("java.lang.Short")) {
          return null;
        }

        result = "kotlin.Short";
        break;
      case -246476834:
        if (!className.equals("kotlin.jvm.internal.CharCompanionObject")) {
          return null;
        }

        result = "kotlin.Char.Companion";
        break;
      case -207262728:
        if (!className.equals("kotlin.jvm.internal.LongCompanionObject")) {
          return null;
        }

        result = "kotlin.Long.Companion";
        break;
      case -165139126:
        if (!className.equals("java.util.Map$Entry")) {
          return null;
        }

        result = "kotlin.collections.Map.Entry";
        break;
      case 104431:
        if (!className.equals("int")) {
          return null;
        }

        result = "kotlin.Int";
        break;
      case 3039496:
        if (!className.equals("byte")) {
          return null;
        }

        result = "kotlin.Byte";
        break;
      case 3052374:
        if (!className.equals("char")) {
          return null;
        }

        result = "kotlin.Char";
        break;
      case 3327612:
        if (!className.equals("long")) {
          return null;
        }

        result = "kotlin.Long";
        break;
      case 64711720:
        if (!className.equals("boolean")) {
          return null;
        }

        result = "kotlin.Boolean";
        break;
      case 344809556:
        if (!className.equals("java.lang.Boolean")) {
          return null;
        }

        result = "kotlin.Boolean";
        break;
      case 65821278:
        if (!className.equals("java.util.List")) {
          return null;
        }

        result = "kotlin.collections.List";
        break;
      case 77230534:
        if (!className.equals("kotlin.jvm.internal.ShortCompanionObject")) {
          return null;
        }

        result = "kotlin.Short.Companion";
        break;
      case 97526364:
        if (!className.equals("float")) {
          return null;
        }

        result = "kotlin.Float";
        break;
      case 109413500:
        if (!className.equals("short")) {
          return null;
        }

        result = "kotlin.Short";
        break;
      case 155276373:
        if (!className.equals("java.lang.Character")) {
          return null;
        }

        result = "kotlin.Char";
        break;
      case 226173651:
        if (!className.equals("kotlin.jvm.internal.EnumCompanionObject")) {
          return null;
        }

        result = "kotlin.Enum.Companion";
        break;
      case 398507100:
        if (!className.equals("java.lang.Byte")) {
          return null;
        }

        result = "kotlin.Byte";
        break;
      case 398585941:
        if (!className.equals("java.lang.Enum")) {
          return null;
        }

        result = "kotlin.Enum";
        break;
      case 398795216:
        if (!className.equals("java.lang.Long")) {
          return null;
        }

        result = "kotlin.Long";
        break;
      case 482629606:
        if (!className.equals("kotlin.jvm.internal.FloatCompanionObject")) {
          return null;
        }

        result = "kotlin.Float.Companion";
        break;
      case 499831342:
        if (!className.equals("java.util.Iterator")) {
          return null;
        }

        result = "kotlin.collections.Iterator";
        break;
      case 577341676:
        if (!className.equals("java.util.ListIterator")) {
          return null;
        }

        result = "kotlin.collections.ListIterator";
        break;
      case 599019395:
        if (!className.equals("kotlin.jvm.internal.StringCompanionObject")) {
          return null;
        }

        result = "kotlin.String.Companion";
        break;
      case 761287205:
        if (!className.equals("java.lang.Double")) {
          return null;
        }

        result = "kotlin.Double";
        break;
      case 1052881309:
        if (!className.equals("java.lang.Number")) {
          return null;
        }

        result = "kotlin.Number";
        break;
      case 1063877011:
        if (!className.equals("java.lang.Object")) {
          return null;
        }

        result = "kotlin.Any";
        break;
      case 1195259493:
        if (!className.equals("java.lang.String")) {
          return null;
        }

        result = "kotlin.String";
        break;
      case 1275614662:
        if (!className.equals("java.lang.Iterable")) {
          return null;
        }

        result = "kotlin.collections.Iterable";
        break;
      case 1383693018:
        if (!className.equals("kotlin.jvm.internal.BooleanCompanionObject")) {
          return null;
        }

        result = "kotlin.Boolean.Companion";
        break;
      case 1630335596:
        if (!className.equals("java.lang.Throwable")) {
          return null;
        }

        result = "kotlin.Throwable";
        break;
      case 1877171123:
        if (!className.equals("kotlin.jvm.internal.IntCompanionObject")) {
          return null;
        }

        result = "kotlin.Int.Companion";
        break;
      default:
        String functionName;
        functionLookup: {
          switch (className.hashCode()) {
            case -1811142716:
              if (!className.equals("kotlin.jvm.functions.Function10")) {
                return null;
              }

              functionName = "kotlin.Function10";
              break functionLookup;
            case -1811142715:
              if (!className.equals("kotlin.jvm.functions.Function11")) {
                return null;
              }

              functionName = "kotlin.Function11";
              break functionLookup;
            case -1811142714:
              if (!className.equals("kotlin.jvm.functions.Function12")) {
                return null;
              }

              functionName = "kotlin.Function12";
              break functionLookup;
            case -1811142713:
              if (!className.equals("kotlin.jvm.functions.Function13")) {
                return null;
              }

              functionName = "kotlin.Function13";
              break functionLookup;
            case -1811142712:
              if (!className.equals("kotlin.jvm.functions.Function14")) {
                return null;
              }

              functionName = "kotlin.Function14";
              break functionLookup;
            case -1811142711:
              if (!className.equals("kotlin.jvm.functions.Function15")) {
                return null;
              }

              functionName = "kotlin.Function15";
              break functionLookup;
            case -1811142710:
              if (!className.equals("kotlin.jvm.functions.Function16")) {
                return null;
              }

              functionName = "kotlin.Function16";
              break functionLookup;
            case -1811142709:
              if (!className.equals("kotlin.jvm.functions.Function17")) {
                return null;
              }

              functionName = "kotlin.Function17";
              break functionLookup;
            case -1811142708:
              if (!className.equals("kotlin.jvm.functions.Function18")) {
                return null;
              }

              functionName = "kotlin.Function18";
              break functionLookup;
            case -1811142707:
              if (!className.equals("kotlin.jvm.functions.Function19")) {
                return null;
              }

              functionName = "kotlin.Function19";
              break functionLookup;
            default:
              switch (className.hashCode()) {
                case -1811142685:
                  if (!className.equals("kotlin.jvm.functions.Function20")) {
                    return null;
                  }

                  functionName = "kotlin.Function20";
                  break functionLookup;
                case -1811142684:
                  if (!className.equals("kotlin.jvm.functions.Function21")) {
                    return null;
                  }

                  functionName = "kotlin.Function21";
                  break functionLookup;
                case -1811142683:
                  if (!className.equals("kotlin.jvm.functions.Function22")) {
                    return null;
                  }

                  functionName = "kotlin.Function22";
                  break functionLookup;
                default:
                  switch (className.hashCode()) {
                    case 80123371:
                      if (!className.equals("kotlin.jvm.functions.Function0")) {
                        return null;
                      }

                      functionName = "kotlin.Function0";
                      break functionLookup;
                    case 80123372:
                      if (!className.equals("kotlin.jvm.functions.Function1")) {
                        return null;
                      }

                      functionName = "kotlin.Function1";
                      break functionLookup;
                    case 80123373:
                      if (!className.equals("kotlin.jvm.functions.Function2")) {
                        return null;
                      }

                      functionName = "kotlin.Function2";
                      break functionLookup;
                    case 80123374:
                      if (!className.equals("kotlin.jvm.functions.Function3")) {
                        return null;
                      }

                      functionName = "kotlin.Function3";
                      break functionLookup;
                    case 80123375:
                      if (!className.equals("kotlin.jvm.functions.Function4")) {
                        return null;
                      }

                      functionName = "kotlin.Function4";
                      break functionLookup;
                    case 80123376:
                      if (!className.equals("kotlin.jvm.functions.Function5")) {
                        return null;
                      }

                      functionName = "kotlin.Function5";
                      break functionLookup;
                    case 80123377:
                      if (!className.equals("kotlin.jvm.functions.Function6")) {
                        return null;
                      }

                      functionName = "kotlin.Function6";
                      break functionLookup;
                    case 80123378:
                      if (!className.equals("kotlin.jvm.functions.Function7")) {
                        return null;
                      }

                      functionName = "kotlin.Function7";
                      break functionLookup;
                    case 80123379:
                      if (!className.equals("kotlin.jvm.functions.Function8")) {
                        return null;
                      }

                      functionName = "kotlin.Function8";
                      break functionLookup;
                    case 80123380:
                      if (!className.equals("kotlin.jvm.functions.Function9")) {
                        return null;
                      }

                      functionName = "kotlin.Function9";
                      break functionLookup;
                    default:
                      return null;
                  }
              }
          }
        }

        result = functionName;
    }

    return result;
  }

  /**
   * Runs ScopeRunner, which combines flows into collector using factory and transform, inside a
   * ProducerScope built from the continuation and its e() context. Following the suspend-function
   * convention, COROUTINE_SUSPENDED is passed back as-is and any completed result is replaced by
   * UnitValue.a.
   */
  public static final Object runWithScope(Continuation continuation, FlowCollector collector, Task factory, SuspendFunction transform, Flow[] flows) {
    ScopeRunner runner = new ScopeRunner(null, collector, factory, transform, flows);
    ProducerScope scope = new ProducerScope(continuation, continuation.e());
    Object result = RunUtils.t(scope, true, scope, runner);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.a;
  }

  /**
   * source.c() supplies the destination and its b() gives the element count; each index is then
   * copied with a and e, so the result has as many elements as the copy reports.
   */
  public static final VectorValue copyVector(VectorValue source) {
    VectorValue copy = source.c();
    int size = copy.b();
    for (int index = 0; index < size; index++) {
      copy.e(index, source.a(index));
    }

    return copy;
  }

  /**
   * When params.f is set, the URI also carries params.k as the lazy collection and -1 as the item;
   * otherwise both are null and buildActionUriWithParams leaves them out. params.j is passed as
   * the view size and params.b as the widget id.
   */
  public static final Uri buildActionUri(ActionParams params, int viewId, ActionType type, String extraData) {
    String lazyCollection;
    String lazyItem;
    if (params.f) {
      lazyCollection = String.valueOf(params.k);
      lazyItem = String.valueOf(-1);
    } else {
      lazyCollection = null;
      lazyItem = null;
    }

    return buildActionUriWithParams(viewId, type, params.j, params.b, extraData, lazyCollection, lazyItem);
  }

  /**
   * Builds a URI with scheme glance-action whose path is the ActionType name, followed by
   * appWidgetId, viewId, viewSize and extraData query parameters in that order.
   */
  public static final Uri buildActionUriWithParams(int viewId, ActionType type, long viewSize, int appWidgetId, String extraData, String lazyCollection, String lazyItem) {
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("glance-action");
    builder.path(type.name());
    builder.appendQueryParameter("appWidgetId", String.valueOf(appWidgetId));
    builder.appendQueryParameter("viewId", String.valueOf(viewId));
    // viewSize is a long and is turned into its query text by ByteUtils.c.
    builder.appendQueryParameter("viewSize", ByteUtils.c(viewSize));
    builder.appendQueryParameter("extraData", extraData);
    // The two lazy-list parameters are added together or not at all; one null value leaves out
    // both.
    if (lazyCollection != null && lazyItem != null) {
      builder.appendQueryParameter("lazyCollection", lazyCollection);
      builder.appendQueryParameter("lazeViewItem", lazyItem);
    }

    return builder.build();
  }

  /**
   * Callback URIs reuse the same builder with ActionType.CALLBACK and never carry lazy-list
   * parameters.
   */
  public static Uri buildCallbackUri(int viewId, int appWidgetId, long viewSize, String extraData) {
    return buildActionUriWithParams(viewId, ActionType.CALLBACK, viewSize, appWidgetId, extraData, (String) null, (String) null);
  }

  /**
   * Builds the WorkManager Room database and the objects wired around it. A builder gets its name,
   * executors, a callback, migrations and flags; these are checked for conflicts and turned into a
   * DatabaseConfiguration. The generated _Impl class is then loaded reflectively and validated
   * against its required auto-migration specs and type converters. On success the database, task
   * executor, trackers, processor and schedulers are returned together in a DatabaseHolder;
   * configuration errors go through ErrorLogger or ErrorReporter and return null.
   */
  public static final DatabaseHolder createWorkDatabase(Context context, Config configuration) {
    try {
      context.getClass();
      ExecutorService executorService = configuration.c;
      TaskExecutor taskExecutor = new TaskExecutor(executorService);
      Context applicationContext = context.getApplicationContext();
      applicationContext.getClass();
      JobHandle serialExecutor = taskExecutor.a;
      serialExecutor.getClass();
      ClockFactory clock = configuration.d;
      DatabaseBuilder builder;
      // When the workmanager_test_configuration resource is true, the builder gets a null name and
      // its i flag set, which is read below as allowMainThreadQueries; otherwise it is named
      // androidx.work.workdb and h receives a ContextLambdas factory, read below as the
      // open-helper factory.
      if (context.getResources().getBoolean(R.bool.workmanager_test_configuration)) {
        builder = new DatabaseBuilder(applicationContext, null);
        builder.i = true;
      } else {
        if (StringUtils.m0("androidx.work.workdb")) {
          ErrorLogger.error("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
          return null;
        }

        builder = new DatabaseBuilder(applicationContext, "androidx.work.workdb");
        builder.h = new ContextLambdas(applicationContext, (byte) 8);
      }

      // The serial task executor becomes builder.f, which the reconciliation below treats as the
      // query executor.
      builder.f = serialExecutor;
      WorkCallback callback = new WorkCallback();
      ArrayList callbacks = builder.d;
      callbacks.add(callback);
      // Migrations are added one by one through builder.a; the MigrationWithContext entries carry
      // the application context and, for most, explicit from and to versions such as 2 to 3 and 21
      // to 22.
      builder.a(Migrations.h);
      builder.a(new MigrationWithContext(applicationContext, 2, 3));
      builder.a(Migrations.i);
      builder.a(Migrations.j);
      builder.a(new MigrationWithContext(applicationContext, 5, 6));
      builder.a(Migrations.k);
      builder.a(Migrations.l);
      builder.a(Migrations.m);
      builder.a(new MigrationWithContext(applicationContext));
      builder.a(new MigrationWithContext(applicationContext, 10, 11));
      builder.a(Migrations.d);
      builder.a(Migrations.e);
      builder.a(Migrations.f);
      builder.a(Migrations.g);
      builder.a(new MigrationWithContext(applicationContext, 21, 22));
      // These three flags are read back below as requireMigration, allowDowngrade and
      // dropAllTables when the DatabaseConfiguration is built.
      builder.n = false;
      builder.o = true;
      builder.p = true;
      Executor queryExecutor = builder.f;
      // If neither executor is set, both become ArchExecutors.c; if only f is set, g copies it; if
      // only g is set, f copies it. Because f already holds the non-null serial executor, g copies
      // it here unless the builder already had one.
      if (queryExecutor == null && builder.g == null) {
        builder.f = builder.g = ArchExecutors.c;
      } else if (queryExecutor != null && builder.g == null) {
        builder.g = queryExecutor;
      } else if (queryExecutor == null) {
        builder.f = builder.g;
      }

      LinkedHashSet migrationStarts = builder.l;
      boolean noStarts = migrationStarts.isEmpty();
      Set destructiveFrom = builder.k;
      // A version that appears both as a migration start and in the destructive-fallback set is
      // reported through ErrorReporter with that version, and the build returns null.
      if (!noStarts) {
        Iterator startIterator = migrationStarts.iterator();
        while (startIterator.hasNext()) {
          int version = ((Number) startIterator.next()).intValue();
          if (destructiveFrom.contains(version)) {
            ErrorReporter.e(StringConcat.o("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ",
                version));
            return null;
          }
        }
      }

      QueryCallback factoryOverride = builder.h;
      // The factory set on the builder wins; without one a DefaultFactory is used.
      QueryCallback openHelperFactory = factoryOverride == null ? new DefaultFactory((byte) 23) : factoryOverride;
      boolean allowMainThreadQueries = builder.i;
      Context builderContext = builder.b;
      Object systemService = builderContext.getSystemService("activity");
      ActivityManager activityManager;
      if (systemService instanceof ActivityManager) {
        activityManager = (ActivityManager) systemService;
      } else {
        activityManager = null;
      }

      // Write-ahead logging is chosen unless the ActivityManager is unavailable or reports a
      // low-RAM device, in which case TRUNCATE is used.
      JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice() ? JournalMode.WRITE_AHEAD_LOGGING : JournalMode.TRUNCATE;
      Executor resolvedQueryExecutor = builder.f;
      if (resolvedQueryExecutor != null) {
        Executor transactionExecutor = builder.g;
        if (transactionExecutor != null) {
          boolean requireMigration = builder.n;
          boolean allowDowngrade = builder.o;
          boolean dropAllTables = builder.p;
          String databaseName = builder.c;
          MigrationContainer migrationContainer = builder.j;
          ArrayList typeConverters = builder.e;
          ArrayList autoMigrationSpecs = builder.m;
          DatabaseConfiguration config = new DatabaseConfiguration(builderContext, databaseName, openHelperFactory, migrationContainer, callbacks,
              allowMainThreadQueries, journalMode, resolvedQueryExecutor, transactionExecutor, null, requireMigration, allowDowngrade, destructiveFrom,
              null, null, null, typeConverters, autoMigrationSpecs, dropAllTables, null, null);
          Class databaseClass = builder.a.a();
          databaseClass.getClass();
          Package databasePackage = databaseClass.getPackage();
          String packageName;
          if (databasePackage == null || (packageName = databasePackage.getName()) == null) {
            packageName = "";
          }

          String canonicalName = databaseClass.getCanonicalName();
          canonicalName.getClass();
          // The generated implementation lives next to the database class with an "_Impl" suffix.
          String implName = NameUtils.Z(packageName.length() != 0 ? canonicalName.substring(packageName.length() + 1) : canonicalName)
              .concat("_Impl");
          Object instance;
          try {
            // Class.forName with initialize true runs the implementation's static initializers,
            // and the database class's own loader is used so the class is looked up where the
            // database class was loaded.
            Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true, databaseClass.getClassLoader());
            implClass.getClass();
            instance = implClass.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
          } catch (ClassNotFoundException exception) {
            String message = "Cannot find implementation for " + databaseClass.getCanonicalName() + ". " + implName
                + " does not exist. Is Room annotation processor correctly configured?";
            throw new RuntimeException(message, exception);
          } catch (IllegalAccessException exception) {
            String message = "Cannot access the constructor " + databaseClass.getCanonicalName();
            throw new RuntimeException(message, exception);
          } catch (InstantiationException exception) {
            String message = "Failed to create an instance of " + databaseClass.getCanonicalName();
            throw new RuntimeException(message, exception);
          }

          RoomDatabaseBase database = (RoomDatabaseBase) instance;
          database.getClass();
          database.j = true;
          Connection openHelper;
          try {
            openHelper = database.e();
            openHelper.getClass();
          } catch (MissingImplementationError error) {
            openHelper = null;
          }

          if (openHelper == null) {
            ConnectionHolder holder = new ConnectionHolder(database);
            new ConnectionManager(config, holder);
            throw null;
          }

          // The connection manager pairs the finished configuration with the open helper;
          // database.e is then filled from database.d().
          database.d = new ConnectionManager(config, openHelper);
          database.e = database.d();
          // Each required auto-migration spec type from database.h() is matched by TypeKey.d
          // against config.n, the provided instances. Matches go into specMap under the required
          // type, and a missing one is reported by name and stops the build.
          LinkedHashMap specMap = new LinkedHashMap<>();
          Set requiredSpecs = database.h();
          int specCount = requiredSpecs.size();
          boolean[] usedSpecs = new boolean[specCount];
          Iterator specIterator = requiredSpecs.iterator();
          List providedSpecs;
          while (true) {
            boolean hasNext = specIterator.hasNext();
            int foundIndex = -1;
            providedSpecs = config.n;
            if (!hasNext) {
              break;
            }

            TypeKey required = (TypeKey) specIterator.next();
            // The provided list is searched from last to first and the first match wins, so with
            // duplicates the later-registered spec is used.
            int index = providedSpecs.size() - 1;
            if (index >= 0) {
              while (true) {
                int next = index - 1;
                if (required.d(providedSpecs.get(index))) {
                  usedSpecs[index] = true;
                  foundIndex = index;
                  break;
                }

                if (next < 0) {
                  break;
                }

                index = next;
              }
            }

            if (foundIndex < 0) {
              ErrorReporter.f(required.b(), ") is missing in the database configuration.",
                  "A required auto migration spec (");
              return null;
            }

            specMap.put(required, providedSpecs.get(foundIndex));
          }

          // Every provided spec must have been claimed by a required type. An index at or beyond
          // the number of required specs, or one never marked used, stops the build. Example: two
          // provided specs and one required spec fail at index 1.
          int providedIndex = providedSpecs.size() - 1;
          if (providedIndex >= 0) {
            while (true) {
              int next = providedIndex - 1;
              if (providedIndex >= specCount || !usedSpecs[providedIndex]) {
                ErrorLogger.error("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                return null;
              }

              if (next < 0) {
                break;
              }

              providedIndex = next;
            }
          }

          // Auto migrations from database.c(specMap) are added only where the container has
          // nothing for the same start and end versions, so a migration already registered for
          // that pair takes precedence; the byte versions are widened to int to match the
          // container's keys.
          for (MigrationStep migration : (List<MigrationStep>) database.c(specMap)) {
            byte startVersion = migration.a;
            byte endVersion = migration.b;
            MigrationContainer container = config.d;
            LinkedHashMap migrations = container.a;
            boolean containsKey;
            if (migrations.containsKey((int) startVersion)) {
              Map targets = (Map) migrations.get((int) startVersion);
              if (targets == null) {
                targets = EmptyCollections.h;
              }

              containsKey = targets.containsKey((int) endVersion);
            } else {
              containsKey = false;
            }

            if (!containsKey) {
              container.a(migration);
            }
          }

          LinkedHashMap requiredConverters = database.i();
          boolean[] usedConverters = new boolean[requiredConverters.size()];
          Iterator converterIterator = requiredConverters.entrySet().iterator();
          List providedConverters;
          while (true) {
            boolean hasNext = converterIterator.hasNext();
            providedConverters = config.m;
            if (!hasNext) {
              break;
            }

            Map.Entry entry = (Map.Entry) converterIterator.next();
            TypeKey owner = (TypeKey) entry.getKey();
            // For every converter type an owner declares, config.m is searched from last to first.
            // A match is stored in database.i under the converter type and marked used; a miss
            // names both converter and owner in the error.
            for (TypeKey converter : (List<TypeKey>) entry.getValue()) {
              int index = providedConverters.size() - 1;
              search: {
                if (index >= 0) {
                  while (true) {
                    int next = index - 1;
                    if (converter.d(providedConverters.get(index))) {
                      usedConverters[index] = true;
                      break search;
                    }

                    if (next < 0) {
                      break;
                    }

                    index = next;
                  }
                }

                index = -1;
              }

              if (index >= 0) {
                Object provided = providedConverters.get(index);
                converter.getClass();
                provided.getClass();
                database.i.put(converter, provided);
                continue;
              }

              ErrorReporter.k("A required type converter (", converter.b(), ") for ", owner.b(),
                  " is missing in the database configuration.");
              return null;
            }
          }

          // Each provided converter must have been claimed by some required entry; the first
          // unclaimed one, searching from the end, is reported as unexpected and the build returns
          // null.
          int converterIndex = providedConverters.size() - 1;
          if (converterIndex >= 0) {
            while (true) {
              int next = converterIndex - 1;
              if (!usedConverters[converterIndex]) {
                ErrorReporter.m(providedConverters.get(converterIndex),
                    ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.",
                    "Unexpected type converter ");
                return null;
              }

              if (next < 0) {
                break;
              }

              converterIndex = next;
            }
          }

          // The configuration's query executor becomes database.b and its transaction executor is
          // wrapped in a JobHandle as database.c; the field checks that follow run before each
          // value is used.
          database.b = config.h;
          Executor configTransactionExecutor = config.i;
          database.c = new JobHandle(configTransactionExecutor);
          Executor internalQueryExecutor = database.b;
          if (internalQueryExecutor == null) {
            ObjectChecks.S("internalQueryExecutor");
            throw null;
          }

          // database.a is built from the query executor's context element joined with
          // JobFactory.e(), and the transaction executor's element is then passed to n on that
          // context's h.
          ContextElement coroutineContext = (database.a = RuntimeHelpers.a(CoroutineContexts.c0(RuntimeHelpers.r(internalQueryExecutor), JobFactory.e()))).h;
          JobHandle internalTransactionExecutor = database.c;
          if (internalTransactionExecutor == null) {
            ObjectChecks.S("internalTransactionExecutor");
            throw null;
          }

          coroutineContext.n(RuntimeHelpers.r(internalTransactionExecutor));
          database.g = config.f;
          ConnectionManager connectionManager = database.d;
          if (connectionManager == null) {
            ObjectChecks.S("connectionManager");
            throw null;
          }

          SupportHelper helper = connectionManager.c();
          // Walks the helper chain through DelegatingHelper.b() until it finds a
          // PrepackagedHelper; a null start, or any helper that is neither type, ends the walk
          // with null.
          unwrapPrepackaged: {
            if (helper != null) {
              while (true) {
                if (helper instanceof PrepackagedHelper) {
                  break unwrapPrepackaged;
                }

                if (!(helper instanceof DelegatingHelper)) {
                  break;
                }

                helper = ((DelegatingHelper) helper).b();
              }
            }

            helper = null;
          }

          PrepackagedHelper prepackagedHelper = (PrepackagedHelper) helper;
          ConnectionManager closerManager = database.d;
          if (closerManager == null) {
            ObjectChecks.S("connectionManager");
            throw null;
          }

          SupportHelper closerHelper = closerManager.c();
          // Same walk as above, this time looking for an AutoCloserHelper.
          unwrapAutoCloser: {
            if (closerHelper != null) {
              while (true) {
                if (closerHelper instanceof AutoCloserHelper) {
                  break unwrapAutoCloser;
                }

                if (!(closerHelper instanceof DelegatingHelper)) {
                  break;
                }

                closerHelper = ((DelegatingHelper) closerHelper).b();
              }
            }

            closerHelper = null;
          }

          AutoCloserHelper autoCloserHelper = (AutoCloserHelper) closerHelper;
          WorkDatabase workDatabase = (WorkDatabase) database;
          Context appContext = context.getApplicationContext();
          // Trackers, processor and schedulers are built from the same application context,
          // configuration, task executor and WorkDatabase, and the schedulers receive the very
          // trackers and processor instances that go into the DatabaseHolder.
          RoomHelper trackers = new RoomHelper(Objects.requireNonNull(appContext), taskExecutor);
          RoomTrackerHolder processor = new RoomTrackerHolder(context.getApplicationContext(), configuration, taskExecutor, workDatabase);
          List schedulers = (List) SchedulerFactory.o.f(context, configuration, taskExecutor, workDatabase, trackers, processor);
          return new DatabaseHolder(context.getApplicationContext(), configuration, taskExecutor, workDatabase, schedulers, processor, trackers);
        }

        ErrorLogger.error("Required value was null.");
        return null;
      }

      ErrorLogger.error("Required value was null.");
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Requires the modifier node to report attached through h.u, and otherwise calls NodeChecks.c
   * with the message before reading on. The value is then looked up in the composition locals
   * taken from the node's owner through ComposeNodeHelper.Z and T.
   */
  public static final Object readCompositionLocal(CompositionLocalHolder holder, LocalDefinition local) {
    if (!((NodeHolder) holder).h.u) {
      NodeChecks.c("Cannot read CompositionLocal because the Modifier node is not currently attached.");
    }

    CompositionLocalMap locals = (CompositionLocalMap) ComposeNodeHelper.Z(holder).I;
    locals.getClass();
    return ComposeNodeHelper.T(locals, local);
  }

  /**
   * For a directory, each child is handled recursively and the result is true only if every child
   * returned true; a null listFiles result returns false at once. A plain file returns true after
   * delete() is called.
   */
  public static boolean deleteRecursively(File file) {
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      if (children == null) {
        return false;
      } else {
        boolean allDeleted = true;

        for (File child : children) {
          // The recursive call runs before allDeleted is tested, so a failing child never stops
          // the remaining siblings from being visited.
          if (deleteRecursively(child) && allDeleted) {
            allDeleted = true;
          } else {
            allDeleted = false;
          }
        }

        return allDeleted;
      }
    } else {
      file.delete();
      return true;
    }
  }

  /**
   * Appends a SuspendingPointerBlock holding key and block; block is stored, not run, here.
   */
  public static final Modifier withSuspendingModifier(Modifier modifier, SuspendingPointer key, SuspendFunction2 block) {
    return modifier.d(new SuspendingPointerBlock<>(key, block));
  }

  public static final Modifier withNoOpPointer(Modifier modifier) {
    return modifier.d(NoOpPointer.h);
  }

  /**
   * When disabled, ModifierCompanion.h is appended instead of a ConditionalPointer, so factory is
   * neither used nor stored.
   */
  public static final Modifier conditionalModifier(Modifier modifier, boolean enabled, ConditionalFactory factory) {
    Object element;
    if (enabled) {
      element = new ConditionalPointer(factory);
    } else {
      element = ModifierCompanion.h;
    }

    return modifier.d((Modifier) element);
  }

  /**
   * Ordinal 0 and any ordinal beyond 2 both return MARKER_VARIANT_26; only 1 and 2 pick the
   * factory constants.
   */
  public static final Marker selectConstantByOrdinal(Factory kind) {
    switch (kind.ordinal()) {
      case 0:
      default:
        return MARKER_VARIANT_26;
      case 1:
        return FACTORY_A_VARIANT_26;
      case 2:
        return FACTORY_B_VARIANT_26;
    }
  }

  /**
   * Builds a map from semantics node ids to entries holding each node, its visible integer bounds
   * and a hidden flag, covering only the parts of the screen not already covered by nodes above.
   * unhandled starts as the root's bounds and loses area as flagged nodes claim it, while the
   * other RegionHolder is scratch space for each node's bounds. Only a root whose layout node
   * passes both K() and J() is walked; otherwise EmptyNodeMap.a is returned.
   */
  public static final SemanticsNodeMap getUncoveredSemanticsMap(SemanticsOwner owner, StringResolver filter) {
    // The finally block ends the trace section on every exit, including the early return, so begin
    // and end stay paired on this thread.
    Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");

    SemanticsNodeMap result;
    try {
      SemanticsNode root = owner.a();
      LayoutNode layoutNode = root.c;
      if (layoutNode.K() && layoutNode.J()) {
        FloatRect rootBounds = root.g();
        SemanticsNodeMap nodes = new SemanticsNodeMap(48);
        RegionHolder unhandled = new RegionHolder((byte) 17);
        unhandled.r(RectUtils.P(rootBounds));
        collectUncoveredSemanticsRecursive(new RegionHolder((byte) 17), unhandled, filter, nodes, root, root, false);
        return nodes;
      }

      result = EmptyNodeMap.a;
      result.getClass();
    } finally {
      Trace.endSection();
    }

    return result;
  }

  /**
   * Variant of collectUncoveredSemanticsRecursive used inside a clipped subtree, with its own
   * unhandled region. A node is recorded when its bounds overlap what is still uncovered, then its
   * children are visited and, if hasDescendantWithFlag accepts the node, its area is subtracted.
   */
  public static final void collectUncoveredSemantics(RegionHolder regionHolder, RegionHolder unhandledHolder, StringResolver filter, SemanticsNodeMap nodes, SemanticsNode root, SemanticsNode node, boolean parentHidden) {
    Region region = (Region) regionHolder.i;
    Region unhandled = (Region) unhandledHolder.i;
    LayoutNode layoutNode = node.c;
    SemanticsConfiguration config = node.d;
    if (layoutNode.K() && layoutNode.J() && !unhandled.isEmpty()) {
      FloatRect bounds = node.m();
      // When bounds.g() is true the rectangle from m() is replaced. Without a semantics element it
      // comes from the root coordinator through ComposeNodeHelper.G(...).L; with one it comes from
      // Coordinates.t on the element's modifier node, passing whether SemanticsKeys.b has a value.
      if (bounds.g()) {
        SemanticsNodeElement semanticsElement = node.f();
        if (semanticsElement == null) {
          RootCoordinator coordinator = (RootCoordinator) layoutNode.M.d;
          bounds = ComposeNodeHelper.G(coordinator).L(coordinator, false);
        } else {
          NodeHolder modifierNode = ((NodeHolder) semanticsElement).h;
          SemanticKey key = SemanticsKeys.b;
          Object value = config.h.g(key);
          bounds = Coordinates.t(modifierNode, value != null, false);
        }
      }

      IntBounds nodeBounds = RectUtils.P(bounds);
      regionHolder.r(nodeBounds);
      boolean hidden;
      if (!parentHidden) {
        // hidden carries down once any ancestor was hidden; otherwise a node is hidden when its
        // configuration's j flag is set and its map contains SemanticsProperties.q.
        hidden = config.j && config.h.c(SemanticsProperties.q);
      } else {
        hidden = true;
      }

      // Region.op with INTERSECT replaces region with its overlap with unhandled and returns false
      // when that overlap is empty, so a fully covered node is neither recorded nor descended
      // into.
      if (region.op(unhandled, Region.Op.INTERSECT)) {
        int id = node.f;
        // The root is stored under -1 rather than its own id, so its entry sits at a fixed key;
        // every other node keeps its id.
        int key = id == root.f ? -1 : id;
        Rect clipRect = region.getBounds();
        IntBounds visible = new IntBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
        nodes.i(key, new SemanticsEntry(node, visible, hidden));
        List children = SemanticsNode.j(4, node);
        // Children are visited from last to first, and a node's area is subtracted only after its
        // children, so a later sibling that passes the check removes its area before earlier
        // siblings are tested. Children for which filter returns true are skipped with their whole
        // subtree.
        for (int index = children.size() - 1; -1 < index; index--) {
          if (!(Boolean) filter.k(children.get(index))) {
            collectUncoveredSemantics(regionHolder, unhandledHolder, filter, nodes, root, (SemanticsNode) children.get(index), hidden);
          }
        }

        if (hasDescendantWithFlag(node)) {
          unhandled.op(nodeBounds.a, nodeBounds.b, nodeBounds.c, nodeBounds.d, Region.Op.DIFFERENCE);
        }
      }
    } else if (node.n()) {
      addFullBoundsNode(nodes, root, node, parentHidden);
    }

  }

  /**
   * Records node with its parent's bounds when the parent exists and its layout node passes K(),
   * otherwise with ZERO_RECT; the root is again keyed as -1 and the hidden flag is stored as
   * given.
   */
  public static final void addFullBoundsNode(SemanticsNodeMap nodes, SemanticsNode root, SemanticsNode node, boolean hidden) {
    SemanticsNode parent = node.l();
    LayoutNode parentLayout;
    FloatRect bounds;
    if (parent != null && (parentLayout = parent.c) != null && parentLayout.K()) {
      bounds = parent.g();
    } else {
      bounds = ZERO_RECT;
    }

    int id = node.f;
    nodes.i(id == root.f ? -1 : id, new SemanticsEntry(node, RectUtils.P(bounds), hidden));
  }

  /**
   * Main walk over the semantics tree, sharing one unhandled region across the whole tree. Each
   * qualifying node is recorded with its visible bounds. A node with j set whose nearest
   * scrollable ancestor clips it sends its children through collectUncoveredSemantics with a fresh
   * region; all other children recurse here. Afterwards a node accepted by hasDescendantWithFlag
   * removes its bounds from the shared region.
   */
  public static final void collectUncoveredSemanticsRecursive(RegionHolder regionHolder, RegionHolder unhandledHolder, StringResolver filter, SemanticsNodeMap nodes, SemanticsNode root, SemanticsNode node, boolean parentHidden) {
    int rootId = root.f;
    Region region = (Region) regionHolder.i;
    Region unhandled = (Region) unhandledHolder.i;
    LayoutNode layoutNode = node.c;
    SemanticsConfiguration config = node.d;
    int id = node.f;
    boolean notPlaced = !(layoutNode.K() && layoutNode.J());
    // The root is processed even when nothing is left uncovered; an unplaced node is processed
    // only when n() is true.
    if ((!unhandled.isEmpty() || id == rootId) && (!notPlaced || node.n())) {
      IntBounds nodeBounds = RectUtils.P(node.m());
      regionHolder.r(nodeBounds);
      if (id == rootId) {
        id = -1;
      }

      boolean hidden;
      if (!parentHidden) {
        hidden = config.j && config.h.c(SemanticsProperties.q);
      } else {
        hidden = true;
      }

      if (region.op(unhandled, Region.Op.INTERSECT)) {
        Rect clipRect = region.getBounds();
        IntBounds visible = new IntBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
        nodes.i(id, new SemanticsEntry(node, visible, hidden));
        List children = SemanticsNode.j(4, node);
        handled: {
          // Only nodes whose configuration has j set are checked for clipping; all others go
          // straight to the shared-region loop below.
          if (config.j) {
            // Find the nearest scrollable ancestor.
            SemanticsNode container = node.l();
            while (true) {
              if (container == null) {
                container = null;
                break;
              }

              SemanticsMap properties = container.d.h;
              if (properties.c(SemanticsProperties.x) || properties.c(SemanticsProperties.w)) {
                break;
              }

              container = container.l();
            }

            boolean clipped;
            if (container != null) {
              NodeWrapper nodeCoordinator = node.d();
              // A coordinator whose c1().u is false is dropped, and without both coordinators the
              // node counts as unclipped.
              if (nodeCoordinator != null && !nodeCoordinator.c1().u) {
                nodeCoordinator = null;
              }

              NodeWrapper containerCoordinator = container.d();
              if (containerCoordinator != null && !containerCoordinator.c1().u) {
                containerCoordinator = null;
              }

              if (nodeCoordinator != null && containerCoordinator != null) {
                FloatRect relative = containerCoordinator.L(nodeCoordinator, false);
                // clipped is true when the node's rectangle in the container's coordinates differs
                // from what relative.f returns for a rectangle at offset 0 built from the
                // container's size j.
                clipped = !relative.equals(relative.f(DialogComposables.m(0L, RuntimeHelpers.N(containerCoordinator.j))));
              } else {
                clipped = false;
              }
            } else {
              clipped = false;
            }

            // A clipped node's children are measured against a fresh region covering only this
            // node's bounds, so their subtractions never touch the shared unhandled region used by
            // the rest of the tree.
            if (clipped) {
              RegionHolder clipHolder = new RegionHolder((byte) 17);
              SemanticsNodeElement semanticsElement = node.f();
              FloatRect clipBounds;
              if (semanticsElement == null) {
                RootCoordinator coordinator = (RootCoordinator) layoutNode.M.d;
                clipBounds = ComposeNodeHelper.G(coordinator).L(coordinator, false);
              } else {
                NodeHolder modifierNode = ((NodeHolder) semanticsElement).h;
                SemanticKey key = SemanticsKeys.b;
                Object value = config.h.g(key);
                clipBounds = Coordinates.t(modifierNode, value != null, false);
              }

              clipHolder.r(RectUtils.P(clipBounds));
              for (int index = children.size() - 1; -1 < index; index--) {
                if (!(Boolean) filter.k(children.get(index))) {
                  SemanticsNode child = (SemanticsNode) children.get(index);
                  collectUncoveredSemantics(new RegionHolder((byte) 17), clipHolder, filter, nodes, root, child, hidden);
                }
              }

              break handled;
            }
          }

          for (int index = children.size() - 1; -1 < index; index--) {
            if (!(Boolean) filter.k(children.get(index))) {
              collectUncoveredSemanticsRecursive(regionHolder, unhandledHolder, filter, nodes, root, (SemanticsNode) children.get(index), hidden);
            }
          }
        }

        // Subtracting after the children means the node's own area cannot hide its descendants,
        // only nodes visited later.
        if (hasDescendantWithFlag(node)) {
          unhandled.op(nodeBounds.a, nodeBounds.b, nodeBounds.c, nodeBounds.d, Region.Op.DIFFERENCE);
        }
      } else {
        // With no overlap, a node for which n() is true is still recorded with its parent's
        // bounds, using parentHidden because hidden was not derived from the parent's state.
        if (node.n()) {
          addFullBoundsNode(nodes, root, node, parentHidden);
          return;
        }

        // Called from getUncoveredSemanticsMap, the root always gets an entry: with no overlap it
        // is recorded under -1 with the bounds of the now empty region.
        if (id == -1) {
          Rect clipRect = region.getBounds();
          IntBounds visible = new IntBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
          nodes.i(id, new SemanticsEntry(node, visible, hidden));
        }
      }
    }
  }

  /**
   * Asks the schema for the index of name and, on the not-found value -3 with the context's g
   * option on, falls back to a name table cached per schema in context.c. Returns -3 when neither
   * finds the name; getElementIndexOrThrow turns that into an exception.
   */
  public static final int findElementIndex(ElementSchema schema, SchemaContext context, String name) {
    schema.getClass();
    name.getClass();
    assertValueNotNull(context, schema);
    int index = schema.a(name);
    // Any index other than -3, or a miss while context.a.g is off, is returned without touching
    // the cache.
    if (index != -3 || !context.a.g) {
      return index;
    }

    CacheHolder cacheHolder = context.c;
    SchemaLookup lookup = new SchemaLookup(schema, context, (byte) 24);
    ConcurrentHashMap cache = (ConcurrentHashMap) cacheHolder.i;
    Map schemaEntries = (Map) cache.get(schema);
    DefaultFactory cacheKey = DEFAULT_ARRANGER;
    Object names = null;
    Object cached;
    if (schemaEntries != null) {
      cached = schemaEntries.get(cacheKey);
    } else {
      cached = null;
    }

    if (cached != null) {
      names = cached;
    }

    // The name table is built by SchemaLookup.a() only when no table is cached, then stored under
    // DEFAULT_ARRANGER in a per-schema ConcurrentHashMap created on first use with capacity 2.
    if (names == null) {
      names = lookup.a();
      Object schemaCache = cache.get(schema);
      if (schemaCache == null) {
        schemaCache = new ConcurrentHashMap<>(2);
        cache.put(schema, schemaCache);
      }

      ((Map) schemaCache).put(cacheKey, names);
    }

    // The cached table maps names to Integer indices; a name absent from it still yields -3.
    Integer found = (Integer) ((Map) names).get(name);
    if (found != null) {
      return found;
    }

    return -3;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Type erasure makes the cast unchecked, so the original Throwable is thrown whatever its
    // class. The RuntimeException return type exists only so callers can write throw
    // sneakyThrow(...) where the compiler needs a throw.
    throw (T) thrown;
  }
}
