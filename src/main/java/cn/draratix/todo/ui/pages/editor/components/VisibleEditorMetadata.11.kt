/*
 * Copies a Priority's value into the priority slider's state and gives Boolean states readable
 * names for being dragged, pressed, focused or recently selected.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.material3.SliderState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.draratix.todo.logic.model.Priority

// Small functions that read and write the state used by the priority slider.

private fun setSliderValueFromPriority(
    sliderState: SliderState,
    priority: Priority
) {
    // The slider position becomes the priority's numeric value with no conversion.
    sliderState.value = priority.value
}

/**
 * Each getter only returns the state's value; reading it during composition subscribes the caller
 * to changes.
 */
private val State<Boolean>.isDragged: Boolean
    get() = value

private val State<Boolean>.isPressed: Boolean
    get() = value

private val State<Boolean>.isFocused: Boolean
    get() = value

/**
 * Unlike the read-only views above, this property also writes, so assigning it updates every
 * reader of the MutableState.
 */
private var MutableState<Boolean>.isRecentlySelected: Boolean
    get() = value
    set(value) {
        this.value = value
    }
