/*
 * Renders an editor for a TaskViewConfig. The editor never changes the config itself: each control
 * builds a copy with one field changed and passes it to onChange. The caller must pass that copy
 * back in as config, or the controls keep showing the old values. Status, sorting, emphasis and
 * tag filters are always shown. The mode chips appear only when allowMode is set, the day and week
 * options only in Agenda mode, and tag reordering only in Tags mode. The helper composables at the
 * end draw the dropdown, switch rows and checkbox rows.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.logic.model.TaskGroupSort
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode

/**
 * Options for shaping how a task collection is displayed.
 */
@Composable
fun TaskViewOptions(
    config: TaskViewConfig,
    tags: List<String>,
    onChange: (TaskViewConfig) -> Unit,
    allowMode: Boolean = false
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (allowMode) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Agenda gets the view_agenda label and every other mode gets view_tags. Because
                // selected compares each mode with config.mode, at most one chip is highlighted.
                TaskViewMode.entries.forEach { mode ->
                    FilterChip(
                        selected = config.mode == mode,
                        onClick = { onChange(config.copy(mode = mode)) },
                        label = {
                            Text(stringResource(if (mode == TaskViewMode.Agenda) R.string.view_agenda else R.string.view_tags))
                        }
                    )
                }
            }
        }

        Text(stringResource(R.string.view_status), style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the filter equal to config.status is highlighted, so the chips act as a single
            // choice.
            TaskStatusFilter.entries.forEach { filter ->
                FilterChip(
                    selected = filter == config.status,
                    onClick = { onChange(config.copy(status = filter)) },
                    label = { Text(stringResource(filter.labelRes())) }
                )
            }
        }

        Text(stringResource(R.string.pref_sorting_method), style = MaterialTheme.typography.titleSmall)
        // The button shows the current sort's label, and each TaskGroupSort is paired with its own
        // label for the menu.
        ChoiceMenu(
            label = stringResource(config.sort.shortLabelRes()),
            choices = TaskGroupSort.entries.map { it to stringResource(it.shortLabelRes()) },
            onChoose = { onChange(config.copy(sort = it)) }
        )

        HorizontalDivider()
        if (config.mode == TaskViewMode.Agenda) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.view_individual_days), style = MaterialTheme.typography.titleSmall)
                    Text(
                        stringResource(R.string.view_days_hint),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The enabled flags keep a count that starts between 1 and 7 inside that range. At
                // 1 the minus button is disabled, and at 7 the plus button is disabled.
                IconButton(
                    onClick = { onChange(config.copy(individualDays = config.individualDays - 1)) },
                    enabled = config.individualDays > 1
                ) { Text("-") }
                Text(config.individualDays.toString(), style = MaterialTheme.typography.titleMedium)
                IconButton(
                    onClick = { onChange(config.copy(individualDays = config.individualDays + 1)) },
                    enabled = config.individualDays < 7
                ) { Text("+") }
            }
            OptionSwitch(
                label = stringResource(R.string.view_this_week_toggle),
                checked = config.thisWeek,
                onChange = { onChange(config.copy(thisWeek = it)) }
            )
            OptionSwitch(
                label = stringResource(R.string.view_next_week_toggle),
                checked = config.nextWeek,
                onChange = { onChange(config.copy(nextWeek = it)) }
            )
            Text(
                stringResource(R.string.view_grouping_hint),
                style = MaterialTheme.typography.bodySmall
            )
            OptionSwitch(
                label = stringResource(R.string.view_empty_days),
                checked = config.showEmptyDays,
                onChange = { onChange(config.copy(showEmptyDays = it)) }
            )
        }
        // This switch sits outside the Agenda block, so it appears in every mode.
        OptionSwitch(
            label = stringResource(R.string.view_emphasize),
            checked = config.emphasizeGroups,
            onChange = { onChange(config.copy(emphasizeGroups = it)) }
        )

        HorizontalDivider()
        Text(stringResource(R.string.view_filter_tags), style = MaterialTheme.typography.titleSmall)
        Text(
            stringResource(R.string.widget_tags_hint),
            style = MaterialTheme.typography.bodySmall
        )
        // An empty tag set counts as all tags, so this box is checked exactly when the set is
        // empty. Clicking it always clears the set, even when it is already checked.
        OptionCheck(
            label = stringResource(R.string.widget_all_tags),
            checked = config.tags.isEmpty(),
            onClick = { onChange(config.copy(tags = emptySet())) }
        )
        (listOf("") + tags).distinct().forEach { tag ->
            val name = tag.ifEmpty { stringResource(R.string.widget_no_tag) }
            // The list starts with an empty tag, which is shown with the no-tag label, and
            // distinct drops repeated entries. Each click adds or removes that tag from the set.
            // For example, {"a"} becomes {"a","b"} after clicking "b", and then {"b"} after
            // clicking "a". Removing the last tag leaves an empty set, which checks the all-tags
            // box.
            OptionCheck(
                label = name,
                checked = tag in config.tags,
                onClick = {
                    onChange(config.copy(tags = if (tag in config.tags) config.tags - tag else config.tags + tag))
                }
            )
        }

        // Reordering only makes sense with at least two tags, so the section is hidden otherwise.
        if (config.mode == TaskViewMode.Tags && tags.size > 1) {
            HorizontalDivider()
            // The displayed order keeps the saved tagOrder entries that still exist in tags and
            // then appends the rest. For example, tagOrder [c, x, a] with tags [a, b, c] gives [c,
            // a, a, b, c], and distinct reduces that to [c, a, b].
            Text(stringResource(R.string.view_tag_order), style = MaterialTheme.typography.titleSmall)
            (config.tagOrder.filter { it in tags } + tags).distinct().forEachIndexed { index, tag ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(tag, modifier = Modifier.weight(1f))
                    // Move up rebuilds the same order when clicked and swaps the tag with the one
                    // above it. The button is disabled at index 0, so index - 1 always exists. For
                    // example, clicking at index 1 turns [c, a, b] into [a, c, b]. The whole list
                    // is saved, so tags that were never ordered get a fixed position.
                    IconButton(
                        onClick = {
                            val order = (config.tagOrder.filter { it in tags } + tags).distinct().toMutableList()
                            order[index] = order[index - 1]
                            order[index - 1] = tag
                            onChange(config.copy(tagOrder = order))
                        },
                        enabled = index > 0
                    ) { Icon(painterResource(R.drawable.ic_widget_collapse), contentDescription = stringResource(R.string.view_move_up, tag)) }
                    // Move down swaps the tag with the one below it. It is disabled on the last
                    // row, so index + 1 always exists.
                    IconButton(
                        onClick = {
                            val order = (config.tagOrder.filter { it in tags } + tags).distinct().toMutableList()
                            order[index] = order[index + 1]
                            order[index + 1] = tag
                            onChange(config.copy(tagOrder = order))
                        },
                        enabled = index < (config.tagOrder.filter { it in tags } + tags).distinct().lastIndex
                    ) { Icon(painterResource(R.drawable.ic_widget_expand), contentDescription = stringResource(R.string.view_move_down, tag)) }
                }
            }
        }
    }
}

/**
 * Shows label on a button that opens a dropdown of choices. The expanded flag is local and
 * survives recomposition through remember. Picking an item closes the menu and then calls
 * onChoose. The button text only changes when the caller passes a new label.
 */
@Composable
fun <T> ChoiceMenu(
    label: String,
    choices: List<Pair<T, String>>,
    onChoose: (T) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // The Box gives the dropdown the button as its anchor.
    Box {
        OutlinedButton(
            onClick = { expanded = true },
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            Text(label)
            Spacer(Modifier.width(8.dp))
            // The arrow is decorative, so it has no content description.
            Icon(painterResource(R.drawable.ic_widget_expand), contentDescription = null, modifier = Modifier.size(16.dp))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            choices.forEach { (value, text) ->
                DropdownMenuItem(
                    text = { Text(text) },
                    onClick = { expanded = false; onChoose(value) }
                )
            }
        }
    }
}

/**
 * Makes the whole row, at least 48dp tall, toggle the value with a Switch role. A tap anywhere on
 * the row flips the value.
 */
@Composable
private fun OptionSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .toggleable(value = checked, role = Role.Switch, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f).padding(end = 12.dp), style = MaterialTheme.typography.bodyMedium)
        // A null onCheckedChange makes the switch display-only, so taps are handled once, by the
        // row's toggleable.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/**
 * Works like OptionSwitch but with a Checkbox role. The new value from toggleable is ignored, and
 * onClick decides what changes.
 */
@Composable
private fun OptionCheck(label: String, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onCheckedChange leaves the row as the only click target, so a tap never fires
        // twice.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(label, modifier = Modifier.padding(start = 12.dp), style = MaterialTheme.typography.bodyMedium)
    }
}
