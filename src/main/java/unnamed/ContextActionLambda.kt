/*
 * Dispatches on mode: a zero byte updates the given widget ids through owner, while any other
 * value deletes them.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

private suspend inline fun contextAction(mode: Byte, owner: ContextActionOwner, input: CoroutineScope, context: Context, ids: IntArray) {
    if(mode == 0.toByte()) {
        owner.updateWidgets(input, context, ids)
    } else {
        owner.deleteWidgets(input, context, ids)
    }
}
