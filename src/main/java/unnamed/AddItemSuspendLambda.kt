package unnamed

import kotlinx.coroutines.flow.update

/**
 * Shows a long snackbar with an action. When the action is taken, [item] is put
 * back into the list at [index] (clamped to the list bounds), unless an item with
 * the same id is already present.
 */
private suspend fun addItem(
    controller: SnackbarController,
    message: String,
    actionLabel: String,
    viewModel: SearchViewModel,
    item: SearchItem,
    index: Int,
) {
    // Closes any snackbar still showing before this one is requested.
    controller.currentSnackbar.value?.dismiss()
    val request =
        SnackbarRequest(
            message,
            actionLabel,
            true,
            SnackbarDuration.Long,
        )
    // If the snackbar is dismissed or times out, the list is left unchanged.
    if (controller.showSnackbar(request) != SnackbarResult.ActionPerformed) return

    viewModel.uiState.update {
        // An id that is already present makes a repeated restore a no-op.
        if (it.items.any { present -> present.id == item.id }) return@update it
        val list = it.items.toMutableList()
        // For example, index 7 on a 3-item list appends at 3, and -1 inserts at 0.
        list.add(index.coerceIn(0, list.size), item)
        it.copy(items = list)
    }
}
