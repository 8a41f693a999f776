/*
 * Lays out caller-supplied settings rows in a LazyColumn that puts settingsItemPadding between
 * every pair of items, and passes a list state through so callers can scroll it or read its
 * position.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.draratix.todo.ui.VerveDoDefaults

@Composable
fun SettingsContainer(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        verticalArrangement = Arrangement.spacedBy(VerveDoDefaults.settingsItemPadding)
    ) {
        // Extra items framing the settings content at the start and end of the list
        item {
            // Because the spacers are list items too, spacedBy adds its gap after this one, so the
            // first row starts two paddings down; if settingsItemPadding were 8.dp, that is 16.dp,
            // and the end of the list matches.
            Spacer(modifier = Modifier.height(VerveDoDefaults.settingsItemPadding))
        }
        content()
        item {
            Spacer(modifier = Modifier.height(VerveDoDefaults.settingsItemPadding))
        }
    }
}
