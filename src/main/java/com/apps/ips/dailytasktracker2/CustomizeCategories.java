package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CustomizeCategories extends Activity {

    // Variable Declarations
    int actMode2 = 0;
    int screenWidth, screenHeight;
    public static final String MYPREFSID2="UserDB";
    SharedPreferences myPrefs;
    SharedPreferences.Editor myEditor;
    float scale;

    int[] categoryColors = new int[10];
    String[] categoryNames = new String[10];
    TextView[] TVColor = new TextView[10];
    EditText[] ETCategoryName = new EditText[9];

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            //Initialize SharedPreferences
            myPrefs = getSharedPreferences(MYPREFSID2, actMode2);
            //Initialize Editor
            myEditor = myPrefs.edit();

            //Determine width and height of the device's screen
                Point size = new Point();
                Display display = getWindowManager().getDefaultDisplay();
                display.getSize(size);
                screenWidth = size.x; screenHeight = size.y;

            //Scale for converting dp to pixels
                Bundle bundle = getIntent().getExtras();
                // The starting Intent must carry the "scale" extra. Otherwise getExtras() can be
                // null and this line throws.
                scale = bundle.getFloat("scale");

            // Initializing arrays from String resources and user preferences
                String colorString = myPrefs.getString("categoryColors",
                        ","+getResources().getColor(R.color.CategoryA)+","+getResources().getColor(R.color.CategoryB)+","+
                                getResources().getColor(R.color.CategoryC)+","+getResources().getColor(R.color.CategoryD)+","+
                                getResources().getColor(R.color.CategoryE)+","+getResources().getColor(R.color.CategoryF)+","+
                                getResources().getColor(R.color.CategoryG)+","+getResources().getColor(R.color.CategoryH)+","+
                                getResources().getColor(R.color.CategoryI)+","+getResources().getColor(R.color.CategoryJ)+", ");
                // The stored string starts with a comma, so element 0 is empty and the ten colors
                // sit at 1 to 10. The loop reads index i + 1 for that reason.
                String[] colorsParsed = colorString.split(",");

                String categoryNameString = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames));
                // The stored or default string must give at least 9 names, since indexes 0 to 8
                // are read below.
                String[] categoryNamesParsed = categoryNameString.split(",");

        //Creating scroller, main linear layout, and layout parameters
            ScrollView scroll = new ScrollView(this);
            LinearLayout llmain = new LinearLayout(this);
            llmain.setOrientation(LinearLayout.VERTICAL);
            llmain.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            llmain.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout llmainV = new LinearLayout(this);
            llmainV.setOrientation(LinearLayout.HORIZONTAL);
            llmainV.setGravity(Gravity.CENTER_HORIZONTAL);

            //Declare layout for each category
            LinearLayout[] llcategory = new LinearLayout[10];

            //Set edittextwidth
            int ETWidth = (int)(scale * 200); //200dp

            //Creating category color and name layouts
            for(int i = 0; i < 10; i++) {
                //Assign stored color to categoryColors
                categoryColors[i] = Integer.parseInt(colorsParsed[i + 1]);

                //Initialize linear layout
                llcategory[i] = new LinearLayout(this);
                llcategory[i].setOrientation(LinearLayout.HORIZONTAL);
                llcategory[i].setGravity(Gravity.CENTER_HORIZONTAL);

                //Add colorpicker arrays, add "      " of background color to represent category
                TVColor[i] = new TextView(this);
                TVColor[i].setText("      ");
                TVColor[i].setTextSize(18);
                TVColor[i].setBackgroundColor(categoryColors[i]);
                // The id is the row index plus 100. The click listener subtracts 100 to recover
                // the index, so both offsets must stay equal.
                TVColor[i].setId(i+100);
                TVColor[i].setOnClickListener(pickColorOnClickListener);

                //Add the colorpicker to the layout
                llcategory[i].addView(TVColor[i]);

                //Adding the editable category name array
                if(i < 9){
                    //Initialize edittext, add user preference
                    ETCategoryName[i] = new EditText(this);
                    ETCategoryName[i].setWidth(ETWidth);
                    ETCategoryName[i].setText(categoryNamesParsed[i]);
                    ETCategoryName[i].setHint(getString(R.string.AddCategory));
                    ETCategoryName[i].setSingleLine(true);
                    ETCategoryName[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                    //Add edittext to the layout
                    llcategory[i].addView(ETCategoryName[i]);
                }

            //Add the category color and category name layout to the main linear layout
            llmain.addView(llcategory[i]);
            }

            //Adding "Other" category, the default color category
            TextView TVOther = new TextView(this);
            TVOther.setText("  " + getString(R.string.OtherCategory));
            TVOther.setTextSize(18);
            TVOther.setWidth(ETWidth);
            // The label goes into row 9, the one row left without an EditText.
            llcategory[9].addView(TVOther);

            //Put the main linear layout inside the scroll view
            scroll.addView(llmain);
            //Put the scroll view inside the outer linear layout
            llmainV.addView(scroll);
            //Put the outer linear layout on the screen
            setContentView(llmainV);

            //Show/hide actionbar
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The last call wins, so the home icon is hidden while the up arrow stays visible.
            actionBar.setDisplayShowHomeEnabled(false);
        }

    //Making the actionbar clean
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_blank, menu);
            return super.onPrepareOptionsMenu(menu);
        }
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                //Up button saves data and closes
                case android.R.id.home:
                    saveData();
                    finish();
                    overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
    //Saving all arrays to preferences
        public void saveData(){
            //Create a color and name strings using , to separate entries (" ," is beginning padding)
                String colorsString = " ,";
                // This keeps the same layout onCreate parses: a padded first element, then ten
                // colors each followed by a comma.
                for (int i = 0; i < 10; i++) {
                    colorsString += (categoryColors[i] + ",");
                }

                String categoryNameString = "";
                for (int i = 0; i < 9; i++) {
                    // Commas are the separator, so they are removed from names. Otherwise one name
                    // would split into two entries on the next load.
                    categoryNameString += (ETCategoryName[i].getText().toString().replace(",", "") + ",");
                }

                //Save the data to preferences
                myEditor.putString("categoryColors", colorsString + " ");
                myEditor.putString("categoryNames", categoryNameString + " ");
                // commit() writes synchronously, so the data is stored before the callers call
                // finish().
                myEditor.commit();
        }
    //Opening the color picker and saving
        public void pickColor(int defaultColor, int i) {
            // This is a final copy so the anonymous listener can use the index.
            final int TEMPi = i;
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                //Set new color if okay clicked
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    // Only the in-memory color changes here. It is persisted when saveData() runs
                    // on back or up.
                    categoryColors[TEMPi] = color;
                    TVColor[TEMPi].setBackgroundColor(categoryColors[TEMPi]);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    // cancel was selected by the user
                }
            });
            dialog.show();
        }
    //Implementing OnClickListeners
        View.OnClickListener pickColorOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reverses the id offset set in onCreate and gives a row index from 0 to 9.
                int i = v.getId() - 100;
                pickColor(categoryColors[i], i);
            }
        };
    //Back button saves data and closes
    @Override
    public void onBackPressed(){
        // Saving happens before finish(), so back and up both keep the edits.
        saveData();
        finish();
        overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
    }
}
