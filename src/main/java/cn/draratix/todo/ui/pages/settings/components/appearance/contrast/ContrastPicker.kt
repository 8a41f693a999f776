/*
 * Shows a settings row where the user picks one ContrastLevel from a wrapping row of toggle
 * buttons, one per enum value. The caller owns the state. The button equal to currentContrast is
 * checked, and a tap reports its level through onContrastChange and then plays haptic feedback on
 * the host view.
 */
package cn.draratix.todo.ui.pages.settings.components.appearance.contrast

import android.view.View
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
import cn.draratix.todo.logic.model.ContrastLevel
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.pages.settings.components.MoreContentSettingsItem
import cn.draratix.todo.utils.VibrationUtils
import cn.draratix.todo.utils.toggleButtonShapesIn

@Composable
fun ContrastPicker(
    currentContrast: ContrastLevel,
    onContrastChange: (ContrastLevel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read here during composition because a CompositionLocal cannot be read inside the
    // non-composable click lambda.
    val view: View = LocalView.current
    // Enum declaration order sets the button order, and each index into this list picks that
    // button's shape.
    val contrastLevelList = ContrastLevel.entries

    MoreContentSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.pref_contrast_level),
        description = stringResource(R.string.pref_contrast_level_desc)
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ButtonGroupDefaults.ConnectedSpaceBetween),
            verticalArrangement = Arrangement.spacedBy(VerveDoDefaults.contentPadding / 4)
        ) {
            contrastLevelList.forEachIndexed { index, level ->
                ToggleButton(
                    checked = currentContrast == level,
                    onCheckedChange = {
                        onContrastChange(level)
                        VibrationUtils.performHapticFeedback(view)
                    },
                    modifier = Modifier.semantics { role = Role.RadioButton },
                    colors = VerveDoDefaults.toggleButtonColors,
                    shapes = toggleButtonShapesIn(index, contrastLevelList)
                ) {
                    Text(
                        text = stringResource(level.nameRes)
                    )
                }
            }
        }
    }
}
