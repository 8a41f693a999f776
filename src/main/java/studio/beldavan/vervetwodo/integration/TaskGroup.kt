/*
 * Groups widget tasks under a key, with an optional date that defaults to null.
 */
package studio.beldavan.vervetwodo.integration

import java.time.LocalDate

internal data class TaskGroup(
    val key: String,
    val tasks: List<WidgetTask>,
    val date: LocalDate? = null,
)
