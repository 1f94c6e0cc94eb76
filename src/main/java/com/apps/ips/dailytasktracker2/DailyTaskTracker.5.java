package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

public class DailyTaskTracker extends Activity {

	//Version1 holds one year of monthly data with category names only.
	String Version1 = "Version 1";
	
	
	//Version2 holds two years of monthly data with category names and colors, but no task day data.
	String Version2 = "Version 2";
	
	//Version3 holds two years of monthly data with category names, category colors and task day data.
	String Version3 = "Version 3";
	
	//Version4 holds three years of monthly data with category names, category colors and task day data.
	String Version4 = "Version 4";
	
	TableLayout Names;
	boolean addPosition;
	public boolean titleBar,USdate;
	SharedPreferences.Editor myEditor;
	SharedPreferences myPrefs;
	final CharSequence[] Year_list;
	public String[] tipsArray;
	String current_category;
	TextView[] DailyCompletion;
	public String[][] attendanceArray1;
	public String[] taskCategoryArray;
	boolean[][] taskDays;
	public String[] taskNamesArray;
	public int current_month, current_year, taskNumber, dateNumber;
	int[] categoryColors;
	String[] DateValues;
	String[] DayValues;
	public double[] studentPercentage;
	public double[] dailyPercentage;
	String taskSize;
	String[] categoryNames;	
	String deviceType,startDay;
	int fontSize;
	final int[] Days2016;
	final int[] Days2015;
	final int[] Days2014;	
	TextView[] taskPercentCompleted; // array of text views.
	String[] monthShortNames;

	protected void sortStudentsAlphabetically() {
		
		// Saves first so the arrays hold the on-screen state before they are reordered.
		newSaveDataFromCurrentState();		
		boolean done = false;
		String tempString;
		boolean tempBoolean;

		while (!done) {
			done = true;
			for (int j = 0; j < taskNumber - 1; j = j + 1) {
				// Case-insensitive bubble sort. Every swap must move the name, category, day
				// values and weekday flags together, because these parallel arrays are indexed by
				// the same task number.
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
		
		// Saves the reordered weekday flags and data under the new task positions before the view
		// is reloaded from them.
		saveTaskDays();
		newSaveDataFromCurrentState();
		newUpdateValues();
		updateLayoutReverseOrder();
		hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
		updateTaskCategoryColors();			
	}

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
		
		int rows = 1344;
		int columns = 700;
		// Parsed cells of the whole file. A file with more than 1344 lines, or a line with more
		// than 700 fields, throws ArrayIndexOutOfBoundsException.
		String[][] Names = new String[rows][columns];
		
		 File f = new File(filePath);
			if (f.exists()) {
				try {
					BufferedReader b = new BufferedReader(new FileReader(f));
					int row=0;
					int column=0;
					
					String readLine = "";

					while ((readLine = b.readLine()) != null) {

						// StringTokenizer skips empty fields, so SaveCSV writes a single space for
						// empty names and categories to keep columns aligned, and the trim calls
						// below turn them back into empty strings. A blank line yields no tokens,
						// so its row stays null.
						StringTokenizer st = new StringTokenizer(readLine, ",");

						while (st.hasMoreTokens()) {
								Names[row][column] = st.nextToken();
								column=column+1;
						}
						column=0;//at the end of each line we are resetting the column to zero.
						row=row+1;//at the end of each line we move on to the next row.
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The first field of the first line selects the layout. Anything other than these
				// four exact strings is rejected below.
				if (Version4.equals(Names[0][0])) {
				
				int tempNumber=0;
				myEditor.putString("currentCategory", "ALL");
				// store the imported category names and colors in the preferences
				String tempCategories = "";
				for (int i = 0; i < 9; i = i + 1) {
					tempCategories = tempCategories + Names[1][i].trim()+",";
				}
				// The trailing space keeps a last non-empty token after the final comma.
				myEditor.putString("categoryNames", tempCategories+" ");
				// The colors string starts with " ," and holds 10 colors, one more than the 9
				// category names.
				tempCategories = " ,";
				for (int i = 0; i < 10; i = i + 1) {
					tempCategories = tempCategories + Names[2][i].trim()+",";
				}
				myEditor.putString("categoryColors", tempCategories+" ");
					
					for (int year=0;year<3;year=year+1){
						current_year=year;
						for (int month=0;month<12;month=month+1){
							current_month=month;
							
							// Each month block holds three fixed rows (header, task-day row, blank
							// separator) plus one row per task, after the three file header rows.
							// tempNumber counts the task rows of all earlier months, so with 4
							// tasks in January of year 0, February's header sits at row 0+4+3+3 =
							// 10.
							int position=year*36+tempNumber+month*3;
							
							// Throws NumberFormatException if the month header does not hold
							// integer task and day counts.
							taskNumber=Integer.parseInt(Names[position+3][1].trim());
							dateNumber=Integer.parseInt(Names[position+3][2].trim());
							// Initialize days of week for each task field.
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
										// Seven flags per task, one per weekday, so task i's flags
										// sit at columns 7*i to 7*i+6.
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
							// Stores the arrays for the current_year and current_month set in this
							// loop, so it must run before the loop moves on to the next month.
							saveAfterImport();
						}						
					}
					myEditor.commit();
					// The loop changed the selected month and year, so they are restored before
					// the view is rebuilt.
					current_month=tempMonth;
					current_year=tempYear;
					newUpdateValues();
					updateLayoutReverseOrder();
					hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
					updateTaskCategoryColors();
				}
				else
				if (Version3.equals(Names[0][0])){
					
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
								
								// Version 2 months have only two fixed rows (header and blank
								// separator) with no task-day row, so a year spans 24 fixed rows
								// and task rows start at position+4.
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
						int tempNumber=0;
						myEditor.putString("currentCategory", "ALL");
						String tempCategories = "";
						for (int i = 0; i < 9; i = i + 1) {
							tempCategories = tempCategories + Names[1][i].trim()+",";
						}
						myEditor.putString("categoryNames", tempCategories+" ");

						for (int month=0;month<12;month=month+1){
								current_month=month;
							
							// Version 1 holds a single year, so there is no year term and
							// current_year is left unchanged.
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
						// Only the month is restored because this layout never changes
						// current_year.
						current_month=tempMonth;
						newUpdateValues();
					
					
					updateLayoutReverseOrder();
					hideOtherCategories();//done to make sure all task items are hidden that need to be hidden in current category
					updateTaskCategoryColors();
				}
					
					else{
						toastMessage("Selected file is not a valid backup file.");
					}
			}

	}

	public void SaveCSV(String December, String Tag) {
		
		int tempCurrentYear=current_year;
		int tempCurrentMonth=current_month;

		try	{
			
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

			String directory = "/DailyTaskTracker2/UserBackup/";

			// creates the backup folder if it does not exist yet

			File folder = new File(extStorageDirectory,directory);
			if (!folder.isDirectory()) {
				folder.mkdirs();
			}	
					
			File file = new File(December);
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			
		        writer.write(Version4);
		        writer.newLine();

				for (int i = 0; i < 9; i = i + 1) {
					if(categoryNames[i].equals("")){
						writer.write(" "+",");
					}
					else{
						writer.write(categoryNames[i] + ",");	
					}					
				}
				writer.newLine();
				for (int i = 0; i < 10; i = i + 1) {
					
					writer.write(categoryColors[i]+ ",");					
				}
				writer.newLine();
			
				// The file layout written here is the one readCSV reads back as Version 4. Task
				// names and categories must not contain commas, or their columns shift on import.
				for (int year=0;year<3;year=year+1){ //three years of data
					current_year=year;
				
					for (int month=0;month<12;month=month+1){
						current_month=month;
						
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
						
						writer.write(monthShortNames[month] + ",");
						
						
						writer.write(taskNumber+","+dateNumber+",");
						
						writer.newLine();

						int a=current_year*100+current_month;
						// Key is year*100+month, for example year 1 and month 3 give
						// "taskDays103".
						String tempTaskDays=myPrefs.getString(new StringBuilder().append("taskDays").append(a).toString(),"");
						if (tempTaskDays.equals("")){
							tempTaskDays="";
							// With no stored flags, every weekday is enabled for each task, seven
							// values per task.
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
						writer.newLine();
					}
				}

				writer.flush();
				writer.close();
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
		}
		
		//restore to current state.
		current_year=tempCurrentYear;
		current_month=tempCurrentMonth;
		newUpdateFromSavedState();
		updateLayoutReverseOrder();
		hideOtherCategories();
		updateTaskCategoryColors();
		
	}

public void newUpdateDataArraysForBackup(){
		
		int numberForAlert;
		
		newUpdateStudentAndDateNumbers();
		
		SimpleDateFormat durFormat1 = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat durFormat2 = new SimpleDateFormat("E");
		Date resultdate = null;

		for(int i = 0; i < dateNumber; i=i+1){
			
			
			try {
				// Builds a MM/dd/yyyy string from the 0-based month and 1-based day, so the "E"
				// format can give the weekday name for each column.
				String durDate=""+(1+current_month)+"/"+(i+1)+"/"+Year_list[current_year];
				resultdate=durFormat1.parse(durDate);
			} catch (ParseException e) {
			}
			DateValues[i]=""+(i+1);
			DayValues[i]=durFormat2.format(resultdate);
		}
	
		numberForAlert=current_year*100+current_month;
		
		String taskNamesData=myPrefs.getString(new StringBuilder().append("tasks").append(numberForAlert).toString(),"");
		String taskCategoryData=myPrefs.getString(new StringBuilder().append("taskCategories").append(numberForAlert).toString(),"");
		
		String[] tasksParsed=taskNamesData.split(",");
		String[] taskCategoryParsed=taskCategoryData.split(",");
		
		// taskNumber entries are read from the comma-separated name and category strings, so each
		// must hold at least that many values.
		for (int n=0; n<taskNumber; n=n+1){
			taskNamesArray[n]=tasksParsed[n];
			taskCategoryArray[n]=taskCategoryParsed[n];
		}
		
		for (int t=0; t<taskNumber; t=t+1){
		
			// Per-task data key is year*100000+month*1000+task, for example year 2, month 11, task
			// 5 give 211005.
			numberForAlert=current_year*100000+current_month*1000+t;
		
		// A task with no stored data gets "B" for each day.
		String taskString=myPrefs.getString(new StringBuilder().append("data").append(numberForAlert).toString(), "B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B,B");
		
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
	
	private void loadFontSize(){
		// A stored fontSize takes precedence; the device type only picks the default.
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
	
public void sumAllPercents() {
		
		// Shows the completion percentage of each task and of each day.
		
		sumTaskPercent();
		sumDailyGrade();
		
		for (int student = 0; student < taskNumber; student = student + 1) {
			// -1 marks a task with no percentage, shown as blank.
			if (studentPercentage[student] == -1) {
				taskPercentCompleted[student].setText("");
			}
			else{
				// "###" prints the percentage as a whole number with no decimals.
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
	
	public boolean isInteger(String input)
	{
	   try
	   {
	      // Any exception, including a null input, yields false.
	      Integer.parseInt( input );
	      return true;
	   }
	   catch( Exception e)
	   {
	      return false;
	   }
	}

	public void newLoadGmailUserName() {

		
		// Reads display settings with their defaults when nothing is stored yet.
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

	public void showTip() {
	
		long tim = System.currentTimeMillis();
	    // Gives 1 to 11, so tipsArray needs at least 11 entries for the index randomNumber-1.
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
	
	
}
