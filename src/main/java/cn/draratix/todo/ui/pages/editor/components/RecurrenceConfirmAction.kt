/*
 * Wraps the arguments for confirm in a no-argument callable, so it can be passed anywhere a () ->
 * Unit handler is expected.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.TaskRecurrence

internal class RecurrenceConfirmAction(
    private val valid: Boolean,
    private val onChange: (TaskRecurrence) -> Unit,
    private val rule: TaskRecurrence,
    private val number: Int?,
    private val editIntervalDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() = confirm(valid, onChange, rule, number, editIntervalDelegate)
}
