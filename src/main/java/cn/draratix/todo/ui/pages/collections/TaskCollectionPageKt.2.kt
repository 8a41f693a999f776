/*
 * Renders the body of a task collection screen: an optional search field, a header, and the
 * grouped task list below it. The header is either a tag-scoped bar with adjacent-tag buttons and
 * tag chips, or a summary row of the current status, tag and sort that shows or hides option
 * chips. Most state belongs to the caller, passed in as State and MutableState holders. This code
 * reads that state and writes back the query, the searching flag and config changes through
 * viewModel.configure. During a horizontal tag swipe, driven by the tagSwipe modifier and
 * dragOffset, the current list and a preview list for another tag are drawn in two layers, moved
 * and faded with graphicsLayer.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.taskGroups
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/**
 * Lays out the collection body from ready-made groups for the current scope. Only a preview layer
 * computes its own groups. logicalSign is multiplied by the layer width to choose which side the
 * nextTag layer enters from. The Column caps the content at 840dp, and the outer Box centres that
 * column on wide screens.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TaskCollectionContent(
    query: MutableState<String>,
    logicalSign: Int,
    selecting: MutableState<Boolean>,
    viewModel: TaskCollectionViewModel,
    selected: MutableState<Set<Long>>,
    state: State<TaskCollectionState>,
    searching: MutableState<Boolean>,
    options: MutableState<Boolean>,
    toDetail: (Long) -> Unit,
    toEdit: (Long) -> Unit,
    view: View,
    scope: CoroutineScope,
    snackbar: SnackbarHostState,
    padding: PaddingValues,
    tagScope: String?,
    toAdjacentTag: ((String) -> Unit)?,
    previousTag: String?,
    nextTag: String?,
    resources: Resources,
    scheduling: State<SchedulingPreferences>,
    localeConfiguration: Configuration,
    tagSwipe: Modifier,
    config: TaskViewConfig,
    groups: List<TaskGroup>,
    previewTag: String?,
    dragOffset: MutableFloatState
) {
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.widthIn(max = 840.dp).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The search field appears only while searching is true. Its close button clears the
            // query and hides the field in one click, so the list stops filtering, since the query
            // feeds the grouping.
            if (searching.value) {
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    singleLine = true,
                    label = { Text(stringResource(R.string.search_field_label)) },
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                query.value = ""
                                searching.value = false
                            }
                        ) { Icon(painter = painterResource(R.drawable.ic_action_close),
                            contentDescription = stringResource(R.string.search_close)) }
                    }
                )
            }
            // The header depends on the state. With selection mode on, no header is drawn. With a
            // tag scope, the tag bar is shown. Otherwise the summary row is shown.
            if (!selecting.value && tagScope != null) {
                // The navigation row is drawn only when the caller supplies toAdjacentTag, so a
                // tag-scoped screen without that callback shows only the chips.
                if (toAdjacentTag != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // let passes the tag name to the callback only when it is non-null. The
                        // enabled flag also greys the button out at either end of the tag
                        // sequence.
                        IconButton(onClick = { previousTag?.let(toAdjacentTag) }, enabled = previousTag != null) {
                            Icon(
                                painter = painterResource(R.drawable.ic_widget_previous),
                                contentDescription = stringResource(R.string.tag_previous_page)
                            )
                        }
                        Text(text = stringResource(R.string.tag_swipe_hint), modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        IconButton(onClick = { nextTag?.let(toAdjacentTag) }, enabled = nextTag != null) {
                            Icon(
                                painter = painterResource(R.drawable.ic_widget_next),
                                contentDescription = stringResource(R.string.tag_next_page)
                            )
                        }
                    }
                }
                // FlowRow wraps the tag chips onto more lines when they don't fit the width.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) { taskTagChips(config, viewModel, groups, state) }
            } else if (!selecting.value) {
                // The label is chosen by tag count. Zero tags gives the all-tags text. One tag
                // gives its name, or the no-tag text if that name is empty. Two or more give a
                // plural string: with 3 tags, 3 both picks the plural form and fills the
                // placeholder.
                val tagScopeLabel = when (state.value.config.tags.size) {
                    0 -> stringResource(R.string.widget_all_tags)
                    1 -> state.value.config.tags.first().ifEmpty {
                        stringResource(R.string.widget_no_tag)
                    }
                    else -> resources.getQuantityString(
                        R.plurals.widget_tag_count,
                        state.value.config.tags.size,
                        state.value.config.tags.size
                    )
                }
                // The whole row is clickable and flips controlsVisible. configure receives the
                // current config and returns a copy, so the flip is based on the latest value
                // rather than on this composition's snapshot.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .combinedClickable(
                            onClick = {
                                viewModel.configure { current ->
                                    current.copy(controlsVisible = !current.controlsVisible)
                                }
                            }
                        )
                        .padding(start = 20.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One sentence built from three resources (status label, tag label and short
                    // sort label), cut to two lines with an ellipsis when it is too long.
                    Text(
                        text = stringResource(
                            R.string.view_scope,
                            stringResource(state.value.config.status.labelRes()),
                            tagScopeLabel,
                            stringResource(state.value.config.sort.shortLabelRes())
                        ),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The trailing button performs the same toggle as the row, giving an explicit
                    // touch target with its own icon and description.
                    IconButton(
                        onClick = {
                            viewModel.configure { current ->
                                current.copy(controlsVisible = !current.controlsVisible)
                            }
                        }
                    ) {
                        // The icon and its content description both follow controlsVisible, so the
                        // button always offers the opposite action of the current state.
                        Icon(
                            painter = painterResource(
                                if (state.value.config.controlsVisible) {
                                    R.drawable.ic_widget_collapse
                                } else {
                                    R.drawable.ic_widget_expand
                                }
                            ),
                            contentDescription = stringResource(
                                if (state.value.config.controlsVisible) {
                                    R.string.widget_hide_controls
                                } else {
                                    R.string.widget_show_controls
                                }
                            )
                        )
                    }
                }
                // Option chips are shown only while controlsVisible is set. This flag lives in the
                // view config, not in local state.
                if(state.value.config.controlsVisible) {
                    FlowRow(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) { taskOptionChips(viewModel, options, state) }
                }
            }
            // The progress bar is shown while loading is not finished. The list below is still
            // composed, possibly empty, during that time.
            if (!state.value.loaded) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            // clipToBounds stops the preview layer, which sits up to a full width to the side,
            // from drawing outside this area. The swipe gesture is attached here, so the gesture
            // area covers the list area.
            Box(
                modifier = Modifier.fillMaxSize().clipToBounds().then(tagSwipe),
                contentAlignment = Alignment.TopStart
            ) {
                // While a swipe is in progress the adjacent tag's list is drawn as well.
                val layerScopes = buildList {
                    add(tagScope)
                    if (dragOffset.floatValue != 0f && previewTag != null) add(previewTag)
                }
                // key(layerScope) ties each layer's remembered values, including its scroll state,
                // to its tag rather than to its position in the list. A layer keeps that state
                // while its tag stays in layerScopes.
                layerScopes.forEach { layerScope ->
                    key(layerScope) {
                        // The current scope, or a null scope, reuses the groups passed in. A
                        // preview layer regroups all tasks with the config narrowed to just that
                        // preview tag.
                        val layerGroups = if (layerScope == tagScope || layerScope == null) {
                            groups
                        } else {
                            val collectionState = state.value
                            val queryText = query.value
                            val preferences = scheduling.value
                            // The values are read before remember so that they act as its keys.
                            // The grouping is recomputed only when the tasks, config, query,
                            // locale or scheduling preferences change, not on every drag frame.
                            remember(layerScope, collectionState, config, queryText, localeConfiguration, preferences) {
                                taskGroups(
                                    tasks = state.value.tasks,
                                    config = config.copy(tags = setOf(layerScope)),
                                    today = state.value.today,
                                    weekStart = scheduling.value.weekStart(localeConfiguration.locales[0]),
                                    query = query.value
                                )
                            }
                        }
                        Box(
                            modifier = Modifier.fillMaxSize().graphicsLayer {
                                // Before the first layout the width is 0. The transform is then
                                // skipped, which avoids dividing by zero in the ratios below.
                                val width = size.width.toFloat().takeIf { it > 0f } ?: return@graphicsLayer
                                val rawLayerOffset = dragOffset.floatValue
                                when (layerScope) {
                                    // The current layer follows the finger, shrinking by up to 25%
                                    // and fading to 40% alpha at a full-width drag. Example: width
                                    // 1000, offset -500 gives ratio 0.5, scale 0.875, alpha 0.7,
                                    // translationX -500.
                                    tagScope -> {
                                        val v = abs(rawLayerOffset)
                                        translationX = rawLayerOffset
                                        scaleX = 1f - (v / width).coerceIn(0f, 1f) * 0.25f
                                        scaleY = scaleX
                                        alpha = 1f - (v / width).coerceIn(0f, 1f) * 0.6f
                                    }
                                    // The next-tag layer starts one width away and slides in with
                                    // the drag, fading in as it goes. Example: logicalSign 1,
                                    // width 1000, offset -300 gives translationX 700 and alpha
                                    // 0.3.
                                    nextTag -> {
                                        translationX = logicalSign * width + rawLayerOffset
                                        alpha = (abs(rawLayerOffset) / width).coerceIn(0f, 1f)
                                    }
                                }
                            },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Each layer has its own list state, so scrolling the preview does not
                            // move the current list.
                            val layerState = rememberLazyListState()
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = layerState,
                                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 96.dp)
                            ) {
                                // The layer's own scope is passed in, so each item knows which tag
                                // layer it is drawn in, while the selection and query state are
                                // shared by both layers.
                                taskGroupItems(
                                    groups = layerGroups,
                                    collectionState = state,
                                    query = query,
                                    tagScope = layerScope,
                                    config = config,
                                    viewModel = viewModel,
                                    selecting = selecting,
                                    selected = selected,
                                    toDetail = toDetail,
                                    toEdit = toEdit,
                                    view = view,
                                    scope = scope,
                                    resources = resources,
                                    snackbar = snackbar
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
