// Stand-in for Google Sign-In: reads the sign-in screen's answer, whose extras idToken, displayName
// and photoUrl make the account; an answer without idToken was cancelled (status 12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("idToken") == null) {
            return new Task<>(null, new ApiException(12501, "Sign-in cancelled"));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("idToken"), data.getStringExtra("displayName"),
                photoUrl != null ? Uri.parse(photoUrl) : null), null);
    }
}
