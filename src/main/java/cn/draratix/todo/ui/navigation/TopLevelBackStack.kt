/*
 * The app's back stack, kept as one stack per top-level screen. backStack is all of them laid end
 * to end, in the order the top-level screens were last visited with the current one last, which is
 * what NavDisplay shows and pops. Switching to a top-level screen keeps the history of each,
 * resetting one drops its history, and popping the root of a top-level screen returns to the one
 * visited before. Every change is snapshot state, so the UI follows it.
 */
package cn.draratix.todo.ui.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

class TopLevelBackStack<T : Any>(startKey: T) {
    private val topLevelStacks = linkedMapOf<T, SnapshotStateList<T>>(startKey to mutableStateListOf(startKey))

    /** The top-level screen whose stack is on top. */
    var topLevelKey by mutableStateOf(startKey)
        private set

    val backStack = mutableStateListOf(startKey)

    private fun updateBackStack() {
        backStack.clear()
        backStack.addAll(topLevelStacks.values.flatten())
    }

    /** Moves that top-level screen's stack to the top, starting one if it has none. */
    fun addTopLevel(key: T) {
        val stack = topLevelStacks.remove(key) ?: mutableStateListOf(key)
        topLevelStacks[key] = stack
        topLevelKey = key
        updateBackStack()
    }

    /** Puts that top-level screen on top with nothing but itself in its stack. */
    fun resetTopLevel(key: T) {
        topLevelStacks.remove(key)
        topLevelStacks[key] = mutableStateListOf(key)
        topLevelKey = key
        updateBackStack()
    }

    /** Pushes a screen onto the current top-level stack. */
    fun add(key: T) {
        topLevelStacks.getValue(topLevelKey).add(key)
        updateBackStack()
    }

    /**
     * Pops the top screen; popping a top-level screen's root drops its stack. The last screen
     * stays: leaving it is the system's back.
     */
    fun removeLast() {
        if (backStack.size <= 1) return
        val stack = topLevelStacks.getValue(topLevelKey)
        stack.removeAt(stack.lastIndex)
        if (stack.isEmpty()) topLevelStacks.remove(topLevelKey)
        topLevelKey = topLevelStacks.keys.last()
        updateBackStack()
    }
}
