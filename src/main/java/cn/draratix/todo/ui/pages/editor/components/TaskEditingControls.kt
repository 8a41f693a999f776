/*
 * Provides the Compose controls of the task editor: a wrapping set of tag chips, a priority slider
 * with a row of priority buttons, and a recurrence picker with a dialog for typing the interval.
 * Each control draws only from the values passed in and reports edits through its callback, so the
 * caller must pass the new value back in before the screen changes. RecurrenceChooser keeps one
 * piece of its own state, whether the interval dialog is open, and builds its summary text through
 * recurrenceSummary. The enabled flag turns off every interactive element of a control.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.RepeatFrequency
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.ui.components.PriorityIcon
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.roundToInt

@Composable
fun TagSelectionCloud(
    tags: List<String>,
    selected: List<String>,
    colors: Map<String, Int>,
    onToggle: (String) -> Unit,
    enabled: Boolean = true,
    reordering: EditorTagReordering? = null
) {
    // Selected tags that are missing from tags are appended so they stay visible and can still be
    // deselected, and distinct keeps a tag that is in both lists only once, at its first position;
    // for example tags [a, b] and selected [c, a] give [a, b, c].
    val visibleTags = (tags + selected).distinct()
    // getValue below throws if a tag has no entry in this map, so assignTagColors must return a
    // color for every visible tag.
    val colorAssignments = assignTagColors(visibleTags, colors)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        visibleTags.forEach { tag ->
            key(tag) {
                EditorTagChip(
                    tag = tag,
                    color = colorAssignments.getValue(tag),
                    selected = tag in selected,
                    onToggle = { onToggle(tag) },
                    enabled = enabled,
                    reordering = reordering
                )
            }
        }
    }
}

@Composable
fun PrioritySlider(
    priority: Priority,
    onChange: (Priority) -> Unit,
    enabled: Boolean = true
) {
    val priorityLabel = stringResource(R.string.label_priority)
    val priorityValue = priority.value.toInt()
    val priorityValueText = stringResource(
        R.string.priority_value,
        priorityValue,
        stringResource(priority.nameRes)
    )
    Column {
        Text(
            text = priorityLabel,
            style = MaterialTheme.typography.titleMedium
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PriorityIcon(
                priority = priority,
                modifier = Modifier.clearAndSetSemantics {}
            )
            Text(
                text = priorityValueText,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The range -2..2 with 3 steps gives five stops: -2, -1, 0, 1 and 2. Each drag update is
        // rounded to the nearest whole number before Priority.fromFloat is called, so 0.6 becomes
        // 1, and onChange can fire many times with the same priority during one drag.
        Slider(
            value = priority.value,
            onValueChange = { onChange(Priority.fromFloat(it.roundToInt())) },
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Screen readers announce the label and the localized priority text in place
                    // of the slider's raw number.
                    contentDescription = priorityLabel
                    stateDescription = priorityValueText
                },
            enabled = enabled,
            valueRange = -2f..2f,
            steps = 3
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // One button per Priority entry, in declaration order. Only the entry that equals the
            // current priority is marked selected, and each icon carries the spoken text because
            // the buttons have no visible label.
            Priority.entries.forEach { value ->
                IconButton(
                    onClick = { onChange(value) },
                    modifier = Modifier.semantics { selected = value == priority },
                    enabled = enabled
                ) {
                    PriorityIcon(
                        priority = value,
                        contentDescription = stringResource(
                            R.string.priority_value,
                            value.value.toInt(),
                            stringResource(value.nameRes)
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun recurrenceSummary(rule: TaskRecurrence): String {
    val unitRes = when (rule.frequency) {
        RepeatFrequency.Daily -> R.plurals.repeat_days
        RepeatFrequency.Weekly -> R.plurals.repeat_weeks
        RepeatFrequency.Monthly -> R.plurals.repeat_months
        RepeatFrequency.Yearly -> R.plurals.repeat_years
    }
    val cadence = if (rule.interval == 1) {
        stringResource(
            when (rule.frequency) {
                RepeatFrequency.Daily -> R.string.repeat_daily
                RepeatFrequency.Weekly -> R.string.repeat_weekly
                RepeatFrequency.Monthly -> R.string.repeat_monthly
                RepeatFrequency.Yearly -> R.string.repeat_yearly
            }
        )
    } else pluralStringResource(unitRes, rule.interval, rule.interval)
    // anchor must be an ISO yyyy-MM-dd date, or LocalDate.parse throws. RecurrenceChooser writes
    // it with LocalDate.toString, which produces that format.
    val anchor = LocalDate.parse(rule.anchor)
    return when (rule.frequency) {
        RepeatFrequency.Monthly -> stringResource(R.string.repeat_monthly_summary, cadence, anchor.dayOfMonth)
        RepeatFrequency.Yearly -> stringResource(
            R.string.repeat_yearly_summary,
            cadence,
            anchor.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        )
        else -> cadence
    }
}

@Composable
fun RecurrenceChooser(
    rule: TaskRecurrence?,
    dateMillis: Long?,
    onChange: (TaskRecurrence?) -> Unit,
    enabled: Boolean = true
) {
    // rememberSaveable keeps the dialog open across activity recreation.
    var editingInterval by rememberSaveable { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.repeat_title), style = MaterialTheme.typography.titleMedium)
        // Without a date no frequency can be picked, because the frequency chips below are
        // disabled and their click is guarded.
        if (dateMillis == null) {
            Text(
                stringResource(R.string.repeat_needs_date),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The none chip clears the rule by passing null.
            FilterChip(
                selected = rule == null,
                onClick = { onChange(null) },
                label = { Text(stringResource(R.string.repeat_none)) },
                modifier = Modifier.heightIn(min = 48.dp),
                enabled = enabled
            )
            RepeatFrequency.entries.forEach { frequency ->
                FilterChip(
                    selected = rule?.frequency == frequency,
                    onClick = {
                        if (dateMillis != null && frequency != rule?.frequency) {
                            onChange(
                                TaskRecurrence(
                                    frequency = frequency,
                                    interval = rule?.interval ?: 1,
                                    anchor = Instant.ofEpochMilli(dateMillis)
                                        .atZone(ZoneId.systemDefault())
                                        .toLocalDate()
                                        .toString()
                                )
                            )
                        }
                    },
                    label = {
                        Text(
                            stringResource(
                                when (frequency) {
                                    RepeatFrequency.Daily -> R.string.repeat_daily
                                    RepeatFrequency.Weekly -> R.string.repeat_weekly
                                    RepeatFrequency.Monthly -> R.string.repeat_monthly
                                    RepeatFrequency.Yearly -> R.string.repeat_yearly
                                }
                            )
                        )
                    },
                    modifier = Modifier.heightIn(min = 48.dp),
                    enabled = enabled && dateMillis != null
                )
            }
        }
        if (rule != null) {
            val summary = recurrenceSummary(rule)
            val editLabel = stringResource(R.string.editor_repeat_interval_edit, summary)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Tapping the summary opens the interval dialog, and the weight lets this button
                // take the width the two steppers leave.
                TextButton(
                    onClick = { editingInterval = true },
                    modifier = Modifier.weight(1f).semantics { contentDescription = editLabel },
                    enabled = enabled
                ) {
                    Text(summary, style = MaterialTheme.typography.bodyLarge)
                }
                // The stepper buttons disable themselves at the ends, so the interval stays within
                // 1..999, the same range the dialog accepts.
                IconButton(
                    onClick = { onChange(rule.copy(interval = rule.interval - 1)) },
                    enabled = enabled && rule.interval > 1
                ) {
                    Icon(Icons.Default.Remove, contentDescription = stringResource(R.string.repeat_less))
                }
                IconButton(
                    onClick = { onChange(rule.copy(interval = rule.interval + 1)) },
                    enabled = enabled && rule.interval < 999
                ) {
                    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.repeat_more))
                }
            }
            // The extra note appears only for monthly and yearly rules, the two kinds whose
            // summary includes the anchor.
            if (rule.frequency == RepeatFrequency.Monthly || rule.frequency == RepeatFrequency.Yearly) {
                Text(
                    stringResource(R.string.repeat_explanation),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
    // The dialog is composed outside the Column and appears only while the flag is set and a rule
    // exists.
    if (editingInterval && rule != null) {
        // Keying on rule.interval resets the text to the current interval whenever it changes, for
        // example after a stepper tap, and saving it keeps partly typed input across recreation.
        var input by rememberSaveable(rule.interval) { mutableStateOf(rule.interval.toString()) }
        val parsedInterval = input.toIntOrNull()
        // Empty input or 0 fails this check, which marks the field as an error and disables OK.
        val valid = parsedInterval != null && parsedInterval in 1..999
        val focusRequester = remember { FocusRequester() }
        // Applies the input only when it is valid, and valid implies parsedInterval is non-null.
        // It then closes the dialog. Both the OK button and the keyboard Done action call it.
        fun confirm() {
            if (valid) {
                onChange(rule.copy(interval = parsedInterval!!))
                editingInterval = false
            }
        }
        // The field rejects any edit longer than three characters or containing a non-digit, so
        // the input is always 0 to 3 digits. Dismissing or cancelling closes the dialog without
        // changing the rule.
        AlertDialog(
            onDismissRequest = { editingInterval = false },
            confirmButton = {
                TextButton(onClick = ::confirm, enabled = valid) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { editingInterval = false }) { Text(stringResource(android.R.string.cancel)) } },
            title = { Text(stringResource(R.string.editor_repeat_interval)) },
            text = {
                OutlinedTextField(
                    value = input,
                    onValueChange = { text -> if (text.length <= 3 && text.all(Char::isDigit)) input = text },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    label = { Text(stringResource(R.string.editor_interval)) },
                    supportingText = { Text(stringResource(R.string.editor_repeat_interval_hint)) },
                    isError = !valid,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { confirm() }),
                    singleLine = true
                )
            }
        )
        // Keyed on Unit, this runs once each time the dialog enters composition and moves focus to
        // the field so the keyboard can open.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
