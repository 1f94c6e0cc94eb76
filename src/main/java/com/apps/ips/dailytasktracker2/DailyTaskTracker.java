package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.view.ActionMode;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.Session;

public class DailyTaskTracker extends Activity {

    public static final String MYPREFSID2 = "UserDB";
    public static final int student_num = 99;
    /**
     * Five weeks of day columns, one per day.
     */
    public static final int max_days = 5*7;
    public static final int tip_number = 11;

    public boolean USdate;
    public boolean titleBar;
    ActionMode.Callback mActionModeCallback;
    protected Object mActionMode;
    ImageView IVbackup;
    ImageView IVrestore;

    String name;
    ImageView IVsocialMedia;
    boolean dropbox;

    ImageView IVotherapps;
    ImageView NameLabelImage;
    TableLayout Names;
    String orientation;
    private ObservableScrollView lldateH = null;
    private ObservableScrollView hsvmain = null;
    private int mYear;
    private int mMonth;
    private int mDay;
    public int dateNumber;
    int currentMonthPercent;

    int firstRunDialog;

    boolean restart;

    public String setDate;

    boolean addPosition;

    SharedPreferences.Editor myEditor;

    SharedPreferences myPrefs;

    String taskSize;

    String current_category;

    float scale;

    double tabletSpacing;

    public int taskNumber;

    String[] monthShortNames = new String[12];

    String[] monthLongNames = new String[12];

    public int current_month;

    public int current_year;

    public String[] tipsArray = new String[tip_number];

    public String[] taskNamesArray = new String [student_num];

    public String[] taskCategoryArray = new String[student_num];

    int studentMax;

    int taskID;


    /**
     * One flag per task per day, 99 tasks by 35 days.
     */
    boolean[][] taskDays = new boolean[student_num][max_days];

    final CharSequence[] Year_list = {
            "2014", "2015", "2016"
    };
    /**
     * Days per month, indexed from 0 for January.
     */
    final int[] Days2014 ={31, 28,31,30,31,30,31,31,30, 31, 30,31};
    final int[] Days2015 ={31, 28,31,30,31,30,31,31,30, 31, 30,31};
    /**
     * February has 29 days in 2016.
     */
    final int[] Days2016 ={31, 29,31,30,31,30,31,31,30, 31, 30,31};

    final String categoryLetterLabels[] = {"A","B","C","D","E","F","G","H","I","J"};

    int categoryColors[] = new int[10];

    String categoryNames[] = new String[10];


    /**
     * Holds one row more than there are tasks.
     */
    public String[][] attendanceArray1 = new String[student_num+1][max_days];


    public double[] studentPercentage = new double[student_num];
    public double[] dailyPercentage= new double[student_num];




    TextView [] DatesView = new TextView[max_days],
            DailyCompletion = new TextView[max_days];

    LinearLayout[] lldays= new LinearLayout[max_days];

    /**
     * One separator per week, and 35 / 7 gives 5 per row.
     */
    TextView[][] tvSymbolSeparator = new TextView [student_num+1][max_days/7];
    TextView[] tvDateSeparator = new TextView [max_days/7];

    TextView tvNameExtraSpace;
    TextView tvDateExtraSpace;
    TextView tvTaskExtraSpace;

    TextView[] taskNames = new TextView [student_num+1];
    TextView [] taskPercentCompleted = new TextView [student_num+1];
    /**
     * Sized for the longest month.
     */
    int[] dayOfMonthInt = new int[31];


    LinearLayout[] lltaskNames = new LinearLayout[student_num+1];
    LinearLayout[] lltaskNamesComplete = new LinearLayout[student_num+1];


    LinearLayout[][] llattendance= new LinearLayout[student_num+1][max_days];

    TextView[][] TVattendanceArray= new TextView[student_num+1][max_days];

    LinearLayout[] llrow = new LinearLayout[student_num+1];



    LinearLayout lldaterow;

    String[] DateValues = new String[max_days],
            DayValues = new String[max_days];

    String backgroundColor;

    String market = "Google";

    LinearLayout llImportButton;
    TextView importLastMonthTasksButton;
    String defaultLanguage;
    String language;
    String deviceType;

    int fontSize;
    String startDay;

    LinearLayout llDateTable;

    TextView TVYear;
    TextView TVMonth;

    boolean portraitState;

    int topPadding;

    int markHalfHeight;

    int screenHeight;
    int screenWidth;


    boolean firstTimeInstalled;


    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;

    private DropboxAPI<AndroidAuthSession> mDBApi;

    private static final String ACCESS_KEY_NAME = "ACCESS_KEY";
    private static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";

    boolean demo = false;
    /**
     * Epoch milliseconds, compared against System.currentTimeMillis().
     */
    long exDate = 1451548800000L; // Software expiry date
    String Version1 = "Version 1";
    String Version2 = "Version 2";
    String Version3 = "Version 3";
    String Version4 = "Version 4";

    final int ACTIVITY_CHOOSE_FILE_BACKUP = 100;
    final int ACTIVITY_CHOOSE_FILE_AUTOBACKUP = 101;
    int actMode2=0;


    // View ids encode the task row and day column as 401 + row * 100 + column
    View.OnClickListener attendanceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row and column come back out of the id, which only works while a column stays below
            // 100. With 35 columns it does. For example, id 1123 gives 722 / 100 = row 7 and 722 %
            // 100 = column 22.
            int i = (v.getId() - 401) / 100;
            int j = (v.getId() - 401) % 100;

            // A tap does nothing under any other package name, and no expiry message is shown
            // either.
            if(getPackageName().equals("com" + "." + "apps" + "." + "ips" + "." + "dailytasktracker2")) {
                if(exDate > System.currentTimeMillis()) {
                    setAttendance(i, j);
                    // The integer division drops partial days, so 4.9 days left counts as 4. The
                    // warning appears once fewer than 5 whole days remain. One day is 86,400,000
                    // ms, which still fits in an int.
                    if((int)((exDate-System.currentTimeMillis())/(24*60*60*1000)) < 5) {
                        toastMessage(getString(R.string.AboutToExpire));
                    }
                }
                else{
                    toastMessage(getString(R.string.Expired));
                }
            }
        }
    };


    View.OnClickListener taskOnLongClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Task name views use ids 201 + row, so this yields the zero-based task row.
            taskID = v.getId() - 201;

            if (mActionMode != null) {
            }

            mActionMode = startActionMode(mActionModeCallback);
            v.setSelected(true);
        }
    };



    View.OnLongClickListener attendanceOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Unlike the tap handler, expiry is checked before the package name, so the expiry
            // messages show under any package. Only setLongAttendance depends on the name.
            if (exDate > System.currentTimeMillis()) {
                int i = (v.getId() - 401) / 100;
                int j = (v.getId() - 401) % 100;

                if (getPackageName().equals("com" + "." + "apps" + "." + "ips" + "." + "dailytasktracker2")) {
                    setLongAttendance(i, j);
                }
                if ((int) ((exDate - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)) < 5) {
                    toastMessage(getString(R.string.AboutToExpire));
                }
            } else {
                toastMessage(getString(R.string.Expired));

            }

            // Returning true consumes the long press, so the click handler does not also run for
            // the same touch.
            return true;
        }
    };

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                boolean fired = false;

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker reports the month zero-based, with 0 for January.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    }

            };

}
