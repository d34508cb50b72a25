// Stand-in for Google Sign-In: a signed-in account; a() id token, e() display name, h() photo.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String idToken;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String idToken, String displayName, Uri photoUrl) {
        this.idToken = idToken;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String a() {
        return idToken;
    }

    public String e() {
        return displayName;
    }

    public Uri h() {
        return photoUrl;
    }
}
