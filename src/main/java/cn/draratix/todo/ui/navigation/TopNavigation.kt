/*
 * Builds the app's screen graph on Navigation 3: each key type on a TopLevelBackStack maps to a
 * page, and page callbacks either push new keys or pop through the local onBack. Editing a task
 * from its detail screen uses a side channel. The detail entry stores a callback in editResults
 * under the Edit key before pushing it. The editor calls and removes that callback on save, and
 * backing out or losing the task also removes it. Editor keys use a veil fade, detail and settings
 * subpages slide horizontally, and all other keys use the shared fade-scale transition.
 */
package cn.draratix.todo.ui.navigation

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode
import cn.draratix.todo.ui.pages.collections.TagCloudPage
import cn.draratix.todo.ui.pages.collections.TaskCollectionPage
import cn.draratix.todo.ui.pages.detail.TaskDetailPage
import cn.draratix.todo.ui.pages.detail.TaskDetailViewModel
import cn.draratix.todo.ui.pages.editor.TaskAddPage
import cn.draratix.todo.ui.pages.editor.TaskEditPage
import cn.draratix.todo.ui.pages.settings.SettingsAbout
import cn.draratix.todo.ui.pages.settings.SettingsAboutLicence
import cn.draratix.todo.ui.pages.settings.SettingsAppearance
import cn.draratix.todo.ui.pages.settings.SettingsAppearanceDarkMode
import cn.draratix.todo.ui.pages.settings.SettingsData
import cn.draratix.todo.ui.pages.settings.SettingsDeveloperOptions
import cn.draratix.todo.ui.pages.settings.SettingsDeveloperOptionsPadding
import cn.draratix.todo.ui.pages.settings.SettingsInterface
import cn.draratix.todo.ui.pages.settings.SettingsMain
import cn.draratix.todo.ui.theme.fadeScale
import cn.draratix.todo.ui.theme.materialSharedAxisX
import cn.draratix.todo.ui.theme.veilFade

/**
 * Hosts every screen inside one SharedTransitionLayout and NavDisplay, reading and mutating the
 * caller's back stack directly.
 */
@Composable
fun TopNavigation(
    modifier: Modifier = Modifier, backStack: TopLevelBackStack<NavKey>
) {
    // Callbacks invoked when an edit screen saves its task
    val editResults = remember(backStack) {
        // Held with remember keyed on backStack, not rememberSaveable, so a new back stack
        // instance starts with an empty map and the callbacks do not survive recreation. It is a
        // plain map rather than Compose state, so changing it never triggers recomposition.
        mutableMapOf<VerveDoScreen.Editor.Edit, (TaskEntity) -> Unit>()
    }
    // Pops the top screen and drops any pending edit callback that belonged to it
    fun onBack() {
        (backStack.backStack.lastOrNull() as? VerveDoScreen.Editor.Edit)?.let(editResults::remove)
        backStack.removeLast()
    }
    // Read here in composable scope because the transition metadata builders below run outside
    // composition and cannot read MaterialTheme themselves.
    val veilColor = MaterialTheme.colorScheme.surfaceDim
    // The fraction of the container width that a sliding screen travels; at 1080 px wide, 0.1f
    // gives a 108 px offset.
    val offsetFactor = 0.1f
    // Fallback transition for keys whose entry sets no transition metadata, such as the overview,
    // tag cloud, collection and settings main screens.
    val defaultTransition = fadeScale(
        spec = MaterialTheme.motionScheme.defaultEffectsSpec(),
        scaleSpec = MaterialTheme.motionScheme.defaultSpatialSpec(),
    )

    SharedTransitionLayout {
        val entryProvider = entryProvider<NavKey> {
            entry<VerveDoScreen.Overview> {
                TaskCollectionPage(
                    mode = TaskViewMode.Agenda,
                    onAddTask = { backStack.add(VerveDoScreen.Editor.Add()) },
                    onTaskClick = { task -> backStack.add(VerveDoScreen.TaskDetail(task.id)) },
                    onTaskEdit = { task -> backStack.add(VerveDoScreen.Editor.Edit(task.id)) },
                    onSettingsClick = { backStack.add(VerveDoScreen.Settings.Main) },
                )
            }

            // A tag tap opens a collection filtered to that single tag across all statuses. The
            // filter is serialised with encode() so the key stays a simple value, and tagScope
            // records the tag that scoped the screen.
            entry<VerveDoScreen.Tasks> {
                TagCloudPage(
                    toTasks = { tag ->
                        backStack.add(
                            VerveDoScreen.TaskCollection(
                                configuration = TaskViewConfig(
                                    mode = TaskViewMode.Tags,
                                    status = TaskStatusFilter.All,
                                    tags = setOf(tag),
                                ).encode(), tagScope = tag
                            )
                        )
                    },
                    toSettings = { backStack.add(VerveDoScreen.Settings.Main) },
                )
            }

            entry<VerveDoScreen.TaskCollection> { collection ->
                val activeTag = rememberSaveable(collection.tagScope) { mutableStateOf(collection.tagScope) }
                // The mode is decoded from the encoded configuration on every recomposition rather
                // than stored separately.
                TaskCollectionPage(
                    mode = TaskViewConfig.decode(collection.configuration).mode,
                    onAddTask = { backStack.add(VerveDoScreen.Editor.Add(activeTag.value.orEmpty())) },
                    onTaskClick = { task -> backStack.add(VerveDoScreen.TaskDetail(task.id, activeTag.value)) },
                    onTaskEdit = { task -> backStack.add(VerveDoScreen.Editor.Edit(task.id, activeTag.value)) },
                    onSettingsClick = { backStack.add(VerveDoScreen.Settings.Main) },
                    configuration = collection.configuration,
                    onBack = ::onBack,
                    tagScope = activeTag.value,
                    onTagSelected = if (collection.tagScope != null) ({ activeTag.value = it }) else null,
                )
            }
            entry<VerveDoScreen.Editor.Add>(metadata = editorTransition(veilColor)) { add ->
                TaskAddPage(onNavigateUp = ::onBack, initialTag = add.initialTag)
            }
            // Detail pages share the settings slide, so opening a task moves sideways instead of
            // fading.
            entry<VerveDoScreen.TaskDetail>(metadata = settingsTransition(offsetFactor)) { key ->
                val viewModel = koinViewModel<TaskDetailViewModel> { parametersOf(key.taskId) }
                TaskDetailPage(
                    taskId = key.taskId,
                    onBack = ::onBack,
                    onEdit = {
                        val editScreen = VerveDoScreen.Editor.Edit(
                            taskId = it.id, tagScope = key.tagScope
                        )
                        editResults[editScreen] = { after -> viewModel.recordEdit(it, after) }
                        backStack.add(editScreen)
                    },
                    viewModel = viewModel
                )
            }
            entry<VerveDoScreen.Editor.Edit>(metadata = editorTransition(veilColor)) { edit ->
                val repository = koinInject<TaskRepository>()
                // Keyed on taskId and starting at null, so nothing is drawn until the repository
                // emits. The collection runs until this entry leaves composition.
                val task by produceState<TaskEntity?>(null, edit.taskId) {
                    repository.observeTask(edit.taskId).collect { found ->
                        value = found
                        // A null emission means the task no longer exists. The pending callback is
                        // dropped and this editor is popped while it is still the top entry, so the
                        // editor never shows a missing task.
                        if (found == null) {
                            editResults.remove(edit)
                            if (backStack.backStack.lastOrNull() == edit) backStack.removeLast()
                        }
                    }
                }
                // Draws the editor only once a task has loaded. Later emissions recompose it with
                // the new initialTask.
                task?.let {
                    TaskEditPage(
                        task = it,
                        onNavigateUp = ::onBack,
                        tagScope = edit.tagScope,
                        onEdited = { after -> editResults.remove(edit)?.invoke(after) },
                    )
                }
            }

            // Settings main has no metadata, so it uses the default fade-scale, while its subpages
            // slide.
            entry<VerveDoScreen.Settings.Main> {
                SettingsMain(
                    toAppearancePage = { backStack.add(VerveDoScreen.Settings.Appearance) },
                    toInterfacePage = { backStack.add(VerveDoScreen.Settings.Interface) },
                    toDataPage = { backStack.add(VerveDoScreen.Settings.Data) },
                    toAboutPage = { backStack.add(VerveDoScreen.Settings.About) },
                    onBack = ::onBack
                )
            }

            entry<VerveDoScreen.Settings.Appearance>(metadata = settingsTransition(offsetFactor)) {
                SettingsAppearance(
                    toDarkModePage = { backStack.add(VerveDoScreen.Settings.AppearanceDarkMode) },
                    onNavigateUp = ::onBack
                )
            }

            entry<VerveDoScreen.Settings.AppearanceDarkMode>(metadata = settingsTransition(offsetFactor)) {
                SettingsAppearanceDarkMode(onNavigateUp = ::onBack)
            }

            entry<VerveDoScreen.Settings.Interface>(metadata = settingsTransition(offsetFactor)) {
                SettingsInterface(onNavigateUp = ::onBack)
            }

            entry<VerveDoScreen.Settings.Data>(metadata = settingsTransition(offsetFactor)) {
                SettingsData(onNavigateUp = ::onBack)
            }

            entry<VerveDoScreen.Settings.About>(metadata = settingsTransition(offsetFactor)) {
                SettingsAbout(
                    toLicencePage = { backStack.add(VerveDoScreen.Settings.AboutLicence) },
                    toDevPage = { backStack.add(VerveDoScreen.Settings.DeveloperOptions) },
                    onNavigateUp = ::onBack
                )
            }

            entry<VerveDoScreen.Settings.AboutLicence>(metadata = settingsTransition(offsetFactor)) {
                SettingsAboutLicence(onNavigateUp = ::onBack)
            }

            entry<VerveDoScreen.Settings.DeveloperOptions>(metadata = settingsTransition(offsetFactor)) {
                SettingsDeveloperOptions(
                    toPaddingPage = { backStack.add(VerveDoScreen.Settings.DeveloperOptionsPadding) },
                    onNavigateUp = ::onBack
                )
            }

            entry<VerveDoScreen.Settings.DeveloperOptionsPadding>(metadata = settingsTransition(offsetFactor)) {
                SettingsDeveloperOptionsPadding(onNavigateUp = ::onBack)
            }
        }

        // The saveable state decorator keeps each entry's rememberSaveable state, and the
        // ViewModel store decorator scopes ViewModels to each entry. System back goes through
        // onBack, so pending edit callbacks are cleared the same way as in-app back.
        NavDisplay(
            backStack = backStack.backStack,
            entryProvider = entryProvider,
            entryDecorators = listOf(
                rememberSaveableStateHolderNavEntryDecorator(), rememberViewModelStoreNavEntryDecorator()
            ),
            modifier = modifier,
            onBack = ::onBack,
            transitionSpec = { defaultTransition },
            popTransitionSpec = { defaultTransition },
            predictivePopTransitionSpec = { defaultTransition },
        )
    }
}

/**
 * Forward, pop and predictive pop all use the same veil fade. The three metadata maps are merged
 * with + into one map for the entry.
 */
private fun editorTransition(veilColor: Color) = NavDisplay.transitionSpec {
    veilFade(veilColor)
} + NavDisplay.popTransitionSpec {
    veilFade(veilColor)
} + NavDisplay.predictivePopTransitionSpec {
    veilFade(veilColor)
}

/**
 * On push, the new screen enters from the right by factor × width and the old one exits left by
 * the same amount. Pop and predictive pop mirror this. At 1000 px wide with 0.1f, the new screen
 * enters from +100 and the old exits to −100; on back, the returning screen enters from −100.
 */
private fun settingsTransition(offsetFactor: Float) = NavDisplay.transitionSpec {
    materialSharedAxisX(
        initialOffsetX = { (it * offsetFactor).toInt() },
        targetOffsetX = { -(it * offsetFactor).toInt() })
} + NavDisplay.popTransitionSpec {
    materialSharedAxisX(
        initialOffsetX = { -(it * offsetFactor).toInt() },
        targetOffsetX = { (it * offsetFactor).toInt() })
} + NavDisplay.predictivePopTransitionSpec {
    materialSharedAxisX(
        initialOffsetX = { -(it * offsetFactor).toInt() },
        targetOffsetX = { (it * offsetFactor).toInt() })
}
