/*
 * Renders a home-screen widget listing tasks grouped by date, with an optional undo banner.
 * provideGlance reads one value from each task, tag-colour, appearance and scheduling flow, then
 * keeps collecting them inside the composition so the widget follows later changes. Per-widget
 * configuration and the undo state come from the widget's own Preferences state. A coroutine keyed
 * on the undo deadline clears that state once the deadline passes and redraws.
 */
package cn.draratix.todo.ui.widget.upcoming

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.components.SquareIconButton
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment as GlanceAlignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import cn.draratix.todo.R
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskGroupKind
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode
import cn.draratix.todo.logic.model.dueDay
import cn.draratix.todo.logic.model.taskGroups
import cn.draratix.todo.ui.activities.MainActivity
import cn.draratix.todo.ui.pages.collections.labelRes
import cn.draratix.todo.ui.pages.collections.shortLabelRes
import cn.draratix.todo.ui.pages.collections.subtitle
import cn.draratix.todo.ui.pages.collections.taskMetadata
import cn.draratix.todo.ui.pages.collections.title
import cn.draratix.todo.ui.widget.LocalWidgetBackground
import cn.draratix.todo.ui.widget.LocalWidgetBackgroundAlpha
import cn.draratix.todo.ui.widget.LocalizedWidgetContent
import cn.draratix.todo.ui.widget.VerveDoWidgetTheme
import cn.draratix.todo.ui.widget.components.GlanceCategoryIcons
import cn.draratix.todo.ui.widget.components.GlanceCategoryRing
import cn.draratix.todo.utils.GlanceTypography
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** VerveDo's grouped Upcoming task list widget. */
class UpcomingTaskWidget : GlanceAppWidget(), KoinComponent {
    override val stateDefinition = PreferencesGlanceStateDefinition
    override val sizeMode = SizeMode.Exact

    /**
     * Each flow is awaited with first() before provideContent, so the first composition already
     * has real data and collectAsState only adds later emissions.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val taskFlow = get<TaskRepository>().allTasks
        val colorFlow = get<TagRepository>().colors
        val initialTasks = taskFlow.first()
        val initialColors = colorFlow.first()
        val settingsFlow = get<SettingsRepository>().appearanceFlow
        val initialSettings = settingsFlow.first()
        val schedulingFlow = get<SettingsRepository>().schedulingPreferencesFlow
        val initialScheduling = schedulingFlow.first()
        provideContent {
            LocalizedWidgetContent {
                val scheduling by schedulingFlow.collectAsState(initialScheduling)
                val settings by settingsFlow.collectAsState(initialSettings)
                val allTasks by taskFlow.collectAsState(initialTasks)
                val tagColors by colorFlow.collectAsState(initialColors)
                val preferences = currentState<Preferences>()
                val config = UpcomingWidgetPreferences.configuration(preferences)
                val today = LocalDate.now()
                // The week start comes from the scheduling settings together with the primary
                // locale of the current resources configuration.
                val firstDayOfWeek = scheduling.weekStart(LocalContext.current.resources.configuration.locales[0])
                // A missing key reads as 0, which means no undo is pending, and the effect below
                // then does nothing.
                val undoUntil = preferences[UpcomingWidgetPreferences.undoUntilKey] ?: 0L

                // Clears the undo state once its deadline has passed and redraws the widget
                LaunchedEffect(undoUntil) {
                    if (undoUntil > 0) {
                        // For example, a deadline 3000 ms away waits 3000 ms, while a deadline
                        // already past is clamped to 0 and proceeds at once.
                        delay((undoUntil - System.currentTimeMillis()).coerceAtLeast(0))
                        // The state is cleared only if the stored deadline still equals the one
                        // this effect started with. A newer undo written during the wait therefore
                        // survives.
                        updateAppWidgetState(context, id) { prefs ->
                            if (prefs[UpcomingWidgetPreferences.undoUntilKey] == undoUntil) {
                                UpcomingWidgetPreferences.clearUndo(prefs)
                            }
                        }
                        // Recomposes the widget so the cleared state shows.
                        update(context, id)
                    }
                }

                val undoTask = UpcomingWidgetPreferences.undoTaskId(preferences)
                // The title is kept only while the matching task exists and is completed. If the
                // task was deleted or marked incomplete again, the title is null and no undo is
                // offered.
                val undoTitle = preferences[UpcomingWidgetPreferences.undoTitleKey]
                    ?.takeIf { allTasks.any { it.id == undoTask && it.isCompleted } }

                VerveDoWidgetTheme(settings) {
                    // Groups are rebuilt on every recomposition from today's date, so the widget's
                    // date buckets follow the current day.
                    GroupedWidgetContent(
                        taskGroups(
                            allTasks,
                            configuration = config,
                            today = today,
                            firstDayOfWeek = firstDayOfWeek
                        ),
                        config,
                        today,
                        tagColors,
                        widgetId,
                        undoTitle
                    )
                }
            }
        }
    }
}

/*
 * Draws a home-screen widget that lists tasks in collapsible groups, with a header bar, an
 * optional controls strip, a scrolling list and an optional undo bar. GroupedWidgetContent builds
 * the whole layout from groups, config, today and tagColors that the caller has already prepared,
 * and hands each group to GroupHeader and each visible task to GroupedTaskRow. Taps either start
 * an activity or send a command string through controlAction to UpcomingControlsAction, so the
 * widget itself keeps no state between compositions. Group colors come from the tint extension,
 * and every tinted section scales its alpha by the widget's background opacity.
 */

// Sends a command (and optional value) to UpcomingControlsAction.
private fun controlAction(command: String, value: String = ""): Action =
    actionRunCallback<UpcomingControlsAction>(
        actionParametersOf(
            UpcomingControlsAction.commandKey to command,
            UpcomingControlsAction.valueKey to value
        )
    )

/**
 * Lays out one widget instance and builds every click target for it. The layout adapts to width:
 * below 280dp the horizontal padding drops from 12dp to 8dp and task titles get one line instead
 * of two. Group collapse state comes only from config.collapsed. undoTitle being non-null is the
 * only thing that shows the undo bar.
 */
@Composable
internal fun GroupedWidgetContent(
    groups: List<TaskGroup>,
    config: TaskViewConfig,
    today: LocalDate,
    tagColors: Map<String, Int>,
    widgetId: Int,
    undoTitle: String?
) {
    val context = LocalContext.current
    val size = LocalSize.current
    // Opens the app at this widget's view. The data URI carries widgetId because Intent equality
    // ignores extras, so the per-widget URI keeps each widget's PendingIntent distinct. The two
    // flags make an existing MainActivity on top of the stack receive the intent instead of a new
    // copy being stacked.
    val collection = Intent(context, MainActivity::class.java).apply {
        data = Uri.parse("vervetwodo://widget/view/$widgetId")
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        putExtra(MainActivity.EXTRA_WIDGET_CONFIGURATION, config.encode())
    }
    val viewAction = actionStartActivity(collection)
    // Opens the configuration screen for this widget, identified by the standard app-widget id
    // extra. It also gets its own data URI so that each widget's PendingIntent stays distinct.
    val configure = Intent(context, UpcomingWidgetConfigurationActivity::class.java).apply {
        data = Uri.parse("vervetwodo://widget/configuration/$widgetId")
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    }
    val configureAction = actionStartActivity(configure)
    // When the view filters on exactly one tag, that tag is passed to the creation screen. With
    // zero or several tags, singleOrNull returns null and orEmpty sends an empty string.
    val create = Intent(context, WidgetTaskCreationActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(WidgetTaskCreationActivity.EXTRA_CATEGORY, config.tags.singleOrNull().orEmpty())
    }
    val createAction = actionStartActivity(create)
    // The outer box fills the widget and takes the rounded background. It is also marked as the
    // app-widget background so the launcher can treat it as the widget's frame.
    Box(
        GlanceModifier
            .fillMaxSize()
            .appWidgetBackground()
            .background(LocalWidgetBackground.current)
            .cornerRadius(24.dp)
            .padding(
                horizontal = if (size.width < 280.dp) 8.dp else 12.dp,
                vertical = 4.dp
            )
    ) {
        Column(GlanceModifier.fillMaxSize()) {
            // Header bar with a fixed 48dp height. The title column takes all the width the three
            // 48dp buttons leave, and tapping it opens the app view.
            Row(
                GlanceModifier.fillMaxWidth().height(48.dp),
                verticalAlignment = GlanceAlignment.CenterVertically
            ) {
                Column(
                    GlanceModifier.defaultWeight().fillMaxHeight().clickable(viewAction),
                    verticalAlignment = GlanceAlignment.CenterVertically
                ) {
                    Text(
                        context.getString(
                            if (config.mode == TaskViewMode.Agenda) R.string.view_agenda else R.string.view_tags
                        ),
                        style = GlanceTypography.titleMedium,
                        maxLines = 1
                    )
                }
                WidgetIcon(R.drawable.ic_tune, context.getString(R.string.view_options), configureAction)
                // Toggles the controls strip. The icon and its description follow
                // config.controlsVisible, and the tap sends the "controls" command.
                WidgetIcon(
                    if (config.controlsVisible) R.drawable.ic_widget_collapse else R.drawable.ic_widget_expand,
                    context.getString(
                        if (config.controlsVisible) R.string.widget_hide_controls else R.string.widget_show_controls
                    ),
                    controlAction("controls")
                )
                SquareIconButton(
                    imageProvider = ImageProvider(R.drawable.ic_add),
                    contentDescription = context.getString(R.string.action_add_task),
                    onClick = createAction,
                    modifier = GlanceModifier.size(48.dp),
                    backgroundColor = GlanceTheme.colors.primary,
                    contentColor = GlanceTheme.colors.onPrimary
                )
            }
            // Controls strip, shown only while controlsVisible is set. Tapping the status label
            // sends the "status" command, while tapping the sort label opens configuration instead
            // of cycling the sort.
            if (config.controlsVisible) {
                Row(GlanceModifier.fillMaxWidth(), verticalAlignment = GlanceAlignment.CenterVertically) {
                    Text(
                        context.getString(config.status.labelRes()),
                        modifier = GlanceModifier.defaultWeight().height(48.dp).padding(vertical = 14.dp)
                            .clickable(controlAction("status")),
                        style = GlanceTypography.labelLarge
                    )
                    Text(
                        context.getString(config.sort.shortLabelRes()),
                        modifier = GlanceModifier.defaultWeight().height(48.dp).padding(vertical = 14.dp)
                            .clickable(configureAction),
                        style = GlanceTypography.labelLarge,
                        maxLines = 1
                    )
                }
                // Builds the scope summary. No tags reads as the all-tags label, and an empty tag
                // name is shown with the no-tag label, so tags ["work", ""] become "work + "
                // followed by that label.
                val tags = if (config.tags.isEmpty()) {
                    context.getString(R.string.widget_all_tags)
                } else {
                    config.tags.joinToString(" + ") {
                        if (it.isEmpty()) context.getString(R.string.widget_no_tag) else it
                    }
                }
                Text(
                    context.getString(
                        R.string.view_scope,
                        context.getString(config.status.labelRes()),
                        tags,
                        context.getString(config.sort.shortLabelRes())
                    ),
                    modifier = GlanceModifier.fillMaxWidth().padding(bottom = 4.dp),
                    style = GlanceTypography.labelMedium.copy(color = GlanceTheme.colors.onSurfaceVariant),
                    maxLines = 1
                )
            }
            // defaultWeight lets the list take all height left between the header and the undo
            // bar, so those two stay visible while the list scrolls.
            LazyColumn(modifier = GlanceModifier.fillMaxWidth().defaultWeight()) {
                // With no groups, a single tappable placeholder is shown, and tapping it opens
                // configuration.
                if (groups.isEmpty()) {
                    item {
                        Text(
                            context.getString(R.string.view_empty),
                            modifier = GlanceModifier.fillMaxWidth().padding(vertical = 20.dp)
                                .clickable(configureAction),
                            style = GlanceTypography.labelLarge
                        )
                    }
                }
                // Every group always emits its header item. Its empty-day notice and task rows are
                // emitted only when the group key is not in config.collapsed, so a collapsed group
                // still shows its header and task count.
                groups.forEach { group ->
                    val collapsed = group.key in config.collapsed
                    item {
                        GroupHeader(
                            group,
                            today,
                            tagColors,
                            collapsed,
                            config.emphasizeGroups
                        )
                    }
                    if (!collapsed) {
                        // An expanded group with no tasks gets a placeholder. The today wording is
                        // used only when group.date equals today, and every other date uses the
                        // generic day wording.
                        if (group.tasks.isEmpty()) {
                            item {
                                Text(
                                    context.getString(
                                        if (group.date == today) {
                                            R.string.view_today_empty
                                        } else {
                                            R.string.view_day_empty
                                        }
                                    ),
                                    modifier = GlanceModifier.fillMaxWidth()
                                        .tinted(group.tint(tagColors), 0.04f)
                                        .padding(12.dp),
                                    style = GlanceTypography.labelMedium.copy(color = GlanceTheme.colors.onSurfaceVariant)
                                )
                            }
                        }
                        // Task rows take the same 280dp width threshold as the outer padding to
                        // pick one or two title lines.
                        items(group.tasks) { task ->
                            GroupedTaskRow(
                                task,
                                group,
                                today,
                                tagColors,
                                config,
                                widgetId,
                                if (size.width < 280.dp) 1 else 2
                            )
                        }
                    }
                }
            }
            // Undo bar. The callback gets no parameters, so the bar passes only the title for
            // display and nothing to identify the task.
            if (undoTitle != null) {
                Row(
                    GlanceModifier.fillMaxWidth().height(48.dp),
                    verticalAlignment = GlanceAlignment.CenterVertically
                ) {
                    Text(
                        undoTitle,
                        modifier = GlanceModifier.defaultWeight(),
                        style = GlanceTypography.labelMedium,
                        maxLines = 1
                    )
                    Text(
                        context.getString(R.string.widget_undo),
                        modifier = GlanceModifier.height(48.dp).padding(horizontal = 8.dp, vertical = 14.dp)
                            .clickable(actionRunCallback<UndoUpcomingTaskAction>(actionParametersOf())),
                        style = GlanceTypography.labelLarge.copy(color = GlanceTheme.colors.primary)
                    )
                }
            }
        }
    }
}

/**
 * Draws one group header that doubles as the collapse toggle. Tapping it sends the "group" command
 * with group.key. A collapsed header gets extra top padding, a taller row and a two-line title
 * with its subtitle stacked below. An expanded header keeps the title and subtitle on one line.
 */
@Composable
private fun GroupHeader(
    group: TaskGroup,
    today: LocalDate,
    tagColors: Map<String, Int>,
    collapsed: Boolean,
    emphasized: Boolean
) {
    val context = LocalContext.current
    val compact = LocalSize.current.width < 280.dp
    val title = group.title(context, today)
    val subtitle = group.subtitle(context, today)
    val color = group.tint(tagColors)
    Column(
        GlanceModifier.fillMaxWidth().padding(top = if (collapsed) 8.dp else 0.dp)
    ) {
        // 1dp divider above every header, at 12% onSurface before the background-opacity scaling
        // in tinted.
        Spacer(GlanceModifier.fillMaxWidth().height(1.dp).tinted(GlanceTheme.colors.onSurface, 0.12f))
        // With emphasis off, the alpha passed to tinted is 0, so the header shows no colored band
        // but keeps the divider above it. The semantics description states title, task count and
        // collapsed or expanded state for accessibility services.
        Row(
            GlanceModifier.fillMaxWidth()
                .tinted(color, if (emphasized) 0.09f else 0f)
                .clickable(controlAction("group", group.key))
                .semantics {
                    contentDescription = context.getString(
                        R.string.view_section_state,
                        title,
                        group.tasks.size,
                        context.getString(if (collapsed) R.string.view_collapsed else R.string.view_expanded)
                    )
                }
                .padding(horizontal = if (compact) 4.dp else 8.dp, vertical = if (collapsed) 8.dp else 2.dp),
            verticalAlignment = GlanceAlignment.CenterVertically
        ) {
            // A zero-width spacer that sets the row's minimum height, 32dp when collapsed and 20dp
            // when expanded, even if the texts are shorter.
            Spacer(GlanceModifier.width(0.dp).height(if (collapsed) 32.dp else 20.dp))
            // Only tag and overdue groups get the 3dp colored accent bar, in the same color as
            // their tint.
            if (group.kind == TaskGroupKind.Tag || group.kind == TaskGroupKind.Overdue) {
                Spacer(GlanceModifier.width(3.dp).height(20.dp).background(color))
                Spacer(GlanceModifier.width(8.dp))
            }
            // Overdue group titles use the error color, and all other kinds use onSurface.
            val titleStyle = GlanceTypography.labelLarge.copy(
                color = if (group.kind == TaskGroupKind.Overdue) {
                    GlanceTheme.colors.error
                } else {
                    GlanceTheme.colors.onSurface
                }
            )
            if (collapsed) {
                Column(GlanceModifier.defaultWeight()) {
                    Text(title, style = titleStyle, maxLines = 2)
                    if (subtitle != null) Text(
                        subtitle,
                        style = GlanceTypography.labelMedium.copy(
                            color = GlanceTheme.colors.onSurfaceVariant
                        ),
                        maxLines = 1
                    )
                }
            } else {
                Row(
                    GlanceModifier.defaultWeight(),
                    verticalAlignment = GlanceAlignment.CenterVertically
                ) {
                    Text(title, style = titleStyle, maxLines = 1)
                    if (subtitle != null) {
                        Spacer(GlanceModifier.width(6.dp))
                        Text(
                            subtitle,
                            modifier = GlanceModifier.defaultWeight(),
                            style = GlanceTypography.labelMedium.copy(
                                color = GlanceTheme.colors.onSurfaceVariant
                            ),
                            maxLines = 1
                        )
                    }
                }
            }
            // Task count, then a chevron that points right when collapsed and uses the expand icon
            // when open. The chevron has no content description because the row's semantics
            // already state the state.
            Spacer(GlanceModifier.width(8.dp))
            Text(
                group.tasks.size.toString(),
                style = GlanceTypography.labelMedium.copy(color = GlanceTheme.colors.onSurfaceVariant)
            )
            Spacer(GlanceModifier.width(12.dp))
            Image(
                ImageProvider(
                    if (collapsed) R.drawable.ic_chevron_right else R.drawable.ic_widget_expand
                ),
                null,
                GlanceModifier.size(16.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurfaceVariant)
            )
        }
    }
}

/**
 * Draws a 20dp icon inside a 48dp clickable box, so the touch target is larger than the image.
 */
@Composable
private fun WidgetIcon(icon: Int, description: String, action: Action) {
    Box(GlanceModifier.size(48.dp).clickable(action), contentAlignment = GlanceAlignment.Center) {
        Image(
            ImageProvider(icon), description,
            GlanceModifier.size(20.dp), colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurfaceVariant)
        )
    }
}

/**
 * Draws one task row with three tap zones. The leading 48dp box completes an open task or restores
 * a completed one. The text column and the trailing tag icons open the task in the app.
 */
@Composable
internal fun GroupedTaskRow(
    task: TaskEntity,
    group: TaskGroup,
    today: LocalDate,
    colors: Map<String, Int>,
    configuration: TaskViewConfig,
    widgetId: Int,
    titleLines: Int
) {
    val context = LocalContext.current
    // Both branches put the task id under CompleteUpcomingTaskAction.taskIdKey. Only the callback
    // class changes with task.isCompleted.
    val action = if (task.isCompleted) {
        actionRunCallback<RestoreUpcomingTaskAction>(
            actionParametersOf(CompleteUpcomingTaskAction.taskIdKey to task.id)
        )
    } else {
        actionRunCallback<CompleteUpcomingTaskAction>(
            actionParametersOf(CompleteUpcomingTaskAction.taskIdKey to task.id)
        )
    }
    // The data URI carries both widgetId and task.id, so each row's PendingIntent stays distinct
    // even though the extras differ. The view configuration is sent along with the task id.
    val open = Intent(context, MainActivity::class.java).apply {
        data = Uri.parse("vervetwodo://widget/$widgetId/task/${task.id}")
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        putExtra(MainActivity.EXTRA_WIDGET_TASK_ID, task.id)
        putExtra(MainActivity.EXTRA_WIDGET_CONFIGURATION, configuration.encode())
    }
    val viewAction = actionStartActivity(open)
    // The row tint alpha is 0.045 before scaling by the background opacity, so at half opacity it
    // is 0.0225.
    Row(
        GlanceModifier.fillMaxWidth().tinted(group.tint(colors), 0.045f).padding(end = 8.dp),
        verticalAlignment = GlanceAlignment.CenterVertically
    ) {
        Box(
            GlanceModifier.size(48.dp).clickable(action),
            contentAlignment = GlanceAlignment.Center
        ) {
            // Completed tasks show a check icon. Open tasks show a ring with one color per tag,
            // looked up by getValue, which throws if the map from assignTagColors lacks one of the
            // task's tags.
            if (task.isCompleted) Image(
                ImageProvider(R.drawable.ic_check_circle), context.getString(
                    R.string.widget_restore_task, task.content
                ), GlanceModifier.size(24.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurfaceVariant)
            ) else GlanceCategoryRing(
                task.taskTags.map { assignTagColors(task.taskTags, colors).getValue(it) },
                context.getString(R.string.widget_complete_task, task.content)
            )
        }
        Column(
            GlanceModifier.defaultWeight().clickable(viewAction).padding(vertical = 10.dp)
        ) {
            // Completed tasks are dimmed and struck through, and the weight is forced to normal
            // over the titleMedium default.
            Text(
                task.content, maxLines = titleLines,
                style = GlanceTypography.titleMedium.copy(
                    color = if (task.isCompleted) GlanceTheme.colors.onSurfaceVariant else GlanceTheme.colors.onSurface,
                    fontWeight = FontWeight.Normal,
                    textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None
                )
            )
            // The metadata line is dropped when empty. Its color checks completion first, so a
            // completed overdue task stays dimmed. A null dueDay makes the safe call yield null,
            // which never equals true, so tasks without a due day are never red.
            val meta = taskMetadata(context, task, group, today)
            if (meta.isNotEmpty()) Text(
                meta, maxLines = 2, style = GlanceTypography.labelMedium.copy(
                    color = when {
                        task.isCompleted -> GlanceTheme.colors.onSurfaceVariant
                        task.dueDay()?.isBefore(today) == true -> GlanceTheme.colors.error
                        else -> GlanceTheme.colors.onSurfaceVariant
                    }, fontWeight = FontWeight.Normal
                )
            )
        }
        // The tag icons are wrapped so that they open the task too, the same as the text column.
        Box(GlanceModifier.padding(start = 8.dp).clickable(viewAction)) {
            GlanceCategoryIcons(task.taskTags)
        }
    }
}

/**
 * Picks a group's accent color by kind. Overdue uses error, Day uses primary, both week kinds use
 * secondary and any other kind uses onSurfaceVariant. A tag group uses the color assignTagColors
 * gives its tag. requireNotNull throws IllegalArgumentException if a Tag group has a null tag, and
 * getValue throws if the returned map lacks it.
 */
@Composable
private fun TaskGroup.tint(tagColors: Map<String, Int>): ColorProvider = when (kind) {
    TaskGroupKind.Overdue -> GlanceTheme.colors.error
    TaskGroupKind.Tag -> ColorProvider(
        Color(assignTagColors(listOf(requireNotNull(tag)), tagColors).getValue(tag))
    )
    TaskGroupKind.Day -> GlanceTheme.colors.primary
    TaskGroupKind.ThisWeek, TaskGroupKind.NextWeek -> GlanceTheme.colors.secondary
    else -> GlanceTheme.colors.onSurfaceVariant
}

// Section background tinted with the given color, scaled by the widget's background opacity.
@Composable
private fun GlanceModifier.tinted(color: ColorProvider, alpha: Float): GlanceModifier =
    background(
        ImageProvider(R.drawable.widget_section_background),
        alpha * LocalWidgetBackgroundAlpha.current,
        colorFilter = ColorFilter.tint(color)
    )

