/*
 * Draws the collapsible header for one task group: a faint divider, then a full-width clickable
 * row with an optional accent bar, the group's title and optional subtitle, its task count and a
 * chevron. The caller owns the collapsed and emphasized flags and the group colour map, and a tap
 * only calls onToggle, so the header shows whatever state the caller holds.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskGroupKind
import java.time.LocalDate

@Composable
internal fun CollectionHeader(
    group: TaskGroup,
    today: LocalDate,
    colors: Map<String, Int>,
    collapsed: Boolean,
    emphasized: Boolean,
    onToggle: () -> Unit,
) {
    // The context builds the title and subtitle; resources is captured here because the semantics
    // block below is not a composable scope and cannot read composition locals itself.
    val context = LocalContext.current
    val resources = LocalResources.current
    // One resolved colour drives both the emphasized background tint and the accent bar, so they
    // always match.
    val color = groupColor(group, colors)
    val title = group.title(context, today)
    val subtitle = group.subtitle(context, today)
    Column(Modifier.padding(top = 8.dp)) {
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outlineVariant.copy(.5f)
        )
        // The 48dp minimum height keeps the touch target large enough; the horizontal padding
        // comes after the click and semantics modifiers, so the padded edges still respond to taps
        // and the tint spans the full width.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(
                    if (emphasized)
                        color.copy(.09f)
                    else
                        Color.Transparent
                )
                .combinedClickable(role = Role.Button, onClick = onToggle)
                .semantics(mergeDescendants = true) {
                    // Because mergeDescendants folds the title, subtitle and count into one node,
                    // accessibility services announce the collapsed or expanded state once for the
                    // whole row.
                    stateDescription = resources.getString(
                        if (collapsed)
                            R.string.task_group_collapsed
                        else
                            R.string.task_group_expanded)
                    contentDescription =
                        resources.getString(R.string.task_group_semantics)
                }
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only tag and overdue groups get the 3dp by 20dp accent bar and its 10dp gap, so
            // other kinds line up flush with the padding.
            if (group.kind == TaskGroupKind.Tag ||
                group.kind == TaskGroupKind.Overdue
            ) {
                Box(
                    Modifier
                        .width(3.dp)
                        .height(20.dp)
                        .background(color)
                )
                Spacer(Modifier.width(10.dp))
            }
            // Weight 1f lets the title block take all leftover width, which keeps the count and
            // chevron pinned to the end; a subtitle that does not fit wraps onto a second line.
            FlowRow(
                modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.spacedBy(
                    8.dp
                )
            ) {
                // Overdue groups show their title in the error colour so they stand out from the
                // rest.
                Text(
                    title, style = MaterialTheme.typography.titleSmall,
                    color = if (group.kind == TaskGroupKind.Overdue)
                        MaterialTheme.colorScheme.error
                    else
                        MaterialTheme.colorScheme.onSurface
                )
                // A null subtitle adds nothing, leaving the title alone in the flow row.
                subtitle?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            // The count comes from group.tasks, so it stays visible while the group is collapsed
            // and shows "0" for an empty group.
            Text(
                group.tasks.size.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(Modifier.width(16.dp))
            // The icon has no content description because the row's stateDescription already
            // announces the collapsed or expanded state.
            Icon(
                painterResource(
                    if (collapsed)
                        R.drawable.ic_chevron_right
                    else
                        R.drawable.ic_widget_expand
                ), null, Modifier.size(18.dp)
            )
        }
    }
}
