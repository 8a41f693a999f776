package cn.draratix.todo.logic

/** Thrown when a tag name is already in use. */
class DuplicateTagException : IllegalArgumentException()
