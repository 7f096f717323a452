package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.ProfileManager;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): the login manager. The sign-in screen answers RESULT_OK with the extras "user_id",
 * "access_token" and "name", which sign the user in.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        ProfileManager.Companion.getInstance().setCurrentProfile(null);
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        LoginResult result = null;
        if (resultCode == Activity.RESULT_OK) {
            String userId = data.getStringExtra("user_id");
            AccessToken.setCurrentAccessToken(new AccessToken(userId, data.getStringExtra("access_token")));
            ProfileManager.Companion.getInstance().setCurrentProfile(new Profile(userId, data.getStringExtra("name")));
            // The stub's LoginResult is empty and reads the extras "user_id", "access_token" and
            // "name", unlike the SDK, whose result carries the access token and granted
            // permissions.
            result = new LoginResult();
        }
        return CallbackManagerImpl.reportResult(resultCode, callback, result);
    }
}
