/*
 * Base class for the Robolectric tests. Its static helpers seed the "UserDB" preferences in the
 * layout the app reads, start activities, drain the main looper, and reach the latest dialog, the
 * latest toast and views by their text. Tests call seed before start, so the main activity loads
 * the seeded month when it is created. Every helper that causes UI work ends with idle, so posted
 * work has run before a test asserts. controller keeps the last started main activity, so tests
 * can drive its lifecycle.
 */
package com.apps.ips.dailytasktracker2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the tests: the clock is 15 March 2016 (year index 2, month 2), so the month's
 * keys end in 202 and a task's day marks sit under "data202" + task.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final int MONTH_KEY = 202;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE);
    }

    /** Seeds March 2016 as the app writes it: names, categories and one marks row per task. */
    static void seed(String names, String categories, String... marks) {
        // firstRunDialog 10 is the value the first-start test sees the app store after its first
        // run. Names and categories get the trailing ", " of the stored lists, so "Read,Walk"
        // becomes "Read,Walk, ". The task count is the number of marks rows, so pass one row per
        // name.
        SharedPreferences.Editor editor = prefs().edit()
                .putInt("firstRunDialog", 10)
                .putInt("taskNumber" + MONTH_KEY, marks.length)
                .putString("tasks" + MONTH_KEY, names + ", ")
                .putString("taskCategories" + MONTH_KEY, categories + ", ");
        for (int i = 0; i < marks.length; i++) {
            // Each task's row is keyed by MONTH_KEY * 1000 + index; task 1 gives "data202001".
            editor.putString("data" + (MONTH_KEY * 1000 + i), marks[i]);
        }
        // commit writes synchronously, so the activity started next already sees the data.
        editor.commit();
    }

    /** A marks row of 31 days as the app stores it: the given marks first, then blanks. */
    static String days(String... marks) {
        StringBuilder row = new StringBuilder();
        // Always 31 entries, each followed by a comma; days("Y") gives "Y,B,B,…" and days() gives
        // 31 blanks.
        for (int i = 0; i < 31; i++) row.append(i < marks.length ? marks[i] : "B").append(',');
        return row.toString();
    }

    /**
     * Replaced on every start(); tests use it to pause, resume or destroy the current main screen.
     */
    static ActivityController<DailyTaskTracker> controller;

    static DailyTaskTracker start() {
        // setup runs the activity through create, start and resume before any test step.
        controller = Robolectric.buildActivity(DailyTaskTracker.class).setup();
        idle();
        return controller.get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity that the given one started last, from that same intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails clearly when a different activity was started, before the wrong class is built.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void idle() {
        // Advances the paused main looper by one second and runs the tasks that fall due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks an entry of the list dialog on screen. */
    static void choose(int item) {
        // Clicks a row of the latest dialog's list by index, as a user tap would.
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** The first view under root that shows the given text. */
    static View find(View root, String text) {
        // Depth-first search that checks a view before its children and needs an exact match of
        // the whole text; it returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
