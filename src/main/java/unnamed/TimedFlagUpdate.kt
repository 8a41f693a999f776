/*
 * Runs one of two coroutine bodies. Kind 0 sets a boolean MutableState to false and, when enabled,
 * back to true after 300 ms. Kind 1 works on a da4: it reads a value with n83.w, optionally passes
 * a new value to manager.c.k, then passes o8.v0 of the read value to manager.h when manager.h is
 * not null.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Two coroutine bodies share this class; kind selects which one runs
class TimedFlagUpdate : suspend (CoroutineScope) -> Unit {
    val kind: Byte
    val target: Any?
    val enabled: Boolean

    constructor(manager: da4, cut: Boolean) {
        kind = 1
        target = manager
        enabled = cut
    }

    constructor(delayed: Boolean, state: MutableState<Boolean>) {
        kind = 0
        enabled = delayed
        target = state
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Boolean>
                state.value = false
                // Observers see false and then true 300 ms apart; with enabled false the state
                // simply stays false.
                if (enabled) {
                    delay(300L)
                    state.value = true
                }
            }
            else -> {
                val manager = target as da4
                var selectedText: gf? = null
                // Nothing is read or changed when pb4.c on manager.l().b is true or manager.f is a
                // po2.
                if (!pb4.c(manager.l().b) && manager.f !is po2) {
                    selectedText = n83.w(manager.l())
                    if (enabled) {
                        // selectedText is read before manager.c.k receives the new value, which is
                        // built from manager.l().a and yb3.c with both arguments set to end.
                        val end = pb4.e(manager.l().b)
                        val newValue: la4 = da4.b(manager.l().a, yb3.c(end, end))
                        manager.c.k(newValue)
                        manager.r(ed1.None)
                    }
                }
                if (selectedText != null) {
                    val clipboard = manager.h
                    if (clipboard != null) {
                        val entry = o8.v0(selectedText)
                        (clipboard as n7).a(entry)
                    }
                }
            }
        }
    }
}
