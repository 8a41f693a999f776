package unnamed

class TodoDaoWriteCoroutine(
    val dao: TodoDaoImpl,
    val todo: TodoEntity?,
    val kind: Byte,
) {
    suspend operator fun invoke(connection: DbConnection): Any {
        return when (kind.toInt()) {
            0 -> {
                val insertAdapter = dao.insertAdapter
                // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns a fresh row id,
                // and INSERT OR REPLACE overwrites any existing row with a conflicting key.
                connection.prepare("INSERT OR REPLACE INTO `todo` (`content`,`category`,`completed`,`priority`,`due_date`,`id`,`created_at`,`details`,`tags`,`due_time`,`subtasks`,`rollover`,`recurrence`,`recurrence_parent_id`,`sync_id`,`calendar_date`,`time_zone`,`sync_parent`,`sync_deleted`,`images`,`sync_retracted`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").use { statement ->
                    insertAdapter.bind(statement, todo)
                    statement.step()
                }
                // Row id of the inserted todo.
                (SqlSupport.lastInsertRowId(connection) as Number).toLong()
            }
            else -> {
                val updateAdapter = dao.updateAdapter
                if (todo != null) {
                    // The statement has 21 SET values plus the id in WHERE, 22 placeholders in
                    // all, and updateAdapter fills them.
                    connection.prepare("UPDATE OR ABORT `todo` SET `content` = ?,`category` = ?,`completed` = ?,`priority` = ?,`due_date` = ?,`id` = ?,`created_at` = ?,`details` = ?,`tags` = ?,`due_time` = ?,`subtasks` = ?,`rollover` = ?,`recurrence` = ?,`recurrence_parent_id` = ?,`sync_id` = ?,`calendar_date` = ?,`time_zone` = ?,`sync_parent` = ?,`sync_deleted` = ?,`images` = ?,`sync_retracted` = ? WHERE `id` = ?").use { statement ->
                        updateAdapter.bind(statement, todo)
                        statement.step()
                    }
                }
                Unit
            }
        }
    }
}
