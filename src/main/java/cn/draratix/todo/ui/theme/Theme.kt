/*
 * The app's Material theme. VerveDoTheme turns a seed colour (or, with dynamic colour on, the
 * system accent colour) into a colour scheme through dynamicColorScheme, which builds the tonal
 * palettes with material-color-utilities for the chosen palette style, contrast and colour spec.
 * Pure black darkens the surfaces of a dark scheme to black. The widgets build their schemes with
 * the same dynamicColorScheme, so app and widgets always agree.
 */
package cn.draratix.todo.ui.theme

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialExpressiveTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import cn.draratix.todo.logic.model.ContrastLevel
import cn.draratix.todo.logic.model.PaletteStyle
import com.kyant.m3color.dynamiccolor.ColorSpec
import com.materialkolor.hct.Hct
import com.materialkolor.scheme.DynamicScheme
import com.materialkolor.scheme.SchemeContent
import com.materialkolor.scheme.SchemeExpressive
import com.materialkolor.scheme.SchemeFidelity
import com.materialkolor.scheme.SchemeFruitSalad
import com.materialkolor.scheme.SchemeMonochrome
import com.materialkolor.scheme.SchemeNeutral
import com.materialkolor.scheme.SchemeRainbow
import com.materialkolor.scheme.SchemeTonalSpot
import com.materialkolor.scheme.SchemeVibrant

/**
 * Seed used when dynamic colour is asked for but the system has no accent palette (before API 31).
 */
private const val FALLBACK_SEED = 0xFF0061A4.toInt()

/**
 * @param seedColor The colour the scheme grows from; null takes the system accent colour.
 * @param dynamicColor Takes the system accent colour as the seed where the system has one.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun VerveDoTheme(
    seedColor: Color?,
    darkTheme: Boolean,
    pureBlack: Boolean,
    paletteStyle: PaletteStyle,
    contrastLevel: ContrastLevel,
    specVersion: ColorSpec.SpecVersion,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val seed = when {
        seedColor != null && !dynamicColor -> seedColor
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Color(context.getColor(android.R.color.system_accent1_500))
        else -> Color(seedColor?.toArgb() ?: FALLBACK_SEED)
    }
    val colorScheme = remember(seed, darkTheme, pureBlack, paletteStyle, contrastLevel, specVersion) {
        dynamicColorScheme(seed, darkTheme, pureBlack, paletteStyle, contrastLevel.value, specVersion)
    }
    MaterialExpressiveTheme(colorScheme = colorScheme, content = content)
}

fun dynamicColorScheme(
    seed: Color,
    isDark: Boolean,
    pureBlack: Boolean,
    style: PaletteStyle,
    contrast: Float,
    specVersion: ColorSpec.SpecVersion,
): ColorScheme {
    val hct = Hct.fromInt(seed.toArgb())
    val level = contrast.toDouble()
    val spec = specVersion.materialKolor
    val scheme: DynamicScheme = when (style) {
        PaletteStyle.Neutral -> SchemeNeutral(hct, isDark, level, spec)
        PaletteStyle.TonalSpot -> SchemeTonalSpot(hct, isDark, level, spec)
        PaletteStyle.Vibrant -> SchemeVibrant(hct, isDark, level, spec)
        PaletteStyle.Expressive -> SchemeExpressive(hct, isDark, level, spec)
        PaletteStyle.Rainbow -> SchemeRainbow(hct, isDark, level, spec)
        PaletteStyle.FruitSalad -> SchemeFruitSalad(hct, isDark, level, spec)
        PaletteStyle.Content -> SchemeContent(hct, isDark, level, spec)
        PaletteStyle.Monochrome -> SchemeMonochrome(hct, isDark, level, spec)
        PaletteStyle.Fidelity -> SchemeFidelity(hct, isDark, level, spec)
    }
    val colors = with(scheme) {
        val build = if (isDark) darkColorScheme() else lightColorScheme()
        build.copy(
            primary = Color(primary),
            onPrimary = Color(onPrimary),
            primaryContainer = Color(primaryContainer),
            onPrimaryContainer = Color(onPrimaryContainer),
            inversePrimary = Color(inversePrimary),
            secondary = Color(secondary),
            onSecondary = Color(onSecondary),
            secondaryContainer = Color(secondaryContainer),
            onSecondaryContainer = Color(onSecondaryContainer),
            tertiary = Color(tertiary),
            onTertiary = Color(onTertiary),
            tertiaryContainer = Color(tertiaryContainer),
            onTertiaryContainer = Color(onTertiaryContainer),
            background = Color(background),
            onBackground = Color(onBackground),
            surface = Color(surface),
            onSurface = Color(onSurface),
            surfaceVariant = Color(surfaceVariant),
            onSurfaceVariant = Color(onSurfaceVariant),
            surfaceTint = Color(surfaceTint),
            inverseSurface = Color(inverseSurface),
            inverseOnSurface = Color(inverseOnSurface),
            error = Color(error),
            onError = Color(onError),
            errorContainer = Color(errorContainer),
            onErrorContainer = Color(onErrorContainer),
            outline = Color(outline),
            outlineVariant = Color(outlineVariant),
            scrim = Color(scrim),
            surfaceBright = Color(surfaceBright),
            surfaceDim = Color(surfaceDim),
            surfaceContainer = Color(surfaceContainer),
            surfaceContainerHigh = Color(surfaceContainerHigh),
            surfaceContainerHighest = Color(surfaceContainerHighest),
            surfaceContainerLow = Color(surfaceContainerLow),
            surfaceContainerLowest = Color(surfaceContainerLowest),
        )
    }
    // Pure black only applies to dark schemes; the lowest surfaces become black and the raised
    // containers keep their tones, so cards still stand out.
    return if (isDark && pureBlack) {
        colors.copy(
            background = Color.Black,
            surface = Color.Black,
            surfaceDim = Color.Black,
            surfaceContainerLowest = Color.Black,
        )
    } else {
        colors
    }
}
