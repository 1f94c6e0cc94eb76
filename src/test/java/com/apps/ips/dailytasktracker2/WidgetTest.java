/*
 * Checks the incomplete-tasks home-screen widget: which of today's tasks it lists, how its
 * complete and incomplete buttons write answers back, and how Settings and the main screen redraw
 * it. place() creates one widget through Robolectric's widget manager and keeps the manager and
 * id, because each redraw gives a new view that must be fetched again with getViewFor. Taps are
 * followed by idle so that the queued update has run before anything is checked.
 */
package com.apps.ips.dailytasktracker2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetTest extends AppTest {

    ShadowAppWidgetManager widgets;
    int id;

    View place() {
        widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        id = widgets.createWidget(IncompleteTasksWidgetProvider.class, R.layout.incomplete_tasks_appwidget);
        return widgets.getViewFor(id);
    }

    static String title(View widget, int row) {
        return ((TextView) widget.findViewById(row)).getText().toString();
    }

    @Test
    public void widgetListsTodaysOpenTasksAndAnswersThem() {
        // Day 15 is today: Read and Nap are unanswered, Walk is done.
        String open = days("Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "Y", "B");
        // Day 15 is index 14, and Walk's first B is that cell, so replacing it marks Walk done
        // today. Nap has category J.
        seed("Read,Walk,Nap", "A,B,J", open, open.replaceFirst("B", "Y"), open);
        View widget = place();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.llTask2Title).getVisibility());
        // Only Read and Nap are open, so the third row is hidden.
        assertEquals(View.GONE, widget.findViewById(R.id.llTask3Title).getVisibility());
        assertEquals("Read", title(widget, R.id.tvTask1Title));
        assertEquals("Nap", title(widget, R.id.tvTask2Title));

        // Marks Read done: Y at index 14 of data202000.
        widget.findViewById(R.id.tvTask1Complete).performClick();
        idle();
        // A second tap on the old second row finds no task there and answers none.
        widget.findViewById(R.id.tvTask2Incomplete).performClick();
        idle();
        // Fetches the redrawn view. The one held before is stale.
        widget = widgets.getViewFor(id);
        assertEquals("Y", prefs().getString("data202000", "").split(",")[14]);
        assertEquals("Nap", title(widget, R.id.tvTask1Title));
        assertEquals(View.GONE, widget.findViewById(R.id.llTask2Title).getVisibility());

        widget.findViewById(R.id.tvTask1Incomplete).performClick();
        idle();
        widget = widgets.getViewFor(id);
        // Nap, task 2, is now on row 1 and is answered N. With no open task left, the first row
        // shows the empty message and its buttons are hidden.
        assertEquals("N", prefs().getString("data202002", "").split(",")[14]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.WidgetNoTasks), title(widget, R.id.tvTask1Title));
        assertEquals(View.GONE, widget.findViewById(R.id.tvTask1Complete).getVisibility());

        // The header opens the main screen.
        widget.findViewById(R.id.llHeader).performClick();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DailyTaskTracker.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void settingsAndTheMainScreenRedrawTheWidget() {
        seed("Read", "A", days());
        View widget = place();
        // The widget background starts as opaque white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) widget.findViewById(R.id.llmain).getBackground()).getColor());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Settings.class).putExtra("scale", 1f)
                .putExtra("fontSize", 14).putExtra("deviceType", "stablet").putExtra("defaultLanguage", "en");
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, intent).setup();
        ScreensTest.row(settings.get(), R.string.WidgetFontLabel).performClick();
        // Widget font entry 4 is 15 and widget background entry 1 is transparent, as in
        // ScreensTest.
        choose(4);
        ((View) find(settings.get().getWindow().getDecorView(), "White").getParent()).performClick();
        choose(1);
        settings.get().onBackPressed();
        // The widget is read back only after Settings has paused and queued work has run.
        settings.pause();
        idle();
        widget = widgets.getViewFor(id);
        // Transparent is colour 0. The font size is in sp, so at the default font scale the pixel
        // size is 15 times the display density.
        assertEquals(0, ((ColorDrawable) widget.findViewById(R.id.llmain).getBackground()).getColor());
        assertEquals(15f * widget.getResources().getDisplayMetrics().density,
                ((TextView) widget.findViewById(R.id.tvTask1Title)).getTextSize(), 0.01);

        DailyTaskTracker app = start();
        // Opens the answer dialog for task 0 on index 14, today. Entry 0 fills it, and after the
        // main screen pauses the widget has no open task left.
        app.setAttendance(0, 14);
        choose(0);
        controller.pause();
        idle();
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.tvTask1Complete).getVisibility());
    }
}
