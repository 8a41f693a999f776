/*
 * Sends one tag-sharing request to the native layer as JSON and returns its reply. The request is
 * built from the action, the extra arguments and, when a tag name is given, a live tag's id. A
 * list reply is then extended with tags keyed by local name.
 */
package cn.draratix.todo.logic.sync

import org.json.JSONObject

private class SyncRepositoryTagSharing(
    private val action: String,
    private val repository: SyncRepository,
    private val arguments: Map<String, String>,
    private val tagName: String?,
) {
    suspend operator fun invoke(): JSONObject {
        // Invitations are only sent once the local state has been synchronized.
        if (action == "invite" && !repository.synchronize()) throw SyncFailure("sync_failed")
        val request = JSONObject().put("action", action)
        arguments.forEach { (key, value) -> request.put(key, value) }
        // Only non-deleted tags match, so an unknown or deleted name throws sharingUnavailable
        // before anything is sent.
        if (tagName != null) {
            repository.tags.initialize()
            request.put(
                "tag",
                repository.dao.syncTags().firstOrNull { !it.deleted && it.name == tagName }?.id
                    ?: throw SyncFailure("sharingUnavailable"),
            )
        }
        val reply = JSONObject(repository.native.call("sharing", request.toString()))
        if (reply.has("error")) throw SyncFailure(reply.getString("error"))
        if (action != "list") return reply
        val byId = reply.optJSONObject("tags") ?: JSONObject()
        val byName = JSONObject()
        // Ids missing from the reply's map, or belonging to deleted tags, are left out of
        // tagsByName.
        repository.dao.syncTags().filter { !it.deleted && byId.has(it.id) }
            .forEach { byName.put(it.name, byId.getJSONObject(it.id)) }
        reply.put("tagsByName", byName)
        // The cached name set replaces whatever set was stored under the current workspace key.
        repository.shareCache.edit()
            .putStringSet(
                repository.status.value.state.workspace,
                byName.keys().asSequence().toSet(),
            )
            .apply()
        return reply
    }
}
