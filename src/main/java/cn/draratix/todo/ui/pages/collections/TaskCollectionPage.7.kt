/*
 * Renders one task as a row in a collection list. The row holds a leading completion control, the
 * task text with an optional metadata line, the tag icons and a faint divider. The task's tags are
 * looked up in the shared `colors` map twice: once for the group tint and once for the per-tag
 * ring colours. The metadata string is built once and used both for the visible second line and
 * for the row's accessibility description. A private semantics helper marks a collapsible header
 * as a heading and reports whether it is collapsed or expanded.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.getTaskTags
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.dueDay
import cn.draratix.todo.ui.components.CategoryCompletionRing
import cn.draratix.todo.ui.components.CategoryIconStrip
import java.time.LocalDate

@Composable
fun CollectionTaskRow(
    task: TaskEntity,
    group: TaskGroup,
    today: LocalDate,
    colors: Map<String, Int>,
    selectionMode: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onComplete: () -> Unit,
) {
    val context = LocalContext.current
    val resources = LocalResources.current
    val tint = groupColor(group, colors)
    val editLabel = stringResource(R.string.task_edit)
    // Maps each tag to a colour int. The ring below reads it with `getValue`, which throws for a
    // missing key, so this map must cover every tag that `getTaskTags` returns.
    val resolved = assignTagColors(task.getTaskTags(), colors)
    // Computed once and reused for the visible line and the content description. An empty result
    // means the second line is not shown at all.
    val metadata = taskMetadata(context, task, group, today)
    val contentColor = if (task.isCompleted) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // Selection overrides the group tint. An unselected row shows the tint at only 4.5% alpha, so
    // it reads as a faint wash behind the text.
    val containerColor = if (selected) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        tint.copy(alpha = 0.045f)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor),
    ) {
        Row(
            modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .combinedClickable(
                onLongClickLabel = editLabel,
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .semantics {
                this.selected = selected
                // Empty parts are dropped before joining. For example, content "Buy milk", empty
                // metadata and tags [home, shop] give "Buy milk, home, shop".
                contentDescription =
                    (listOf(task.content, metadata).filter { it.isNotEmpty() } + task.getTaskTags())
                        .joinToString(", ")
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
        if (selectionMode) {
            // The new checked value is ignored, so toggling the checkbox goes through the same
            // `onClick` path as tapping the row.
            Checkbox(checked = selected, onCheckedChange = { onClick() })
        } else {
            // Outside selection mode this button always calls `onComplete`. Only its icon and
            // spoken label change with the completion state.
            IconButton(onClick = onComplete) {
                if (task.isCompleted) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = resources.getString(R.string.widget_restore_task, task.content),
                        modifier = Modifier.size(24.dp),
                        tint = contentColor,
                    )
                } else {
                    // The ring gets one colour per tag, in the same order as `getTaskTags`.
                    CategoryCompletionRing(
                        colors = task.getTaskTags().map { tag -> Color(resolved.getValue(tag)) },
                        modifier = Modifier
                            .size(24.dp)
                            .semantics {
                                contentDescription =
                                    resources.getString(R.string.widget_complete_task, task.content)
                            },
                    )
                }
            }
        }
        // `weight(1f)` gives this column all the width left between the leading control and the
        // icon strip, so long text ellipsizes instead of pushing the strip off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp,
                ),
        ) {
            Text(
                text = task.content,
                color = contentColor,
                style = MaterialTheme.typography.bodyLarge,
                textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (metadata.isNotEmpty()) {
                // Error colour is used only for unfinished tasks whose due day is before today. A
                // null due day makes the comparison null, which `== true` turns into false.
                val metadataColor = if (!task.isCompleted && task.dueDay()?.isBefore(today) == true) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
                Text(
                    text = metadata,
                    color = metadataColor,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // Tapping the strip runs the same `onClick` as the row, so it selects or opens the task
        // rather than acting on a single tag.
        CategoryIconStrip(
            tags = task.getTaskTags(),
            modifier = Modifier.padding(end = 8.dp),
            onClick = onClick,
        )
        }
        // The divider sits inside the outer Column, below the Row, so it shares the row's
        // background and selection highlight.
        HorizontalDivider(
            modifier = Modifier.padding(start = 48.dp, end = 12.dp),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.25f),
        )
    }
}

/**
 * Marks the node as a heading and sets its state description. For example, `collapsed = true`
 * reads out `view_collapsed`, and false reads `view_expanded`.
 */
private fun SemanticsPropertyReceiver.collectionHeaderSemantics(
    resources: Resources,
    collapsed: Boolean,
) {
    heading()
    stateDescription = resources.getString(
        if (collapsed) R.string.view_collapsed else R.string.view_expanded,
    )
}
