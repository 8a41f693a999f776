/*
 * Builds the priority picker for the editor: a header with a caption and a fading name of the
 * chosen priority, a rounded bar of priority icons, and a transparent slider stacked on top of
 * that bar. Input flows one way: the slider reports a value, it is rounded and turned into a
 * Priority through onChange, and the caller passes the new priority back in. The slider state
 * follows that incoming priority, and an interaction source plus a short timer decide when the
 * name is shown.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.ui.components.PriorityIcon
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

// Priority picker: a label that briefly shows the selected priority name, a row of priority
// icons and an invisible slider laid over the icons.
@Composable
fun EditorPrioritySlider(
    priority: Priority,
    onChange: (Priority) -> Unit,
    enabled: Boolean,
) {
    // Shared with the Slider below, so the drag, press and focus flags read further down describe
    // that slider.
    val sliderInteractionSource = remember { MutableInteractionSource() }
    // Five stops in all, -2, -1, 0, 1 and 2: three inner steps between the two ends of the range.
    // The state is remembered once, so it takes the first priority only, and the SideEffect below
    // keeps it current after that.
    val sliderState = remember {
        SliderState(
            value = priority.value,
            steps = 3,
            valueRange = -2f..2f
        )
    }
    // Runs after every successful recomposition. It writes only when the values differ, so changes
    // made outside the editor reach the slider without an extra write each time.
    SideEffect {
        // Keep the slider in line with the priority passed in from outside
        if (sliderState.value != priority.value) {
            sliderState.value = priority.value
        }
    }
    val isDragged by sliderInteractionSource.collectIsDraggedAsState()
    val isPressed by sliderInteractionSource.collectIsPressedAsState()
    val isFocused by sliderInteractionSource.collectIsFocusedAsState()
    // Set on every slider change and cleared by the timer below. It keeps the name visible for a
    // moment after a keyboard or accessibility change, when no drag or press is under way.
    var isRecentlySelected by remember { mutableStateOf(false) }
    // Keyed on priority as well, so each new change cancels the running delay and starts it again.
    // The name hides 1500 ms after the last change, not the first.
    LaunchedEffect(priority, isRecentlySelected) {
        if (isRecentlySelected) {
            delay(1500)
            isRecentlySelected = false
        }
    }
    val priorityLabel = stringResource(R.string.label_priority)
    val selectedPriorityLabel = stringResource(priority.nameRes)
    // Spoken as the slider's state. It combines the whole-number value, for example 1, with the
    // localized name of the priority.
    val selectedPriorityValue = stringResource(
        R.string.priority_value,
        priority.value.toInt(),
        selectedPriorityLabel
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("editor-priority"),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = priorityLabel,
                style = MaterialTheme.typography.titleSmall,
            )
            // Hidden from accessibility, since the slider already announces the value. The Box
            // stacks every name in one place, so its size fits the widest one and the header does
            // not shift when the shown name changes.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clearAndSetSemantics { },
                contentAlignment = Alignment.CenterEnd
            ) {
                // Every name stays composed and only its alpha changes. The selected one shows at
                // full alpha while the slider is in use or was just changed.
                Priority.entries.forEach {
                    Text(
                        text = stringResource(it.nameRes),
                        modifier = Modifier.alpha(
                            if (
                                it == priority &&
                                (isDragged || isPressed || isFocused || isRecentlySelected)
                            ) 1f else 0f
                        ),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
        // Alpha comes after background in the chain, so when disabled the bar keeps its colour and
        // only the icons and slider fade to 0.38.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                    CircleShape
                ).alpha(if (enabled) 1f else 0.38f),
            contentAlignment = Alignment.TopStart
        ) {
            // The icons are for display only and get no semantics. SpaceBetween spreads the 48 dp
            // boxes from one edge of the bar to the other, matching the span the slider thumb
            // moves across.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics { },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The selected option gets a filled primary circle, and the rest stay transparent.
                Priority.entries.forEach { priorityOption ->
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(4.dp)
                            .background(
                                if (priorityOption == priority) MaterialTheme.colorScheme.primary
                                else Color.Transparent,
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Compared with priority, so only the selected icon is drawn in the
                        // onPrimary colour to contrast with its filled circle.
                        when (priorityOption) {
                            priority -> PriorityIcon(
                                priorityOption,
                                contentColor = MaterialTheme.colorScheme.onPrimary
                            )

                            else -> PriorityIcon(priorityOption)
                        }
                    }
                }
            }
            // Laid over the icon row with an empty 48 dp thumb and an empty track, so it captures
            // input without drawing anything. onValueChange rounds the value, so 1.0 becomes 1,
            // passes it to Priority.fromFloat, and reports the result through onChange. The picker
            // then depends on the caller to send the new priority back.
            Slider(
                state = sliderState,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("editor-priority-slider")
                    .semantics {
                        // Set on the slider itself because the labels and icons had their
                        // semantics cleared.
                        contentDescription = priorityLabel
                        stateDescription = selectedPriorityValue
                    },
                enabled = enabled,
                onValueChange = { value ->
                    onChange(
                        Priority.fromFloat(value.roundToInt())
                    )
                    isRecentlySelected = true
                },
                interactionSource = sliderInteractionSource,
                thumb = { Spacer(Modifier.size(48.dp)) },
                track = {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    )
                }
            )
        }
    }
}
