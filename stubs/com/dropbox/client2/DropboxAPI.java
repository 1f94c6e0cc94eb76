/*
 * Stand-in for the Dropbox SDK's DropboxAPI, which no registry here serves and whose server
 * can't be reached. Only the members the app calls. The "app folder" is a local directory named
 * by the system property dropbox.appfolder (default: java.io.tmpdir/dropbox-app-folder).
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DropboxAPI<SESS_T extends Session> {

    /** What the server says of a stored file; the app reads its revision. */
    public static class Entry {
        public String rev;
    }

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    public static File appFolder() {
        return new File(System.getProperty("dropbox.appfolder",
                System.getProperty("java.io.tmpdir") + "/dropbox-app-folder"));
    }

    private File linkedFile(String path) throws DropboxUnlinkedException {
        if (!session.isLinked()) {
            throw new DropboxUnlinkedException();
        }
        return new File(appFolder(), path);
    }

    /** Stores the stream's bytes under path, replacing what was there. */
    public Entry putFileOverwrite(String path, InputStream is, long length, Object listener)
            throws DropboxException {
        // length and listener are ignored in this stub, which copies the whole stream to a local
        // file; the SDK uploads length bytes and reports progress to the listener.
        File file = linkedFile(path);
        try {
            file.getParentFile().mkdirs();
            Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new DropboxException(e.toString());
        }
        Entry entry = new Entry();
        entry.rev = Long.toHexString(file.lastModified());
        return entry;
    }

    /** Copies the file stored under path to os; a missing path is an error. */
    public void getFile(String path, String rev, OutputStream os, Object listener)
            throws DropboxException {
        // rev is ignored in this stub, which always copies the current local file; the SDK fetches
        // that revision when one is given.
        File file = linkedFile(path);
        if (!file.isFile()) {
            throw new DropboxException("Not found: " + path);
        }
        try {
            Files.copy(file.toPath(), os);
        } catch (IOException e) {
            throw new DropboxException(e.toString());
        }
    }
}
