package com.apps.ips.dailytasktracker2;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import java.text.DateFormatSymbols;

/**
 * Main screen: a month grid of tasks against dates, saved in SharedPreferences under keys built
 * from the year index and month.
 */
public class DailyTaskTracker extends Activity   {

    // Selects market-specific share text and is passed on to SocialMedia
    String market = "Google";

    public int dateNumber;
    public int taskNumber;
    public boolean titleBar;

    public int current_month;
    public int current_year;

    public String[] taskNamesArray;
    public String[] taskCategoryArray;
    boolean[][] taskDays;

    final int[] Days2014;
    final int[] Days2015;
    final int[] Days2016;

    final String categoryLetterLabels[];
    int[] categoryColors;
    String categoryNames[];
    int currentMonthPercent;

    SharedPreferences myPrefs;
    SharedPreferences.Editor myEditor;

    public String[][] attendanceArray1;

    int fontSize;
    String current_category;

    LinearLayout [] llrow;
    LinearLayout lldaterow;
    LinearLayout[] lldays;
    LinearLayout [][] llattendance;
    LinearLayout llDateTable;
    LinearLayout llImportButton;
    LinearLayout[] lltaskNamesComplete;
    TextView[] tvDateSeparator;
    TextView[][] tvSymbolSeparator;

    TextView tvNameExtraSpace;

    TableLayout Names;

    boolean demo = false;
    boolean addPosition;

    String[] DayValues;
    String startDay, orientation, deviceType, defaultLanguage;

    int firstRunDialog, taskID;
    float scale;
    double tabletSpacing;

    boolean restart, dropbox;



    //Dropbox code
    private DropboxAPI<AndroidAuthSession> mDBApi;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   // handler for menu item selection.
        Intent intent;

        switch (item.getItemId()) {
            //Category Menu
            case R.id.Category1:
                current_category = "A";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.Category2:
                current_category = "B";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.Category3:
                current_category = "C";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.Category4:
                current_category = "D";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.Category5:
                current_category = "E";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.Category6:
                current_category = "F";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;


            //Category Menu
            case R.id.Category7:
                current_category = "G";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;



            //Category Menu
            case R.id.Category8:
                current_category = "H";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;



            //Category Menu
            case R.id.Category9:
                current_category = "I";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.CategoryOther:
                current_category = "J";
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Category Menu
            case R.id.CategoryAll:
                current_category = "ALL";
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
                hideOtherCategories();
                sumAllPercents();
                invalidateOptionsMenu();
                break;

            //Settings Menu
            case R.id.CategorySettings:
                intent = new Intent(this, CustomizeCategories.class);

                intent.putExtra("scale", scale);
                intent.putExtra("tabletSpacing", tabletSpacing);
                intent.putExtra("fontSize", fontSize);
                intent.putExtra("defaultLanguage", defaultLanguage);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);


                break;

            //Settings Menu
            case R.id.Settings:
                intent = new Intent(this, Settings.class);

                intent.putExtra("scale", scale);
                intent.putExtra("tabletSpacing", tabletSpacing);
                intent.putExtra("fontSize", fontSize);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("defaultLanguage", defaultLanguage);

                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);

                break;

            //HelpMenu
            case R.id.ShareApp:
                shareIt();


                break;

            //HelpMenu
            case R.id.ShareMonthly:
                calculateMonthPercentage();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                //Change text for each market
                String shareBody = getString(R.string.ShareAppBody);

                // An unlisted market keeps the Google text set above.
                if (market.equals("Google")) {
                    shareBody = getString(R.string.ShareAppBody);
                }
                else if(market.equals("Amazon")) {
                    shareBody = getString(R.string.ShareAppBodyAmazon);
                }
                else if(market.equals("Nook")) {
                    shareBody = getString(R.string.ShareAppBodyNook);
                }
                else if(market.equals("SS")) {
                    shareBody = getString(R.string.ShareAppBodySS);
                }


                //Copy text to clipboard
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                // The percentage goes to the clipboard and the subject, while EXTRA_TEXT carries
                // the market text.
                ClipData clip = ClipData.newPlainText("text label","I just completed " + currentMonthPercent + "% of my tasks with Daily Task Tracker 2 Android app");
                clipboard.setPrimaryClip(clip);

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "I just completed " + currentMonthPercent + "% of my tasks with Daily Task Tracker 2 Android app");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent,getString(R.string.ShareViaText)));

                // Cleared after sharing, so a later share starts again from zero.
                currentMonthPercent = 0;


                break;

            //HelpMenu
            case R.id.HelpFile:
                Uri uri3 = Uri.parse("https://docs.example/document/daily-task-tracker-help");
                intent = new Intent(Intent.ACTION_VIEW, uri3);
                startActivity(intent);
                break;

            //HelpMenu
            case R.id.HelpVideo:
                helpVideo();
                break;

            //HelpMenu
            case R.id.ViewMTT:
                buyMonthlyTaskTracker();
                break;

            //HelpMenu
            case R.id.Facebook:
                intent = new Intent(this, SocialMedia.class);

                intent.putExtra("market", market);
                intent.putExtra("titleBar", titleBar);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);

                break;

            //HelpMenu
            case R.id.About:
                info();
                break;


            //HelpMenu

            case R.id.EmailDeveloper:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Regarding Daily Task Tracker 2");
                i.setType("plain/text");
                startActivity(i);
                break;

            //HelpMenu
            case R.id.Feedback:
                Uri uri4 = Uri.parse("https://docs.example/forms/daily-task-tracker-feedback");
                intent = new Intent(Intent.ACTION_VIEW, uri4);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem category = menu.findItem(R.id.Category);

        // The saved names must hold at least nine comma-separated entries. Slot 9 is always the
        // "Other" string.
        String[] categoryNamesParsed = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames)).split(",");

        int i;

        for(i=0; i < 9; i++) {
            categoryNames[i] = categoryNamesParsed[i];
        }
        categoryNames[9] = getString(R.string.OtherCategory);

        if (current_category.equals("ALL")){
            category.setTitle(getString(R.string.AllAbbreviation));
        }
        else{
            // Letters A to J map to indices 0 to 9. "ALL" is handled above and never matches here.
            for(i=0; i<10; i++){
                if (current_category.equals(categoryLetterLabels[i])){
                    category.setTitle(categoryNames[i]);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    public ScrollView LinkifyText(String message) {

        ScrollView svMessage= new ScrollView(this);

        TextView tvMessage = new TextView(this);

        SpannableString spanText = new SpannableString(message);

        Linkify.addLinks(spanText, Linkify.ALL);

        tvMessage.setText(spanText);

        // Without a movement method the linkified spans would not respond to taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        svMessage.setPadding(14, 2, 10, 12);

        svMessage.addView(tvMessage);

        return (svMessage);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The default ends in ", " so split keeps a final " " field after the tenth color,
        // matching the shape of a saved value.
        String[] colorsParsed = myPrefs.getString("categoryColors", "," + getResources().getColor(R.color.CategoryA)  + "," + getResources().getColor(R.color.CategoryB) + "," + getResources().getColor(R.color.CategoryC) + "," + getResources().getColor(R.color.CategoryD) + "," + getResources().getColor(R.color.CategoryE) + "," + getResources().getColor(R.color.CategoryF) + "," + getResources().getColor(R.color.CategoryG) + "," + getResources().getColor(R.color.CategoryH) +  "," + getResources().getColor(R.color.CategoryI) +"," + getResources().getColor(R.color.CategoryJ) + ", ").split(",");


        int i;
        for(i=0; i < 10; i++) {
            // The stored and default color strings begin with a comma, so field 0 is empty and the
            // ten colors sit at fields 1 to 10.
            categoryColors[i] = Integer.parseInt(colorsParsed[i+1]);
        }

        firstRunDialog = myPrefs.getInt("firstRunDialog", 0);

        orientation = myPrefs.getString("orientation", "any");

        changeOrientation();

        newLoadGmailUserName();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();

        // showCurrentDay is posted 250 ms later on the main thread, so it runs after onStart
        // returns and the rebuilt views are attached.
        Handler h = new Handler();
        Runnable myrunnable = new Runnable() {
            public void run() {
                showCurrentDay();
            }
        };
        h.postDelayed(myrunnable, 250);

        if(demo) {
            saveAfterImport();
        }

        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //Update widget
        Intent intent = new Intent(DailyTaskTracker.this, IncompleteTasksWidgetProvider.class);
        intent.setAction("ACTION_APPWIDGET_UPDATE");
        // Sends the IDs of every placed widget of this provider, so all of them refresh when the
        // activity leaves the foreground.
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), IncompleteTasksWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when returning from the Dropbox sign-in. On IllegalStateException no tokens are
        // saved and dropbox is left unchanged.
        if (mDBApi.getSession().authenticationSuccessful()) {
            try {
                // Required to complete auth, sets the access token on the session
                mDBApi.getSession().finishAuthentication();

                AccessTokenPair tokens = mDBApi.getSession().getAccessTokenPair();

                dropbox = true;

                //Save token keys
                myEditor.putString("ACCESS_KEY", tokens.key);
                myEditor.putString("ACCESS_SECRET", tokens.secret);

                myEditor.putBoolean("dropBoxStatus", true);
                myEditor.commit();



            } catch (IllegalStateException e) {
                Log.i("DbAuthLog", "Error authenticating", e);
            }
        }

        // The flag is cleared and committed before relaunching, so the new instance does not
        // restart again.
        restart = myPrefs.getBoolean("restart",false) ;
        if(restart) {
            myEditor.putBoolean("restart", false);
            myEditor.commit();

            final Intent intent = getIntent();
            finish();
            startActivity(intent);
        }

        //On first run, show the intro alert once
        if(firstRunDialog < 10) {

            onStartSingleAlert();

            firstRunDialog = 10;
            myEditor.putInt("firstRunDialog", firstRunDialog);
            myEditor.commit();

            likeDTTFacebook();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveAutobackup();
    }

    /**
     * Writes the names, categories and per-day data of the current month, then commits. Task
     * weekdays and the task count are not written here.
     */
    protected void newSaveDataFromCurrentState() {
        String tempStudentData = "";
        String tempTaskCategories = "";

        int k;

        for (k = 0; k < taskNumber; k++) {
            tempStudentData = tempStudentData + taskNamesArray[k] + ",";
            tempTaskCategories = tempTaskCategories + taskCategoryArray[k] + ",";


        }

        // Month key for the name and category lists. Example: year index 1, month 4 (May) gives
        // 104, so names go under "tasks104".
        int c = current_year * 100 + current_month;

        // Each entry ends in a comma and the list ends in " ", so a split on commas leaves one
        // extra " " field after the tasks. A name containing a comma would read back as two
        // entries.
        myEditor.putString("tasks" + c, tempStudentData + " ");
        myEditor.putString("taskCategories" + c, tempTaskCategories + " ");

        for (k = 0; k < taskNumber; k++) {
            // One "data" key per task per month. Example: year index 1, month 4, task 7 gives
            // 1*100000 + 4*1000 + 7 = 104007. Keys stay distinct only while the task index is
            // below 1000.
            int d = current_year * 100000 + current_month * 1000 + k;

            //For each task, store dates
            String tempData = "";
            for (int l = 0; l < dateNumber; l++) {
                tempData = tempData + attendanceArray1[k][l] + ",";
            }
            myEditor.putString("data" + d, tempData);

        }

        myEditor.commit();
    }

    /**
     * Writes the whole month, including the per-weekday flags, for the current year and month.
     * Values are only staged in myEditor and reach storage at the next commit or apply.
     */
    protected void saveAfterImport() {
        int a =  (current_year) * 100 + current_month;

        myEditor.putInt("taskNumber" + a, taskNumber);

        // current_year is an offset: 0, 1 and 2 pick the 2014, 2015 and 2016 day counts. Any other
        // value leaves dateNumber unchanged.
        if(current_year == 0) {
            dateNumber = Days2014[current_month];
        }
        if(current_year == 1) {
            dateNumber = Days2015[current_month];
        }
        if(current_year == 2) {
            dateNumber = Days2016[current_month];
        }
        String tempStudentData = "";
        String tempTaskCategories = "";
        String tempTaskDays = "";
        int j,k,l;

        //Save task names, task days, and task category
        for(k = 0; k < taskNumber; k++){
            tempStudentData = tempStudentData + taskNamesArray[k] + ",";
            tempTaskCategories = tempTaskCategories + taskCategoryArray[k] + ",";

            // Seven flags per task are written flat, so task k's weekdays are fields 7k to 7k+6.
            for(j = 0; j < 7; j++) {
                tempTaskDays = tempTaskDays  + taskDays[k][j] + ",";
            }
        }
        myEditor.putString("tasks" + a,tempStudentData + " ");
        myEditor.putString("taskCategories" + a,tempTaskCategories + " ");
        myEditor.putString("taskDays" + a,tempTaskDays + " ");

        for(k = 0; k < taskNumber; k++) {
            int b = (current_year) * 100000 + current_month*1000 + k;
            //For each task, store dates
            String tempData = "";
            for(l = 0; l < dateNumber; l++){
                tempData = tempData + attendanceArray1[k][l] + ",";
            }
            myEditor.putString("data" + b,tempData);
        }
    }

    protected void newUpdateFromSavedState() {
        firstRunDialog = myPrefs.getInt("firstRunDialog", 0);
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();
    }

    /**
     * Rebuilds the name column, date header and attendance grid from the current arrays. Views are
     * removed before being re-added, because a view can have only one parent.
     */
    protected void updateLayoutReverseOrder() {

        DateFormatSymbols symbols = new DateFormatSymbols();

        String[] dayNames = symbols.getShortWeekdays();

        llDateTable.removeAllViews();
        Names.removeAllViews();

        if(taskNumber == 0) {
            int lastTaskNumber;
            int aTemp;
            // In January of any year but the first, the previous month is December (11) of the
            // year before. Example: year 2, month 0 gives 111. In month 0 of year 0 this yields
            // -1, so the key becomes "taskNumber-1".
            if(current_year > 0 && current_month == 0) {
                aTemp =  (current_year-1) * 100 + 11;
            }
            else {
                aTemp =  (current_year) * 100 + (current_month-1);
            }
            lastTaskNumber = myPrefs.getInt("taskNumber" + aTemp, 0);
            // The import button is offered only when this month has no tasks and the previous
            // month had at least one.
            if(lastTaskNumber > 0) {
                Names.addView(llImportButton);
            }
        }
        checkViews();

        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
        int leftMargin=0;
        int topMargin=0;
        int rightMargin=0;
        int bottomMargin=0;
        tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        for(int j=0; j < taskNumber; j++){
            Names.addView(lltaskNamesComplete[j], new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        lldaterow.removeAllViews();

        String daySeparatorName;

        // getShortWeekdays is indexed by Calendar day constants, so index 0 is empty, 1 is Sunday
        // and 7 is Saturday. A Sunday start puts the week separator after Saturday; otherwise it
        // goes after Sunday.
        if(startDay.equals("Sunday")){
            daySeparatorName = dayNames[7];
        }
        else {
            daySeparatorName = dayNames[1];
        }

        int i;

        // Column order here must match the per-task rows below so that each date lines up with its
        // attendance cells.
        if(addPosition) {
            int separatorInt = 0;
            for(i=0;i<dateNumber;i++){
                lldaterow.addView(lldays[i]);

                // Adds a separator after the last day of each week. separatorInt counts the
                // separators used, so tvDateSeparator needs one entry per such day in the month.
                if (DayValues[i].equals(daySeparatorName)) {
                    lldaterow.addView(tvDateSeparator[separatorInt]);
                    separatorInt++;

                }
            }
        }
        else {
            // With addPosition false, days are added newest first, with no week separators.
            for(i=dateNumber;i>0;i--){
                lldaterow.addView(lldays[i-1]);
            }
        }

        for (i=0;i<taskNumber;i++){
            // The separator counter restarts for every row, because each row has its own separator
            // views.
            int separatorInt = 0;
            llrow[i].removeAllViews();

            if(addPosition) {
                int j;
                for (j=0; j < dateNumber;j++){
                    llrow[i].addView(llattendance[i][j]);

                    if (DayValues[j].equals(daySeparatorName)) {
                        llrow[i].addView(tvSymbolSeparator[i][separatorInt]);
                        separatorInt++;
                    }
                }
            }
            else {
                int j;
                for (j=dateNumber;j>0;j--){
                    llrow[i].addView(llattendance[i][j-1]);
                }
            }

            llDateTable.addView(llrow[i]);
        }

        // The spacer is added last so it stays below every task row.
        llDateTable.addView(tvNameExtraSpace);

    }

    /**
     * Asks for confirmation, then removes task h and rebuilds the grid. Cancel leaves all data
     * unchanged.
     */
    protected void deleteTask(int h) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
                .setMessage(getString(R.string.DeleteTaskMessage) + taskNamesArray[taskID] + "?")
                .setCancelable(true)
                .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        //Each task with a position above the deleted should be one position lower
                        for (int j=h;j<taskNumber;j++){
                            taskNamesArray[j] = taskNamesArray[j+1];
                            taskCategoryArray[j] = taskCategoryArray[j+1];
                            for(int k=0;k<dateNumber;k++) {
                                attendanceArray1[j][k] = attendanceArray1[j+1][k];

                            }
                        }
                        //Resave data after moving rows
                        newSaveDataFromCurrentState();

                        taskNumber--;

                        newSaveDataFromCurrentState();

                        newUpdateValues();

                        updateLayoutReverseOrder();
                        hideOtherCategories();
                        updateTaskCategoryColors();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                    }
                });
        AlertDialog alert1 = builder.create();
        alert1.show();

    }

}
