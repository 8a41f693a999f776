/*
 * Runs one share operation as a suspend lambda against SyncManager. Afterwards it refreshes the
 * share list through ShareActions.refreshShares and shows a string resource through the
 * dispatcher. The constructor that is called fixes the mode and the meaning of target. In mode 0,
 * target is a gb2 used for the refresh. In mode 1, it is the owner string used for each send, and
 * messageFlow is refreshed instead.
 */
package unnamed

import org.json.JSONObject
import studio.beldavan.vervetwodo.R
import java.util.ArrayList
import java.util.Collections

// Mode 0 accepts an invitation, mode 1 sends the pending shares
internal class ShareInviteSuspend private constructor(
    private val mode: Byte,
    private val code: String?,
    private val invitation: JSONObject?,
    private val api: SyncManager,
    private val pendingFlow: gb2,
    private val messageFlow: gb2,
    private val listener: i81,
    private val target: Any?,
    private val dispatcher: qn2,
) : suspend () -> Unit {

    constructor(
        code: String?,
        invitation: JSONObject?,
        api: SyncManager,
        pendingFlow: gb2,
        messageFlow: gb2,
        listener: i81,
        target: gb2,
        dispatcher: qn2
    ) : this(0, code, invitation, api, pendingFlow, messageFlow, listener, target, dispatcher)

    constructor(
        api: SyncManager,
        target: String?,
        pendingFlow: gb2,
        listener: i81,
        messageFlow: gb2,
        dispatcher: qn2
    ) : this(1, null, null, api, pendingFlow, messageFlow, listener, target, dispatcher)

    override suspend fun invoke() {
        val p = pendingFlow
        if (mode == 0.toByte()) {
            // If pendingFlow holds a JSONObject, the invitation is accepted by the entered code.
            // Otherwise it is accepted by the invitation's "id", which needs a non-null
            // invitation.
            val map: Map<String, String?> = if ((p.value as JSONObject?) != null) Collections.singletonMap("code", code) else Collections.singletonMap(
                "invitation",
                invitation!!.getString("id")
            )
            api.request("accept", body = map)
            // Pending state and the message are cleared only after the request returns; if the
            // request throws, both keep their old values.
            p.value = null
            messageFlow.value = ""

            val gb: gb2 = target as gb2

            ShareActions.refreshShares(api, listener, gb)
            ShareActions.showMessage(dispatcher, R.string.share_accepted)
        } else {
            for (item in y00.B0(p.value as ArrayList<*>)) {
                // The owner check runs only inside the loop, so an empty pending list never
                // reaches it.
                val owner = requireNotNull(target as String?)
                ea0.sendShare(api, owner, item as String)
                // pendingFlow is rewritten after every send, so earlier sends stay recorded if a
                // later one throws.
                p.value = ArrayList(y00.n0(p.value as ArrayList<*>, item))
            }
            ShareActions.refreshShares(api, listener, messageFlow)
            ShareActions.showMessage(dispatcher, R.string.share_sent)
        }
    }
}
