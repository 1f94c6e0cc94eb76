/*
 * Shows four tappable text rows, each holding an intent that is built once in onCreate and started
 * on tap. The market string is set first because rateIntent and shareIntent read it while the rows
 * are built. For the Facebook and video rows, an installed-app check chooses between the app's own
 * URI scheme and a web address. Back finishes with a custom exit animation.
 */
package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Links to the app's Facebook page, its help video, its page in the market's store and sharing
 * the app. The "market" extra picks the store and the share text.
 */
public class SocialMedia extends Activity {

    String market;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        market = getIntent().getStringExtra("market");
        if (market == null) market = "Google";
        // When the extra is true, the window is made fullscreen and the status bar is hidden.
        if (getIntent().getBooleanExtra("titleBar", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LinearLayout llmain = new LinearLayout(this);
        llmain.setOrientation(LinearLayout.VERTICAL);
        llmain.setBackgroundColor(Color.WHITE);
        llmain.addView(row(R.string.Facebook, facebookIntent()));
        llmain.addView(row(R.string.HelpVideo, videoIntent()));
        llmain.addView(row(R.string.RateApp, rateIntent()));
        llmain.addView(row(R.string.ShareApp, shareIntent()));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(llmain);
        setContentView(scroll);
    }

    TextView row(int title, final Intent intent) {
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView tvRow = new TextView(this);
        tvRow.setText(getString(title));
        tvRow.setTextSize(20);
        tvRow.setTextColor(Color.rgb(30, 30, 30));
        tvRow.setPadding(padding, padding, padding, padding);
        tvRow.setBackgroundResource(R.drawable.border_bottom_grayline_transparent);
        // The intent was captured when the row was built, so every tap starts that same Intent
        // object.
        tvRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        return tvRow;
    }

    /**
     * Presence test: getApplicationInfo throws NameNotFoundException for a package that is not
     * installed, and that is mapped to false.
     */
    boolean installed(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    Intent facebookIntent() {
        if (installed("com.facebook.katana")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplepage"));
    }

    Intent videoIntent() {
        if (installed("com.google.android.youtube")) {
            // The YouTube app's own scheme; the video id is also passed as the "VIDEO_ID" extra.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:84hPobB3efE"));
            intent.putExtra("VIDEO_ID", "84hPobB3efE");
            return intent;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=84hPobB3efE"));
    }

    Intent rateIntent() {
        // The package name is appended, so each store opens this app's own listing; "Amazon" and
        // "SS" replace the default URI.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        if (market.equals("Amazon")) {
            uri = Uri.parse("amzn://apps/android?p=" + getPackageName());
        } else if (market.equals("SS")) {
            uri = Uri.parse("samsungapps://ProductDetail/" + getPackageName());
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    Intent shareIntent() {
        String shareBody = getString(R.string.ShareAppBody);
        if (market.equals("Amazon")) shareBody = getString(R.string.ShareAppBodyAmazon);
        else if (market.equals("Nook")) shareBody = getString(R.string.ShareAppBodyNook);
        else if (market.equals("SS")) shareBody = getString(R.string.ShareAppBodySS);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ShareAppTitle));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser wraps the plain-text send, so the user picks a target under the ShareViaText
        // title each time.
        return Intent.createChooser(sharingIntent, getString(R.string.ShareViaText));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish(); the two animation resources replace the default closing
        // transition.
        overridePendingTransition(R.anim.stay_in_place, R.anim.exit_to_top);
    }
}
