/*
 * Shows one folder's subfolders and matching files in a list, and returns the chosen file's
 * absolute path as the activity result. onCreate reads the start folder and the extension list
 * from the launching intent, builds a list with an empty-folder label, then calls showDirectory.
 * showDirectory rebuilds the files list and the adapter in the same order, so a tapped position
 * maps straight to its File. Tapping a folder only reassigns directory and rebuilds the list;
 * tapping a file sets RESULT_OK and finishes.
 */
package com.apps.ips.dailytasktracker2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the subfolders of the folder in the "file_path" extra and its files whose extension is in
 * "accepted_file_extensions". A folder tap opens it; a file tap returns its path as "file_path".
 */
public class FilePickerActivity extends Activity {

    File directory;
    ArrayList<String> extensions;
    /**
     * Filled in step with the adapter's rows by showDirectory; the click handler indexes it by
     * list position, so both must always hold the same entries in the same order.
     */
    ArrayList<File> files = new ArrayList<File>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply "file_path"; new File(null) throws a NullPointerException, so the
        // activity cannot start without it.
        directory = new File(getIntent().getStringExtra("file_path"));
        // Must not be null, because showDirectory loops over it. Entries are matched against
        // lowercased file names without a leading dot, so they must be lowercase, for example
        // "txt".
        extensions = getIntent().getStringArrayListExtra("accepted_file_extensions");

        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText(getString(R.string.EmptyFolder));
        empty.setTextSize(18);
        empty.setPadding(30, 30, 30, 30);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The ListView shows this label instead of itself whenever the adapter is empty, for
        // example for an unreadable folder or one with no matching files.
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File picked = files.get(position);
                if (picked.isDirectory()) {
                    directory = picked;
                    showDirectory();
                } else {
                    Intent result = new Intent();
                    // The result reuses the request's "file_path" key, so the caller reads back
                    // the same key it sent.
                    result.putExtra("file_path", picked.getAbsolutePath());
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        // The FrameLayout stacks the list and the empty label in one place; the ListView switches
        // which of the two is visible.
        FrameLayout flMain = new FrameLayout(this);
        flMain.addView(list);
        flMain.addView(empty);
        setContentView(flMain);
        showDirectory();
    }

    void showDirectory() {
        setTitle(directory.getName());
        files.clear();
        adapter.clear();
        // listFiles returns null when the path is not a readable directory.
        File[] all = directory.listFiles();
        // An empty array lets such a folder show the empty label instead of failing in the sort
        // below.
        if (all == null) all = new File[0];
        // Sorts by File.compareTo, which compares the whole paths; inside one folder that orders
        // the entries by name.
        Arrays.sort(all);
        // Folders first, then the files with an accepted extension.
        for (File f : all) {
            if (f.isDirectory()) {
                files.add(f);
                adapter.add(f.getName() + "/");
            }
        }
        for (File f : all) {
            // The name is lowercased so that "Saved.TXT" still matches the extension "txt".
            String name = f.getName().toLowerCase();
            for (String extension : extensions) {
                // isFile keeps a folder named like "x.txt" out of the file section. break adds a
                // file only once even if it matches two extensions. Example: with "txt",
                // "saved.txt" ends in ".txt" and is listed, while "notes.csv" is skipped.
                if (f.isFile() && name.endsWith("." + extension)) {
                    files.add(f);
                    adapter.add(f.getName());
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
