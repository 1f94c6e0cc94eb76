package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DailyTaskTracker extends Activity {
    String current_category;
    public int dateNumber;
    SharedPreferences.Editor myEditor;
    SharedPreferences myPrefs;
    boolean demo = false;
    public int taskNumber;
    public int current_month;
    public int current_year;
    public String[] taskNamesArray;
    public String[] taskCategoryArray;
    boolean[][] taskDays;
    final int[] Days2014;
    final int[] Days2015;
    final int[] Days2016;
    String[] categoryNames;
    public String[][] attendanceArray1;
    public double[] studentPercentage;
    public double[] dailyPercentage;
    TextView[] DatesView;
    TextView[] taskNames;
    int[] dayOfMonthInt;
    LinearLayout[][] llattendance;
    TextView[][] TVattendanceArray;
    String[] DateValues;
    String[] DayValues;

    public void newUpdateDateLabels(){
        // "E" formats the abbreviated weekday name in the device locale.
        SimpleDateFormat sdf2 = new SimpleDateFormat("E", Locale.getDefault());
        Calendar cal= Calendar.getInstance();
        // Year index 0 is 2014. The month is Calendar's zero-based month, starting from day 1.
        cal.set(current_year+2014, current_month, 1);

        for (int l=0;l<dateNumber;l++){
            DateValues[l] = (l+1) + "";
            DayValues[l] = sdf2.format(cal.getTime());
            DatesView[l].setText(DateValues[l]+"\n"+DayValues[l]);
            // Calendar.SUNDAY is 1, so this gives 0 for Sunday through 6 for Saturday, matching
            // the seven columns of taskDays.
            dayOfMonthInt[l] = cal.get(Calendar.DAY_OF_WEEK)-1;
            cal.add(Calendar.DATE, 1);
        }

    }
    public void newUpdateNames(){
        // Preference keys combine year index and month, e.g. year index 1, month 3 gives suffix
        // 103.
        int c=current_year*100+current_month;
        String tempTasks = "";
        String tempTaskCategories = "";
        if (demo){
            tempTasks=getString(R.string.DemoTaskNames);
            tempTaskCategories=getString(R.string.DemoTaskCategories);
        } else {
            tempTasks=myPrefs.getString("tasks"+c, "");
            tempTaskCategories=myPrefs.getString("taskCategories"+c, "");
        }
        String tempTaskDays=myPrefs.getString("taskDays"+c,"");
        String[] tempTasksParsed=tempTasks.split(",");
        String[] tempTaskCategoriesParsed=tempTaskCategories.split(",");
        String[] tempDaysParsed = tempTaskDays.split(",");

        for (int i = 0; i < taskNumber; i++) {
            taskNamesArray[i] = tempTasksParsed[i];
            taskNames[i].setText(taskNamesArray[i]);
            taskCategoryArray[i] = tempTaskCategoriesParsed[i];
            for (int j = 0;j<7;j++){
                // Task i's flags sit at indices i*7 to i*7+6. If the stored list does not reach
                // that far, every weekday defaults to scheduled.
                if (tempDaysParsed.length > (i+1)*7-1){
                    if (tempDaysParsed[i*7+j].equals("true")) taskDays[i][j] = true;
                    else taskDays[i][j] = false;
                }else{
                    taskDays[i][j] = true;
                }

            }

        }
    }
    public void saveTaskDays(){
        String taskDaysString="";
        for (int i = 0;i<taskNumber;i++){
            for (int j = 0;j<7;j++){
                taskDaysString+=taskDays[i][j];
                taskDaysString+=",";
            }

        }
        int a = current_year*100+current_month;
        // The trailing space keeps String.split from dropping the empty piece after the last
        // comma, so the parsed array has one extra " " element.
        myEditor.putString("taskDays"+a, taskDaysString+" ");
    }
    public void newUpdateAttendance(){
        String tempData = "";
        // One row of 31 cells for each of the 8 demo tasks set in demo mode.
        String[] demoData = {"Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,",
                             "Y,Y,N,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,Y,N,N,N,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,",
                             "Y,Y,Y,Y,Y,N,N,N,N,Y,Y,Y,Y,Y,Y,Y,Y,N,Y,Y,Y,N,N,Y,Y,Y,Y,Y,Y,Y,Y,",
                             "Y,Y,Y,Y,Y,Y,Y,Y,E,Y,Y,Y,Y,E,Y,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,",
                             "E,E,E,E,E,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,Y,Y,",
                             "N,Y,Y,Y,Y,Y,E,Y,Y,Y,Y,Y,N,Y,Y,Y,N,Y,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,Y,Y,Y,",
                             "Y,Y,Y,Y,Y,Y,Y,Y,N,Y,Y,Y,Y,N,Y,Y,Y,N,Y,N,Y,E,Y,Y,Y,Y,Y,N,Y,Y,Y,",
                             "Y,Y,Y,Y,Y,Y,N,N,N,Y,Y,Y,Y,Y,Y,E,Y,Y,Y,Y,Y,E,Y,Y,E,Y,N,N,Y,Y,Y,"};
        for (int k = 0; k < taskNumber; k++) {
            if (demo){
                tempData=demoData[k];
            } else {
                // Per-task attendance key, e.g. year index 1, month 3, task 5 gives "data103005".
                // Task indices stay distinct below 1000.
                int a = current_year*100000+current_month*1000+k;
                // The default holds 33 blank cells, more than any month's length.
                tempData = myPrefs.getString("data"+a, "B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B");
            }

            String[] tempDataParsed=tempData.split(",");

            for (int l = 0;l<dateNumber;l++){
                // Stored rows shorter than the month are padded with blank cells.
                if (tempDataParsed.length>l){
                    attendanceArray1[k][l] = tempDataParsed[l];
                } else{
                    attendanceArray1[k][l] = "B";
                }

                // A blank cell on a weekday the task is not scheduled for becomes "E" and is drawn
                // grey; recorded Y or N cells are kept. This must come before the drawing branches
                // below so the converted cell is styled as "E".
                if (!taskDays[k][dayOfMonthInt[l]] && attendanceArray1[k][l].equals("B")){
                    attendanceArray1[k][l] = "E";
                    TVattendanceArray[k][l].setText("");
                    llattendance[k][l].setBackgroundResource(R.drawable.background_grey_square);

                }

                if (attendanceArray1[k][l].equals("Y")){
                    TVattendanceArray[k][l].setText("\u2713");

                    TVattendanceArray[k][l].setTextColor(getResources().getColor(R.color.CompleteColor));
                    llattendance[k][l].setBackgroundResource(R.drawable.background_white_square);

                } else if(attendanceArray1[k][l].equals("N")){
                    TVattendanceArray[k][l].setText("\u2717");
                    TVattendanceArray[k][l].setTextColor(getResources().getColor(R.color.IncompleteColor));
                    llattendance[k][l].setBackgroundResource(R.drawable.background_white_square);

                } else if(attendanceArray1[k][l].equals("E")){
                    TVattendanceArray[k][l].setText("");

                    llattendance[k][l].setBackgroundResource(R.drawable.background_grey_square);
                } else if (attendanceArray1[k][l].equals("B")){
                    TVattendanceArray[k][l].setText("");

                    llattendance[k][l].setBackgroundResource(R.drawable.background_white_square);
                }


            }
        }


    }
    /**
     * Loads the task count and month length for the current month, the same steps newUpdateValues
     * starts with.
     */
    public void newUpdateStudentAndDateNumbers(){
        if (demo) {
            taskNumber = 8;
        } else {
            int a = current_year * 100 + current_month;
            taskNumber = myPrefs.getInt("taskNumber" + a, 0);
        }
        // Only year indices 0 to 2 set dateNumber; any other value leaves the previous month
        // length.
        if (current_year == 0) dateNumber = Days2014[current_month];
        if (current_year == 1) dateNumber = Days2015[current_month];
        if (current_year == 2) dateNumber = Days2016[current_month];
    }

    /**
     * Bubble sort, highest percentage first. It swaps only on strict less-than, so equal tasks
     * keep their order and tasks at -1 sink to the end.
     */
    public void sortStudentsPercent(){
        newSaveDataFromCurrentState();
        //sorts tasks by completion percentage, highest first

        Boolean finished = false;
        while (!finished){
            Boolean swapped = false;

            for (int i = 0;i<taskNumber-1;i++){
                if (studentPercentage[i]<studentPercentage[i+1]){
                    double tempDouble=studentPercentage[i+1];
                    studentPercentage[i+1]=studentPercentage[i];
                    studentPercentage[i]=tempDouble;

                    // Every parallel array is swapped together so each task's name, category,
                    // cells and weekday flags stay on the same row.
                    String tempString = taskNamesArray[i+1];
                    taskNamesArray[i+1]=taskNamesArray[i];
                    taskNamesArray[i]=tempString;

                    tempString = taskCategoryArray[i+1];
                    taskCategoryArray[i+1]=taskCategoryArray[i];
                    taskCategoryArray[i]=tempString;

                    for (int j = 0; j<dateNumber;j++){
                        tempString = attendanceArray1[i+1][j];
                        attendanceArray1[i+1][j]=attendanceArray1[i][j];
                        attendanceArray1[i][j]=tempString;

                    }
                    for (int j=0; j<7; j++){
                        boolean tempBoolean = taskDays[i+1][j];
                        taskDays[i+1][j]=taskDays[i][j];
                        taskDays[i][j]=tempBoolean;
                    }
                    swapped=true;
                }

            }
            if (!swapped) finished=true;
        }
        // Day flags are written before newUpdateValues re-reads "taskDays" from preferences, so
        // the reload pairs them with the new order.
        saveTaskDays();
        newSaveDataFromCurrentState();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();

    }

    /**
     * Same bubble sort, ordered by category name ignoring case; ties keep their order.
     */
    public void sortStudentsCategory(){
        newSaveDataFromCurrentState();
        //sorts tasks alphabetically by category

        Boolean finished = false;
        while (!finished){
            Boolean swapped = false;

            for (int i = 0;i<taskNumber-1;i++){
                if (taskCategoryArray[i].compareToIgnoreCase(taskCategoryArray[i+1])>0){
                    double tempDouble=studentPercentage[i+1];
                    studentPercentage[i+1]=studentPercentage[i];
                    studentPercentage[i]=tempDouble;

                    String tempString = taskNamesArray[i+1];
                    taskNamesArray[i+1]=taskNamesArray[i];
                    taskNamesArray[i]=tempString;

                    tempString = taskCategoryArray[i+1];
                    taskCategoryArray[i+1]=taskCategoryArray[i];
                    taskCategoryArray[i]=tempString;

                    for (int j = 0; j<dateNumber;j++){
                        tempString = attendanceArray1[i+1][j];
                        attendanceArray1[i+1][j]=attendanceArray1[i][j];
                        attendanceArray1[i][j]=tempString;
                    }
                    for (int j=0; j<7; j++){
                        boolean tempBoolean = taskDays[i+1][j];
                        taskDays[i+1][j]=taskDays[i][j];
                        taskDays[i][j]=tempBoolean;
                    }

                    swapped=true;
                }

            }
            if (!swapped) finished=true;
        }
        saveTaskDays();
        newSaveDataFromCurrentState();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();

    }
    public void sumTaskPercent(){
        for (int a = 0; a<taskNumber; a++){
            int tempComplete = 0;
            int tempIncomplete = 0;
            for (int b = 0; b<dateNumber;  b++){
                if (attendanceArray1[a][b].equals("N")){
                    tempIncomplete++;
                }
                if (attendanceArray1[a][b].equals("Y")){
                    tempComplete++;
                }
            }
            // -1 marks a task with no Y or N days. Integer division truncates, e.g. 2 of 3 gives
            // 66.
            if (tempComplete+tempIncomplete==0) studentPercentage[a] = -1;
            else studentPercentage[a] = (tempComplete*100)/(tempComplete+tempIncomplete);
        }
    }
    public void sumDailyGrade(){
        for (int a = 0; a<dateNumber;  a++){
            int tempPoints = 0;
            int tempE = 0;
            int tempTaskNumber = 0;
            for (int b = 0; b<taskNumber; b++){
                tempTaskNumber++;
                if (attendanceArray1[b][a].equals("N")){
                    tempPoints++;
                }
                if (attendanceArray1[b][a].equals("E") || attendanceArray1[b][a].equals("B")){
                    tempE++;
                }
            }

            // -1 marks a day where every task is E or B. Otherwise it is the share of counted
            // tasks not marked N, e.g. 4 counted with 1 N gives 75.0.
            if (tempTaskNumber==tempE) dailyPercentage[a] = -1;
            else dailyPercentage[a] = 100 * (1-((double) tempPoints+0.0)/(tempTaskNumber-tempE));
        }
    }
    public void newUpdateValues() {
        if (demo) {
            taskNumber = 8;
        } else {
            int a = current_year*100+current_month;
            taskNumber = myPrefs.getInt("taskNumber"+a, 0);
        }
        if (current_year == 0) dateNumber = Days2014[current_month];
        if (current_year == 1) dateNumber = Days2015[current_month];
        if (current_year == 2) dateNumber = Days2016[current_month];

        current_category = myPrefs.getString("currentCategory", "ALL");

        // The stored list must hold at least 9 comma-separated names; slot 9 is always the fixed
        // other category.
        String[] categoryNamesParsed = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames)).split(",");

        for (int g = 0; g< 9; g++) categoryNames[g]=categoryNamesParsed[g];
        categoryNames[9]=getString(R.string.OtherCategory);
        // The loaders below must run in this order; see newUpdateAttendance.
        checkViews();
        newUpdateNames();
        newUpdateDateLabels();
        // Runs after newUpdateNames and newUpdateDateLabels, because it reads the taskDays flags
        // and the dayOfMonthInt weekdays those two fill in.
        newUpdateAttendance();
        sumAllPercents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_actionbar, menu);
        MenuItem category1 = menu.findItem(R.id.Category1);
        MenuItem category2 = menu.findItem(R.id.Category2);
        MenuItem category3 = menu.findItem(R.id.Category3);
        MenuItem category4 = menu.findItem(R.id.Category4);
        MenuItem category5 = menu.findItem(R.id.Category5);
        MenuItem category6 = menu.findItem(R.id.Category6);
        MenuItem category7 = menu.findItem(R.id.Category7);
        MenuItem category8 = menu.findItem(R.id.Category8);
        MenuItem category9 = menu.findItem(R.id.Category9);
        String[] categoryNamesParsed = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames)).split(",");
        for (int g = 0; g< 9; g++) categoryNames[g]=categoryNamesParsed[g];
        // An empty category name hides its menu item instead of showing a blank title.
        if (!categoryNames[0].equals("")) category1.setTitle(categoryNames[0]);
        else category1.setVisible(false);
        if (!categoryNames[1].equals("")) category2.setTitle(categoryNames[1]);
        else category2.setVisible(false);
        if (!categoryNames[2].equals("")) category3.setTitle(categoryNames[2]);
        else category3.setVisible(false);
        if (!categoryNames[3].equals("")) category4.setTitle(categoryNames[3]);
        else category4.setVisible(false);
        if (!categoryNames[4].equals("")) category5.setTitle(categoryNames[4]);
        else category5.setVisible(false);
        if (!categoryNames[5].equals("")) category6.setTitle(categoryNames[5]);
        else category6.setVisible(false);
        if (!categoryNames[6].equals("")) category7.setTitle(categoryNames[6]);
        else category7.setVisible(false);
        if (!categoryNames[7].equals("")) category8.setTitle(categoryNames[7]);
        else category8.setVisible(false);
        if (!categoryNames[8].equals("")) category9.setTitle(categoryNames[8]);
        else category9.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
        }}
