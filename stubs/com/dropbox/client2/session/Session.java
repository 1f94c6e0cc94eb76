/* Stand-in for the Dropbox SDK's Session: linked once it holds an access token pair. */
package com.dropbox.client2.session;

public abstract class Session {

    /**
     * Only APP_FOLDER exists here; the SDK also offers DROPBOX.
     */
    public enum AccessType { APP_FOLDER }

    protected AccessTokenPair accessTokenPair;

    public boolean isLinked() {
        return accessTokenPair != null;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }
}
