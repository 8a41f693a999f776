/*
 * Turns each Preferences snapshot from the source into one SchedulingPreferences value, filling in
 * defaults for missing keys, and emits it downstream before the next snapshot is taken.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import cn.draratix.todo.logic.SchedulingPreferences
import kotlinx.coroutines.flow.FlowCollector

public class SchedulingPreferencesCollector<T>(
    private val collector: FlowCollector<SchedulingPreferences?>,
    private val manager: DataStoreManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit {
        // Precondition: every emitted value must be a Preferences instance, or this cast throws
        // and ends the collection.
        val prefs = value as Preferences
        // Both picker flags default to true when their keys were never written.
        val timePickerDial = prefs[manager.TIME_PICKER_DIAL] ?: true
        val datePickerCalendar = prefs[manager.DATE_PICKER_CALENDAR] ?: true

        // Stored values outside 0..7 fall back to 0
        val rawFirstDayOfWeek = prefs[manager.FIRST_DAY_OF_WEEK] ?: 0
        // For example, a stored 9 becomes 0, a stored 7 is kept, and a missing key also yields 0.
        val firstDayOfWeek = if (rawFirstDayOfWeek in 0..7) {
            rawFirstDayOfWeek
        } else {
            0
        }

        val preferences = SchedulingPreferences(
            timePickerDial,
            datePickerCalendar,
            firstDayOfWeek
        )
        
        collector.emit(preferences)
    }
}
