/* Stand-in for the Dropbox SDK's DropboxException (see DropboxAPI). */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }
}
