/*
 * Everything that shapes the app's and the widgets' colours, as read from the settings store.
 */
package cn.draratix.todo.logic.model

data class AppearanceSettings(
    val dynamicColor: Boolean = true,
    val paletteStyle: PaletteStyle = PaletteStyle.TonalSpot,
    val darkMode: DarkMode = DarkMode.FollowSystem,
    val pureBlackMode: Boolean = false,
    val contrastLevel: ContrastLevel = ContrastLevel.Default,
    val previewColorSystem: Boolean = false,
    // Opaque ARGB seed colour.
    val themeColor: Int = -16752220,
    // 0 (opaque) to 100 (transparent).
    val widgetTransparency: Int = 0,
)
