/*
 * The Koin graph of the app: the preferences store, the task database and its DAO, and the
 * repositories the pages, widgets and background jobs resolve.
 */
package cn.draratix.todo.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.TaskViewsRepository
import cn.draratix.todo.logic.database.TaskDatabase
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.datastore.DataStoreManager
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.logic.sync.SyncedTags
import cn.draratix.todo.logic.model.TaskViewMode
import cn.draratix.todo.logic.sync.TaskImports
import cn.draratix.todo.ui.activities.MainViewModel
import cn.draratix.todo.ui.navigation.VerveDoNavigator
import cn.draratix.todo.ui.navigation.VerveDoScreen
import cn.draratix.todo.ui.pages.collections.TagCloudViewModel
import cn.draratix.todo.ui.pages.collections.TaskCollectionViewModel
import cn.draratix.todo.ui.pages.detail.TaskDetailViewModel
import cn.draratix.todo.ui.pages.editor.EditorViewModel
import cn.draratix.todo.ui.pages.settings.SettingsAppearanceViewModel
import cn.draratix.todo.ui.pages.settings.SettingsDataCategoryViewModel
import cn.draratix.todo.ui.pages.settings.SettingsDataViewModel
import cn.draratix.todo.ui.pages.settings.SettingsInterfaceInteractionViewModel
import cn.draratix.todo.ui.pages.tasks.TaskViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The five modules only work as a set: the view models below resolve repositories from dataModule
 * and the back stack from navigationModule, so allModules has to be loaded as a whole.
 */
object VerveDoDI {
    /**
     * The delegate gives one DataStore per process for this file name, and the single below hands
     * that one instance to every consumer instead of opening the file twice.
     */
    private val Context.preferences by preferencesDataStore(name = "cn.draratix.todo_preferences")

    private val dataModule = module {
        single { androidContext().preferences }
        single { DataStoreManager(get()) }
        // The migration list has to cover each step from version 2 up to the current schema; a new
        // schema version needs its step appended here as well.
        single {
            Room.databaseBuilder(androidContext(), TaskDatabase::class.java, "todo")
                .setDriver(AndroidSQLiteDriver())
                .addMigrations(
                    TaskDatabase.MIGRATION_2_3, TaskDatabase.MIGRATION_3_4, TaskDatabase.MIGRATION_4_5,
                    TaskDatabase.MIGRATION_5_6, TaskDatabase.MIGRATION_6_7, TaskDatabase.MIGRATION_7_8,
                    TaskDatabase.MIGRATION_8_9, TaskDatabase.MIGRATION_9_10, TaskDatabase.MIGRATION_10_11,
                    TaskDatabase.MIGRATION_11_12, TaskDatabase.MIGRATION_12_13,
                )
                .build()
        }
        // Taking the DAO from the database singleton means every repository reads and writes
        // through the same database instance.
        single { get<TaskDatabase>().taskDao() }
        // androidContext() is looked up each time the callback runs; when it is not a VerveDoApp,
        // the cast gives null and the write finishes without refreshing any widget.
        single { TaskRepository(get()) { (androidContext() as? VerveDoApp)?.refreshTaskWidgets() } }
        single { SettingsRepository(get()) }
        single { TaskViewsRepository(get()) }
        // Koin resolves each get() by type when the instance is first requested, so the order of
        // these definitions does not matter, as long as every constructor parameter type is
        // registered somewhere in allModules.
        single { SyncedTags(get(), get()) }
        single { TagRepository(get(), get()) }
        single { SyncRepository(androidContext(), get(), get()) }
        single { TaskImports(get(), get()) }
    }

    // One back stack for the whole app, starting on the agenda; MainActivity and widget intents share it.
    private val navigationModule = module {
        single { VerveDoNavigator(VerveDoScreen.Overview) }
        // Being a single, this reads the back stack from the navigator singleton once, so
        // injecting the stack directly and going through the navigator always reach the same
        // stack.
        single { get<VerveDoNavigator>().backStack }
        viewModel { MainViewModel(get()) }
    }

    private val settingsModule = module {
        viewModel { SettingsAppearanceViewModel(get()) }
        viewModel { SettingsInterfaceInteractionViewModel(get()) }
        viewModel { SettingsDataViewModel(get(), get(), get()) }
    }

    private val tasksModule = module {
        // Koin hands the parametersOf values over by position, so callers must pass the mode first
        // and the configuration second, with the configuration allowed to be null.
        viewModel { (mode: TaskViewMode, configuration: String?) ->
            TaskCollectionViewModel(mode, configuration, get(), get(), get(), androidContext())
        }
        // The task id comes from the caller's parameters, not from the graph.
        viewModel { (taskId: Int) -> TaskDetailViewModel(taskId, get(), get(), androidApplication()) }
        // The task parameter may be null, and it is still passed in the first position.
        viewModel { (task: TaskEntity?) -> EditorViewModel(task, get(), get(), get()) }
        viewModel { TaskViewModel(get(), get()) }
    }

    private val tagsModule = module {
        viewModel { TagCloudViewModel(get(), get(), get()) }
        viewModel { SettingsDataCategoryViewModel(get(), get(), get(), get(), get()) }
    }

    val allModules = listOf(dataModule, navigationModule, settingsModule, tagsModule, tasksModule)
}
