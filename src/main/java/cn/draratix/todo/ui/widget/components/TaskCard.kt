/*
 * Builds the rows that a Glance home-screen widget uses to show one task, plus a round check
 * button. GlanceTaskCard lays out a single row in this order: an optional completion target, an
 * optional due time, the title with an optional due-date line, then the priority and tag icons.
 * Completed tasks lose their completion target, due-date line and priority icon, but keep the
 * title, due time and tags. DueDatePresenter formats the due-date line, and the check button and
 * the completion target pick their click handling the same way.
 */
package cn.draratix.todo.ui.widget.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.Image
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.action.action
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider

import cn.draratix.todo.R
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.utils.GlanceTypography
import cn.draratix.todo.utils.toColorProvider
import cn.draratix.todo.utils.toLocalDateString
import cn.draratix.todo.utils.toRelativeTimeString

/**
 * Task card component for Glance widget, supporting interaction.
 *
 * @param content Task content text
 * @param isCompleted Whether the task is completed
 * @param priority Task priority
 * @param dueDateMillis Task due date in milliseconds
 * @param tags Tags associated with the task
 * @param tagColors Color mapping for tags
 * @param dueTimeMinutes Optional due time in minutes
 * @param modifier Modifier for customizing layout, size, and appearance
 * @param showDueDate Whether to show the due date information
 * @param dueDateLabel Optional custom label to display for the due date
 * @param onCheckedAction Action to trigger when the task is checked
 * @param onChecked Callback to invoke when the task is checked
 */
@Composable
fun GlanceTaskCard(
    content: String,
    isCompleted: Boolean,
    priority: Priority,
    dueDateMillis: Long?,
    tags: List<String> = emptyList(),
    tagColors: Map<String, Int> = emptyMap(),
    dueTimeMinutes: Int? = null,
    modifier: GlanceModifier = GlanceModifier,
    showDueDate: Boolean = true,
    dueDateLabel: String? = null,
    onCheckedAction: Action? = null,
    onChecked: () -> Unit = {}
) {
    // The row fills the widget width, and only half the shared content padding is applied above
    // and below, so stacked cards keep a tight spacing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = VerveDoDefaults.contentPadding / 2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A completed task gets neither this 48 dp tap target nor the spacer after it, so its
        // title starts at the left edge of the row.
        if (!isCompleted) {
            Box(
                modifier = GlanceModifier
                    .size(48.dp)
                    .clickable(onCheckedAction ?: action(block = onChecked)),
                contentAlignment = Alignment.Center
            ) {
                // Completion checkbox
                val context = LocalContext.current
                // Each tag is then looked up with getValue, so the map returned here must have an
                // entry for every tag, or the lookup throws NoSuchElementException. For example,
                // tags ["work", "home"] give a ring with two colours in that order.
                val resolvedTagColors = assignTagColors(tags, tagColors)
                GlanceCategoryRing(
                    colors = tags.map { tag -> resolvedTagColors.getValue(tag) },
                    description = context.getString(
                        R.string.widget_complete_task,
                        content
                    )
                )
            }

            Spacer(modifier = GlanceModifier.size(8.dp))
        }

        // Timeline due time
        if (dueTimeMinutes != null) {
            // The time label is shown whenever dueTimeMinutes is set, including on completed
            // tasks.
            Text(
                text = formatDueTime(dueTimeMinutes),
                modifier = GlanceModifier.padding(end = 8.dp),
                style = GlanceTypography.labelMedium.copy(color = GlanceTheme.colors.onSurfaceVariant)
            )
        }

        // defaultWeight gives this column all the width left over, which pushes the priority and
        // tag icons to the right end of the row.
        Column(
            modifier = GlanceModifier.defaultWeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is kept to one line so that every card keeps the same height in the list.
            Text(
                text = content,
                style = GlanceTypography.titleMedium,
                maxLines = 1
            )

            // The date line appears only when all three hold: the task is open, showDueDate is
            // true and a due date exists.
            if (!isCompleted && showDueDate) {
                dueDateMillis?.let { timestamp ->
                    DueDatePresenter(
                        dueDateMillis = timestamp,
                        modifier = GlanceModifier.fillMaxWidth(),
                        label = dueDateLabel
                    )
                }
            }
        }

        // Default priority draws no icon, and completed tasks draw none at all.
        if (!isCompleted && priority != Priority.Default) {
            GlancePriorityIcon(
                modifier = GlanceModifier.padding(start = 8.dp),
                priority = priority
            )
        }

        Box(
            modifier = GlanceModifier.padding(start = 8.dp)
        ) {
            // Tag icons are drawn for both open and completed tasks.
            GlanceCategoryIcons(tags = tags)
        }
    }
}

@Composable
fun DueDatePresenter(
    dueDateMillis: Long?,
    modifier: GlanceModifier = GlanceModifier,
    label: String? = null
) {
    val context = LocalContext.current
    // All three values are remembered with dueDateMillis and context as keys, so a new date or a
    // new context recomputes them.
    val dueLocalDate = remember(dueDateMillis, context) {
        dueDateMillis.toLocalDateString()
    }
    val dueRelative = remember(dueDateMillis, context) {
        dueDateMillis.toRelativeTimeString(context)
    }
    // The combined text is built even when a label is passed, because the label only takes its
    // place at display time.
    val combinedText = remember(dueDateMillis, context) {
        context.getString(
            R.string.label_slot_date_with_relative,
            dueLocalDate,
            dueRelative
        )
    }

    // A non-null label replaces the combined date and relative-time text completely.
    Text(
        text = label ?: combinedText,
        style = GlanceTypography.labelMedium.copy(
            color = GlanceTheme.colors.onSurfaceVariant
        ),
        maxLines = 1,
        modifier = modifier
    )
}

/**
 * Button component for Glance with click action support, customizable appearance
 * and a content description.
 *
 * @param modifier Modifier for customizing layout, size, and appearance
 * @param contentColor Color of the button icon
 * @param backgroundColor Background color of the button
 * @param onCheckedAction Action to trigger on click
 * @param onChecked Lambda to execute when button is clicked, used if onCheckedAction is null
 */
@Composable
fun CheckButton(
    modifier: GlanceModifier = GlanceModifier,
    contentColor: ColorProvider = Color.White.toColorProvider(),
    backgroundColor: Color = VerveDoDefaults.Colors.green,
    onCheckedAction: Action? = null,
    onChecked: () -> Unit = {}
) {
    val context = LocalContext.current
    // The content description is resolved from resources once per context instead of on every
    // recomposition.
    val contentDescription = remember(context) {
        context.getString(R.string.tip_mark_completed)
    }

    // A corner radius of 100 dp is more than half of the 48 dp size, so the button is drawn as a
    // circle. The inner padding shrinks the check icon inside that circle.
    Box(
        modifier = modifier
            .background(backgroundColor)
            .size(48.dp)
            .cornerRadius(100.dp)
            .padding(VerveDoDefaults.contentPadding / 2)
            .clickable(onClick = onCheckedAction ?: action(
                block = onChecked
            )), contentAlignment = Alignment.Center
    ) {
        // The tint recolours the check drawable with contentColor, which is white unless another
        // colour is passed.
        Image(
            provider = ImageProvider(R.drawable.ic_check),
            contentDescription = contentDescription,
            colorFilter = ColorFilter.tint(contentColor)
        )
    }
}
