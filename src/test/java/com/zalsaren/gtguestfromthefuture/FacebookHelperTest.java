/*
 * Drives the Facebook helper of MainActivity by answering the screens it starts and reading the
 * messages it sends back. Each result is read from the last NE-Callback log line, which holds an
 * id, then a space, then JSON, so that a message's error code can be checked. The setup logs out
 * first, so every case starts logged out.
 */
package com.zalsaren.gtguestfromthefuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.gamingservices.FriendFinderDialog;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
    private MainActivity activity;
    private FacebookHelper helper;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        helper = activity.mFacebook;
        // Logout first, so that no login carries over into a case.
        helper.Logout();
    }

    /** The screen the helper started answers; returns its intent. */
    private Intent answer(int resultCode, Intent data) {
        // If the helper started no screen, this returns null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /** The last message sent to the engine, as {"id": ..., "json": ...}. */
    private static JSONObject lastMessage() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NE-Callback");
        String message = logs.get(logs.size() - 1).msg;
        // Splits at the first space only, so spaces inside the JSON are kept.
        int space = message.indexOf(' ');
        return new JSONObject().put("id", message.substring(0, space)).put("json", new JSONObject(message.substring(space + 1)));
    }

    private static int lastErrorCode() throws Exception {
        return lastMessage().getJSONObject("json").getJSONObject("error").getInt("code");
    }

    private void login() {
        helper.Login();
        // A successful answer carries user_id, access_token and name as extras.
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "u1").putExtra("access_token", "t1").putExtra("name", "Ann"));
    }

    @Test
    public void loginSucceedsAndShowsTheUser() throws Exception {
        login();
        assertEquals("Event_Android_FB_Login", lastMessage().getString("id"));
        // A successful login sends an empty JSON object, with no error key.
        assertEquals(0, lastMessage().getJSONObject("json").length());
        assertTrue(helper.IsLogged());
        assertEquals("u1", helper.GetUserId());
        assertEquals("t1", helper.GetUserToken());
        JSONObject profile = new JSONObject(helper.GetProfile(50));
        assertTrue(profile.getBoolean("logged"));
        assertEquals("Ann", profile.getString("name"));
        // The size fills both the width and the height of the picture path.
        assertEquals("u1/picture?width=50&height=50", profile.getString("url"));
    }

    @Test
    public void loginCancelOrErrorAndLogout() throws Exception {
        helper.Login();
        answer(Activity.RESULT_CANCELED, null);
        // Cancel gives error 1, while another non-OK result, RESULT_FIRST_USER, gives 501.
        assertEquals(1, lastErrorCode());
        helper.Login();
        answer(Activity.RESULT_FIRST_USER, null);
        assertEquals(501, lastErrorCode());
        assertFalse(helper.IsLogged());

        login();
        helper.Logout();
        assertFalse(helper.IsLogged());
        // Logout clears the user id as well as the logged state.
        assertNull(helper.GetUserId());
        assertFalse(new JSONObject(helper.GetProfile(50)).getBoolean("logged"));
    }

    @Test
    public void shareLinkOutcomes() throws Exception {
        Bundle params = new Bundle();
        params.putString("link", "https://example.org/game");
        helper.ShareLink(params);
        // The started intent carries the link as its data.
        assertEquals("https://example.org/game", answer(Activity.RESULT_OK, null).getDataString());
        assertEquals("Event_Android_FB_ShareLink", lastMessage().getString("id"));
        assertFalse(lastMessage().getJSONObject("json").has("error"));
        helper.ShareLink(params);
        answer(Activity.RESULT_CANCELED, null);
        // A share cancel uses code 2, distinct from login's 1, and failure uses 502.
        assertEquals(2, lastErrorCode());
        helper.ShareLink(params);
        answer(Activity.RESULT_FIRST_USER, null);
        assertEquals(502, lastErrorCode());
        // With no link, the helper sends error 504 without any result being delivered.
        helper.ShareLink(new Bundle());
        assertEquals(504, lastErrorCode());
    }

    @Test
    public void sharePhotoOutcomes() throws Exception {
        Bundle params = new Bundle();
        params.putByteArray("source", new byte[] {1, 2, 3});
        params.putString("imageUrl", "file:///shot.png");
        helper.SharePhoto(params);
        // The photo share's intent carries imageUrl as its data.
        assertEquals("file:///shot.png", answer(Activity.RESULT_OK, null).getDataString());
        assertEquals("Event_Android_FB_SharePhoto", lastMessage().getString("id"));
        assertFalse(lastMessage().getJSONObject("json").has("error"));
        // An empty bundle gives error 503 before any answer is given.
        helper.SharePhoto(new Bundle());
        assertEquals(503, lastErrorCode());
    }

    @Test
    public void findFriendsStartsTheFriendFinder() {
        helper.FindFriends();
        // FindFriends starts the friend finder screen by its action.
        assertEquals(FriendFinderDialog.ACTION_FIND_FRIENDS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void graphCallAnswersWithDataOrError() throws Exception {
        helper.MakeGraphCall("me/friends", null, "GET");
        // Without a login, the graph call fails with 401.
        assertEquals(401, lastErrorCode());
        login();
        Bundle params = new Bundle();
        params.putString("fields", "name");
        helper.MakeGraphCall("me/feed", params, "POST");
        // The answer's data echoes the path, method and parameters that were sent.
        JSONObject data = lastMessage().getJSONObject("json").getJSONObject("data");
        assertEquals("me/feed", data.getString("path"));
        assertEquals("POST", data.getString("method"));
        assertEquals("name", data.getJSONObject("parameters").getString("fields"));
    }
}
