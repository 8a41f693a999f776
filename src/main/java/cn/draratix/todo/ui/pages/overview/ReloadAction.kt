package cn.draratix.todo.ui.pages.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Remembers a reload callback bound to [viewModel]. */
@Composable
internal fun rememberReloadAction(viewModel: OverviewViewModel): () -> Unit =
    remember(viewModel) { viewModel::reload }
