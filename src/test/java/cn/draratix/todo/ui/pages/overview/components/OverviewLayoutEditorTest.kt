/*
 * Checks that the overview layout editor reports moving a card down and locking a card as new
 * layouts through onChange, each edit being applied to the layout it was given. The test feeds the
 * default layout in once and never passes the changes back, so both edits start from the same
 * default order.
 */
package cn.draratix.todo.ui.pages.overview.components

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import cn.draratix.todo.ComposeHostRule
import cn.draratix.todo.logic.model.OverviewCard
import cn.draratix.todo.logic.model.OverviewLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverviewLayoutEditorTest {
    @get:Rule(order = 0)
    val host = ComposeHostRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun moveDownAndLockEditTheGivenLayout() {
        val changes = mutableListOf<OverviewLayout>()
        // The default layout lists Progress directly above Overdue.
        compose.setContent { OverviewLayoutEditor(OverviewLayout(), enabled = true, onChange = { changes += it }) }
        compose.onNodeWithContentDescription("Move down Progress").performClick()
        compose.onNodeWithContentDescription("Lock card Overdue").performClick()
        // The first change is the move: Overdue rises to index 0 and Progress falls to index 1.
        assertEquals(OverviewCard.Overdue, changes[0].cards[0].card)
        assertEquals(OverviewCard.Progress, changes[0].cards[1].card)
        // The lock is applied to the untouched default layout, where Overdue still sits at index
        // 1, so that is the card found locked.
        assertEquals(true, changes[1].cards[1].locked)
    }
}
