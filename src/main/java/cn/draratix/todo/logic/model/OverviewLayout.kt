/*
 * The overview cards in their shown order, each with its visibility, lock and size, as the layout
 * editor edits them. decode reads it from its JSON string in DataStore.
 */
package cn.draratix.todo.logic.model

import androidx.annotation.StringRes
import cn.draratix.todo.R
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

enum class OverviewCard(@param:StringRes val title: Int) {
    Progress(R.string.overview_progress),
    Overdue(R.string.overview_overdue),
    Upcoming(R.string.overview_next_seven_days),
    Pending(R.string.overview_pending_tasks),
    Completed(R.string.overview_completed_tasks),
    All(R.string.overview_all_tasks),
}

enum class OverviewCardSize(@param:StringRes val title: Int) {
    Compact(R.string.overview_compact),
    Expanded(R.string.overview_expanded),
}

@Serializable
data class OverviewCardConfig(
    val card: OverviewCard,
    val visible: Boolean = true,
    val locked: Boolean = false,
    val size: OverviewCardSize = OverviewCardSize.Expanded,
)

@Serializable
data class OverviewLayout(val cards: List<OverviewCardConfig> = OverviewCard.entries.map { OverviewCardConfig(it) }) {
    // Puts card where target stands, shifting the cards between them by one.
    fun move(card: OverviewCard, target: OverviewCard): OverviewLayout {
        val from = cards.indexOfFirst { it.card == card }
        val to = cards.indexOfFirst { it.card == target }
        if (from < 0 || to < 0) return this
        return copy(cards = cards.toMutableList().apply { add(to, removeAt(from)) })
    }

    fun update(config: OverviewCardConfig): OverviewLayout =
        copy(cards = cards.map { if (it.card == config.card) config else it })

    companion object {
        /** A missing or unreadable value gives the default layout. */
        fun decode(value: String?): OverviewLayout =
            value?.let { runCatching { Json.decodeFromString(serializer(), it) }.getOrNull() } ?: OverviewLayout()
    }
}
