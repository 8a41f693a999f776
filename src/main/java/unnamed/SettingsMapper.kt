/*
 * Turns one settings snapshot into a single value chosen by a byte selector and hands it to the
 * next operator. Each invoke reads one or more keys from repository and substitutes a default for
 * any missing key. Selectors 0 and 10 build ThemeSettings and ColorOptions from several keys, and
 * the JSON-backed settings are decoded with kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Reads the setting chosen by [selector] from each settings snapshot and passes it on to [downstream].
 */
class SettingsMapper(
    private val downstream: Operator,
    private val repository: SettingsRepository,
    private val selector: Byte,
) : Operator {

    override suspend fun invoke(reader: Any) {
        // The cast throws ClassCastException when the input is not a SettingsReader, and then
        // nothing reaches downstream.
        val data = reader as SettingsReader
        // Negative selectors, and selectors of 17 and above, go to the else branch and read the
        // palette style.
        val result: Any = when (selector.toInt()) {
            0 -> {
                val dynamicColor = data[repository.dynamicColorKey] ?: true
                val paletteStyleInt = data[repository.paletteStyleKey] ?: 1
                // A stored int is matched against each entry's value field, and an int that no
                // entry carries falls back to TonalSpot instead of failing.
                val themeStyle = ThemeStyle.entries.firstOrNull { it.value == paletteStyleInt } ?: ThemeStyle.TonalSpot
                val darkModeInt = data[repository.darkModeKey] ?: -1
                val darkMode = DarkMode.entries.firstOrNull { it.value == darkModeInt } ?: DarkMode.FollowSystem
                val pureBlack = data[repository.pureBlackKey] ?: false
                val contrastLevelFloat = data[repository.contrastLevelKey] ?: 0f
                // The stored float must exactly equal an entry's value; any other contrast level
                // yields ColorSpec.Default.
                val colorSpec = ColorSpec.entries.firstOrNull { it.value == contrastLevelFloat } ?: ColorSpec.Default
                val previewColorSystem = data[repository.previewColorSystemKey] ?: false
                val themeColorInt = data[repository.themeColorKey] ?: -16752220
                // OR-ing with -0x1000000 sets the top eight bits, so a stored color with those
                // bits clear still comes out with all of them set.
                val themeColor = themeColorInt or -0x1000000
                // The opacity is clamped to 0..100 when ThemeSettings is built, so 150 becomes 100
                // and -5 becomes 0.
                val widgetOpacity = data[repository.getWidgetTransparencyKey()] ?: 0
                ThemeSettings(
                    dynamicColor = dynamicColor,
                    themeStyle = themeStyle,
                    darkMode = darkMode,
                    pureBlack = pureBlack,
                    contrastLevel = colorSpec,
                    previewColorSystem = previewColorSystem,
                    themeColor = themeColor,
                    widgetOpacity = widgetOpacity.coerceIn(0, 100)
                )
            }
            1 -> data[repository.darkModeKey] ?: -1
            2 -> data[repository.pureBlackKey] ?: false
            3 -> data[repository.contrastLevelKey] ?: 0f
            4 -> data[repository.previewColorSystemKey] ?: false
            5 -> data[repository.sortingMethodKey] ?: 1
            6 -> data[repository.autoFocusKey] ?: false
            7 -> data[repository.secureModeKey] ?: false
            8 -> data[repository.hapticFeedbackKey] ?: true
            9 -> {
                val jsonStr = data[repository.categoriesKey] ?: "[]"
                // Unlike case 11, this decode is not wrapped in runCatching, so malformed JSON
                // makes decodeFromString's exception escape from invoke.
                Json.decodeFromString(ListSerializer(String.serializer()), jsonStr)
            }
            10 -> {
                val timePickerDial = data[repository.timePickerDialKey] ?: true
                val datePickerCalendar = data[repository.datePickerCalendarKey] ?: true
                val firstDayOfWeekInt = data[repository.firstDayOfWeekKey] ?: 0
                // Values outside 0..7, such as 9, are replaced by 0 instead of being clamped to
                // the nearest bound.
                val firstDayOfWeek = if (firstDayOfWeekInt in 0..7) firstDayOfWeekInt else 0
                ColorOptions(
                    firstDayOfWeek = firstDayOfWeek,
                    timePickerDial = timePickerDial,
                    datePickerCalendar = datePickerCalendar
                )
            }
            11 -> {
                val overviewLayoutJson = data[repository.getOverviewLayoutKey()]
                val deserialized = overviewLayoutJson?.let { jsonStr ->
                    runCatching {
                        val json = JsonConfig.json
                        json.decodeFromString(JsonConfig.serializer(), jsonStr).normalized()
                    }.getOrNull()
                }
                deserialized ?: JsonConfig()
            }
            12 -> {
                val jsonStr = data[repository.tagColorsKey] ?: "{}"
                Json.decodeFromString(JsonMapSerializer(MapValueSerializer), jsonStr)
            }
            13 -> repository.getOrderedFavoriteTags(data)
            14 -> data[repository.getTagCloudHintDismissedKey()] ?: false
            15 -> {
                val minutes = data[repository.defaultDueTimeMinutesKey] ?: 600
                // Minutes are clamped to a single day, so 1500 becomes 1439.
                minutes.coerceIn(0, 1439)
            }
            16 -> data[repository.dynamicColorKey] ?: true
            else -> data[repository.paletteStyleKey] ?: 1
        }
        // Each invoke passes exactly one result downstream, whatever its type.
        downstream.invoke(result)
    }
}
