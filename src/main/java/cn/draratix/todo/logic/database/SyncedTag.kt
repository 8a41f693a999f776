/*
 * A tag record for sync, where `deleted` is a flag kept on the record and the id defaults to a
 * random UUID.
 */
package cn.draratix.todo.logic.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey
import java.util.UUID

@Entity(tableName = "sync_tags")
data class SyncedTag(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val name: String,
    val color: Int,
    val deleted: Boolean = false,
    @ColumnInfo(defaultValue = "'tag'") val icon: String = "tag"
)
