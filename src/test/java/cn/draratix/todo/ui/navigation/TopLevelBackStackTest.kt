/*
 * Checks the tab back stack. Each tab keeps its own history, and switching to a tab moves that
 * tab's entries to the end. Resetting a tab drops the entries pushed on it, and back pops through
 * the earlier tabs.
 */
package cn.draratix.todo.ui.navigation

import org.junit.Assert.assertEquals
import org.junit.Test

class TopLevelBackStackTest {
    @Test
    fun tabsKeepTheirHistoryAndBackReturnsToThePreviousTab() {
        val stack = TopLevelBackStack("agenda")
        stack.add("task")
        stack.addTopLevel("tags")
        stack.add("tag")
        assertEquals(listOf("agenda", "task", "tags", "tag"), stack.backStack)

        stack.addTopLevel("agenda")
        // Choosing agenda again moves agenda and its task to the end, in their existing order.
        assertEquals(listOf("tags", "tag", "agenda", "task"), stack.backStack)

        stack.resetTopLevel("tags")
        assertEquals("tags", stack.topLevelKey)
        // The reset drops tag from above tags and leaves tags last.
        assertEquals(listOf("agenda", "task", "tags"), stack.backStack)

        stack.removeLast()
        // Popping tags makes agenda the current tab again.
        assertEquals("agenda", stack.topLevelKey)
        stack.removeLast()
        stack.removeLast()
        assertEquals(listOf("agenda"), stack.backStack)
    }
}
