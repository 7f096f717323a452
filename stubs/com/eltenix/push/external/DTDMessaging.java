package com.eltenix.push.external;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the SDK's push module and the push service behind it (not rebuilt here): starting
 * the service registers at once with a fresh token when notifications are allowed, and fails when
 * they are not or when it was never initialized.
 */
public class DTDMessaging {
    private Context context;
    private boolean allowed;
    private DTDPushListener listener;

    public void initialize(Context context) {
        this.context = context;
    }

    public void setPushNotificationsAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setPushListener(DTDPushListener listener) {
        this.listener = listener;
    }

    public void startPushService() {
        if (listener == null) {
            return;
        }
        if (context == null) {
            listener.onPushServiceRegistrationFailed("not initialized");
        } else if (!allowed) {
            listener.onPushServiceRegistrationFailed("push notifications are not allowed");
        } else {
            listener.onPushServiceRegistrationSuccessful(UUID.randomUUID().toString());
        }
    }
}
