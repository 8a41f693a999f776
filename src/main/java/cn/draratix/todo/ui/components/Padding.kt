/*
 * Adds two blank items to the end of a lazy list, so the last real entry can scroll clear of
 * anything drawn over the bottom of the screen.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 在列表底部添加两个空白 Item，留出底部空间。 */
fun LazyListScope.bottomPadding() {
    item { Spacer(Modifier.height(96.dp)) }
    item { Spacer(Modifier.fillParentMaxHeight(0.01f)) }
}
