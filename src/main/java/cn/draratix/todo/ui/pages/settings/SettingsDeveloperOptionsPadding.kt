/*
 * Draws a developer debug screen that shows window insets by nesting three full-size boxes. The
 * outer box fills the given area. The middle box is inset by the safe-gestures padding, and the
 * inner box is inset further by the safe-drawing padding. Each box has a different container
 * colour, so the coloured bands between them show how much space each inset takes. Inside the
 * innermost box, a selectable column prints the current inset values and whether the caption bar
 * is visible, and a button gives haptic feedback before calling onNavigateUp.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.captionBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isCaptionBarVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.safeGestures
import androidx.compose.foundation.layout.safeGesturesPadding
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.utils.VibrationUtils

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SettingsDeveloperOptionsPadding(
    onNavigateUp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The host view is read here during composition because the button's click lambda runs outside
    // composition and needs a View for the haptic call.
    val view = LocalView.current

    Box(
        modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.tertiaryContainer)
    ) {
        // Padding is applied before background, so the secondary colour covers only the area
        // inside the safe-gestures inset, and the tertiary colour shows as a band where gestures
        // are reserved.
        Box(
            Modifier
                .safeGesturesPadding()
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.secondaryContainer)
        ) {
            // Insets the parent already consumed are not counted again, so this layer adds only
            // the part of safe drawing that safe gestures does not cover; the error colour marks
            // what remains.
            Box(
                Modifier
                    .safeDrawingPadding()
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.errorContainer)
            ) {
                // Selection lets the inset readouts be copied, while the sample line and the
                // button are left out of it through DisableSelection.
                SelectionContainer {
                    Column {
                        DisableSelection {
                            Text(text = "这是示例内容！")
                        }

                        // The WindowInsets object is passed as a format argument, so the screen
                        // shows its string form rather than single numbers.
                        Text(
                            text = stringResource(
                                R.string.debug_gestures_padding,
                                WindowInsets.safeGestures
                            )
                        )
                        Text(
                            text = stringResource(
                                R.string.debug_drawing_padding,
                                WindowInsets.safeDrawing
                            )
                        )
                        // caption bar
                        Text(
                            text = stringResource(
                                R.string.debug_caption_bar,
                                stringResource(
                                    if (WindowInsets.isCaptionBarVisible) R.string.label_visible else R.string.label_hidden,
                                ),
                                WindowInsets.captionBar
                            )
                        )
                        Text(
                            text = stringResource(
                                R.string.debug_navigation_bar,
                                WindowInsets.navigationBars,
                            )
                        )

                        DisableSelection {
                            // Haptic feedback runs first through the view captured above, and only
                            // then is the caller's onNavigateUp invoked.
                            Button(
                                onClick = {
                                    VibrationUtils.performHapticFeedback(view)
                                    onNavigateUp()
                                }
                            ) {
                                Text("测试按钮")
                            }
                        }
                    }
                }
            }
        }
    }
}
