/*
 * Draws the tasks page's top app bar, which switches between a normal mode and a selection mode
 * based only on flags the caller passes in. TasksTopAppBar keeps no state of its own apart from
 * animations. inSelectionMode changes the title, shows a close icon, tints the background and
 * swaps the actions to select-all and delete, while inSearchMode only hides the search button.
 * Most buttons fire haptic feedback on the current view before calling the caller's lambda.
 * ActionMultipleSelection and SearchButton are private pieces used in the actions slot.
 */
package cn.draratix.todo.ui.pages.tasks.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import cn.draratix.todo.R
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.theme.fadeScale
import cn.draratix.todo.utils.VibrationUtils

/**
 * The bar changes only when the caller passes new flag values, so each callback such as
 * onEnterSelectMode or onExitSelectMode must lead the caller to update inSelectionMode or
 * inSearchMode.
 */
@Composable
fun TasksTopAppBar(
    inSearchMode: Boolean,
    inSelectionMode: Boolean,
    selectedTaskIds: Set<Int>,
    onEnterSearchMode: () -> Unit,
    onEnterSelectMode: () -> Unit,
    onSelectAll: () -> Unit,
    onExitSelectMode: () -> Unit,
    onDeleteSelectedTask: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The close icon fades in and grows out from its start edge, so the title slides over to make
    // room instead of jumping.
    val navIconEnterTransition = fadeIn(MaterialTheme.motionScheme.fastEffectsSpec()) +
            expandIn(MaterialTheme.motionScheme.fastSpatialSpec(), expandFrom = Alignment.CenterStart)
    val navIconExitTransition = fadeOut(MaterialTheme.motionScheme.fastEffectsSpec()) +
            shrinkOut(MaterialTheme.motionScheme.fastSpatialSpec(), shrinkTowards = Alignment.CenterStart)

    // Incoming actions scale up from 92% while fading in, but outgoing actions only fade, so the
    // old set never visibly shrinks.
    val actionEnterTransition = fadeIn(MaterialTheme.motionScheme.fastEffectsSpec()) +
            scaleIn(MaterialTheme.motionScheme.fastSpatialSpec(), initialScale = .92f)
    val actionExitTransition = fadeOut(MaterialTheme.motionScheme.fastEffectsSpec())

    val defaultTransitionSpec = fadeScale()

    val view = LocalView.current
    // The background colour blends between surfaceContainerHighest in selection mode and the app
    // background otherwise, giving the bar a tint while items are selected.
    val animatedContainerColor by animateColorAsState(
        targetValue = if (inSelectionMode) {
            MaterialTheme.colorScheme.surfaceContainerHighest
        } else {
            VerveDoDefaults.Colors.background
        },
        animationSpec = MaterialTheme.motionScheme.defaultEffectsSpec()
    )

    // The built-in container is made transparent so the animated colour drawn in drawBehind shows
    // through instead of being painted over.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors().copy(
        containerColor = Color.Transparent
    )

    TopAppBar(
        title = {
            AnimatedContent(
                targetState = inSelectionMode,
                transitionSpec = { defaultTransitionSpec }
            ) { selectionMode ->
                if (selectionMode) {
                    // The count comes from the size of the id set, so three selected ids are
                    // passed as 3 into the format string.
                    Text(
                        text = stringResource(R.string.title_selected_count, selectedTaskIds.size),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                } else {
                    Text(
                        text = stringResource(R.string.page_tasks),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        },
        modifier = modifier.drawBehind {
            // The rectangle fills the modifier's full bounds on every draw, so it follows the
            // animated colour frame by frame.
            drawRect(animatedContainerColor)
        },
        navigationIcon = {
            AnimatedVisibility(
                visible = inSelectionMode,
                enter = navIconEnterTransition,
                exit = navIconExitTransition
            ) {
                // The close button is present only while the navigation icon is visible, which is
                // only in selection mode.
                IconButton(
                    onClick = {
                        VibrationUtils.performHapticFeedback(view)
                        onExitSelectMode()
                    },
                    shapes = IconButtonDefaults.shapes()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_rounded_close),
                        contentDescription = null
                    )
                }
            }
        },
        actions = {
            // Action set shown: selection actions, search mode, or the default actions
            val selectionMode = 0
            val searchMode = 1
            val elseMode = 2
            Row {
                // Selection takes priority over search: if both flags are true the state is 0 and
                // the selection actions show. A change between search (1) and normal (2) also
                // animates the whole row.
                AnimatedContent(
                    targetState = when {
                        inSelectionMode -> selectionMode
                        inSearchMode -> searchMode
                        else -> elseMode
                    },
                    transitionSpec = {
                        actionEnterTransition togetherWith actionExitTransition
                    }
                ) { state ->
                    if (state == selectionMode) {
                        // With an empty id set the delete button is disabled, but select-all stays
                        // available.
                        ActionMultipleSelection(
                            onSelectAll = onSelectAll,
                            onDeleteSelectedTodo = onDeleteSelectedTask,
                            hasSelection = selectedTaskIds.isNotEmpty()
                        )
                    } else {
                        // Search mode and normal mode share this row. The select button appears in
                        // both, and the search button appears only outside search mode.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The accessibility label is resolved here because stringResource can
                            // only be called from composable code, not inside the semantics block.
                            val selectString = stringResource(R.string.task_select_accessibility)
                            // This button calls onEnterSelectMode directly, with no haptic call,
                            // unlike the other buttons in this bar.
                            TextButton(
                                onClick = onEnterSelectMode,
                                modifier = Modifier.semantics { contentDescription = selectString }
                            ) {
                                // The icon has no description of its own, since the button's
                                // semantics already supplies the label.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_task_select),
                                    contentDescription = null
                                )
                            }
                            if (state != searchMode) {
                                SearchButton(onClick = onEnterSearchMode)
                            }
                        }
                    }
                }
            }
        },
        colors = topAppBarColors
    )
}

@Composable
private fun ActionMultipleSelection(
    onSelectAll: () -> Unit,
    onDeleteSelectedTodo: () -> Unit,
    hasSelection: Boolean,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Select-all is handed entirely to the caller; this bar never changes selectedTaskIds
        // itself.
        IconButton(
            onClick = {
                VibrationUtils.performHapticFeedback(view)
                onSelectAll()
            },
            shapes = IconButtonDefaults.shapes()
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_select_all),
                contentDescription = null
            )
        }

        // While disabled the button ignores clicks, so neither the haptic feedback nor
        // onDeleteSelectedTodo runs.
        IconButton(
            onClick = {
                VibrationUtils.performHapticFeedback(view)
                onDeleteSelectedTodo()
            },
            shapes = IconButtonDefaults.shapes(),
            enabled = hasSelection
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = null
            )
        }
    }
}

/**
 * Wraps the caller's onClick with haptic feedback, matching the close and selection buttons.
 */
@Composable
private fun SearchButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current

    IconButton(
        onClick = {
            VibrationUtils.performHapticFeedback(view)
            onClick()
        },
        shapes = IconButtonDefaults.shapes(),
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null
        )
    }
}
