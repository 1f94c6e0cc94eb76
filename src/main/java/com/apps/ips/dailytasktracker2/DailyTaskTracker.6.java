package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import java.io.File;
import java.util.ArrayList;

public class DailyTaskTracker extends Activity {
	SharedPreferences myPrefs;
	SharedPreferences.Editor myEditor;
	public int current_year, current_month, dateNumber;
	int taskID;
	private DropboxAPI<AndroidAuthSession> mDBApi;
	String orientation;
	String[] DateValues;
	public int taskNumber;
	String [] monthShortNames;
	public String[] taskNamesArray;
	public String[] taskCategoryArray;
	/**
	 * Indexed [task][weekday], with seven flags per task.
	 */
	boolean[][] taskDays;
	LinearLayout[][] llattendance;
	TextView[][] TVattendanceArray;
	public void setAttendance(final int TEMPi, final int TEMPj) {
		String[] App_List = { getString(R.string.Complete), getString(R.string.Incomplete), getString(R.string.Exempt), getString(R.string.BlankText) };
		Integer[] imageArray = { R.drawable.correct_select, R.drawable.incorrect_select, R.drawable.exempt_select, R.drawable.blank_select };
		ListAdapter adapter = new ArrayAdapterWithIcon(
				getApplicationContext(), App_List, imageArray);
		AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
		builder6.setTitle(R.string.SelectSymbol);
		builder6.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Item indices follow the order of App_List: 0 Complete "Y", 1 Incomplete "N", 2
				// Exempt "E", 3 Blank "B".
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
				// Totals are recomputed and the state is saved after every choice, so a cell
				// change persists immediately.
				sumAllPercents();
				newSaveDataFromCurrentState();

			}

		});
		builder6.show();
	}

	public void setLongAttendance(final int TEMPi, final int TEMPj) {
		// A long press cycles Y -> N -> E -> Y. A blank "B" cell, or any other value, is left
		// unchanged, but the save and redraw still run.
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
	boolean dropbox;
	
	public void changeOrientation() {
		// Any value other than "portrait" or "landscape" falls back to sensor-driven rotation.
		if (orientation.equals("portrait")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		} else if (orientation.equals("landscape")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

	}
	/**
	 * Every per-task parallel array (name, category, attendance for each day, weekday flags) must
	 * be swapped together, or rows would fall out of step.
	 */
	protected void moveStudentUp(int position) {
		if (position > 0) {
			// taskID moves with the row so it keeps pointing at the moved task.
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

			// Weekday flags are saved separately from the attendance state, so both saves are
			// needed.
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

	protected void moveStudentDown(int position) {
		// The last task (taskNumber - 1) cannot move down.
		if (position < taskNumber - 1) {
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

	}
	/**
	 * Indexed [task][day]; each cell holds "Y", "N", "E" or "B".
	 */
	public String[][] attendanceArray1; // where attendance is stored
	public void sortOnClickOptions() {
		String[] items = { getString(R.string.sortAlphabetically), getString(R.string.sortPercent) , getString(R.string.SortCategories) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.TaskSortOptions));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Indices follow the order of items: alphabetical, percent, category.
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

	public void importLastMonthTasks() {
		 
		if (current_month > 0) { //if month is later than january
			//check for last month in current year
			int lastMonthYear = current_year * 100 + (current_month - 1);
			
			int LastMonthTaskNumber = myPrefs
					.getInt("taskNumber"+(lastMonthYear), 0);
				
			// Tasks are capped at 99 in total. If the combined count would exceed that, nothing is
			// imported and nothing is written.
			if (taskNumber + LastMonthTaskNumber <= 99) { //if total number of tasks <= 99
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
				// The merged lists keep this month's tasks first, with last month's tasks appended
				// after them in their stored order.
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
						// Seven weekday flags are stored per task. If the stored list lacks all
						// seven for task i (at least (i+1)*7 entries, e.g. 21 for i=2), that task
						// gets all seven days set to true.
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
				// The trailing space after the last comma makes split(",") return one extra
				// non-empty element instead of dropping it.
				myEditor.putString("tasks"+(currentYearMonth), tempNewTasks+" ");
				myEditor.putString(
						"taskCategories"+(currentYearMonth), tempCategoryList+" ");
				myEditor.putString("taskDays"+(currentYearMonth), tempNewTaskDays+" ");
				// Commits synchronously before the view is rebuilt and the current state is saved
				// again.
				myEditor.commit();
				newUpdateValues();
				updateLayoutReverseOrder();
				hideOtherCategories();
				updateTaskCategoryColors();
				newSaveDataFromCurrentState();

			} else {
				toastMessage( getString(R.string.TooManyTasksToImport));

			}
		} else if (current_year>0) {
			// January has no earlier month in the same year, so this reads December (month 11) of
			// the previous year, e.g. year 5 reads key 411.
			int lastMonthYear = (current_year-1)*100+11; //december of previous year
			
			int LastMonthTaskNumber = myPrefs
					.getInt("taskNumber"+(lastMonthYear), 0);
				
			if (taskNumber + LastMonthTaskNumber <= 99) { //if total number of tasks <= 99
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
						"taskCategories"+(currentYearMonth), tempCategoryList);
				myEditor.putString("taskDays"+(currentYearMonth), tempNewTaskDays+"");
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
					// The backup folder is created before the picker opens, so the picker starts
					// in an existing directory.
					if (!folder.isDirectory()) {
						folder.mkdirs();
					}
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

					try {
						// Request code 100 identifies this picker's result when it returns.
						startActivityForResult(intent, 100);
					} catch (ActivityNotFoundException e) {

					}
				}
				if (item == 2) {
					if(isOnline()){
						// When Dropbox is not yet linked, this tap only starts authentication; the
						// import is not run in the same tap.
						if (dropbox == false){
							mDBApi.getSession().startAuthentication(DailyTaskTracker.this);
				
						} else {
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
							// Writes the local Dropbox backup file first, then starts the upload
							// task.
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
			// Only non-zero categories are emitted, so data, titles and colours stay parallel
			// lists of equal length. This also means the division runs only when dateNumber is at
			// least 1.
			if (categories[i] != 0) {
				// Integer division truncates, e.g. 7 of 30 days gives 23%. Blank days are not
				// counted but stay in the divisor, so the shown percentages need not add up to
				// 100.
				percent[i] = categories[i] * 100 / dateNumber;
				titlesExport += titles[i] + " ("+percent[i] + "%),";
				attendanceValues += categories[i] + ",";
				colorValues += colors[i] + ",";

			}
		}

		// Both graph methods write the same keys, so whichever ran last defines the graph.
		myEditor.putString("aPieData", attendanceValues);
		myEditor.putString("aPieTitles", titlesExport);
		myEditor.putString("aColors", colorValues);
		myEditor.putString("graphTitle", taskNamesArray[TEMPi] + getString(R.string.ForText)+ monthShortNames[current_month] + " "
				+ (current_year + 2011));
		myEditor.commit();
	}
	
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
				// Same rules as the monthly graph, but counted over all tasks for day TEMPj, with
				// taskNumber as the divisor.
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
		myEditor.putString("graphTitle", getString(R.string.TaskGraphForText) +DateValues[TEMPj]);
		myEditor.commit();
	}
}
