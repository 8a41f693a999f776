/*
 * Draws a priority's icon at a fixed 20dp, tinted with the priority's container colour and
 * labelled with its name unless the caller overrides either default.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.utils.containerColor

/**
 * 优先级图标，按对应 [priority.iconRes] 渲染 20dp 的 [Icon]。
 *
 * @param priority 优先级
 * @param modifier 修饰符
 * @param tint 图标着色，默认取自 [containerColor]
 * @param contentDescription 无障碍描述，默认取优先级名称
 */
@Composable
fun PriorityIcon(
    priority: Priority,
    modifier: Modifier = Modifier,
    tint: Color = containerColor(priority),
    contentDescription: String = stringResource(priority.nameRes)
) {
    // The 20dp size is chained after the caller's modifier, so padding the caller adds sits
    // outside the 20dp icon and does not shrink it.
    Icon(
        painter = painterResource(priority.iconRes),
        contentDescription = contentDescription,
        modifier = modifier.size(20.dp),
        tint = tint
    )
}
