/*
 * Collects a Unit flow by showing the same fixed error text in a snackbar for every emission, one
 * at a time.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 错误 Snackbar 收集器。
 */
class ErrorSnackbarCollector(
    private val snackbar: SnackbarHostState,
    private val error: String
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        snackbar.showSnackbar(error)
    }
}
