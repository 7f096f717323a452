package com.zalsaren.gtguestfromthefuture;

import com.eltenix.core.logic.SDKClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start here: Robolectric hosts MainActivity as Android would, its log goes to the
 * console, and the analytics data it recorded is printed. -Dconsent=true plays an engine that
 * holds the player's consent.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Callback.sGDPRAccept = Boolean.getBoolean("consent");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity created: mElteNix=" + activity.mElteNix + ", mFacebook=" + activity.mFacebook);
        System.out.println("Recorded: " + SDKClient.getInstance().getUsersStorages().getMetricsStorage().toJSON().toString(2));
    }
}
