/*
 * Wraps Material 3's small extended floating action button so that every click fires haptic
 * feedback on the hosting view first and then runs the caller's callback, while every styling
 * parameter passes straight through. The label stays on one unwrapped line that clips instead of
 * ellipsizing when the button collapses or space runs short. The icon has no content description
 * of its own, so the text is the button's only description.
 */
package cn.draratix.todo.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cn.draratix.todo.utils.VibrationUtils

/**
 * 带触感反馈的 [androidx.compose.material3.SmallExtendedFloatingActionButton] 包装。
 *
 * @param text 按钮文字
 * @param iconRes 按钮图标资源 ID
 * @param onClick 点击回调，调用前会触发触感反馈
 * @param modifier 修饰符
 * @param expanded 是否展开显示文字
 */
@Composable
fun TodoFloatingActionButton(
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    shape: Shape = FloatingActionButtonDefaults.smallExtendedFabShape,
    containerColor: Color = FloatingActionButtonDefaults.containerColor,
    contentColor: Color = contentColorFor(containerColor),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation() ,
    @SuppressLint("UnrememberedMutableInteractionSource") interactionSource: MutableInteractionSource? = null
) {
    // The view is captured during composition because the click lambda runs later, outside
    // composition, where LocalView cannot be read. The wrapper lambda is remembered and keyed on
    // this view and onClick, so it is rebuilt only when one of them changes.
    val currentView = LocalView.current
    SmallExtendedFloatingActionButton(
        text = { Text(text, overflow = TextOverflow.Clip, softWrap = false, maxLines = 1) },
        icon = { Icon(painterResource(iconRes), contentDescription = null) },
        onClick = remember(currentView, onClick) {
            {
                // Feedback fires before the callback, so it still happens when onClick navigates
                // away or removes this button.
                VibrationUtils.performHapticFeedback(currentView)
                onClick()
            }
        },
        modifier = modifier,
        expanded = expanded,
        interactionSource = interactionSource,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        elevation = elevation
    )
}
