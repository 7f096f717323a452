package com.zalsaren.gtguestfromthefuture;

import O.C;
import O.O_2;
import O.Y_2;
import O.d0_2;
import O.e0_2;
import O.j0_2;
import O.l0_2;
import O.t_2;
import O.w_2;
import O.y_2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import d0.c_2;

import f0.p;
import f0.q;

import java.util.Arrays;

import org.json.JSONObject;

import p0.M_2;
import p0.P_2;
import p0.S_2;

import r0.a;

import t0.B_2;
import t0.g;
import t0.j_2;
import t0.l_2;
import t0.x_2;
import t0.z_2;

/**
 * Registered as an activity listener so Facebook dialog and login results reach the callback
 * manager through OnActivityResult.
 */
public class FacebookHelper implements MainActivity.IListener {
    public static String TAG = "NE-FBH";

    /**
     * One callback manager is shared by login, share and friend-finder dialogs, and Login requires
     * it to be of type q.
     */
    t_2 mCallbackManager = new q();

    public String GetUserId() {
        O.b_2 token = getCurrentAccessToken();

        // With a token, the id falls back to the profile id and then to an empty string; with no
        // token the result is null.
        if (token != null) {
            String userId = token.k();
            if (userId == null || userId.isEmpty()) {
                j0_2 profile = l0_2.d.a().c();
                userId = (profile == null) ? "" : profile.b();
            }
            return userId;
        }
        return null;
    }

    public void Share(final String messageId, g content)
    {
        f0.z_2 shareDialog = new u0.g(MainActivity.getInstance());
        shareDialog.e(mCallbackManager, new w_2<a>() {
            @Override
            public void onSuccess(a result) { OnFBRequest(messageId, null, 0, null); }

            @Override
            public void onCancel() { OnFBRequest(messageId, null, 2, "cancelled"); }

            @Override
            public void onError(y_2 error) {
                MainActivity.Catch(TAG,"[ FB ] share", error);
                OnFBRequest(messageId, null, 502, MainActivity.GetMessage(error));
            }
        });
        // The dialog is shown only when this check passes; otherwise nothing is shown and no
        // result is reported.
        if (u0.g.p()) {
            shareDialog.g(content);
        }
    }

    public String GetProfile(int avatarSize) {
        try {
            O.b_2 token = getCurrentAccessToken();
            j0_2 profile = l0_2.d.a().c();

            JSONObject json = new JSONObject();

            // The id comes from the token first, then the profile, and is never null in the JSON.
            String userId = token == null ? "" : token.k();
            if (userId == null || userId.isEmpty()) {
                userId = profile == null ? "" : profile.b();
            }
            if (userId == null || userId.isEmpty()) {
                userId = "";
            }

            // "logged" shows whether a current, non-expired token exists, not whether a profile
            // was loaded.
            json.put("logged", token != null); // Use this to check current user
            json.put("id", userId);
            json.put("token", GetUserToken());
            json.put("name", profile == null ? "" : profile.a());
            json.put("url", profile == null ? "" : profile.c(avatarSize, avatarSize));

            return json.toString();
        }
        catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] makeGraphCall", e);
        }
        // On any failure an empty string is returned, not JSON, so callers must handle a non-JSON
        // reply.
        return "";
    }

    public String GetUserToken() {
        O.b_2 token = getCurrentAccessToken();
        return token == null ? null : token.j();
    }

    public boolean IsLogged() {
        return getCurrentAccessToken() != null;
    }

    public void SetGDPRAccept(boolean value) {
    }

    public void Login() {
        try {
            P_2 manager = P_2.d();
            w_2<S_2> callback = new w_2<S_2>() {
                @Override
                public void onSuccess(S_2 result) {
                    NELog.d(TAG, "[ FB ] login success");
                    OnFBRequest("Event_Android_FB_Login", null, 0, "");
                }

                @Override
                public void onCancel() {
                    NELog.d(TAG, "[ FB ] login cancel");
                    OnFBRequest("Event_Android_FB_Login", null, 1, "cancelled");
                }

                @Override
                public void onError(y_2 error) {
                    MainActivity.Catch(TAG, "[ FB ] login", error);
                    OnFBRequest("Event_Android_FB_Login", null, 501, MainActivity.GetMessage(error));
                }
            };
            // Register the login callback for the login request code.
            if (!(mCallbackManager instanceof q)) {
                throw new y_2("Unexpected CallbackManager, please use the provided Factory.");
            }
            ((q) mCallbackManager).c(p.Login.a(), new M_2(manager, callback));
            // Callback registration must happen before the login starts so the activity result
            // finds a handler.
            P_2.d().f(MainActivity.getInstance(), Arrays.asList("public_profile", "user_friends"));
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] login", e);
        }
    }

    public void Logout() {
        try {
            P_2 manager = P_2.d();
            manager.g();
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] logout", e);
        }
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            mCallbackManager.a(requestCode, resultCode, data);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] onActivityResult", e);
        }
    }

    @Override
    public void OnStop() {

    }

    @Override
    protected void finalize()
    {
        // Removal depends on garbage collection, and the constructor's registration keeps this
        // object reachable from the list.
        MainActivity.getInstance().mListeners.remove(this);
    }

    FacebookHelper()
    {
        MainActivity.getInstance().mListeners.add(this);
    }

    public void FindFriends() {
        MainActivity activity = MainActivity.getInstance();
        c_2 friendFinder = new c_2(activity);
        w_2<d0.b_2> callback = new w_2<d0.b_2>() {
            @Override
            public void onSuccess(d0.b_2 result) { }

            @Override
            public void onCancel() { }

            @Override
            public void onError(y_2 exception) { }
        };

        friendFinder.e(mCallbackManager, callback);
        friendFinder.i();
    }

    public O.b_2 getCurrentAccessToken() {
        O.b_2 token = F1.e_2.l();
        // A token for which l() returns true is treated as no token, so every caller sees null.
        return token == null || token.l() ? null : token;
    }

    public void ShareLink(Bundle params) {
        try {
            l_2 shareMessage;
            String linkUrl = params.getString("link");
            Uri uri = Uri.parse(linkUrl);

            j_2 shareLinkBuilder = new j_2();
            shareLinkBuilder.h(uri);
            shareMessage = new l_2(shareLinkBuilder);

            Share("Event_Android_FB_ShareLink", shareMessage);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] shareLink", e);
            // Error codes reported to the caller: 0 success, 1 login cancel, 2 share cancel, 501
            // login, 502 share, 503 photo, 504 link.
            OnFBRequest("Event_Android_FB_ShareLink", null, 504, MainActivity.GetMessage(e));
        }
    }

    public void SharePhoto(Bundle params) {
        try {
            B_2 shareMessage;
            byte[] blob = params.getByteArray("source");
            String uri = params.getString("imageUrl");
            boolean userGenerated = params.getBoolean("userGenerated");
            // A missing "source" array throws here and is reported as error 503.
            Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            Uri u = Uri.parse(uri);

            x_2 sharePhotoBuilder = new x_2();
            sharePhotoBuilder.l(u);
            sharePhotoBuilder.k(bitmap);
            sharePhotoBuilder.m(userGenerated);
            t0.y_2 photo = sharePhotoBuilder.g();

            z_2 shareMessageBuilder = new z_2();
            shareMessageBuilder.i(photo);
            shareMessage = new B_2(shareMessageBuilder);

            Share("Event_Android_FB_SharePhoto", shareMessage);
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] sharePhoto", e);
            OnFBRequest("Event_Android_FB_SharePhoto", null, 503, MainActivity.GetMessage(e));
        }
    }

    static void OnFBRequest(String id, JSONObject data, int errCode, String errMessage) {
        try {
            JSONObject json = new JSONObject();
            if (data != null)
                json.put("data", data);

            // An error object is added only for a non-zero code or a non-empty message, so success
            // sends just the optional data.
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

    public void MakeGraphCall(String nodePath, Bundle param, String httpMethod) {
        Y_2 request = null;
        try {
            request = new Y_2(getCurrentAccessToken(), nodePath, param,
                    httpMethod.equals("POST") ? e0_2.POST : e0_2.GET, new O_2() {
                @Override
                public void onCompleted(d0_2 response) {
                    if (response != null) {
                        C error = response.a();
                        JSONObject resp = response.b();
                        if (error != null) {
                            // On a graph error the response body, if any, is still passed along
                            // with the error code and message.
                            OnFBRequest("Event_Android_FB_GraphCall", resp, error.b(), error.c());
                            return;
                        }
                    }

                    JSONObject resp = response == null ? null : response.b();
                    OnFBRequest("Event_Android_FB_GraphCall", resp, 0, "");
                }
            });
            request.i();
        } catch (Exception e) {
            MainActivity.Catch(TAG, "[ FB ] makeGraphCall", e);
        }

    }
}
