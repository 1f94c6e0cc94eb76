/*
 * Drives the main screen through its visible behaviour. Each test seeds the month's preferences,
 * starts DailyTaskTracker, then taps views, list-dialog items, menu items and action-mode items.
 * It checks the grid's fields, the toasts, the started intents and the stored strings. The action
 * helper opens the action mode of one task row and hands the chosen item straight to its callback.
 */
package com.apps.ips.dailytasktracker2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    @Test
    public void firstStartShowsMarchWithTodayAndSeedsTheDemoTask() {
        DailyTaskTracker app = start();
        assertEquals("2016", text(app.TVYear));
        assertEquals("March", text(app.TVMonth));
        assertEquals(31, app.dateNumber);
        // Each date label is "day\nweekday", and index 0 is the 1st.
        assertEquals("1\nTue", text(app.DatesView[0]));
        assertEquals("31\nThu", text(app.DatesView[30]));
        // Index 14 is today's column, the only one checked for a white label.
        assertEquals(android.graphics.Color.WHITE, app.DatesView[14].getCurrentTextColor());
        assertEquals(app.getString(R.string.RecentUpdate), shadowOf(dialog()).getMessage().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh start with nothing seeded shows the update dialog, posts one notification and
        // stores one demo task.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1, prefs().getInt("taskNumber102", 0));
        assertEquals(10, prefs().getInt("firstRunDialog", 0));
    }

    @Test
    public void tapOnADayIsRefusedAfterTheExpiryDate() {
        seed("Read", "A", days());
        DailyTaskTracker app = start();
        // A tap, a long press and the + button are all refused after expiry: each shows the
        // Expired toast, and neither the mark nor the task count changes.
        app.llattendance[0][14].performClick();
        assertEquals(app.getString(R.string.Expired), toast());
        assertEquals("B", app.attendanceArray1[0][14]);
        app.llattendance[0][14].performLongClick();
        assertEquals("B", app.attendanceArray1[0][14]);
        View add = find(app.getWindow().getDecorView(), "+");
        add.performClick();
        assertEquals(app.getString(R.string.Expired), toast());
        assertEquals(1, prefs().getInt("taskNumber202", 0));
    }

    @Test
    public void setAttendanceMarksTheCellAndSavesThePercentages() {
        seed("Read,Walk", "A,B", days("Y"), days("N"));
        DailyTaskTracker app = start();
        // Opens the mark dialog for task 0, day index 1; list item 1 marks it N. Read's row is
        // then Y,N with blanks, so 1 of 2 marked days are done, giving 50%. Day index 1 has Read N
        // and Walk blank, so 0 of 1 gives 0%, which shows that blanks are left out of both counts.
        app.setAttendance(0, 1);
        choose(1);
        assertEquals("N", app.attendanceArray1[0][1]);
        assertEquals("\u2717", text(app.TVattendanceArray[0][1]));
        assertEquals("50%", text(app.taskPercentCompleted[0]));
        assertEquals("0%", text(app.DailyCompletion[1]));
        assertTrue(prefs().getString("data202000", "").startsWith("Y,N,B,"));
    }

    @Test
    public void longPressCyclesCompleteIncompleteExempt() {
        seed("Read", "A", days("Y", "B"));
        DailyTaskTracker app = start();
        // A long press cycles Y to N to E and back to Y, and the third step is saved. A blank cell
        // stays B.
        app.setLongAttendance(0, 0);
        assertEquals("N", app.attendanceArray1[0][0]);
        app.setLongAttendance(0, 0);
        assertEquals("E", app.attendanceArray1[0][0]);
        app.setLongAttendance(0, 0);
        assertEquals("Y", prefs().getString("data202000", "").substring(0, 1));
        app.setLongAttendance(0, 1);
        assertEquals("B", app.attendanceArray1[0][1]);
    }

    /** Taps the task's name and picks an item of the action menu that opens. */
    static void action(DailyTaskTracker app, int task, int item) {
        app.lltaskNames[task].performClick();
        // mActionMode holds the mode that the tap started; its menu holds the item ids passed in.
        ActionMode mode = (ActionMode) app.mActionMode;
        // The callback is called directly instead of tapping the menu, then idle runs what it
        // posts.
        app.mActionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(item));
        idle();
    }

    @Test
    public void addedTaskRowIsShownAndEditedInEditTask() {
        // What the + button writes behind the expiry check: a blank task and the raised count.
        seed("Read,", "A,J", days("Y"), days());
        DailyTaskTracker app = start();
        // A blank name still gets a visible row. EditTask opens with taskID 1 and shows the
        // NewTask label for the empty name.
        assertEquals(View.VISIBLE, app.llrow[1].getVisibility());
        assertEquals("", text(app.taskNames[1]));
        action(app, 1, R.id.Edit);
        EditTask edit = next(app, EditTask.class);
        assertEquals(1, edit.taskID);
        assertEquals(app.getString(R.string.NewTask), text(edit.tvTaskNames[1]));
    }

    @Test
    public void taskActionsGraphMoveCategoryAndDelete() {
        seed("Read,Walk,Swim", "A,B,C", days("Y", "N"), days(), days("N"));
        // Seven day flags per task in stored order: Walk's run starts with false, and Swim's run
        // ends with false.
        prefs().edit().putString("taskDays" + MONTH_KEY, "true,true,true,true,true,true,true,"
                + "false,true,true,true,true,true,true,true,true,true,true,true,true,false, ").commit();
        DailyTaskTracker app = start();

        // Walk has only blanks, so graphing it only toasts; Read has marks, so it starts
        // IndividualGraph with its name.
        action(app, 1, R.id.Graph);
        assertEquals(app.getString(R.string.NoDataForGraphMessage), toast());
        action(app, 0, R.id.Graph);
        Intent graph = shadowOf(app).getNextStartedActivity();
        assertEquals(IndividualGraph.class.getName(), graph.getComponent().getClassName());
        assertEquals("Read", graph.getStringExtra("taskName"));

        action(app, 0, R.id.MoveUp);
        assertEquals(app.getString(R.string.cantMoveFirstStudent), toast());
        action(app, 2, R.id.MoveDown);
        assertEquals(app.getString(R.string.cantMoveLastStudent), toast());
        // The first row cannot move up and the last cannot move down. Moving Read down swaps it
        // with Walk, giving "Walk,Read,Swim, ".
        action(app, 0, R.id.MoveDown);
        assertEquals("Walk,Read,Swim, ", prefs().getString("tasks202", ""));

        action(app, 2, R.id.SetCategories);
        // Category item 0 sets Swim, now at index 2, to A, giving "B,A,A, ".
        choose(0);
        assertEquals("B,A,A, ", prefs().getString("taskCategories202", ""));

        action(app, 0, R.id.DeleteTask);
        press(AlertDialog.BUTTON_POSITIVE);
        // After Walk at index 0 is deleted, a restart shows that marks and day flags moved with
        // their tasks. Read keeps its N on day index 1, and Swim keeps its N on day 0 and the
        // false last day flag.
        app = start();
        assertEquals(2, app.taskNumber);
        assertEquals("Read", app.taskNamesArray[0]);
        assertEquals("N", app.attendanceArray1[0][1]);
        assertEquals("Swim", app.taskNamesArray[1]);
        assertEquals("A", app.taskCategoryArray[1]);
        assertEquals("N", app.attendanceArray1[1][0]);
        assertFalse(app.taskDays[1][6]);
        assertTrue(app.taskDays[0][0]);
    }

    @Test
    public void nameHeaderSortsByNamePercentageAndCategory() {
        seed("walk,Read,Swim", "C,B,A", days("N"), days("Y", "N"), days("Y"));
        DailyTaskTracker app = start();
        app.NameLabelImage.performClick();
        // Item 0 sorts by name, giving Read, Swim, walk.
        choose(0);
        assertEquals("Read,Swim,walk, ", prefs().getString("tasks202", ""));
        app.NameLabelImage.performClick();
        // Item 1 sorts by percentage, highest first. Swim (Y) has 100%, Read (Y,N) 50% and walk
        // (N) 0%.
        choose(1);
        assertEquals("Swim,Read,walk, ", prefs().getString("tasks202", ""));
        assertEquals("100%", text(app.taskPercentCompleted[0]));
        app.NameLabelImage.performClick();
        // Item 2 sorts by category A, B, C. Marks rows move with their names, so walk's N row is
        // now under key data202002.
        choose(2);
        assertEquals("Swim,Read,walk, ", prefs().getString("tasks202", ""));
        assertEquals("A,B,C, ", prefs().getString("taskCategories202", ""));
        assertTrue(prefs().getString("data202002", "").startsWith("N,"));
    }

    @Test
    public void yearAndMonthPickerReloadsTheGrid() {
        seed("Read", "A", days());
        // Month key 201 holds the previous month's two tasks, which the picker must load.
        prefs().edit().putInt("taskNumber201", 2).putString("tasks201", "Old,Older, ")
                .putString("taskCategories201", "A,A, ").commit();
        DailyTaskTracker app = start();
        ((View) app.TVYear.getParent()).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, app.monthShortNames[1]).performClick();
        idle();
        assertEquals("February", text(app.TVMonth));
        // The previous month shown has 29 days and two tasks. Picking the previous year reloads
        // that month with 28 days and no tasks.
        assertEquals(29, app.dateNumber);
        assertEquals(2, app.taskNumber);
        assertEquals("Older", text(app.taskNames[1]));
        ((View) app.TVYear.getParent()).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2015").performClick();
        idle();
        assertEquals("2015", text(app.TVYear));
        assertEquals(28, app.dateNumber);
        assertEquals(0, app.taskNumber);
    }

    @Test
    public void categoryMenuFiltersRowsAndNamesItsTitle() {
        seed("Read,Walk,Nap", "A,B,J", days(), days(), days());
        // The first category is named "Work" and the second is empty, so Category1 gets that title
        // and Category2 is hidden.
        prefs().edit().putString("categoryNames", "Work,,Health,Study,Money,Family,Hobby,Social,Errands, ").commit();
        DailyTaskTracker app = start();
        android.view.Menu menu = new android.widget.PopupMenu(app, app.TVYear).getMenu();
        app.onCreateOptionsMenu(menu);
        assertEquals("Work", menu.findItem(R.id.Category1).getTitle().toString());
        assertFalse(menu.findItem(R.id.Category2).isVisible());
        // Category1 shows only the A rows, so Read stays and Walk is hidden. CategoryOther then
        // shows only the J row, Nap.
        shadowOf(app).clickMenuItem(R.id.Category1);
        assertEquals(View.VISIBLE, app.llrow[0].getVisibility());
        assertEquals(View.GONE, app.llrow[1].getVisibility());
        app.onPrepareOptionsMenu(menu);
        assertEquals("Work", menu.findItem(R.id.Category).getTitle().toString());
        shadowOf(app).clickMenuItem(R.id.CategoryOther);
        assertEquals(View.VISIBLE, app.llrow[2].getVisibility());
        assertEquals(View.GONE, app.llrow[0].getVisibility());
        app.onPrepareOptionsMenu(menu);
        assertEquals(app.getString(R.string.OtherCategory), menu.findItem(R.id.Category).getTitle().toString());
        // The filter survives a reload from the saved state until CategoryAll shows every row
        // again.
        app.newUpdateFromSavedState();
        assertEquals(View.GONE, app.llrow[0].getVisibility());
        shadowOf(app).clickMenuItem(R.id.CategoryAll);
        assertEquals(View.VISIBLE, app.llrow[1].getVisibility());
    }

    @Test
    public void emptyMonthImportsLastMonthsTasks() {
        // The current month is empty while key 201 has tasks, so the import button takes the first
        // place in the name column.
        prefs().edit().putInt("firstRunDialog", 10).putInt("taskNumber201", 2).putString("tasks201", "Read,Walk, ")
                .putString("taskCategories201", "A,B, ").commit();
        DailyTaskTracker app = start();
        assertSame(app.llImportButton, app.Names.getChildAt(0));
        app.importLastMonthTasksButton.performClick();
        // Import copies the two names and categories with blank marks.
        assertEquals(2, prefs().getInt("taskNumber202", 0));
        assertEquals("Walk", text(app.taskNames[1]));
        assertEquals("B", app.attendanceArray1[1][0]);
        app.IVrestore.performClick();
        // Restore item 0 appends last month's tasks again instead of replacing them, so the count
        // becomes 4.
        choose(0);
        assertEquals(4, prefs().getInt("taskNumber202", 0));
        assertEquals("Read,Walk,Read,Walk, ", prefs().getString("tasks202", ""));
    }

    @Test
    public void shareItemsSendTheAppAndTheMonthsPercentage() {
        // Two Y out of three marked days gives 2/3, shown as 66%, not 67%.
        seed("Read", "A", days("Y", "Y", "N"));
        DailyTaskTracker app = start();
        shadowOf(app).clickMenuItem(R.id.ShareApp);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.ShareAppBody), shared.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(app).clickMenuItem(R.id.ShareMonthly);
        shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The monthly share puts the percentage in the subject and also copies the text to the
        // clipboard.
        assertTrue(shared.getStringExtra(Intent.EXTRA_SUBJECT).contains(" 66% "));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(" 66% "));
    }

    @Test
    public void helpMenuItemsOpenTheirPages() {
        DailyTaskTracker app = start();
        shadowOf(app).clickMenuItem(R.id.Help);
        Help help = next(app, Help.class);
        assertNotNull(find(help.getWindow().getDecorView(), help.getString(R.string.MainHelpText1)));
        int[] links = {R.id.HelpFile, R.id.HelpVideo, R.id.ViewMTT, R.id.Feedback};
        // Each menu item's expected view intent, checked in the same order as the links array.
        String[] starts = {"https://docs.example/", "http://www.youtube.com/", "market://details?id=", "https://docs.example/forms"};
        for (int i = 0; i < links.length; i++) {
            shadowOf(app).clickMenuItem(links[i]);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith(starts[i]));
        }
        shadowOf(app).clickMenuItem(R.id.Facebook);
        // The Facebook item opens SocialMedia without a market extra, so it falls back to
        // "Google".
        assertEquals("Google", next(app, SocialMedia.class).market);
        shadowOf(app).clickMenuItem(R.id.EmailDeveloper);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(app).clickMenuItem(R.id.About);
        assertEquals(app.getString(R.string.AboutHeader), shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        DailyTaskTracker app = start();
        // Back first asks for confirmation. The negative button keeps the screen; the positive one
        // finishes it and shows the exit toast.
        app.onBackPressed();
        assertEquals(app.getString(R.string.ExitAppAlert), shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(app.isFinishing());
        app.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(app.isFinishing());
        assertEquals(app.getString(R.string.SecureExitMessage), toast());
    }

    @Test
    public void socialIconOpensSocialMedia() {
        DailyTaskTracker app = start();
        app.IVsocialMedia.performClick();
        assertEquals("Google", next(app, SocialMedia.class).market);
    }

    @Test
    public void savedSettingsShapeTheScreen() {
        seed("Read", "A", days());
        // Each stored setting shapes the screen: orientation, background colour, font size, the
        // "long" name width of 240 scaled by scale and tabletSpacing, French month names and a
        // Monday week start.
        prefs().edit().putString("orientation", "landscape").putString("backgroundColor", "dkgrey").putInt("fontSize", 12)
                .putString("taskSize", "long").putString("language", "fr").putString("startDay", "Monday").commit();
        DailyTaskTracker app = start();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, app.getRequestedOrientation());
        assertEquals("mars", text(app.TVMonth));
        assertEquals(12, app.fontSize);
        assertEquals((int) (app.scale * 240 * app.tabletSpacing), app.taskNames[0].getMaxWidth());
        // With Monday as the start, the week separator follows each Sunday (6 and 13 March).
        assertSame(app.tvSymbolSeparator[0][0], app.llrow[0].getChildAt(6));
        android.graphics.drawable.ColorDrawable background = (android.graphics.drawable.ColorDrawable)
                ((View) app.TVYear.getParent().getParent().getParent()).getBackground();
        assertEquals(android.graphics.Color.DKGRAY, background.getColor());

        // With the restart flag set, the next resume finishes the screen, starts a new
        // DailyTaskTracker and clears the flag.
        prefs().edit().putBoolean("restart", true).commit();
        controller.pause().resume();
        assertTrue(app.isFinishing());
        assertEquals(DailyTaskTracker.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("restart", true));
    }

    @Test
    public void gridAndDateHeaderScrollTogether() {
        seed("Read", "A", days());
        DailyTaskTracker app = start();
        // Header and grid are looked up by the ids the activity gives them.
        View header = app.findViewById(68);
        View grid = app.findViewById(67);
        // Robolectric draws no frames; this is the scroll step that drawing the screen takes.
        header.computeScroll();
        // Today (the 15th) was scrolled into view, and the grid followed the header.
        assertTrue(header.getScrollX() > 0);
        assertEquals(header.getScrollX(), grid.getScrollX());
        // Scrolling either view moves the other to the same x, for example the grid to 40 and then
        // the header to 120.
        grid.scrollTo(40, 0);
        assertEquals(40, header.getScrollX());
        header.scrollTo(120, 0);
        assertEquals(120, grid.getScrollX());
    }
}
