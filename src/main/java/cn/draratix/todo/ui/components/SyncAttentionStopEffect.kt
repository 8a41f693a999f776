/*
 * Lifecycle effect result that tells the repository when the screen goes to the background.
 */
package cn.draratix.todo.ui.components

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import cn.draratix.todo.logic.sync.SyncRepository

class SyncAttentionStopEffect(
    private val scope: LifecycleStartStopEffectScope,
    private val repository: SyncRepository,
) : LifecycleStopOrDisposeEffectResult {
    /**
     * Called both when the lifecycle stops and when the effect leaves composition, so onBackground
     * runs on either path.
     */
    override fun runStopOrDisposeEffect() {
        repository.onBackground()
    }
}
