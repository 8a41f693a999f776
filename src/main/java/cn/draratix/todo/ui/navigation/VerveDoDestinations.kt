/*
 * Lists the app's two top-level destinations, pairing each with the NavKey it opens, a label
 * string resource and two drawable resources. Enum order sets the order in which entries iterate,
 * and the route is the key used to match a destination against navigation.
 */
package cn.draratix.todo.ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation3.runtime.NavKey
import cn.draratix.todo.R

/**
 * Stores information about the top-level destination screens.
 *
 * @param route The corresponding screen in [VerveDoScreen].
 * @param label The resource id of the label text for the destination.
 * @param icon The resource id of the icon to display for the destination.
 * @param selectedIcon The resource id of the icon to display when the destination is selected.
 */
enum class VerveDoDestinations(
    val route: NavKey,
    @param:StringRes val label: Int,
    @param:DrawableRes val icon: Int,
    @param:DrawableRes val selectedIcon: Int
) {
    /**
     * Opens VerveDoScreen.Overview; icon and selectedIcon are the same drawable, so selection does
     * not change the icon.
     */
    Agenda(
        route = VerveDoScreen.Overview,
        label = R.string.view_agenda,
        icon = R.drawable.ic_agenda,
        selectedIcon = R.drawable.ic_agenda
    ),
    /**
     * Opens VerveDoScreen.Tasks, again reusing one drawable for both icon states.
     */
    Tags(
        route = VerveDoScreen.Tasks,
        label = R.string.view_tags,
        icon = R.drawable.ic_tags,
        selectedIcon = R.drawable.ic_tags
    )
}
