/*
 * Connects the game to the Facebook SDK for login, profile data, sharing, friend finding and Graph
 * API calls. Results reach the game through the static OnFBRequest, which wraps optional data and
 * an error object in JSON and sends it under an event id with Callback.SendMessage. Building the
 * helper adds it to MainActivity's listener list, so OnActivityResult can pass activity results to
 * the shared mCallbackManager. Login, share and friend-finder callbacks are all registered on that
 * manager. Token reads go through getCurrentAccessToken, which treats an expired token as no
 * token, so "logged in" means a token that has not expired.
 */
package com.zalsaren.gtguestfromthefuture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileManager;
import com.facebook.gamingservices.FriendFinderDialog;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginManagerCallback;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookHelper implements MainActivity.IListener {
    public static String TAG = "NE-FBH";

    /**
     * One callback manager is shared by login, share and friend-finder dialogs, and Login requires
     * it to be of type CallbackManagerImpl.
     */
    CallbackManager mCallbackManager = new CallbackManagerImpl();

    /**
     * Returns null when there is no valid token. Otherwise it returns the token's user id; if that
     * is null or empty, it uses the current profile id, or "" when there is no profile.
     */
    public String GetUserId() {
        AccessToken token = getCurrentAccessToken();

        if (token != null) {
            String userId = token.getUserId();
            if (userId == null || userId.isEmpty()) {
                Profile profile = ProfileManager.Companion.getInstance().getCurrentProfile();
                userId = (profile == null) ? "" : profile.getId();
            }
            return userId;
        }
        return null;
    }

    /**
     * messageId is the event name for every result of this share. The callback is registered
     * before the dialog shows; if canShow() is false, nothing is shown and no result is sent.
     */
    public void Share(final String messageId, ShareContent content)
    {
        FacebookDialogBase shareDialog = new ShareDialog(MainActivity.getInstance());
        // Success reports code 0 with no error, cancel reports code 2 with "cancelled", and an SDK
        // error reports code 502 with the error's message.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) { OnFBRequest(messageId, null, 0, null); }

            @Override
            public void onCancel() { OnFBRequest(messageId, null, 2, "cancelled"); }

            @Override
            public void onError(FacebookException error) {
                MainActivity.Catch(TAG,"[ FB ] share", error);
                OnFBRequest(messageId, null, 502, MainActivity.GetMessage(error));
            }
        });
        if (ShareDialog.canShow()) {
            shareDialog.show(content);
        }
    }

    /**
     * Builds a JSON string with logged, id, token, name and url. The id is taken from the token,
     * then the profile, then "". On Android's org.json, putting a null value removes the key, so
     * "token" is missing when logged out. Any exception is logged and "" is returned.
     */
    public String GetProfile(int avatarSize) {
        try {
            AccessToken token = getCurrentAccessToken();
            Profile profile = ProfileManager.Companion.getInstance().getCurrentProfile();

            JSONObject json = new JSONObject();

            String userId = token == null ? "" : token.getUserId();
            if (userId == null || userId.isEmpty()) {
                userId = profile == null ? "" : profile.getId();
            }
            if (userId == null || userId.isEmpty()) {
                userId = "";
            }

            json.put("logged", token != null); // Use this to check current user
            json.put("id", userId);
            json.put("token", GetUserToken());
            json.put("name", profile == null ? "" : profile.getName());
            json.put("url", profile == null ? "" : profile.getProfilePictureUri(avatarSize, avatarSize));

            return json.toString();
        }
        catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] makeGraphCall", e);
        }
        return "";
    }

    public String GetUserToken() {
        AccessToken token = getCurrentAccessToken();
        return token == null ? null : token.getToken();
    }

    public boolean IsLogged() {
        return getCurrentAccessToken() != null;
    }

    /**
     * Does nothing; consent has no effect on this helper.
     */
    public void SetGDPRAccept(boolean value) {
    }

    /**
     * The callback reports code 0 on success, 1 on cancel and 501 on error, all under
     * Event_Android_FB_Login.
     */
    public void Login() {
        try {
            LoginManager manager = LoginManager.getInstance();
            FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    NELog.d(TAG, "[ FB ] login success");
                    OnFBRequest("Event_Android_FB_Login", null, 0, "");
                }

                @Override
                public void onCancel() {
                    NELog.d(TAG, "[ FB ] login cancel");
                    OnFBRequest("Event_Android_FB_Login", null, 1, "cancelled");
                }

                @Override
                public void onError(FacebookException error) {
                    MainActivity.Catch(TAG, "[ FB ] login", error);
                    OnFBRequest("Event_Android_FB_Login", null, 501, MainActivity.GetMessage(error));
                }
            };
            // Register the login callback for the login request code.
            if (!(mCallbackManager instanceof CallbackManagerImpl)) {
                throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
            }
            ((CallbackManagerImpl) mCallbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new LoginManagerCallback(manager, callback));
            // Asks for public_profile and user_friends. The outcome comes back through
            // OnActivityResult to the callback registered just above.
            LoginManager.getInstance().logInWithReadPermissions(MainActivity.getInstance(), Arrays.asList("public_profile", "user_friends"));
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] login", e);
        }
    }

    /**
     * Logging out sends no event to the game.
     */
    public void Logout() {
        try {
            LoginManager manager = LoginManager.getInstance();
            manager.logOut();
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] logout", e);
        }
    }

    /**
     * Every activity result is passed to the shared manager, which hands it to the login, share or
     * friend-finder callback registered for that request code.
     */
    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] onActivityResult", e);
        }
    }

    @Override
    public void OnStop() {

    }

    /**
     * Removes this helper from MainActivity's listener list, undoing the constructor's
     * registration.
     */
    @Override
    protected void finalize()
    {
        MainActivity.getInstance().mListeners.remove(this);
    }

    /**
     * Registers with MainActivity so activity results reach mCallbackManager;
     * MainActivity.getInstance() must already be set.
     */
    FacebookHelper()
    {
        MainActivity.getInstance().mListeners.add(this);
    }

    /**
     * All three result callbacks are empty, so the game is not told the outcome of the friend
     * finder.
     */
    public void FindFriends() {
        MainActivity activity = MainActivity.getInstance();
        FriendFinderDialog friendFinder = new FriendFinderDialog(activity);
        FacebookCallback<FriendFinderDialog.Result> callback = new FacebookCallback<FriendFinderDialog.Result>() {
            @Override
            public void onSuccess(FriendFinderDialog.Result result) { }

            @Override
            public void onCancel() { }

            @Override
            public void onError(FacebookException exception) { }
        };

        friendFinder.registerCallback(mCallbackManager, callback);
        friendFinder.show();
    }

    public AccessToken getCurrentAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token is treated as no token, so every caller sees null.
        return token == null || token.isExpired() ? null : token;
    }

    /**
     * Shares the "link" value as link content. If building the content throws, for example because
     * there is no link, the error goes out with code 504.
     */
    public void ShareLink(Bundle params) {
        try {
            ShareLinkContent shareMessage;
            String linkUrl = params.getString("link");
            Uri uri = Uri.parse(linkUrl);

            ShareLinkContent.Builder shareLinkBuilder = new ShareLinkContent.Builder();
            shareLinkBuilder.setContentUrl(uri);
            shareMessage = new ShareLinkContent(shareLinkBuilder);

            Share("Event_Android_FB_ShareLink", shareMessage);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] shareLink", e);
            OnFBRequest("Event_Android_FB_ShareLink", null, 504, MainActivity.GetMessage(e));
        }
    }

    /**
     * Decodes the "source" bytes into a bitmap and adds "imageUrl" and "userGenerated". A missing
     * byte array throws on blob.length, which is caught and reported with code 503.
     */
    public void SharePhoto(Bundle params) {
        try {
            SharePhotoContent shareMessage;
            byte[] blob = params.getByteArray("source");
            String uri = params.getString("imageUrl");
            boolean userGenerated = params.getBoolean("userGenerated");
            Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            Uri u = Uri.parse(uri);

            SharePhoto.Builder sharePhotoBuilder = new SharePhoto.Builder();
            sharePhotoBuilder.setImageUrl(u);
            sharePhotoBuilder.setBitmap(bitmap);
            sharePhotoBuilder.setUserGenerated(userGenerated);
            SharePhoto photo = sharePhotoBuilder.build();

            SharePhotoContent.Builder shareMessageBuilder = new SharePhotoContent.Builder();
            shareMessageBuilder.addPhoto(photo);
            shareMessage = new SharePhotoContent(shareMessageBuilder);

            Share("Event_Android_FB_SharePhoto", shareMessage);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] sharePhoto", e);
            OnFBRequest("Event_Android_FB_SharePhoto", null, 503, MainActivity.GetMessage(e));
        }
    }

    /**
     * An error object is added only when errCode is non-zero or errMessage is non-empty. So (0,
     * "") sends {} plus any data, and (2, "cancelled") sends
     * {"error":{"code":2,"description":"cancelled"}}.
     */
    static void OnFBRequest(String id, JSONObject data, int errCode, String errMessage) {
        try {
            JSONObject json = new JSONObject();
            if (data != null)
                json.put("data", data);

            if (errCode != 0 || (errMessage != null && !errMessage.isEmpty())) {
                JSONObject error = new JSONObject();
                error.put("code", errCode);
                error.put("description", errMessage == null ? "" : errMessage);
                json.put("error", error);
            }

            Callback.SendMessage(id, json);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] OnFBRequest " + id, e);
        }
    }

    /**
     * Only the exact string "POST" selects POST; "post" or "DELETE" becomes GET. The request uses
     * the current token, or null when there is no valid one.
     */
    public void MakeGraphCall(String nodePath, Bundle param, String httpMethod) {
        GraphRequest request = null;
        try {
            request = new GraphRequest(getCurrentAccessToken(), nodePath, param,
                    httpMethod.equals("POST") ? HttpMethod.POST : HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    // On an error, the response JSON (which may be null) is sent with the SDK's
                    // error code and message; otherwise it is sent with code 0 and an empty
                    // message, so no error object is added.
                    if (response != null) {
                        FacebookRequestError error = response.getError();
                        JSONObject resp = response.getJSONObject();
                        if (error != null) {
                            OnFBRequest("Event_Android_FB_GraphCall", resp, error.getErrorCode(), error.getErrorMessage());
                            return;
                        }
                    }

                    JSONObject resp = response == null ? null : response.getJSONObject();
                    OnFBRequest("Event_Android_FB_GraphCall", resp, 0, "");
                }
            });
            // The request runs asynchronously, so the result reaches the game later through
            // onCompleted.
            request.executeAsync();
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] makeGraphCall", e);
        }

    }
}
