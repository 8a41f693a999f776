/*
 * The settings the pages, view models and widgets read and write: appearance, interface and
 * scheduling choices, each flow falling back to its default while unset.
 */
package cn.draratix.todo.logic

import cn.draratix.todo.logic.datastore.DataStoreManager

/**
 * Each flow is the manager's own flow, and each setter is a single manager.set call, so the only
 * value checks are the clamps inside particular setters.
 */
class SettingsRepository(private val manager: DataStoreManager) {
    /**
     * Collectors of these flows get the manager's fallback values while a key is unset, so readers
     * need no defaults of their own.
     */
    val appearanceFlow = manager.appearanceFlow
    val schedulingPreferencesFlow = manager.schedulingPreferencesFlow
    val previewColorSystemFlow = manager.previewColorSystemFlow
    val sortingMethodFlow = manager.sortingMethodFlow
    val textFieldAutoFocusFlow = manager.textFieldAutoFocusFlow
    val secureModeFlow = manager.secureModeFlow
    val hapticFeedbackFlow = manager.hapticFeedbackFlow
    val rolloverDefaultFlow = manager.rolloverDefaultFlow
    val defaultDueTimeFlow = manager.defaultDueTimeFlow
    val tagCloudHintDismissedFlow = manager.tagCloudHintDismissedFlow

    /**
     * This only ever writes true, and nothing in this class can clear the flag again.
     */
    suspend fun dismissTagCloudHint() = manager.set(manager.TAG_CLOUD_HINT_DISMISSED, true)

    suspend fun setDynamicColor(enabled: Boolean) = manager.set(manager.DYNAMIC_COLOR, enabled)

    suspend fun setPaletteStyle(id: Int) = manager.set(manager.PALETTE_STYLE, id)

    suspend fun setDarkMode(id: Int) = manager.set(manager.DARK_MODE, id)

    suspend fun setPureBlackMode(enabled: Boolean) = manager.set(manager.PURE_BLACK_MODE, enabled)

    suspend fun setContrastLevel(value: Float) = manager.set(manager.CONTRAST_LEVEL, value)

    suspend fun setPreviewColorSystem(enabled: Boolean) = manager.set(manager.PREVIEW_COLOR_SYSTEM, enabled)

    suspend fun setThemeColor(color: Int) = manager.set(manager.THEME_COLOR, color)

    /**
     * The value is clamped before it is stored, so 150 is saved as 100 and -5 is saved as 0.
     */
    suspend fun setWidgetTransparency(percent: Int) = manager.set(manager.WIDGET_TRANSPARENCY, percent.coerceIn(0, 100))

    suspend fun setSortingMethod(id: Int) = manager.set(manager.SORTING_METHOD, id)

    suspend fun setTextFieldAutoFocus(enabled: Boolean) = manager.set(manager.TEXT_FIELD_AUTO_FOCUS, enabled)

    suspend fun setSecureMode(enabled: Boolean) = manager.set(manager.SECURE_MODE, enabled)

    suspend fun setHapticFeedback(enabled: Boolean) = manager.set(manager.HAPTIC_FEEDBACK, enabled)

    /**
     * The key stores a plain boolean; what true means for the picker is decided by whoever reads
     * it.
     */
    suspend fun setTimePickerDial(enabled: Boolean) = manager.set(manager.TIME_PICKER_DIAL, enabled)

    suspend fun setDatePickerCalendar(enabled: Boolean) = manager.set(manager.DATE_PICKER_CALENDAR, enabled)

    /** 0 follows the locale, 1..7 are Monday..Sunday. */
    suspend fun setFirstDayOfWeek(day: Int) = manager.set(manager.FIRST_DAY_OF_WEEK, day.coerceIn(0, 7))

    /** Minutes after midnight. */
    suspend fun setDefaultDueTime(minutes: Int) = manager.set(manager.DEFAULT_DUE_TIME, minutes.coerceIn(0, 1439))

    /**
     * Unlike the other setters, this one writes through manager.rolloverDefaultKey, and
     * rolloverDefaultFlow above is the matching read side.
     */
    suspend fun setRolloverDefault(enabled: Boolean) = manager.set(manager.rolloverDefaultKey, enabled)
}
