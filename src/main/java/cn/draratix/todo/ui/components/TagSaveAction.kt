/*
 * Packs the arguments of runTagSave into a no-argument callable, so a tag save can be passed
 * wherever a () -> Unit is expected.
 */
package cn.draratix.todo.ui.components

import androidx.compose.runtime.MutableState

class TagSaveAction(private val enabled: Boolean, private val name: String, private val onSave: (String) -> Unit, private val onDismiss: () -> Unit, private val state: MutableState<String>) : () -> Unit {
    override fun invoke() = runTagSave(enabled, name, onSave, onDismiss, state)
}
