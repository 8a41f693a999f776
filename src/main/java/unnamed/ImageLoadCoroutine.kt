package unnamed

import android.content.Context
import android.net.Uri
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Coroutine that reads a picked image into an attachment, or loads a todo into a produced state.
 */
class ImageLoadCoroutine {

    private val kind: Byte
    /**
     * When null, the read still runs and the flags still change, but no attachment is delivered.
     */
    private var callback: ((ImageAttachment) -> Unit)?
    private val fileName: String?
    private val loading: StateHolder?
    private val failed: StateHolder?
    private val context: Context?
    private val uri: Uri?
    private val viewModel: TaskViewModel?
    private val route: TaskRoute?
    private val controller: RouteController?
    private val arguments: Map<*, *>?

    constructor(
        callback: ((ImageAttachment) -> Unit)?,
        fileName: String?,
        loading: StateHolder,
        failed: StateHolder,
        context: Context,
        uri: Uri,
    ) {
        this.kind = 0
        this.callback = callback
        this.fileName = fileName
        this.loading = loading
        this.failed = failed
        this.context = context
        this.uri = uri
        this.viewModel = null
        this.route = null
        this.controller = null
        this.arguments = null
    }

    constructor(
        viewModel: TaskViewModel,
        route: TaskRoute,
        controller: RouteController,
        arguments: Map<*, *>,
    ) {
        this.kind = 1
        this.callback = null
        this.fileName = null
        this.loading = null
        this.failed = null
        this.context = null
        this.uri = null
        this.viewModel = viewModel
        this.route = route
        this.controller = controller
        this.arguments = arguments
    }

    suspend operator fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            0 -> loadImage()
            else -> loadTodo(receiver as ProducedState)
        }
    }

    private suspend fun loadImage() {
        val failed = failed!!
        val loading = loading!!
        // Both flags are reset first so a previous failure is not shown during a new attempt.
        loading.value = true
        failed.value = false
        try {
            // The read's result is cast to String and becomes the attachment's third field.
            val s1 = ContextSwitch.withContext(
                IoDispatcher.INSTANCE,
                IoTask(context!!, uri!!, null, 15)
            ) as String
            callback?.invoke(
                ImageAttachment(
                    UUID.randomUUID().toString(),
                    fileName,
                    s1
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported as a failed load; the finally block
            // still clears loading.
            throw e
        } catch (unused: Exception) {
            // Any other error marks the load as failed, and the callback is skipped.
            failed.value = true
        } finally {
            loading.value = false
        }
    }

    private suspend fun loadTodo(scope: ProducedState) {
        val store = viewModel!!.store
        val flow = QueryFlows.observe(
            store.database,
            arrayOf("todo"),
            TodoQueryBlock(3, route!!.taskId, null, store)
        )
        // Only the first emitted value is kept; later changes to the table are not followed.
        scope.value = Flows.firstValue(flow)
        // Checks the produced state after the write, so a missing task triggers handleMissing
        // once.
        if (scope.state.value == null) {
            Navigation.handleMissing(controller!!, arguments!!)
        }
    }
}
