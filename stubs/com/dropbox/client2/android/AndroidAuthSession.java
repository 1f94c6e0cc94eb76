/*
 * Stand-in for the Dropbox SDK's AndroidAuthSession. Sign-in is not rebuilt: startAuthentication
 * signs the session in at once with a token pair of its own, and the app's onResume then finishes
 * it as it would after the real sign-in screen.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

public class AndroidAuthSession extends Session {

    private AccessTokenPair pending;

    /**
     * Both arguments are ignored here, unlike the Dropbox SDK, whose session keeps the app key
     * pair and access type.
     */
    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type, AccessTokenPair accessTokenPair) {
        this.accessTokenPair = accessTokenPair;
    }

    public void startAuthentication(Context context) {
        pending = new AccessTokenPair(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    }

    public boolean authenticationSuccessful() {
        return pending != null;
    }

    public void finishAuthentication() throws IllegalStateException {
        if (pending == null) {
            throw new IllegalStateException("No sign-in to finish");
        }
        accessTokenPair = pending;
        pending = null;
    }
}
