/*
 * Builds the top settings screen: a scaffold with a title and an optional back button, wrapping a
 * list of entries that each call one navigation callback. The four page callbacks are only
 * forwarded to item clicks; the screen keeps no state of its own beyond the remembered list
 * builder.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.settings.components.SettingsCategory
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SettingsItem

@Composable
fun SettingsMain(
    toAppearancePage: () -> Unit,
    toInterfacePage: () -> Unit,
    toDataPage: () -> Unit,
    toAboutPage: () -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null
) {
    // The caller's modifier applies to the whole scaffold, while the list below gets its own
    // fill-size modifier.
    TopAppBarScaffold(
        modifier = modifier,
        title = stringResource(R.string.page_settings),
        navigationIcon = {
            if (onBack != null) {
                // The back button is drawn only when onBack is non-null; with null the navigation
                // slot stays empty.
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_back),
                        contentDescription = null
                    )
                }
            }
        }
    ) {
        // This local value shadows the modifier parameter, so the caller's modifier never reaches
        // SettingsContainer.
        val modifier = Modifier.fillMaxSize()

        // Keyed on the four callbacks, so the builder lambda is reused across recompositions and
        // rebuilt only when one of them changes identity. Strings are read inside each item's
        // composable content, not when the lambda is created, so they follow resource changes even
        // when the lambda is reused.
        val content: LazyListScope.() -> Unit = remember(
            toAppearancePage, toInterfacePage,
            toDataPage, toAboutPage
        ) {
            {
                // The header, divider and spacer come first, in that order, before the clickable
                // entries.
                item {
                    SettingsCategory(stringResource(R.string.pref_categories))
                }
                item {
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp))
                }
                item {
                    Spacer(Modifier.height(8.dp))
                }

                // Each entry passes its callback unchanged as onClick, so tapping it runs exactly
                // that navigation action.
                item {
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_palette,
                        title = stringResource(R.string.pref_appearance),
                        description = stringResource(R.string.pref_appearance_desc),
                        onClick = toAppearancePage
                    )
                }

                item {
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_view_comfy,
                        title = stringResource(R.string.pref_interface_interaction),
                        description = stringResource(R.string.pref_interface_interaction_desc),
                        onClick = toInterfacePage
                    )
                }

                item {
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_dns,
                        title = stringResource(R.string.pref_data),
                        description = stringResource(R.string.pref_data_desc),
                        onClick = toDataPage
                    )
                }

                item {
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_info,
                        title = stringResource(R.string.pref_about),
                        description = stringResource(R.string.pref_about_desc),
                        onClick = toAboutPage
                    )
                }
            }
        }

        // The remembered builder is handed over as the container's list content.
        SettingsContainer(
            modifier = modifier,
            content = content
        )
    }
}
