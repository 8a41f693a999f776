package cn.draratix.todo.ui.widget

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.widget.today.TodayTaskWidget
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin = GlobalContext.getOrNull() ?: startKoin {
        androidContext(context)
        modules(VerveDoDI.allModules)
    }.koin
    private val dao = koin.get<TaskDao>()

    @After
    fun stop() = stopKoin()

    private fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).plusHours(12).toInstant().toEpochMilli()

    // Every text the widget shows, list rows included.
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is AdapterView<*> -> (0 until view.adapter.count).flatMap { texts(view.adapter.getView(it, null, view)) }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun todayWidgetShowsOnlyTheTasksDueToday() = runBlocking {
        dao.insert(TaskEntity("Buy milk", priority = 0f, dueDateMillis = millis(LocalDate.now())))
        dao.insert(TaskEntity("Book flights", priority = 0f, dueDateMillis = millis(LocalDate.now().plusDays(1))))

        // Lists only fill in under a widget host, as on a launcher.
        val shown = texts(TodayTaskWidget().compose(context).apply(context, AppWidgetHostView(context)))

        assertTrue(shown.toString(), "Buy milk" in shown)
        assertTrue(shown.toString(), "Book flights" !in shown)
    }
}
