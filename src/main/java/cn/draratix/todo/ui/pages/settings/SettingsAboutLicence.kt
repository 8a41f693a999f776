/*
 * Lists the libraries the app is built with, each with its version and licence, from the licences
 * file in res/raw. Tapping a library opens its licence text in the browser.
 */
package cn.draratix.todo.ui.pages.settings

import android.content.res.Resources
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import org.json.JSONObject

/**
 * One licence from the file's top-level licences table, with the URL a tap opens.
 */
private data class Licence(val name: String, val url: String)

/**
 * licences keeps the order of the library's licence ids; the first is the one opened on tap.
 */
private data class Library(val name: String, val version: String, val licences: List<Licence>)

/**
 * Parses the whole raw file on each call. org.json's getters throw JSONException for a missing
 * key, so a library that names a licence id absent from the table stops the list from being built.
 */
private fun readLibraries(resources: Resources): List<Library> {
    /**
     * use closes the reader once the full text is read.
     */
    val json = JSONObject(resources.openRawResource(R.raw.aboutlibraries).bufferedReader().use { it.readText() })
    /**
     * licences maps each licence id to an object with name and url; libraries is an array of
     * entries.
     */
    val licences = json.getJSONObject("licenses")
    val libraries = json.getJSONArray("libraries")
    /**
     * The result is sorted on lowercased names, so "okio" falls between "Kotlin" and "Room"
     * instead of after both.
     */
    return List(libraries.length()) { index ->
        val library = libraries.getJSONObject(index)
        // The library's licence ids, each looked up in the top-level table.
        val ids = library.getJSONArray("licenses")
        Library(
            name = library.getString("name"),
            version = library.getString("artifactVersion"),
            licences = List(ids.length()) { licences.getJSONObject(ids.getString(it)).let { licence -> Licence(licence.getString("name"), licence.getString("url")) } },
        )
    }.sortedBy { it.name.lowercase() }
}

@Composable
fun SettingsAboutLicence(onNavigateUp: () -> Unit, modifier: Modifier = Modifier) {
    val resources = LocalResources.current
    val uriHandler = LocalUriHandler.current
    // Keyed on resources, so the file is parsed once per resources instance rather than on every
    // recomposition.
    val libraries = remember(resources) { readLibraries(resources) }
    TopAppBarScaffold(modifier = modifier, title = stringResource(R.string.pref_licence), onNavigateUp = onNavigateUp) {
        SettingsContainer(Modifier.fillMaxSize()) {
            libraries.forEach { library ->
                item(library.name) {
                    // The description is the version, then the licence names joined with commas;
                    // with no licences it shows only the version and the separator, and a tap does
                    // nothing.
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_balance,
                        title = library.name,
                        description = "${library.version} · ${library.licences.joinToString { it.name }}",
                        onClick = { library.licences.firstOrNull()?.let { uriHandler.openUri(it.url) } },
                    )
                }
            }
        }
    }
}
