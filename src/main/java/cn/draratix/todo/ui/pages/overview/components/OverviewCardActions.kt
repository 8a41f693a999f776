/*
 * The semantics, callbacks and content slots that OverviewCardRow remembers for each card. Every
 * edit replaces this card's config in the given layout and hands the result to onChange.
 */
package cn.draratix.todo.ui.pages.overview.components

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.OverviewCardConfig
import cn.draratix.todo.logic.model.OverviewCardSize
import cn.draratix.todo.logic.model.OverviewLayout

// Names the drag handle and offers the possible moves as accessibility actions.
internal class OverviewCardDragSemantics(
  private val label: String,
  private val canMoveUp: Boolean,
  private val up: String,
  private val canMoveDown: Boolean,
  private val down: String,
  private val move: (Int) -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
  /**
   * Runs inside the drag handle's semantics block; move gets -1 for up and 1 for down, the same
   * steps the visible move buttons pass.
   */
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = label
    // listOfNotNull drops each null entry, so the top card offers only the down action, the bottom
    // card only up, and a lone card none. Each action returns true to report that it was handled.
    receiver.customActions = listOfNotNull(
      if (canMoveUp) CustomAccessibilityAction(up) { move(-1); true } else null,
      if (canMoveDown) CustomAccessibilityAction(down) { move(1); true } else null,
    )
  }
}

/**
 * Gives the visibility switch its spoken label and sets nothing else.
 */
internal class OverviewCardShowSemantics(private val label: String) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = label
  }
}

// Locks or unlocks the card.
internal class OverviewCardIconClick(
  private val onChange: (OverviewLayout) -> Unit,
  private val layout: OverviewLayout,
  private val config: OverviewCardConfig,
) : () -> Unit {
  /**
   * Both layout and config are the values captured when this object was built, so the click flips
   * locked relative to that snapshot: a config with locked = false hands onChange a layout where
   * it is true.
   */
  override fun invoke() = onChange(layout.update(config.copy(locked = !config.locked)))
}

// Shows or hides the card.
internal class OverviewCardSwitchChange(
  private val onChange: (OverviewLayout) -> Unit,
  private val layout: OverviewLayout,
  private val config: OverviewCardConfig,
) : (Boolean) -> Unit {
  /**
   * The switch's new state is written as visible directly rather than toggled, so two calls with
   * true both leave the card shown.
   */
  override fun invoke(visible: Boolean) = onChange(layout.update(config.copy(visible = visible)))
}

// The lock icon shows the action the button takes.
internal fun OverviewCardIconContent(config: OverviewCardConfig, title: String): @Composable () -> Unit = {
  Icon(
    painterResource(if (config.locked) R.drawable.ic_overview_unlock else R.drawable.ic_overview_lock),
    stringResource(if (config.locked) R.string.overview_unlock_card else R.string.overview_lock_card) + " " + title,
  )
}

// Move buttons, then one chip for each card size.
internal fun OverviewCardFlowContent(
  move: (Int) -> Unit,
  canMoveUp: Boolean,
  canMoveDown: Boolean,
  config: OverviewCardConfig,
  enabled: Boolean,
  title: String,
  onChange: (OverviewLayout) -> Unit,
  layout: OverviewLayout,
  up: String,
  down: String,
): @Composable FlowRowScope.() -> Unit = {
  IconButton(onClick = { move(-1) }, enabled = canMoveUp) {
    // The description joins the direction word with the card title, so a screen reader says which
    // card moves. At the ends of the list the button is disabled rather than removed.
    Icon(painterResource(R.drawable.ic_overview_up), "$up $title")
  }
  IconButton(onClick = { move(1) }, enabled = canMoveDown) {
    // Same as the up button, with step 1 and the down word.
    Icon(painterResource(R.drawable.ic_overview_down), "$down $title")
  }
  OverviewCardSize.entries.forEach { size ->
    FilterChip(
      selected = config.size == size,
      onClick = { onChange(layout.update(config.copy(size = size))) },
      label = { Text(stringResource(size.title)) },
      enabled = enabled,
    )
  }
}
