/*
 * Runs a monthly task tracker screen: a grid with one row per task and one column per day of the
 * displayed month, where each cell holds a mark of Y (complete), N (incomplete), E (exempt) or B
 * (blank). All data lives in parallel arrays indexed by task row: names, categories, marks and
 * weekday flags. newUpdateValues loads them from SharedPreferences and newSaveDataFromCurrentState
 * writes them back, under keys built from the year index and month. Views are built once in
 * onCreate; onStart and every edit then reload values, lay out rows with updateLayoutReverseOrder,
 * hide rows outside the chosen category and tint names by category color. Backups write three
 * years of months to a comma-separated text file that readCSV parses back, either locally or
 * through Dropbox upload and download tasks.
 */
package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Data arrays and view arrays share the same row index i and day index j. The view arrays are
 * sized student_num+1, so one spare row beyond the 99-task cap can be built before it is needed.
 */
public class DailyTaskTracker extends Activity {

    /**
     * Name of the SharedPreferences file that holds every month's tasks, marks, weekday flags and
     * display settings.
     */
    public static final String MYPREFSID2 = "UserDB";
    /**
     * Caps the tasks per month: both the add button and the last-month import refuse to go past
     * 99. Data arrays are sized to it; view arrays get one extra row.
     */
    public static final int student_num = 99;
    /**
     * Sized for 35 day slots (five weeks), though only the first 31 are used because no month has
     * more days. max_days/7 gives the 5 week separators each row may need.
     */
    public static final int max_days = 5*7;
    /**
     * Size of tipsArray; showTip picks one of these entries at random.
     */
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
    /**
     * Days in the displayed month, looked up by year index in Days2014, Days2015 or Days2016.
     * Every per-day loop stops here.
     */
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

    /**
     * Number of tasks in the displayed month, read from the taskNumber preference for the current
     * key, or 8 in demo mode. Array rows at or beyond it are not laid out.
     */
    public int taskNumber;

    /**
     * Replaced in onCreate with the default locale's month names, which feed the header label, the
     * month picker and the backup headers.
     */
    String[] monthShortNames = new String[12];

    String[] monthLongNames = new String[12];

    public int current_month;

    public int current_year;

    public String[] tipsArray = new String[tip_number];

    public String[] taskNamesArray = new String [student_num];

    public String[] taskCategoryArray = new String[student_num];

    /**
     * Count of task rows whose views have been built. It is persisted so onCreate rebuilds the
     * same number of rows, and checkViews raises it to taskNumber+1 so a spare row is ready.
     */
    int studentMax;

    /**
     * Row index of the task whose name was last tapped. The contextual action callback reads it
     * for every action, and the move methods shift it so it follows the moved task.
     */
    int taskID;


    /**
     * Per task, whether each weekday is scheduled: column 0 is Sunday through 6 for Saturday,
     * matching dayOfMonthInt. A blank on an unscheduled weekday is shown and saved as exempt.
     */
    boolean[][] taskDays = new boolean[student_num][max_days];

    /**
     * Display labels for year indexes 0 to 2. current_year indexes this list and the day-count
     * tables below, and preference keys use the index rather than the calendar year.
     */
    final CharSequence[] Year_list = {
            "2014", "2015", "2016"
    };
    /**
     * Days per month for each year index, indexed by month 0 to 11; only the third table gives
     * February 29 days.
     */
    final int[] Days2014 ={31, 28,31,30,31,30,31,31,30, 31, 30,31};
    final int[] Days2015 ={31, 28,31,30,31,30,31,31,30, 31, 30,31};
    final int[] Days2016 ={31, 29,31,30,31,30,31,31,30, 31, 30,31};

    /**
     * Category letters in the same order as categoryNames and categoryColors. J is the fixed Other
     * category and the default for a new task when all categories are shown.
     */
    final String categoryLetterLabels[] = {"A","B","C","D","E","F","G","H","I","J"};

    /**
     * Category tint colors as ARGB ints, filled in onStart from the stored list; index j belongs
     * to letter categoryLetterLabels[j].
     */
    int categoryColors[] = new int[10];

    String categoryNames[] = new String[10];


    /**
     * Marks for each task and day of the displayed month: Y complete, N incomplete, E exempt, B
     * blank. Only the first dateNumber columns of the first taskNumber rows are meaningful.
     */
    public String[][] attendanceArray1 = new String[student_num+1][max_days];


    /**
     * Completion percent per task from sumTaskPercent, or -1 when the task has no Y or N marks.
     * The percent sort orders rows by this value.
     */
    public double[] studentPercentage = new double[student_num];
    /**
     * Completion percent per day from sumDailyGrade, indexed by day; -1 when every task is E or B
     * on that day.
     */
    public double[] dailyPercentage= new double[student_num];




    /**
     * Header column texts: the day number over the weekday name, and under it the daily completion
     * percent written by sumAllPercents.
     */
    TextView [] DatesView = new TextView[max_days],
            DailyCompletion = new TextView[max_days];

    LinearLayout[] lldays= new LinearLayout[max_days];

    /**
     * Week separators inside each task row and inside the date header, five per row since no
     * weekday occurs more than five times in a month.
     */
    TextView[][] tvSymbolSeparator = new TextView [student_num+1][max_days/7];
    TextView[] tvDateSeparator = new TextView [max_days/7];

    TextView tvNameExtraSpace;
    TextView tvDateExtraSpace;
    TextView tvTaskExtraSpace;

    TextView[] taskNames = new TextView [student_num+1];
    TextView [] taskPercentCompleted = new TextView [student_num+1];
    /**
     * Weekday of each day in the displayed month, 0 for Sunday to 6 for Saturday.
     * newUpdateDateLabels fills it, and it serves as the column index into taskDays.
     */
    int[] dayOfMonthInt = new int[31];


    LinearLayout[] lltaskNames = new LinearLayout[student_num+1];
    LinearLayout[] lltaskNamesComplete = new LinearLayout[student_num+1];


    /**
     * Cell containers, one per task and day. Each id encodes its position as i*100+400+j+1, so the
     * shared click listeners can recover i and j from the view alone.
     */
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
     * Compared with the current time in milliseconds by the cell and add-task handlers. While it
     * lies ahead, edits proceed, with a warning toast when fewer than 5 whole days remain. Once it
     * has passed, the handlers show the expired message instead.
     */
    long exDate = 1451548800000L; // Software expiry date
    String Version1 = "Version 1";
    String Version2 = "Version 2";
    String Version3 = "Version 3";
    String Version4 = "Version 4";

    /**
     * Request code under which onActivityResult recognizes a backup file chosen for import.
     */
    final int ACTIVITY_CHOOSE_FILE_BACKUP = 100;
    final int ACTIVITY_CHOOSE_FILE_AUTOBACKUP = 101;
    /**
     * Passed as the mode to getSharedPreferences; 0 is the private mode.
     */
    int actMode2=0;


    // View ids encode the task row and day column as 401 + row * 100 + column
    View.OnClickListener attendanceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Worked decode: row 2, day 5 gets id 2*100+400+5+1 = 606. Then (606-401)/100 = 2 and
            // (606-401)%100 = 5. The split holds because day indexes stay below 100.
            int i = (v.getId() - 401) / 100;
            int j = (v.getId() - 401) % 100;

            // The mark chooser opens only when the running package name equals the assembled
            // string and the current time is before exDate.
            if(getPackageName().equals("com" + "." + "apps" + "." + "ips" + "." + "dailytasktracker2")) {
                if(exDate > System.currentTimeMillis()) {
                    setAttendance(i, j);
                    // Whole days left, truncated by integer division: 4.9 days becomes 4 and
                    // triggers the warning, while 5.2 becomes 5 and does not.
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

            // Name containers carry ids i+201, so subtracting 201 gives the row index that the
            // action callback will read.
            taskID = v.getId() - 201;

            if (mActionMode != null) {
            }

            // Starting the mode calls onCreateActionMode, which titles the bar with
            // taskNamesArray[taskID], so taskID must be set before this line.
            mActionMode = startActionMode(mActionModeCallback);
            v.setSelected(true);
        }
    };



    View.OnLongClickListener attendanceOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press cycles the mark in place through setLongAttendance instead of opening
            // the chooser. The expiry and package checks mirror the short-click handler but are
            // nested in the opposite order.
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

            return true;
        }
    };

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                boolean fired = false;

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Only stores the picked date; showCurrentDay compares these fields with the
                    // displayed month to decide which header column to highlight.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    }

            };

	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        // Every later read and write goes through these two objects. Edits queued on myEditor
        // persist only when a later commit runs, which several save methods rely on.
        myPrefs  = getSharedPreferences(MYPREFSID2, actMode2);
        myEditor = myPrefs.edit(); 
        language = myPrefs.getString("language","default");
        defaultLanguage = this.getResources().getConfiguration()
        		  .locale.getLanguage(); 
        backgroundColor = myPrefs.getString("backgroundColor", "ltgrey");
        // The locale is forced before any view or string is created, so later getString calls
        // resolve in the chosen language. The stored value default means follow the device
        // language.
        if(!language.equals("default"))
        {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().
            updateConfiguration(config, getBaseContext().getResources().
            		getDisplayMetrics());
        }
        else
        {
        	language = defaultLanguage;
            Locale locale = new Locale(defaultLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().
            updateConfiguration(config, getBaseContext().getResources().
            		getDisplayMetrics());
        }
        
        // Runs before the action bar menu is built, so the overflow button appears even on devices
        // that report a hardware menu key.
        getOverflowMenu();
        
        // Month names come from the default locale just set, so the header and the month picker
        // follow the chosen language.
        monthLongNames = new DateFormatSymbols().getMonths();
        monthShortNames = new DateFormatSymbols().getShortMonths();

        // Number of task rows to build views for below. It is 0 on a fresh install and grows
        // through checkViews as tasks are added.
        studentMax = myPrefs.getInt("studentMax", 0); // 0 is the default value
        
        // The flag is only queued here; the commit after the layout is built writes it.
        firstTimeInstalled = myPrefs.getBoolean("firstTimeInstalled", true);
        if (firstTimeInstalled == true)
        {
        	firstTimeInstalled = false;
        	myEditor.putBoolean("firstTimeInstalled", firstTimeInstalled);
        }
     
        // Set Dropbox integration variables   
        AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET); 
        
		AndroidAuthSession session;
        
		// When onResume has saved a link, the stored key pair is reused so no new authorization is
		// needed. Otherwise the session starts unlinked, and startAuthentication runs the first
		// time a Dropbox option is chosen.
		dropbox = myPrefs.getBoolean("dropBoxStatus", false);
		
		if (dropbox == true)
		{
			String[] stored = getKeys();
			AccessTokenPair accessToken = new AccessTokenPair(stored[0], stored[1]);
			session = new AndroidAuthSession(appKeys, ACCESS_TYPE, accessToken);
		}
		else
		{
			session = new AndroidAuthSession(appKeys, ACCESS_TYPE);
		}    
        mDBApi = new DropboxAPI<AndroidAuthSession>(session);
        
        // End set Dropbox integration variables
	    
		// Read application properties
		scale = this.getResources().getDisplayMetrics().density;
	     
	 	Point size = new Point();
	 	
	 	// Screen width and height in pixels. They decide portraitState here, and later the
	 	// orientation string passed to the task editor.
	 	Display display = getWindowManager().getDefaultDisplay();
	 	
	 	display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;		 		
	 		      	    	     	  
	      // Maps the screen size class to a device label and to a multiplier applied to most dp
	      // sizes below. For example, a large screen gets 1.2, so a 40 dp row at density 2 becomes
	      // (int)(2*1.2*40) = 96 px. An unknown class keeps the multiplier at 1 and shows a toast.
	      int screenSize = getResources().getConfiguration().screenLayout &
	              Configuration.SCREENLAYOUT_SIZE_MASK;
	      
	      tabletSpacing = 1;
	      
	      switch(screenSize) 
	      {
	          case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	        	deviceType = "ltablet"; 
	      	    tabletSpacing = 1.3;
	            break;
	          case Configuration.SCREENLAYOUT_SIZE_LARGE:     
	        	deviceType = "mtablet";    	                	  
        	    tabletSpacing = 1.2;
	            break;
	          case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	deviceType = "stablet";    	  
        	    tabletSpacing = 1.1;
	            break;
	          case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	deviceType = "phone";    	  
        	  	tabletSpacing = 1.0; 
	            break;
	          default:{
	          Toast.makeText(DailyTaskTracker.this, "Screen size is neither xlarger, large, normal or small", Toast.LENGTH_LONG).show();
	          }
	      }
	      	      	      
	      // Recorded once at creation; later code compares screenWidth and screenHeight directly
	      // when it needs the orientation.
	      if (screenWidth < screenHeight)
	      		portraitState = true;
	      else 
	      		portraitState = false;
	      
	      // Must follow the switch above, because the default font size depends on deviceType.
	      loadFontSize();

  //--------------------------------------------------------------------------------//	      
       	FrameLayout flMain = new FrameLayout(this);
       	
       	LinearLayout llmain = new LinearLayout(this);
       	llmain.setOrientation(LinearLayout.VERTICAL);
       	     	
       	if (backgroundColor.equals("ltgrey"))
       		llmain.setBackgroundColor(Color.rgb(230,230,230)); 
       	if (backgroundColor.equals("dkgrey"))
       		llmain.setBackgroundColor(Color.DKGRAY); 
       		       
        // Height of the top bar. weightParams gives each top-bar child the same weight, so the
        // month label and the three icons share the width evenly.
        int blueRowHeight = (int)(scale*tabletSpacing*40); 
        ViewGroup.LayoutParams weightParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 5);

        LinearLayout llgreenRow = new LinearLayout(this);
        llgreenRow.setOrientation(LinearLayout.HORIZONTAL);
        llgreenRow.setBackgroundColor(getResources().getColor(R.color.TopRowColor));
        llgreenRow.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, blueRowHeight));
        
        final LinearLayout llYearAndMonth = new LinearLayout(this);
        llYearAndMonth.setOrientation(LinearLayout.VERTICAL);
        llYearAndMonth.setLayoutParams(weightParams);
        llYearAndMonth.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {     
              setYearAndMonth();   
            }  	
      	      });
        // Returning true consumes every touch, which suppresses normal click dispatch, so
        // ACTION_UP calls performClick itself to reach the click listener. DOWN and CANCEL only
        // toggle the pressed background. The three icon buttons below repeat this pattern.
        llYearAndMonth.setOnTouchListener(new View.OnTouchListener() 
  		 {
  				public boolean onTouch(View v, MotionEvent event) 
  				{
  					switch (event.getAction())
  					{
  						case MotionEvent.ACTION_DOWN:
  							llYearAndMonth.setBackgroundColor(Color.LTGRAY);
  							break;
  						case MotionEvent.ACTION_UP:
  							llYearAndMonth.setBackgroundColor(Color.TRANSPARENT);
  							v.performClick();
  							break;
  						case MotionEvent.ACTION_CANCEL:
  							llYearAndMonth.setBackgroundColor(Color.TRANSPARENT);
  							break;
  						default:
  							break;
  					}
  					return true;
  				}
  		 });     
         
        // The year appears in smaller text above the month name. Both labels are rewritten
        // whenever current_year or current_month change.
        int yearPadding = (int)(scale*3);
	    TVYear = new TextView(this);
	    TVYear.setPadding(yearPadding*3, 0, yearPadding, 0);
	    TVYear.setTextSize(13);
	    TVYear.setTextColor(Color.WHITE);
	    TVMonth = new TextView(this);
	    TVMonth.setPadding(yearPadding*3, 0, yearPadding, 0);
	    TVMonth.setTextSize(15);
	    TVMonth.setTextColor(Color.WHITE);
	    
	    llYearAndMonth.addView(TVYear);
	    llYearAndMonth.addView(TVMonth);
        
        	IVsocialMedia = new ImageView(this);
	        IVsocialMedia.setImageResource(R.drawable.icon_socialmedia); 
	        IVsocialMedia.setLayoutParams(weightParams);
	        // Opens the social media screen, passing the market string so it can choose its links.
	        IVsocialMedia.setOnClickListener(new View.OnClickListener() 
	        {
	         public void onClick(View v) 
	         { 
	        	 Intent intentOther = new Intent(DailyTaskTracker.this, SocialMedia.class); 
	        	 intentOther.putExtra("market", market);
	        	 startActivity(intentOther); 											       				       		 
				 overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);
			 }  	
		     });
	        IVsocialMedia.setOnTouchListener(new View.OnTouchListener() 
	  		 {
	  				public boolean onTouch(View v, MotionEvent event) 
	  				{
	  					switch (event.getAction())
	  					{
	  						case MotionEvent.ACTION_DOWN:
	  							IVsocialMedia.setBackgroundColor(Color.LTGRAY);
	  							break;
	  						case MotionEvent.ACTION_UP:
	  							IVsocialMedia.setBackgroundColor(Color.TRANSPARENT);
	  							v.performClick();
	  							break;
	  						case MotionEvent.ACTION_CANCEL:
	  							IVsocialMedia.setBackgroundColor(Color.TRANSPARENT);
	  							break;
	  						default:
	  							break;
	  					}
	  					return true;
	  				}
	  		 });
	        
	        // The backup and restore icons each open an option dialog; each option then writes or
	        // reads the three-year backup file.
	        IVbackup = new ImageView(this);
	        IVbackup.setImageResource(R.drawable.icon_save); 
	        IVbackup.setLayoutParams(weightParams);
	        IVbackup.setOnClickListener(new View.OnClickListener() 
	        {
	         public void onClick(View v) 
	         {             	  
	        	 saveOnClickOptions();	
			 }  	
		     });
	        IVbackup.setOnTouchListener(new View.OnTouchListener() 
	  		 {
	  				public boolean onTouch(View v, MotionEvent event) 
	  				{
	  					switch (event.getAction())
	  					{
	  						case MotionEvent.ACTION_DOWN:
	  							IVbackup.setBackgroundColor(Color.LTGRAY);
	  							break;
	  						case MotionEvent.ACTION_UP:
	  							IVbackup.setBackgroundColor(Color.TRANSPARENT);
	  							v.performClick();
	  							break;
	  						case MotionEvent.ACTION_CANCEL:
	  							IVbackup.setBackgroundColor(Color.TRANSPARENT);
	  							break;
	  						default:
	  							break;
	  					}
	  					return true;
	  				}
	  		 });
	        
	        IVrestore = new ImageView(this);
	        IVrestore.setImageResource(R.drawable.icon_import); 
	        IVrestore.setLayoutParams(weightParams);
	        IVrestore.setOnClickListener(new View.OnClickListener() 
	        {
	         public void onClick(View v) 
	         {
	        	 importOnClickOptions();  	
			 }  	
		     });
	        IVrestore.setOnTouchListener(new View.OnTouchListener() 
	  		 {
	  				public boolean onTouch(View v, MotionEvent event) 
	  				{
	  					switch (event.getAction())
	  					{
	  						case MotionEvent.ACTION_DOWN:
	  							IVrestore.setBackgroundColor(Color.LTGRAY);
	  							break;
	  						case MotionEvent.ACTION_UP:
	  							IVrestore.setBackgroundColor(Color.TRANSPARENT);
	  							v.performClick();
	  							break;
	  						case MotionEvent.ACTION_CANCEL:
	  							IVrestore.setBackgroundColor(Color.TRANSPARENT);
	  							break;
	  						default:
	  							break;
	  					}
	  					return true;
	  				}
	  		 });
	        
	  //--------------------------------------------------------------------------------// 
	  //Green row is the same for tablet and phone
	 //--------------------------------------------------------------------------------//	
	        
	        llgreenRow.addView(llYearAndMonth);      
	        llgreenRow.addView(IVsocialMedia);
	        llgreenRow.addView(IVbackup);    
	        llgreenRow.addView(IVrestore);    
   
        LinearLayout llrow4 = new LinearLayout(this); // Second row
        llrow4.setOrientation(LinearLayout.HORIZONTAL);
           
        lldaterow = new LinearLayout(this); // second Row
        lldaterow.setOrientation(LinearLayout.HORIZONTAL);

        // Scroller for the date header. Its horizontal offset is mirrored with hsvmain, so header
        // columns move together with the mark columns.
        lldateH = new ObservableScrollView(this); // Second Row: Horizontal Scroll View
        lldateH.setHorizontalScrollBarEnabled(true);
        lldateH.setId(68);

        LinearLayout llassignmentrow = new LinearLayout(this);  // Third Row:
        llassignmentrow.setOrientation(LinearLayout.HORIZONTAL); 
        llassignmentrow.setId(83);

        LinearLayout llvert = new LinearLayout(this); // third Row
        llvert.setOrientation(LinearLayout.VERTICAL);
        llvert.setId(84);

               
        LinearLayout llvert1 = new LinearLayout(this); // second Row
        llvert1.setOrientation(LinearLayout.VERTICAL);
           
        LinearLayout ll_data = new LinearLayout(this); // entire main table
        ll_data.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout ll_days_H = new LinearLayout(this); // Third Row: header table
        ll_days_H.setOrientation(LinearLayout.HORIZONTAL);
          
        ScrollView svmain = new ScrollView(this); // Frame which rolls up and down
        svmain.setId(77);
        svmain.setScrollbarFadingEnabled(false);
        svmain.setHorizontalFadingEdgeEnabled(false);    
        
        // Loads current_category, taskSize and startDay. The width calculations and layout below
        // read these, so this call must come before taskSize is first used.
        newLoadGmailUserName();

	   LinearLayout SV_V = new LinearLayout(this);
        SV_V.setOrientation(LinearLayout.VERTICAL);
              
	   hsvmain = new ObservableScrollView(this); // Third row (main)
	   hsvmain.setScrollbarFadingEnabled(false);
	   hsvmain.setHorizontalScrollBarEnabled(false);
	   hsvmain.setId(67);       
	   
       // Keep the date header and the main grid scrolled together
       hsvmain.setScrollViewListener(new IScrollListener() {
   		    @Override
   		    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) 
   		    {
   		        // Scrolling the grid drags the date header to the same offset, and the listener
   		        // below does the reverse, so either scroller can drive the other.
   		        lldateH.scrollTo(x, y);
   		    }
   		});
       
   	   lldateH.setScrollViewListener(new IScrollListener() {
   		    @Override
   		    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) 
   		    {
   		        hsvmain.scrollTo(x, y);
   		    }
   		});
          	    
       ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 
    		  android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1);
       
  	   Names = new TableLayout(this);
       llDateTable = new LinearLayout(this);
       llDateTable.setOrientation(LinearLayout.VERTICAL);
       
       // Today's date, which showCurrentDay compares with the displayed month. mYear is the
       // calendar year, while current_year is an index counted from 2014.
       Calendar c = Calendar.getInstance();
       mYear = c.get(Calendar.YEAR);
       mMonth = c.get(Calendar.MONTH);
       mDay = c.get(Calendar.DAY_OF_MONTH);
       
       //Making the name label box in the first corner of the main page
       int addPadding = (int)(scale*7);
     
       int nameHeight = (int)(scale*50*tabletSpacing);

       
       Bitmap sortHeader = ((BitmapDrawable)getResources().getDrawable(R.drawable.sort_header)).getBitmap();
       // The sort button image is scaled to the header height and twice that width.
       Bitmap scaledNameLabel = Bitmap.createScaledBitmap(sortHeader, nameHeight*2, nameHeight, true);
       int nameLabelWidth = (int)(scale*160*tabletSpacing);
       
       // The label width follows the task name width chosen by taskSize, plus 8 dp of padding. For
       // example, medium at density 2 with spacing 1.1 gives (int)(2*200*1.1+16) = 456 px. An
       // unknown taskSize keeps the 160 dp default without the padding.
       if(taskSize.equals("tiny"))  
      	 nameLabelWidth = (int)(scale*80*tabletSpacing + (8*scale));
      if(taskSize.equals("short"))  
      	 nameLabelWidth = (int)(scale*160*tabletSpacing + (8*scale));
      
      else if(taskSize.equals("medium"))  
      		 nameLabelWidth = (int)(scale*200*tabletSpacing + (8*scale));
       
      else if(taskSize.equals("long"))  
      		 nameLabelWidth = (int)(scale*240*tabletSpacing + (8*scale));
       
       
       final LinearLayout llNameLabel = new LinearLayout(this);
       llNameLabel.setBackgroundResource(R.drawable.background_white_square_with_shadow);
       llNameLabel.setLayoutParams(new LinearLayout.LayoutParams(nameLabelWidth, nameHeight));
       llrow4.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, nameHeight));
       NameLabelImage = new ImageView(this);    
       NameLabelImage.setImageBitmap(scaledNameLabel);
       NameLabelImage.setMinimumWidth(nameLabelWidth);
       NameLabelImage.setMaxHeight(nameHeight);
       NameLabelImage.setOnClickListener(new View.OnClickListener() 
       {
       public void onClick(View v) 
       {  
    	   sortOnClickOptions();
       } // End onClick(View v       	
	   });    
       // Returns false so the click listener above still fires; this handler only swaps the
       // pressed and released backgrounds.
       NameLabelImage.setOnTouchListener(new View.OnTouchListener() 
       {
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
					llNameLabel.setBackgroundResource(R.drawable.background_white_square_with_shadow);
				else llNameLabel.setBackgroundResource(R.drawable.background_grey_square_with_shadow);
				return false;
			}
        });
               
       llNameLabel.addView(NameLabelImage);       

       // markHalfHeight is half a mark cell. Cells and header columns are 2*markHalfHeight wide,
       // and each name box stacks two lines of markHalfHeight.
       topPadding = (int)(2*scale);
       markHalfHeight = (int)(20*scale);
       int spacingWidth = (int)(10*scale*tabletSpacing);
       
       // Separators are built for all 99 task rows up front, unlike the cells, which are built
       // only up to studentMax. Five per row covers every week break a month can need.
       for (int i = 0; i < student_num; i++)  
       {
           for (int j = 0; j < 5; j++)  
        	   {                	  
          	 tvSymbolSeparator[i][j] = new TextView(this);
          	 tvSymbolSeparator[i][j].setBackgroundResource(R.drawable.vertical_line);            	    
          	 tvSymbolSeparator[i][j].setWidth(spacingWidth);//Line width
          	 tvSymbolSeparator[i][j].setHeight((markHalfHeight*2)+(topPadding*2)); 
        	}

       }
       
       int spacingDateHeight = (int)(50*scale*tabletSpacing);
       
       for (int i = 0; i < 5; i++)  
   	   {                   
      	 tvDateSeparator[i] = new TextView(this);//Vertical separator between dates
      	 tvDateSeparator[i].setBackgroundResource(R.drawable.vertical_line);
      	 tvDateSeparator[i].setWidth(spacingWidth);//Line width
      	  tvDateSeparator[i].setHeight(spacingDateHeight);//Line length
       }    
               
       // Adds 70 dp of empty height after the last task row, and the two width spacers reserve the
       // same amount.
       int spacingExtraWidth = (int)(70*scale*tabletSpacing);

       tvNameExtraSpace = new TextView(DailyTaskTracker.this);
       tvNameExtraSpace.setHeight(spacingExtraWidth);
       tvNameExtraSpace.setText(" ");
       
       tvTaskExtraSpace = new TextView(DailyTaskTracker.this);
       tvTaskExtraSpace.setWidth(spacingExtraWidth);
       tvTaskExtraSpace.setText(" ");
           
       tvDateExtraSpace = new TextView(DailyTaskTracker.this);
       tvDateExtraSpace.setWidth(spacingExtraWidth);
       tvDateExtraSpace.setText(" ");
       
       // updateLayoutReverseOrder shows this in place of the task list when the displayed month
       // has no tasks and the previous month has some.
       llImportButton = new LinearLayout(DailyTaskTracker.this);
       llImportButton.setLayoutParams(new LinearLayout.LayoutParams(nameLabelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
       importLastMonthTasksButton = new TextView(DailyTaskTracker.this);
       importLastMonthTasksButton.setText(getString(R.string.ImportAuto));
       importLastMonthTasksButton.setTextSize(18);  
       importLastMonthTasksButton.setTextColor(Color.DKGRAY);
       importLastMonthTasksButton.setBackgroundResource(R.drawable.background_white_square_with_shadow);
       importLastMonthTasksButton.setPadding(addPadding, addPadding, addPadding, addPadding);
       importLastMonthTasksButton.setOnClickListener(new View.OnClickListener() 
       {
           public void onClick(View v) 
           {     
             importLastMonthTasks(); 
           }  	
   	    });
       
       llImportButton.addView(importLastMonthTasksButton);
       
       // Header columns use the same width as a mark cell, and the separators use the same width
       // in both places, so day j in the header stays above day j in every row.
       int datesWidth = markHalfHeight*2;
       int datesHeight = (int)(30*scale*tabletSpacing);
       int completionHeight = (int)(20*scale*tabletSpacing);
       
       // All 31 header columns are built once; updateLayoutReverseOrder attaches only the first
       // dateNumber of them.
       for (int i = 0; i < 31; i++)  
   	   {  
          	lldays[i] = new LinearLayout(this);
          	lldays[i].setOrientation(LinearLayout.VERTICAL);
         	DatesView[i] = new TextView(this);
         	DatesView[i].setHeight(datesHeight);
         	DatesView[i].setWidth(markHalfHeight*2);
         	DatesView[i].setGravity(Gravity.CENTER_HORIZONTAL);
         	DatesView[i].setId(100+i);
         	DatesView[i].setTextColor(Color.rgb(80,80,80));
         	DatesView[i].setTextSize(fontSize-2);
         	DatesView[i].setSingleLine(false);
         	DailyCompletion[i] = new TextView(this);
         	DailyCompletion[i].setHeight(completionHeight);
         	DailyCompletion[i].setWidth(datesWidth);
         	DailyCompletion[i].setTextColor(Color.rgb(100,100,100));
         	DailyCompletion[i].setTextSize(fontSize-2);
         	DailyCompletion[i].setGravity(Gravity.CENTER_HORIZONTAL);   	
         	
         	lldays[i].addView(DatesView[i]);
         	lldays[i].addView(DailyCompletion[i]);        	
   	   }
       
       llvert1.addView(lldaterow);
       lldateH.addView(llvert1);
     
       llrow4.addView(llNameLabel);
       llrow4.addView(lldateH);
              
       //--------------------------------------------------------------------------------//
       LinearLayout ll_names = new LinearLayout(this);  //ll_names is the first column which shows the task names and their completion percentage
       ll_names.setOrientation(LinearLayout.VERTICAL);
       ll_names.setId(80);
       
  //---------------------------------------------------------------------------------------------------//    
       int studentWidth = (int)(scale*122*tabletSpacing);
       
       // Same width rule as the header label minus its 8 dp padding, so each name column matches
       // the label above it.
       if(taskSize.equals("tiny"))
    	   		 studentWidth = (int)(scale*80*tabletSpacing);
       if(taskSize.equals("short"))
    	   		 studentWidth = (int)(scale*160*tabletSpacing);
       else if(taskSize.equals("medium"))
    	   		 studentWidth = (int)(scale*200*tabletSpacing);
       else if(taskSize.equals("long"))
    	   		 studentWidth = (int)(scale*240*tabletSpacing);  
       
 //-----------------------------------------------------------------------------------------------------//  
       for (int i = 0; i < studentMax; i++)  
       {  
      	 // Rows 0 to studentMax-1 get views now. Rows needed later are built by updateStudentViews
      	 // with matching settings.
      	 llrow[i] = new LinearLayout(DailyTaskTracker.this);  
      	 llrow[i].setOrientation(LinearLayout.HORIZONTAL);     
      	
     		 llrow[i].setPadding(0, topPadding, 0, topPadding);	 

      	 int padding = (int)(4*scale);
      	 lltaskNamesComplete[i] = new LinearLayout(DailyTaskTracker.this);
      	 lltaskNamesComplete[i].setPadding(padding, topPadding*2, padding, topPadding*2);
      	 
      	 lltaskNames[i] = new LinearLayout(DailyTaskTracker.this);
         // taskOnLongClickListener decodes this id as id-201 to find the row.
         lltaskNames[i].setId(i+201);
         lltaskNames[i].setOrientation(LinearLayout.VERTICAL);
         lltaskNames[i].setBackgroundResource(R.drawable.background_with_corners);
         lltaskNames[i].setOnClickListener(taskOnLongClickListener);
      	 	   
      	 taskNames[i] = new TextView(DailyTaskTracker.this);
           taskNames[i].setWidth(studentWidth);
           taskNames[i].setSingleLine(true);
           taskNames[i].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
           taskNames[i].setTextColor(Color.WHITE);
           taskNames[i].setTextSize(fontSize+2);
           taskNames[i].setEllipsize(TextUtils.TruncateAt.END);
           taskNames[i].setHeight(markHalfHeight);
           taskNames[i].setPadding(padding, 0, 0, 0);
           
           taskPercentCompleted[i] = new TextView(DailyTaskTracker.this);
           taskPercentCompleted[i].setWidth(studentWidth);
           taskPercentCompleted[i].setSingleLine(true);
           taskPercentCompleted[i].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
           taskPercentCompleted[i].setTextColor(Color.rgb(220,220,220));
           taskPercentCompleted[i].setTextSize(fontSize);
           taskPercentCompleted[i].setEllipsize(TextUtils.TruncateAt.END);
           taskPercentCompleted[i].setHeight(markHalfHeight);
           taskPercentCompleted[i].setPadding(0, 0, padding, 0);
           
           lltaskNames[i].addView(taskNames[i]);
           lltaskNames[i].addView(taskPercentCompleted[i]);
           
           lltaskNamesComplete[i].addView(lltaskNames[i]);
        }
  //------------------------------------------------------------------------------------//  
       
       TextView Blank = new TextView(this);
       Blank.setText(" ");
       Blank.setWidth (30);
       Blank.setHeight(60);
       Blank.setTextSize(16);
       
       Blank.setId(88);
       
       //llrow and llattendance arrays for the double for loop----------------------------------------------------------------------------//
       for (int i = 0; i < studentMax; i++)  
       {
           // Every row gets 31 cells regardless of month length; only the first dateNumber are
           // attached at layout time.
           for (int j = 0; j < 31; j++)  
        	   { 
         	 
	          	 TVattendanceArray[i][j] = new TextView(DailyTaskTracker.this);
	         	 
	         	 TVattendanceArray[i][j].setWidth(markHalfHeight*2);
	         	 TVattendanceArray[i][j].setHeight(markHalfHeight*2);
	         	 TVattendanceArray[i][j].setTextSize(24);
	         	 TVattendanceArray[i][j].setGravity(Gravity.CENTER); 
	      		
	      		llattendance[i][j] = new LinearLayout(DailyTaskTracker.this);
	      		// Same encoding as in updateStudentViews, so the decode in both listeners works
	      		// for every row.
	      		llattendance[i][j].setId(i*100+400+j+1);
	      		llattendance[i][j].addView(TVattendanceArray[i][j]);     
	      		llattendance[i][j].setOnClickListener(attendanceClickListener);
	      		llattendance[i][j].setOnLongClickListener(attendanceOnLongClickListener);  
        	   }              
       }  

//-------------------------------------------------------------------------------------------//       
       
       ll_names.addView(Names);  // Table that shows the task names on the left in first main col
       llvert.addView(llDateTable);  //The header row view
       ll_days_H.addView(llvert);
       
       hsvmain.addView(ll_days_H);
       
       ll_data.addView(ll_names);    
       ll_data.addView(hsvmain);      
       SV_V.addView(ll_data);
       
       svmain.addView(SV_V);

       // Stacks the top bar, then the fixed header row with the sort label and dates, then the
       // vertical scroller that holds the names beside the horizontally scrolling grid.
       llmain.addView(llgreenRow);   // make main vertical in the end
       llmain.addView(llrow4);  
       llmain.addView(svmain);
       //---------------------------------------------------------------------------------------------------
       myEditor.putString("defaultLanguage", defaultLanguage);
       // This commit also persists the firstTimeInstalled flag queued earlier.
       myEditor.commit();
       
       int addTaskPadding = (int)(13*scale);
       LinearLayout llAddTask = new LinearLayout(this);
       llAddTask.setOrientation(LinearLayout.HORIZONTAL);
       llAddTask.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
       llAddTask.setGravity(Gravity.BOTTOM | Gravity.END);
       llAddTask.setPadding(addTaskPadding, addTaskPadding, addTaskPadding, addTaskPadding);
       
     // Round "+" button that adds a new task
       int circleWidth = (int)(50*scale);
       // The round add button floats over the grid in the bottom end corner, as the second child
       // of the root FrameLayout.
       int circleHeight = (int)(53*scale);
       
       final FrameLayout flAddTask = new FrameLayout(this);
	   flAddTask.setBackgroundResource(R.drawable.red_add_button);
       RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(circleWidth, circleHeight);
       flAddTask.setLayoutParams(lp);         
       
       int addPadding1 = (int)(4*scale);
       final TextView TVaddSymbol = new TextView(this);
	   TVaddSymbol.setText("+");
	   TVaddSymbol.setTextSize(28);
	   TVaddSymbol.setTextColor(Color.WHITE);  
	   TVaddSymbol.setWidth(circleWidth);
	   TVaddSymbol.setHeight(circleHeight);
	   TVaddSymbol.setGravity(Gravity.CENTER);
	   TVaddSymbol.setPadding(0, 0, 0, addPadding1);
       TVaddSymbol.setOnClickListener(new View.OnClickListener()
	   {
           public void onClick(View v) 
           { 	
        	   if(exDate > System.currentTimeMillis())
        	   {
        		   // student_num caps the month at 99 tasks; past the cap, only the toast runs.
        		   if(taskNumber < student_num)
        		   {
        			   String packageName1a = "com.apps.ips.";
        			   String packageName1b = "dailytasktracker2";
        			   String totalPackage = packageName1a+packageName1b;  

        			   if(getPackageName().equals(totalPackage)) 
        			   {
        				   taskNamesArray[taskNumber] = "";  

        				   // With all categories shown, the new task goes to J, the Other
        				   // category. Otherwise it joins the category in view, so it stays
        				   // visible after the filter runs.
        				   if(current_category.equals("ALL"))
        					   taskCategoryArray[taskNumber] = "J";
        				   else taskCategoryArray[taskNumber] = current_category;			    			            			
        				   // Fills blank marks for every day, so the sums and the save see B
        				   // rather than null in the new row.
        				   for (int i = 0; i < dateNumber; i++) 
        				   {
        					   attendanceArray1[taskNumber][i]="B";
        				   }
        				   taskNumber++;
        				   // Key example: year index 1 and month 3 give 103, so the count goes to
        				   // taskNumber103. The commit inside newSaveDataFromCurrentState writes
        				   // it together with the names and marks.
        				   int taskKey = (current_year*100)+current_month;
        				   myEditor.putInt("taskNumber"+taskKey, taskNumber);
        				   newSaveDataFromCurrentState();

        				   String editTaskOrientationString;

        				   if(screenWidth> screenHeight) editTaskOrientationString = "landscape";
        				   else editTaskOrientationString = "portrait"; 

        				   // After the increment, the new task sits at index taskNumber-1, which
        				   // is passed to the editor as its taskID. onStart reloads the grid when
        				   // this screen returns.
        				   Intent intentOther = new Intent(DailyTaskTracker.this, EditTask.class);										    			            		   
        				   intentOther.putExtra("currentYear", current_year);
        				   intentOther.putExtra("currentMonth", current_month);
        				   intentOther.putExtra("taskID", taskNumber-1);
        				   intentOther.putExtra("totalTaskNumber", taskNumber);
        				   intentOther.putExtra("deviceType", deviceType);
        				   startActivity(intentOther);	
        				   overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);		    			            		 
        			   }
        		   }	
        		   else 
        		   {
        			   toastMessage("Maximum of 99 tasks are supported by the app.");
        		   }

        		   // 86400000 ms is one day, giving the same truncated day count as the cell
        		   // listeners use.
        		   int days = (int)((exDate - System.currentTimeMillis())/86400000L);

        		   if(days < 5)
        			   toastMessage(getString(R.string.AboutToExpire));
        	   }
        	   else toastMessage(getString(R.string.Expired));
           }
	   });                                          
          TVaddSymbol.setOnTouchListener(new View.OnTouchListener() 
     		 {
     				public boolean onTouch(View v, MotionEvent event) 
     				{
     					// Returns false so the click listener still receives the tap.
     					if (event.getAction() == MotionEvent.ACTION_UP)
     						flAddTask.setBackgroundResource(R.drawable.red_add_button);
							
     					else flAddTask.setBackgroundResource(R.drawable.red_add_button_pressed);
     					return false;
     				}
     		 });
          
          flAddTask.addView(TVaddSymbol);
          llAddTask.addView(flAddTask);    
  //---------------------------------Overlay layout holding the round add button------------------------//   
		flMain.addView(llmain);
		flMain.addView(llAddTask);
		setContentView(flMain);   
		
		ActionBar actionBar = getActionBar();

		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		//--------------------------Contextual Action Mode Callback-------------------------------------------------//
		mActionModeCallback = new ActionMode.Callback() 
		{
				// Called when the action mode is created; startActionMode() was called
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) 
				{
					// taskID was set by the name tap just before startActionMode was called.
					mode.setTitle(taskNamesArray[taskID]);
					MenuInflater inflater = mode.getMenuInflater();
					inflater.inflate(R.menu.menu_task_options, menu);
					return true;	
				}

				// Called each time the action mode is shown. Always called after onCreateActionMode, but
				// may be called multiple times if the mode is invalidated.
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) 
				{
					// Nothing changes between showings, so returning false tells the framework the
					// menu is unchanged.
					return false; // Return false if nothing is done
				}

				// Called when the user selects a contextual menu item
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) 
				{				
					boolean handled;
					
					switch (item.getItemId()) 
					{
						case R.id.Graph:
								{  
									Date todaysDate = new Date(System.currentTimeMillis());
									
									Calendar cal = Calendar.getInstance();
									cal.setTime(todaysDate);
									
									// tempDay stays 0 if the year index is outside 0 to 2.
									int tempDay = 0;
									
									if(current_year == 0)	tempDay = Days2014[current_month];
									if(current_year == 1)	tempDay = Days2015[current_month];
									if(current_year == 2)	tempDay = Days2016[current_month];		
									
									

									int tempMonth = cal.get(Calendar.MONTH);
									
									// When the displayed month index differs from today's month,
									// dateNumber is sent instead; the year does not take part in
									// this check.
									if(current_month != tempMonth)  tempDay = dateNumber;
											
									Intent intent5 = new Intent(DailyTaskTracker.this, IndividualGraph.class);
									intent5.putExtra("currentMonth", current_month);
									intent5.putExtra("currentYear", current_year);
									intent5.putExtra("daysInMonth", tempDay);
									intent5.putExtra("fontSize", fontSize);
									intent5.putExtra("tabletSpacing", tabletSpacing);
									intent5.putExtra("scale", scale);
									intent5.putExtra("titleBar", titleBar);
									intent5.putExtra("taskName", taskNamesArray[taskID]);
									intent5.putExtra("taskNumber", (taskID));
									intent5.putExtra("monthName", monthShortNames[current_month]);
									intent5.putExtra("deviceType", deviceType);
									
									// Counts only Y and N marks. A task with nothing but E or B
									// has no data to chart, so a toast replaces the graph screen.
									int temNum = 0;
									   
							        for(int j=0; j<dateNumber; j++)
							        {	
							        	if(attendanceArray1[taskID][j].equals("N")) temNum++;
							        	if(attendanceArray1[taskID][j].equals("Y")) temNum++;
							        }

									if(temNum > 0) 
										{
											startActivity(intent5); 		
											overridePendingTransition(R.anim.enter_slide_left, R.anim.stay_in_place);
										}

									 else toastMessage(getString(R.string.NoDataForGraphMessage));										
									
									// finish ends the mode, which runs onDestroyActionMode and
									// clears mActionMode.
									mode.finish(); // Action picked, so close the CAB
									
									handled = true;
									break;									
								}
						// The move actions leave the bar open, and the move methods shift taskID,
						// so repeated taps keep moving the same task.
						case R.id.MoveUp: 
								{
								    moveStudentUp(taskID);
								  
								    
									handled = true;
									break;
								}	
						case R.id.MoveDown:
							{
								moveStudentDown(taskID);
							    
								handled = true;
								break;
							}					
						case R.id.SetCategories: 
								{
									selectCategory(taskID);
									
									mode.finish();
									handled = true;
									break;
								}	
						case R.id.Edit:
							{   
									// Ends the bar before opening the editor; the editor receives
									// the orientation string along with the task position and
									// count.
									mode.finish();
							
									String orientationString;
	               		    		   
	               		    		   if(screenWidth> screenHeight) orientationString = "landscape";
	               		    		   else orientationString = "portrait";
	               		  
	               		    		   Intent intentOther = new Intent(DailyTaskTracker.this, EditTask.class);
	               		    		   intentOther.putExtra("currentYear", current_year);
	               		    		   intentOther.putExtra("currentMonth", current_month);
	               		    		   intentOther.putExtra("taskID", taskID);
	               		    		   intentOther.putExtra("totalTaskNumber", taskNumber);
	               		    		   intentOther.putExtra("deviceType", deviceType);
	               		    		   intentOther.putExtra("orientation", orientationString);
	               		    		   startActivity(intentOther);
	               		    		  
	               		    		   overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);	
	               		    		
	               		    		handled = true;
	               		    		break;
							}
						case R.id.DeleteTask:
							{   
									// deleteTask only shows a confirmation; rows shift only when
									// the user confirms.
									deleteTask(taskID);											
									mode.finish();
									handled = true;
									break;
							}
					  
						default:
							handled = false;
							break;
					} 
					return handled;
				 }
	
				// Called when the user exits the action mode
				@Override
				public void onDestroyActionMode(ActionMode mode) 
				{
					// Cleared so the next name tap starts a new mode.
					mActionMode = null;
				}
		};	
		
			
		// Read before the first-run seed below. onResume later shows the intro once and raises
		// this value to 10.
		firstRunDialog = myPrefs.getInt("firstRunDialog", 0);	
		
		Date todaysDate = new Date(System.currentTimeMillis());
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(todaysDate);
		
		int tempMonth = cal.get(Calendar.MONTH);
		// The year index counts from 2014, matching Year_list and the day tables; for example,
		// 2015 gives 1.
		int tempYear = cal.get(Calendar.YEAR)-2014;		
		
		current_month = tempMonth;
		current_year = tempYear;
		
		TVYear.setText(Year_list[current_year]);
		TVMonth.setText(monthLongNames[current_month]);

		if (firstRunDialog < 1)
		{
			// Seeds one demo task under the keys for year index 1 and the current month. Month 3
			// gives taskNumber103 and tasks103, and the marks go to data103000, the key for task
			// 0. This runs only while firstRunDialog is below 1.
			myEditor.putInt("taskNumber"+(tempMonth+100), 1);
			myEditor.putString("tasks"+(tempMonth+100), getString(R.string.DemoTask));
			myEditor.putString("taskCategories"+(tempMonth+100), "J, ");
			// Six set marks followed by blanks. There are more entries than any month needs;
			// entries past dateNumber are ignored on load.
			myEditor.putString("data"+(100000+(tempMonth*1000)), "Y,N,Y,Y,Y,N,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,");
			myEditor.commit(); 
	}
		
}


    /**
     * Walks a calendar from the 1st of the displayed month, one column per day. It writes the day
     * number and short weekday name into each header and records the weekday as 0 (Sunday) to 6
     * (Saturday) for taskDays lookups. DayValues also decides where updateLayoutReverseOrder
     * places week separators.
     */
    public void newUpdateDateLabels(){
        SimpleDateFormat sdf2 = new SimpleDateFormat("E", Locale.getDefault());
        Calendar cal= Calendar.getInstance();
        cal.set(current_year+2014, current_month, 1);

        for (int l=0;l<dateNumber;l++){
            DateValues[l] = (l+1) + "";
            DayValues[l] = sdf2.format(cal.getTime());
            DatesView[l].setText(DateValues[l]+"\n"+DayValues[l]);
            dayOfMonthInt[l] = cal.get(Calendar.DAY_OF_WEEK)-1;
            cal.add(Calendar.DATE, 1);
        }

    }
    /**
     * Splits the comma lists saved for the displayed month into names and categories for rows 0 to
     * taskNumber-1, and reads seven weekday flags per task. The saved lists end in a trailing
     * blank entry from the save format, which is never read because only taskNumber entries are
     * used.
     */
    public void newUpdateNames(){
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
                // Task i needs entries i*7 to i*7+6, so the list must have more than (i+1)*7-1
                // entries; task 1, for example, needs at least 14. Otherwise every weekday is
                // enabled for that task.
                if (tempDaysParsed.length > (i+1)*7-1){
                    if (tempDaysParsed[i*7+j].equals("true")) taskDays[i][j] = true;
                    else taskDays[i][j] = false;
                }else{
                    taskDays[i][j] = true;
                }

            }

        }
    }
    /**
     * Writes seven flags per task as true or false text, each followed by a comma, plus the
     * closing space the other lists use. One task that is off on Sundays gives
     * false,true,true,true,true,true,true, and then a space. This only queues the write; the
     * caller's next commit persists it.
     */
    public void saveTaskDays(){
        String taskDaysString="";
        for (int i = 0;i<taskNumber;i++){
            for (int j = 0;j<7;j++){
                taskDaysString+=taskDays[i][j];
                taskDaysString+=",";
            }

        }
        int a = current_year*100+current_month;
        myEditor.putString("taskDays"+a, taskDaysString+" ");
    }
    /**
     * Loads each task's marks for the displayed month from its data key and paints every cell. It
     * must run after newUpdateNames and newUpdateDateLabels, because it reads taskDays and
     * dayOfMonthInt.
     */
    public void newUpdateAttendance(){
        String tempData = "";
        // Fixed marks for the eight demo tasks, one row per task; demo mode sets taskNumber to 8
        // to match.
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
                int a = current_year*100000+current_month*1000+k;
                // Key example: year index 1, month 3, task 2 gives data103002. A missing key
                // yields a list of all blanks.
                tempData = myPrefs.getString("data"+a, "B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B");
            }

            String[] tempDataParsed=tempData.split(",");

            for (int l = 0;l<dateNumber;l++){
                // Days beyond the stored list fall back to blank.
                if (tempDataParsed.length>l){
                    attendanceArray1[k][l] = tempDataParsed[l];
                } else{
                    attendanceArray1[k][l] = "B";
                }

                // A blank on an unscheduled weekday becomes E in memory. The next save stores it
                // as exempt, and it counts as neither complete nor incomplete. A day already
                // marked Y or N keeps its mark.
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
     * Same count and day-number lookup as the start of newUpdateValues, but without touching
     * views; the backup writer uses it to load each month in turn.
     */
    public void newUpdateStudentAndDateNumbers(){
        if (demo) {
            taskNumber = 8;
        } else {
            int a = current_year * 100 + current_month;
            taskNumber = myPrefs.getInt("taskNumber" + a, 0);
        }
        if (current_year == 0) dateNumber = Days2014[current_month];
        if (current_year == 1) dateNumber = Days2015[current_month];
        if (current_year == 2) dateNumber = Days2016[current_month];
    }

    /**
     * Bubble-sorts rows by studentPercentage, highest first. For each swap it moves every parallel
     * array of the two rows together, so names, categories, marks and weekday flags stay matched.
     * Tasks without data have -1 and sink to the end.
     */
    public void sortStudentsPercent(){
        // Persists the marks now in memory before the rows are reordered.
        newSaveDataFromCurrentState();
        //sorts tasks by completion percentage, highest first

        Boolean finished = false;
        // Repeats passes until one makes no swap. For example, 50, 80, -1 becomes 80, 50, -1 after
        // the first pass, and the second pass finds nothing to swap.
        while (!finished){
            Boolean swapped = false;

            for (int i = 0;i<taskNumber-1;i++){
                if (studentPercentage[i]<studentPercentage[i+1]){
                    double tempDouble=studentPercentage[i+1];
                    studentPercentage[i+1]=studentPercentage[i];
                    studentPercentage[i]=tempDouble;

                    String tempString = taskNamesArray[i+1];
                    taskNamesArray[i+1]=taskNamesArray[i];
                    taskNamesArray[i]=tempString;

                    tempString = taskCategoryArray[i+1];
                    taskCategoryArray[i+1]=taskCategoryArray[i];
                    taskCategoryArray[i]=tempString;

                    // Only the first dateNumber marks move; later columns are not part of the
                    // month.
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
        // taskDays is queued first, so the commit inside newSaveDataFromCurrentState writes it
        // together with the reordered names and marks. newUpdateValues then recomputes the
        // percentages from the saved marks.
        saveTaskDays();
        newSaveDataFromCurrentState();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();

    }

    /**
     * Same bubble sort, keyed on the category letter and ignoring case, so rows group from A to J.
     * Because only strictly greater pairs swap, tasks within one category keep their relative
     * order.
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
    /**
     * Per task, the percent of Y among Y and N marks, using integer division. For example, 3 Y and
     * 1 N give 300/4 = 75, and 2 Y and 1 N give 66. E and B are ignored, and a task with neither Y
     * nor N gets -1.
     */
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
            if (tempComplete+tempIncomplete==0) studentPercentage[a] = -1;
            else studentPercentage[a] = (tempComplete*100)/(tempComplete+tempIncomplete);
        }
    }
    /**
     * Per day, across all tasks including those hidden by the category filter. E and B are left
     * out, and the rest score 100*(1 - N/remaining). For example, 4 tasks with one N and one E
     * give 100*(1-1/3) = 66.67. A day where every task is E or B gets -1, and so does every day of
     * a month with no tasks.
     */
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

            if (tempTaskNumber==tempE) dailyPercentage[a] = -1;
            else dailyPercentage[a] = 100 * (1-(double) tempPoints/(tempTaskNumber-tempE));
        }
    }
    /**
     * Reloads everything the grid shows for current_year and current_month, in dependency order:
     * counts, category and category names, then checkViews so every row has views. After that come
     * names and weekday flags, then header labels, which fill dayOfMonthInt, then the marks, which
     * need both, and finally the percentages.
     */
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

        String[] categoryNamesParsed = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames)).split(",");

        // The stored list supplies the nine named categories; index 9 is always the fixed Other
        // label.
        for (int g = 0; g< 9; g++) categoryNames[g]=categoryNamesParsed[g];
        categoryNames[9]=getString(R.string.OtherCategory);
        checkViews();
        newUpdateNames();
        newUpdateDateLabels();
        newUpdateAttendance();
        sumAllPercents();
    }

    /**
     * Titles the nine category items from the saved names and hides any item whose name is empty,
     * so only named categories can be chosen.
     */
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
        }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   // handler for menu item selection.
        Intent intent;

        switch (item.getItemId()) {
            //Category Menu
            case R.id.Category1:
                // Each category item stores its letter, filters the rows, recomputes percents and
                // invalidates the menu, so onPrepareOptionsMenu retitles the category button. The
                // percentages still cover all tasks, not only the visible ones.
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
                myEditor.putString("currentCategory", current_category);
                myEditor.commit();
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
                // Passes the density, spacing and font size computed here, so the settings screens
                // can size their views the same way.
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
                // The percent in the subject and on the clipboard covers every task of the
                // displayed month; it is reset to 0 after the chooser starts.
                calculateMonthPercentage();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                //Change text for each market
                String shareBody = getString(R.string.ShareAppBody);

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
                // The same sentence goes to the clipboard and to the subject, while the body is
                // the share text chosen for the market string.
                ClipData clip = ClipData.newPlainText("text label","I just completed " + currentMonthPercent + "% of my tasks with Daily Task Tracker 2 Android app");
                clipboard.setPrimaryClip(clip);

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "I just completed " + currentMonthPercent + "% of my tasks with Daily Task Tracker 2 Android app");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent,getString(R.string.ShareViaText)));

                currentMonthPercent = 0;


                break;

            //HelpMenu
            case R.id.Help:
                intent = new Intent(this, Help.class);
                intent.putExtra("fontSize", fontSize);
                intent.putExtra("titleBar", titleBar);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_top, R.anim.stay_in_place);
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
        // Runs each time the menu is shown. After invalidateOptionsMenu, the category button shows
        // the chosen category's name, or the all abbreviation. Category names are re-read from
        // preferences on every call.
        MenuItem category = menu.findItem(R.id.Category);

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
            // Matches the current letter against A to J; index 9 maps J to the Other label.
            for(i=0; i<10; i++){
                if (current_category.equals(categoryLetterLabels[i])){
                    category.setTitle(categoryNames[i]);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Wraps the message in a scrolling TextView whose web addresses, e-mail addresses and phone
     * numbers become tappable. The movement method is what lets taps on those spans open them.
     */
    public ScrollView LinkifyText(String message) {

        ScrollView svMessage= new ScrollView(this);

        TextView tvMessage = new TextView(this);

        SpannableString spanText = new SpannableString(message);

        Linkify.addLinks(spanText, Linkify.ALL);

        tvMessage.setText(spanText);

        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        svMessage.setPadding(14, 2, 10, 12);

        svMessage.addView(tvMessage);

        return (svMessage);
    }

    /**
     * Runs after onCreate and every time the activity returns to the foreground, for example after
     * the task editor or the settings screen. Because of this, all data is reloaded from
     * preferences here rather than in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The stored color list begins with an empty slot, so color j sits at index j+1. Splitting
        // a leading comma, ten values and a trailing space gives an empty string, the ten values,
        // and then the space. readCSV writes the same leading slot when it imports colors.
        String[] colorsParsed = myPrefs.getString("categoryColors", "," + getResources().getColor(R.color.CategoryA)  + "," + getResources().getColor(R.color.CategoryB) + "," + getResources().getColor(R.color.CategoryC) + "," + getResources().getColor(R.color.CategoryD) + "," + getResources().getColor(R.color.CategoryE) + "," + getResources().getColor(R.color.CategoryF) + "," + getResources().getColor(R.color.CategoryG) + "," + getResources().getColor(R.color.CategoryH) +  "," + getResources().getColor(R.color.CategoryI) +"," + getResources().getColor(R.color.CategoryJ) + ", ").split(",");


        int i;
        for(i=0; i < 10; i++) {
            categoryColors[i] = Integer.parseInt(colorsParsed[i+1]);
        }

        firstRunDialog = myPrefs.getInt("firstRunDialog", 0);

        orientation = myPrefs.getString("orientation", "any");

        // Applies the stored orientation before the layout is rebuilt.
        changeOrientation();

        newLoadGmailUserName();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();

        // Today's highlight and scroll run after a 250 ms delay, after the layout work queued
        // above.
        Handler h = new Handler();
        Runnable myrunnable = new Runnable() {
            public void run() {
                showCurrentDay();
            }
        };
        h.postDelayed(myrunnable, 250);

        // In demo mode, the demo rows are queued under the current month's keys, including
        // taskNumber and the weekday flags; saveAfterImport does not commit on its own.
        if(demo) {
            saveAfterImport();
        }

        invalidateOptionsMenu();
    }

    /**
     * Sends the update action to the widget provider with the ids of all its placed widgets, so
     * they redraw from the data saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //Update widget
        Intent intent = new Intent(DailyTaskTracker.this, IncompleteTasksWidgetProvider.class);
        intent.setAction("ACTION_APPWIDGET_UPDATE");
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), IncompleteTasksWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only when returning from the authorization flow that startAuthentication began.
        // Finishing it stores the token pair, so onCreate can rebuild a linked session on the next
        // launch.
        if (mDBApi.getSession().authenticationSuccessful()) {
            try {
                // Required to complete auth, sets the access token on the session
                mDBApi.getSession().finishAuthentication();

                AccessTokenPair tokens = mDBApi.getSession().getAccessTokenPair();

                dropbox = true;

                //Save token keys
                myEditor.putString(ACCESS_KEY_NAME, tokens.key);
                myEditor.putString(ACCESS_SECRET_NAME, tokens.secret);

                myEditor.putBoolean("dropBoxStatus", true);
                myEditor.commit();



            } catch (IllegalStateException e) {
                Log.i("DbAuthLog", "Error authenticating", e);
            }
        }

        // The restart flag is cleared first, then the activity is recreated from its own intent,
        // which runs onCreate again so the settings it reads take effect.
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

            // Shown only once, because firstRunDialog is raised to 10 and committed right after.
            onStartSingleAlert();

            firstRunDialog = 10;
            myEditor.putInt("firstRunDialog", firstRunDialog);
            myEditor.commit();

            likeDTTFacebook();

        }
    }

    /**
     * Writes the weekly autobackup file whenever the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveAutobackup();
    }

    /**
     * Writes the displayed month's names and categories as comma lists ending in a space, and one
     * mark list per task under its data key, then commits. It does not write taskNumber or the
     * weekday flags; callers that change those queue them first so this commit carries them.
     */
    protected void newSaveDataFromCurrentState() {
        String tempStudentData = "";
        String tempTaskCategories = "";

        int k;

        for (k = 0; k < taskNumber; k++) {
            tempStudentData = tempStudentData + taskNamesArray[k] + ",";
            tempTaskCategories = tempTaskCategories + taskCategoryArray[k] + ",";


        }

        int c = current_year * 100 + current_month;

        myEditor.putString("tasks" + c, tempStudentData + " ");
        myEditor.putString("taskCategories" + c, tempTaskCategories + " ");

        // Key example: year index 0, month 11, task 4 gives data11004.
        for (k = 0; k < taskNumber; k++) {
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
     * Queues the whole month held in the arrays, including taskNumber and the weekday flags, under
     * the keys for current_year and current_month. dateNumber is recomputed from the year tables
     * first. Nothing is committed here, so callers commit once after queuing many months.
     */
    protected void saveAfterImport() {
        int a =  (current_year) * 100 + current_month;

        myEditor.putInt("taskNumber" + a, taskNumber);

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

    /**
     * Reloads and redraws the displayed month from preferences, after re-reading the first-run
     * counter.
     */
    protected void newUpdateFromSavedState() {
        firstRunDialog = myPrefs.getInt("firstRunDialog", 0);
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();
    }

    /**
     * Rebuilds the view tree for the displayed month: one name box per task, dateNumber header
     * columns, and dateNumber cells per task row with week separators. Views are detached and
     * re-added, never recreated, so newUpdateValues must already have loaded the arrays.
     */
    protected void updateLayoutReverseOrder() {

        DateFormatSymbols symbols = new DateFormatSymbols();

        String[] dayNames = symbols.getShortWeekdays();

        llDateTable.removeAllViews();
        Names.removeAllViews();

        // An empty month offers the import button when the previous month has tasks. For month 0
        // the previous month is December of the prior year index; year index 2, month 0, for
        // example, checks key 111. In month 0 of year index 0 the key becomes -1.
        if(taskNumber == 0) {
            int lastTaskNumber;
            int aTemp;
            if(current_year > 0 && current_month == 0) {
                aTemp =  (current_year-1) * 100 + 11;
            }
            else {
                aTemp =  (current_year) * 100 + (current_month-1);
            }
            lastTaskNumber = myPrefs.getInt("taskNumber" + aTemp, 0);
            if(lastTaskNumber > 0) {
                Names.addView(llImportButton);
            }
        }
        // Ensures the row views exist before they are attached below.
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

        // getShortWeekdays puts Sunday at index 1 and Saturday at 7. With weeks starting on
        // Sunday, a separator follows each Saturday; otherwise one follows each Sunday.
        if(startDay.equals("Sunday")){
            daySeparatorName = dayNames[7];
        }
        else {
            daySeparatorName = dayNames[1];
        }

        int i;

        if(addPosition) {
            int separatorInt = 0;
            for(i=0;i<dateNumber;i++){
                lldaterow.addView(lldays[i]);

                // Separators are used in order; five are enough because a weekday occurs at most
                // five times in a month.
                if (DayValues[i].equals(daySeparatorName)) {
                    lldaterow.addView(tvDateSeparator[separatorInt]);
                    separatorInt++;

                }
            }
        }
        else {
            for(i=dateNumber;i>0;i--){
                lldaterow.addView(lldays[i-1]);
            }
        }

        for (i=0;i<taskNumber;i++){
            int separatorInt = 0;
            // Each row is emptied before it is refilled, because a view can have only one parent
            // and the same cell views are reattached on every layout.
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

        llDateTable.addView(tvNameExtraSpace);

    }

    /**
     * Asks for confirmation, then removes row h by shifting every later row down one place in all
     * parallel arrays and decrementing taskNumber. It then saves the count, weekday flags and
     * marks, and reloads the grid.
     */
    protected void deleteTask(int h) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
                .setMessage(getString(R.string.DeleteTaskMessage) + taskNamesArray[taskID] + "?")
                .setCancelable(true)
                .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        //Each task with a position above the deleted should be one position lower
                        for (int j=h;j<taskNumber-1;j++){
                            // Copies row j+1 into row j for j from h to taskNumber-2; deleting row
                            // 1 of 4, for example, moves rows 2 and 3 to rows 1 and 2. The old
                            // last row stays in the arrays but falls outside the new count.
                            taskNamesArray[j] = taskNamesArray[j+1];
                            taskCategoryArray[j] = taskCategoryArray[j+1];
                            // clone gives row j its own copy of the flags, so a later edit to one
                            // row's weekdays cannot change another row.
                            taskDays[j] = taskDays[j+1].clone();
                            for(int k=0;k<dateNumber;k++) {
                                attendanceArray1[j][k] = attendanceArray1[j+1][k];

                            }
                        }
                        //Resave data after moving rows
                        newSaveDataFromCurrentState();

                        // The count drops only after the first save, so that save still writes the
                        // old last row. The second save writes the shortened lists under the new
                        // count.
                        taskNumber--;
                        myEditor.putInt("taskNumber" + (current_year * 100 + current_month), taskNumber);
                        saveTaskDays();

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


	/**
	 * Bubble-sorts rows by task name, ignoring case, swapping names, categories, marks and weekday
	 * flags together. Percentages are not swapped, because newUpdateValues recomputes them from
	 * the saved marks.
	 */
	protected void sortStudentsAlphabetically() {
		
		newSaveDataFromCurrentState();		
		boolean done = false;
		String tempString;
		boolean tempBoolean;

		while (!done) {
			done = true;
			for (int j = 0; j < taskNumber - 1; j = j + 1) {
				// Only strictly greater pairs swap, so names that are equal apart from case keep
				// their order.
				if (taskNamesArray[j].compareToIgnoreCase(taskNamesArray[j + 1]) > 0) {
					tempString = taskNamesArray[j + 1];
					taskNamesArray[j + 1] = taskNamesArray[j];
					taskNamesArray[j] = tempString;
					
					tempString=taskCategoryArray[j+1];
		            taskCategoryArray[j+1]=taskCategoryArray[j];
		            taskCategoryArray[j]=tempString;
					
					for (int i = 0; i < dateNumber; i++) {
						tempString = attendanceArray1[j + 1][i];
						attendanceArray1[j + 1][i] = attendanceArray1[j][i];
						attendanceArray1[j][i] = tempString;
					}
					for (int i = 0; i < 7; i++) {
						tempBoolean = taskDays[j + 1][i];
						taskDays[j + 1][i] = taskDays[j][i];
						taskDays[j][i] = tempBoolean;
					}					
					done = false;
				}
			}
		}
		
		saveTaskDays();
		newSaveDataFromCurrentState();
		newUpdateValues();
		updateLayoutReverseOrder();
		hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
		updateTaskCategoryColors();			
	}

	/**
	 * Reads a backup file into a string grid of lines by tokens and checks the version tag in the
	 * first token. Every month it contains is queued through saveAfterImport and committed once.
	 * The previously displayed month is then restored and reloaded. Inside this method, the local
	 * grid named Names shadows the TableLayout field of the same name.
	 */
	protected void readCSV(String filePath) {
				
		int tempMonth=current_month;
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

		String directory = "/DailyTaskTracker2/UserBackup/";

		// creates the backup folder if it does not exist yet

		File folder = new File(extStorageDirectory, directory);
		if (!folder.isDirectory()) {
			folder.mkdirs();
		}
		
		int tempYear=current_year;
		
		// The grid limits the file to 1344 lines and 700 tokens per line.
		int rows = 1344;
		int columns = 700;
		String[][] Names = new String[rows][columns];
		
		 File f = new File(filePath);
			if (f.exists()) {
				try {
					BufferedReader b = new BufferedReader(new FileReader(f));
					int row=0;
					int column=0;
					
					String readLine = "";

					while ((readLine = b.readLine()) != null) {

						// StringTokenizer skips empty fields, so consecutive commas collapse;
						// SaveCSV writes a space for empty names and categories to keep the
						// columns in place. A blank line yields no tokens but still advances the
						// row counter.
						StringTokenizer st = new StringTokenizer(readLine, ",");

						while (st.hasMoreTokens()) {
								Names[row][column] = st.nextToken();
								column=column+1;
						}
						column=0;//at the end of each line we are resetting the column to zero.
						row=row+1;//at the end of each line we move on to the next row.
					}
					b.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (Version4.equals(Names[0][0])) {
				
				int tempNumber=0;
				myEditor.putString("currentCategory", "ALL");
				// store the imported category names and colors in the preferences
				String tempCategories = "";
				for (int i = 0; i < 9; i = i + 1) {
					tempCategories = tempCategories + Names[1][i].trim()+",";
				}
				myEditor.putString("categoryNames", tempCategories+" ");
				// The leading blank slot matches the offset that onStart expects when it reads
				// colors from index 1.
				tempCategories = " ,";
				for (int i = 0; i < 10; i = i + 1) {
					tempCategories = tempCategories + Names[2][i].trim()+",";
				}
				myEditor.putString("categoryColors", tempCategories+" ");
					
					for (int year=0;year<3;year=year+1){
						current_year=year;
						for (int month=0;month<12;month=month+1){
							current_month=month;
							
							int position=year*36+tempNumber+month*3;
							
							// Column 0 of the header holds the month name, so the counts are in
							// columns 1 and 2.
							taskNumber=Integer.parseInt(Names[position+3][1].trim());
							dateNumber=Integer.parseInt(Names[position+3][2].trim());
							// Initialize days of week for each task field.
							if (Names[position+4][0]==null){//no task day data in the file.
								// An empty weekday line produces no tokens and leaves its grid row
								// null, so every weekday is enabled for that month's tasks.
								for(int i=0; i<taskNumber; i=i+1){
									for(int j=0; j<7; j=j+1){
										taskDays[i][j]=true;//every day of the week is enabled.
									}
								}
							}
							else{
								for(int i=0; i<taskNumber; i=i+1){
									for(int j=0; j<7; j=j+1){
										if (Names[position+4][7*i+j].equals("true")){
											taskDays[i][j]=true;
										}
										else{
											taskDays[i][j]=false;
										}
									}
								}
								
							}					
							
							// Task lines start two lines below the header, after the weekday line.
							// The marks begin at column 2.
							for (int student=0;student<taskNumber;student=student+1){
								taskNamesArray[student]=Names[position+student+5][0].trim();
								taskCategoryArray[student]=Names[position+student+5][1].trim();//column 1 holds the task category.
								for (int day=0;day<dateNumber;day=day+1){
									attendanceArray1[student][day]=Names[position+student+5][day+2];//column 0 holds the task name and column 1 the task category, so the day data starts at column 2.
								}
							}
							
							tempNumber=tempNumber+taskNumber;
							// saveAfterImport keys its writes by current_year and current_month,
							// which the loops set before each month.
							saveAfterImport();
						}						
					}
					myEditor.commit();
					// Restores the month shown before the import and reloads it from the
					// preferences just committed.
					current_month=tempMonth;
					current_year=tempYear;
					newUpdateValues();
					updateLayoutReverseOrder();
					hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
					updateTaskCategoryColors();
				}
				else
				if (Version3.equals(Names[0][0])){
					
					// Version 3 uses the same month layout as version 4 but holds only two years.
					int tempNumber=0;
					myEditor.putString("currentCategory", "ALL");
					// store the imported category names and colors in the preferences
					String tempCategories = "";
					for (int i = 0; i < 9; i = i + 1) {
						tempCategories = tempCategories + Names[1][i].trim()+",";
					}
					myEditor.putString("categoryNames", tempCategories+" ");
					tempCategories = " ,";
					for (int i = 0; i < 10; i = i + 1) {
						tempCategories = tempCategories + Names[2][i].trim()+",";
					}
					myEditor.putString("categoryColors", tempCategories+" ");
						
						for (int year=0;year<2;year=year+1){
							current_year=year;
						
							for (int month=0;month<12;month=month+1){
								current_month=month;
								
								int position=year*36+tempNumber+month*3;
								
								taskNumber=Integer.parseInt(Names[position+3][1].trim());
								dateNumber=Integer.parseInt(Names[position+3][2].trim());									
								
								if (Names[position+4][0]==null){//no task day data in the file.
									for(int i=0; i<taskNumber; i=i+1){
										for(int j=0; j<7; j=j+1){
											taskDays[i][j]=true;//every day of the week is enabled.
										}
									}
								}
								else{
									for(int i=0; i<taskNumber; i=i+1){
										for(int j=0; j<7; j=j+1){
											if (Names[position+4][7*i+j].equals("true")){
												taskDays[i][j]=true;
											}
											else{
												taskDays[i][j]=false;
											}
										}
									}									
								}					
								
								for (int student=0;student<taskNumber;student=student+1){
									taskNamesArray[student]=Names[position+student+5][0].trim();
									taskCategoryArray[student]=Names[position+student+5][1].trim();//column 1 holds the task category.
									for (int day=0;day<dateNumber;day=day+1){
										attendanceArray1[student][day]=Names[position+student+5][day+2];//column 0 holds the task name and column 1 the task category, so the day data starts at column 2.
									}
								}
								
								tempNumber=tempNumber+taskNumber;
								saveAfterImport();
							}						
						}
						
						myEditor.commit();
						current_month=tempMonth;
						current_year=tempYear;
						newUpdateValues();
						updateLayoutReverseOrder();
						hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
						updateTaskCategoryColors();
					}
					
				
					else
					if (Version2.equals(Names[0][0])){
					
					// Version 2 has no weekday line, so each month takes two fixed lines (header
					// and blank), 24 per year. Task lines start one below the header, and every
					// weekday is enabled.
					int tempNumber=0;
						myEditor.putString("currentCategory", "ALL");
						// store the imported category names and colors in the preferences
						String tempCategories = "";
						for (int i = 0; i < 9; i = i + 1) {
							tempCategories = tempCategories + Names[1][i].trim()+",";
						}
						myEditor.putString("categoryNames", tempCategories+" ");
						tempCategories = " ,";
						for (int i = 0; i < 10; i = i + 1) {
							tempCategories = tempCategories + Names[2][i].trim()+",";
						}
						myEditor.putString("categoryColors", tempCategories+" ");

						for (int year=0;year<2;year=year+1){
							current_year=year;
						
							for (int month=0;month<12;month=month+1){
								current_month=month;
								
								int position=year*24+tempNumber+month*2;
								
								taskNumber=Integer.parseInt(Names[position+3][1].trim());
								dateNumber=Integer.parseInt(Names[position+3][2].trim());										
								
								for (int student=0;student<taskNumber;student=student+1){
									taskNamesArray[student]=Names[position+student+4][0].trim();
									taskCategoryArray[student]=Names[position+student+4][1].trim();
									for (int day=0;day<dateNumber;day=day+1){
										attendanceArray1[student][day]=Names[position+student+4][day+2];//column 0 holds the task name and column 1 the task category, so the day data starts at column 2.
									}
									for(int i=0; i<7; i=i+1){
										taskDays[student][i]=true;	
									}
								}
								
								tempNumber=tempNumber+taskNumber;
								saveAfterImport();
							}						
						}
			
						myEditor.commit();
						current_month=tempMonth;
						current_year=tempYear;
						newUpdateValues();
						updateLayoutReverseOrder();
						hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
						updateTaskCategoryColors();
					}
					
					else
					if (Version1.equals(Names[0][0])){
						// Version 1 holds one year and no color line is read. Its months are
						// stored under the current year index, which stays unchanged.
						int tempNumber=0;
						myEditor.putString("currentCategory", "ALL");
						String tempCategories = "";
						for (int i = 0; i < 9; i = i + 1) {
							tempCategories = tempCategories + Names[1][i].trim()+",";
						}
						myEditor.putString("categoryNames", tempCategories+" ");

						for (int month=0;month<12;month=month+1){
								current_month=month;
							
							int position=tempNumber+month*2;
							
							taskNumber=Integer.parseInt(Names[position+3][1].trim());
							dateNumber=Integer.parseInt(Names[position+3][2].trim());										
							
							for (int student=0;student<taskNumber;student=student+1){
								taskNamesArray[student]=Names[position+student+4][0].trim();
								taskCategoryArray[student]=Names[position+student+4][1].trim();
								for (int day=0;day<dateNumber;day=day+1){
									attendanceArray1[student][day]=Names[position+student+4][day+2];
								}
								for(int i=0; i<7; i=i+1){
									taskDays[student][i]=true;	
								}
							}
							
							tempNumber=tempNumber+taskNumber;
							saveAfterImport();
						}

						myEditor.commit();
						current_month=tempMonth;
						newUpdateValues();
					
					
					updateLayoutReverseOrder();
					hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
					updateTaskCategoryColors();
				}
					
					else{
						// Any other first token, including the null left by an empty file, ends
						// here without changing preferences.
						toastMessage("Selected file is not a valid backup file.");
					}
			}

	}

	/**
	 * Writes three years of data to filePath in the version 4 layout that readCSV parses, loading
	 * each month into the shared arrays in turn. Returns true only after the file has been fully
	 * written and closed. With the email tag, it also opens a send intent with the file attached;
	 * on an I/O error it shows a toast and returns false.
	 */
	public boolean SaveCSV(String filePath, String Tag) {
		
		// The loops below overwrite current_year, current_month and the data arrays, so the
		// displayed month is kept here and restored at the end.
		int tempCurrentYear=current_year;
		int tempCurrentMonth=current_month;
		boolean saved = false;

		try	{
			
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

			String directory = "/DailyTaskTracker2/UserBackup/";

			// creates the backup folder if it does not exist yet

			File folder = new File(extStorageDirectory,directory);
			if (!folder.isDirectory()) {
				folder.mkdirs();
			}	
					
			File file = new File(filePath);
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			
		        writer.write(Version4);
		        writer.newLine();

				// An empty name is written as a space, because the reader's tokenizer would drop
				// an empty field and shift the later columns.
				for (int i = 0; i < 9; i = i + 1) {
					if(categoryNames[i].equals("")){
						writer.write(" "+",");
					}
					else{
						writer.write(categoryNames[i] + ",");	
					}					
				}
				writer.newLine();
				// Colors are written without the leading blank slot; readCSV adds it back on
				// import.
				for (int i = 0; i < 10; i = i + 1) {
					
					writer.write(categoryColors[i]+ ",");					
				}
				writer.newLine();
			
				for (int year=0;year<3;year=year+1){ //three years of data
					current_year=year;
				
					for (int month=0;month<12;month=month+1){
						current_month=month;
						
						// Fills taskNumber, names, categories, marks and DayValues for the month
						// being written, replacing whatever the screen was showing.
						newUpdateDataArraysForBackup();// loads the task names, categories and day data of this month into the arrays.
						
						//the backup always holds every day of the month.
						if (current_year==0){
							dateNumber=Days2014[current_month];
						}
						if (current_year==1){
							dateNumber=Days2015[current_month];
						}
						if (current_year==2){
							dateNumber=Days2016[current_month];
						}
						
						// Header line with month name, task count and day count, in the columns
						// readCSV reads.
						writer.write(monthShortNames[month] + ",");
						
						
						writer.write(taskNumber+","+dateNumber+",");
						
						writer.newLine();

						int a=current_year*100+current_month;
						String tempTaskDays=myPrefs.getString("taskDays"+a,"");
						// A month without saved weekday flags gets seven true values per task, so
						// the line still has the length the reader indexes into.
						if (tempTaskDays.equals("")){
							tempTaskDays="";
							for(int i=0; i<taskNumber; i=i+1){
							tempTaskDays=tempTaskDays+"true,true,true,true,true,true,true,";
							}
							writer.write(tempTaskDays);
						}
						else{
							writer.write(tempTaskDays);
						}
						writer.newLine();
						
						for (int i = 0; i < taskNumber; i = i + 1) {
							if(taskNamesArray[i].equals("")){
								writer.write(" "+",");
							}
							else{
								writer.write(taskNamesArray[i] + ",");	
							}
							if(taskCategoryArray[i].equals("")){
								writer.write(" "+",");
							}
							else{
								writer.write(taskCategoryArray[i] + ",");	
							}
							
							for (int j = 0; j < dateNumber; j = j + 1) {								
								writer.write(attendanceArray1[i][j]);
								writer.write(",");
							}		
							writer.newLine();
						}	
						// The blank line closes the month; readCSV counts it as one of the three
						// fixed lines.
						writer.newLine();
					}
				}

				writer.flush();
				writer.close();
				saved = true;
				// if email option chosen then we build and send an email
				if (Tag.equals("email")) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_SUBJECT,
							"BACKUP CSV file for entire year");
					i.putExtra(
							Intent.EXTRA_TEXT,
							"Here is the latest backup of the Entire Year   data.  This file is automatically saved on your phone's SD card and can be used to import the data back in the case of the database is corrupted or it can be copied to a new phone and reloaded should you upgrade or lose your phone.");
					Uri uri = Uri.fromFile(file);
					i.putExtra(Intent.EXTRA_STREAM, uri);
					i.setType("plain/text");
					startActivity(i);
				}
				
		}
		catch(IOException e) {
			e.printStackTrace();
			toastMessage("The backup could not be saved.");
		}
		
		//restore to current state.
		current_year=tempCurrentYear;
		current_month=tempCurrentMonth;
		// A reload is needed because the loop left the arrays and DayValues holding the last month
		// written.
		newUpdateFromSavedState();
		updateLayoutReverseOrder();
		hideOtherCategories();
		updateTaskCategoryColors();
		return saved;
	}

/**
 * Loads one month for SaveCSV without painting cells: counts, header day names, names, categories
 * and marks. Each day name comes from parsing a string built as month+1, day+1 and the year label,
 * separated by slashes.
 */
public void newUpdateDataArraysForBackup(){
		
		int numberForAlert;
		
		newUpdateStudentAndDateNumbers();
		
		SimpleDateFormat durFormat1 = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat durFormat2 = new SimpleDateFormat("E");
		Date resultdate = null;

		for(int i = 0; i < dateNumber; i=i+1){
			
			
			try {
				String durDate=""+(1+current_month)+"/"+(i+1)+"/"+Year_list[current_year];
				resultdate=durFormat1.parse(durDate);
			} catch (ParseException e) {
			}
			DateValues[i]=""+(i+1);
			DayValues[i]=durFormat2.format(resultdate);
		}
	
		numberForAlert=current_year*100+current_month;
		
		String taskNamesData=myPrefs.getString("tasks"+numberForAlert,"");
		String taskCategoryData=myPrefs.getString("taskCategories"+numberForAlert,"");
		
		String[] tasksParsed=taskNamesData.split(",");
		String[] taskCategoryParsed=taskCategoryData.split(",");
		
		for (int n=0; n<taskNumber; n=n+1){
			taskNamesArray[n]=tasksParsed[n];
			taskCategoryArray[n]=taskCategoryParsed[n];
		}
		
		for (int t=0; t<taskNumber; t=t+1){
		
			numberForAlert=current_year*100000+current_month*1000+t;
		
		// A missing key yields a list of blanks longer than any month.
		String taskString=myPrefs.getString("data"+numberForAlert, "B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B");
		
		String[] attendanceParsed0=taskString.split(",");
		
		for (int i = 0; i < dateNumber; i=i+1) {
			
			attendanceArray1[t][i]=attendanceParsed0[i];
		}

	}

	}

	public void featureNotImplemented() {
		Toast ts1 = Toast.makeText(this,
				R.string.NoFeature, Toast.LENGTH_LONG);
		ts1.show();
	}
	
	/**
	 * A saved fontSize takes precedence; otherwise large tablets default to 18, medium tablets to
	 * 16 and everything else to 14.
	 */
	private void loadFontSize(){
		if (deviceType.equals("ltablet")){		 
			fontSize=myPrefs.getInt("fontSize", 18);
		}
		else if (deviceType.equals("mtablet")){		 
			fontSize=myPrefs.getInt("fontSize", 16);
		}
		else {	 
			fontSize=myPrefs.getInt("fontSize", 14);		 
		}		
	}
	
/**
 * Recomputes the task and day percentages and writes them beside each name and under each day
 * header; a -1 shows as empty text. DecimalFormat with ### rounds to whole numbers, so 66.67 shows
 * as 67.
 */
public void sumAllPercents() {
		
		// Shows the completion percentage of each task and of each day.
		
		sumTaskPercent();
		sumDailyGrade();
		
		for (int student = 0; student < taskNumber; student = student + 1) {
			if (studentPercentage[student] == -1) {
				taskPercentCompleted[student].setText("");
			}
			else{
				DecimalFormat maxDigitsFormatter = new DecimalFormat("###");
				String studentPercentageFormatted = maxDigitsFormatter.format(studentPercentage[student]);
				taskPercentCompleted[student].setText(studentPercentageFormatted + "%");
			}
		}
		
		for (int day = 0; day < dateNumber; day = day + 1) {
			if (dateNumber == 0) {
				DailyCompletion[day].setText("");
			}
			else
			if (dailyPercentage[day] == -1) {
				DailyCompletion[day].setText("");
			}
			else{
				DecimalFormat maxDigitsFormatter = new DecimalFormat("###");
				String dailyPercentageFormatted = maxDigitsFormatter.format(dailyPercentage[day]);
				DailyCompletion[day].setText(dailyPercentageFormatted + "%");
			}
		}
		

	}

	/**
	 * Shows the recent-update message in a dismissable alert; the button only closes it.
	 */
	public void onStartSingleAlert()
	{
	AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	builder1.setMessage(R.string.RecentUpdate)
	       .setCancelable(true)
	       .setPositiveButton(R.string.Exit, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                //user pressed ok
	           }
	       });
	AlertDialog alert2 = builder1.create();
	alert2.show();
	}
	
	/**
	 * True when the text parses as an int; null, empty or out-of-range text returns false.
	 */
	public boolean isInteger(String input)
	{
	   try
	   {
	      Integer.parseInt( input );
	      return true;
	   }
	   catch( Exception e)
	   {
	      return false;
	   }
	}

	/**
	 * Reads display settings with their defaults: category ALL, US date order, short task width,
	 * no title bar, weeks starting on Sunday. addPosition is set to true, which selects the
	 * forward day order in updateLayoutReverseOrder.
	 */
	public void newLoadGmailUserName() {

		
		current_category=myPrefs.getString("currentCategory", "ALL");
		USdate=myPrefs.getBoolean("USdate", true);
		taskSize=myPrefs.getString("taskSize", "short");
		titleBar=myPrefs.getBoolean("titleBarStatus", false);
		startDay=myPrefs.getString("startDay", "Sunday");
		addPosition=true;

	}
	
	private void toastMessage(String string) {
		Toast ts1 = Toast.makeText(this, string, Toast.LENGTH_LONG);
	    ts1.show();		
	}

	/**
	 * Picks tip number 1 to 11 from a Random seeded with the current time and shows tipsArray at
	 * that number minus one.
	 */
	public void showTip() {
	
		long tim = System.currentTimeMillis();
	    int randomNumber=new Random(tim).nextInt(11)+1;
	    
	    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	    builder1.setMessage("          RANDOM TIP #"+randomNumber+"\n\n"+tipsArray[randomNumber-1])
		       .setCancelable(true)
		       .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                //user pressed ok
		           }
		       });

			AlertDialog alert2 = builder1.create();
			alert2.show();		    
	}

	/**
	 * Opens a four-item chooser with icons. The chosen index picks the mark (0 Y, 1 N, 2 E, 3 B)
	 * and repaints that one cell at once.
	 */
	public void setAttendance(final int TEMPi, final int TEMPj) {
		String[] App_List = { getString(R.string.Complete), getString(R.string.Incomplete), getString(R.string.Exempt), getString(R.string.BlankText) };
		Integer[] imageArray = { R.drawable.correct_select, R.drawable.incorrect_select, R.drawable.exempt_select, R.drawable.blank_select };
		ListAdapter adapter = new ArrayAdapterWithIcon(
				getApplicationContext(), App_List, imageArray);
		AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
		builder6.setTitle(R.string.SelectSymbol);
		builder6.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					attendanceArray1[TEMPi][TEMPj] = "Y"; // Y represents
															// Complete
					TVattendanceArray[TEMPi][TEMPj].setText("\u2713");
					TVattendanceArray[TEMPi][TEMPj].setTextColor(getResources().getColor(R.color.CompleteColor));
					llattendance[TEMPi][TEMPj]
							.setBackgroundResource(R.drawable.background_white_square);
				} else if (item == 1) {
					attendanceArray1[TEMPi][TEMPj] = "N"; // N represents
															// Incomplete
					TVattendanceArray[TEMPi][TEMPj].setText("\u2717");
					TVattendanceArray[TEMPi][TEMPj].setTextColor(getResources().getColor(R.color.IncompleteColor));
					llattendance[TEMPi][TEMPj]
							.setBackgroundResource(R.drawable.background_white_square);
				} else if (item == 2) {
					attendanceArray1[TEMPi][TEMPj] = "E"; // E represents
															// Exempt
					TVattendanceArray[TEMPi][TEMPj].setText("");
					llattendance[TEMPi][TEMPj]
							.setBackgroundResource(R.drawable.background_grey_square);
				} else if (item == 3) {
					attendanceArray1[TEMPi][TEMPj] = "B"; // B represents
															// Blank
					TVattendanceArray[TEMPi][TEMPj].setText("");
					llattendance[TEMPi][TEMPj]
							.setBackgroundResource(R.drawable.background_white_square);
				}
				// Percents are refreshed from the arrays before saving, so the new mark is
				// reflected in the row and day totals right away.
				sumAllPercents();
				newSaveDataFromCurrentState();

			}

		});
		builder6.show();
	}

	/**
	 * Cycles a cell from Y to N to E and back to Y; a blank cell keeps its mark. Instead of
	 * repainting one cell, it saves and reloads the whole month, which also re-applies the weekday
	 * rule that turns unscheduled blanks into E.
	 */
	public void setLongAttendance(final int TEMPi, final int TEMPj) {
		if (attendanceArray1[TEMPi][TEMPj].equals("Y")) {
			attendanceArray1[TEMPi][TEMPj] = "N";
		} else if (attendanceArray1[TEMPi][TEMPj].equals("N")) {
			attendanceArray1[TEMPi][TEMPj] = "E";
		} else if (attendanceArray1[TEMPi][TEMPj].equals("E")) {
			attendanceArray1[TEMPi][TEMPj] = "Y";
		}
		newSaveDataFromCurrentState();
		newUpdateValues();
		updateLayoutReverseOrder();
		hideOtherCategories();
		sumAllPercents();
	}
	
	/**
	 * portrait and landscape lock to that orientation, either way up by sensor; any other value
	 * lets the sensor choose freely.
	 */
	public void changeOrientation() {
		if (orientation.equals("portrait")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		} else if (orientation.equals("landscape")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

	}
	/**
	 * Swaps row position with the row above in every parallel array, then saves and reloads. Row 0
	 * cannot move and gets a toast instead.
	 */
	protected void moveStudentUp(int position) {
		if (position > 0) {
			// Decremented so the open action bar keeps pointing at the moved task.
			taskID--;
			String TEMP = taskNamesArray[position];
			taskNamesArray[position] = taskNamesArray[position - 1];
			taskNamesArray[position - 1] = TEMP;
			
			TEMP = taskCategoryArray[position];
			taskCategoryArray[position] = taskCategoryArray[position - 1];
			taskCategoryArray[position - 1] = TEMP;

			
			for (int x = 0; x < dateNumber; x++) {
				TEMP = attendanceArray1[position][x];
				attendanceArray1[position][x] = attendanceArray1[position - 1][x];
				attendanceArray1[position - 1][x] = TEMP;
			}
			boolean TEMPbool;
			for (int x = 0; x < 7; x++) {
				TEMPbool = taskDays[position][x];
				taskDays[position][x] = taskDays[position - 1][x];
				taskDays[position - 1][x] = TEMPbool;
			}

			saveTaskDays();
			newSaveDataFromCurrentState();
			newUpdateValues();
			updateLayoutReverseOrder();
			hideOtherCategories();
			updateTaskCategoryColors();

		} else {
			toastMessage( getString(R.string.cantMoveFirstStudent));
		}

	}

	/**
	 * Swaps row position with the row below, mirroring moveStudentUp; the last row cannot move and
	 * gets a toast.
	 */
	protected void moveStudentDown(int position) {
		if (position < taskNumber - 1) {
			// Incremented so the open action bar keeps pointing at the moved task.
			taskID++;

			String TEMP = taskNamesArray[position];
			taskNamesArray[position] = taskNamesArray[position + 1];
			taskNamesArray[position + 1] = TEMP;
			
			TEMP = taskCategoryArray[position];
			taskCategoryArray[position] = taskCategoryArray[position + 1];
			taskCategoryArray[position + 1] = TEMP;

			
			for (int x = 0; x < dateNumber; x++) {
				TEMP = attendanceArray1[position][x];
				attendanceArray1[position][x] = attendanceArray1[position + 1][x];
				attendanceArray1[position + 1][x] = TEMP;
			}

			boolean TEMPbool;
			for (int x = 0; x < 7; x++) {
				TEMPbool = taskDays[position][x];
				taskDays[position][x] = taskDays[position + 1][x];
				taskDays[position + 1][x] = TEMPbool;
			}

			saveTaskDays();
			newSaveDataFromCurrentState();
			newUpdateValues();
			updateLayoutReverseOrder();
			hideOtherCategories();
			updateTaskCategoryColors();

		} else {
			toastMessage( getString(R.string.cantMoveLastStudent));
		}

	} // where attendance is stored
	/**
	 * Item 0 sorts by name, item 1 by percent and item 2 by category; each sort saves and redraws
	 * on its own.
	 */
	public void sortOnClickOptions() {
		String[] items = { getString(R.string.sortAlphabetically), getString(R.string.sortPercent) , getString(R.string.SortCategories) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.TaskSortOptions));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					sortStudentsAlphabetically();

				}
				if (item == 1) {
					sortStudentsPercent();
				}
				if (item == 2) {
					sortStudentsCategory();
				}
			}
		});
		builder.show();
	}

	/**
	 * Appends the previous month's task names, categories and weekday flags after the current
	 * tasks and raises the count, as long as the total stays within 99. Marks are not copied: the
	 * added rows load whatever their data keys hold, or blanks when the key is absent. January of
	 * year index 0 only shows a warning.
	 */
	public void importLastMonthTasks() {
		 
		if (current_month > 0) { //if month is later than january
			//check for last month in current year
			int lastMonthYear = current_year * 100 + (current_month - 1);
			
			int LastMonthTaskNumber = myPrefs
					.getInt("taskNumber"+(lastMonthYear), 0);
				
			// For example, 60 current tasks plus 40 from last month give 100, which is over the
			// cap, so nothing is imported.
			if (taskNumber + LastMonthTaskNumber <= student_num) { //if total number of tasks <= 99
				String tempTasks = myPrefs.getString(
						"tasks"+(lastMonthYear), "");
				String tempTaskCategories = myPrefs.getString(
						"taskCategories"+(lastMonthYear), "");
				
				String tempTaskDays = myPrefs
						.getString("taskDays"+(lastMonthYear), "");
				String [] tempTaskParsed = tempTasks.split(",");
				String [] tempCategoryParsed= tempTaskCategories.split(",");
				String [] tempTaskDaysParsed= tempTaskDays.split(",");
				String tempNewTasks = "";
			    String tempCategoryList="";
			    String tempNewTaskDays="";
				// The current tasks are serialized from memory first, so they stay ahead of the
				// imported ones.
				for (int i = 0; i<taskNumber ; i++){
					tempNewTasks+=taskNamesArray[i]+",";
					tempCategoryList+=taskCategoryArray[i]+",";
					for (int a=0; a<7; a++){
						tempNewTaskDays+=taskDays[i][a]+",";
					}
				}
				for (int i = 0; i< LastMonthTaskNumber ; i++){
					tempNewTasks+=tempTaskParsed[i]+",";
					tempCategoryList+=tempCategoryParsed[i]+",";
					for (int a=0; a<7; a++){
						// Previous-month weekday flags are used only when that task's seven
						// entries are all present; otherwise all seven are true, as in
						// newUpdateNames.
						if (tempTaskDaysParsed.length>((i+1)*7)-1){
							tempNewTaskDays+=tempTaskDaysParsed[(i*7)+a]+",";
						} else {
							tempNewTaskDays+="true,";
						}
					}
				}
				 
				int currentYearMonth = current_year * 100
						+ current_month ;
				myEditor.putInt(
						"taskNumber"+(currentYearMonth),
						taskNumber + LastMonthTaskNumber);
				myEditor.putString("tasks"+(currentYearMonth), tempNewTasks+" ");
				myEditor.putString(
						"taskCategories"+(currentYearMonth), tempCategoryList+" ");
				myEditor.putString("taskDays"+(currentYearMonth), tempNewTaskDays+" ");
				myEditor.commit();
				// The reload reads the new count and lists; the save afterwards writes mark lists
				// for every row, including the added ones.
				newUpdateValues();
				updateLayoutReverseOrder();
				hideOtherCategories();
				updateTaskCategoryColors();
				newSaveDataFromCurrentState();

			} else {
				toastMessage( getString(R.string.TooManyTasksToImport));

			}
		} else if (current_year>0) {
			// December of the previous year index; January of year index 2, for example, reads key
			// 111.
			int lastMonthYear = (current_year-1)*100+11; //december of previous year
			
			int LastMonthTaskNumber = myPrefs
					.getInt("taskNumber"+(lastMonthYear), 0);
				
			if (taskNumber + LastMonthTaskNumber <= student_num) { //if total number of tasks <= 99
				String tempTasks = myPrefs.getString(
						"tasks"+(lastMonthYear), "");
				String tempTaskCategories = myPrefs.getString(
						"taskCategories"+(lastMonthYear), "");
				
				String tempTaskDays = myPrefs
						.getString("taskDays"+(lastMonthYear), "");
				String [] tempTaskParsed = tempTasks.split(",");
				String [] tempCategoryParsed= tempTaskCategories.split(",");
				String [] tempTaskDaysParsed= tempTaskDays.split(",");
				String tempNewTasks = "";
				 
			    String tempCategoryList="";
			    String tempNewTaskDays="";
				for (int i = 0; i<taskNumber ; i++){
					tempNewTasks+=taskNamesArray[i]+",";
					tempCategoryList+=taskCategoryArray[i]+",";
					for (int a=0; a<7; a++){
						tempNewTaskDays+=taskDays[i][a]+",";
					}
				}
				for (int i = 0; i< LastMonthTaskNumber ; i++){
					tempNewTasks+=tempTaskParsed[i]+",";
					tempCategoryList+=tempCategoryParsed[i]+",";
					for (int a=0; a<7; a++){
						if (tempTaskDaysParsed.length>((i+1)*7)-1){
							tempNewTaskDays+=tempTaskDaysParsed[(i*7)+a]+",";
						} else {
							tempNewTaskDays+="true,";
						}
					}
				}
				 
				int currentYearMonth = current_year * 100
						+ current_month ;
				myEditor.putInt(
						"taskNumber"+(currentYearMonth),
						taskNumber + LastMonthTaskNumber);
				myEditor.putString("tasks"+(currentYearMonth), tempNewTasks+" ");
				myEditor.putString(
						"taskCategories"+(currentYearMonth), tempCategoryList+" ");
				myEditor.putString("taskDays"+(currentYearMonth), tempNewTaskDays+" ");
				myEditor.commit();
				newUpdateValues();
				updateLayoutReverseOrder();
				hideOtherCategories();
				updateTaskCategoryColors();
				newSaveDataFromCurrentState();

			} else {
				toastMessage( getString(R.string.TooManyTasksToImport));

			}
			
		}
		else {
			toastMessage(getString(R.string.CantImportFromFirstMonthWarning));
		}

	}

	/**
	 * Offers three sources: append last month's tasks, pick a backup file from the backup folder,
	 * or download the backup from Dropbox, which first links the account if no link is stored.
	 */
	public void importOnClickOptions() {
		AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
		final CharSequence[] Student_List = {getString(R.string.ImportAuto),getString(R.string.ImportYearFromDevice), getString(R.string.ImportYearFromDropbox)};
		builder6.setTitle(getString(R.string.SelectOption));
		builder6.setItems(Student_List, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					importLastMonthTasks();
					
				} 
				if (item == 1) {
					File folder = new File(
							Environment.getExternalStorageDirectory()
									.toString()
									+ "/DailyTaskTracker2/UserBackup");
					if (!folder.isDirectory()) {
						folder.mkdirs();
					}
					// The picker opens in the backup folder and lists only .txt and .csv files;
					// its result comes back to onActivityResult under ACTIVITY_CHOOSE_FILE_BACKUP.
					Intent intent = new Intent(DailyTaskTracker.this,
							FilePickerActivity.class);
					intent.putExtra(
							"file_path",
							Environment.getExternalStorageDirectory()
									.toString()
									+ "/DailyTaskTracker2/UserBackup");
					ArrayList<String> extensions = new ArrayList<String>();
					extensions.add("txt");
					extensions.add("csv");
					intent.putExtra("accepted_file_extensions",
							extensions);

					// If no activity handles the intent, the exception is caught and nothing
					// happens.
					try {
						// The request code identifies this picker's result when it returns.
						startActivityForResult(intent, ACTIVITY_CHOOSE_FILE_BACKUP);
					} catch (ActivityNotFoundException e) {

					}
				}
				if (item == 2) {
					if(isOnline()){
						if (dropbox == false){
							// Starts authorization; onResume finishes it and sets the dropbox
							// flag, after which choosing this option again starts the download.
							mDBApi.getSession().startAuthentication(DailyTaskTracker.this);
				
						} else {
							// The task does not read its argument. The download runs off the main
							// thread, and onPostExecute imports the file.
							new loadBackupFromDropbox().execute("hi", null, null);
						}
					} else {
						toastMessage(getString(R.string.NetworkUnavailable));
					}
				}
			}
		});
		builder6.show();
	}
	
	/**
	 * Offers three targets: a named local file, a named local file plus an e-mail with it
	 * attached, or a fixed-name local file that is then uploaded to Dropbox.
	 */
	public void saveOnClickOptions(){
		AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
		final CharSequence[] Student_List = {
				getString(R.string.SaveBackupNoEmail),
				getString(R.string.SaveBackupWithEmail),
				getString(R.string.SaveBackupToDropbox)};
		builder6.setTitle(getString(R.string.SelectBackupOption));
		builder6.setItems(Student_List, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				String exStorage = Environment.getExternalStorageDirectory()
						.toString();
				if (item == 0) {
					saveBackupPromptNameScreen(false);

				}
				if (item == 1) {
					saveBackupPromptNameScreen(true);
				}
				if (item == 2) {
					if(isOnline()){
						if (dropbox == false){
							mDBApi.getSession().startAuthentication(DailyTaskTracker.this);
				
						} else { //if dropbox
							// SaveCSV finishes writing the fixed-name file on this thread before
							// the upload task starts reading it.
							SaveCSV(exStorage
									+ "/DailyTaskTracker2/UserBackup/DailyTaskTracker2_DropboxBACKUP.txt", "noemail");
								
							new saveToDropBox().execute("hi",null, null);
						}
					} else {
					
						toastMessage("Network currently unavailable");
					}
				

				}
			}
		});
		builder6.show();
	}
	
	/**
	 * Counts a task's Y, N and E marks over the month and stores three parallel comma lists in
	 * preferences: counts, labels with an integer percent of all days, and colors, skipping empty
	 * kinds. For example, 20 Y in a 30-day month is labeled 66%. B marks count only in the
	 * divisor.
	 */
	public void showMonthlyTaskGraph(int TEMPi){
		String[] titles = {getString(R.string.Complete),
				getString(R.string.Incomplete), getString(R.string.Exempt) };
		int[] categories = { 0, 0, 0 };

		int[] colors = { Color.rgb(197, 226, 109), Color.rgb(255, 95, 95), Color.GRAY };

		int[] percent = { 0, 0, 0 };
		String titlesExport = "";
		for (int i = 0; i < dateNumber; i++) {
			if (attendanceArray1[TEMPi][i].equals("Y")) {
				categories[0] += 1;
			} else if (attendanceArray1[TEMPi][i].equals("N")) {
				categories[1] += 1;
			} else if (attendanceArray1[TEMPi][i].equals("E")) {
				categories[2] += 1;
			}
		}

		String attendanceValues = "";
		String colorValues = "";
		for (int i = 0; i < 3; i++) {
			if (categories[i] != 0) {
				// Reached only for a nonzero count, which implies dateNumber is positive.
				percent[i] = categories[i] * 100 / dateNumber;
				titlesExport += titles[i] + " ("+percent[i] + "%),";
				attendanceValues += categories[i] + ",";
				colorValues += colors[i] + ",";

			}
		}

		// Only queued here; the commit below writes all four values together for the graph screen
		// to read.
		myEditor.putString("aPieData", attendanceValues);
		myEditor.putString("aPieTitles", titlesExport);
		myEditor.putString("aColors", colorValues);
		myEditor.putString("graphTitle", taskNamesArray[TEMPi] + getString(R.string.ForText)+ monthShortNames[current_month] + " "
				+ (current_year + 2011));
		myEditor.commit();
	}
	
	/**
	 * Builds the same chart data for one day across all tasks, with percents of taskNumber. A
	 * nonzero count implies at least one task, so the division is never by zero.
	 */
	public void showDailyGraph(final int TEMPj){
		String[] titles = {getString(R.string.Complete),
				getString(R.string.Incomplete), getString(R.string.Exempt) };
		int[] categories = { 0, 0, 0 };

		int[] colors = { Color.rgb(197, 226, 109), Color.rgb(255, 95, 95), Color.GRAY };

		int[] percent = { 0, 0, 0 };
		String titlesExport = "";
		for (int i = 0; i < taskNumber; i++) {
			if (attendanceArray1[i][TEMPj].equals("Y")) {
				categories[0] += 1;
			} else if (attendanceArray1[i][TEMPj].equals("N")) {
				categories[1] += 1;
			} else if (attendanceArray1[i][TEMPj].equals("E")) {
				categories[2] += 1;
			}
		}

		String attendanceValues = "";
		String colorValues = "";
		for (int i = 0; i < 3; i++) {
			if (categories[i] != 0) {
				percent[i] = categories[i] * 100 / taskNumber;
				titlesExport += titles[i] + " (" + percent[i]
						+ "%),";
				attendanceValues += categories[i] + ",";
				colorValues += colors[i] + ",";

			}
		}

		myEditor.putString("aPieData", attendanceValues);
		myEditor.putString("aPieTitles", titlesExport);
		myEditor.putString("aColors", colorValues);
		// The title joins the label with the day's number from DateValues.
		myEditor.putString("graphTitle", getString(R.string.TaskGraphForText) +DateValues[TEMPj]);
		myEditor.commit();
	}

	
	
	//Shares a link to the app for the current market
	private void shareIt(){
		// Picks the share text that matches the market string, falling back to the default text,
		// and offers a chooser.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.ShareAppBody);
		if(market.equals("Google")){
			shareBody = getString(R.string.ShareAppBody);
		}
		else if(market.equals("Amazon")){
			shareBody = getString(R.string.ShareAppBodyAmazon);
		}
		else if(market.equals("Nook")){
			shareBody = getString(R.string.ShareAppBodyNook);
		}
		else if(market.equals("SS")){
			shareBody = getString(R.string.ShareAppBodySS);
		}
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ShareAppTitle));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.ShareViaText)));
	}
	
	//Returns the stored Dropbox access token pair, or null if none is stored
	private String[] getKeys(){
		// Each lookup falls back to "0" when the preference is absent. Unless a lookup returned
		// that fallback, the stored key and secret are returned as a two-element array; otherwise
		// the result is null.
		String key = myPrefs.getString(ACCESS_KEY_NAME, "0");
		String secret = myPrefs.getString(ACCESS_SECRET_NAME, "0");
		if(key != "0" && secret != "0"){
			String[] ret = new String[2];
			ret[0] = key;
			ret[1] = secret;
			return ret;
		}
		else{
			return null;
		}
	}
	
	//Builds the Dropbox session, reusing stored tokens when available
	private AndroidAuthSession buildSession(){
		// Creates a linked session from stored tokens when getKeys finds them, and an unlinked one
		// that needs authorization otherwise.
		AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		AndroidAuthSession session;
		
		String[] stored = getKeys();
		if(stored != null){
			AccessTokenPair accessToken = new AccessTokenPair(stored[0], stored[1]);
			session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE, accessToken);
		}
		else{
			session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE);
		}
		
		return session;
	}
	
	
	//Check if device has access to the internet
	@ SuppressWarnings ("deprecation")
	public boolean isOnline() {
	    // True only when an active network exists and reports itself connected; no active network
	    // gives false.
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnected();
	}
	
	//Creates row views for tasks that do not have views yet
	public void updateStudentViews(){
	    
	    //Task name width
		int attendanceWidth = (int)(scale*122*tabletSpacing);
		// Builds name and cell views for rows studentMax through taskNumber, using the same width
		// rule as onCreate. It then sets studentMax to taskNumber+1 and commits it, which keeps
		// one spare row ready and makes onCreate rebuild that many rows next launch. Indexes stay
		// within the 100-slot view arrays because taskNumber is capped at 99.
		if(taskSize.equals("tiny")){
			attendanceWidth = (int)(scale*80*tabletSpacing);
		}
		else if(taskSize.equals("short")){
			attendanceWidth = (int)(scale*160*tabletSpacing);
		}
		else if(taskSize.equals("medium")){
			attendanceWidth = (int)(scale*200*tabletSpacing);
		}
		else if(taskSize.equals("long")){
			attendanceWidth = (int)(scale*240*tabletSpacing);
		}
		
		//topPadding
		int topLeftPadding  = (int)(scale*4);
		
		//Create views for each new task row
		for (int i = studentMax; i < taskNumber+1; i++){
			//Horizontal row
			llrow[i] = new LinearLayout(DailyTaskTracker.this);
		 	llrow[i].setOrientation(LinearLayout.HORIZONTAL);
			
			//Names
			lltaskNamesComplete[i] = new LinearLayout(DailyTaskTracker.this); 
			lltaskNamesComplete[i].setPadding(topLeftPadding, topPadding, topLeftPadding, topPadding);
			lltaskNames[i] = new LinearLayout(DailyTaskTracker.this); 
			lltaskNames[i].setId(i+201);
			lltaskNames[i].setOrientation(LinearLayout.VERTICAL);
			lltaskNames[i].setBackgroundResource(R.drawable.background_with_corners);
			lltaskNames[i].setOnClickListener(taskOnLongClickListener);
			
			//Task Names
			taskNames[i] = new TextView(DailyTaskTracker.this);
			taskNames[i].setWidth(attendanceWidth);
			taskNames[i].setSingleLine(true);
			taskNames[i].setGravity(Gravity.START | Gravity.LEFT | Gravity.CENTER);
			taskNames[i].setTextColor(Color.WHITE);
			taskNames[i].setTextSize(fontSize+2);
			taskNames[i].setEllipsize(TextUtils.TruncateAt.END);
			taskNames[i].setHeight(markHalfHeight);
			taskNames[i].setPadding(topLeftPadding,0,0,0);
			
			//Task Percent Completed
			taskPercentCompleted[i] = new TextView(DailyTaskTracker.this);
			taskPercentCompleted[i].setWidth(attendanceWidth);
			taskPercentCompleted[i].setSingleLine(true);
			taskPercentCompleted[i].setGravity(Gravity.END | Gravity.RIGHT | Gravity.CENTER);
			taskPercentCompleted[i].setTextColor(Color.rgb(220,200,200));
			taskPercentCompleted[i].setTextSize(fontSize);
			taskPercentCompleted[i].setEllipsize(TextUtils.TruncateAt.END);
			taskPercentCompleted[i].setHeight(markHalfHeight);
			taskPercentCompleted[i].setPadding(0,0,4,0);
    	
			lltaskNames[i].addView(taskNames[i]);
			lltaskNames[i].addView(taskPercentCompleted[i]);
			lltaskNamesComplete[i].addView(lltaskNames[i]);
    		
    		
	        // Cells get the same ids and listeners as in onCreate, so the decode in the listeners
	        // also works for new rows.
	        for(int j=0; j<31; j++) {
	        	
	        	//Attendance TextView Array
				TVattendanceArray[i][j] = new TextView(DailyTaskTracker.this);
				TVattendanceArray[i][j].setWidth(markHalfHeight*2);
				TVattendanceArray[i][j].setHeight(markHalfHeight*2);
				TVattendanceArray[i][j].setTextSize(24);
				TVattendanceArray[i][j].setGravity(Gravity.CENTER);
				
				//Date, TextView Linear Layout Array
	    		llattendance[i][j] = new LinearLayout(DailyTaskTracker.this); 
	    		llattendance[i][j].setId((i*100)+400+j+1);
	    		llattendance[i][j].addView(TVattendanceArray[i][j]);
	    		llattendance[i][j].setOnClickListener(attendanceClickListener);
	    		llattendance[i][j].setOnLongClickListener(attendanceOnLongClickListener);
	        }
	    }
	    
	    studentMax = taskNumber+1;
		//Update preference to official studentMax
		myEditor.putInt("studentMax", studentMax);
		myEditor.commit();
		
	
	}
	
	//Creates mark views for tasks that do not have views yet
	public void updateDateAndAssignmentViews(){
		// Builds only the mark cells for rows studentMax to taskNumber, then records taskNumber+1
		// as studentMax; name views for those rows are not created here.
		if(studentMax < taskNumber+1){
			for (int i = studentMax; i < taskNumber+1; i++){
		        for(int j=0; j<31; j++) {
		        	//Attendance TextView Array
					TVattendanceArray[i][j] = new TextView(DailyTaskTracker.this);
					TVattendanceArray[i][j].setWidth(markHalfHeight*2);
					TVattendanceArray[i][j].setHeight(markHalfHeight*2);
					TVattendanceArray[i][j].setTextSize(24);
					TVattendanceArray[i][j].setGravity(Gravity.CENTER);
					
					//Date, TextView Linear Layout Array
		    		llattendance[i][j] = new LinearLayout(DailyTaskTracker.this); 
		    		llattendance[i][j].setId((i*100)+400+j+1);
		    		llattendance[i][j].addView(TVattendanceArray[i][j]);
		    		llattendance[i][j].setOnClickListener(attendanceClickListener);
		    		llattendance[i][j].setOnLongClickListener(attendanceOnLongClickListener);
		        }
		    }
		}
		
		studentMax = taskNumber+1;
		//Update preference to official studentMax
		myEditor.putInt("studentMax", studentMax);
		myEditor.commit();
		
	}
	
	//Creates missing task views if the number of tasks has grown
	public void checkViews(){
		// Re-reads studentMax from preferences and builds views only when fewer than taskNumber+1
		// rows exist. For example, with studentMax 5 and 5 tasks, row 5 is built and studentMax
		// becomes 6.
		studentMax = myPrefs.getInt("studentMax", 0);  
		if (studentMax < taskNumber+1)
			updateStudentViews();
		
		return;
	}
	
	
	public void helpVideo(){
	// Checks whether the video app's package is installed. If so, the video opens through that
	// app's URI scheme with the id as an extra; otherwise it opens in the browser.
	boolean installed = false;
    try {
    getPackageManager().getApplicationInfo("com.google.android.youtube", 0);
    installed = true;} catch (PackageManager.NameNotFoundException e) {
     installed = false;
   }
        if (installed) {
            // Create the intent with the video id as a paramenter
            final String videoId = "84hPobB3efE";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            intent.putExtra("VIDEO_ID", videoId);
            startActivity(intent);
        }
        else {
            // youtube is not installed, open the video in the browser
        	Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.youtube.com/watch?v=84hPobB3efE"));
            startActivity(intent);
            Log.i("Video", "Video Playing....");
        }
	}
	
	public void buyMonthlyTaskTracker(){
	
		// Opens the store page for the companion tracker app. One market string uses a
		// store-specific intent action with a product number, others swap in their store's URI
		// scheme, and any unmatched market uses the default details URI.
		if(market.equals("Nook")){
			Intent i = new Intent();
			i.setAction("com.bn.sdk.shop.details");
			i.putExtra("product_details_ean","2940147169018");
			startActivity(i);
		}	
		else{
			    Uri uri = Uri.parse("market://details?id=" + "com.apps.ips.MonthlyTaskTracker2");
			    if(market.equals("Amazon")){
			    	uri = Uri.parse("amzn://apps/android?p=" + "com.apps.ips.MonthlyTaskTracker2");
			    }
			    else if(market.equals("BB")){
			    	uri = Uri.parse("http://appworld.blackberry.com/webstore/content/Monthly+Task+Tracker");
			    }
			    else if(market.equals("SS")){
			    	uri = Uri.parse("samsungapps://ProductDetail/" + "com.apps.ips.MonthlyTaskTracker2");
			    }	    	
		    	startActivity(new Intent(Intent.ACTION_VIEW, uri));

		}
	
	}
	
	//Program Information Listener
	public void info(){
		// Collects device product, model, per-axis pixel density and scale into a dialog whose
		// text LinkifyText makes clickable.
		String Product = ""+Build.PRODUCT;
		String Model = ""+Build.MODEL;
		
		DecimalFormat df = new DecimalFormat("#.##");
		//Screen pixel per inch
		String xdpi = ""+getResources().getDisplayMetrics().xdpi;
		String ydpi = ""+getResources().getDisplayMetrics().ydpi;
		
		//Product Name
		//Product Model
		//Screen Pixel Density
		String informationContents = "Product: "+Product+"\nModel: "+Model+"\nX dpi: "+xdpi+"\nY dpi: "+ydpi+"\nScale: "+scale+"\nWebsite: http://www.appmaker.example";
		SpannableString s = new SpannableString(informationContents);
	    Linkify.addLinks(s, Linkify.ALL);
		
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(DailyTaskTracker.this);
		dlgAlert.setTitle(getString(R.string.AboutHeader));
		dlgAlert.setPositiveButton(getString(R.string.OK), null);
		dlgAlert.setCancelable(true);
		dlgAlert.setView(LinkifyText(informationContents));	
		dlgAlert.create().show();
	}
	
	//Forces the overflow menu to show in the action bar even on devices with a menu key
    private void getOverflowMenu() {

    	try {
    		// Uses reflection to set the private flag that records a hardware menu key to false,
    		// which makes the action bar show its overflow button. Any failure is printed and
    		// otherwise ignored.
    		ViewConfiguration config = ViewConfiguration.get(this);
    		Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
    		if(menuKeyField != null) {
    			menuKeyField.setAccessible(true);
    			menuKeyField.setBoolean(config, false);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Hides every row, then shows it again when all categories are selected or its letter matches
     * current_category. The name box and the mark row share an index and change visibility
     * together.
     */
    public void hideOtherCategories(){
		for (int i=0; i<taskNumber; i++){
			lltaskNamesComplete[i].setVisibility(View.GONE);
			llrow[i].setVisibility(View.GONE);
			if(current_category.equals("ALL")){
				lltaskNamesComplete[i].setVisibility(View.VISIBLE);
				llrow[i].setVisibility(View.VISIBLE);
			}
			else if(taskCategoryArray[i].equals(current_category)){
				lltaskNamesComplete[i].setVisibility(View.VISIBLE);
				llrow[i].setVisibility(View.VISIBLE);
			}
		}
    }
    
    
    /**
     * Offers only the named categories, plus Other at the end, and assigns the chosen letter to
     * one task. The parameter named taskNumber is the task's row index and shadows the count field
     * inside this method.
     */
    public void selectCategory(final int taskNumber) {

    	AlertDialog.Builder builder4 = new AlertDialog.Builder(DailyTaskTracker.this);
        builder4.setTitle(R.string.SelectCategory);
        int counter = 0;
        for(int i=0; i<9; i++){
        	if(categoryNames[i].equals("")){
        		//Do nothing
        	}
        	else{
        		counter++;
        	}
        }
        // Two parallel arrays map each shown entry back to its letter. For example, if names are
        // set only for A and C, the entries are A, C, Other with letters A, C, J.
        String[] finalCategoryNames = new String[counter+1];
        finalCategoryNames[counter] = getString(R.string.OtherCategory);
        String[] finalCategoryLetter = new String[counter+1];
        finalCategoryLetter[counter] = "J";
        counter = 0;
        for(int i=0; i<9; i++){
        	if(categoryNames[i].equals("")){
        		//Do nothing
        	}
        	else{
        		finalCategoryNames[counter] = categoryNames[i];
        		finalCategoryLetter[counter] = categoryLetterLabels[i];
        		counter++;
        	}
        }
        
        
        builder4.setItems(finalCategoryNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int items) {
            	
            	//Set Task Category
            	taskCategoryArray[taskNumber] = finalCategoryLetter[items];
            	// Saving right away persists the new category; percents are not recomputed because
            	// the category does not affect them.
            	newSaveDataFromCurrentState();
            	
            	//Hide other categories
            	hideOtherCategories();
            	
            	//Update Color
                updateTaskCategoryColors();
            	
            	return;
            }
        });
        builder4.show();
    
    }

    /**
     * Tints each name box with its category's color using a multiply filter over the rounded
     * background.
     */
    public void updateTaskCategoryColors(){
    	for (int i=0; i<taskNumber; i++){
			for(int j=0; j<10;j++){
				if(taskCategoryArray[i].equals(categoryLetterLabels[j])){
					// Masking to 24 bits drops the alpha before parsing, so the tint is always
					// opaque: 0x80123456 becomes #123456, which parses to 0xFF123456.
					String customHexColor = String.format("#%06X", (0xFFFFFF & categoryColors[j]));
				    lltaskNames[i].getBackground().setColorFilter(Color.parseColor(customHexColor), PorterDuff.Mode.MULTIPLY );
				}
			}
        }
    }
    
	//Handles the results of the file chooser
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Imports the chosen file when the backup picker returns OK with a file path.
		super.onActivityResult(requestCode, resultCode, data);
		
		//Load Data from file
		if(requestCode==ACTIVITY_CHOOSE_FILE_BACKUP && resultCode==Activity.RESULT_OK ) {
			if(data.hasExtra("file_path")) {
				File selectedFile = new File(data.getStringExtra("file_path"));
				String filePath = selectedFile.getPath();
				
				//Reads in data from file
				if(filePath!=null) {
	                readCSV(filePath);
	            }
			}
		}		
		
		
		//Save Data to file
		if(requestCode==ACTIVITY_CHOOSE_FILE_AUTOBACKUP && resultCode==Activity.RESULT_OK ) {
			if(data.hasExtra("file_path")) {
				File selectedFile = new File(data.getStringExtra("file_path"));
				selectedFile.getPath();
			}
		}			
	}
	
	/**
	 * Percent of Y among all Y and N marks of every task in the month, using integer division. For
	 * example, 45 Y and 15 N give 75; the result is -1 when there are no Y or N marks.
	 */
	public void calculateMonthPercentage(){
		int numComplete = 0;
		int numIncomplete = 0;
		
		for (int i=0; i<taskNumber; i++){
            for(int j=0; j<dateNumber; j++) {	
            	if(attendanceArray1[i][j].equals("N")){
            		numIncomplete++;
            	}
            	if(attendanceArray1[i][j].equals("Y")){
            		numComplete++;
            	}
            }
        }
		
		//Calculate month percent
		if ((numComplete+numIncomplete)>0){
			currentMonthPercent = (numComplete*100)/(numComplete+numIncomplete);	
		}
		else {
			currentMonthPercent = -1;		
		}
		
	}
    
	/**
	 * Writes the full backup to a file named by year and week number, so every save within one
	 * week replaces the same file.
	 */
	public void saveAutobackup(){
		
    	//Create Autobackup directory
    	File directory = new File(Environment.getExternalStorageDirectory().toString() + "/DailyTaskTracker2/Autobackup");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

	    Date todaysDate = new Date(System.currentTimeMillis());
	    // Create a calendar object that will convert the date and time value in milliseconds to date. 
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(todaysDate);
	    // One file name per year and week number, so every autobackup in the same week reuses that
	    // name. Calendar can give the last days of December week 1, which belong to the next year.
	    int week = cal.get(Calendar.WEEK_OF_YEAR); 
	    int year = cal.get(Calendar.YEAR); 
	    // A late-December day that Calendar counts in week 1 gets the next year in its file name,
	    // so it shares a file with the rest of that week.
	    if (week == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) year++;
	    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	    //Save in autobackup folder
		SaveCSV(extStorageDirectory+"/DailyTaskTracker2/Autobackup/DailyTaskTracker_Autobackup_"+year+"_Week"+week+".txt", "noemail");	
	}
	
    
    @Override
    public void onBackPressed() {
            // Back asks for confirmation; only the exit button finishes the activity, which then
            // runs onDestroy and its autobackup.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.ExitAppAlert))
                   .setCancelable(true)
                   .setPositiveButton(getString(R.string.Exit), new DialogInterface.OnClickListener() {
                       public void onClick(final DialogInterface dialog, final int id) {
                           		//Message stating success
                           		toastMessage(getString(R.string.SecureExitMessage));
                           		//exit application
                           		finish();
         
                       }
                   })
                   .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                       public void onClick(final DialogInterface dialog, final int id) {
                    	   
                       }
                   });
            final AlertDialog alert = builder.create();
            alert.show();

            return;
    }

	
	/**
	 * Asks for a file name, prefilled with the last one used, and appends .txt inside the backup
	 * folder. An existing file goes to the overwrite prompt. Otherwise the backup is written,
	 * e-mailed when emailStatus is true, and the name stored as the next default.
	 */
	public void saveBackupPromptNameScreen(final boolean emailStatus){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
		final File directory = new File(Environment.getExternalStorageDirectory().toString() + "/DailyTaskTracker2/UserBackup/");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        
        final EditText ET_fileName = new EditText(this);
        ET_fileName.setText(myPrefs.getString("defaultFileSave", "DailyTaskTracker2_BACKUP"));
        builder.setView(ET_fileName);
        builder.setTitle(getString(R.string.SetBackupName))
               .setCancelable(true)
               .setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                	   String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    	               //Update File Directory name
                       String fileName = extStorageDirectory+"/DailyTaskTracker2/UserBackup/"+ET_fileName.getText().toString()+".txt";
                		 
                       // creating a file with following file path
                       File file = new File(fileName);
                       
       				if(file.exists() ) {
    	               saveBackupOverWritePromptScreen(ET_fileName.getText().toString(),emailStatus);
    	            }
                       
    	            else{
                		//If statement checks if function is called from emailBackup
    	 	           	if(emailStatus){
    			            //Save data to file
                    		boolean saved = SaveCSV(extStorageDirectory+"/DailyTaskTracker2/UserBackup/"+ET_fileName.getText().toString()+".txt","email");
         		            // Only queued; the commit after both branches stores the name
         		            // together.
         		            myEditor.putString("defaultFileSave",ET_fileName.getText().toString());
                           	//Message stating success
                           	if (saved) toastMessage(getString(R.string.SaveSuccessful));
    	 	           	}
                		else{
    	  	           	
    	      	         //Save data to file
                    		boolean saved = SaveCSV(extStorageDirectory+"/DailyTaskTracker2/UserBackup/"+ET_fileName.getText().toString()+".txt","noemail");
         		            myEditor.putString("defaultFileSave",ET_fileName.getText().toString());
                           	//Message stating success
                           	if (saved) toastMessage(getString(R.string.SaveSuccessful));
                		}
                		myEditor.commit();
                	}
                   
                   }
               })
               .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, final int id) {
                	   
                   }
               });
        final AlertDialog alert = builder.create();
        
        alert.show();

        return;
	}


  /**
   * Downloads the remote backup into a fixed local file off the main thread. doInBackground
   * returns 1 on success and 0 on any caught failure. onPostExecute runs on the main thread and
   * either imports the file or shows a not-found toast.
   */
  private class loadBackupFromDropbox extends AsyncTask<String, Void, Long> {

    protected Long doInBackground(String... destPath) {

      FileOutputStream outputStream = null;
      try {
        File file = new File(Environment.getExternalStorageDirectory().toString(), "/DailyTaskTracker2/DailyTaskTracker_DropboxImport.txt");
        file.getParentFile().mkdirs();
        outputStream = new FileOutputStream(file);
        // The remote path matches the one saveToDropBox writes, so a download returns the most
        // recent upload.
        mDBApi.getFile("/DailyTaskTracker2_DropboxBACKUP.txt", null, outputStream, null);
        return 1L;
      } catch (DropboxException e) {
        Log.e("DbExampleLog", "Something went wrong while downloading.");
      } catch (FileNotFoundException e) {
        Log.e("DbExampleLog", "File not found.");
      } finally {
        // The stream is closed before onPostExecute reads the file.
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {}
        }
      }
      return 0L;
    }

    protected void onPostExecute(Long result) {
      if (result == 1) {
        readCSV(Environment.getExternalStorageDirectory().toString() + "/DailyTaskTracker2/DailyTaskTracker_DropboxImport.txt");
      }
      else {
        toastMessage(getString(R.string.BackupFileNotFound));
      }
    }
  }

  // Save To DropBox with AsyncTask
  private class saveToDropBox extends AsyncTask<String, Void, Void> {
    /**
     * Uploads the fixed-name local backup, replacing any remote file of that name. Failures are
     * only logged, so the user sees no message.
     */
    protected Void doInBackground(String... destPath) {
      String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
      FileInputStream inputStream = null;
      try {
        File file = new File(extStorageDirectory + "/DailyTaskTracker2/UserBackup/DailyTaskTracker2_DropboxBACKUP.txt");
        inputStream = new FileInputStream(file);
        DropboxAPI.Entry newEntry = mDBApi.putFileOverwrite("/DailyTaskTracker2_DropboxBACKUP.txt", inputStream, file.length(), null);
        Log.i("DbExampleLog", "The uploaded file's rev is: " + newEntry.rev);
      } catch (DropboxUnlinkedException e) {
        Log.e("DbExampleLog", "User has unlinked.");
      } catch (DropboxException e) {
        Log.e("DbExampleLog", "Something went wrong while uploading.");
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
        }
      }
      return null;
    }
  }

  /**
   * List adapter for dialogs that shows each text item with the drawable at the same position on
   * its left; the items and images must have equal length.
   */
  public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

    public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
      super(context, android.R.layout.select_dialog_item, items);
      this.images = images;
    }

    public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
      super(context, android.R.layout.select_dialog_item, items);
      this.images = Arrays.asList(images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses the platform dialog row and only restyles its text view, enlarging the text and
      // adding the icon with 12 dp of padding.
      View view = super.getView(position, convertView, parent);
      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      textView.setTextSize(fontSize + 2);
      textView.setTextColor(Color.BLACK);
      textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0); // left
      textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));
      return view;
    }

    private List<Integer> images;
  }

  // Save with Name Overwrite prompt popup
  public void saveBackupOverWritePromptScreen(final String name, final boolean emailStatus) {
    // Confirms overwriting an existing backup name, then writes the file the same way as a new one
    // and stores the name as the default.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.FileNameExists))
        .setCancelable(true)
        .setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {

          public void onClick(DialogInterface dialog, int id) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            if (emailStatus) {
              boolean saved = SaveCSV(extStorageDirectory + "/DailyTaskTracker2/UserBackup/" + name + ".txt", "email");
              myEditor.putString("defaultFileSave", name);
              if (saved) toastMessage(getString(R.string.SaveSuccessful));
            } else {
              boolean saved = SaveCSV(extStorageDirectory + "/DailyTaskTracker2/UserBackup/" + name + ".txt", "noemail");
              myEditor.putString("defaultFileSave", name);
              if (saved) toastMessage(getString(R.string.SaveSuccessful));
            }

            myEditor.commit();
          }
        })
        .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // cancelled
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
  }

  public void showCurrentDay() {
    // remove current day highlighting ...
    for (int i = 0; i < 31; i++) {
      // Clears the highlight from all 31 header columns first, so switching months never leaves an
      // old day marked.
      lldays[i].setBackgroundResource(R.drawable.background_white_square_with_shadow);
      DatesView[i].setTextColor(Color.rgb(80, 80, 80));
    }
    // One column is 40 dp, the width of a mark cell.
    int datesWidth = (int) (40 * scale);

    // mYear is a full year while current_year is an index from 2014, hence the offset; mDay counts
    // from 1 while columns count from 0.
    if (current_year + 2014 == mYear && current_month == mMonth) {
      lldays[mDay - 1].setBackgroundResource(R.drawable.background_green_square_with_shadow);
      DatesView[mDay - 1].setTextColor(Color.WHITE);
      DailyCompletion[mDay - 1].setTextColor(Color.WHITE);
      // Scrolls so the column before today sits at the left edge; day 10, for example, scrolls 8
      // columns of 40 dp.
      lldateH.smoothScrollTo((mDay - 2) * datesWidth, 0);
    }
  }

  /**
   * Keeps the displayed year and month across recreation, for example on rotation.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves any necessary data when the screen size is changing ...
    outState.putInt("currentYear", current_year);
    outState.putInt("currentMonth", current_month);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Restores any necessary data when the screen size is changing ...
    if (savedInstanceState != null) {

      // Restore runs after onStart, so the saved month is reloaded here over the one onStart
      // showed.
      current_year = savedInstanceState.getInt("currentYear");
      current_month = savedInstanceState.getInt("currentMonth");
      TVYear.setText(Year_list[current_year]);
      TVMonth.setText(monthLongNames[current_month]);

      newUpdateValues();

      updateLayoutReverseOrder();
      hideOtherCategories();
      updateTaskCategoryColors();
      showCurrentDay();
    }
  }

  // Facebook Notification on status bar
  public void likeDTTFacebook() {
    // Posts a status bar notification with id 24 that opens a social page: through that app's URI
    // scheme when its package is installed, or through a web address otherwise. Posting again with
    // the same id replaces the earlier notification.
    String ns = Context.NOTIFICATION_SERVICE;
    NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

    int icon = R.drawable.icon_notification_facebook;
    CharSequence ticketerText = "Now - Playing";
    long when = System.currentTimeMillis();

    Notification notification = new Notification(icon, ticketerText, when);

    Context context = getApplicationContext();
    CharSequence contentTitle = getString(R.string.NotificationFacebookTitle);
    CharSequence contentText = getString(R.string.NotificationFacebookText);

    Intent notationIntent = new Intent();

    boolean bIsFacebookInstalled = false;
    try {
      getPackageManager().getApplicationInfo("com.facebook.katana", 0);
      bIsFacebookInstalled = true;
    } catch (PackageManager.NameNotFoundException e) {}

    if (bIsFacebookInstalled) {
      Uri uri1 = Uri.parse("fb://page/000000000000000");
      notationIntent.setData(uri1);
    } else {
      Uri uri2 = Uri.parse("http://www.facebook.com/examplepage");
      notationIntent.setData(uri2);
    }
    notationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notationIntent, 0);
    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

    mNotificationManager.notify(24, notification);
  }

  /**
   * Builds a dialog without a title, holding three year buttons and twelve month buttons in three
   * rows of four; the current year and month are highlighted. Each button sets its value, stores
   * it, reloads the grid, highlights today and closes the dialog.
   */
  public void setYearAndMonth() {
    final Dialog editYearDialog = new Dialog(this);
    editYearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    int padding5 = (int) (5 * scale);

    LinearLayout llview = new LinearLayout(this);
    llview.setOrientation(LinearLayout.VERTICAL);

    // LinearLayout Year
    LinearLayout llyear = new LinearLayout(this);
    llyear.setPadding(padding5, 0, padding5, padding5 * 2);
    llyear.setOrientation(LinearLayout.HORIZONTAL);
    int termWidth = (int) (90 * scale);

    // LinearLayout HeaderYear
    int yearHeaderHeight = (int) (40 * scale);
    LinearLayout llYearHeader = new LinearLayout(this);
    llYearHeader.setOrientation(LinearLayout.HORIZONTAL);
    llYearHeader.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    llYearHeader.setPadding(padding5 * 3, padding5, padding5, padding5);
    llYearHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, yearHeaderHeight));
    TextView TVChangeYear = new TextView(this);
    TVChangeYear.setText(getString(R.string.ChangeYear));
    TVChangeYear.setTextSize(18);
    llYearHeader.addView(TVChangeYear);

    TextView[] TVYears = new TextView[3];
    TVYears[0] = new TextView(this);
    TVYears[0].setWidth(termWidth);
    TVYears[0].setGravity(Gravity.CENTER);
    TVYears[0].setBackgroundResource(R.drawable.background_greyborder_with_whitecenter_corners);
    TVYears[0].setTextSize(16);
    TVYears[0].setSingleLine(true);
    TVYears[0].setText(Year_list[0]);
    TVYears[0].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A year button keeps the displayed month and changes only the year index.
        current_year = 0;
        TVYear.setText(Year_list[current_year]);
        myEditor.putInt("currentYear", current_year);
        myEditor.commit();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();
        showCurrentDay();
        editYearDialog.dismiss();
      }
    });
    TVYears[1] = new TextView(this);
    TVYears[1].setWidth(termWidth);
    TVYears[1].setGravity(Gravity.CENTER);
    TVYears[1].setBackgroundResource(R.drawable.background_greyborder_with_whitecenter_corners);
    TVYears[1].setTextSize(16);
    TVYears[1].setSingleLine(true);
    TVYears[1].setText(Year_list[1]);
    TVYears[1].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        current_year = 1;
        TVYear.setText(Year_list[current_year]);
        myEditor.putInt("currentYear", current_year);
        myEditor.commit();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();
        showCurrentDay();
        editYearDialog.dismiss();
      }
    });
    TVYears[2] = new TextView(this);
    TVYears[2].setWidth(termWidth);
    TVYears[2].setGravity(Gravity.CENTER);
    TVYears[2].setBackgroundResource(R.drawable.background_greyborder_with_whitecenter_corners);
    TVYears[2].setTextSize(16);
    TVYears[2].setSingleLine(true);
    TVYears[2].setText(Year_list[2]);
    TVYears[2].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        current_year = 2;
        TVYear.setText(Year_list[current_year]);
        myEditor.putInt("currentYear", current_year);
        myEditor.commit();
        newUpdateValues();
        updateLayoutReverseOrder();
        hideOtherCategories();
        updateTaskCategoryColors();
        showCurrentDay();
        editYearDialog.dismiss();
      }
    });

    // Set Selected term color to Blue
    TVYears[current_year].setBackgroundResource(R.drawable.background_blue_selected_corners);
    TVYears[current_year].setTextColor(Color.WHITE);

    llyear.addView(TVYears[0]);
    llyear.addView(TVYears[1]);
    llyear.addView(TVYears[2]);

    // LinearLayout Month
    int monthHeight = (int) (65 * scale);

    LinearLayout llMonthHeader = new LinearLayout(this);
    // LinearLayout HeaderMonth
    llMonthHeader.setOrientation(LinearLayout.HORIZONTAL);
    llMonthHeader.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    llMonthHeader.setPadding(padding5 * 3, padding5, padding5, padding5);
    llMonthHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, yearHeaderHeight));
    TextView TVChangeMonth = new TextView(this);
    TVChangeMonth.setText(getString(R.string.ChangeMonth));
    TVChangeMonth.setTextSize(18);
    llMonthHeader.addView(TVChangeMonth);

    LinearLayout[] llMonths = new LinearLayout[4];
    TextView[] TVMonths = new TextView[12];
    for (int i = 0; i < 12; i++) {
      // A final copy of the loop index is captured by the listener, tying each button to its own
      // month.
      final int temp = i;
      TVMonths[i] = new TextView(this);
      TVMonths[i].setText(monthShortNames[i]);
      TVMonths[i].setGravity(Gravity.CENTER);
      TVMonths[i].setWidth(monthHeight);
      TVMonths[i].setBackgroundResource(R.drawable.background_greyborder_with_whitecenter_corners);
      TVMonths[i].setTextSize(16);
      TVMonths[i].setSingleLine(true);
      TVMonths[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          current_month = temp;
          TVMonth.setText(monthLongNames[current_month]);
          myEditor.putInt("currentMonth", current_month);
          myEditor.commit();
          newUpdateValues();
          updateLayoutReverseOrder();
          hideOtherCategories();
          updateTaskCategoryColors();
          showCurrentDay();
          editYearDialog.dismiss();
        }
      });
    }
    // Create 3 LinearLayouts and add the 12 MonthViews to them.
    for (int j = 0; j < 3; j++) {
      // Row j holds months 4j to 4j+3, so rows 0 to 2 cover all twelve.
      llMonths[j] = new LinearLayout(this);
      llMonths[j].setOrientation(LinearLayout.HORIZONTAL);
      llMonths[j].setPadding(padding5, padding5, padding5, 0);
      llMonths[j].addView(TVMonths[j * 4]);
      llMonths[j].addView(TVMonths[j * 4 + 1]);
      llMonths[j].addView(TVMonths[j * 4 + 2]);
      llMonths[j].addView(TVMonths[j * 4 + 3]);
    }

    // Set Selected term color to Blue - USES current_month
    TVMonths[current_month].setBackgroundResource(R.drawable.background_blue_selected_corners);
    TVMonths[current_month].setTextColor(Color.WHITE);

    // Finish the rest of the llview (Month LinearLayout)
    llview.addView(llYearHeader);
    llview.addView(llyear);
    llview.addView(llMonthHeader);
    llview.addView(llMonths[0]);
    llview.addView(llMonths[1]);
    llview.addView(llMonths[2]);

    // The dialog content is the year header, the year buttons, the month header and the three
    // month rows, stacked vertically.
    editYearDialog.setContentView(llview);
    editYearDialog.show();
  }
}
