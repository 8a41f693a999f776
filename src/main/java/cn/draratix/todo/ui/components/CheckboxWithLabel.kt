/*
 * A checkbox with its label; the whole row toggles it.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Shows a checkbox beside its label in one row, and toggleable makes that row a single control. A
 * tap anywhere calls onCheckedChange with the opposite of checked. The caller holds the state and
 * passes it back in.
 */
@Composable
fun CheckboxWithLabel(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null callback the box handles no taps itself, so taps on it reach the row's
        // toggleable.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(label)
    }
}
