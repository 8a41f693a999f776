/*
 * Collects a flow of Unit signals and shows the same fixed error text in the snackbar for each
 * one, suspending until that snackbar is dismissed.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class TagCloudCollector(
    private val snackbar: SnackbarHostState,
    private val error: String,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        snackbar.showSnackbar(error)
    }
}
