/*
 * Selects EmptyTip's placeholder icon; each value maps to one drawable.
 */
package cn.draratix.todo.ui.components

enum class EmptyTipType {
    Search,
    List,
    TaskCompleted
}
