/*
 * Two settings rows that show a title, an optional description and a trailing switch, with layout
 * handed to SettingsItem. Tapping the row calls onCheckedChange with the inverted value. Neither
 * row keeps its own state, so the caller must pass the new value back through checked.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.utils.VibrationUtils

/**
 * The switch's handler is null, so only a row tap toggles it and no haptic feedback is given.
 */
@Composable
fun SwitchSettingsItem(
    modifier: Modifier = Modifier,
    leadingIconRes: Int,
    title: String,
    description: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val leadingIcon = painterResource(id = leadingIconRes)
    SettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon,
        title = title,
        Int.MAX_VALUE,
        description = description,
        trailingContent = {
            Switch(
                modifier = Modifier.padding(start = VerveDoDefaults.settingsItemHorizontalPadding / 2),
                checked = checked,
                onCheckedChange = null
            )
        },
        onClick = {
            onCheckedChange(!checked)
        }
    )
}

/**
 * A direct tap on the switch gives haptic feedback and then forwards the new value, while a row
 * tap toggles silently.
 */
@Composable
fun SwitchSettingsItem(
    modifier: Modifier = Modifier,
    checked: Boolean,
    leadingIcon: ImageVector? = null,
    title: String,
    description: String? = null,
    onCheckedChange: (Boolean) -> Unit
) {
    // Read during composition because the haptic call needs the hosting view.
    val view = LocalView.current
    SettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon,
        title = title,
        Int.MAX_VALUE,
        description = description,
        trailingContent = {
            Switch(
                modifier = Modifier.padding(start = VerveDoDefaults.settingsItemHorizontalPadding / 2),
                checked = checked,
                onCheckedChange = {
                    VibrationUtils.performHapticFeedback(view)
                    onCheckedChange(it)
                }
            )
        },
        onClick = {
            onCheckedChange(!checked)
        }
    )
}
