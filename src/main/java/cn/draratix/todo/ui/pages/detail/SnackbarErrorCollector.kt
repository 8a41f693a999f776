/*
 * Shows the fixed error text in a snackbar for each emitted Unit; emit suspends until that
 * snackbar is dismissed.
 */
package cn.draratix.todo.ui.pages.detail

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Snackbar错误收集器类
 */
class SnackbarErrorCollector(
    private val snackbar: SnackbarHostState, private val error: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        snackbar.showSnackbar(error)
    }
}
