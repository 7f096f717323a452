package com.eltenix.push.external;

import java.util.Map;

/**
 * Stand-in for the push module's listener: what the push service reports to the game.
 */
public interface DTDPushListener {
    void onPushNotificationReceived(Map data);

    void onPushNotificationOpened(DTDPushMessage message, DTDActionButton button);

    void onPushServiceRegistrationFailed(String error);

    void onPushServiceRegistrationSuccessful(String deviceId);
}
