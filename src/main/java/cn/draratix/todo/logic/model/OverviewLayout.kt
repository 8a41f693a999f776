/*
 * The overview's cards in display order, each shown or hidden and optionally locked in place.
 * encode and decode keep the layout as one JSON string in the settings store.
 */
package cn.draratix.todo.logic.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
enum class OverviewCard {
    Today,
    Overdue,
    Upcoming,
    Pending,
    Completed,
    All,
}

@Serializable
data class OverviewCardConfig(
    val card: OverviewCard,
    val visible: Boolean = true,
    val locked: Boolean = false,
)

@Serializable
data class OverviewLayout(
    val cards: List<OverviewCardConfig> = OverviewCard.entries.map { OverviewCardConfig(it) },
) {
    /** Moves [card] to the position [target] holds; locked cards stay where they are. */
    fun move(card: OverviewCard, target: OverviewCard): OverviewLayout {
        val from = cards.indexOfFirst { it.card == card }
        val to = cards.indexOfFirst { it.card == target }
        if (from < 0 || to < 0 || cards[from].locked || cards[to].locked) return this
        return copy(cards = cards.toMutableList().apply { add(to, removeAt(from)) })
    }

    fun encode(): String = json.encodeToString(serializer(), this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** A missing or unreadable value gives the default layout; cards it lacks are appended. */
        fun decode(value: String?): OverviewLayout {
            val saved = value?.let { runCatching { json.decodeFromString(serializer(), it) }.getOrNull() }
                ?: return OverviewLayout()
            val known = saved.cards.distinctBy { it.card }
            return OverviewLayout(known + OverviewCard.entries.filter { card -> known.none { it.card == card } }.map { OverviewCardConfig(it) })
        }
    }
}
