/*
 * The frame of every pushed screen: a top app bar with the screen's title and, when the screen can
 * go back, an up arrow, over the screen's content; with neither, no bar is drawn. The content is
 * padded clear of the bar and the system bars; a snackbar host can be given.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.ui.VerveDoDefaults

/**
 * @param onNavigateUp Shows the up arrow that calls it; null shows none.
 * @param navigationIcon Replaces the up arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarScaffold(
    modifier: Modifier = Modifier,
    title: String = "",
    onNavigateUp: (() -> Unit)? = null,
    navigationIcon: @Composable () -> Unit = {
        if (onNavigateUp != null) {
            IconButton(onClick = onNavigateUp) {
                Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.action_back))
            }
        }
    },
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            if (title.isNotEmpty() || onNavigateUp != null) TopAppBar(
                title = { Text(title) },
                navigationIcon = navigationIcon,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = VerveDoDefaults.Colors.background),
            )
        },
        snackbarHost = snackbarHost,
        containerColor = VerveDoDefaults.Colors.background,
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            content()
        }
    }
}
