package cn.draratix.todo.ui.pages.collections

/** 标签云页面的状态. */
data class TagCloudState(
    val tags: List<String> = emptyList(),
    val colors: Map<String, Int> = emptyMap(),
    val counts: Map<String, Int> = emptyMap(),
    val favorites: List<String> = emptyList(),
    val untaggedCount: Int = 0,
    val showGestureHint: Boolean = false,
    val manualOrder: Boolean = false,
    val loaded: Boolean = false,
)
