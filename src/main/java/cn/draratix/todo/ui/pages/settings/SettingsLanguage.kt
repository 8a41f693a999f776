/*
 * Shows the app's language setting and a radio dialog to change it, reading and writing the
 * per-app locale through AppCompatDelegate. The first application locale picks the selected
 * option. Tapping the item opens the dialog, and choosing an option or dismissing it hides the
 * dialog. Choosing an option also applies a new application locale list built from that option's
 * language tag.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.core.os.LocaleListCompat
import cn.draratix.todo.R
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import cn.draratix.todo.ui.pages.settings.components.SettingsRadioDialog
import cn.draratix.todo.ui.pages.settings.components.SettingsRadioOptions

@Composable
fun SettingsLanguage() {
    val configuration = LocalConfiguration.current
    val locales = AppCompatDelegate.getApplicationLocales()
    // An empty application locale list gives null here, which means the app follows the system
    // language.
    val language = locales[0]?.language
    val translations = listOf(
        stringResource(R.string.language_system),
        stringResource(R.string.language_english),
        stringResource(R.string.language_french)
    )

    val options = listOf(
        SettingsRadioOptions(0, translations[0]),
        SettingsRadioOptions(1, translations[1]),
        SettingsRadioOptions(2, translations[2])
    )

    val selectedLanguage = when (language) {
        null -> options[0]
        "en" -> options[1]
        "fr" -> options[2]
        else -> {
            // Current locale is not among the listed options, show it as an extra one
            SettingsRadioOptions(
                3,
                locales[0]!!
                    .getDisplayName(configuration.locales[0])
            )
        }
    }

    var show by rememberSaveable {
        mutableStateOf(false)
    }

    SettingsItem(
        leadingIconRes = R.drawable.ic_translate,
        title = stringResource(R.string.pref_language),
        description = selectedLanguage.text,
        onClick = { show = true }
    )
    SettingsRadioDialog(
        showDialog = show,
        dialogTitle = stringResource(R.string.pref_language),
        selectedOption = selectedLanguage,
        options = if (selectedLanguage.id == 3) {
            // Id 3 only arises for a locale outside the listed options, so it is appended here to
            // make the selected entry appear in the dialog.
            options + selectedLanguage
        } else {
            options
        },
        onConfirm = { option ->
            show = false
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(
                    when (option) {
                        // An empty tag string yields an empty locale list, which returns the app
                        // to the system language. Any other id, meaning the extra entry, reapplies
                        // the current locales unchanged.
                        0 -> ""
                        1 -> "en"
                        2 -> "fr"
                        else -> locales.toLanguageTags()
                    }
                )
            )
        },
        onDismiss = { show = false }
    )
}
