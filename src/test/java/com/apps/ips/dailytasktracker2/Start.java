/*
 * Runs the app once as a smoke check and asserts nothing: everything goes to standard output and
 * one image for a person to read. The steps run in order against the same activity. It is built
 * and settled first, then read, then rendered, and then used as the context for the widget. The
 * class-level native graphics mode is what makes the drawn bitmap show real pixels.
 */
package com.apps.ips.dailytasktracker2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=Start): opens the launcher
 * activity, prints what the screen shows, writes target/screen.png, then places the widget and
 * prints its rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        DailyTaskTracker app = Robolectric.buildActivity(DailyTaskTracker.class).setup().get();
        // Runs what is posted to the main looper in the next second, so delayed updates and any
        // startup dialog are in place before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Year: " + app.TVYear.getText() + "   Month: " + app.TVMonth.getText());
        StringBuilder days = new StringBuilder("Days:");
        for (int i = 0; i < app.dateNumber; i++) {
            days.append(' ').append(app.DatesView[i].getText().toString().replace('\n', ' '));
            // A day with no percentage has blank text, so only days that have one get the bracket.
            if (app.DailyCompletion[i].length() > 0) days.append(" (").append(app.DailyCompletion[i].getText()).append(')');
            // A comma between days, none after the last.
            days.append(i < app.dateNumber - 1 ? "," : "");
        }
        System.out.println(days);
        for (int i = 0; i < app.taskNumber; i++) {
            // Hidden rows are skipped, so only tasks the screen shows are printed.
            if (app.llrow[i].getVisibility() == View.VISIBLE) {
                System.out.println("Task: " + app.taskNames[i].getText() + "  " + app.taskPercentCompleted[i].getText());
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }

        View root = app.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The output path is relative to the
        // working directory, and FileOutputStream fails if the target folder is missing.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id, and getViewFor gives the
        // view built from what it set.
        int id = widgets.createWidget(IncompleteTasksWidgetProvider.class, R.layout.incomplete_tasks_appwidget);
        View widget = widgets.getViewFor(id);
        System.out.println("Widget: " + ((TextView) widget.findViewById(R.id.tvRemainingTitle)).getText());
        int[] rows = {R.id.llTask1Title, R.id.llTask2Title, R.id.llTask3Title, R.id.llTask4Title, R.id.llTask5Title, R.id.llTask6Title,
                R.id.llTask7Title, R.id.llTask8Title, R.id.llTask9Title, R.id.llTask10Title, R.id.llTask11Title, R.id.llTask12Title};
        for (int row : rows) {
            View line = widget.findViewById(row);
            if (line.getVisibility() == View.VISIBLE) {
                // Child 1 of each visible row is printed as that row's title.
                System.out.println("  " + ((TextView) ((android.view.ViewGroup) line).getChildAt(1)).getText());
            }
        }
    }
}
