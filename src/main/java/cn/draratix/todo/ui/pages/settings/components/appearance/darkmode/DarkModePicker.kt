/*
 * Lets the user choose between following the system, light and dark, as a connected row of
 * toggle buttons; the chosen mode goes out through onDarkModeChange.
 */
package cn.draratix.todo.ui.pages.settings.components.appearance.darkmode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonGroupDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.DarkMode
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.pages.settings.components.MoreContentSettingsItem
import cn.draratix.todo.utils.VibrationUtils
import cn.draratix.todo.utils.toggleButtonShapesIn

/**
 * One toggle button per DarkMode entry, in declaration order; the button whose mode equals
 * darkMode is checked. No local state changes on a tap: the caller must feed the new mode back
 * through darkMode for the check to move.
 */
@Composable
fun DarkModePicker(darkMode: DarkMode, onDarkModeChange: (DarkMode) -> Unit, modifier: Modifier = Modifier) {
    // Read here during composition, because the click lambda cannot read a composition local and
    // the haptic helper needs the View.
    val view = LocalView.current
    MoreContentSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.pref_dark_mode),
        description = stringResource(R.string.pref_dark_mode_desc1),
    ) {
        // Buttons wrap onto another line when their labels do not fit in one row.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ButtonGroupDefaults.ConnectedSpaceBetween),
        ) {
            // The shape is picked from the button's index within all entries. The new checked
            // value is ignored and the button's own mode is always reported, so tapping the
            // checked button re-selects it rather than leaving no mode chosen. The RadioButton
            // role makes accessibility services treat the row as a set of exclusive choices.
            DarkMode.entries.forEachIndexed { index, mode ->
                ToggleButton(
                    checked = darkMode == mode,
                    onCheckedChange = {
                        onDarkModeChange(mode)
                        VibrationUtils.performHapticFeedback(view)
                    },
                    modifier = Modifier.semantics { role = Role.RadioButton },
                    colors = VerveDoDefaults.toggleButtonColors,
                    shapes = toggleButtonShapesIn(index, DarkMode.entries),
                ) {
                    // The label comes from each mode's own string resource.
                    Text(stringResource(mode.nameRes))
                }
            }
        }
    }
}
