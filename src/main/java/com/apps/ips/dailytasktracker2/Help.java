/*
 * Builds a scrolling help screen entirely in code. It reads a font size and a full-screen flag
 * from the launching intent, scales a bundled help image to the display width, and adds a help
 * text block and a video button. The layout depends on the display's shape: portrait stacks the
 * image above the text, and landscape puts a half-width image beside the text in two columns. Each
 * video button's listener opens its own video in the YouTube app when that package is installed,
 * and otherwise opens a web watch URL.
 */
package com.apps.ips.dailytasktracker2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Help  extends Activity {
    /**
     * Base text size read from the intent; the help text and the buttons use it plus four.
     */
    int fontSize;
    /**
     * Full-screen flag from the intent: true hides the status bar, and false forces it to stay
     * visible.
     */
    boolean titleBar;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; with none, getExtras returns null and the reads
        // below throw.
        Bundle bundle = getIntent().getExtras();

        // Get the fontSize passed to this activity via the Bundle
        fontSize = bundle.getInt("fontSize");
        titleBar = bundle.getBoolean("titleBar");
        if(titleBar) {
            //This makes the app go full screen
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        Display display = getWindowManager().getDefaultDisplay();
        // The image sizes and the half-width columns are all derived from the display width.
        int screenWidth = display.getWidth();

        // Create an ImageView instance
        ImageView help1 = new ImageView(this);

        // Get a reference to the image
        Drawable dr = getResources().getDrawable(R.drawable.mainhelp_ics);
        // The cast requires the resource to be a bitmap drawable; any other drawable type throws
        // ClassCastException here.
        Bitmap help = ((BitmapDrawable)dr).getBitmap();
        // Scale it to the screen width
        Bitmap scaledHelp = Bitmap.createScaledBitmap(help, screenWidth, screenWidth, true);
        // Display the image on the screen
        help1.setImageBitmap(scaledHelp);

        TextView Text = new TextView(this);
        Text.setText(getString(R.string.MainHelpText1));
        Text.setTextColor(Color.BLACK);
        // Text sizes are in scaled pixels, so a passed fontSize of 14 gives 18 sp.
        Text.setTextSize(fontSize + 4);

        ImageView optionsImage = new ImageView(this);

        final Button Video = new Button(this);
        Video.setText(getString(R.string.HelpVideo));
        Video.setTextSize(fontSize + 4);
        Video.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // getApplicationInfo throws NameNotFoundException when the package is absent, so
                // the flag records whether the YouTube app is installed.
                boolean installed = false;
                try {
                    getPackageManager().getApplicationInfo("com.google.android.youtube", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    String VideoID = "0KobxolHci8";
                    // The vnd.youtube scheme is resolved by the YouTube app, and the same id also
                    // travels as an extra.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + VideoID));
                    intent.putExtra("VIDEO_ID", VideoID);
                    startActivity(intent);
                }
                else {
                    // Without the app, the watch URL goes to any app that handles http links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=0KobxolHci8")));
                    Log.i("Video", "Video Playing....");
                }
            }
        });

        // This button repeats the installed-or-web steps with its own video id.
        Button Video2 = new Button(this);
        Video2.setTextSize(fontSize + 4);
        Video2.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                boolean installed = false;
                try {
                    getPackageManager().getApplicationInfo("com.google.android.youtube", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    String VideoID = "TtsjAkqZygc";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + VideoID));
                    intent.putExtra("VIDEO_ID", VideoID);
                    startActivity(intent);
                }
                else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=TtsjAkqZygc")));
                    Log.i("Video", "Video Playing....");
                }
            }
        });

        Button Video3 = new Button(this);
        Video3.setTextSize(fontSize + 4);
        Video3.setOnClickListener(new OnClickListener() {

            // Here the flag is a field of the listener, but each click sets it before reading it,
            // so earlier clicks do not carry over.
            boolean installed = false;

            public void onClick(View v) {

                try {
                    getPackageManager().getApplicationInfo("com.google.android.youtube", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    String VideoID = "ed70tAOW4yc";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + VideoID));
                    intent.putExtra("VIDEO_ID", VideoID);
                    startActivity(intent);
                }
                else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=ed70tAOW4yc")));
                    Log.i("Video", "Video Playing....");
                }

            }
        });

        ScrollView scroll = new ScrollView(this);

        LinearLayout llvideos = new LinearLayout(this);
        llvideos.setOrientation(LinearLayout.HORIZONTAL);
        llvideos.addView(Video);

        //Create background Linear Layout
        LinearLayout llmain = new LinearLayout(this);
        llmain.setOrientation(LinearLayout.VERTICAL);
        llmain.setBackgroundColor(Color.WHITE);

        LinearLayout llLeft = new LinearLayout(this);
        llLeft.setOrientation(LinearLayout.VERTICAL);
        // Each column is half the display width, e.g. 1280 px gives two 640 px columns; the height
        // follows the parent.
        llLeft.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout llRight = new LinearLayout(this);
        llRight.setOrientation(LinearLayout.VERTICAL);
        llRight.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout llLandscape = new LinearLayout(this);
        llLandscape.setOrientation(LinearLayout.HORIZONTAL);

        // This is added before the orientation branch, so the video row sits above the help
        // content in both layouts.
        llmain.addView(llvideos);

        //Check if orientation is Portrait or Landscape (Vertical or Horizontal)
        //change image size if horizontal orientation
        // Width below height counts as portrait. A square display takes the landscape branch.
        if(display.getWidth() < display.getHeight()) {
            // Portrait keeps the full-width square image above the text.
            llmain.addView(help1);
            llmain.addView(Text);
            llmain.addView(optionsImage);
        }else {
            // Landscape rescales the original bitmap rather than the scaled one, e.g. width 1280
            // gives 640 × 640, so it fits the left column beside the text.
            Bitmap scaledHelp1 = Bitmap.createScaledBitmap(help, screenWidth/2, screenWidth/2, true);
            help1.setImageBitmap(scaledHelp1);
            llLeft.addView(help1);
            llRight.addView(Text);
            llLandscape.addView(llLeft);
            llLandscape.addView(llRight);
            llmain.addView(llLandscape);
        }

        // A ScrollView takes one direct child, so all content goes in through llmain.
        scroll.addView(llmain);
        setContentView(scroll);

        // Setup the actionbar
        ActionBar actionBar = getActionBar();
        // Hides the app icon in the action bar.
        actionBar.setDisplayShowHomeEnabled(false);

    }
}
