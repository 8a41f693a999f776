/*
 * The screen transitions: fadeScale is the default one (the new screen fades in while growing
 * slightly, the old one fades out), veilFade lays a veil of the given colour over the outgoing
 * screen while the new one fades in, and materialSharedAxisX slides both screens sideways by the
 * given offsets while they cross-fade.
 */
package cn.draratix.todo.ui.theme

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.veilOut
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The incoming content starts at 92 % of its size.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun fadeScale(
    spec: FiniteAnimationSpec<Float> = MaterialTheme.motionScheme.defaultEffectsSpec(),
    scaleSpec: FiniteAnimationSpec<Float> = MaterialTheme.motionScheme.defaultSpatialSpec(),
): ContentTransform = (fadeIn(spec) + scaleIn(scaleSpec, initialScale = 0.92f)) togetherWith fadeOut(spec)

@OptIn(ExperimentalAnimationApi::class)
fun veilFade(color: Color): ContentTransform = fadeIn() togetherWith veilOut(targetColor = color)

/**
 * Offsets are functions of the full width, as slideInHorizontally takes them.
 */
fun materialSharedAxisX(
    initialOffsetX: (fullWidth: Int) -> Int,
    targetOffsetX: (fullWidth: Int) -> Int,
): ContentTransform =
    (slideInHorizontally(initialOffsetX = initialOffsetX) + fadeIn()) togetherWith
        (slideOutHorizontally(targetOffsetX = targetOffsetX) + fadeOut())
