/*
 * Builds the task tracker's settings screen in code and lets the user change each option through a
 * dialog. App-wide and widget options are loaded from the UserDB preferences, and some values come
 * from extras in the starting intent. Each row is a tappable pair of a dark label and a grey value
 * line. Tapping a row opens a chooser that updates an in-memory field and the value text, and some
 * choices set the restart flag. Most choices are written only when saveData runs, from onPause,
 * Up, Back or the language handler; orientation is committed at once. Leaving the screen
 * broadcasts to the incomplete-tasks widget provider with every placed widget id, and a language
 * choice applies the locale and relaunches this screen with the same intent.
 */
package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class Settings extends Activity{

	LinearLayout llnameTV;
	/**
	 * restart comes from preferences and is set true by choices that change the main screen's
	 * look: font size, task size, background and language. Nothing here sets it back to false, so
	 * saveData only ever keeps or raises it.
	 */
	boolean titleBar, addPosition, USdate, restart;
	/**
	 * These strings hold fixed keys such as ltgrey, white, short, Sunday or a language code, while
	 * the TextViews show localized labels. The dialogs translate a tapped label into its key, and
	 * saveData stores the keys.
	 */
	String gmailUserName, defaultValue, taskSize, defaultLanguage, startDay, widgetBackgroundString, language, orientation, backgroundColor, deviceType;
	/**
	 * fontSize is the size the screen was opened with and sizes this screen's text. tempFontSize
	 * is the pending choice. saveData stores tempFontSize under fontSize and raises restart when
	 * the two differ.
	 */
	int BGCOLOR, fontSize, widgetFontSize, tempFontSize, screenWidth, screenHeight;
	ImageView defaultImage;
	SharedPreferences myPrefs;
	SharedPreferences.Editor myEditor;
	public static final String  MYPREFSID2 = "UserDB";
	CheckBox notificationSetting;
	EditText messageInput, input;
	/**
	 * Value lines of the rows are fields so that the dialog handlers, which run after onCreate
	 * returns, can rewrite them.
	 */
	TextView nameLabelDisplay, TVOrientation, TVBackground, TVFontSize, TVLanguage, TVStartDay, TVTaskBoxSize, TVWBackground, TVWFontSize;
	Button startDayButton, ButtonFontSize, ButtonWidgetFontSize, ButtonWidgetBackground, ButtonCategories;
	/**
	 * Passed as the preferences mode; 0 is Context.MODE_PRIVATE.
	 */
	int actMode2 = 0;
	/**
	 * Replaced in onCreate by the locale's weekday names; only index 1, Sunday, and index 2,
	 * Monday, are read.
	 */
	String[] dayNames = new String[7];
	double tabletSpacing;
	float scale;
	/**
	 * Loaded from preferences, so an earlier true value is kept, and set true once a language is
	 * picked; saveData persists it.
	 */
	boolean changedLanguage = false;
	/**
	 * One color per category, filled in onCreate; setCategories paints its nine swatches from
	 * indices 0 to 8.
	 */
	int[] categoryColors = new int[10];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every setting on this screen is read from and written to the UserDB preferences file.
		myPrefs = this.getSharedPreferences(MYPREFSID2, actMode2);
		// A single editor is kept for the activity's life; each save path puts values on it and
		// then commits.
		myEditor=myPrefs.edit();

		//set colors for categories
		categoryColors[0]=getResources().getColor(R.color.CategoryA);
		categoryColors[1]=getResources().getColor(R.color.CategoryB);
		categoryColors[2]=getResources().getColor(R.color.CategoryC);
		categoryColors[3]=getResources().getColor(R.color.CategoryD);
		categoryColors[4]=getResources().getColor(R.color.CategoryE);
		categoryColors[5]=getResources().getColor(R.color.CategoryF);
		categoryColors[6]=getResources().getColor(R.color.CategoryG);
		categoryColors[7]=getResources().getColor(R.color.CategoryH);
		categoryColors[8]=getResources().getColor(R.color.CategoryI);
		categoryColors[9]=getResources().getColor(R.color.CategoryJ);

		// The starting intent must carry these extras. getExtras is used without a check,
		// deviceType is later compared with equals, and defaultLanguage is passed to new Locale.
		Bundle bundle = getIntent().getExtras();
		tabletSpacing=bundle.getDouble("tabletSpacing");
		scale = bundle.getFloat("scale");
		fontSize = bundle.getInt("fontSize");
		// The pending size starts equal to the opened size, so saveData raises restart only after
		// setFontSize picks a different value.
		tempFontSize=fontSize;
		deviceType = bundle.getString("deviceType");

		// Defaults used when a key was never saved: a white widget, widget font 12 and short task
		// names.
		widgetBackgroundString= myPrefs.getString("widgetBackground", "white");
		widgetFontSize= myPrefs.getInt("widgetFontSize",12);
		taskSize= myPrefs.getString("taskSize", "short");

		// addPosition, USdate, titleBar and BGCOLOR have no control on this screen; saveData
		// writes back exactly the values read here.
		addPosition = myPrefs.getBoolean("addPosition", true);
		USdate = myPrefs.getBoolean("USdate", true);
		orientation= myPrefs.getString("orientation", "any");
		BGCOLOR = myPrefs.getInt("BGCOLOR", 0xFFE6E6E6);
		defaultValue = myPrefs.getString("defaultValue", "B");
		startDay = myPrefs.getString("startDay", "Sunday");
		backgroundColor= myPrefs.getString("backgroundColor", "ltgrey");

		// Locale restored when the user picks the default language option.
		defaultLanguage = bundle.getString("defaultLanguage");
		language = myPrefs.getString("language", "default"); 
		changedLanguage = myPrefs.getBoolean("changedLanguage", false);
		
		//gets size of device
		Point size = new Point();
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height decide below between one column and two half-width columns.
		display.getSize(size);
		screenWidth=size.x;
		screenHeight=size.y;
		
		// A stored value of incomplete is mapped to N here, and saveData then stores N under
		// defaultValue.
		if(defaultValue.equals("incomplete"))
			defaultValue = "N";
		gmailUserName= myPrefs.getString("GmailUserName", "");
		
		titleBar= myPrefs.getBoolean("titleBarStatus", false);
		restart= myPrefs.getBoolean("restart", false);

		// The screen is a ScrollView holding either one vertical column of rows or two
		// side-by-side columns.
		ScrollView view = new ScrollView(this);
		view.setBackgroundColor(Color.rgb(240,240,240));
		final LinearLayout contactInfo = new LinearLayout(this);
		contactInfo.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

		// Padding scales with the density factor from the intent. With scale 2.0 this is 10 px, so
		// row text is inset 30 px from the left and 20 px from the label's top.
		int layoutPadding = (int)(5*scale);

		TextView TVAppSettings = new TextView(this); //app settings
		TVAppSettings.setPadding(layoutPadding, layoutPadding*3, layoutPadding, layoutPadding*2);
		TVAppSettings.setText(getString(R.string.AppSettings));
		TVAppSettings.setGravity(Gravity.CENTER);
		TVAppSettings.setTypeface(null, Typeface.BOLD);
		// Section headings stay at 18 sp whatever font size is chosen.
		TVAppSettings.setTextSize(18);
		


		// Every option row follows this pattern: a vertical layout with a bottom-border
		// background, a label 3 sp larger than fontSize and a value 2 sp larger. For fontSize 13
		// that gives 16 sp and 15 sp.
		final LinearLayout llOrientation = new LinearLayout(this);
		llOrientation.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llOrientation.setOrientation(LinearLayout.VERTICAL);
		llOrientation.setGravity(Gravity.CENTER_VERTICAL);
		TextView OrientationLabel = new TextView(this);
		OrientationLabel.setText(getString(R.string.SetScreenText));
		OrientationLabel.setTextSize(fontSize+3);
		OrientationLabel.setTextColor(Color.rgb(30,30,30));
		OrientationLabel.setGravity(Gravity.START);
		OrientationLabel.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVOrientation= new TextView(this);
		TVOrientation.setTextSize(fontSize+2);
		TVOrientation.setGravity(Gravity.START);
		TVOrientation.setTextColor(Color.rgb(120,120,120));
		TVOrientation.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		// The whole row is the click target, not only its text.
		llOrientation.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				orientationOnClickOptions();
			}
		});
		llOrientation.setOnTouchListener(new OnTouchListener(){ //changes color when touched

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llOrientation.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llOrientation.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llOrientation.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					// Any other action, such as a move, also restores the border, so the pressed
					// highlight drops as soon as the finger slides.
					default:
						llOrientation.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);

				}


				// Returning false leaves the event unconsumed, so the row's click listener still
				// receives the tap.
				return false;
			}
		});

		// Only the label is set here. Any stored value other than portrait or landscape, including
		// the default any, is shown as any orientation.
		if(orientation.equals("portrait"))
			TVOrientation.setText(getString(R.string.ForcePortrait));
		else if(orientation.equals("landscape"))
			TVOrientation.setText(getString(R.string.ForceLandscape));
		else
			TVOrientation.setText(getString(R.string.AnyOrientation));

		llOrientation.addView(OrientationLabel);
		llOrientation.addView(TVOrientation);
		
		final LinearLayout llBackground = new LinearLayout(this);
		llBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llBackground.setOrientation(LinearLayout.VERTICAL);
		llBackground.setGravity(Gravity.CENTER_VERTICAL);
		TextView backgroundLabel = new TextView(this);
		backgroundLabel.setText(getString(R.string.Background));
		backgroundLabel.setTextSize(fontSize+3);
		backgroundLabel.setTextColor(Color.rgb(30,30,30));
		backgroundLabel.setGravity(Gravity.START);
		backgroundLabel.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVBackground= new TextView(this);
		TVBackground.setTextSize(fontSize+2);
		TVBackground.setGravity(Gravity.START);
		TVBackground.setTextColor(Color.rgb(120,120,120));
		TVBackground.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		// Opens the two-choice background dialog; either choice raises restart.
		llBackground.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				backgroundOnClickOptions();
			}
		});
		//changes color when touched
		llBackground.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llBackground.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);

				}
				return false;
			}
		});
		
		// Only the two known keys set the value text; any other stored value leaves the line
		// without text.
		if(backgroundColor.equals("ltgrey"))
			TVBackground.setText(getString(R.string.LTGRAY));
		else if(backgroundColor.equals("dkgrey"))
			TVBackground.setText(getString(R.string.DKGRAY));
		llBackground.addView(backgroundLabel);
		llBackground.addView(TVBackground);

		final LinearLayout llFontSize = new LinearLayout(this);
		llFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llFontSize.setOrientation(LinearLayout.VERTICAL);
		llFontSize.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelFontSize = new TextView(this);
		labelFontSize.setText(getString(R.string.FontSize));
		labelFontSize.setTextSize(fontSize+3);
		labelFontSize.setTextColor(Color.rgb(30,30,30));
		labelFontSize.setGravity(Gravity.START);
		labelFontSize.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVFontSize= new TextView(this);
		TVFontSize.setTextSize(fontSize+2);
		TVFontSize.setGravity(Gravity.START);
		// Shows the opened size, which equals the pending size until setFontSize changes both.
		TVFontSize.setText(""+fontSize);
		TVFontSize.setTextColor(Color.rgb(120,120,120));
		TVFontSize.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		llFontSize.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setFontSize();
			}
		});
		//changes color when touched
		llFontSize.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llFontSize.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
				}
				return false;
			}
		});

		llFontSize.addView(labelFontSize);
		llFontSize.addView(TVFontSize);

		final LinearLayout llLanguage = new LinearLayout(this);
		llLanguage.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llLanguage.setOrientation(LinearLayout.VERTICAL);
		llLanguage.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelLanguage = new TextView(this);
		labelLanguage.setText(getString(R.string.LanguageLabel));
		labelLanguage.setTextSize(fontSize+3);
		labelLanguage.setTextColor(Color.rgb(30,30,30));
		labelLanguage.setGravity(Gravity.START);
		labelLanguage.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVLanguage= new TextView(this);
		TVLanguage.setTextSize(fontSize+2);
		TVLanguage.setGravity(Gravity.START);
		// This font-size text is only a placeholder; the chain below replaces it when the stored
		// code is one of the listed ones.
		TVLanguage.setText(""+fontSize);
		TVLanguage.setTextColor(Color.rgb(120,120,120));
		TVLanguage.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		llLanguage.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setLanguage();
			}
		});
		//changes color when touched
		llLanguage.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llLanguage.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llLanguage.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llLanguage.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llLanguage.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
				}
				return false;
			}
		});

		llLanguage.addView(labelLanguage);
		llLanguage.addView(TVLanguage);
		// Maps the stored language code to its label; a code not in this chain keeps the
		// placeholder text set above.
		if(language.equals("default"))
			TVLanguage.setText(getString(R.string.defaultLanguageOption));
		else if(language.equals("en"))
			TVLanguage.setText(getString(R.string.English));
		else if(language.equals("es"))
			TVLanguage.setText(getString(R.string.Spanish));
		else if(language.equals("fr"))
			TVLanguage.setText(getString(R.string.French));
		else if(language.equals("de"))
			TVLanguage.setText(getString(R.string.German));
		else if(language.equals("pt"))
			TVLanguage.setText(getString(R.string.Portuguese));
		else if(language.equals("it"))
			TVLanguage.setText(getString(R.string.Italian));
		else if(language.equals("ru"))
			TVLanguage.setText(getString(R.string.Russian));
		else if(language.equals("th"))
			TVLanguage.setText(getString(R.string.Thai));
		else if(language.equals("hi"))
			TVLanguage.setText(getString(R.string.Hindi));
		else if(language.equals("in"))
			TVLanguage.setText(getString(R.string.Indonesian));
		else if(language.equals("iw"))
			TVLanguage.setText(getString(R.string.Hebrew));
		else if(language.equals("ja"))
			TVLanguage.setText(getString(R.string.Japanese));
		else if(language.equals("el"))
			TVLanguage.setText(getString(R.string.Greek));
		else if(language.equals("vi"))
			TVLanguage.setText(getString(R.string.Vietnamese));
		else if(language.equals("tl"))
			TVLanguage.setText(getString(R.string.Tagalog));
		else if(language.equals("nb"))
			TVLanguage.setText(getString(R.string.Norwegian));
		else if(language.equals("sv"))
			TVLanguage.setText(getString(R.string.Swedish));
		else if(language.equals("tr"))
			TVLanguage.setText(getString(R.string.Turkish));

		final LinearLayout llStartDay = new LinearLayout(this);
		llStartDay.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llStartDay.setOrientation(LinearLayout.VERTICAL);
		llStartDay.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelStartDay = new TextView(this);
		labelStartDay.setText(getString(R.string.DayToDivideWeek));
		labelStartDay.setTextSize(fontSize+3);
		labelStartDay.setTextColor(Color.rgb(30,30,30));
		labelStartDay.setGravity(Gravity.START);
		labelStartDay.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVStartDay= new TextView(this);
		TVStartDay.setTextSize(fontSize+2);
		TVStartDay.setGravity(Gravity.START);
		TVStartDay.setText(""+fontSize);
		TVStartDay.setTextColor(Color.rgb(120,120,120));
		TVStartDay.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		// setDivider is the start-of-week chooser.
		llStartDay.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setDivider();
			}
		});
		//changes color when touched
		llStartDay.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llStartDay.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llStartDay.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llStartDay.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llStartDay.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
				}
				return false;
			}
		});

		dayNames = new DateFormatSymbols().getWeekdays(); //Gets the names of the weekdays in the default locale language
		// Any stored value other than Sunday shows Monday's name.
		if(startDay.equals("Sunday"))
			TVStartDay.setText(dayNames[1]);
		else
			TVStartDay.setText(dayNames[2]);
		llStartDay.addView(labelStartDay);
		llStartDay.addView(TVStartDay);

		final LinearLayout llTaskBoxSize = new LinearLayout(this);
		llTaskBoxSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llTaskBoxSize.setOrientation(LinearLayout.VERTICAL);
		llTaskBoxSize.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelTaskBoxSize = new TextView(this);
		labelTaskBoxSize.setText(getString(R.string.NameSizeText));
		labelTaskBoxSize.setTextSize(fontSize+3);
		labelTaskBoxSize.setTextColor(Color.rgb(30,30,30));
		labelTaskBoxSize.setGravity(Gravity.START);
		labelTaskBoxSize.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVTaskBoxSize= new TextView(this);
		TVTaskBoxSize.setTextSize(fontSize+2);
		TVTaskBoxSize.setGravity(Gravity.START);
		// Placeholder that initializeTaskSize replaces a few steps below.
		TVTaskBoxSize.setText(""+fontSize);
		TVTaskBoxSize.setTextColor(Color.rgb(120,120,120));
		TVTaskBoxSize.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		// A tap advances the task size by one step directly, with no dialog.
		llTaskBoxSize.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				updateName();
			}
		});
		//changes color when touched
		llTaskBoxSize.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llTaskBoxSize.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llTaskBoxSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llTaskBoxSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llTaskBoxSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
				}
				return false;
			}
		});
		
		// Must run after TVTaskBoxSize is created, since it writes into that view.
		initializeTaskSize();
		llTaskBoxSize.addView(labelTaskBoxSize);
		llTaskBoxSize.addView(TVTaskBoxSize);
		
	
		//Widget options
		TextView TVWidgetSettings = new TextView(this); //widget options
		TVWidgetSettings.setPadding(layoutPadding, layoutPadding*3, layoutPadding, layoutPadding*2);
		TVWidgetSettings.setText(getString(R.string.WidgetSettings));
		TVWidgetSettings.setGravity(Gravity.CENTER);
		TVWidgetSettings.setTypeface(null, Typeface.BOLD);
		TVWidgetSettings.setTextSize(18);

		final LinearLayout llWFontSize = new LinearLayout(this);
		llWFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llWFontSize.setOrientation(LinearLayout.VERTICAL);
		llWFontSize.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelWFontSize = new TextView(this);
		labelWFontSize.setText(getString(R.string.WidgetFontLabel));
		labelWFontSize.setTextSize(fontSize+3);
		labelWFontSize.setTextColor(Color.rgb(30,30,30));
		labelWFontSize.setGravity(Gravity.START);
		labelWFontSize.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVWFontSize= new TextView(this);
		TVWFontSize.setTextSize(fontSize+2);
		TVWFontSize.setGravity(Gravity.START);
		// Placeholder, overwritten below with the widget's own font size.
		TVWFontSize.setText(""+fontSize);
		TVWFontSize.setTextColor(Color.rgb(120,120,120));
		TVWFontSize.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		llWFontSize.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setWidgetFontSize();
			}
		});
		//changes color when touched
		llWFontSize.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llWFontSize.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llWFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llWFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llWFontSize.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
				}
				return false;
			}
		});

		// Shows the stored widget size, which is 12 when it was never saved.
		TVWFontSize.setText(""+widgetFontSize);
		llWFontSize.addView(labelWFontSize);
		llWFontSize.addView(TVWFontSize);
		
		final LinearLayout llWBackground = new LinearLayout(this);
		llWBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
		llWBackground.setOrientation(LinearLayout.VERTICAL);
		llWBackground.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelWBackground = new TextView(this);
		labelWBackground.setText(getString(R.string.Background));
		labelWBackground.setTextSize(fontSize+3);
		labelWBackground.setTextColor(Color.rgb(30,30,30));
		labelWBackground.setGravity(Gravity.START);
		labelWBackground.setPadding(layoutPadding*3, layoutPadding*2, layoutPadding, 0);
		TVWBackground= new TextView(this);
		TVWBackground.setTextSize(fontSize+2);
		TVWBackground.setGravity(Gravity.START);
		TVWBackground.setTextColor(Color.rgb(120,120,120));
		TVWBackground.setPadding(layoutPadding*3, 0, layoutPadding, layoutPadding*2);
		llWBackground.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				setWidgetBackground();
			}
		});
		
		llWBackground.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						llWBackground.setBackgroundColor(Color.rgb(220, 220, 220));
						break;
					case MotionEvent.ACTION_UP:
						llWBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					case MotionEvent.ACTION_CANCEL:
						llWBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
						break;
					default:
						llWBackground.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
				}
				return false;
			}
		});
		
		if(widgetBackgroundString.equals("white"))
			TVWBackground.setText(getString(R.string.White));
		else if(widgetBackgroundString.equals("transparent"))
			TVWBackground.setText(getString(R.string.Transparent));
		llWBackground.addView(labelWBackground);
		llWBackground.addView(TVWBackground);
	
		// Used only in the wide layout: two columns, each exactly half the screen width, for
		// example 640 px each on a 1280 px wide screen.
		LinearLayout llLeft = new LinearLayout(this);
		llLeft.setOrientation(LinearLayout.VERTICAL);
		llLeft.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2,LayoutParams.MATCH_PARENT));
		LinearLayout llRight = new LinearLayout(this);
		llRight.setOrientation(LinearLayout.VERTICAL);
		llRight.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2,LayoutParams.MATCH_PARENT));
		LinearLayout llCombined = new LinearLayout(this);
		llCombined.setOrientation(LinearLayout.HORIZONTAL);
		
		// Taller-than-wide screens get one column. Otherwise app settings go in the left column
		// and widget settings in the right.
		if(screenWidth<screenHeight){
			contactInfo.addView(TVAppSettings);
			contactInfo.addView(llOrientation);
			contactInfo.addView(llBackground);
			contactInfo.addView(llFontSize);
			contactInfo.addView(llLanguage);
			contactInfo.addView(llStartDay);
			contactInfo.addView(llTaskBoxSize);

			contactInfo.addView(TVWidgetSettings);
			// The widget font row is added only on API 16 (Jelly Bean) and later; on older
			// versions the widget font cannot be changed here.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
				contactInfo.addView(llWFontSize);
			contactInfo.addView(llWBackground);
			
			view.addView(contactInfo);
		}
        else{
        	llLeft.addView(TVAppSettings);
			llLeft.addView(llOrientation);
			llLeft.addView(llBackground);
			llLeft.addView(llFontSize);
			llLeft.addView(llLanguage);
			llLeft.addView(llStartDay);
			llLeft.addView(llTaskBoxSize);

			llRight.addView(TVWidgetSettings);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
				llRight.addView(llWFontSize);
			llRight.addView(llWBackground);
			// A ScrollView accepts a single direct child, so the two columns are first wrapped in
			// one horizontal layout.
			llCombined.addView(llLeft);
			llCombined.addView(llRight);
			
			view.addView(llCombined);
        }
		
		setContentView(view);
		
		// getActionBar is used without a null check, so the theme must provide an action bar.
		// Enabling Up makes the home item reach onOptionsItemSelected as android.R.id.home.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false); // no icon
	}
	
	/**
	 * Runs on every pause, including before the language relaunch and any recreation after an
	 * orientation change. It saves all pending choices, then sends the widget provider the ids of
	 * its placed instances so they can redraw with the saved values.
	 */
	protected void onPause() {
		super.onPause();
		saveData();
		Intent intent = new Intent( this, IncompleteTasksWidgetProvider.class );
		// The intent names the provider class explicitly, so the broadcast reaches that class with
		// this action string.
		intent.setAction( "ACTION_APPWIDGET_UPDATE" );
		// Get ids for all instances of the widget class
		AppWidgetManager manager = AppWidgetManager.getInstance( getApplication() );
		ComponentName name = new ComponentName( getApplication(), IncompleteTasksWidgetProvider.class );
		// Holds one id per placed instance of the provider; it is an empty array when no widget is
		// placed.
		int [] ids = manager.getAppWidgetIds( name );
		// force the widget instances to update
		intent.putExtra( AppWidgetManager.EXTRA_APPWIDGET_IDS, ids );
		sendBroadcast( intent );
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.menu_blank, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		// Handle item selection
		switch(item.getItemId()){
			// Up saves, closes and plays the same exit animation as Back, so both ways out behave
			// alike.
			case android.R.id.home:
				saveData();
				this.finish();
				overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
				break;

		}
		// super is still called for every item, including after finish for Up.
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onStart(){
		super.onStart();

	}
	
	
	
	private void toastMessage(String message){
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(this, message, duration);
		toast.show();
	}

	/**
	 * Copies every in-memory setting into the editor and commits synchronously, so the values are
	 * on disk before any relaunch reads them. It can run several times per visit, from Up or Back
	 * and then again from onPause.
	 */
	public void saveData(){
		myEditor.putBoolean("titleBarStatus", titleBar);
		// Example: opened at 13 and picked 14, so restart becomes true and 14 is stored. Picking
		// 13 again later stores 13, and restart keeps the true value setFontSize already gave it.
		if(fontSize!=tempFontSize)
			restart=true;
		myEditor.putString("backgroundColor", backgroundColor);
		myEditor.putString("widgetBackground", widgetBackgroundString);
		myEditor.putInt("fontSize", tempFontSize);
		myEditor.putInt("widgetFontSize", widgetFontSize);
		myEditor.putString("taskSize", taskSize);
		myEditor.putBoolean("restart", restart);
		
		myEditor.putBoolean("addPosition", addPosition);
		myEditor.putBoolean("USdate", USdate);
		myEditor.putBoolean("changedLanguage", changedLanguage);
		myEditor.putString("language", language);
		myEditor.putString("orientation", orientation);
		myEditor.putInt("BGCOLOR", BGCOLOR);
		myEditor.putString("defaultValue", defaultValue);
		myEditor.putString("startDay", startDay);
		myEditor.commit();
	}
	
	/**
	 * Cycles the task name size one step per tap, tiny to short to medium to long and back to
	 * tiny, updating the label and raising restart. A stored value outside these four matches no
	 * branch, so a tap then changes nothing.
	 */
	public void updateName(){
		if(taskSize.equals("tiny")){
			taskSize="short";
			TVTaskBoxSize.setText(getString(R.string.ShortText));
			restart= true;
		}
		else if(taskSize.equals("short")){
			taskSize="medium";
			TVTaskBoxSize.setText(getString(R.string.MediumText));
			restart= true;
		}
		else if(taskSize.equals("medium")){
			taskSize="long";
			TVTaskBoxSize.setText(getString(R.string.LongText));
			restart= true;
		}
		else if(taskSize.equals("long")){
			taskSize="tiny";
			TVTaskBoxSize.setText(getString(R.string.TinyText));
			restart= true;
		}
	}
	
	//shows the current task size
	public void initializeTaskSize(){
		// Uses the same four keys as updateName but only sets the label; an unknown key leaves the
		// placeholder font-size text.
		if(taskSize.equals("tiny")){
			TVTaskBoxSize.setText(getString(R.string.TinyText));
		}
		else if(taskSize.equals("short")){
			TVTaskBoxSize.setText(getString(R.string.ShortText));
		}
		else if(taskSize.equals("medium")){
			TVTaskBoxSize.setText(getString(R.string.MediumText));
		}
		else if(taskSize.equals("long")){
			TVTaskBoxSize.setText(getString(R.string.LongText));
		}
	}
	
	/**
	 * Applies the orientation field to both the label and this activity's requested orientation.
	 * The landscape choice uses the sensor variant, so either landscape direction is allowed, and
	 * any other value lets the sensor pick freely. Changing the requested orientation can recreate
	 * the activity.
	 */
	public void changeOrientation(){
		if(orientation.equals("portrait")){
			TVOrientation.setText(getString(R.string.ForcePortrait));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if(orientation.equals("landscape")){
			TVOrientation.setText(getString(R.string.ForceLandscape));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			TVOrientation.setText(getString(R.string.AnyOrientation));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	//sets orientation preference
	public void orientationOnClickOptions(){
		// Item indices follow this array: 0 is portrait, 1 is landscape and 2 is any.
		final CharSequence[] items={getString(R.string.ForcePortrait), getString(R.string.ForceLandscape), getString(R.string.AnyOrientation)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectOrientation));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if(item==0){
					orientation = "portrait";
					// Committed at once, unlike most settings, so a recreation caused by
					// changeOrientation reads the new value in onCreate.
					myEditor.putString("orientation", orientation);
					myEditor.commit();
					changeOrientation();
				}
				if(item==1){
					orientation = "landscape";
					myEditor.putString("orientation", orientation);
					myEditor.commit();
					changeOrientation();
				}
				if(item==2){
					orientation = "any";
					myEditor.putString("orientation", orientation);
					myEditor.commit();
					changeOrientation();
				}
			}
		});
		builder.show();
	}
	
	public void backgroundOnClickOptions(){
		final CharSequence[] items={getString(R.string.LTGRAY), getString(R.string.DKGRAY)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectBackgroundColor));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if(item==0){
					TVBackground.setText(getString(R.string.LTGRAY));
					backgroundColor = "ltgrey";
				}
				if(item==1){
					TVBackground.setText(getString(R.string.DKGRAY));
					backgroundColor = "dkgrey";
				}
				// Set for either item, even when the current color is picked again; the key itself
				// is stored later by saveData.
				restart=true;
			}
		});
		builder.show();
	}
	
	/**
	 * Builds the language list, matches the tapped label to a locale code, applies that locale to
	 * the base context's resources, saves everything and relaunches this screen so its strings
	 * load in the new language.
	 */
	public void setLanguage() {
		
		// Slots are filled in the order below, and the dialog lists them in that same order,
		// starting with the default option.
		final CharSequence[] languageOptions = new CharSequence[19];
		final CharSequence defaultLanguageOption = getString(R.string.defaultLanguageOption);
		final CharSequence English = getString(R.string.English);
		final CharSequence French = getString(R.string.French);
		final CharSequence Spanish = getString(R.string.Spanish);
		final CharSequence German = getString(R.string.German);
		final CharSequence Portuguese = getString(R.string.Portuguese);
		final CharSequence Italian = getString(R.string.Italian);
		final CharSequence Russian = getString(R.string.Russian);
		final CharSequence Thai = getString(R.string.Thai);
		final CharSequence Hindi = getString(R.string.Hindi);
		final CharSequence Indonesian = getString(R.string.Indonesian);
		final CharSequence Hebrew = getString(R.string.Hebrew);
		final CharSequence Japanese = getString(R.string.Japanese);
		final CharSequence Greek = getString(R.string.Greek);
		final CharSequence Vietnamese = getString(R.string.Vietnamese);
		final CharSequence Tagalog = getString(R.string.Tagalog);
		final CharSequence Norwegian = getString(R.string.Norwegian);
		final CharSequence Swedish = getString(R.string.Swedish);
		final CharSequence Turkish = getString(R.string.Turkish);
		final CharSequence Malay = getString(R.string.Malay);
		languageOptions[0]=defaultLanguageOption;
		languageOptions[1]=English;
		languageOptions[2]=French;
		languageOptions[3]=Spanish;
		languageOptions[4]=German;
		languageOptions[5]=Portuguese;
		languageOptions[6]=Italian;
		languageOptions[7]=Russian;
		languageOptions[8]=Thai;
		languageOptions[9]=Hindi;
		languageOptions[10]=Indonesian;
		languageOptions[11]=Hebrew;
		languageOptions[12]=Japanese;
		languageOptions[13]=Greek;
		languageOptions[14]=Vietnamese;
		languageOptions[15]=Tagalog;
		languageOptions[16]=Norwegian;
		languageOptions[17]=Swedish;
		languageOptions[18]=Turkish;
		
		Button button = (Button) findViewById(23);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectLanguageHeader));
		builder.setItems(languageOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// The tapped label is compared with each label from top to bottom, so if two
				// labels had the same text the earlier one would decide the code.
				if(languageOptions[item].equals(defaultLanguageOption)){
					TVLanguage.setText(defaultLanguageOption);
					language="default";
				}
				else if(languageOptions[item].equals(English)){
					TVLanguage.setText(English);
					language="en";
				}
				else if(languageOptions[item].equals(French)){
					TVLanguage.setText(French);
					language="fr";
				}
				else if(languageOptions[item].equals(Spanish)){
					TVLanguage.setText(Spanish);
					language="es";
				}
				else if(languageOptions[item].equals(German)){
					TVLanguage.setText(German);
					language="de";
				}
				else if(languageOptions[item].equals(Portuguese)){
					TVLanguage.setText(Portuguese);
					language="pt";
				}
				else if(languageOptions[item].equals(Italian)){
					TVLanguage.setText(Italian);
					language="it";
				}
				else if(languageOptions[item].equals(Russian)){
					TVLanguage.setText(Russian);
					language="ru";
				}
				
				else if(languageOptions[item].equals(Thai)){
					TVLanguage.setText(Thai);
					language="th";
				}
				else if(languageOptions[item].equals(Hindi)){
					TVLanguage.setText(Hindi);
					language="hi";
				}
				else if(languageOptions[item].equals(Indonesian)){
					TVLanguage.setText(Indonesian);
					language="in";
				}
				else if(languageOptions[item].equals(Hebrew)){
					TVLanguage.setText(Hebrew);
					language="iw";
				}
				else if(languageOptions[item].equals(Japanese)){
					TVLanguage.setText(Japanese);
					language="ja";
				}
				else if(languageOptions[item].equals(Greek)){
					TVLanguage.setText(Greek);
					language="el";
				}
				else if(languageOptions[item].equals(Vietnamese)){
					TVLanguage.setText(Vietnamese);
					language="vi";
				}
				else if(languageOptions[item].equals(Tagalog)){
					TVLanguage.setText(Tagalog);
					language="tl"; 
				}
				else if(languageOptions[item].equals(Norwegian)){
					TVLanguage.setText(Norwegian);
					language="nb"; 
				}
				else if(languageOptions[item].equals(Swedish)){
					TVLanguage.setText(Swedish);
					language="sv";
				}
				else if(languageOptions[item].equals(Turkish)){
					TVLanguage.setText(Turkish);
					language="tr"; 
				}
				else if(languageOptions[item].equals(Malay)){
					TVLanguage.setText(Malay);
					language="ms"; 
				}
				// A specific code becomes both the default Locale and the resources' locale; the
				// default option restores defaultLanguage from the starting intent instead.
				if(!language.equals("default")){
					Locale locale = new Locale(language);
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				}
				else{
					Locale locale = new Locale(defaultLanguage);
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				}
				
				// Saved before finish() so the recreated screen reads the new language and the
				// changedLanguage flag, and the main screen restarts in it. The same intent is
				// reused, which carries over the extras that onCreate needs (scale, deviceType,
				// defaultLanguage and the rest), with the font size just picked.
				changedLanguage = true;
				restart = true;
				saveData();
				Intent intent = getIntent();
				intent.putExtra("fontSize", tempFontSize);
				finish();
				startActivity(intent);

			}
		});
		
		builder.show();

	}
	
	/**
	 * Shows nine editable category names, each beside its color swatch. The names are read from
	 * the comma-separated categoryNames preference, or from the resource default when that key is
	 * unset. The string must split into at least nine parts, which is the form the Save handler
	 * writes.
	 */
	public void setCategories(){
		String[] categoriesParsed = myPrefs.getString("categoryNames", getString(R.string.defaultCategoryNames)).split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.EditCategories));
		LinearLayout llMainView = new LinearLayout(this);
		llMainView.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		LinearLayout[] llrow = new LinearLayout[9];
		final EditText[] ETcategory = new EditText[9];
		TextView[] TVColor = new TextView[9];
		int padding=(int)(scale*5);
		
		for(int i=0; i<9; i++){
			llrow[i]=new LinearLayout(this);
			llrow[i].setOrientation(LinearLayout.HORIZONTAL);
			TVColor[i]=new TextView(this);
			TVColor[i].setBackgroundColor(categoryColors[i]);
			TVColor[i].setText("     ");
			TVColor[i].setPadding(padding, 0, 0, 0);
			TVColor[i].setTextSize(18);
			ETcategory[i] = new EditText(this);
			ETcategory[i].setHint(getString(R.string.CategoryText)+" "+(i+1));
			
			// Row i takes the i-th stored name, and its hint numbers rows from 1, so row 0 is
			// hinted with the category text followed by 1.
			ETcategory[i].setText(categoriesParsed[i]);
			llrow[i].addView(TVColor[i]);
			llrow[i].addView(ETcategory[i]);
			llMainView.addView(llrow[i]);
		}
		scroll.addView(llMainView);
		builder.setView(scroll);
		builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				String categories="";
				for(int i=0; i<9; i++){
					categories=categories+ETcategory[i].getText().toString()+","; //appends the text of each into a string
				}
				// The trailing space stops split from dropping empty names at the end. With an
				// empty ninth name the saved text ends in two commas and a space, which splits
				// into ten parts with the empty ninth kept. Without the space, split would return
				// only eight parts.
				myEditor.putString("categoryNames", categories+" ");
				myEditor.commit();
				
			}
		});
		builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		builder.show();

	}
	
	/**
	 * Offers Sunday and Monday in the locale's weekday names. Item 0 stores Sunday and item 1
	 * stores Monday as fixed English keys, whatever language is displayed, and saveData persists
	 * the choice.
	 */
	public void setDivider(){
		final CharSequence[] dayOptions={dayNames[1],dayNames[2]};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectStartOfWeek));
		builder.setItems(dayOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if(item==0){
					startDay = "Sunday";
					TVStartDay.setText(dayNames[1]);
				}
				if(item==1){
					startDay = "Monday";
					TVStartDay.setText(dayNames[2]);
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Tablets, where deviceType is ltablet or mtablet, choose among 17, 18 and 19, and other
	 * devices among 12, 13 and 14. The pending size preselects its entry, and any size not at
	 * either end preselects the middle; a phone at 15 opens with 13 marked.
	 */
	public void setFontSize(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.SelectFontSize));
		final String[] fontList = new String[3];
		int selectedFontSize;
		if(deviceType.equals("ltablet")||deviceType.equals("mtablet")){
			fontList[0]="17";
			fontList[1]="18";
			fontList[2]="19";
			if(tempFontSize==17)
				selectedFontSize=0;
			else if(tempFontSize==19)
				selectedFontSize=2;
			else
				selectedFontSize=1;
		}
		else{
			fontList[0]="12";
			fontList[1]="13";
			fontList[2]="14";
			if(tempFontSize==12)
				selectedFontSize=0;
			else if(tempFontSize==14)
				selectedFontSize=2;
			else
				selectedFontSize=1;
		}

		alert.setSingleChoiceItems(fontList, selectedFontSize,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,  int which) {
					// Only the pending value changes; this screen's text keeps fontSize, and
					// saveData stores the new size.
					tempFontSize=Integer.parseInt(fontList[which]);
					// Raised even when the already pending size is picked again.
					restart=true;
					TVFontSize.setText(""+fontList[which]);
					dialog.dismiss();
				}
			});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	/**
	 * Offers 11 to 15. A stored size outside 11 to 14 preselects 15, so a size of 20 opens with 15
	 * marked, though nothing changes until a tap.
	 */
	public void setWidgetFontSize(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.SelectFontSize));
		final String[] fontList = new String[5];
		int selectedFontSize;
		fontList[0]="11";
		fontList[1]="12";
		fontList[2]="13";
		fontList[3]="14";
		fontList[4]="15";
		if(widgetFontSize==11)
			selectedFontSize=0;
		else if(widgetFontSize==12)
			selectedFontSize=1;
		else if(widgetFontSize==13)
			selectedFontSize=2;
		else if(widgetFontSize==14)
			selectedFontSize=3;
		else
			selectedFontSize=4;

		alert.setSingleChoiceItems(fontList, selectedFontSize, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,  int which) {
				// Does not raise restart. saveData stores the value, and onPause then broadcasts
				// the widget update.
				widgetFontSize=Integer.parseInt(fontList[which]);
				TVWFontSize.setText(""+fontList[which]);
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	/**
	 * Stores white or transparent as fixed keys while showing the localized label; no restart is
	 * raised.
	 */
	public void setWidgetBackground(){
		final CharSequence[] backgroundOptions={getString(R.string.White),getString(R.string.Transparent)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.SelectBackgroundColor));
		builder.setItems(backgroundOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if(item==0){
					widgetBackgroundString = "white";
					TVWBackground.setText(backgroundOptions[0]);
				}
				if(item==1){
					widgetBackgroundString = "transparent";
					TVWBackground.setText(backgroundOptions[1]);
				}
			}
		});
		builder.show();

	}

	
	/**
	 * super is not called, so saving, finishing and the exit animation here make up the whole Back
	 * behavior; onPause then runs saveData once more.
	 */
	@Override
	public void onBackPressed() {
		saveData();
		finish();
		overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
	}

}
