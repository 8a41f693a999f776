/*
 * Every screen of the app as a navigation key. Keys are serializable values, so the back stack can
 * be saved, and keys with arguments compare by value (the edit result channel looks them up by
 * key). Overview and Tasks are the two top-level screens; the others are pushed on top of them.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed interface VerveDoScreen : NavKey {
    /** The agenda: every task grouped by due date. */
    @Serializable
    data object Overview : VerveDoScreen

    /** The tag cloud. */
    @Serializable
    data object Tasks : VerveDoScreen

    /**
     * A task collection shown through an encoded TaskViewConfig; tagScope is the tag it was opened
     * for, which new and opened tasks inherit.
     */
    @Serializable
    data class TaskCollection(val configuration: String, val tagScope: String? = null) : VerveDoScreen

    @Serializable
    data class TaskDetail(val taskId: Int, val tagScope: String? = null) : VerveDoScreen

    @Serializable
    sealed interface Editor : VerveDoScreen {
        @Serializable
        data class Add(val initialTag: String = "") : Editor

        @Serializable
        data class Edit(val taskId: Int, val tagScope: String? = null) : Editor
    }

    @Serializable
    sealed interface Settings : VerveDoScreen {
        @Serializable
        data object Main : Settings

        @Serializable
        data object Appearance : Settings

        @Serializable
        data object AppearanceDarkMode : Settings

        @Serializable
        data object Interface : Settings

        @Serializable
        data object Data : Settings

        @Serializable
        data object About : Settings

        @Serializable
        data object AboutLicence : Settings

        @Serializable
        data object DeveloperOptions : Settings

        @Serializable
        data object DeveloperOptionsPadding : Settings
    }
}
