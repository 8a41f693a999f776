/*
 * Kind 0 returns whatever load produces; every other kind runs update and returns Unit.
 */
package unnamed

/**
 * Coroutine for flag refresh.
 * Runs one of two store operations, chosen by [kind].
 */
class FlagRefreshCoroutine(private val store: TodoStore, private val kind: Byte) {

    suspend operator fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> TodoStore.load(store)
            else -> {
                TodoStore.update(store)
                Unit
            }
        }
    }
}
