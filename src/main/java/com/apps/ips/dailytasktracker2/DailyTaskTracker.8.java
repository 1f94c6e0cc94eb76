package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class DailyTaskTracker extends Activity {

  TextView TVMonth;
  TextView TVYear;

  private DropboxAPI<AndroidAuthSession> mDBApi;

  private ObservableScrollView lldateH = null;

  SharedPreferences.Editor myEditor;

  public int current_month;
  public int current_year;

  final CharSequence[] Year_list;

  String[] monthShortNames;
  String[] monthLongNames;

  private int mYear;
  private int mMonth;
  private int mDay;

  private class loadBackupFromDropbox extends AsyncTask<String, Void, Long> {

    protected Long doInBackground(String... destPath) {

      FileOutputStream outputStream = null;
      try {
        // The download goes to a separate import file rather than over the local backup. readCSV
        // then reads that same path in onPostExecute.
        File file = new File(Environment.getExternalStorageDirectory().toString(), "/DailyTaskTracker2/DailyTaskTracker_DropboxImport.txt");
        outputStream = new FileOutputStream(file);
        // This remote path matches the upload path in saveToDropBox, so this restores what that
        // task stores.
        mDBApi.getFile("/DailyTaskTracker2_DropboxBACKUP.txt", null, outputStream, null);
        return 1L;
      } catch (DropboxException e) {
        Log.e("DbExampleLog", "Something went wrong while downloading.");
      } catch (FileNotFoundException e) {
        Log.e("DbExampleLog", "File not found.");
      } finally {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {}
        }
      }
      // Any Dropbox or file error ends up here, and onPostExecute shows the backup-not-found
      // message.
      return 0L;
    }

    protected void onPostExecute(Long result) {
      // The boxed Long is unboxed for this comparison; only 1 means the download completed.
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
    protected Void doInBackground(String... destPath) {
      String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
      FileInputStream inputStream = null;
      try {
        File file = new File(extStorageDirectory + "/DailyTaskTracker2/UserBackup/DailyTaskTracker2_DropboxBACKUP.txt");
        inputStream = new FileInputStream(file);
        // Replaces any existing remote backup. The file length is passed as the upload size, so
        // the file must not change while it is being sent.
        DropboxAPI.Entry newEntry = mDBApi.putFileOverwrite("/DailyTaskTracker2_DropboxBACKUP.txt", inputStream, file.length(), null);
        Log.i("DbExampleLog", "The uploaded file's rev is: " + newEntry.rev);
      } catch (DropboxUnlinkedException e) {
        Log.e("DbExampleLog", "User has unlinked.");
      } catch (DropboxException e) {
        Log.e("DbExampleLog", "Something went wrong while uploading.");
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      // Closes the stream after a successful upload and after each caught exception.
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
   * Shows each item with an icon on its left. images is read by position, so it needs at least as
   * many entries as items.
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
      View view = super.getView(position, convertView, parent);
      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      // Keeps list text two units larger than the rest of the screen.
      textView.setTextSize(fontSize + 2);
      textView.setTextColor(Color.BLACK);
      textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0); // left
      // Converts 12 dp to pixels so the gap between icon and text is the same on every screen
      // density.
      textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));
      return view;
    }

    private List<Integer> images;
  }

  // Save with Name Overwrite prompt popup
  public void saveBackupOverWritePromptScreen(final String name, final boolean emailStatus) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.FileNameExists))
        .setCancelable(true)
        .setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {

          public void onClick(DialogInterface dialog, int id) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            if (emailStatus) {
              SaveCSV(extStorageDirectory + "/DailyTaskTracker2/UserBackup/" + name + ".txt", "email");
              myEditor.putString("defaultFileSave", name);
              toastMessage(getString(R.string.SaveSuccessful));
            } else {
              SaveCSV(extStorageDirectory + "/DailyTaskTracker2/UserBackup/" + name + ".txt", "noemail");
              myEditor.putString("defaultFileSave", name);
              toastMessage(getString(R.string.SaveSuccessful));
            }

            // A single commit stores the new default file name for both branches.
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

  float scale;

  // 31 Max days that any month can have
  TextView[] DatesView;
  TextView[] DailyCompletion;
  LinearLayout[] lldays;

  public void showCurrentDay() {
    // remove current day highlighting ...
    for (int i = 0; i < 31; i++) {
      lldays[i].setBackgroundResource(R.drawable.background_white_square_with_shadow);
      DatesView[i].setTextColor(Color.rgb(80, 80, 80));
    }
    int datesWidth = (int) (40.0f * scale);

    // current_year is an index into Year_list counted from 2014, while mYear holds the full year
    // (index 1 matches 2015). current_month and mMonth are compared directly, so both must use the
    // same month numbering.
    if (current_year + 2014 == mYear && current_month == mMonth) {
      // Day tiles are stored zero-based, so day mDay sits at index mDay - 1. mDay must be between
      // 1 and 31.
      lldays[mDay - 1].setBackgroundResource(R.drawable.background_green_square_with_shadow);
      DatesView[mDay - 1].setTextColor(Color.WHITE);
      DailyCompletion[mDay - 1].setTextColor(Color.WHITE);
      // Scrolls so one day tile stays visible to the left of today. With mDay 10 and scale 2,
      // datesWidth is 80 and the target x is (10 - 2) * 80 = 640.
      lldateH.smoothScrollTo((mDay - 2) * datesWidth, 0);
    }
  }

  int fontSize;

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

      // Both indices must be valid for Year_list (0–2) and monthLongNames (0–11) before the labels
      // are set.
      current_year = savedInstanceState.getInt("currentYear");
      current_month = savedInstanceState.getInt("currentMonth");
      TVYear.setText(Year_list[current_year]);
      TVMonth.setText(monthLongNames[current_month]);

      // Same refresh order as the picker clicks: values first, then layout, category visibility
      // and colours. showCurrentDay runs last so its highlight is the final change to the tiles.
      newUpdateValues();

      updateLayoutReverseOrder();
      hideOtherCategories();
      updateTaskCategoryColors();
      showCurrentDay();
    }
  }

  // Facebook Notification on status bar
  public void likeDTTFacebook() {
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
      // getApplicationInfo throws NameNotFoundException when the package is missing, which leaves
      // the flag false and opens the web page instead.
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

    // A fixed id of 24 means each call replaces the earlier notification instead of adding another
    // one.
    mNotificationManager.notify(24, notification);
  }

  public void setYearAndMonth() {
    // Builds the year and month picker in code. Each tile saves its choice to preferences,
    // refreshes the screen and closes the dialog.
    final Dialog editYearDialog = new Dialog(this);
    editYearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    int padding5 = (int) (5 * scale);

    LinearLayout llview = new LinearLayout(this);
    llview.setOrientation(LinearLayout.VERTICAL);

    // LinearLayout Year
    LinearLayout llyear = new LinearLayout(this);
    llyear.setPadding(padding5, 0, padding5, padding5 * 2);
    llyear.setOrientation(LinearLayout.HORIZONTAL);
    int termWidth = (int) (90.0f * scale);

    // LinearLayout HeaderYear
    int yearHeaderHeight = (int) (40.0f * scale);
    LinearLayout llYearHeader = new LinearLayout(this);
    llYearHeader.setOrientation(LinearLayout.HORIZONTAL);
    llYearHeader.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    llYearHeader.setPadding(padding5 * 3, padding5, padding5, padding5);
    llYearHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, yearHeaderHeight));
    TextView TVChangeYear = new TextView(this);
    TVChangeYear.setText(getString(R.string.ChangeYear));
    TVChangeYear.setTextSize(18);
    llYearHeader.addView(TVChangeYear);

    // Only three years can be picked, so current_year must be 0, 1 or 2 when the selected tile is
    // marked.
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
        // Saved before the refresh so the choice survives a restart even if redrawing fails.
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
    int monthHeight = (int) (65.0f * scale);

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
      // Copied into a final local because the listener cannot capture the changing loop variable.
      final int temp = i;
      TVMonths[i] = new TextView(this);
      TVMonths[i].setText(monthShortNames[i]);
      TVMonths[i].setGravity(Gravity.CENTER);
      // The width reuses monthHeight (65 dp scaled), which makes the month tiles square-ish.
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
      llMonths[j] = new LinearLayout(this);
      llMonths[j].setOrientation(LinearLayout.HORIZONTAL);
      llMonths[j].setPadding(padding5, padding5, padding5, 0);
      // Row j holds months 4j through 4j+3. For example, row 2 holds indices 8–11.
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

    editYearDialog.setContentView(llview);
    editYearDialog.show();
  }
}
