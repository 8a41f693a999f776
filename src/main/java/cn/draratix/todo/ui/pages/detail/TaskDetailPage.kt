/*
 * Shows one task in detail and lets the user change its completion state. TaskDetailPage gets a
 * view model from Koin, keyed by the task id. It collects that view model's UI state, turns save
 * errors into snackbars and holds back navigation while a save is running. TaskDetailScreen draws
 * only from that state and its callbacks, and picks a loading, failure or content layout.
 * TaskDetailContent lays out a lazy column with the header, an optional revert action, the status,
 * date, recurrence, priority and tags, then images, markdown details, subtask progress and subtask
 * rows. Every interactive control is disabled while isSaving is true.
 */
package cn.draratix.todo.ui.pages.detail

import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.Subtask
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.logic.model.dueDay
import cn.draratix.todo.ui.components.EditableTag
import cn.draratix.todo.ui.components.PriorityIcon
import cn.draratix.todo.ui.components.TaskImages
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.editor.components.recurrenceSummary
import com.mikepenz.markdown.m3.Markdown
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Connects the view model to the stateless screen. parametersOf(taskId) gives the task id to the
 * Koin factory, so each id resolves to a view model for that task.
 */
@Composable
fun TaskDetailPage(
    taskId: Int,
    onBack: () -> Unit,
    onEdit: (TaskEntity) -> Unit,
    viewModel: TaskDetailViewModel =
        koinViewModel(parameters = { parametersOf(taskId) }),
) {
    // Lifecycle-aware collection stops while the page is below the started state. Rendering uses
    // this snapshot, but close() reads uiState.value directly because it runs from callbacks
    // outside composition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbar = remember { SnackbarHostState() }
    // Resolved here because stringResource can only be called in composition, not inside the
    // collect lambda below.
    val error = stringResource(R.string.task_update_failed)

    // Keyed on both values, so collection restarts if the view model or the localized message
    // changes. showSnackbar suspends until the snackbar is dismissed or times out, so the next
    // error is handled only after that.
    LaunchedEffect(viewModel, error) {
        viewModel.saveErrors.collect {
            snackbar.showSnackbar(message = error, withDismissAction = true)
        }
    }

    // Set when the user tries to leave while a save is in progress. The effect below then performs
    // the deferred navigation.
    var closeAfterWrite by remember { mutableStateOf(false) }
    // Defer leaving the page until a pending save has finished.
    fun close() {
        if (viewModel.uiState.value.isSaving) closeAfterWrite = true else onBack()
    }
    // Routes system back through close(), so it follows the same deferral as the on-screen back
    // buttons.
    BackHandler(onBack = ::close)

    // Restarts whenever isSaving or the flag changes. Trace: back pressed during a save sets the
    // flag while isSaving is true, so nothing happens yet. When isSaving turns false, the effect
    // runs again and navigates. The flag is cleared before onBack so that a later restart cannot
    // navigate a second time.
    LaunchedEffect(state.isSaving, closeAfterWrite) {
        if (closeAfterWrite && !state.isSaving) {
            closeAfterWrite = false
            onBack()
        }
    }

    // The screen gets close rather than onBack, so every back button inside it defers during saves
    // as well.
    TaskDetailScreen(
        state = state,
        onBack = ::close,
        onEdit = onEdit,
        onCompleted = viewModel::setCompleted,
        onSubtaskCompleted = viewModel::setSubtaskCompleted,
        onRetry = viewModel::reload,
        snackbar = snackbar,
        onRevert = viewModel::revertAll,
    )
}

/**
 * Stateless and driven only by state. Defaults let it be called without retry, revert or an
 * external snackbar host, in which case those controls do nothing.
 */
@Composable
fun TaskDetailScreen(
    state: TaskDetailUiState,
    onBack: () -> Unit,
    onEdit: (TaskEntity) -> Unit,
    onCompleted: (Boolean) -> Unit,
    onSubtaskCompleted: (String, Boolean) -> Unit,
    onRetry: () -> Unit = {},
    snackbar: SnackbarHostState = remember { SnackbarHostState() },
    onRevert: () -> Unit = {},
) {
    // Copied to a local so the else branch can smart-cast it to non-null.
    val task = state.task
    TopAppBarScaffold(
        snackbarHost = { SnackbarHost(hostState = snackbar) },
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Order matters. isLoading is checked first, so a task that is still null while
            // loading shows progress and not the not-found message.
            when {
                state.isLoading -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // A back button stays available during loading, so the user can leave before
                    // data arrives.
                    IconButton(
                        onClick = onBack,
                        modifier = Modifier.size(48.dp),
                    ) {
                        Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.action_back))
                    }
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                // Load failure and a missing task share one layout. The message tells them apart,
                // and retry is offered only for a failed load.
                state.loadFailed || task == null -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    IconButton(
                        onClick = onBack,
                        modifier = Modifier.size(48.dp),
                    ) {
                        Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.action_back))
                    }
                    Text(
                        stringResource(if (state.loadFailed) R.string.task_load_failed else R.string.task_not_found),
                    )
                    if (state.loadFailed) {
                        TextButton(onRetry) { Text(stringResource(R.string.overview_retry)) }
                    }
                }
                else -> TaskDetailContent(
                    task = task,
                    tagColors = state.tagColors,
                    enabled = !state.isSaving,
                    onBack = onBack,
                    onEdit = onEdit,
                    onCompleted = onCompleted,
                    onSubtaskCompleted = onSubtaskCompleted,
                    onRevert = onRevert.takeIf { state.canRevert },
                )
            }
        }
    }
}

/**
 * Builds the scrollable body. enabled is false during a save and disables the edit, revert,
 * status, tag and subtask controls. A null onRevert hides the revert action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TaskDetailContent(
    task: TaskEntity,
    tagColors: Map<String, Int>,
    enabled: Boolean,
    onBack: () -> Unit,
    onEdit: (TaskEntity) -> Unit,
    onCompleted: (Boolean) -> Unit,
    onSubtaskCompleted: (String, Boolean) -> Unit,
    onRevert: (() -> Unit)?,
) {
    // Recomputed only when the tag list or the stored colors change. The tag chips below call
    // colors.getValue(tag), which throws for a missing key, so the assignment must cover every tag
    // in taskTags.
    val colors = remember(task.taskTags, tagColors) {
        assignTagColors(task.taskTags, tagColors)
    }
    // widthIn comes before fillMaxSize, so the list fills the screen up to 720dp. The parent Box's
    // TopCenter alignment then centers it on wide screens.
    LazyColumn(
        modifier = Modifier
            .widthIn(max = 720.dp)
            .fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(48.dp),
                ) {
                    Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.action_back))
                }
                // weight(1f) gives the title all the space left between the two 48dp buttons. The
                // top padding lowers it, since the row aligns children to the top.
                SelectionContainer(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 8.dp),
                ) {
                    // Heading semantics let screen-reader users jump straight to the task title.
                    Text(
                        text = task.content,
                        modifier = Modifier.semantics { heading() },
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
                TooltipBox(
                    positionProvider = TooltipDefaults.rememberTooltipPositionProvider(),
                    tooltip = { PlainTooltip { Text(stringResource(R.string.task_detail_edit)) } },
                    state = rememberTooltipState(),
                ) {
                    IconButton(
                        onClick = { onEdit(task) },
                        enabled = enabled,
                        modifier = Modifier.size(48.dp),
                    ) {
                        Icon(painterResource(R.drawable.ic_edit_task), stringResource(R.string.task_detail_edit))
                    }
                }
            }
        }
        // Added only when a revert callback was passed, which TaskDetailScreen does only while
        // state.canRevert is true.
        onRevert?.let { revert ->
            item {
                TextButton(onClick = revert, enabled = enabled) { Text(stringResource(R.string.editor_revert_all)) }
            }
        }
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // FlowRow puts the date under the status when both don't fit on one line.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    TaskDetailStatus(task, enabled, onCompleted)
                    TaskDetailDate(task)
                }
                // The repeat row is shown only when decode yields a recurrence. Otherwise nothing
                // is emitted.
                TaskRecurrence.decode(task.recurrence)?.let { recurrence ->
                    DetailMetadata(
                        label = stringResource(R.string.repeat_title),
                        value = recurrenceSummary(recurrence),
                    )
                }
                // Skips the whole row when the priority is Default and there are no tags, so no
                // empty FlowRow adds spacing.
                val priority = Priority.fromFloat(task.priority)
                if (priority != Priority.Default || task.taskTags.isNotEmpty()) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        if (priority != Priority.Default) {
                            Row(
                                modifier = Modifier.heightIn(min = 48.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                            ) {
                                // The icon's semantics are cleared so screen readers announce only
                                // the priority name next to it.
                                PriorityIcon(priority, Modifier.clearAndSetSemantics {})
                                Text(
                                    text = stringResource(priority.nameRes),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                        task.taskTags.forEach { tag ->
                            Surface(
                                shape = MaterialTheme.shapes.small,
                                color = MaterialTheme.colorScheme.secondaryContainer,
                            ) {
                                // Each chip takes its color from the remembered assignment and
                                // shares the page-wide enabled flag.
                                EditableTag(
                                    tag = tag,
                                    color = colors.getValue(tag),
                                    enabled = enabled,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Images without a step belong to the task itself.
        if (task.images.any { it.step.isEmpty() }) {
            // The empty string passed as the step matches the empty-step check above, so this item
            // appears only when such images exist.
            item { TaskImages(task.images, "", task.content) }
        }
        // isNotBlank skips details made only of whitespace. Inside the item, the
        // SelectionContainer lets rendered markdown be selected and copied.
        if (task.details.isNotBlank()) {
            item {
                DetailHeading(stringResource(R.string.task_details_heading))
                SelectionContainer {
                    Markdown(
                        task.details,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        // The subtasks heading is always shown. With no subtasks, it is followed by a hint and a
        // button that opens the editor through onEdit.
        item {
            DetailHeading(stringResource(R.string.task_subtasks))
            if (task.subtasks.isEmpty()) {
                Text(
                    text = stringResource(R.string.task_subtasks_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                TextButton(onClick = { onEdit(task) }, enabled = enabled) { Text(stringResource(R.string.task_subtasks_add)) }
            } else {
                // In this branch the list is non-empty, so the division below never divides by
                // zero. Example: 2 of 5 completed gives a progress of 0.4 and the text shows 2 and
                // 5.
                val completed = task.subtasks.count { it.isCompleted }
                Text(
                    text = stringResource(R.string.task_subtasks_progress, completed, task.subtasks.size),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The lambda form of progress is read when the indicator draws, not when the item
                // composes.
                LinearProgressIndicator(
                    progress = { completed / task.subtasks.size.toFloat() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 4.dp),
                )
            }
        }
        // Keying rows by subtask id keeps each row's state attached to its subtask when the list
        // changes. Ids must be unique, because LazyColumn rejects duplicate keys.
        items(task.subtasks, key = { it.id }) { subtask ->
            TaskDetailSubtaskItem(subtask, enabled, onSubtaskCompleted, task)
        }
    }
}

/**
 * The whole row is one toggle. Tapping anywhere calls onCompleted with the negated completion
 * state.
 */
@Composable
private fun TaskDetailStatus(
    task: TaskEntity,
    enabled: Boolean,
    onCompleted: (Boolean) -> Unit,
) {
    val status = stringResource(
        if (task.isCompleted) R.string.task_status_completed else R.string.task_status_todo,
    )
    // The action text names what a tap will do, completing or restoring the task, and includes its
    // content. It becomes the content description, while the status becomes the state description.
    val action = stringResource(
        if (task.isCompleted) R.string.widget_restore_task else R.string.widget_complete_task,
        task.content,
    )
    // Clipping comes before toggleable so the ripple keeps the small shape. Padding comes after
    // it, so the padded area is part of the at-least-48dp touch target.
    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .clip(MaterialTheme.shapes.small)
            .toggleable(
                value = task.isCompleted,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCompleted,
            )
            .semantics {
                contentDescription = action
                stateDescription = status
            }
            .testTag("task-detail-status")
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onCheckedChange makes the checkbox display only, and the row handles clicks. Its
        // semantics are cleared so the state is not announced twice.
        Checkbox(
            checked = task.isCompleted,
            onCheckedChange = null,
            modifier = Modifier
                .size(24.dp)
                .clearAndSetSemantics {},
            enabled = enabled,
        )
        Text(
            text = status,
            color = if (enabled) {
                MaterialTheme.colorScheme.onSurface
            } else {
                // 0.38 alpha dims the label together with the disabled checkbox while saving.
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            },
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows the due date in short form, with the time if set and an overdue marker, plus a longer
 * spoken form for accessibility.
 */
@Composable
private fun TaskDetailDate(task: TaskEntity) {
    val locale = LocalConfiguration.current.locales[0]
    val date = task.dueDay()
    val today = LocalDate.now()
    // Leaves out the year when the task is due in the current year. getBestDateTimePattern turns
    // the skeleton into the locale's field order and separators.
    val formatted = date?.let { day ->
        val pattern = DateFormat.getBestDateTimePattern(
            locale,
            if (day.year == today.year) "MMMEd" else "yMMMEd",
        )
        day.format(DateTimeFormatter.ofPattern(pattern, locale))
    }
    val noDate = stringResource(R.string.view_no_date)
    // A time is used only when a due date exists. A null dueTimeMinutes leaves time null, which
    // gives the date-only text.
    val time = date?.let { task.dueTimeMinutes }?.let(::formatDueTime)
    // A time is present only if the date is, so formatted is non-null in the first branch. orEmpty
    // only satisfies the type.
    var value = when {
        time != null -> stringResource(R.string.task_detail_date_time, formatted.orEmpty(), time)
        formatted != null -> formatted
        else -> noDate
    }
    // Overdue compares whole days. A task due today is not overdue even after its time has passed.
    // Completed tasks and tasks without a date never count as overdue.
    val overdue = !task.isCompleted && date?.isBefore(today) == true
    if (overdue) value = stringResource(R.string.task_detail_overdue, value)
    // The full localized date, including weekday and year, is used only for the spoken
    // description. The visible text stays short.
    val fullDate = date?.format(
        DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(locale),
    )
    val fullDateTime = time?.let {
        stringResource(R.string.task_detail_date_time, fullDate.orEmpty(), it)
    } ?: fullDate ?: noDate
    // clearAndSetSemantics on the row replaces the icon and text semantics with this one
    // description.
    val accessibility = when {
        date == null -> noDate
        overdue -> stringResource(R.string.task_detail_overdue, fullDateTime)
        else -> stringResource(R.string.task_detail_due_accessibility, fullDateTime)
    }
    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(horizontal = 8.dp, vertical = 12.dp)
            .testTag("task-detail-date")
            .clearAndSetSemantics { contentDescription = accessibility },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_agenda),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = value,
            color = if (overdue) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Section title marked as a heading so screen readers can move between sections.
 */
@Composable
private fun DetailHeading(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(top = 24.dp, bottom = 12.dp)
            .semantics { heading() },
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * FlowRow lets a long value wrap below its label instead of being squeezed beside it.
 */
@Composable
private fun DetailMetadata(label: String, value: String) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * One subtask row: a toggleable row with a checkbox and text, then that subtask's images if any,
 * then a divider. The row reads isCompleted from the subtask it is given, so a toggle only shows
 * once the caller passes the updated task.
 */
@Composable
private fun TaskDetailSubtaskItem(
    subtask: Subtask,
    enabled: Boolean,
    onSubtaskCompleted: (String, Boolean) -> Unit,
    task: TaskEntity,
) {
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
