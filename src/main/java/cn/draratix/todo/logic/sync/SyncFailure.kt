/*
 * Carries a sync error code as an exception whose message is that same code string.
 */
package cn.draratix.todo.logic.sync

class SyncFailure(val code: String) : Exception(code)
