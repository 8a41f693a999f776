/*
 * Builds the controls row for a task collection page, and the sideways shift its pages take during
 * a swipe. Two choice menus list every status filter and every group sort. A choice is written
 * back through viewModel.configure, which gets a copy of the current config with one field
 * replaced. One variant ends with a task count, and the other ends with a button that opens
 * options by setting a shared boolean. The page shift reads the drag offset inside a graphicsLayer
 * block.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskGroupSort
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.ui.widget.upcoming.labelRes

// Filter and sort menus with their option buttons, and the page-sliding translation
// for a collection page.
@Composable
private fun FlowRowScope.StatusAndSortMenus(
    config: TaskViewConfig,
    viewModel: TaskCollectionViewModel,
    groups: List<TaskGroup>,
    stateDelegate: State<TaskCollectionState>
) {
    // The callback is remembered with viewModel as its key, so the same lambda is reused across
    // recompositions until viewModel changes.
    ChoiceMenu(
        selected = stringResource(config.status.labelRes()),
        options = TaskStatusFilter.entries.map { filter ->
            filter to stringResource(filter.labelRes())
        },
        onSelect = remember(viewModel) { { status -> viewModel.configure { it.copy(status = status) } } },
    )
    // The closed menu shows the short sort label, while the open list uses the full labels.
    ChoiceMenu(
        selected = stringResource(config.sort.shortLabelRes()),
        options = TaskGroupSort.entries.map { sort ->
            sort to stringResource(sort.labelRes())
        },
        onSelect = remember(viewModel) { { sort -> viewModel.configure { it.copy(sort = sort) } } },
    )
    // The count appears only after loading, so an empty groups list that has not been loaded yet
    // never shows zero.
    if (stateDelegate.value.loaded) {
        // Adds up tasks across all groups; for example, groups holding 2 and 3 tasks give 5.
        val totalTasks = groups.sumOf { group -> group.tasks.size }
        // totalTasks is passed twice: first to pick the plural form, then as the format argument.
        Text(
            text = pluralStringResource(R.plurals.tag_task_count, totalTasks, totalTasks),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Like the menus above, but it takes config from the shared state instead of a parameter, and it
 * ends with an options button in place of the task count.
 */
@Composable
private fun FlowRowScope.StatusSortAndOptionsMenus(
    viewModel: TaskCollectionViewModel,
    optionsDelegate: MutableState<Boolean>,
    stateDelegate: State<TaskCollectionState>
) {
    ChoiceMenu(
        selected = stringResource(stateDelegate.value.config.status.labelRes()),
        options = TaskStatusFilter.entries.map { filter ->
            filter to stringResource(filter.labelRes())
        },
        onSelect = remember(viewModel) { { status -> viewModel.configure { it.copy(status = status) } } },
    )
    ChoiceMenu(
        selected = stringResource(stateDelegate.value.config.sort.shortLabelRes()),
        options = TaskGroupSort.entries.map { sort ->
            sort to stringResource(sort.labelRes())
        },
        onSelect = remember(viewModel) { { sort -> viewModel.configure { it.copy(sort = sort) } } },
    )
    OutlinedButton(
        onClick = remember(optionsDelegate) { { optionsDelegate.value = true } },
        content = {
            Icon(
                painterResource(id = R.drawable.big_icon_settings),
                contentDescription = null,
            )
            Text(stringResource(R.string.option), maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
    )
}

/**
 * Places a page by its tag relative to the current scope: the current page sits at 0, the next
 * page one width away on the logicalSign side, and any other page one width away on the opposite
 * side. The live drag offset is then added to that position.
 */
private fun Modifier.applyPageTranslation(
    pageTag: String,
    tagScope: String,
    nextTag: String,
    logicalSign: Int,
    dragOffsetDelegate: MutableFloatState
): Modifier = graphicsLayer {
    val dragOffset = dragOffsetDelegate.floatValue
    translationX = dragOffset + when (pageTag) {
        tagScope -> 0f
        // With a width of 1000, a sign of 1 and a drag of -200, the current page is at -200, the
        // next at 800 and any other at -1200.
        nextTag -> logicalSign * size.width
        else -> -size.width * logicalSign
    }
}
