package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Main screen with one row per task and 31 day cells per row. Data lives in SharedPreferences, and
 * backups go to external storage.
 */
public class DailyTaskTracker extends Activity {

	/**
	 * Chooses which store text and links shareIt and buyMonthlyTaskTracker use.
	 */
	String market = "Google";
	
	// Dropbox settings
   final static private Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;
   
    //Screen size information
    float scale;
    int fontSize;
    int markHalfHeight;
    int topPadding;
    double tabletSpacing;
    
    //SharedPreferences--The definitive permanent data storage
    SharedPreferences myPrefs;
    SharedPreferences.Editor myEditor; 
    
    //Assignment/General task
    public int taskNumber;
    String taskSize;
    /**
     * Holds one category letter per task, matched against categoryLetterLabels.
     */
    public String[] taskCategoryArray;
	
	//Number of task rows that already have views
	int studentMax;
	
    //Date
	public int dateNumber;	
    
    //Category Info
    final String [] categoryLetterLabels;
    String current_category;
    /**
     * categoryNames and categoryColors share their index with categoryLetterLabels.
     */
    String[] categoryNames;
    int [] categoryColors;
    
    //Mark Information
    public String [][] attendanceArray1;

	
    //Month statistics
    int currentMonthPercent;

	
	//View Array
	LinearLayout [] lltaskNames;
	LinearLayout [] lltaskNamesComplete;
	LinearLayout [] llrow;
	/**
	 * Indexed [task][day], with 31 day columns.
	 */
	LinearLayout [][] llattendance;
	TextView [][] TVattendanceArray;
	TextView [] taskNames;
	TextView [] taskPercentCompleted;

	//View listeners
	View.OnClickListener attendanceClickListener;
	View.OnClickListener taskOnLongClickListener;
	View.OnLongClickListener attendanceOnLongClickListener;
	
	
	//Shares a link to the app for the current market
	private void shareIt(){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Markets not listed below keep the Google text.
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
		String key = myPrefs.getString("ACCESS_KEY", "0");
		String secret = myPrefs.getString("ACCESS_SECRET", "0");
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
		AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		AndroidAuthSession session;
		
		String[] stored = getKeys();
		// With stored tokens the session starts already linked. Without them a new link is needed.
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
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when there is no active network.
	    return netInfo != null && netInfo.isConnected();
	}
	
	//Creates row views for tasks that do not have views yet
	public void updateStudentViews(){
	    
	    //Task name width
		int attendanceWidth = (int)(scale*122*tabletSpacing);
		// Any size not listed keeps the 122 width. With scale 2.0 and tabletSpacing 1.0, short
		// gives 320 px.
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
			// Name layout ids are task+201, so task 0 gets 201 and task 5 gets 206.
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
    		
    		
	        // 31 cells per row, one for each possible day of a month.
	        for(int j=0; j<31; j++) {
	        	
	        	//Attendance TextView Array
				TVattendanceArray[i][j] = new TextView(DailyTaskTracker.this);
				TVattendanceArray[i][j].setWidth(markHalfHeight*2);
				TVattendanceArray[i][j].setHeight(markHalfHeight*2);
				TVattendanceArray[i][j].setTextSize(24);
				TVattendanceArray[i][j].setGravity(Gravity.CENTER);
				
				//Date, TextView Linear Layout Array
	    		llattendance[i][j] = new LinearLayout(DailyTaskTracker.this); 
	    		// Cell ids are (task*100)+400+day, with day counted from 1, so task 2, j=4 gets
	    		// 605 and task 0, j=0 gets 401. A row spans 31 of its 100 ids, so rows never share
	    		// an id.
	    		llattendance[i][j].setId((i*100)+400+j+1);
	    		llattendance[i][j].addView(TVattendanceArray[i][j]);
	    		llattendance[i][j].setOnClickListener(attendanceClickListener);
	    		llattendance[i][j].setOnLongClickListener(attendanceOnLongClickListener);
	        }
	    }
	    
	    // Rows now exist for indices 0 through taskNumber inclusive, one more than taskNumber. The
	    // value is saved so later runs build only the rows that are still missing.
	    studentMax = taskNumber+1;
		//Update preference to official studentMax
		myEditor.putInt("studentMax", studentMax);
		myEditor.commit();
		
	
	}
	
	//Creates mark views for tasks that do not have views yet
	public void updateDateAndAssignmentViews(){
		// Builds only the mark cells for new rows. Name and percent views are not made here.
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
		// A missing preference reads as 0, so every row from index 0 gets built.
		studentMax = myPrefs.getInt("studentMax", 0);  
		if (studentMax < taskNumber+1)
			updateStudentViews();
		
		return;
	}
	
	
	public void helpVideo(){
	boolean installed = false;
    try {
    // Throws NameNotFoundException when the YouTube app is absent, and then the video opens in the
    // browser.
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
	
		// Nook links by product EAN through its own shop action. All other stores use a URI.
		if(market.equals("Nook")){
			Intent i = new Intent();
			i.setAction("com.bn.sdk.shop.details");
			i.putExtra("product_details_ean","2940147169018");
			startActivity(i);
		}	
		else{
			    // Any market not named below gets the Play market URI.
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
    		ViewConfiguration config = ViewConfiguration.get(this);
    		// Reflection on a private field. If the field is missing or cannot be set, the
    		// exception is printed and the device's own menu behaviour stays.
    		Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
    		if(menuKeyField != null) {
    			menuKeyField.setAccessible(true);
    			menuKeyField.setBoolean(config, false);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void hideOtherCategories(){
		for (int i=0; i<taskNumber; i++){
			// Every row is hidden first, then shown again if it matches, so rows from an old
			// filter do not stay visible.
			lltaskNamesComplete[i].setVisibility(View.GONE);
			llrow[i].setVisibility(View.GONE);
			// ALL shows every task whatever its letter.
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
     * This taskNumber is the row being edited and hides the field of the same name.
     */
    public void selectCategory(final int taskNumber) {

    	AlertDialog.Builder builder4 = new AlertDialog.Builder(DailyTaskTracker.this);
        builder4.setTitle(R.string.SelectCategory);
        int counter = 0;
        for(int i=0; i<9; i++){
        	// Blank category names are left out of the dialog, so a dialog index is not a category
        	// index.
        	if(categoryNames[i].equals("")){
        		//Do nothing
        	}
        	else{
        		counter++;
        	}
        }
        // The last slot is always Other, with letter J. If 3 of the 9 names are set, the list has
        // 4 entries and index 3 is Other.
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
            	
            	//Hide other categories
            	hideOtherCategories();
            	
            	//Update Color
                updateTaskCategoryColors();
            	
            	return;
            }
        });
        builder4.show();
    
    }

    public void updateTaskCategoryColors(){
    	for (int i=0; i<taskNumber; i++){
			// Walks all 10 labels, the 9 named categories plus J.
			for(int j=0; j<10;j++){
				if(taskCategoryArray[i].equals(categoryLetterLabels[j])){
					// The mask drops the alpha byte, so 0xFF3366CC becomes "#3366CC". MULTIPLY
					// then tints the rounded background with that color.
					String customHexColor = String.format("#%06X", (0xFFFFFF & categoryColors[j]));
				    lltaskNames[i].getBackground().setColorFilter(Color.parseColor(customHexColor), PorterDuff.Mode.MULTIPLY );
				}
			}
        }
    }
    
	//Handles the results of the file chooser
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		//Load Data from file
		if(requestCode==100 && resultCode==Activity.RESULT_OK ) {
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
		if(requestCode==101 && resultCode==Activity.RESULT_OK ) {
			if(data.hasExtra("file_path")) {
				File selectedFile = new File(data.getStringExtra("file_path"));
				selectedFile.getPath();
			}
		}			
	}
	
	public void calculateMonthPercentage(){
		int numComplete = 0;
		int numIncomplete = 0;
		
		for (int i=0; i<taskNumber; i++){
            for(int j=0; j<dateNumber; j++) {	
            	// Only Y and N marks count. Any other mark, and any day from dateNumber on, is
            	// left out.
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
			// Integer division truncates: 2 Y and 1 N give 200/3 = 66.
			currentMonthPercent = (numComplete*100)/(numComplete+numIncomplete);	
		}
		else {
			// -1 means there are no marks this month, which is different from 0%.
			currentMonthPercent = -1;		
		}
		
	}
    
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
	    // name. Calendar can give the last days of December week 1 while YEAR stays the old year.
	    int week = cal.get(Calendar.WEEK_OF_YEAR); 
	    int year = cal.get(Calendar.YEAR); 
	    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	    //Save in autobackup folder
		SaveCSV(extStorageDirectory+"/DailyTaskTracker2/Autobackup/DailyTaskTracker_Autobackup_"+year+"_Week"+week+".txt", "noemail");	
	}
	
    
    @Override
    public void onBackPressed() {
            // Back asks before leaving. Only Exit finishes the activity, and Cancel does nothing.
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

	
	public void saveBackupPromptNameScreen(final boolean emailStatus){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
		final File directory = new File(Environment.getExternalStorageDirectory().toString() + "/DailyTaskTracker2/UserBackup/");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        
        final EditText ET_fileName = new EditText(this);
        // Offers the last name used, or the fixed default the first time.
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
                       
       				// An existing name goes to the overwrite prompt instead of being saved over.
       				if(file.exists() ) {
    	               saveBackupOverWritePromptScreen(ET_fileName.getText().toString(),emailStatus);
    	            }
                       
    	            else{
                		//If statement checks if function is called from emailBackup
    	 	           	if(emailStatus){
    			            //Save data to file
                    		SaveCSV(extStorageDirectory+"/DailyTaskTracker2/UserBackup/"+ET_fileName.getText().toString()+".txt","email");
         		            // The name is remembered as the default only after a save to a new
         		            // file.
         		            myEditor.putString("defaultFileSave",ET_fileName.getText().toString());
                           	//Message stating success
                           	toastMessage(getString(R.string.SaveSuccessful));
    	 	           	}
                		else{
    	  	           	
    	      	         //Save data to file
                    		SaveCSV(extStorageDirectory+"/DailyTaskTracker2/UserBackup/"+ET_fileName.getText().toString()+".txt","noemail");
         		            myEditor.putString("defaultFileSave",ET_fileName.getText().toString());
                           	//Message stating success
                           	toastMessage(getString(R.string.SaveSuccessful));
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
	
}
