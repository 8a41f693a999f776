/*
 * Shows the app's sync health as an icon button that opens a bottom sheet with details and
 * actions. AppSyncStatusButton collects the repository's status flow and builds a lookup from
 * string keys to Android string resources. It passes that lookup, a retry that refreshes the
 * status and a settings opener down to SyncStatusButton. SyncStatusButton re-reads the clock every
 * second, derives a SyncHealth from the status at that time, draws SyncStatusIcon, and shows
 * SyncStatusDetails in a sheet when tapped. The icon and the sheet's heading both take their color
 * from syncStatusColor, so the glyph and the label always match.
 */
package cn.draratix.todo.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.ui.pages.settings.SyncConnectionDialog

import java.text.DateFormat
import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

import studio.beldavan.vervetwodo.integration.SyncHealth
import studio.beldavan.vervetwodo.integration.SyncReply
import studio.beldavan.vervetwodo.integration.conflicts
import studio.beldavan.vervetwodo.integration.detailKey
import studio.beldavan.vervetwodo.integration.health
import studio.beldavan.vervetwodo.integration.labelKey

@Composable
private fun syncStatusColor(health: SyncHealth): Color {
    // A surface luminance below 0.5 counts as a dark theme, and each fixed color has one variant
    // for dark surfaces and one for light ones.
    val dark = MaterialTheme.colorScheme.surface.luminance() < 0.5f
    return when (health) {
        SyncHealth.SYNCED -> Color(if (dark) 0xFF8ED9A0 else 0xFF1B6E39)
        // All five warning-like states share one color, the same grouping the icon uses for its
        // triangle glyph.
        SyncHealth.CONFLICT, SyncHealth.OFFLINE, SyncHealth.PENDING,
        SyncHealth.UNCONFIRMED, SyncHealth.STALE -> Color(if (dark) 0xFFFFBE69 else 0xFF895000)
        SyncHealth.ERROR -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
}

/**
 * Coordinates are fractions of the canvas width w, and the canvas is square, so one scale serves
 * both axes; for example, with w = 66 px, ax = .27 lands at 17.82 px.
 */
private fun DrawScope.iconLine(
    color: Color,
    w: Float,
    stroke: Stroke,
    ax: Float,
    ay: Float,
    bx: Float,
    by: Float,
) {
    // The line width comes from the shared Stroke, so plain lines match the outlined circles,
    // paths and arcs drawn with that stroke.
    drawLine(color, Offset(w * ax, w * ay), Offset(w * bx, w * by), stroke.width, StrokeCap.Round)
}

@Composable
fun SyncStatusIcon(health: SyncHealth, active: Boolean) {
    val color = syncStatusColor(health)
    var animate by remember { mutableStateOf(false) }
    // The effect restarts whenever active changes, which cancels any pending delay, and animate
    // resets to false first, so the spin stops at once when active turns false. If active stays
    // true for less than 300 ms, animate never becomes true and nothing spins.
    LaunchedEffect(active) {
        animate = false
        if (active) {
            delay(300)
            animate = true
        }
    }
    val angle =
        if (animate) {
            // The infinite transition exists only while animate is true, and angle falls back to 0
            // otherwise. With a linear 1400 ms tween, one full turn takes 1.4 s, about 257° per
            // second.
            rememberInfiniteTransition(label = "sync")
                .animateFloat(
                    0f,
                    360f,
                    infiniteRepeatable(tween(1400, easing = LinearEasing)),
                    label = "sync rotation",
                )
                .value
        } else {
            0f
        }
    // The 28 dp box holds the 22 dp glyph centered, plus an optional 28 dp ring canvas drawn on
    // top of it.
    Box(Modifier.size(28.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(22.dp)) {
            val w = size.width
            // The stroke is 1.8 dp, converted to pixels inside the draw scope, so its thickness
            // follows the screen density.
            val stroke = Stroke(1.8.dp.toPx(), cap = StrokeCap.Round)
            when (health) {
                SyncHealth.SYNCED -> {
                    // A radius of .43w on a 22 dp canvas is about 9.46 dp; with half the 1.8 dp
                    // stroke added it reaches about 10.36 dp, which stays inside the 11 dp
                    // half-width.
                    drawCircle(color, w * .43f, style = stroke)
                    // The two segments of the checkmark share the point (.43, .65), so they join
                    // into one stroke.
                    iconLine(color, w, stroke, .27f, .50f, .43f, .65f)
                    iconLine(color, w, stroke, .43f, .65f, .74f, .33f)
                }
                SyncHealth.CONFLICT,
                SyncHealth.OFFLINE,
                SyncHealth.PENDING,
                SyncHealth.UNCONFIRMED,
                SyncHealth.STALE -> {
                    // The triangle's apex is at the top center and its base is at .88w; the glyph
                    // inside it is a vertical bar above a filled dot.
                    val triangle =
                        Path().apply {
                            moveTo(w * .50f, w * .06f)
                            lineTo(w * .96f, w * .88f)
                            lineTo(w * .04f, w * .88f)
                            close()
                        }
                    drawPath(triangle, color, style = stroke)
                    iconLine(color, w, stroke, .50f, .34f, .50f, .56f)
                    // The dot is drawn without a style, so it is filled rather than outlined.
                    drawCircle(color, w * .04f, Offset(w * .50f, w * .73f))
                }
                SyncHealth.ERROR -> {
                    drawCircle(color, w * .43f, style = stroke)
                    iconLine(color, w, stroke, .50f, .25f, .50f, .53f)
                    drawCircle(color, w * .045f, Offset(w * .50f, w * .72f))
                }
                // A diagonal runs from the bottom-left to the top-right of the circle.
                SyncHealth.DISCONNECTED -> {
                    drawCircle(color, w * .43f, style = stroke)
                    iconLine(color, w, stroke, .20f, .80f, .80f, .20f)
                }
                else -> {
                    // This branch covers every health value not listed above, including SYNCING
                    // and CHECKING. Its two arrows turn with angle, so these states spin on their
                    // own.
                    rotate(angle, pivot = center) {
                        // The two arcs start at 205° and 25°, each 125° long, 180° apart. This
                        // makes the pair point-symmetric inside an oval inset .13w on every side,
                        // which is centered because .13 + .74 + .13 = 1.
                        drawArc(
                            color,
                            205f,
                            125f,
                            false,
                            topLeft = Offset(w * .13f, w * .13f),
                            size = Size(w * .74f, w * .74f),
                            style = stroke,
                        )
                        // The arrowhead is placed at the end of the first arc.
                        iconLine(color, w, stroke, .82f, .13f, .86f, .35f)
                        iconLine(color, w, stroke, .86f, .35f, .64f, .34f)
                        drawArc(
                            color,
                            25f,
                            125f,
                            false,
                            topLeft = Offset(w * .13f, w * .13f),
                            size = Size(w * .74f, w * .74f),
                            style = stroke,
                        )
                        // The matching arrowhead sits at the end of the second arc, mirrored
                        // through the center.
                        iconLine(color, w, stroke, .18f, .87f, .14f, .65f)
                        iconLine(color, w, stroke, .14f, .65f, .36f, .66f)
                    }
                }
            }
        }
        // Spinning arc around icons that don't rotate themselves
        if (
            animate &&
                health != SyncHealth.SYNCING &&
                health != SyncHealth.CHECKING
        ) {
            // This canvas fills the whole 28 dp box, so the quarter-arc ring circles the 22 dp
            // glyph with a 3 dp margin on each side.
            Canvas(Modifier.size(28.dp)) {
                rotate(angle, pivot = center) {
                    drawArc(
                        color,
                        0f,
                        90f,
                        false,
                        style = Stroke(1.dp.toPx()),
                    )
                }
            }
        }
    }
}

@Composable
fun SyncStatusDetails(
    status: SyncReply,
    now: Long,
    text: (String) -> String,
    retry: () -> Unit,
    settings: () -> Unit,
    resolve: () -> Unit,
    close: () -> Unit,
) {
    // Health is computed from the now passed in by the caller, so the sheet and the button's icon
    // judge the status at the same moment.
    val health = status.health(now)
    val locale = LocalConfiguration.current.locales[0]
    // A value of zero or below shows the "never" text; any other value is formatted with a short
    // date and a medium time in the first locale of the current configuration.
    fun timestamp(value: Long): String =
        if (value <= 0) text("syncStatusNever")
        else {
            DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.MEDIUM,
                    locale,
                )
                .format(Date(value))
        }
    // The height is capped at 560 dp and the column scrolls, so long content inside the sheet
    // scrolls instead of being cut off.
    Column(
        Modifier.fillMaxWidth()
            .heightIn(max = 560.dp)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SyncStatusIcon(health, status.busy)
            Text(
                text(health.labelKey()),
                Modifier.weight(1f).semantics {
                    heading()
                    liveRegion = LiveRegionMode.Polite
                },
                color = syncStatusColor(health),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        Text(text(health.detailKey()), style = MaterialTheme.typography.bodyMedium)
        HorizontalDivider()
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text("syncStatusLastSuccess"), style = MaterialTheme.typography.labelMedium)
            Text(timestamp(status.telemetry.lastSuccessAt), style = MaterialTheme.typography.bodyMedium)
        }
        // The last-check row appears only when the contact time differs from the success time;
        // when both are 0, it is hidden and the last-success row reads "never".
        if (status.telemetry.lastContactAt != status.telemetry.lastSuccessAt) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text("syncStatusLastCheck"), style = MaterialTheme.typography.labelMedium)
                Text(timestamp(status.telemetry.lastContactAt), style = MaterialTheme.typography.bodyMedium)
            }
        }
        Text(
            if (status.state.pending >= 0 && !status.localChanges) {
                String.format(text("syncStatusPendingCount"), status.state.pending)
            } else {
                text("syncStatusPendingUnknown")
            }
        )
        Text(
            String.format(
                text("syncStatusConflicts"),
                status.state.conflicts().size,
            ))
        // A sign_in_required error takes precedence over health. Each path that leaves the sheet
        // calls close before the next action.
        Button(
            {
                if (status.error == "sign_in_required") {
                    close()
                    settings()
                } else
                    when (health) {
                        SyncHealth.CONFLICT -> {
                            close()
                            resolve()
                        }
                        SyncHealth.DISCONNECTED -> {
                            close()
                            settings()
                        }
                        else -> retry()
                    }
            },
            Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = !status.busy,
        ) {
            // The label follows the same branching as onClick. OFFLINE and ERROR read "retry"
            // while other states read "check", but both call retry.
            Text(
                text(
                    if (status.error == "sign_in_required") "syncStatusConnect"
                    else
                        when (health) {
                            SyncHealth.CONFLICT -> "syncStatusResolve"
                            SyncHealth.OFFLINE,
                            SyncHealth.ERROR -> "syncStatusRetry"
                            SyncHealth.DISCONNECTED -> "syncStatusConnect"
                            else -> "syncStatusCheck"
                        }
                )
            )
        }
        // Settings stays reachable in every state; the sheet closes before settings opens.
        TextButton(
            {
                close()
                settings()
            },
            Modifier.fillMaxWidth(),
        ) {
            Text(text("syncStatusSettings"))
        }
        TextButton(close, Modifier.fillMaxWidth()) { Text(text("syncStatusClose")) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyncStatusButton(
    status: SyncReply,
    text: (String) -> String,
    retry: () -> Unit,
    settings: () -> Unit,
) {
    var showSheet by remember { mutableStateOf(false) }
    // The effect runs for as long as this composable stays in composition, and is cancelled with
    // it. It updates now once a second.
    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(Unit) {
        while (true) {
            now = System.currentTimeMillis()
            delay(1000)
        }
    }
    // Keying on now and status re-reads the clock on every tick and every new status. This makes
    // status.health re-evaluate at least once a second even when the status itself is unchanged.
    val freshness = remember(now, status) { System.currentTimeMillis() }
    val health = status.health(freshness)
    IconButton(
        { showSheet = true },
        Modifier.size(48.dp).semantics {
            contentDescription =
                String.format(
                    text("syncStatusAction"),
                    text(health.labelKey()),
                )
            stateDescription = text(health.labelKey())
        },
    ) { SyncStatusIcon(health, status.busy) }
    if (showSheet) {
        // skipPartiallyExpanded makes the sheet open fully instead of stopping at a half height.
        val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Both dismissing the sheet and the resolve and close callbacks only set showSheet to
        // false, which removes the sheet from composition.
        ModalBottomSheet({ showSheet = false }, sheetState = state) {
            SyncStatusDetails(
                status = status,
                now = freshness,
                text = text,
                retry = retry,
                settings = settings,
                resolve = { showSheet = false },
                close = { showSheet = false },
            )
        }
    }
}

@Composable
fun AppSyncStatusButton(repository: SyncRepository = koinInject()) {
    // collectAsState recomposes this button each time the repository emits a new status.
    val status by repository.status.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var showSettings by remember { mutableStateOf(false) }
    // The lookup uses getValue, which throws for an unknown key. Every key returned by labelKey or
    // detailKey, and every literal key used in the details, must have an entry here.
    val resources =
        mapOf(
            "syncStatusChecking" to R.string.sync_status_checking,
            "syncStatusCheckingHint" to R.string.sync_status_checking_hint,
            "syncStatusDisconnected" to R.string.sync_status_disconnected,
            "syncStatusDisconnectedHint" to R.string.sync_status_disconnected_hint,
            "syncStatusSyncing" to R.string.sync_status_syncing,
            "syncStatusSyncingHint" to R.string.sync_status_syncing_hint,
            "syncStatusSynced" to R.string.sync_status_synced,
            "syncStatusSyncedHint" to R.string.sync_status_synced_hint,
            "syncStatusConflict" to R.string.sync_status_conflict,
            "syncStatusConflictHint" to R.string.sync_status_conflict_hint,
            "syncStatusOffline" to R.string.sync_status_offline,
            "syncStatusOfflineHint" to R.string.sync_status_offline_hint,
            "syncStatusPending" to R.string.sync_status_pending,
            "syncStatusPendingHint" to R.string.sync_status_pending_hint,
            "syncStatusUnconfirmed" to R.string.sync_status_unconfirmed,
            "syncStatusUnconfirmedHint" to R.string.sync_status_unconfirmed_hint,
            "syncStatusStale" to R.string.sync_status_stale,
            "syncStatusStaleHint" to R.string.sync_status_stale_hint,
            "syncStatusError" to R.string.sync_status_error,
            "syncStatusErrorHint" to R.string.sync_status_error_hint,
            "syncStatusAction" to R.string.sync_status_action,
            "syncStatusLastSuccess" to R.string.sync_status_last_success,
            "syncStatusLastCheck" to R.string.sync_status_last_check,
            "syncStatusNever" to R.string.sync_status_never,
            "syncStatusPendingCount" to R.string.sync_status_pending_count,
            "syncStatusPendingUnknown" to R.string.sync_status_pending_unknown,
            "syncStatusConflicts" to R.string.sync_status_conflicts,
            "syncStatusCheck" to R.string.sync_status_check,
            "syncStatusSettings" to R.string.sync_status_settings,
            "syncStatusConnect" to R.string.sync_status_connect,
            "syncStatusRetry" to R.string.sync_status_retry,
            "syncStatusResolve" to R.string.sync_status_resolve,
            "syncStatusClose" to R.string.sync_status_close,
        )
    SyncStatusButton(
        status,
        text = { key -> context.getString(resources.getValue(key)) },
        retry = { scope.launch { repository.synchronize() } },
        settings = { showSettings = true },
    )
    // The dialog stays shown until its dismiss callback clears showSettings.
    if (showSettings)
        SyncConnectionDialog(repository, { showSettings = false })
}
