/*
 * Tests backup and restore, both to device storage and to a Dropbox app folder redirected into a
 * temporary directory. Each test seeds the month, starts the main screen and taps the backup or
 * restore icon. It then picks from that icon's list dialog: on backup, item 0 saves under a new
 * name, item 1 under the last name, and item 2 to Dropbox; on restore, item 1 opens the file
 * picker and item 2 reads from Dropbox. Results are checked by reading the written files and the
 * preferences back.
 */
package com.apps.ips.dailytasktracker2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class BackupTest extends AppTest {

    /**
     * Relative to the external storage root; backup() joins the two.
     */
    static final String BACKUPS = "/DailyTaskTracker2/UserBackup/";

    File appFolder;

    @Before
    public void dropboxFolder() throws Exception {
        appFolder = Files.createTempDirectory("appfolder").toFile();
        // The Dropbox tests read uploads back from this folder, as the comparison with appFolder
        // after an upload shows.
        System.setProperty("dropbox.appfolder", appFolder.getPath());
        // Runs AsyncTask work on the calling thread, so uploads and downloads finish before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static File backup(String name) {
        return new File(Environment.getExternalStorageDirectory(), BACKUPS + name);
    }

    static String read(File file) throws Exception {
        // Decodes with the platform default charset, the same on both sides of each comparison.
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void deviceBackupAsksForANameThenToOverwrite() throws Exception {
        seed("Read,Walk", "A,B", days("Y"), days("N", "E"));
        DailyTaskTracker app = start();
        app.IVbackup.performClick();
        choose(0);
        ((EditText) shadowOf(dialog()).getView()).setText("mine");
        press(AlertDialog.BUTTON_POSITIVE);
        // The typed name "mine" gets ".txt" appended and lands in the backup folder.
        String saved = read(backup("mine.txt"));
        assertTrue(saved.startsWith("Version 4\n"));
        // The file carries a version header, a month line such as "Mar,2,31," and one
        // "name,category,marks" row per task; Walk's row is "Walk,B,N,E,B,".
        assertTrue(saved.contains("\nMar,2,31,\n"));
        assertTrue(saved.contains("\nWalk,B,N,E,B,"));
        assertEquals("mine", prefs().getString("defaultFileSave", ""));

        app.IVbackup.performClick();
        // Item 1 prefills the remembered "defaultFileSave" name. Because that file exists, saving
        // asks to overwrite; confirming then starts a send intent with the file attached.
        choose(1);
        assertEquals("mine", text((EditText) shadowOf(dialog()).getView()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.FileNameExists), shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(backup("mine.txt").getPath(), ((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // A file that can't be written, here in a folder that doesn't exist, is not reported as saved.
        app.IVbackup.performClick();
        choose(0);
        ((EditText) shadowOf(dialog()).getView()).setText("old/mine");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("The backup could not be saved.", toast());
    }

    @Test
    public void dropboxBackupSignsInThenUploads() throws Exception {
        seed("Read", "A", days("Y"));
        DailyTaskTracker app = start();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the Dropbox item only toasts and does not try to sign in.
        shadowOf(network).setActiveNetworkInfo(null);
        app.IVbackup.performClick();
        choose(2);
        assertEquals("Network currently unavailable", toast());

        shadowOf(network).setActiveNetworkInfo(online);
        app.IVbackup.performClick();
        choose(2);
        // The pause/resume pair stands for returning from sign-in; the resume stores the status
        // flag and the two tokens checked below.
        controller.pause().resume();
        assertTrue(prefs().getBoolean("dropBoxStatus", false));
        assertNotEquals("0", prefs().getString("ACCESS_KEY", "0"));
        assertNotEquals("0", prefs().getString("ACCESS_SECRET", "0"));

        app.IVbackup.performClick();
        // Once signed in, the same item uploads; it also keeps a local copy under a fixed name
        // that must match the uploaded bytes.
        choose(2);
        idle();
        String local = read(backup("DailyTaskTracker2_DropboxBACKUP.txt"));
        assertTrue(local.contains("\nRead,A,Y,B,"));
        assertEquals(local, read(new File(appFolder, "DailyTaskTracker2_DropboxBACKUP.txt")));
    }

    @Test
    public void dropboxRestoreReadsTheUploadedBackup() throws Exception {
        seed("Read", "A", days("Y"));
        // Stored tokens let restore skip sign-in. Nothing has been uploaded yet, so the first
        // restore reports that no backup was found.
        prefs().edit().putBoolean("dropBoxStatus", true).putString("ACCESS_KEY", "k").putString("ACCESS_SECRET", "s").commit();
        DailyTaskTracker app = start();
        app.IVrestore.performClick();
        choose(2);
        idle();
        assertEquals(app.getString(R.string.BackupFileNotFound), toast());

        app.IVbackup.performClick();
        choose(2);
        // A fresh device: the Dropbox backup exists, the local DailyTaskTracker2 folder does not.
        try (java.util.stream.Stream<java.nio.file.Path> local = Files.walk(backup("").getParentFile().toPath())) {
            local.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // The stored list is altered, so the assertions below prove that the restore rewrote it
        // from the downloaded file.
        prefs().edit().putString("tasks202", "Changed, ").commit();
        app.IVrestore.performClick();
        choose(2);
        idle();
        assertEquals("Read", text(app.taskNames[0]));
        assertEquals("Read, ", prefs().getString("tasks202", ""));
    }

    @Test
    public void deviceRestorePicksABackupFile() throws Exception {
        seed("Read,Walk", "A,B", days("Y"), days("N"));
        DailyTaskTracker app = start();
        // "noemail" writes the backup without starting a mail intent. The seed that follows
        // replaces the month, so a successful restore must bring back Read and Walk.
        app.SaveCSV(backup("saved.txt").getPath(), "noemail");
        File other = backup("notes.txt");
        Files.write(other.toPath(), "shopping list\n".getBytes());
        seed("Other", "C", days());

        app.IVrestore.performClick();
        choose(1);
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = open(FilePickerActivity.class, pick);
        android.view.ViewGroup content = picker.findViewById(android.R.id.content);
        // The content view's first child is the picker's FrameLayout, whose first child is its
        // ListView.
        ListView list = (ListView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
        // There are no subfolders, so the rows are the .txt files in name order: notes.txt at 0
        // and saved.txt at 1.
        assertEquals("notes.txt", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result to the main screen, as the system would on return.
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, app.taskNumber);
        assertEquals("Walk", text(app.taskNames[1]));
        assertEquals("N", app.attendanceArray1[1][0]);

        // A .txt file without the backup layout is rejected with a toast.
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", other.getPath()));
        assertEquals("Selected file is not a valid backup file.", toast());
    }

    @Test
    public void closingTheScreenWritesTheWeeksAutobackup() throws Exception {
        seed("Read", "A", days("Y"));
        start();
        // Tearing the activity down to destroy is what writes the week's autobackup.
        controller.pause().stop().destroy();
        // The week number comes from Calendar under the test clock, so it matches the number in
        // the file name the app builds.
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        File auto = new File(Environment.getExternalStorageDirectory(),
                "/DailyTaskTracker2/Autobackup/DailyTaskTracker_Autobackup_2016_Week" + week + ".txt");
        assertTrue(read(auto).contains("\nRead,A,Y,B,"));
    }
}
