package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DailyTaskTracker extends Activity 
{
	TextView TVYear, TVMonth;
	boolean portraitState;
	SharedPreferences myPrefs;
	SharedPreferences.Editor myEditor;
    private ObservableScrollView lldateH = null, hsvmain = null;
    TableLayout Names;
    ImageView NameLabelImage, IVsocialMedia, IVbackup, IVrestore;
    LinearLayout lldaterow, llImportButton, llDateTable;
	int studentMax;
    float scale;
    int screenWidth, screenHeight, fontSize;
    double tabletSpacing;
    String deviceType, orientation, taskSize;
    public boolean titleBar;  
    String language, defaultLanguage, backgroundColor, current_category;
	String market="Google";
	int actMode2;
	  
    protected Object mActionMode; 
	int taskID, firstRunDialog;
	boolean firstTimeInstalled;
	ActionMode.Callback mActionModeCallback;
	public int taskNumber, dateNumber;
	String[] monthShortNames, monthLongNames;
	public int current_month, current_year;
	public String[] taskNamesArray, taskCategoryArray;
	final CharSequence[] Year_list;
	final int[] Days2014;
	final int[] Days2015;
	final int[] Days2016;
	public String[][] attendanceArray1;
	TextView[] DatesView, DailyCompletion;
	LinearLayout[] lldays;
	TextView tvDateExtraSpace, tvNameExtraSpace, tvTaskExtraSpace;
	TextView[][]tvSymbolSeparator;
	TextView[] tvDateSeparator;
	int topPadding, markHalfHeight;  
	TextView[] taskNames, taskPercentCompleted;
	LinearLayout[] lltaskNames, lltaskNamesComplete;
	LinearLayout[][] llattendance;
	TextView[][] TVattendanceArray;
	LinearLayout[] llrow;
	TextView  importLastMonthTasksButton;
	View.OnClickListener attendanceClickListener;
	View.OnClickListener taskOnLongClickListener;
	View.OnLongClickListener attendanceOnLongClickListener;
	
	boolean dropbox;

	/**
	 * Milliseconds since the epoch. It is compared with System.currentTimeMillis.
	 */
	long exDate = 1451548800000L;
	
	private int mDay, mMonth, mYear;
 	
	private static final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;  //APP_FOLDER OR DROPBOX
	private DropboxAPI<AndroidAuthSession> mDBApi;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
       
        // actMode2 is still its default 0 here, which is Context.MODE_PRIVATE.
        myPrefs  = getSharedPreferences("UserDB", actMode2);
        myEditor = myPrefs.edit(); 
        language = myPrefs.getString("language","default");
        defaultLanguage = this.getResources().getConfiguration()
        		  .locale.getLanguage(); 
        backgroundColor = myPrefs.getString("backgroundColor", "ltgrey");
        // The saved language, or the device language if none is saved, is applied to resources
        // here. This must happen before any string or DateFormatSymbols lookup so that labels and
        // month names follow it.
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
        
        getOverflowMenu();
        
        // DateFormatSymbols uses the default Locale just set above. Both arrays are indexed by
        // month 0–11.
        monthLongNames = new DateFormatSymbols().getMonths();
        monthShortNames = new DateFormatSymbols().getShortMonths();

        studentMax = myPrefs.getInt("studentMax", 0); // 0 is the default value
        
        firstTimeInstalled = myPrefs.getBoolean("firstTimeInstalled", true);
        if (firstTimeInstalled == true)
        {
        	firstTimeInstalled = false;
        	// This edit is written only by the commit after the layout is built.
        	myEditor.putBoolean("firstTimeInstalled", firstTimeInstalled);
        }
     
        // Set Dropbox integration variables   
        AppKeyPair appKeys = new AppKeyPair("YOUR_APP_KEY", "YOUR_APP_SECRET"); 
        
		AndroidAuthSession session;
        
		dropbox = myPrefs.getBoolean("dropBoxStatus", false);
		
		if (dropbox == true)
		{
			// The stored token pair is read as key at index 0 and secret at index 1.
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
	 	
	 	Display display = getWindowManager().getDefaultDisplay();
	 	
	 	display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;		 		
	 		      	    	     	  
	      // Masking keeps only the size bits of screenLayout for the switch below.
	      int screenSize = getResources().getConfiguration().screenLayout &
	              Configuration.SCREENLAYOUT_SIZE_MASK;
	      
	      tabletSpacing = 1;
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
	          // On an unknown size the device type stays unset and spacing stays 1.
	          default:{
	          Toast.makeText(DailyTaskTracker.this, "Screen size is neither xlarger, large, normal or small", Toast.LENGTH_LONG).show();
	          }
	      }
	      	      	      
	      // A square screen counts as landscape.
	      if (screenWidth < screenHeight)
	      		portraitState = true;
	      else 
	      		portraitState = false;
	      
	      loadFontSize();

  //--------------------------------------------------------------------------------//	      
       	FrameLayout flMain = new FrameLayout(this);
       	
       	LinearLayout llmain = new LinearLayout(this);
       	llmain.setOrientation(LinearLayout.VERTICAL);
       	     	
       	if (backgroundColor.equals("ltgrey"))
       		llmain.setBackgroundColor(Color.rgb(230,230,230)); 
       	if (backgroundColor.equals("dkgrey"))
       		llmain.setBackgroundColor(Color.DKGRAY); 
       		       
        // Top row height scales with density and device spacing. With scale 2 and spacing 1.2 it
        // is 96 px.
        int blueRowHeight = (int)(scale*tabletSpacing*40); 
        // One params object with weight 5 is shared by the four top-row views, so each gets an
        // equal share of the width.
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
  					// Returning true consumes the touch, so the click runs only through
  					// performClick on ACTION_UP. A cancelled touch only clears the highlight.
  					return true;
  				}
  		 });     
         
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
       
       Calendar c = Calendar.getInstance();
       mYear = c.get(Calendar.YEAR);
       mMonth = c.get(Calendar.MONTH);
       mDay = c.get(Calendar.DAY_OF_MONTH);
       
       //Making the name label box in the first corner of the main page
       int addPadding = (int)(scale*7);
     
       int nameHeight = (int)(scale*50*tabletSpacing);

       
       Bitmap correct = ((BitmapDrawable)getResources().getDrawable(R.drawable.sort_header)).getBitmap();
       // The sort header bitmap is scaled to a 2:1 box the height of the name row.
       Bitmap scaledNameLabel = Bitmap.createScaledBitmap(correct, nameHeight*2, nameHeight, true);
       // Width of the name column. With "short", scale 2 and spacing 1.1 it is 160*2*1.1 + 16 =
       // 368 px. Any unknown size keeps 160*scale*spacing with no extra 8 dp.
       int nameLabelWidth = (int)(scale*160*tabletSpacing);
       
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
       NameLabelImage.setOnTouchListener(new View.OnTouchListener() 
       {
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Returning false lets the click listener still fire. The shadowed background is
				// restored on ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_UP)
					llNameLabel.setBackgroundResource(R.drawable.background_white_square_with_shadow);
				else llNameLabel.setBackgroundResource(R.drawable.background_grey_square_with_shadow);
				return false;
			}
        });
               
       llNameLabel.addView(NameLabelImage);       

       topPadding = (int)(2*scale);
       // Each mark cell is 2*markHalfHeight square, so 40 dp before density scaling.
       markHalfHeight = (int)(20*scale);
       int spacingWidth = (int)(10*scale*tabletSpacing);
       
       for (int i = 0; i < 99; i++)  
       {
           for (int j = 0; j < 5; j++)  
        	   {                	  
          	 tvSymbolSeparator[i][j] = new TextView(this);
          	 tvSymbolSeparator[i][j].setBackgroundResource(R.drawable.vertical_line);            	    
          	 tvSymbolSeparator[i][j].setWidth(spacingWidth);//Line width
          	 // The separator height equals one row: the cell plus top and bottom padding. At scale
          	 // 2 that is 80 + 8 = 88 px.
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
       
       // Date columns use the same width as the mark cells so the header lines up with the grid.
       int datesWidth = markHalfHeight*2;
       int datesHeight = (int)(30*scale*tabletSpacing);
       int completionHeight = (int)(20*scale*tabletSpacing);
       
       // 31 columns cover the longest month. Shorter months leave the last columns unused.
       for (int i = 0; i < 31; i++)  
   	   {  
          	lldays[i] = new LinearLayout(this);
          	lldays[i].setOrientation(LinearLayout.VERTICAL);
         	DatesView[i] = new TextView(this);
         	DatesView[i].setHeight(datesHeight);
         	DatesView[i].setWidth(markHalfHeight*2);
         	DatesView[i].setGravity(Gravity.CENTER_HORIZONTAL);
         	// Date header ids run from 100 to 130. They stay clear of the fixed ids 67–88 and the
         	// task and cell id ranges.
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
       
       // Width of the task name. It must track the name label width above or the column and header
       // drift apart.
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
      	 llrow[i] = new LinearLayout(DailyTaskTracker.this);  
      	 llrow[i].setOrientation(LinearLayout.HORIZONTAL);     
      	
     		 // This padding must equal topPadding in the separator height above.
     		 llrow[i].setPadding(0, topPadding, 0, topPadding);	 

      	 int padding = (int)(4*scale);
      	 lltaskNamesComplete[i] = new LinearLayout(DailyTaskTracker.this);
      	 lltaskNamesComplete[i].setPadding(padding, topPadding*2, padding, topPadding*2);
      	 
      	 lltaskNames[i] = new LinearLayout(DailyTaskTracker.this);
         // Task label ids run from 201 to 299. They sit between the date-header ids and the
         // attendance-cell ids.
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
           // Name and percent each take half the mark height, so the two lines fill one row.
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
       
       new TextView(this);
       TextView Blank = new TextView(this);
       Blank.setText(" ");
       Blank.setWidth (30);
       Blank.setHeight(60);
       Blank.setTextSize(16);
       
       Blank.setId(88);
       
       //llrow and llattendance arrays for the double for loop----------------------------------------------------------------------------//
       for (int i = 0; i < studentMax; i++)  
       {
           for (int j = 0; j < 31; j++)  
        	   { 
         	 
	          	 TVattendanceArray[i][j] = new TextView(DailyTaskTracker.this);
	         	 
	         	 TVattendanceArray[i][j].setWidth(markHalfHeight*2);
	         	 TVattendanceArray[i][j].setHeight(markHalfHeight*2);
	         	 TVattendanceArray[i][j].setTextSize(24);
	         	 TVattendanceArray[i][j].setGravity(Gravity.CENTER); 
	      		
	      		llattendance[i][j] = new LinearLayout(DailyTaskTracker.this);
	      		// Cell ids are i*100 + 400 + j + 1. Task 0 day 0 is 401 and task 2 day 30 is 631.
	      		// Since j stays under 100, each (task, day) pair gets its own id. These never
	      		// overlap the date ids 100–130 or the task ids 201–299.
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

       llmain.addView(llgreenRow);   // make main vertical in the end
       llmain.addView(llrow4);  
       llmain.addView(svmain);
       //---------------------------------------------------------------------------------------------------
       myEditor.putString("defaultLanguage", defaultLanguage);
       // This single commit also writes the first-install flag set earlier.
       myEditor.commit();
       
       int addTaskPadding = (int)(13*scale);
       LinearLayout llAddTask = new LinearLayout(this);
       llAddTask.setOrientation(LinearLayout.HORIZONTAL);
       llAddTask.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
       // The button is pinned to the bottom end corner of the overlay.
       llAddTask.setGravity(Gravity.BOTTOM | Gravity.END);
       llAddTask.setPadding(addTaskPadding, addTaskPadding, addTaskPadding, addTaskPadding);
       
     // Round "+" button that adds a new task
       int circleWidth = (int)(50*scale);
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
	   TVaddSymbol.setWidth(circleHeight);
	   TVaddSymbol.setGravity(Gravity.CENTER);
	   TVaddSymbol.setPadding(0, 0, 0, addPadding1);
       TVaddSymbol.setOnClickListener(new View.OnClickListener()
	   {
           public void onClick(View v) 
           { 	
        	   // New tasks can be added only while the clock is still before exDate. After that,
        	   // every tap shows only the Expired message.
        	   if(exDate > System.currentTimeMillis())
        	   {
        		   // The cap of 99 matches the 99 rows of separators built below. Adding past it
        		   // would run off those arrays.
        		   if(taskNumber < 99)
        		   {
        			   String packageName1a = "com.apps.ips.";
        			   String packageName1b = "dailytasktracker2";
        			   String totalPackage = packageName1a+packageName1b;  

        			   // A task is added only when the running package name equals the joined
        			   // string. On any other package nothing happens and no message is shown.
        			   if(getPackageName().equals(totalPackage)) 
        			   {
        				   // The new slot starts with an empty name, and every day of the shown
        				   // month is set to "B". Only the first dateNumber days are filled.
        				   taskNamesArray[taskNumber] = "";  

        				   // When the filter is "ALL" the new task gets category "J". Otherwise it
        				   // takes the category being viewed, so it stays visible under that
        				   // filter.
        				   if(current_category.equals("ALL"))
        					   taskCategoryArray[taskNumber] = "J";
        				   else taskCategoryArray[taskNumber] = current_category;			    			            			
        				   for (int i = 0; i < dateNumber; i++) 
        				   {
        					   attendanceArray1[taskNumber][i]="B";
        				   }
        				   // The count is raised before saving, so the stored count includes the
        				   // new task. With 3 tasks the new one sits at index 3 and 4 is saved.
        				   taskNumber++;
        				   // Preference key for this month's task count, with year as an index
        				   // from 2014 (see the year offset below). Year index 1 with month 5
        				   // gives 105, so the key is "taskNumber105".
        				   int taskKey = (current_year*100)+current_month;
        				   myEditor.putInt("taskNumber"+taskKey, taskNumber);
        				   newSaveDataFromCurrentState();

        				   String editTaskOrientationString;

        				   if(screenWidth> screenHeight) editTaskOrientationString = "landscape";
        				   else editTaskOrientationString = "portrait"; 

        				   Intent intentOther = new Intent(DailyTaskTracker.this, EditTask.class);										    			            		   
        				   intentOther.putExtra("currentYear", current_year);
        				   intentOther.putExtra("currentMonth", current_month);
        				   // EditTask gets the index of the task just added, which is the count
        				   // minus one.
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

        		   // Whole days left before exDate, with 86400000 ms per day. Integer division
        		   // truncates, so 4.9 days left gives 4, and the warning shows once fewer than 5
        		   // whole days remain. This runs even when the 99-task limit was hit.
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
     					// Returning false lets the click through. The normal background comes back
     					// on ACTION_UP.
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
		// llAddTask is added after llmain, so it draws on top of the table.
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
					// taskID must already point at a valid task when the action mode starts,
					// because the title is read from it.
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
					// Returning false tells the framework the menu was left unchanged.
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
									
									int tempDay = 0;
									
									// Days in the viewed month come from the per-year table for
									// index 0, 1 or 2. For any other index tempDay stays 0.
									if(current_year == 0)	tempDay = Days2014[current_month];
									if(current_year == 1)	tempDay = Days2015[current_month];
									if(current_year == 2)	tempDay = Days2016[current_month];		
									
									

									int tempMonth = cal.get(Calendar.MONTH);
									
									// When the viewed month is not the current calendar month, the
									// graph uses the full dateNumber instead of the table value.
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
									
									int temNum = 0;
									   
							        // Only days marked "N" or "Y" count as data. "B" and any other
							        // mark are ignored. The graph opens only when at least one day
							        // has data.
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
									
									// The action bar is closed only after the graph or the
									// message, so taskID stays valid for the extras above.
									mode.finish(); // Action picked, so close the CAB
									
									handled = true;
									break;									
								}
						case R.id.MoveUp: 
								{
								    // Move up and move down leave the action mode open, so the
								    // same task can be moved again.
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
									// The action mode is closed before EditTask starts. The
									// current taskID is sent as the task to edit.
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
					// Clearing the handle marks that no action mode is active.
					mActionMode = null;
				}
		};	
		
			
		firstRunDialog = myPrefs.getInt("firstRunDialog", 0);	
		
		Date todaysDate = new Date(System.currentTimeMillis());
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(todaysDate);
		
		int tempMonth = cal.get(Calendar.MONTH);
		// The year is stored as an offset from 2014. That makes 2014 index 0 and 2015 index 1,
		// which is how Year_list and the Days tables are indexed.
		int tempYear = cal.get(Calendar.YEAR)-2014;		
		
		current_month = tempMonth;
		current_year = tempYear;
		
		// Year_list must have an entry for the current offset, or the lookup throws.
		TVYear.setText(Year_list[current_year]);
		TVMonth.setText(monthLongNames[current_month]);

		// On first run a demo task is seeded for the current month. Its count, name, category and
		// day marks use keys built from the month. Month 3 gives "taskNumber103" and "data103000".
		if (firstRunDialog < 1)
		{
			myEditor.putInt("taskNumber"+(tempMonth+100), 1);
			myEditor.putString("tasks"+(tempMonth+100), getString(R.string.DemoTask));
			// The category list uses the same trailing ", " form, with one entry per task.
			myEditor.putString("taskCategories"+(tempMonth+100), "J, ");
			// Day marks are comma separated with a trailing comma. Y and N are recorded days, and
			// B is an unmarked day.
			myEditor.putString("data"+(100000+(tempMonth*1000)), "Y,N,Y,Y,Y,N,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,");
			myEditor.commit(); 
	}
		
}

    }
