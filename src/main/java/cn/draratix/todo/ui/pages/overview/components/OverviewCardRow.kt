/*
 * Renders one row of the overview layout editor: a drag handle, the card title with its status, an
 * icon button, a visibility switch, a wrapping row of further controls and, for the overdue card
 * only, an extra note. The callbacks and handlers come from helper classes and are wrapped in
 * remember, so each keeps its identity until one of its listed inputs changes. The current layout
 * and this card's config go to every edit helper together with onChange. The drag handler also
 * gets draggedState and pointerYState, which the caller owns and shares across rows.
 */
package cn.draratix.todo.ui.pages.overview.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.logic.model.OverviewCard
import cn.draratix.todo.logic.model.OverviewCardConfig
import cn.draratix.todo.logic.model.OverviewLayout

@Composable
private fun OverviewCardRow(
  config: OverviewCardConfig,
  title: String,
  canMoveUp: Boolean,
  up: String,
  move: (Int) -> Unit,
  canMoveDown: Boolean,
  down: String,
  enabled: Boolean,
  state: LazyListState,
  changeLayoutState: State<(OverviewLayout) -> Unit>,
  currentLayoutState: State<OverviewLayout>,
  onChange: (OverviewLayout) -> Unit,
  layout: OverviewLayout,
  draggedState: MutableState<OverviewCard?>,
  pointerYState: MutableFloatState,
) {
  Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      val dragLabel = stringResource(R.string.overview_drag_card, title)
      // The semantics object is rebuilt only when the label, a move flag, a move label or the move
      // callback changes. Otherwise the same instance is reused on every recomposition.
      val dragSemanticsProperties = remember(dragLabel, canMoveUp, up, move, canMoveDown, down) {
        OverviewCardDragSemantics(
          dragLabel,
          canMoveUp,
          up,
          canMoveDown,
          down,
          move,
        )
      }
      // The keys cover config, enabled, the list state and both layout states. draggedState and
      // pointerYState are passed in but are not keys.
      val dragHandler = remember(config, enabled, state, changeLayoutState, currentLayoutState) {
        OverviewCardDragHandler(
          config,
          enabled,
          state,
          draggedState,
          pointerYState,
          changeLayoutState,
          currentLayoutState,
        )
      }
      // pointerInput restarts its gesture block only when the card, its locked flag or enabled
      // changes. A new dragHandler built for any other reason, such as a different list state, is
      // not picked up by an already running gesture block.
      Box(
        Modifier.size(48.dp)
          .semantics(properties = dragSemanticsProperties)
          .pointerInput(
            config.card,
            config.locked,
            enabled,
            block = dragHandler,
          ),
        contentAlignment = Alignment.Center,
      ) {
        Icon(
          painterResource(R.drawable.ic_overview_drag),
          null,
          tint = if (config.locked || !enabled) {
            MaterialTheme.colorScheme.outline
          } else {
            MaterialTheme.colorScheme.onSurfaceVariant
          },
        )
      }
      Column(Modifier.weight(1f)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        // Locked is checked first, so a locked card always reads as locked even when
        // config.visible is true. Only unlocked cards report shown or hidden.
        val statusRes = when {
          config.locked -> R.string.overview_locked
          config.visible -> R.string.overview_shown
          else -> R.string.overview_hidden
        }
        Text(
          stringResource(statusRes),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
        )
      }
      val clickAction = remember(onChange, layout, config) {
        OverviewCardIconClick(onChange, layout, config)
      }
      // The icon button depends only on enabled. Unlike the switch, it stays usable for locked
      // cards.
      IconButton(
        onClick = clickAction,
        enabled = enabled,
        content = OverviewCardIconContent(config, title),
      )
      val showLabel = stringResource(R.string.overview_show_card, title)
      val checked = config.visible
      // A locked card keeps its switch disabled but still shows its current visible value as the
      // checked state.
      val switchEnabled = enabled && !config.locked
      val switchSemanticsProperties = remember(showLabel) { OverviewCardShowSemantics(showLabel) }
      val switchCheckedChange = remember(onChange, layout, config) {
        OverviewCardSwitchChange(onChange, layout, config)
      }
      Switch(
        checked = checked,
        onCheckedChange = switchCheckedChange,
        enabled = switchEnabled,
        modifier = Modifier.semantics(properties = switchSemanticsProperties),
      )
    }
    // The extra controls wrap onto further lines when the width runs out, with 8dp between items
    // and 4dp between lines. They receive the same move flags, labels and callbacks as the header
    // row.
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      itemVerticalAlignment = Alignment.CenterVertically,
      content = OverviewCardFlowContent(
        move,
        canMoveUp,
        canMoveDown,
        config,
        enabled,
        title,
        onChange,
        layout,
        up,
        down,
      ),
    )
    // Only the overdue card gets this additional explanatory text under its controls.
    if (config.card == OverviewCard.Overdue) {
      Text(
        stringResource(R.string.overview_overdue_visibility),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}

// One card of the editor: its place in the list decides which moves it offers.
@Composable
internal fun OverviewCardItem(
  cards: List<OverviewCardConfig>,
  card: OverviewCardConfig,
  enabled: Boolean,
  layout: OverviewLayout,
  layoutState: State<OverviewLayout>,
  onChangeState: State<(OverviewLayout) -> Unit>,
  draggedCard: MutableState<OverviewCard?>,
  listState: LazyListState,
  onChange: (OverviewLayout) -> Unit,
  pointerY: MutableFloatState,
) {
  val index = cards.indexOf(card)
  val move = remember(layout, card, onChange) {
    { step: Int -> onChange(layout.move(card.card, cards[index + step].card)) }
  }
  val movable = enabled && !card.locked
  Card(Modifier.fillMaxWidth()) {
    OverviewCardRow(
      card,
      stringResource(card.card.title),
      movable && index > 0,
      stringResource(R.string.overview_move_up),
      move,
      movable && index < cards.lastIndex,
      stringResource(R.string.overview_move_down),
      enabled,
      listState,
      onChangeState,
      layoutState,
      onChange,
      layout,
      draggedCard,
      pointerY,
    )
  }
}
