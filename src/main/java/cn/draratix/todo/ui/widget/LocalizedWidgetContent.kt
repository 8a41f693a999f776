/*
 * Gives widget content a context in the app's own language. The per-app language chosen in the
 * app can differ from the launcher's, so every context.getString inside a widget reads through
 * this context.
 */
package cn.draratix.todo.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.glance.LocalContext

/**
 * Replaces Glance's LocalContext with one localised to the app language for [content].
 */
@Composable
fun LocalizedWidgetContent(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val localized = remember(context) { ContextCompat.getContextForLanguage(context) }
    CompositionLocalProvider(LocalContext provides localized, content = content)
}
