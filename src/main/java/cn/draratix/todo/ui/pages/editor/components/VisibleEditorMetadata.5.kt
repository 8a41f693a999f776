package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.RepeatFrequency

/**
 * This function does not check the interval itself. `valid` is supplied from outside and only
 * controls the error styling and hint, so the caller must recompute it after `interval` or
 * `frequency` change.
 */
@Composable
private fun editorRecurrenceDialogContent(
    dateMillis: Long?,
    valid: Boolean,
    repeating: MutableState<Boolean>,
    interval: MutableState<String>,
    unitsOpen: MutableState<Boolean>,
    unitLabels: Map<RepeatFrequency, Int>,
    frequency: MutableState<RepeatFrequency>,
) {
        // Scrolling keeps the expanded controls reachable when the dialog is short.
        // `selectableGroup` marks the two radio rows as one group for accessibility services.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Without a date no controls are offered, so `repeating`, `interval` and `frequency`
            // cannot be changed from this content.
            if (dateMillis == null) {
                Text(stringResource(R.string.repeat_needs_date))
            } else {
                // Each pair links a value of `repeating` to its label. List order puts the
                // non-recurring choice first.
                listOf(
                    false to R.string.editor_not_recurring,
                    true to R.string.editor_repeat_every,
                ).forEach { (value, labelRes) ->
                    val selected = repeating.value == value
                    // The whole row is the click target, so tapping the text also selects the
                    // option. The row carries the radio-button role and keeps at least a 48dp
                    // height.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .selectable(
                                selected = selected,
                                role = Role.RadioButton,
                                onClick = { repeating.value = value }
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // `onClick` is null so the row alone handles clicks. This avoids a second,
                        // separately focusable target for the same action.
                        RadioButton(
                            selected = repeating.value == value,
                            onClick = null
                        )
                        Text(
                            stringResource(labelRes),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }

                // Hidden controls keep their values because the state belongs to the caller.
                // Switching repeating off and on again restores the previous interval and unit.
                if (repeating.value) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        OutlinedTextField(
                            value = interval.value,
                            onValueChange = { text ->
                                // Accept at most three digits
                                if (text.length <= 3 && text.all { it.isDigit() }) {
                                    // Rejected edits are dropped, not trimmed. Typing "12a" leaves
                                    // "12" in place, and pasting "1000" is ignored. An empty
                                    // string passes, so the field can be blank and the caller's
                                    // `valid` must account for that.
                                    interval.value = text
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .testTag("editor-repeat-interval"),
                            singleLine = true,
                            isError = !valid,
                            label = {
                                Text(
                                    stringResource(R.string.editor_repeat_interval_label)
                                )
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number
                            )
                        )
                        // The Box is the anchor for the DropdownMenu, so the menu opens at the
                        // button. Equal weights split the row evenly between field and button.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            OutlinedButton(
                                onClick = { unitsOpen.value = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 56.dp)
                                    .testTag("editor-repeat-unit"),
                                contentPadding = PaddingValues(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                )
                            ) {
                                // If `frequency` has no entry in `unitLabels`, the button shows no
                                // text.
                                unitLabels[frequency.value]?.let { labelRes ->
                                    Text(stringResource(labelRes))
                                }
                            }
                            // Menu visibility is held entirely in `unitsOpen`. Both dismissing the
                            // menu and choosing an item reset it to false, so the next button
                            // press reopens it.
                            DropdownMenu(
                                expanded = unitsOpen.value,
                                onDismissRequest = { unitsOpen.value = false }
                            ) {
                                // Items appear in the iteration order of `unitLabels`, and only
                                // units present in the map can be chosen.
                                unitLabels.forEach { (option, labelRes) ->
                                    DropdownMenuItem(
                                        text = { Text(stringResource(labelRes)) },
                                        onClick = {
                                            frequency.value = option
                                            unitsOpen.value = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The hint appears only while repeating is on and the caller reports the
                    // interval as invalid.
                    if (!valid) {
                        Text(
                            stringResource(R.string.editor_repeat_interval_hint),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                    // This note is shown for monthly and yearly units only. The other units get no
                    // extra explanation.
                    if (
                        frequency.value == RepeatFrequency.Monthly ||
                        frequency.value == RepeatFrequency.Yearly
                    ) {
                        Text(
                            stringResource(R.string.repeat_explanation),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

    }
}
