/*
 * Runs one of two jobs, chosen by which constructor built the object. Kind 0 turns a list of
 * emission settings into particle systems stored in a shared ref, then loops forever handing frame
 * updates to EmitOrigin.awaitFrame. Kind 1 connects the sync repository on the IO dispatcher and
 * posts a string resource id describing the outcome. Fields that belong to the other job are null,
 * so each `!!` depends on the constructor that set `kind`.
 */
package unnamed

import android.content.res.Resources
import studio.beldavan.vervetwodo.R

class SyncStatusCoroutine {

    /**
     * Set to 0 by the particle constructor and 1 by the sync constructor; invokeSuspend branches
     * on it before any nullable field is read.
     */
    private val kind: Byte
    private val systemsRef: ValueRef?
    private val list: List<EmissionSettings>?
    private val shapeStore: ShapeStore?
    private val frameState: StateHolder?
    private val renderState: StateHolder?
    private val updateListener: UpdateListener?
    private val areaState: StateHolder?
    private val repository: SyncRepository?
    private val token: String?
    private val addressInput: StateHolder?
    private val codeInput: StateHolder?
    private val dialogOpen: StateHolder?
    private val message: StateHolder?

    constructor(
        d: ValueRef,
        list: List<EmissionSettings>,
        shapeStore: ShapeStore,
        frameState: StateHolder,
        renderState: StateHolder,
        updateListener: UpdateListener,
        areaState: StateHolder
    ) {
        this.kind = 0
        this.systemsRef = d
        this.list = list
        this.shapeStore = shapeStore
        this.frameState = frameState
        this.renderState = renderState
        this.updateListener = updateListener
        this.areaState = areaState
        this.repository = null
        this.token = null
        this.addressInput = null
        this.codeInput = null
        this.dialogOpen = null
        this.message = null
    }

    constructor(
        repository: SyncRepository,
        token: String,
        addressInput: StateHolder,
        codeInput: StateHolder,
        dialogOpen: StateHolder,
        message: StateHolder
    ) {
        this.kind = 1
        this.systemsRef = null
        this.list = null
        this.shapeStore = null
        this.frameState = null
        this.renderState = null
        this.updateListener = null
        this.areaState = null
        this.repository = repository
        this.token = token
        this.addressInput = addressInput
        this.codeInput = codeInput
        this.dialogOpen = dialogOpen
        this.message = message
    }

    /**
     * Delegates to invokeSuspend and drops its return value.
     */
    suspend operator fun invoke(scope: LaunchScope?) {
        invokeSuspend()
    }

    suspend fun invokeSuspend(): Any {
        if (kind.toInt() != 0) {
            return connect()
        }
        // Each setting is rebuilt field by field, with shapes copied into a new list by an
        // identity map; every system receives the same system display density.
        systemsRef!!.element = list!!.map {
                eo -> ParticleSystem(
            EmissionSettings(
                eo.angle,
                eo.spread,
                eo.speed,
                eo.maxSpeed,
                eo.damping,
                eo.sizes,
                eo.colors,
                eo.shapes.map {
                        vh -> vh
                },
                eo.lifetimeMillis,
                eo.fadeOut,
                eo.origin,
                eo.delayMillis,
                eo.spin,
                eo.emitter
            ),
            Resources.getSystem().displayMetrics.density,
        )
        }
        // runs one frame step after another for as long as the coroutine lives
        while (true) {
            // The loop has no exit, so this method only ends if awaitFrame throws; every frame
            // gets a new FrameUpdate over the same states and systemsRef.
            EmitOrigin.awaitFrame(
                FrameUpdate(
                    frameState!!,
                    renderState!!,
                    systemsRef,
                    updateListener!!,
                    areaState!!,
                )
            )
        }
    }

    /**
     * Trims the typed address, runs the connect block on the IO dispatcher, and maps the Boolean
     * result or the repository's error code to a message resource.
     */
    private suspend fun connect(): Any {
        val repository = repository!!
        val message = message!!
        // Surrounding whitespace is removed, e.g. " host " becomes "host"; the cast throws if the
        // input holds something other than a String.
        val address = (addressInput!!.value as String).trim()
        val connected = ContextSwitch.withContext(
            IoDispatcher.INSTANCE,
            ScopedBlock(repository, SyncConnectBlock(repository, address, token, null, 0), null)
        ) as Boolean
        val resId = if (connected) {
            // Only a successful connect clears the code field and closes the dialog, before the
            // message is set.
            codeInput!!.value = ""
            dialogOpen!!.value = false
            R.string.sync_connected
        } else {
            // On failure, the repository's current status decides the text: "invalid_code" and
            // "sign_in_required" share one message, "identity_mismatch" gets another, and any
            // other code falls back to the generic error.
            when ((repository.statusStore.status.value as SyncStatus).errorCode) {
                "invalid_code", "sign_in_required" -> R.string.sync_invalid_code
                "identity_mismatch" -> R.string.sync_other_workspace
                else -> R.string.sync_error
            }
        }
        // The holder receives a resource id, not resolved text.
        message.value = resId
        return Unit
    }
}
