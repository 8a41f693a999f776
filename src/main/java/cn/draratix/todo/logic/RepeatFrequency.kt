package cn.draratix.todo.logic

import kotlinx.serialization.Serializable

/** How often a repeating task recurs. */
@Serializable enum class RepeatFrequency { Daily, Weekly, Monthly, Yearly }
