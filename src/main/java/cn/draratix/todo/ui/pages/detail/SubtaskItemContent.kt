/*
 * Draws one subtask row of a lazy list by index: a toggleable row with a checkbox and text, then
 * that subtask's images if any, then a divider. The list, enabled flag, callback and parent task
 * are fixed at construction, and the row reads isCompleted from that list, so a toggle only shows
 * once the caller passes updated items.
 */
package cn.draratix.todo.ui.pages.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cn.draratix.todo.logic.database.Subtask
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.components.TaskImages

class SubtaskItemContent(
    private val items: List<Subtask>,
    private val enabled: Boolean,
    private val onSubtaskCompleted: (String, Boolean) -> Unit,
    private val task: TaskEntity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise the list lookup throws.
        val subtask = items[index]
        // The whole row is the toggle, so a tap anywhere reports the subtask id with the flipped
        // state; for example, an incomplete subtask gives (id, true). Taps do nothing while
        // enabled is false.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .toggleable(
                    value = subtask.isCompleted,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = { checked ->
                        onSubtaskCompleted(subtask.id, checked)
                    }
                )
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With a null onCheckedChange the checkbox only shows the state and takes no clicks,
            // so the row stays the single tap target.
            Checkbox(
                checked = subtask.isCompleted,
                onCheckedChange = null,
                modifier = Modifier.size(48.dp),
                enabled = enabled
            )

            // Fills the width left after the 48dp checkbox; completed subtasks are struck through
            // in the dimmer variant colour.
            Text(
                text = subtask.content,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = if (subtask.isCompleted)
                    MaterialTheme.colorScheme.onSurfaceVariant
                else
                    MaterialTheme.colorScheme.onSurface,
                textDecoration = if (subtask.isCompleted)
                    TextDecoration.LineThrough
                else
                    null,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // 子任务图片
        val subtaskImages = task.images.filter { it.step == subtask.id }
        // This filter only decides whether images are drawn; TaskImages still gets the full image
        // list plus the subtask id as step.
        if (subtaskImages.isNotEmpty()) {
            TaskImages(
                images = task.images,
                step = subtask.id,
                stepDescription = subtask.content
            )
        }

        // Drawn after every subtask, including the last one.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}
