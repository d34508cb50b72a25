/*
 * Runs Google Sign-In for one activity and reports the outcome to a listener. init stores the
 * activity, builds a sign-in client with options that take the web client id, and gets a Firebase
 * Analytics instance. login stores the listener and starts the sign-in activity with request code
 * 7. The host must forward onActivityResult, which on success passes the listener a map with
 * userToken, userName and userImg. On failure it notifies the listener, shows a toast with the
 * error code and logs an analytics event. All state is static, so init must run before login.
 */
package com.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class GoogleLogin {
    private static String webClientId = "";
    private static String TAG = "========G_login";
    /**
     * onActivityResult ignores every result whose request code is not this value.
     */
    private static int requestCode = 7;
    private static Activity activity = null;
    private static FirebaseAnalytics _analytics = null;
    private static GoogleSignInClient googleClient = null;
    private static LoginListener loginListener = null;

    public interface LoginListener{
        void onLoginSuccess(Map userInfo);
        void onLoginFailed();
    }

    /**
     * Only results with this class's request code are handled; any others pass through untouched.
     */
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        Log.i(TAG,"onActivityResult:"+requestCode+" == "+resultCode);
        if (requestCode == GoogleLogin.requestCode) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // the account may have no profile photo
                String userImg = account.h() != null ? account.h().toString() : "";
                Log.i(TAG, "firebaseAuthWithGoogle:" + account.e()+", "+userImg);
                // The map keys userToken, userName and userImg are what onLoginSuccess consumers
                // read; userImg is an empty string when the account has no photo.
                Map m = new HashMap();
                m.put("userToken",account.a());
                m.put("userName",account.e());
                m.put("userImg",userImg);
                loginListener.onLoginSuccess(m);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                try{
                    if (loginListener != null) {
                        loginListener.onLoginFailed();
                    }
                    // The toast is posted through runOnUiThread so it shows on the UI thread
                    // wherever this result arrives.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"Error:"+e.a(),Toast.LENGTH_LONG).show();
                        }
                    });
                    // The analytics "login" event records the error code as item_id and the
                    // exception message as item_name. Anything thrown in this failure block is
                    // caught and dropped.
                    Bundle b = new Bundle();
                    b.putString("item_id", String.valueOf(e.a()));
                    b.putString("item_name", String.valueOf(e.getMessage()));
                    _analytics.logEvent("login", b);
                }
                catch(Exception ex){

                }
            }
        }
    }

    /**
     * The listener is stored before the intent starts, so onActivityResult can reach it. init must
     * already have created googleClient.
     */
    public void login(LoginListener listener){
        loginListener = listener;
        activity.startActivityForResult(googleClient.getSignInIntent(), requestCode);
    }

    /**
     * Stores the activity and client id in static fields shared by every instance, then builds the
     * client from them.
     */
    public void init(Activity activity1,String curId){
        activity = activity1;
        webClientId = curId;
        _analytics = FirebaseAnalytics.getInstance(activity1);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
            .a(webClientId).b().d();
        googleClient = GoogleSignIn.getClient(activity, gso);
    }
}
