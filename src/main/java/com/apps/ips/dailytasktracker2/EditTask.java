/*
 * Edits one task from a month's task list: its name, its category and the weekdays it applies to.
 * The month's tasks are read from the "UserDB" preferences into parallel arrays indexed by task
 * position, and taskID marks the row being edited. A column of task names on the left lets the
 * user switch tasks; each switch first copies the editor's name and checkboxes into the arrays and
 * writes every list back to preferences. Up and Back save the same way and close the screen, and
 * Delete shifts all later tasks down one position before saving. The launching intent must supply
 * the task index, year, month, task count and device type.
 */
package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormatSymbols;

public class EditTask extends Activity {

    /**
     * Opened in onCreate; the same editor gathers every write, and each saveData commit stores
     * them.
     */
    SharedPreferences myPrefs;
    SharedPreferences.Editor myEditor;
    public static final String MYPREFSID2 = "UserDB";
    int actMode2 = Context.MODE_PRIVATE;

    String deviceType;
    /**
     * taskID is the array index of the task shown in the editor; totalTaskNumbers is how many
     * leading entries of each array are in use.
     */
    int taskID, currentYear, currentMonth, totalTaskNumbers, screenWidth, screenHeight;
    /**
     * The task arrays hold 100 slots, so valid task indices are 0 to 99.
     */
    TextView[] tvTaskNames = new TextView[100];
    CheckBox[] cbDayOfWeek = new CheckBox[7];
    String taskNames[] = new String[100];
    String taskCategory[] = new String[100];
    /**
     * The second index is the weekday, 0 to 6, in the same order as the checkboxes and their
     * weekday labels.
     */
    boolean taskDays[][] = new boolean[100][7];
    String categoryNames[] = new String[10];
    /**
     * Stored task categories are these letters; the same index selects the category's name and
     * color, and index 9 ("J") is the fixed Other category.
     */
    String categoryID[] = {"A","B","C","D","E","F","G","H","I","J"};
    int categoryColor[] = new int[10];

    LinearLayout lltaskList;
    float scale;
    EditText ETTaskName;
    TextView TVCategory;

    String orientation;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Receives information passed from the main activity and displays it
         * in the view.
         */
        super.onCreate(savedInstanceState);

        myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
        myEditor = myPrefs.edit();

        // The launching intent must carry these extras; each task array and the preference keys
        // depend on them.
        Bundle extras = getIntent().getExtras();
        taskID = extras.getInt("taskID");
        currentYear = extras.getInt("currentYear");
        currentMonth = extras.getInt("currentMonth");
        totalTaskNumbers = extras.getInt("totalTaskNumber");
        // After a delete the intent's count is stale, so a recreated screen takes the saved one.
        if (savedInstanceState != null) totalTaskNumbers = savedInstanceState.getInt("totalTaskNumber");
        deviceType = extras.getString("deviceType");

        scale = getResources().getDisplayMetrics().density;

        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // The stored list must split into at least nine names; slot 9 is always Other, whatever is
        // stored.
        String tempCategoryNames = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames));
        String[] categoryNamesParsed = tempCategoryNames.split(",");
        for (int i=0;i<9;i++) {
            categoryNames[i] = categoryNamesParsed[i];
        }
        categoryNames[9] = getString(R.string.OtherCategory);

        // The stored string starts with a comma, so piece 0 of the split is empty and colors start
        // at piece 1. The trailing ", " makes the last piece a non-empty " ". For ",1,2,...,10, "
        // the loop reads pieces 1 to 10.
        String colorString = myPrefs.getString("categoryColors","," + getResources().getColor(R.color.CategoryA) + "," + getResources().getColor(R.color.CategoryB)
                + "," + getResources().getColor(R.color.CategoryC) + "," + getResources().getColor(R.color.CategoryD) + "," + getResources().getColor(R.color.CategoryE)
                + "," + getResources().getColor(R.color.CategoryF) + "," + getResources().getColor(R.color.CategoryG) + "," + getResources().getColor(R.color.CategoryH)
                + "," + getResources().getColor(R.color.CategoryI) + "," + getResources().getColor(R.color.CategoryJ) +", ");
        String[] colorsParsed = colorString.split(",");
        for (int i=0;i<10;i++) {
            categoryColor[i] = Integer.parseInt(colorsParsed[i+1]);
        }

        // Root row: a scrolling column of task names on the left and the editing column on the
        // right.
        LinearLayout llmain = new LinearLayout(this);
        llmain.setOrientation(LinearLayout.HORIZONTAL);
        llmain.setBackgroundColor(Color.rgb(240, 240, 240));

        LinearLayout llnamesMain = new LinearLayout(this);
        llnamesMain.setBackgroundColor(Color.rgb(230, 230, 230));

        LinearLayout.LayoutParams paramsllnamesMain = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        llnamesMain.setLayoutParams(paramsllnamesMain);

        ScrollView svTaskList = new ScrollView(this);
        lltaskList = new LinearLayout(this);
        lltaskList.setOrientation(LinearLayout.VERTICAL);
        lltaskList.setBackgroundColor(Color.rgb(230, 230, 230));
        svTaskList.addView(lltaskList);
        llnamesMain.addView(svTaskList);

        LinearLayout lltaskInfo = new LinearLayout(this);
        lltaskInfo.setOrientation(LinearLayout.VERTICAL);
        int taskInfoPadding = 30;
        lltaskInfo.setPadding(taskInfoPadding, 0, taskInfoPadding, 0);

        llmain.addView(llnamesMain);

        LinearLayout.LayoutParams paramslltaskInfo = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lltaskInfo.setLayoutParams(paramslltaskInfo);

        llmain.addView(lltaskInfo);

        int taskETWidth;
        // Portrait phones and small tablets get a 240dp editor, everything else 300dp; adding 0.5
        // rounds, so 240 at density 2.0 gives 480.5, stored as 480.
        if (screenWidth < screenHeight && (deviceType.equals("phone") || deviceType.equals("stablet"))) taskETWidth = (int) (240 * scale + 0.5f);
        else taskETWidth = (int) (300 * scale + 0.5f);
        LinearLayout llnameAndCategory = new LinearLayout(this);
        llnameAndCategory.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsllnameAndCategory = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        llnameAndCategory.setLayoutParams(paramsllnameAndCategory);
        int tasknameCategoryPadding = (int) (5 * scale + 0.5f);

        ETTaskName = new EditText(this);
        ETTaskName.setMinWidth(taskETWidth);
        ETTaskName.setTextSize(20);
        ETTaskName.setHint(getString(R.string.EditTaskName));
        ETTaskName.setSingleLine(true);
        ETTaskName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        // Mirrors the typed name onto the selected list row as the user types. Empty text leaves
        // the row's previous label, so a cleared field never blanks the row.
        ETTaskName.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (!ETTaskName.getText().toString().equals("")) {
                    tvTaskNames[taskID].setText(ETTaskName.getText().toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        TVCategory = new TextView(this);
        TVCategory.setWidth(taskETWidth);
        TVCategory.setTextSize(20);
        TVCategory.setTextColor(Color.WHITE);
        TVCategory.setPadding(tasknameCategoryPadding,tasknameCategoryPadding,tasknameCategoryPadding,tasknameCategoryPadding);
        TVCategory.setBackgroundResource(R.drawable.background_with_corners);
        TVCategory.setGravity(Gravity.CENTER);
        TVCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory();
            }
        });

        llnameAndCategory.addView(ETTaskName);
        llnameAndCategory.addView(TVCategory);

        lltaskInfo.addView(llnameAndCategory);

        // Each list row is a quarter of the screen width, so 1080 pixels gives 270.5, stored as
        // 270.
        int taskNameWidth = (int) (screenWidth * 0.25 + 0.5);
        int taskNameHeight = (int) (50 * scale);
        int taskFontSize = 16;
        if (deviceType.equals("mtablet") || deviceType.equals("ltablet")) taskFontSize = 18;

        for (int i = 0; i < totalTaskNumbers; i++) {
            tvTaskNames[i] = new TextView(this);
            // Offset ids let taskNameOnClickListener recover the row index by subtracting 100.
            tvTaskNames[i].setId(i + 100);
            tvTaskNames[i].setWidth(taskNameWidth);
            tvTaskNames[i].setHeight(taskNameHeight);
            tvTaskNames[i].setTextSize(taskFontSize);
            tvTaskNames[i].setGravity(Gravity.CENTER);
            tvTaskNames[i].setMaxLines(2);
            tvTaskNames[i].setBackgroundColor(Color.rgb(230, 230, 230));
            tvTaskNames[i].setOnClickListener(taskNameOnClickListener);
            lltaskList.addView(tvTaskNames[i]);
        }

        LinearLayout lldays = new LinearLayout(this);
        lldays.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramslldays = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        lldays.setLayoutParams(paramslldays);
        // In landscape the weekdays sit side by side, each checkbox above its label. In portrait
        // they stack, each checkbox beside its label.
        if (screenWidth > screenHeight) lldays.setOrientation(LinearLayout.HORIZONTAL);

        String[] dayNameString = new DateFormatSymbols().getShortWeekdays();
        TextView TVDaysLabel[] = new TextView[7];
        LinearLayout llCheckBoxes[] = new LinearLayout[7];
        int daysWidth = (int) (50 * scale);
        for (int i = 0; i < 7; i++) {

            cbDayOfWeek[i] = new CheckBox(this);
            cbDayOfWeek[i].setGravity(Gravity.CENTER);

            TVDaysLabel[i] = new TextView(this);
            // DateFormatSymbols weekday arrays start at index 1 with Sunday, and element 0 is
            // empty, hence i + 1.
            TVDaysLabel[i].setText(dayNameString[i + 1]);
            TVDaysLabel[i].setWidth(daysWidth);
            TVDaysLabel[i].setGravity(Gravity.START);

            llCheckBoxes[i] = new LinearLayout(this);
            llCheckBoxes[i].setOrientation(LinearLayout.HORIZONTAL);
            if (screenWidth > screenHeight) llCheckBoxes[i].setOrientation(LinearLayout.VERTICAL);
            llCheckBoxes[i].setGravity(Gravity.CENTER_HORIZONTAL);
            llCheckBoxes[i].addView(cbDayOfWeek[i]);

            llCheckBoxes[i].addView(TVDaysLabel[i]);
            lldays.addView(llCheckBoxes[i]);
        }

        lltaskInfo.addView(lldays);

        // Must run after the row views exist, because loadData sets their labels.
        loadData();
        tvTaskNames[taskID].setBackgroundColor(Color.LTGRAY);
        loadCurrentLayout(taskID);
        setContentView(llmain);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);


    }

    /**
     * The inflated menu supplies the Delete item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_taskinfo, menu);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Commas become spaces because names are saved as one comma-joined string. A comma
                // inside a name would split it into two entries and shift every later task.
                taskNames[taskID] = ETTaskName.getText().toString().replace(",", " ");
                if (!taskNames[taskID].equals("")) {
                    tvTaskNames[taskID].setText(taskNames[taskID]);
                }

                for (int j = 0; j < 7; j++) {
                    if (cbDayOfWeek[j].isChecked()) {
                        taskDays[taskID][j] = true;
                    } else {
                        taskDays[taskID][j] = false;
                    }
                }
                saveData();

                finish();
                // Closes with the same slide-out animation as Back.
                overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
                break;
            // Only asks for confirmation; the task is deleted from the dialog's positive button.
            case R.id.Delete:
                deleteTaskPopup(taskID);
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the editor from the arrays for task id. Setting the name fires the text watcher, which
     * writes to row taskID, so callers update taskID first.
     */
    public void loadCurrentLayout(int id) {

        ETTaskName.setText(taskNames[id]);

        // If the stored letter matches no category, the category label keeps its previous text and
        // tint.
        for (int j=0;j<10;j++) {
            if (taskCategory[id].equals(categoryID[j])) {
                TVCategory.setText(categoryNames[j]);
                // Masking removes the alpha byte to make an "#RRGGBB" string; for example
                // 0xFF2196F3 becomes "#2196F3". MULTIPLY then tints the rounded background
                // drawable.
                String customHexColor = String.format("#%06X", 0xFFFFFF & categoryColor[j]);
                TVCategory.getBackground().setColorFilter(Color.parseColor(customHexColor), PorterDuff.Mode.MULTIPLY);
            }
        }

        for (int i = 0; i < 7; i++) {
            if (taskDays[id][i]) {
                cbDayOfWeek[i].setChecked(true);
            } else {
                cbDayOfWeek[i].setChecked(false);
            }
        }


    }

    public void loadData() {

        // Month data is keyed by year * 100 + month, so each month has its own "tasks",
        // "taskCategories" and "taskDays" entries.
        int dataKey = currentYear * 100 + currentMonth;
        String tempTasks = myPrefs.getString("tasks" + dataKey, "");
        String tempTaskCategories = myPrefs.getString("taskCategories" + dataKey, "");
        String tempDays = myPrefs.getString("taskDays" + dataKey, "");
        String tempTasksParsed[] = tempTasks.split(",");
        String tempTaskCategoriesParsed[] = tempTaskCategories.split(",");
        String tempDaysParsed[] = tempDays.split(",");
        // The name and category lists must have at least totalTaskNumbers pieces. An empty stored
        // name shows the New Task label but stays empty in the array.
        for (int i = 0; i < totalTaskNumbers; i++) {
            taskNames[i] = tempTasksParsed[i];
            if (!taskNames[i].equals("")) {
                tvTaskNames[i].setText(taskNames[i]);
            } else {
                tvTaskNames[i].setText(getString(R.string.NewTask));
            }
            taskCategory[i] = tempTaskCategoriesParsed[i];
            for (int j = 0; j < 7; j++) {
                // Days are stored flat, seven per task, so task i uses pieces i*7 to i*7+6. Task 2
                // needs at least 21 pieces. When the list is too short, every day of that task
                // defaults to checked.
                if (tempDaysParsed.length > (i + 1) * 7 - 1) {
                    if (tempDaysParsed[i * 7 + j].equals("true")) {
                        taskDays[i][j] = true;
                    } else {
                        taskDays[i][j] = false;
                    }
                } else {
                    taskDays[i][j] = true;
                }
            }

        }

    }

    /**
     * Clears every row highlight, then highlights the chosen row. taskID is set before
     * loadCurrentLayout so the name watcher labels the new row, not the previous one.
     */
    public void selectTask(int id) {

        for (int i = 0; i < totalTaskNumbers; i++) {
            tvTaskNames[i].setBackgroundColor(Color.rgb(230, 230, 230));
        }

        tvTaskNames[id].setBackgroundColor(Color.LTGRAY);

        taskID = id;

        loadCurrentLayout(id);

    }

    /**
     * Row click: saves the current task's edits to the arrays and preferences, then switches the
     * editor to the tapped row.
     */
    View.OnClickListener taskNameOnClickListener = new View.OnClickListener() {
        /**
         * Detects which task was selected by the user when the task name was touched.
         */
        public void onClick(View v) {

            int id = (v.getId()) - 100;

            // The category is not copied here because selectCategory already writes it into the
            // array when chosen.
            taskNames[taskID] = ETTaskName.getText().toString().replace(",", " ");
            if (!taskNames[taskID].equals("")) {
                tvTaskNames[taskID].setText(taskNames[taskID]);
            }

            for (int j = 0; j < 7; j++) {
                if (cbDayOfWeek[j].isChecked()) {
                    taskDays[taskID][j] = true;
                } else {
                    taskDays[taskID][j] = false;
                }
            }

            saveData();

            selectTask(id);

        }
    };

    /**
     * Rebuilds the three comma-joined lists for the whole month and commits them together with any
     * other pending edits on myEditor.
     */
    public void saveData() {

        String taskNamesString = "";
        String taskCategoriesString = "";
        String taskDaysString = "";
        int dataKey = (currentYear * 100) + currentMonth;


        for (int i = 0; i < totalTaskNumbers; i++) {

            taskNamesString += taskNames[i] + ",";
            taskCategoriesString += taskCategory[i] + ",";
            for (int j = 0; j < 7; j++) {
                // Booleans join as "true"/"false", the strings loadData compares against.
                taskDaysString += taskDays[i][j] + ",";

            }
        }
        // The appended " " makes the final piece non-empty. String.split drops trailing empty
        // strings, so without it empty names or categories at the end of the list would vanish on
        // reload.
        myEditor.putString("tasks" + dataKey, taskNamesString + " ");
        myEditor.putString("taskCategories" + dataKey, taskCategoriesString + " ");
        myEditor.putString("taskDays" + dataKey, taskDaysString + " ");
        myEditor.commit();

    }

    /**
     * Lists only the non-empty categories among the first nine, plus Other last. The first pass
     * counts them to size the arrays, and the second fills names and their letters. With three
     * empty names the dialog shows 6 + 1 = 7 items.
     */
    public void selectCategory() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.SelectCategory);

        int categoriesNotEmpty = 0;
        for (int i=0;i<9;i++) {
            if (!categoryNames[i].equals("")) {
                categoriesNotEmpty++;
            }
        }
        String[] finalCategoryNames = new String[categoriesNotEmpty+1];
        finalCategoryNames[categoriesNotEmpty] = getString(R.string.OtherCategory);
        final String[] finalCategoryLetter = new String[categoriesNotEmpty+1];
        finalCategoryLetter[categoriesNotEmpty] = "J";


        categoriesNotEmpty=0;

        for (int i=0;i<9;i++) {
            if (!categoryNames[i].equals("")) {
                finalCategoryNames[categoriesNotEmpty] = categoryNames[i];
                finalCategoryLetter[categoriesNotEmpty] = categoryID[i];
                categoriesNotEmpty++;
            }
        }

        // which is a position in the filtered list, so it is mapped through finalCategoryLetter
        // rather than used as a category index.
        builder.setItems(finalCategoryNames, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // the user picked the category at position "which"
                taskCategory[taskID] = finalCategoryLetter[which];

                for (int j=0;j<10;j++) {
                    if (taskCategory[taskID].equals(categoryID[j])) {
                        TVCategory.setText(categoryNames[j]);
                        String customHexColor = String.format("#%06X", 0xFFFFFF & categoryColor[j]);
                        TVCategory.getBackground().setColorFilter(Color.parseColor(customHexColor), PorterDuff.Mode.MULTIPLY);
                    }
                }

            }
        });
        builder.show();

    }

    /**
     * Same saving as the Up button, minus the row label update since the screen closes. super is
     * not called; finish runs directly so the custom exit animation is used.
     */
    @Override
    public void onBackPressed() {

        taskNames[taskID] = ETTaskName.getText().toString().replace(",", " ");



        for (int j = 0; j < 7; j++) {
            if (cbDayOfWeek[j].isChecked()) {
                taskDays[taskID][j] = true;
            } else {
                taskDays[taskID][j] = false;
            }
        }

        saveData();
        finish();
        overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);

    }

    /**
     * Shows a long-duration toast with the given text.
     */
    private void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Removes task id by moving every later entry down one position, then shrinks the count. Row
     * views keep their ids and only their labels are reassigned, so id minus 100 still matches the
     * array index.
     */
    public void deleteTask(int id) {

        int dataKey;

        for (int i = id; i < totalTaskNumbers - 1; i++) {

            taskNames[i] = taskNames[i + 1];
            taskCategory[i] = taskCategory[i + 1];
            // Per-task "data" entries use year * 100000 + month * 1000 + index, a three-digit task
            // slot. Each one takes the value of the next slot, so moving index 12 of month 4
            // copies key Y*100004013 into Y*100004012.
            dataKey = (currentYear * 100000) + (currentMonth * 1000) + i;
            myEditor.putString("data" + dataKey, myPrefs.getString("data" + (dataKey + 1), ""));

            for (int j = 0; j < 7; j++) {
                taskDays[i][j] = taskDays[i + 1][j];
            }
        }
        totalTaskNumbers--;
        // After the shift, the former last slot is a duplicate and is removed. The new count is
        // stored under the same year * 100 + month key used for the task lists.
        dataKey = (currentYear * 100000) + (currentMonth * 1000) + totalTaskNumbers;
        myEditor.remove("data" + dataKey);
        int monthKey = (currentYear * 100) + currentMonth;
        myEditor.putInt("taskNumber" + monthKey, totalTaskNumbers);

        // Commits the shortened lists together with the "data" moves, the removal and the new
        // count, because all of them are on the same editor.
        saveData();

        // Re-adds only the first totalTaskNumbers rows, so the former last row disappears from the
        // list.
        lltaskList.removeAllViews();
        for (int i = 0; i < totalTaskNumbers; i++) {
            if (!taskNames[i].equals("")) {
                tvTaskNames[i].setText(taskNames[i]);
            } else {
                tvTaskNames[i].setText(getString(R.string.NewTask));
            }
            lltaskList.addView(tvTaskNames[i]);
        }
        // Selects the task before the deleted one, or stays on 0 when the first task was deleted.
        // If no tasks remain, the screen closes.
        if (totalTaskNumbers != 0) {
            if (taskID != 0) taskID--;
            selectTask(taskID);
        } else {
            finish();
            overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
        }
        toastMessage(getString(R.string.DeleteToast));
    }

    /**
     * Runs after onCreate has rebuilt the screen from preferences. It re-selects the saved task,
     * then overlays its unsaved name, checkboxes and category from the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {

            taskID = savedInstanceState.getInt("taskID");
            selectTask(taskID);

            // Set after selectTask so the name watcher also updates the restored task's row label.
            ETTaskName.setText(savedInstanceState.getString("taskName"));

            for (int i = 0; i < 7; i++)
                cbDayOfWeek[i].setChecked(savedInstanceState.getBoolean("dayStatus" + i));


            taskCategory[taskID] = savedInstanceState.getString("category");

            for (int j=0;j<10;j++) {
                if (taskCategory[taskID].equals(categoryID[j])) {
                    TVCategory.setText(categoryNames[j]);
                    String customHexColor = String.format("#%06X", 0xFFFFFF & categoryColor[j]);
                    TVCategory.getBackground().setColorFilter(Color.parseColor(customHexColor), PorterDuff.Mode.MULTIPLY);
                }
            }

        }
    }

    /**
     * Stores the editor's unsaved values, which onRestoreInstanceState reapplies after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        /**
         *Saves activity's state if it is killed by the system when it is to be
         * re-created later.
         */

        super.onSaveInstanceState(outState);
        outState.putInt("taskID", taskID);
        outState.putInt("totalTaskNumber", totalTaskNumbers);
        for (int i = 0; i < 7; i++)
            outState.putBoolean("dayStatus" + i, cbDayOfWeek[i].isChecked());

        // Commas are replaced here as well, matching the text that saveData would store.
        outState.putString("taskName", ETTaskName.getText().toString().replace(",", " "));

        outState.putString("category",taskCategory[taskID]);

    }

    /**
     * Confirms before deleting. The message names the task at taskID, while the button deletes the
     * index captured in taskIndex. Cancel only closes the dialog.
     */
    protected void deleteTaskPopup(int id) {

        final int taskIndex = id;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.DeleteTaskMessage) + taskNames[taskID] + "?")
                .setCancelable(true)
                .setPositiveButton(R.string.Delete,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteTask(taskIndex);
                            }
                        })
                .setNegativeButton(R.string.Cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // cancel popup window
                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
