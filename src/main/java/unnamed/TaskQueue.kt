package unnamed

class TaskQueue {
    val queue = z92(arrayOfNulls<RequestNode>(16))

    suspend fun runAll(region: Region) {
        // Only the entries present when the call starts are run.
        val items = queue.h
        val size = queue.j
        for (index in 0 until size) {
            // A null slot below the count makes this cast throw.
            val node = items[index] as RequestNode
            lv4.s(node, ValueLambda(region, 12))
        }
    }
}
