/*
 * Builds the upcoming-tasks widget in two stages, picked by lambdaIndex. Index 0 makes a copy with
 * index 1 and hands it through jw2.L to WidgetContentKt.wrap. Index 1 reads the four flows with
 * their initial values and reads preferences. It then keys a WidgetUpdateEffect on the stored
 * update time and draws UpcomingListContent inside WidgetTheme. In both stages, q.R returning
 * false leads to q.U() and no content.
 */
package unnamed

import android.content.Context
import cn.draratix.todo.ui.widget.upcoming.UpcomingTaskWidget
import java.time.LocalDate

class UpcomingWidgetContent(
    val settingsFlow: n11,
    val initialSettings: ColorOptions,
    val themeFlow: n11,
    val initialTheme: ThemeSettings,
    val entriesFlow: n11,
    val initialEntries: List<*>,
    val groupsFlow: n11,
    val initialGroups: Map<*, *>,
    val context: Context,
    val target: SettingsTarget,
    val widget: UpcomingTaskWidget,
    val widgetId: Int,
    val lambdaIndex: Byte
) : o71 {
    override fun i(obj: Any?, obj2: Any?): Any? {
        if (lambdaIndex.toInt() == 0) {
            val q = obj as m81
            val intValue = obj2 as Int
            // The first argument is bit 0 of intValue, and the second is true unless the low two
            // bits equal 2. For example, 3 gives (1, true) and 2 gives (0, false).
            if (q.R(intValue and 1, (intValue and 3) != 2)) {
                WidgetContentKt.wrap(
                    jw2.L(
                        1539586400,
                        UpcomingWidgetContent(
                            settingsFlow, initialSettings, themeFlow, initialTheme, entriesFlow, initialEntries,
                            groupsFlow, initialGroups, context, target, widget, widgetId, 1
                        ),
                        q
                    ),
                    q,
                    6
                )
            } else {
                q.U()
            }
            return Unit
        }
        val q2 = obj as m81
        val intValue2 = obj2 as Int
        if (q2.R(intValue2 and 1, (intValue2 and 3) != 2)) {
            val settings = pb3.o(settingsFlow, initialSettings, null, null, q2, 0, 6)
            val theme = pb3.o(themeFlow, initialTheme, null, null, q2, 0, 6)
            val entries = pb3.o(entriesFlow, initialEntries, null, null, q2, 0, 6)
            val groups = pb3.o(groupsFlow, initialGroups, null, null, q2, 0, 6)
            q2.c0(-534706435)
            val preferences = q2.j(o60.c) as n92
            q2.q(false)
            UpcomingViewState.defaults
            val filter = UpcomingViewState.buildFilter(preferences)
            val localDateNow = LocalDate.now()
            val currentSettings = settings.value as ColorOptions
            val locale = (q2.j(o60.b) as Context).resources.configuration.locales.get(0)
            val first = currentSettings.firstDayOfWeek(locale)
            // A missing update time falls back to 0L, so the effect still gets a key.
            val updateTime = preferences.c(UpcomingViewState.updateTimeKey) as Long? ?: 0L
            // The code uses or rather than ||, so e and h are each called on every pass, even
            // after one returns true. A true result, or M() returning w50.a, creates a new
            // WidgetUpdateEffect, which l0 stores.
            val changed = q2.e(updateTime) or q2.h(context) or q2.h(target) or q2.h(widget)
            var effect = q2.M()
            if (changed || effect === w50.a) {
                effect = WidgetUpdateEffect(updateTime, context, target, widget, null)
                q2.l0(effect)
            }
            f84.h(effect as o71, q2, updateTime)
            val selectedId = UpcomingViewState.readSelectedId(preferences)
            var text = preferences.c(UpcomingViewState.selectedNameKey) as String?
            if (text != null) {
                // The stored name is only shown while its entry still exists and is active.
                @Suppress("UNCHECKED_CAST")
                val list = entries.value as List<ListEntry>
                // Example: with selectedId 7, the name is kept only if entries holds an item with
                // id 7 and isActive true. A null selectedId or an empty list always clears it.
                if (list.none { selectedId != null && it.id == selectedId && it.isActive }) {
                    text = null
                }
            }
            WidgetTheme.wrap(
                theme.value as ThemeSettings,
                jw2.L(
                    -1331941290,
                    UpcomingListContent(filter, localDateNow, first, widgetId, text, entries, groups),
                    q2
                ),
                q2,
                48
            )
        } else {
            q2.U()
        }
        return Unit
    }
}
