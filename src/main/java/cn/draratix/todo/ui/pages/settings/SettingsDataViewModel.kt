/*
 * Runs the data page's file work: a zip backup through TaskImports.export, a restore through
 * TaskImports.import and a CSV export of the tasks through Backups.csv, each on the IO dispatcher
 * against the document the system picker returned, reporting success or failure to the caller.
 */
package cn.draratix.todo.ui.pages.settings

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.sync.SyncedTags
import cn.draratix.todo.logic.sync.TaskImports
import cn.draratix.todo.logic.sync.toWire
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import studio.beldavan.vervetwodo.integration.Backups

/**
 * imports handles both zip directions; dao and tags are used only by the CSV export.
 */
class SettingsDataViewModel(
    private val imports: TaskImports,
    private val dao: TaskDao,
    private val tags: SyncedTags,
) : ViewModel() {
    /**
     * Holds only the restore dialog flag; operation results go to callbacks, not into this state.
     */
    private val state = MutableStateFlow(SettingsDataUiState())
    val uiState: StateFlow<SettingsDataUiState> = state.asStateFlow()

    /**
     * The work runs on Dispatchers.IO, while onResult runs back on viewModelScope's dispatcher.
     * Any exception is logged under the SettingsData tag, and the caller gets false.
     */
    private fun run(onResult: (Boolean) -> Unit, work: suspend () -> Unit) {
        viewModelScope.launch {
            val result = runCatching { withContext(Dispatchers.IO) { work() } }
            result.exceptionOrNull()?.let { Log.w("SettingsData", "data operation failed", it) }
            onResult(result.isSuccess)
        }
    }

    fun backupDataInZipFile(uri: Uri, context: Context, onResult: (Boolean) -> Unit) = run(onResult) {
        // openOutputStream may return null; requireNotNull turns that into an exception, which run
        // reports as a failure. use closes the stream even when export throws.
        requireNotNull(context.contentResolver.openOutputStream(uri)).use { imports.export(it) }
    }

    fun backupDataInCsvFile(uri: Uri, context: Context, onResult: (Boolean) -> Unit) = run(onResult) {
        tags.initialize()
        // The local snapshot is converted to wire form, rendered by Backups.csv, and written as
        // UTF-8 bytes in one write.
        val csv = Backups.csv(dao.localSyncSnapshot().toWire())
        requireNotNull(context.contentResolver.openOutputStream(uri)).use { it.write(csv.toByteArray(Charsets.UTF_8)) }
    }

    fun restoreAppData(uri: Uri, context: Context, onResult: (Boolean) -> Unit) = run(onResult) {
        // The import gets the context as well as the stream; use closes the stream whether or not
        // the import succeeds.
        requireNotNull(context.contentResolver.openInputStream(uri)).use { imports.import(it, context) }
    }

    /**
     * Only flips the dialog flag; the restore itself starts through restoreAppData.
     */
    fun showRestoreDialog() = state.update { it.copy(showRestoreDialog = true) }

    fun hideRestoreDialog() = state.update { it.copy(showRestoreDialog = false) }
}
