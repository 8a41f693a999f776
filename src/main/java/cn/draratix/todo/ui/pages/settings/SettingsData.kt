/*
 * Builds the data-management settings screen, where each of three items opens a system document
 * picker: create a zip, open a zip, or create a CSV. A chosen Uri is handed with the context to
 * the view model, and each call reports back through a success callback. Most results appear as a
 * snackbar, launched through the shared coroutine scope and snackbar host. A successful restore
 * instead sets the view model's showRestoreDialog state. That dialog can only be closed with its
 * button, which calls hideRestoreDialog; back presses and outside taps are disabled.
 */
package cn.draratix.todo.ui.pages.settings

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.ConfirmDialog
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.settings.components.SettingsCategory
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import cn.draratix.todo.utils.SystemUtils
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsData(
    modifier: Modifier = Modifier,
    onNavigateUp: () -> Unit,
    viewModel: SettingsDataViewModel = koinViewModel()
) {
    // The context is captured during composition so the picker callbacks, which run later, can
    // pass it to the view model operations.
    val context = LocalContext.current
    // Collect UI state
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // State holders
    val coroutineScope = rememberCoroutineScope()
    // Remembering the host keeps one instance across recompositions, so snackbars queued from
    // callbacks reach the host that SnackbarHost draws.
    val snackbarHostState = remember { SnackbarHostState() }

    // Pre-load strings for use in callbacks
    val tipBackupSuccess = stringResource(R.string.tip_backup_success)
    val tipBackupFailed = stringResource(R.string.tip_backup_failed)
    val tipExportSuccess = stringResource(R.string.tip_export_success)
    val tipExportFailed = stringResource(R.string.tip_export_failed)
    // There is no restore-success string because a successful restore shows the confirm dialog
    // rather than a snackbar.
    val tipRestoreFailed = stringResource(R.string.tip_restore_failed)

    // File picker launchers
    val backupLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/zip")
    ) { uri ->
        uri?.let { 
            // This runs only when the picker returns a Uri; a cancelled picker yields null and no
            // backup is attempted.
            viewModel.backupDataInZipFile(it, context) { success ->
                val message = if (success) tipBackupSuccess else tipBackupFailed
                // showSnackbar is a suspend function and the callback is not a coroutine, so it is
                // launched in the composition-bound scope, which is cancelled when this screen
                // leaves composition.
                coroutineScope.launch { snackbarHostState.showSnackbar(message) }
            }
        }
    }

    // This follows the same flow as the zip backup but requests a CSV document and calls the CSV
    // export instead.
    val exportCsvLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("text/csv")
    ) { uri ->
        uri?.let { 
            viewModel.backupDataInCsvFile(it, context) { success ->
                val message = if (success) tipExportSuccess else tipExportFailed
                coroutineScope.launch { snackbarHostState.showSnackbar(message) }
            }
        }
    }

    val restoreLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let {
            // On success only the view model's dialog state changes; the snackbar is used solely
            // for failure.
            viewModel.restoreAppData(it, context) { success ->
                if (success) {
                    viewModel.showRestoreDialog()
                } else {
                    coroutineScope.launch { snackbarHostState.showSnackbar(tipRestoreFailed) }
                }
            }
        }
    }

    // The snackbar host is given to the scaffold, so messages from all three picker callbacks
    // appear on this screen.
    TopAppBarScaffold(
        modifier = modifier,
        title = stringResource(R.string.pref_data),
        onNavigateUp = onNavigateUp,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = {
            SettingsContainer(Modifier.fillMaxSize()) {
                item {
                    SettingsCategory(stringResource(R.string.pref_category_data_management), first = true)
                    // The file name is built when the item is clicked, so each backup is stamped
                    // with the SystemUtils.time value at that moment; CreateDocument only suggests
                    // the name and the user may change it.
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_download,
                        title = stringResource(R.string.pref_backup),
                        description = stringResource(R.string.sync_backup_description),
                        onClick = {
                            val fileName = "Tasks-backup-${SystemUtils.time}.zip"
                            backupLauncher.launch(fileName)
                        }
                    )
                }
                item {
                    // OpenDocument takes an array of MIME types, and only zip is offered, which
                    // matches the format the backup item writes.
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_upload,
                        title = stringResource(R.string.pref_restore),
                        description = stringResource(R.string.sync_import_description),
                        onClick = { restoreLauncher.launch(arrayOf("application/zip")) }
                    )
                }
                item {
                    // The CSV export shares the "Tasks-backup-" prefix with the zip backup and
                    // differs only by its .csv extension and MIME type.
                    SettingsItem(
                        leadingIconRes = R.drawable.ic_export_notes,
                        title = stringResource(R.string.pref_export_task),
                        description = stringResource(R.string.pref_export_task_desc),
                        onClick = {
                            val fileName = "Tasks-backup-${SystemUtils.time}.csv"
                            exportCsvLauncher.launch(fileName)
                        }
                    )
                }
            }
        }
    )

    // Confirmation dialog for restore operation
    ConfirmDialog(
        showDialog = uiState.showRestoreDialog,
        icon = R.drawable.ic_restart_alt,
        title = stringResource(R.string.tip_tips),
        text = stringResource(R.string.sync_import_success),
        showDismissButton = false,
        onConfirm = { viewModel.hideRestoreDialog() },
        onDismiss = { viewModel.hideRestoreDialog() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
