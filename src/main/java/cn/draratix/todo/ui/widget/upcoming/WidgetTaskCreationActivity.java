/*
 * Opens the task-creation screen, which gets a default deadline of today's midnight in the device
 * time zone, given as epoch milliseconds, and is rendered through ComposeBridge.
 */
package cn.draratix.todo.ui.widget.upcoming;

import android.os.Bundle;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import unnamed.ActionScope;
import unnamed.BaseActivity;
import unnamed.ComposeBridge;
import unnamed.EdgeToEdge;
import unnamed.TaskCreationContent;

public final class WidgetTaskCreationActivity extends BaseActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // For example, on a device set to UTC+8 this is 16:00 UTC of the previous calendar day.
        Instant startOfToday = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        long defaultDeadlineEpochMilli = startOfToday.toEpochMilli();
        TaskCreationContent taskCreationContent = new TaskCreationContent(this, defaultDeadlineEpochMilli, (byte) 0);
        ComposeBridge.setContent(this, new ActionScope(1832429975, true, taskCreationContent));
    }
}
