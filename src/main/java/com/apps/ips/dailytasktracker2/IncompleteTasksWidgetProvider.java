/*
 * Keeps a home-screen widget listing today's tasks that are still unanswered and lets the user
 * mark each one done or not done from the widget. All data comes from the app's SharedPreferences:
 * loadTaskInfo reads the current month's task list and today's symbol for each task, then keeps
 * only those still marked "B". onUpdate draws up to twelve of them, each with its own broadcast
 * PendingIntent pair. A tap comes back through onReceive, which reloads the list, maps the row to
 * a task index and has setChoice write "Y" or "N" for today. setChoice then redraws every instance
 * of the widget, so the answered task drops out and the remaining rows shift up.
 */
package com.apps.ips.dailytasktracker2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.Calendar;

/**
 * State is held in instance fields shared by the methods. The date fields must be set before
 * loadTaskInfo runs, because its preference keys are built from them. loadTaskInfo must run before
 * taskIdInt, taskNames or taskColors are read, because it fills them.
 */
public class IncompleteTasksWidgetProvider extends AppWidgetProvider {

    /**
     * Broadcast actions for the twelve "done" buttons, one per widget row. onReceive matches the
     * incoming action against these with equals, so each value only needs to differ from all the
     * others.
     */
    private static final String complete1OnClickString ="complete1OnClick";
    private static final String complete2OnClickString ="complete2OnClick";
    private static final String complete3OnClickString ="complete3OnClick";
    private static final String complete4OnClickString ="complete4nClick";
    private static final String complete5OnClickString ="complete5OnClick";
    private static final String complete6OnClickString ="complete6OnClick";
    private static final String complete7OnClickString ="complete7OnClick";
    private static final String complete8OnClickString ="complete8OnClick";
    private static final String complete9OnClickString ="complete9OnClick";
    private static final String complete10OnClickString ="complete10OnClick";
    private static final String complete11OnClickString ="complete11OnClick";
    private static final String complete12OnClickString ="complete12OnClick";

    /**
     * Actions for the twelve "not done" buttons; they pair with the complete actions row by row
     * and lead to an "N" instead of a "Y".
     */
    private static final String incomplete1OnClickString ="incomplete1OnClick";
    private static final String incomplete2OnClickString ="incomplete2OnClick";
    private static final String incomplete3OnClickString ="incomplete3OnClick";
    private static final String incomplete4OnClickString ="incomplete4OnClick";
    private static final String incomplete5OnClickString ="incomplete5OnClick";
    private static final String incomplete6OnClickString ="incomplete6OnClick";
    private static final String incomplete7OnClickString ="incomplete7OnClick";
    private static final String incomplete8OnClickString ="incomplete8OnClick";
    private static final String incomplete9OnClickString ="incomplete9OnClick";
    private static final String incomplete10OnClickString ="incomplete10OnClick";
    private static final String incomplete11OnClickString ="incomplete11OnClick";
    private static final String incomplete12OnClickString ="incomplete12OnClick";

    private static final String ACTION_UPDATE_CLICK ="com.apps.ips.dailytasktracker2.UPDATE_CLICK";

    /**
     * Name of the preferences file that this widget reads and writes.
     */
    public static final String MYPREFSID2 = "UserDB";
    /**
     * Passed as the mode to getSharedPreferences; 0 is Context.MODE_PRIVATE.
     */
    int actMode2 = 0;

    /**
     * Today's day, month (1 to 12) and year. onUpdate, onReceive and setChoice each refresh them
     * from the clock before building any preference key.
     */
    int dayOfMonthInt;
    int monthInt;
    int yearInt;
    /**
     * Number of tasks defined for the current month, read from "taskNumber" plus the month key.
     */
    int taskNumber;   //Total num
    /**
     * Per-task arrays sized for 100 entries. taskNames, taskIdInt, taskColors and taskCategory are
     * filled compactly, one slot per unanswered task from index 0 up to count, while taskSymbol is
     * indexed by the task's own index.
     */
    String[] taskNames = new String[100];
    int[] taskIdInt = new int[100];
    int[] taskColors = new int[100];
    String[] taskCategory = new String[100];
    /**
     * One color per category, in the same order as categoryLetterLabels.
     */
    int[] categoryColors = new int[10];
    String[] taskSymbol = new String[100];

    /**
     * Category labels that a task's stored category is compared against to pick its color;
     * position j here selects categoryColors[j].
     */
    String[] categoryLetterLabels = new String [] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /**
     * Number of unanswered tasks found by the latest loadTaskInfo call; onUpdate shows min(count,
     * 12) rows.
     */
    int count;
    int numIncompleteTasks;

    /**
     * Rebuilds the whole widget for each id. For each one it reads display settings, wires the
     * header and all 24 buttons, reloads today's unanswered tasks, then shows only as many rows as
     * there are tasks. The data reload is repeated for every id, so all instances show the same
     * list.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i=0; i<N; i++) {
            // Settings are read fresh on every pass, so a font or background change shows on the
            // next update.
            SharedPreferences myPrefs=context.getSharedPreferences(MYPREFSID2, actMode2);

            // Row title size in dip units; 12 is used when the user has not set one.
            int fontSize = myPrefs.getInt("widgetFontSize", 12);

            String backgroundColor = myPrefs.getString("widgetBackground", "white");

            int appWidgetId = appWidgetIds[i];
            // Create an Intent to launch DailyTaskTracker
            Intent lauchAppIntent = new Intent(context, DailyTaskTracker.class);

            // The launch intent carries the MAIN action and LAUNCHER category, so tapping the
            // header starts DailyTaskTracker through its launcher entry.
            lauchAppIntent .setAction(Intent.ACTION_MAIN);
            lauchAppIntent .addCategory(Intent.CATEGORY_LAUNCHER);

            // Flags 0 with request code 0: the same launch intent is reused for every widget id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    lauchAppIntent , 0);

            // Get the layout for the App Widget and attach an on-click listener
            // to the header
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.incomplete_tasks_appwidget);
            views.setOnClickPendingIntent(R.id.llHeader, pendingIntent );

            // Date fields must be current before loadTaskInfo below, which reads the month's keys
            // and today's position from them.
            Calendar calToday = Calendar.getInstance();        //Generate a new instance with current date.
            dayOfMonthInt = calToday.get(Calendar.DAY_OF_MONTH);
            monthInt = calToday.get(Calendar.MONTH)+1;
            yearInt = calToday.get(Calendar.YEAR);

            // Only the exact value "transparent" clears the background; any other value, including
            // the default "white", gives white.
            if (backgroundColor.equals("transparent")) {
                views.setInt(R.id.llmain, "setBackgroundColor", Color.TRANSPARENT);
            }
            else {
                views.setInt(R.id.llmain, "setBackgroundColor", Color.WHITE);
            }

            // Fills taskNames, taskColors, taskIdInt and count for today, which the row blocks
            // below depend on.
            loadTaskInfo(context);

            views.setTextViewText(R.id.tvRemainingTitle, context.getString(R.string.WidgetHeaderTitle));


            // Every row starts hidden; the count checks further down then reveal just the first
            // count rows. With count 3, rows 1 to 3 show and rows 4 to 12 stay gone.
            views.setViewVisibility(R.id.llTask1Title, View.GONE);
            views.setViewVisibility(R.id.llTask2Title, View.GONE);
            views.setViewVisibility(R.id.llTask3Title, View.GONE);
            views.setViewVisibility(R.id.llTask4Title, View.GONE);
            views.setViewVisibility(R.id.llTask5Title, View.GONE);
            views.setViewVisibility(R.id.llTask6Title, View.GONE);
            views.setViewVisibility(R.id.llTask7Title, View.GONE);
            views.setViewVisibility(R.id.llTask8Title, View.GONE);
            views.setViewVisibility(R.id.llTask9Title, View.GONE);
            views.setViewVisibility(R.id.llTask10Title, View.GONE);
            views.setViewVisibility(R.id.llTask11Title, View.GONE);
            views.setViewVisibility(R.id.llTask12Title, View.GONE);


            //handle buttons
            Intent intent1Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent1Incomplete.setAction(incomplete1OnClickString );
            // All button intents share request code 0 and differ only by action. Intent matching
            // for PendingIntent compares the action, so each row and button still gets its own
            // PendingIntent and its own broadcast.
            PendingIntent pendingIntent1Incomplete = PendingIntent.getBroadcast(context, 0, intent1Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask1Incomplete, pendingIntent1Incomplete);

            Intent intent2Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent2Incomplete.setAction(incomplete2OnClickString );
            PendingIntent pendingIntent2Incomplete = PendingIntent.getBroadcast(context, 0, intent2Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask2Incomplete, pendingIntent2Incomplete);

            Intent intent3Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent3Incomplete.setAction(incomplete3OnClickString );
            PendingIntent pendingIntent3Incomplete = PendingIntent.getBroadcast(context, 0, intent3Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask3Incomplete, pendingIntent3Incomplete);

            Intent intent4Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent4Incomplete.setAction(incomplete4OnClickString );
            PendingIntent pendingIntent4Incomplete = PendingIntent.getBroadcast(context, 0, intent4Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask4Incomplete, pendingIntent4Incomplete);

            Intent intent5Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent5Incomplete.setAction(incomplete5OnClickString );
            PendingIntent pendingIntent5Incomplete = PendingIntent.getBroadcast(context, 0, intent5Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask5Incomplete, pendingIntent5Incomplete);

            Intent intent6Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent6Incomplete.setAction(incomplete6OnClickString );
            PendingIntent pendingIntent6Incomplete = PendingIntent.getBroadcast(context, 0, intent6Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask6Incomplete, pendingIntent6Incomplete);

            Intent intent7Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent7Incomplete.setAction(incomplete7OnClickString );
            PendingIntent pendingIntent7Incomplete = PendingIntent.getBroadcast(context, 0, intent7Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask7Incomplete, pendingIntent7Incomplete);

            Intent intent8Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent8Incomplete.setAction(incomplete8OnClickString );
            PendingIntent pendingIntent8Incomplete = PendingIntent.getBroadcast(context, 0, intent8Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask8Incomplete, pendingIntent8Incomplete);

            Intent intent9Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent9Incomplete.setAction(incomplete9OnClickString );
            PendingIntent pendingIntent9Incomplete = PendingIntent.getBroadcast(context, 0, intent9Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask9Incomplete, pendingIntent9Incomplete);

            Intent intent10Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent10Incomplete.setAction(incomplete10OnClickString );
            PendingIntent pendingIntent10Incomplete = PendingIntent.getBroadcast(context, 0, intent10Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask10Incomplete, pendingIntent10Incomplete);

            Intent intent11Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent11Incomplete.setAction(incomplete11OnClickString );
            PendingIntent pendingIntent11Incomplete = PendingIntent.getBroadcast(context, 0, intent11Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask11Incomplete, pendingIntent11Incomplete);

            Intent intent12Incomplete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent12Incomplete.setAction(incomplete12OnClickString );
            PendingIntent pendingIntent12Incomplete = PendingIntent.getBroadcast(context, 0, intent12Incomplete, 0);
            views.setOnClickPendingIntent(R.id.tvTask12Incomplete, pendingIntent12Incomplete);


            // The done buttons are wired the same way. The intent names only a row, not a task;
            // onReceive resolves which task sits in that row when the tap arrives.
            Intent intent1Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent1Complete.setAction(complete1OnClickString );
            PendingIntent pendingIntent1Complete = PendingIntent.getBroadcast(context, 0, intent1Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask1Complete, pendingIntent1Complete);

            Intent intent2Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent2Complete.setAction(complete2OnClickString );
            PendingIntent pendingIntent2Complete = PendingIntent.getBroadcast(context, 0, intent2Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask2Complete, pendingIntent2Complete);

            Intent intent3Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent3Complete.setAction(complete3OnClickString );
            PendingIntent pendingIntent3Complete = PendingIntent.getBroadcast(context, 0, intent3Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask3Complete, pendingIntent3Complete);

            Intent intent4Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent4Complete.setAction(complete4OnClickString );
            PendingIntent pendingIntent4Complete = PendingIntent.getBroadcast(context, 0, intent4Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask4Complete, pendingIntent4Complete);

            Intent intent5Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent5Complete.setAction(complete5OnClickString );
            PendingIntent pendingIntent5Complete = PendingIntent.getBroadcast(context, 0, intent5Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask5Complete, pendingIntent5Complete);

            Intent intent6Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent6Complete.setAction(complete6OnClickString );
            PendingIntent pendingIntent6Complete = PendingIntent.getBroadcast(context, 0, intent6Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask6Complete, pendingIntent6Complete);

            Intent intent7Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent7Complete.setAction(complete7OnClickString );
            PendingIntent pendingIntent7Complete = PendingIntent.getBroadcast(context, 0, intent7Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask7Complete, pendingIntent7Complete);

            Intent intent8Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent8Complete.setAction(complete8OnClickString );
            PendingIntent pendingIntent8Complete = PendingIntent.getBroadcast(context, 0, intent8Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask8Complete, pendingIntent8Complete);

            Intent intent9Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent9Complete.setAction(complete9OnClickString );
            PendingIntent pendingIntent9Complete = PendingIntent.getBroadcast(context, 0, intent9Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask9Complete, pendingIntent9Complete);

            Intent intent10Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent10Complete.setAction(complete10OnClickString );
            PendingIntent pendingIntent10Complete = PendingIntent.getBroadcast(context, 0, intent10Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask10Complete, pendingIntent10Complete);

            Intent intent11Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent11Complete.setAction(complete11OnClickString );
            PendingIntent pendingIntent11Complete = PendingIntent.getBroadcast(context, 0, intent11Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask11Complete, pendingIntent11Complete);

            Intent intent12Complete = new Intent(context, IncompleteTasksWidgetProvider.class);
            intent12Complete.setAction(complete12OnClickString );
            PendingIntent pendingIntent12Complete = PendingIntent.getBroadcast(context, 0, intent12Complete, 0);
            views.setOnClickPendingIntent(R.id.tvTask12Complete, pendingIntent12Complete);

            // Row 1 doubles as the empty state: with no unanswered tasks it shows the no-tasks
            // text with a dark gray icon and hides both buttons. The title size is not applied in
            // this case.
            if (count == 0) {
                views.setViewVisibility(R.id.llTask1Title, View.VISIBLE);
                views.setViewVisibility(R.id.tvTask1Incomplete, View.GONE);
                views.setViewVisibility(R.id.tvTask1Complete, View.GONE);
                views.setInt(R.id.ivTask1, "setColorFilter", Color.DKGRAY);
                views.setTextViewText(R.id.tvTask1Title, context.getString(R.string.WidgetNoTasks));

            }

            // When tasks exist, row 1's buttons are made visible again because it is the only row
            // whose buttons are toggled.
            if (count > 0) {
                views.setViewVisibility(R.id.llTask1Title, View.VISIBLE);

                // setTextViewTextSize on RemoteViews needs API 16 (Jelly Bean). On older versions
                // the guard skips it and the layout's own size stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask1Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }

                views.setViewVisibility(R.id.tvTask1Incomplete, View.VISIBLE);
                views.setViewVisibility(R.id.tvTask1Complete, View.VISIBLE);
                // The icon is tinted with the task's category color, taken from the slot
                // loadTaskInfo filled for this row.
                views.setInt(R.id.ivTask1, "setColorFilter", taskColors[0]);
                views.setTextViewText(R.id.tvTask1Title, taskNames[0]);
            }

            // Rows 2 to 12 follow one pattern: row n shows when count > n-1 and reads slot n-1 of
            // the compact arrays. Their buttons stay visible as laid out, since only the row
            // container is hidden or shown.
            if (count > 1) {
                views.setViewVisibility(R.id.llTask2Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask2Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask2, "setColorFilter", taskColors[1]);
                views.setTextViewText(R.id.tvTask2Title, taskNames[1]);
            }
            if (count > 2) {
                views.setViewVisibility(R.id.llTask3Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask3Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask3, "setColorFilter", taskColors[2]);
                views.setTextViewText(R.id.tvTask3Title, taskNames[2]);
            }
            if (count > 3) {
                views.setViewVisibility(R.id.llTask4Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask4Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask4, "setColorFilter", taskColors[3]);
                views.setTextViewText(R.id.tvTask4Title, taskNames[3]);
            }
            if (count > 4) {
                views.setViewVisibility(R.id.llTask5Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask5Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask5, "setColorFilter", taskColors[4]);
                views.setTextViewText(R.id.tvTask5Title, taskNames[4]);
            }
            if (count > 5) {
                views.setViewVisibility(R.id.llTask6Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask6Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask6, "setColorFilter", taskColors[5]);
                views.setTextViewText(R.id.tvTask6Title, taskNames[5]);
            }
            if (count > 6) {
                views.setViewVisibility(R.id.llTask7Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask7Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask7, "setColorFilter", taskColors[6]);
                views.setTextViewText(R.id.tvTask7Title, taskNames[6]);
            }
            if (count > 7) {
                views.setViewVisibility(R.id.llTask8Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask8Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask8, "setColorFilter", taskColors[7]);
                views.setTextViewText(R.id.tvTask8Title, taskNames[7]);
            }
            if (count > 8) {
                views.setViewVisibility(R.id.llTask9Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask9Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask9, "setColorFilter", taskColors[8]);
                views.setTextViewText(R.id.tvTask9Title, taskNames[8]);
            }
            if (count > 9) {
                views.setViewVisibility(R.id.llTask10Title, View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask10Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }

                views.setInt(R.id.ivTask10, "setColorFilter", taskColors[9]);
                views.setTextViewText(R.id.tvTask10Title, taskNames[9]);
            }
            if (count > 10) {
                views.setViewVisibility(R.id.llTask11Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask11Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask11, "setColorFilter", taskColors[10]);
                views.setTextViewText(R.id.tvTask11Title, taskNames[10]);
            }
            // The last row. Unanswered tasks beyond the twelfth are counted but not shown until
            // earlier ones are answered.
            if (count > 11) {
                views.setViewVisibility(R.id.llTask12Title, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.setTextViewTextSize(R.id.tvTask12Title, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                views.setInt(R.id.ivTask12, "setColorFilter", taskColors[11]);
                views.setTextViewText(R.id.tvTask12Title, taskNames[11]);
            }

            // Tell the AppWidgetManager to perform an update on the current App Widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Records symbol as today's entry for the given task index, then redraws every instance of
     * this widget. onReceive passes "Y" for a done button and "N" for a not-done button.
     */
    public void setChoice(Context context, int taskId, String symbol){
        // A row that no longer shows a task answers none.
        if (taskId < 0) return;
        // Store the new data in Shared Preferences
        SharedPreferences myPrefsNew=context.getSharedPreferences(MYPREFSID2, actMode2);
        // The editor is created up front but only filled after today's entry is rebuilt below.
        SharedPreferences.Editor myEditorNew=myPrefsNew.edit();

        // The date is re-read here so the key and day slot match the moment of the tap.
        Calendar calToday = Calendar.getInstance();        //Generate a new instance with current date.
        dayOfMonthInt = calToday.get(Calendar.DAY_OF_MONTH);
        monthInt = calToday.get(Calendar.MONTH)+1;
        yearInt = calToday.get(Calendar.YEAR);

        //load current data string and replace today's entry
        int taskKey = (yearInt-2014)*100000 + (monthInt-1)*1000 + taskId;
        // Key layout: (yearInt-2014)*100000 + (monthInt-1)*1000 + taskId. With yearInt-2014 = 2,
        // monthInt 3 and taskId 5 this gives 202005, so key "data202005". Task indices must stay
        // below 1000 so one month's keys never reach the next month's. A month with no saved entry
        // starts from the defaultData resource string.
        String tempData = myPrefsNew.getString("data" + taskKey, context.getString(R.string.defaultData));
        String[] tempDataParsed = tempData.split(",");
        // The stored string holds one comma-separated entry per day; day 15 is index 14. The
        // string must have at least dayOfMonthInt entries, or this index is out of range.
        tempDataParsed[dayOfMonthInt-1] = symbol;

        // Each entry is written followed by a comma. On the next read, split drops the empty piece
        // after that final comma, so the entry count comes back unchanged as long as the last
        // entry is not empty.
        String tempDataSave = "";
        for (int i=0;i<tempDataParsed.length;i++) {
            tempDataSave = tempDataSave + tempDataParsed[i] + ",";
        }

        myEditorNew.putString("data" + taskKey, tempDataSave);
        // commit writes synchronously, so the onUpdate call below reloads data that already
        // contains the new symbol and the answered task leaves the list.
        myEditorNew.commit();

        //update widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Collects the ids of every placed instance of this provider, so all of them redraw, not
        // only the one that was tapped.
        ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }


    /**
     * Loads today's unanswered tasks for the current month into the compact arrays and sets count.
     * It reads the month's task names, categories and the category colors, then walks task indices
     * 0 to taskNumber-1. Each task whose entry for today is "B" goes into the next free slot. The
     * date fields must already be set.
     */
    public void loadTaskInfo(Context context) {
        //load the task data
        SharedPreferences myPrefs=context.getSharedPreferences(MYPREFSID2, actMode2);

        // Month key: (yearInt-2014)*100 + (monthInt-1). With yearInt-2014 = 2 and monthInt 3 this
        // is 202, so the keys become "taskNumber202", "tasks202" and "taskCategories202".
        int monthKey = (yearInt-2014)*100 + (monthInt-1);
        // With no saved tasks for this month, taskNumber is 0. The loop below then does nothing,
        // count stays 0, and onUpdate shows the no-tasks row.
        taskNumber = myPrefs.getInt("taskNumber" + monthKey, 0);

        // Names are comma-separated and indexed by task index. The fallback splits into entries
        // that are blank or a single space. Both this list and the category list must hold at
        // least taskNumber entries, because index i is read from each when task i is unanswered.
        String taskString = myPrefs.getString("tasks" + monthKey, " ,,,,,,,,,,,,,,,,,,,,, ");
        String[] taskNamesArray = taskString.split(",");

        // Categories are comma-separated labels in task order. The empty default splits into a
        // single empty entry.
        String tempTaskCategories = myPrefs.getString("taskCategories" + monthKey, "");
        String[] tempTaskCategoriesParsed = tempTaskCategories.split(",");

        //Load category colors and labels
        String colorString = myPrefs.getString("categoryColors", "," + context.getResources().getColor(R.color.CategoryA)
                + "," + context.getResources().getColor(R.color.CategoryB) + "," + context.getResources().getColor(R.color.CategoryC) + "," + context.getResources().getColor(R.color.CategoryD)
                + "," + context.getResources().getColor(R.color.CategoryE) + "," + context.getResources().getColor(R.color.CategoryF) + "," + context.getResources().getColor(R.color.CategoryG)
                + "," + context.getResources().getColor(R.color.CategoryH) + "," + context.getResources().getColor(R.color.CategoryI) + "," + context.getResources().getColor(R.color.CategoryJ) + ", ");
        // The default string starts with a comma and ends with ", ". Splitting ",c0,c1,...,c9, "
        // gives an empty first piece, the ten colors and a trailing " ", so the colors sit at
        // indices 1 to 10. A stored value must follow the same layout.
        String[] colorParsed = colorString.split(",");
        // i+1 skips the empty leading piece; category A's color comes from index 1. Each piece
        // must parse as an int, or parseInt throws NumberFormatException.
        for (int i = 0; i<10; i++) {
            categoryColors[i] = Integer.parseInt(colorParsed[i+1]);
        }

        // Collect the tasks still marked "B" (not yet answered) for today. Positions at or beyond
        // count keep -1, which holds no task.
        Arrays.fill(taskIdInt, -1);
        // count is reset on every load, so calling this again rebuilds the list from scratch
        // rather than appending to it.
        count = 0;
        for (int i=0; i<taskNumber; i++) {
            // Same task-key layout as in setChoice, so a symbol written there is the one read back
            // here.
            int taskKey = (yearInt-2014)*100000 + (monthInt-1)*1000 + i;
            String tempData = myPrefs.getString("data" + taskKey, context.getString(R.string.defaultData));
            String[] tempDataParsed = tempData.split(",");
            // Today's entry for task i: day 1 reads index 0. As in setChoice, the stored string
            // needs at least dayOfMonthInt entries.
            String tempTaskSymbol = tempDataParsed[dayOfMonthInt-1];
            taskSymbol[i] = tempDataParsed[dayOfMonthInt-1]    ;

            // Only "B" entries are kept. Once setChoice writes "Y" or "N", the task is skipped
            // here, and later tasks move up one slot.
            if (tempTaskSymbol.equals("B")) {
                taskNames[count] = taskNamesArray[i];
                taskCategory[count] = tempTaskCategoriesParsed[i];
                taskIdInt[count] = i;
                // The category label picks the row color. If the label matches none of A to J,
                // taskColors[count] keeps whatever it already held, which is 0 on a fresh
                // instance.
                for (int j = 0; j<10; j++) {
                    if (taskCategory[count].equals(categoryLetterLabels[j])) {
                        taskColors[count] = categoryColors[j];
                    }
                }
                // count doubles as the next free slot, so slots 0 to count-1 always hold the
                // unanswered tasks in task-index order.
                count++;
            }
        }
    }



    /**
     * Builds a broadcast PendingIntent back to this provider for the given action, using request
     * code 0 and flags 0 like the button intents built inline in onUpdate.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Redraws every placed instance of this provider. It looks up all their ids and runs the full
     * onUpdate on them.
     */
    private void onUpdate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Handles button taps. It refreshes the date, then for a row action reloads the current list
     * and passes that row's task index to setChoice with "N" or "Y". The reload happens right
     * before the lookup, so the row number maps to whichever task occupies that row now.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive lets AppWidgetProvider route the platform's standard widget broadcasts,
        // such as the update broadcast, to onUpdate and the other callbacks.
        super.onReceive(context, intent);
        // The date must be current before loadTaskInfo runs in any of the branches below.
        Calendar calToday = Calendar.getInstance();        //Generate a new instance with current date.
        dayOfMonthInt = calToday.get(Calendar.DAY_OF_MONTH);
        monthInt = calToday.get(Calendar.MONTH)+1;
        yearInt = calToday.get(Calendar.YEAR);

        // taskIdInt must be filled before it is indexed. A position at or beyond count holds -1,
        // which setChoice skips.
        if (intent.getAction().equals(incomplete1OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[0], "N");
        }

        if (intent.getAction().equals(incomplete2OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[1], "N");
        }

        if (intent.getAction().equals(incomplete3OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[2], "N");
        }

        if (intent.getAction().equals(incomplete4OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[3], "N");
        }

        if (intent.getAction().equals(incomplete5OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[4], "N");
        }

        if (intent.getAction().equals(incomplete6OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[5], "N");
        }

        if (intent.getAction().equals(incomplete7OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[6], "N");
        }

        if (intent.getAction().equals(incomplete8OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[7], "N");
        }

        if (intent.getAction().equals(incomplete9OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[8], "N");
        }

        if (intent.getAction().equals(incomplete10OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[9], "N");
        }

        if (intent.getAction().equals(incomplete11OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[10], "N");
        }

        if (intent.getAction().equals(incomplete12OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[11], "N");
        }

        // Done buttons mirror the not-done branches above but record "Y". Row n uses
        // taskIdInt[n-1].
        if (intent.getAction().equals(complete1OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[0], "Y");
        }

        if (intent.getAction().equals(complete2OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[1], "Y");
        }

        if (intent.getAction().equals(complete3OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[2], "Y");
        }

        if (intent.getAction().equals(complete4OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[3], "Y");
        }

        if (intent.getAction().equals(complete5OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[4], "Y");
        }

        if (intent.getAction().equals(complete6OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[5], "Y");
        }

        if (intent.getAction().equals(complete7OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[6], "Y");
        }

        if (intent.getAction().equals(complete8OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[7], "Y");
        }

        if (intent.getAction().equals(complete9OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[8], "Y");
        }

        if (intent.getAction().equals(complete10OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[9], "Y");
        }

        if (intent.getAction().equals(complete11OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[10], "Y");
        }

        if (intent.getAction().equals(complete12OnClickString)) {
            loadTaskInfo(context);
            setChoice(context, taskIdInt[11], "Y");
        }

        // This compares against the literal text "ACTION_APPWIDGET_UPDATE" and, on a match,
        // redraws all instances through the private overload.
        if (intent.getAction().equals("ACTION_APPWIDGET_UPDATE")) {
            onUpdate(context);
        }

    }

}
