/*
 * Drives the app's secondary screens under Robolectric and checks what each leaves in the
 * preferences or starts: category customisation, task editing and deletion, settings, the per-task
 * graph, the links screen and the file picker. Screens are reached either through the main
 * screen's menu, with next picking up the activity it started, or opened directly from a
 * hand-built intent. Dialogs are answered with the base class's choose and press helpers. Most
 * checks follow onBackPressed, a task switch or a lifecycle step, because the screens save when
 * they are left.
 */
package com.apps.ips.dailytasktracker2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class ScreensTest extends AppTest {

    /**
     * Finds the view showing the label's string and returns its parent, the row that takes the
     * click.
     */
    static View row(android.app.Activity screen, int label) {
        return (View) find(screen.getWindow().getDecorView(), screen.getString(label)).getParent();
    }

    @Test
    public void customizeCategoriesPicksColoursAndSavesNames() {
        seed("Read,Walk", "A,C", days(), days());
        DailyTaskTracker app = start();
        shadowOf(app).clickMenuItem(R.id.CategorySettings);
        CustomizeCategories categories = next(app, CustomizeCategories.class);
        assertEquals("Work", text(categories.ETCategoryName[0]));
        // Kept to prove that the colour dialog's OK changed the first category's colour.
        int old = categories.categoryColors[0];

        categories.TVColor[0].performClick();
        View hue = dialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        // A touch on the hue strip, 5 pixels in and halfway down, moves the chosen hue away from
        // the current colour before OK.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, hue.getHeight() / 2f, 0));
        press(AlertDialog.BUTTON_POSITIVE);
        int picked = categories.categoryColors[0];
        assertNotEquals(old, picked);
        categories.TVColor[1].performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancel leaves the second category at its default resource colour.
        assertEquals(app.getResources().getColor(R.color.CategoryB), categories.categoryColors[1]);

        categories.ETCategoryName[0].setText("Job");
        // An empty name hides that category: the third category's menu item is invisible below.
        categories.ETCategoryName[2].setText("");
        categories.onBackPressed();
        assertTrue(categories.isFinishing());
        // The main screen is cycled through a restart so that it rereads the saved names and
        // colours.
        controller.pause().stop().restart().start().resume();
        idle();
        android.view.Menu menu = new android.widget.PopupMenu(app, app.TVYear).getMenu();
        app.onCreateOptionsMenu(menu);
        assertEquals("Job", menu.findItem(R.id.Category1).getTitle().toString());
        assertFalse(menu.findItem(R.id.Category3).isVisible());
        // Task 0 is category A, the first category, so its name cell is tinted with the picked
        // colour. The check compares it with the alpha byte set to FF.
        PorterDuffColorFilter tint = (PorterDuffColorFilter) app.lltaskNames[0].getBackground().getColorFilter();
        assertEquals(picked | 0xFF000000, tint.getColor());
    }

    /**
     * Year 2, month 2 is March 2016, key 202. The extras stay fixed, so a rebuilt screen gets the
     * same taskID and totalTaskNumber.
     */
    static Intent editIntent(int taskID, int total) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditTask.class).putExtra("currentYear", 2).putExtra("currentMonth", 2)
                .putExtra("taskID", taskID).putExtra("totalTaskNumber", total).putExtra("deviceType", "stablet");
    }

    @Test
    public void editTaskSavesNameWeekdaysAndCategory() {
        seed("Read,Walk", "A,B", days("Y"), days("N"));
        EditTask edit = open(EditTask.class, editIntent(0, 2));
        assertEquals("Read", text(edit.ETTaskName));
        assertEquals("Work", text(edit.TVCategory));
        // A comma would split the stored list, so it is saved as a blank: Read, books becomes Read
        // books.
        edit.ETTaskName.setText("Read, books");
        edit.cbDayOfWeek[0].setChecked(false);
        // Category entry 2 is C.
        edit.TVCategory.performClick();
        choose(2);
        // Switching to the second task saves the first one before Walk is loaded.
        edit.tvTaskNames[1].performClick();
        assertEquals("Read  books,Walk, ", prefs().getString("tasks202", ""));
        assertEquals("C,B, ", prefs().getString("taskCategories202", ""));
        assertTrue(prefs().getString("taskDays202", "").startsWith("false,true,"));
        assertEquals("Walk", text(edit.ETTaskName));
        edit.ETTaskName.setText("Run");
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // Leaving the screen saves Walk's new name.
        assertEquals("Read  books,Run, ", prefs().getString("tasks202", ""));

        DailyTaskTracker app = start();
        assertEquals("Run", text(app.taskNames[1]));
        // taskDays[0][0] is task 0's Sunday flag, the one cleared above.
        assertFalse(app.taskDays[0][0]);
    }

    @Test
    public void editTaskDeletesAndClosesWhenNoneAreLeft() {
        seed("Read,Walk", "A,B", days("Y"), days("N"));
        org.robolectric.android.controller.ActivityController<EditTask> screen =
                org.robolectric.Robolectric.buildActivity(EditTask.class, editIntent(0, 2)).setup();
        EditTask edit = screen.get();
        shadowOf(edit).clickMenuItem(R.id.Delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(edit.getString(R.string.DeleteToast), toast());
        // Turning the device rebuilds the screen from the same intent; the deleted task stays gone.
        edit = screen.recreate().get();
        // Deleting task 0 shifts Walk down. Its N cells move from data202001 to data202000, and
        // the last data key is removed.
        assertEquals(1, prefs().getInt("taskNumber202", 0));
        assertEquals("Walk, ", prefs().getString("tasks202", ""));
        assertTrue(prefs().getString("data202000", "").startsWith("N,"));
        assertFalse(prefs().contains("data202001"));
        assertEquals("Walk", text(edit.ETTaskName));
        // Deleting the last task leaves a count of 0 and closes the screen.
        shadowOf(edit).clickMenuItem(R.id.Delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, prefs().getInt("taskNumber202", -1));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void settingsRowsSaveTheirChoices() {
        DailyTaskTracker app = start();
        shadowOf(app).clickMenuItem(R.id.Settings);
        Settings settings = next(app, Settings.class);
        // Each row opens a list dialog, and the chosen entry maps to the stored value checked at
        // the end: font entry 0 to 12, week entry 1 to Monday.
        row(settings, R.string.SetScreenText).performClick();
        choose(1);
        assertEquals("landscape", prefs().getString("orientation", ""));
        row(settings, R.string.FontSize).performClick();
        choose(0);
        row(settings, R.string.DayToDivideWeek).performClick();
        choose(1);
        row(settings, R.string.NameSizeText).performClick();
        row(settings, R.string.WidgetFontLabel).performClick();
        choose(4);
        // The two background rows are found by the value they currently show, LTGRAY and White.
        View background = find(settings.getWindow().getDecorView(), settings.getString(R.string.LTGRAY));
        ((View) background.getParent()).performClick();
        choose(1);
        View widgetBackground = find(settings.getWindow().getDecorView(), settings.getString(R.string.White));
        ((View) widgetBackground.getParent()).performClick();
        choose(1);
        // Leaving the screen saves the choices and sets restart to true.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(12, prefs().getInt("fontSize", 0));
        assertEquals("Monday", prefs().getString("startDay", ""));
        assertEquals("medium", prefs().getString("taskSize", ""));
        assertEquals(15, prefs().getInt("widgetFontSize", 0));
        assertEquals("dkgrey", prefs().getString("backgroundColor", ""));
        assertEquals("transparent", prefs().getString("widgetBackground", ""));
        assertTrue(prefs().getBoolean("restart", false));
    }

    @Test
    public void settingsLanguageSavesAndRestarts() {
        DailyTaskTracker app = start();
        shadowOf(app).clickMenuItem(R.id.Settings);
        Settings settings = next(app, Settings.class);
        row(settings, R.string.LanguageLabel).performClick();
        // Entry 14 is Vietnamese. Picking a language saves it and restarts Settings at once,
        // without waiting for back.
        choose(14);
        assertEquals("vi", prefs().getString("language", ""));
        assertTrue(settings.isFinishing());
        Settings restarted = next(settings, Settings.class);
        assertEquals(settings.getString(R.string.Vietnamese), text(restarted.TVLanguage));
        // A language-only change restarts the main screen too.
        controller.pause().resume();
        assertTrue(app.isFinishing());

        // A font size picked before the language is kept through the language's restart.
        row(restarted, R.string.FontSize).performClick();
        choose(0);
        row(restarted, R.string.LanguageLabel).performClick();
        choose(1);
        next(restarted, Settings.class).onBackPressed();
        assertEquals(12, prefs().getInt("fontSize", 0));
    }

    @Test
    public void graphShowsTheRunningMonthAndTheYearsAverage() {
        // Running share of Y among the Y-or-N cells up to each day: B gives 0, then Y 1 of 1
        // (100), N 1 of 2 (50), Y 2 of 3 (66), and E leaves 66.
        seed("Read", "A", days("B", "Y", "N", "Y", "E"));
        // Read is first in January and second in February, so its cells are data200000 (Y,Y,Y,N:
        // 75) and data201001 (N,N: 0). The graph finds the task by name in each month.
        prefs().edit().putString("tasks200", "Read,Other, ").putString("data200000", "Y,Y,Y,N,")
                .putString("tasks201", "Other,Read, ").putString("data201001", "N,N,").commit();
        DailyTaskTracker app = start();
        // Tapping the name starts the action mode whose Graph item opens IndividualGraph for that
        // task.
        app.lltaskNames[0].performClick();
        android.view.ActionMode mode = (android.view.ActionMode) app.mActionMode;
        app.mActionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.Graph));
        IndividualGraph graph = next(app, IndividualGraph.class);
        assertArrayEquals(new int[] {0, 100, 50, 66, 66}, java.util.Arrays.copyOf(graph.taskDailyPercentArray, 5));
        assertEquals(0, graph.taskDailyPercentArray[15]);
        assertEquals("Mar  66%", text(graph.TVTaskName));
        // January 75, February 0 and March 66 average to 47; February's 0 shows no column.
        assertEquals("2016   47%", text(graph.TVYearLabel));
        // Column 1 is February.
        assertNull(graph.TVYearGraph[1].getBackground());
        assertNotNull(graph.TVYearGraph[0].getBackground());
        // A past year counts all its months: November 2015 alone gives 50%.
        prefs().edit().putString("tasks110", "Read, ").putString("data110000", days("Y", "N")).commit();
        Intent november = new Intent(graph.getIntent()).putExtra("currentYear", 1).putExtra("currentMonth", 10);
        // 2015 lists Read only in November, so months without the task do not pull the average
        // down: 50, not 50 spread over twelve months.
        assertEquals("2015   50%", text(open(IndividualGraph.class, november).TVYearLabel));
    }

    @Test
    public void socialMediaRowsStartTheirLinks() {
        DailyTaskTracker app = start();
        app.IVsocialMedia.performClick();
        SocialMedia social = next(app, SocialMedia.class);
        int[] rows = {R.string.Facebook, R.string.HelpVideo, R.string.RateApp};
        String[] links = {"http://www.facebook.com/examplepage", "http://www.youtube.com/watch?v=84hPobB3efE",
                "market://details?id=com.apps.ips.dailytasktracker2"};
        // Each of the first three rows starts a view intent whose data is its link.
        for (int i = 0; i < rows.length; i++) {
            find(social.getWindow().getDecorView(), social.getString(rows[i])).performClick();
            assertEquals(links[i], shadowOf(social).getNextStartedActivity().getDataString());
        }
        find(social.getWindow().getDecorView(), social.getString(R.string.ShareApp)).performClick();
        // Sharing goes through a chooser, so the text is on the intent wrapped in EXTRA_INTENT.
        Intent shared = shadowOf(social).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(social.getString(R.string.ShareAppBody), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void filePickerListsFoldersAndAcceptedFilesAndReturnsThePath() throws Exception {
        java.io.File root = java.nio.file.Files.createTempDirectory("backups").toFile();
        new java.io.File(root, "old").mkdir();
        new java.io.File(root, "a.txt").createNewFile();
        new java.io.File(root, "b.pdf").createNewFile();
        new java.io.File(root, "old/c.csv").createNewFile();
        // Only txt and csv are accepted, so b.pdf is left out.
        java.util.ArrayList<String> extensions = new java.util.ArrayList<>(java.util.Arrays.asList("txt", "csv"));
        Intent intent = new Intent().putExtra("file_path", root.getPath()).putExtra("accepted_file_extensions", extensions);
        FilePickerActivity picker = open(FilePickerActivity.class, intent);
        // Folders show with a trailing slash and come before files, although old/ sorts after
        // a.txt by name.
        assertEquals(java.util.Arrays.asList("old/", "a.txt"), items(picker));
        // Clicking a folder lists its contents. Clicking a file ends the picker with RESULT_OK and
        // that file's full path.
        shadowOf(list(picker)).performItemClick(0);
        assertEquals(java.util.Arrays.asList("c.csv"), items(picker));
        shadowOf(list(picker)).performItemClick(0);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new java.io.File(root, "old/c.csv").getPath(), shadowOf(picker).getResultIntent().getStringExtra("file_path"));

        picker = open(FilePickerActivity.class, intent.putExtra("file_path", java.nio.file.Files.createTempDirectory("none").toString()));
        // A folder with nothing to list shows the empty-folder message.
        assertEquals(View.VISIBLE, find(picker.getWindow().getDecorView(), picker.getString(R.string.EmptyFolder)).getVisibility());
    }

    /**
     * Takes the ListView as the first child of the content view's first child, so it depends on
     * the picker's layout order.
     */
    static android.widget.ListView list(FilePickerActivity picker) {
        android.view.ViewGroup content = picker.findViewById(android.R.id.content);
        return (android.widget.ListView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * Returns the adapter's items as shown, folders with their slash.
     */
    static java.util.List<String> items(FilePickerActivity picker) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list(picker).getAdapter().getCount(); i++) names.add((String) list(picker).getAdapter().getItem(i));
        return names;
    }
}
