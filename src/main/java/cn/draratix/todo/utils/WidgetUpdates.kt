/*
 * The refresh of the home-screen widgets that the app runs after its data, theme or language
 * changes.
 */
package cn.draratix.todo.utils

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
import unnamed.WidgetReceivers

/**
 * Recomposes every placed widget of the three kinds, so they pick up new tasks, theme and language.
 */
suspend fun updateTaskWidgets(context: Context) {
    WidgetReceivers.receiverMap.values.forEach { (it as GlanceAppWidget).updateAll(context) }
}
