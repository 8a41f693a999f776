/*
 * Opens a widget's task collection. It resets the top-level stack to Overview for Agenda mode, or
 * to Tasks otherwise, then pushes the encoded configuration on top.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.NavKey

import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode

fun TopLevelBackStack<NavKey>.openWidgetCollection(configuration: TaskViewConfig) {
    resetTopLevel(
        if (configuration.mode == TaskViewMode.Agenda) VerveDoScreen.Overview else VerveDoScreen.Tasks,
    )
    add(VerveDoScreen.TaskCollection(configuration.encode()))
}
