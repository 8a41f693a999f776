/*
 * Shows a full-screen crash report: device details, the crash time and the given crash log, as
 * selectable monospace text, with a close button that calls exitApp. The large top bar collapses
 * as the text scrolls, through a nested scroll connection shared with the Scaffold. The floating
 * button shrinks to its icon once the text leaves its top position. Log lines that contain the
 * app's package prefix are drawn bold on the primary-container color.
 */
package cn.draratix.todo.ui.pages.crash

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import cn.draratix.todo.R
import cn.draratix.todo.ui.VerveDoDefaults
import java.text.SimpleDateFormat
import java.util.Calendar

@OptIn(ExperimentalMaterial3ExpressiveApi::class, ExperimentalMaterial3Api::class)
@Composable
fun CrashPage(
    crashLog: String,
    exitApp: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This behavior takes effect only because the Scaffold's nestedScroll modifier passes scroll
    // events to it. Without that modifier the large bar would stay expanded.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val scrollState = rememberScrollState()
    // derivedStateOf triggers recomposition only when the boolean flips, not on every scrolled
    // pixel. The button is expanded only at scroll offset 0.
    val expandedFab by remember { derivedStateOf { scrollState.value == 0 } }

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.crash_info)) },
                scrollBehavior = scrollBehavior
            )
        },
        floatingActionButton = {
            SmallExtendedFloatingActionButton(
                text = { Text(text = stringResource(R.string.close)) },
                icon = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(R.string.close)
                    )
                },
                onClick = exitApp,
                expanded = expandedFab
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        // Lines of the stack trace that mention the app's own package get highlighted
        val packageName = R::class.java.name.substringBeforeLast('.')
        // The composition's locale is passed to SimpleDateFormat below.
        val locale = LocalLocale.current.platformLocale
        val brand = Build.BRAND
        val deviceName = Build.MODEL
        val deviceSdk = Build.VERSION.SDK_INT
        // Read during composition and not remembered, so the time is taken again each time this
        // block composes.
        val now = Calendar.getInstance().time
        // Uses a 24-hour clock with seconds. The digits follow the given locale.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
        val nowText = timeFormat.format(now)
        // Labels are padded to the same width so the values line up in the monospace font.
        val extraInfo = buildString {
            appendLine("Brand:      $brand")
            appendLine("Model:      $deviceName")
            appendLine("Device SDK: $deviceSdk")
            appendLine()
            appendLine("Crash time: $nowText")
            appendLine()
            appendLine("======beginning of crash======")
        }
        val annotatedText = buildAnnotatedString {
            append(extraInfo)
            crashLog.lines().forEach { line ->
                if (line.contains(packageName)) {
                    // The span covers only the line's text. The newline appended after the if/else
                    // is outside it, so the highlight stops at the line's end.
                    withStyle(
                        SpanStyle(
                            MaterialTheme.colorScheme.onPrimaryContainer,
                            fontWeight = FontWeight.Bold,
                            background = MaterialTheme.colorScheme.primaryContainer
                        )
                    ) {
                        append(line)
                    }
                } else {
                    append(line)
                }
                appendLine()
            }
        }

        // This scroll state is the one expandedFab watches.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = VerveDoDefaults.screenHorizontalPadding)
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // Half the usual content padding sits above the text.
            Spacer(Modifier.height(VerveDoDefaults.contentPadding / 2))

            // Lets the user select and copy the report.
            SelectionContainer {
                Text(
                    text = annotatedText,
                    style = MaterialTheme.typography.bodyMedium,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
    }
}
