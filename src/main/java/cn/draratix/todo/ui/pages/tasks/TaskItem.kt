/*
 * One card of the tasks page's grid: the task's text, details and tags in their colours. A tap
 * opens the task and a long press its editor; while selecting, both toggle the task instead.
 */
package cn.draratix.todo.ui.pages.tasks

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.getTaskTags
import cn.draratix.todo.ui.VerveDoDefaults

/**
 * The highlight depends on the selected flag from the caller, not on uiState.selectedTaskIds. Each
 * card collects the whole page state, so any change to it, such as a new search query, recomposes
 * every card.
 */
@Composable
fun TaskItem(
    task: TaskEntity,
    selected: Boolean,
    toTaskViewPage: (TaskEntity) -> Unit,
    toTaskEditPage: (TaskEntity) -> Unit,
    viewModel: TaskViewModel,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Tags are parsed from the task each time the card composes.
    val tags = task.getTaskTags()
    // Tags are paired with the saved colour map; the resulting map must hold an entry for every
    // tag, since getValue below throws when a key is missing.
    val tagColors = assignTagColors(tags, uiState.tagColors)
    // clip comes before combinedClickable so the press ripple stays inside the card's rounded
    // shape. Outside selection mode a tap opens the view page and a long press the editor; a long
    // press does not start selection mode.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardDefaults.shape)
            .combinedClickable(
                onLongClick = {
                    if (uiState.inSelectionMode) viewModel.toggleTaskSelection(task.id) else toTaskEditPage(task)
                },
                onClick = {
                    if (uiState.inSelectionMode) viewModel.toggleTaskSelection(task.id) else toTaskViewPage(task)
                }
            ),
        colors = if (selected) {
            // A selected card is tinted with secondaryContainer, an unselected one keeps the
            // default card colours.
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Column(Modifier.padding(VerveDoDefaults.contentPadding / 2)) {
            Text(task.content, style = MaterialTheme.typography.titleMedium)
            // Empty details are skipped, so no blank line is left under the title; longer text is
            // cut at three lines.
            if (task.details.isNotEmpty()) {
                Text(task.details, style = MaterialTheme.typography.bodyMedium, maxLines = 3)
            }
            // Tags wrap onto more lines when they do not fit across the card.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(VerveDoDefaults.contentPadding / 2)) {
                tags.forEach { tag -> Text(tag, color = Color(tagColors.getValue(tag))) }
            }
        }
    }
}
