/*
 * Shows completion graphs for one task: a daily bar chart for the chosen month and a monthly bar
 * chart for the chosen year. The month, the year and the task arrive in the intent extras, with
 * the year counted as an offset from 2014. Marks are read from the "UserDB" preferences, where
 * "data" keys hold comma-separated day symbols and "tasks" keys hold each month's comma-separated
 * task list. Daily bars show a running share of Y among the Y and N days. Yearly bars show each
 * month's share, with the task found by name. Portrait stacks the two graphs; landscape puts them
 * side by side, inside a scroll view.
 */
package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class IndividualGraph extends Activity {
    int daysInMonth;
    int currentMonth;
    int currentYear;
    int actMode2 = Activity.MODE_PRIVATE;
    String taskName;
    int taskNumber;
    String monthName;
    /**
     * Day symbols for the shown month; only the first daysInMonth slots are filled.
     */
    String[] taskSymbolArray = new String[31];
    /**
     * Running completion percentage for each day, from 0 to 100; days excluded from the count hold
     * 0.
     */
    int[] taskDailyPercentArray = new int[31];
    TextView[] TVgraph = new TextView[31];
    /**
     * Year bars for each month; only indices below monthsToShow are created.
     */
    TextView[] TVYearGraph = new TextView[12];
    TextView TVTaskName;
    TextView TVYearLabel;
    String[] monthNames = new String[12];
    int screenHeight;
    int screenWidth;
    String deviceType;
    SharedPreferences myPrefs;
    public static final String MYPREFSID2 = "UserDB";
    /**
     * Density multiplier from the intent, used to turn dp paddings into pixels, e.g. 10 × 2.0
     * gives 20 px.
     */
    float scale;
    TextView TVMonthName;
    boolean titlebar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myPrefs = getSharedPreferences(MYPREFSID2, actMode2);

        //receive data from calling activity
        Bundle bundle = getIntent().getExtras();

        daysInMonth = bundle.getInt("daysInMonth");
        currentMonth = bundle.getInt("currentMonth");
        currentYear = bundle.getInt("currentYear");
        taskName = bundle.getString("taskName");
        taskNumber = bundle.getInt("taskNumber");
        monthName = bundle.getString("monthName");
        titlebar = bundle.getBoolean("titleBar");
        scale = bundle.getFloat("scale");
        deviceType = bundle.getString("deviceType");

        //determine today's date &time//
        Date todaysDate = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance(); //declare instance of calender
        cal.setTime(todaysDate);//set time to todays time
        // Calendar.MONTH is zero-based (January is 0), so currentMonth is compared as a zero-based
        // month.
        int todaysMonth = cal.get(cal.MONTH);
        // Puts today's year on the same offset scale as currentYear: 2014 becomes 0 and 2015
        // becomes 1.
        int todaysYear = cal.get(Calendar.YEAR)-2014;
        int todaysDay = cal.get(cal.DATE);

        if(titlebar) {
            //This makes the app go full screen
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        /**
         * Get the Screen Size.
         */
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        //Retrieve task data for this month/task from the common Prefs file
        int k = currentYear*100000+currentMonth*1000+taskNumber;
        String tempData = this.myPrefs.getString("data"+k, getString(R.string.defaultData));
        String[] tempDataParsed = tempData.split(",");
        // The stored string must split into at least daysInMonth entries, and daysInMonth must not
        // exceed 31, or this copy goes past an array's end.
        for(int i=0; i<daysInMonth; i++) {
            taskSymbolArray[i] = tempDataParsed[i];
        }

        //CALCULATE DAILY PERCENTAGES TO DISPLAY
        boolean notStartedYet = true;
        int numComplete = 0;
        int numIncomplete = 0;
        int daysToShow = daysInMonth;

        // In the current month, days after today are left out, so daysToShow becomes today's date.
        if((currentYear == todaysYear)&&(currentMonth == todaysMonth))daysToShow = todaysDay;
        for(int i=0; i<daysInMonth; i++) {

            // Leading E or B days score 0 and do not start the count. Once another symbol appears,
            // later E or B days leave the counts unchanged and repeat the current ratio.
            if(((taskSymbolArray[i].equals("E"))||(taskSymbolArray[i].equals("B")))&&(notStartedYet)) {
                taskDailyPercentArray[i] = 0;
                continue;
            }
            // Days past daysToShow are zero so future days show no bar.
            if(i>daysToShow-1) {
                taskDailyPercentArray[i] = 0;
                continue;
            }

            notStartedYet = false;

            if(taskSymbolArray[i].equals("Y"))numComplete++;
            if(taskSymbolArray[i].equals("N"))numIncomplete++;

            // The ratio is cumulative with integer division, e.g. Y, N, Y gives 100, 50 and then 2
            // × 100 / 3 = 66.
            taskDailyPercentArray[i] = numComplete*100/(numComplete+numIncomplete);
        }

        /**
         * Set up TextViews and LinearLayouts for Month Graph
         */
        TVTaskName = new TextView(this);
        // The heading shows the percentage of the last counted day: month end, or today in the
        // current month.
        TVTaskName.setText(monthName+"  "+taskDailyPercentArray[daysToShow-1]+"%");


        //MONTH GRAPH
        int graphHeight;
        int graphWidth;

        // Portrait uses a third of the height and 90% of the width, e.g. 1080 × 1920 gives 640
        // high and 972 wide. Landscape, which includes a square screen, uses 60% of the height and
        // a third of the width.
        if(screenWidth<screenHeight) {
            graphHeight = screenHeight/3;
            graphWidth = (int)(screenWidth*.9);
        }else {
            graphHeight = (int)(screenHeight*.6);
            graphWidth = screenWidth/3;
        }

        TVTaskName.setGravity(Gravity.CENTER_HORIZONTAL);
        TVTaskName.setTextSize(20);

        TVMonthName = new TextView(this);
        TVMonthName.setText(monthName);
        TVMonthName.setGravity(Gravity.CENTER_HORIZONTAL);
        TVMonthName.setTextSize(20);


        int padding = (int)(10*scale);

        LinearLayout llgraph = new LinearLayout(this);
        llgraph.setOrientation(LinearLayout.HORIZONTAL);
        llgraph.setGravity(Gravity.BOTTOM);
        llgraph.setBackgroundResource(R.drawable.graph_background);
        llgraph.setPadding(padding, padding, padding, padding);

        LinearLayout[] lldayVertical = new LinearLayout[31];
        TextView[] TVdayLabel = new TextView[31];

        //Monthly Graph Scale
        ImageView graphScale = new ImageView(this);
        Drawable drGraphScale = getResources().getDrawable(R.drawable.graphscale7in);
        Bitmap graphScaleTemp = ((BitmapDrawable)drGraphScale).getBitmap();
        // The scale image is a narrow strip as tall as the graph, with its width equal to the
        // height / 7.5, e.g. 640 gives 85 px.
        Bitmap scaledGraphScale = Bitmap.createScaledBitmap(graphScaleTemp, (int)(graphHeight/7.5), graphHeight, true);
        graphScale.setImageBitmap(scaledGraphScale);

        LinearLayout llMonthscale = new LinearLayout(this);
        llMonthscale.setOrientation(LinearLayout.VERTICAL);

        TextView TVscaleSpacer1 = new TextView(this);
        TVscaleSpacer1.setTextSize(10);
        TVscaleSpacer1.setText(" ");

        llMonthscale.addView(graphScale);
        llMonthscale.addView(TVscaleSpacer1);//create spacer to match width of Calendar Labels

        llgraph.addView(llMonthscale);

        for(int i=0; i<daysInMonth; i++){

            lldayVertical[i] = new LinearLayout(this);
            lldayVertical[i].setOrientation(LinearLayout.VERTICAL);

            TVdayLabel[i] = new TextView(this);
            TVdayLabel[i].setTextSize(10);

            TVgraph[i] = new TextView(this);
            // Bar colour thresholds: 70 and above is green, 50 to 69 is orange, and anything lower
            // is red.
            if(taskDailyPercentArray[i]>=70)TVgraph[i].setBackgroundColor(Color.rgb(168, 211, 36));
                else if(taskDailyPercentArray[i]>=50) TVgraph[i].setBackgroundColor(Color.rgb(255, 208, 96));
                    else TVgraph[i].setBackgroundColor(Color.rgb(255, 148, 148));

            // Bars split the graph width evenly, e.g. 972 / 31 days gives 31 px each.
            TVgraph[i].setWidth(graphWidth/daysInMonth);
            // Height is proportional to the percentage and worked in integers first, e.g. 66 × 640
            // / 100 = 422 px.
            TVgraph[i].setHeight((int)(taskDailyPercentArray[i]*graphHeight/100 + 0.5f));
            TVgraph[i].setGravity(Gravity.BOTTOM);

            lldayVertical[i].addView(TVgraph[i]);
            lldayVertical[i].addView(TVdayLabel[i]);

            llgraph.addView(lldayVertical[i]);

        }

        /**
         * Create layouts for the Month and Year Graphs
         */
        LinearLayout llmain = new LinearLayout(this);
        llmain.setOrientation(LinearLayout.VERTICAL);
        llmain.setGravity(Gravity.CENTER);

        LinearLayout llLeft = new LinearLayout(this);
        llLeft.setOrientation(LinearLayout.VERTICAL);
        llLeft.setGravity(Gravity.CENTER);

        LinearLayout llRight = new LinearLayout(this);
        llRight.setOrientation(LinearLayout.VERTICAL);
        llRight.setGravity(Gravity.CENTER);

        LinearLayout llCombined = new LinearLayout(this);
        llCombined.setOrientation(LinearLayout.HORIZONTAL);
        llCombined.setGravity(Gravity.CENTER);

        // The same width-below-height test as the graph sizing decides the layout, so a square
        // screen gets the side-by-side columns.
        if(screenWidth<screenHeight) {
            llmain.addView(TVTaskName);
            llmain.addView(llgraph);
        }else {
            llLeft.addView(TVTaskName);
            llLeft.addView(llgraph);
        }

        int[] monthlyPercent = new int[12];//array to hold monthly percentage

        // Gap of 2 dp on each side of a month column, converted to pixels with scale.
        int sidePadding = (int)(2*scale);

        /**
         * In a past year all 12 months are included.
         * In today's year only the months from January to the current month are included.
         */

        int monthsToShow = 0;
        // A past year shows all 12 months. Any other year shows January through today's month,
        // e.g. today in May (MONTH 4) gives 5.
        if(currentYear < todaysYear) {
            monthsToShow = 12;
        }else {
            // cal still holds today's date, so in today's year the range ends at today's month.
            monthsToShow = cal.get(cal.MONTH)+1;
        }

        int count = 0;
        int sum = 0;
        /**********************************************
         * Loop to Calculate Monthly Percentages
         **********************************************/

        for(int i=0; i<monthsToShow; i++){

            monthlyPercent[i] = 0;
            int taskMatch = -1;
            // Task-list key for the month, e.g. year 3, month 4 gives 304, read as "tasks304".
            int j = currentYear*100+i;//key of the task list for this month

            //retrieve tasks for given month
            String tempTasks = this.myPrefs.getString("tasks" + j, "");
            String[] tempTasksParsed = tempTasks.split(",");
            // This overwrites the taskNumber field from the intent. The search covers all but the
            // last split entry, so an empty list ([""]) searches nothing and finds no match.
            taskNumber = tempTasksParsed.length - 1;


            //find this task's position in the month's task list
            for(int l=0; l<taskNumber; l++){
                // There is no break, so if a name appears twice the later position wins.
                if(tempTasksParsed[l].equals(taskName)){
                    taskMatch = l;
                }
            }

            //calculate the completion percentage of this task for the month
            if(taskMatch != -1){
                int tempTotal = 0;
                int tempCompleted = 0;
                // The key uses the task's position in that month's list, so the task can sit at a
                // different index each month.
                int dataKey = currentYear*100000+i*1000+taskMatch;
                //get data for given task in current month
                String tempMonthData = this.myPrefs.getString("data" + dataKey, "");
                String[] tempMonthDataParsed = tempMonthData.split(",");
                int tempDayNumber = tempMonthDataParsed.length;
                // A Y counts toward both completed and total, an N only toward the total, and
                // other symbols are ignored.
                for(int m=0; m<tempDayNumber; m++){
                    if(tempMonthDataParsed[m].equals("Y")){
                        tempTotal++;
                        tempCompleted++;
                    }
                    if(tempMonthDataParsed[m].equals("N")) tempTotal++;
                }
                // Months with no Y or N marks are left out of the average, e.g. 3 Y and 1 N give
                // 75 and are counted.
                if(tempTotal != 0){
                    monthlyPercent[i] = tempCompleted*100/tempTotal;
                    count++;
                    sum = sum + monthlyPercent[i];
                }
            }
        }

        int yearPercent = 0;
        if(count != 0){
            // Each counted month has equal weight whatever its day count, e.g. months at 80 and 50
            // give 65; an all-N month counts as 0.
            yearPercent = sum/count;
        }

        LinearLayout llgraphYear = new LinearLayout(this);
        llgraphYear.setOrientation(LinearLayout.HORIZONTAL);
        llgraphYear.setGravity(Gravity.BOTTOM);
        llgraphYear.setBackgroundResource(R.drawable.graph_background);
        llgraphYear.setPadding(padding, padding, padding, padding);

        LinearLayout[] llmonthColumn = new LinearLayout[12];
        TextView[] TVmonthLabels = new TextView[12];

        DateFormatSymbols dfs = new DateFormatSymbols();
        // Short month names for the default locale, indexed 0 to 11 to match the zero-based month
        // loop.
        monthNames = dfs.getShortMonths();

        //Yearly Graph Scale
        ImageView graphYearScale = new ImageView(this);
        // Reuses the month graph's scaled bitmap, so both scales have the same height.
        graphYearScale.setImageBitmap(scaledGraphScale);

        LinearLayout llscale = new LinearLayout(this);
        llscale.setOrientation(LinearLayout.VERTICAL);

        TextView TVscaleSpacer = new TextView(this);
        TVscaleSpacer.setTextSize(10);
        TVscaleSpacer.setText(" ");

        llscale.addView(graphYearScale);
        llscale.addView(TVscaleSpacer);

        llgraphYear.addView(llscale);

        for(int i=0;i<monthsToShow; i++){
            TVYearGraph[i] = new TextView(this);
            TVYearGraph[i].setBackgroundResource(R.drawable.background_with_corners2);//set background here and color it in the following if statements

            llmonthColumn[i] = new LinearLayout(this);
            llmonthColumn[i].setOrientation(LinearLayout.VERTICAL);
            llmonthColumn[i].setGravity(Gravity.BOTTOM);
            llmonthColumn[i].setPadding(sidePadding,0,sidePadding,0);

            TVmonthLabels[i] = new TextView(this);
            TVmonthLabels[i].setText(monthNames[i]);
            TVmonthLabels[i].setTextSize(10);

            llmonthColumn[i].addView(TVYearGraph[i]);
            llmonthColumn[i].addView(TVmonthLabels[i]);

            // A percentage of 0 drops the background, so the column has no visible bar; this
            // covers months without marks and all-N months alike.
            if(monthlyPercent[i] == 0){
                TVYearGraph[i].setBackgroundResource(0); //if there are no percentages on month, make the year graph column disappear

            }else if(monthlyPercent[i]>=70) {
                    //GREEN
                    String hexColor = String.format("#%06X", (0xFFFFFF & Color.rgb(168, 211, 36)));
                    // The colour goes through a "#RRGGBB" string that drops the alpha, and parsing
                    // gives it back as opaque. MULTIPLY then tints the rounded-corner background
                    // with it.
                    TVYearGraph[i].getBackground().setColorFilter(Color.parseColor(hexColor), PorterDuff.Mode.MULTIPLY);

            }else if(monthlyPercent[i]>=50){
                    //ORANGE
                    String hexColor = String.format("#%06X", (0xFFFFFF & Color.rgb(255, 208, 96)));
                    TVYearGraph[i].getBackground().setColorFilter(Color.parseColor(hexColor), PorterDuff.Mode.MULTIPLY);

                }else {
                    //RED
                    String hexColor = String.format("#%06X", (0xFFFFFF & Color.rgb(255,148,148)));
                    TVYearGraph[i].getBackground().setColorFilter(Color.parseColor(hexColor), PorterDuff.Mode.MULTIPLY);
                }

            // Columns take a fifteenth of the graph width, e.g. 972 / 15 gives 64 px, before the 2
            // dp side padding.
            TVYearGraph[i].setWidth(graphWidth/15);
            // Same proportional height as the daily bars, e.g. 75% of 640 gives 480 px.
            TVYearGraph[i].setHeight((int)(monthlyPercent[i]*graphHeight/100 + 0.5f));
            TVYearGraph[i].setGravity(Gravity.BOTTOM);

            llgraphYear.addView(llmonthColumn[i]);
        }

        //Create a label for the graph (ex. "2014   45%")
        TVYearLabel = new TextView(this);
        //Add year label and overall ave % data
        if(screenWidth<screenHeight) TVYearLabel.setText((currentYear+2014)+"   "+yearPercent+"%");
            else TVYearLabel.setText((currentYear+2014)+"   "+yearPercent+"%");//add % after "year

        TVYearLabel.setTextSize(20);
        TVYearLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        if(screenWidth<screenHeight) {
            // Portrait places the year label and graph below the month graph in one column.
            llmain.addView(TVYearLabel);
            llmain.addView(llgraphYear);
        }else {
            // Landscape fills the right column, then joins both columns in one row inside llmain.
            llRight.addView(TVYearLabel);
            llRight.addView(llgraphYear);

            llCombined.addView(llLeft);
            llCombined.addView(llRight);
            llmain.addView(llCombined);
        }

        ScrollView scroll = new ScrollView(this);
        // A ScrollView takes a single child, so everything goes in through llmain.
        scroll.addView(llmain);
        setContentView(scroll);

        /**
         * ActionBar Controls
          */

        // Setup the actionbar
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // The Up arrow arrives as android.R.id.home in onOptionsItemSelected, which closes the
        // screen.
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle(taskName);
        actionBar.setDisplayShowHomeEnabled(false);
    }



    /**
     * Inflate the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        // The menu is inflated here, and the value passed back comes from the superclass's
        // onPrepareOptionsMenu.
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handle menu item selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                // The transition call comes after finish so the closing screen slides out to the
                // right while the one beneath stays put.
                finish();
                overridePendingTransition(R.anim.stay_in_place,
                        R.anim.exit_slide_right);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Override the back button to go back to previous activity
     */
    @Override
    public void onBackPressed() {
        // Back uses the same finish and slide-right transition as the Up button.
        finish();
        overridePendingTransition(R.anim.stay_in_place,
                R.anim.exit_slide_right);
    }

    /**
     * Display a message (Toast - like a popup message) supplied as a parameter.
     */
    private void toastMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
