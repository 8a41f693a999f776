/*
 * Reads and writes the upcoming view's settings in an n92 store under the st2 names below.
 * buildFilter starts from the encoded task_view_v1 state and overrides sort, categories, controls
 * visibility and collapsed groups from separate keys. saveState writes those same pieces back, so
 * the two must change together. Undo data lives in three keys: readActiveUndoId checks them
 * against the clock, and clearUndo removes all three.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class UpcomingViewState {
  public static final st2 taskViewPrefKey = new st2("task_view_v1");
  public static final st2 collapsedGroupsKey = new st2("task_view_collapsed_groups");
  public static final st2 upcomingSortKey = new st2("upcoming_sort");
  public static final st2 upcomingCategoryKey = new st2("upcoming_category");
  public static final st2 upcomingCategoriesKey = new st2("upcoming_categories");
  public static final st2 upcomingControlsVisibleKey = new st2("upcoming_controls_visible");
  public static final st2 upcomingCollapsedSectionsKey = new st2("upcoming_collapsed_sections");
  public static final st2 upcomingPanelKey = new st2("upcoming_panel");
  public static final st2 upcomingUndoIdKey = new st2("upcoming_undo_id");
  public static final st2 upcomingUndoUntilKey = new st2("upcoming_undo_until");
  public static final st2 upcomingUndoTitleKey = new st2("upcoming_undo_title");

  public static final TaskViewState buildFilter(final n92 prefs) {
    // Parses the stored encoded state first. The values read below are passed to copy and replace
    // the matching parts of this base.
    final var base = TaskViewStateCompanion.parse(TaskViewState.Companion, (String) prefs.c(taskViewPrefKey));
    Set rawCollapsed = (Set) prefs.c(upcomingCollapsedSectionsKey);
    // If the key is absent, bw0.h is used in its place.
    if (rawCollapsed == null) {
      rawCollapsed = bw0.h;
    }
    // Stored section names are mapped to group keys; day sections resolve against the current date.
    final ArrayList sectionKeys = new ArrayList<>(j00.B0(rawCollapsed, 10));
    for (String section : (Iterable<String>) rawCollapsed) {
      String key;
      // "Today" becomes "day:" plus the current ISO date and "Tomorrow" adds one day, so the same
      // stored name maps to a different key each day. Any other unlisted name is lowercased with
      // the root locale; for example, "Later" becomes "later".
      switch (section) {
        case "Tomorrow":
          key = "day:" + LocalDate.now().plusDays(1L);
          break;
        case "Today":
          key = "day:" + LocalDate.now();
          break;
        case "ThisWeek":
          key = "this-week";
          break;
        case "NextWeek":
          key = "next-week";
          break;
        default:
          key = section.toLowerCase(Locale.ROOT);
          break;
      }
      sectionKeys.add(key);
    }
    final Set collapsedGroupKeys = i00.o1(sectionKeys);
    final SortOption sortOption = readSortOption(prefs);
    final Set categories = readCategories(prefs);
    final Boolean controlsVisible = (Boolean) prefs.c(upcomingControlsVisibleKey);
    final Set collapsedGroups = (Set) prefs.c(collapsedGroupsKey);
    // collapsed_groups wins when it is present, and the mapped section keys are used only when it
    // is absent. A missing controls flag reads as false. Once saveState has run, collapsed_groups
    // exists, so the sections key stops mattering.
    return TaskViewState.copy(base, null, null, sortOption, 0, false, false, false, categories, null,
        collapsedGroups == null ? collapsedGroupKeys : collapsedGroups,
        controlsVisible != null ? controlsVisible.booleanValue() : false, false, 2427);
  }

  /**
   * Prefers the multi-category set. Otherwise it wraps the single upcoming_category string with
   * qd3.w0, using an empty string when yp3.l0 holds for it. If neither key exists, it returns
   * bw0.h.
   */
  public static final Set readCategories(final n92 prefs) {
    final Set set = (Set) prefs.c(upcomingCategoriesKey);
    if (set != null) {
      return set;
    } else {
      final String
          legacy =
          (String) prefs.c(upcomingCategoryKey);
      Set legacySet = null;
      if (legacy != null) {
        legacySet = qd3.w0(yp3.l0(legacy) ? "" : legacy);
      }

      return legacySet == null ? bw0.h : legacySet;
    }
  }

  /**
   * Writes the set and deletes the single-category key, so readCategories no longer falls back to
   * it.
   */
  public static final void saveCategories(final n92 prefs, final Set categories) {
    prefs.e(upcomingCategoriesKey, categories);
    prefs.d(upcomingCategoryKey);
  }

  /**
   * Writes everything buildFilter reads except the collapsed-sections key. The sort is stored by
   * enum name, which readSortOption matches.
   */
  public static final void saveState(final n92 prefs, final TaskViewState state) {
    prefs.e(taskViewPrefKey, state.encode());
    prefs.e(upcomingSortKey, state.sort.name());
    saveCategories(prefs, state.categories);
    prefs.e(upcomingControlsVisibleKey, state.controlsVisible);
    prefs.e(collapsedGroupsKey, state.collapsedGroups);
  }

  /**
   * Walks SortOption.entries and keeps the first option whose name equals the stored string; the
   * store is read again for each entry. A missing or unknown name leaves match null.
   */
  public static final SortOption readSortOption(final n92 prefs) {
    final cx0 entries = SortOption.entries;
    final b0 iterator = new b0(entries, (byte) 0);

    Object match;
    while (true) {
      if (iterator.hasNext()) {
        Object element = iterator.next();
        SortOption option = (SortOption) element;
        if (nj1.i(option.name(), prefs.c(upcomingSortKey))) {
          match = element;
          break;
        }

        continue;
      }

      match = null;
      break;
    }

    SortOption result = (SortOption) match;
    // DueDate is the default when no stored name matches.
    return result == null ? SortOption.DueDate : result;
  }

  public static final Integer readActiveUndoId(final n92 prefs) {
    final long now = System.currentTimeMillis();
    final Integer undoId = (Integer) prefs.c(upcomingUndoIdKey);
    if (undoId != null) {
      final Long until = (Long) prefs.c(upcomingUndoUntilKey);
      // A missing expiry counts as 0, so an id without an until time never counts as active. The
      // id is returned only while now is strictly earlier than until.
      if (now < (until != null ? until.longValue() : 0L)) {
        return undoId;
      }
    }
    return null;
  }

  /**
   * Removes id, expiry and title together, so no part of an old undo is left behind.
   */
  public static final void clearUndo(final n92 prefs) {
    prefs.d(upcomingUndoIdKey);
    prefs.d(upcomingUndoUntilKey);
    prefs.d(upcomingUndoTitleKey);
  }
}
