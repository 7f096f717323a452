package com.zalsaren.gtguestfromthefuture;

import android.content.Context;
import android.os.Bundle;

import com.eltenix.analytics.external.DTDLogLevel;
import com.eltenix.analytics.external.DTDTrackingStatus;
import com.eltenix.analytics.external.analytics.DTDAccrualType;
import com.eltenix.analytics.external.analytics.DTDAnalytics;
import com.eltenix.analytics.external.analytics.DTDAnalyticsConfiguration;
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters;
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters;
import com.eltenix.push.external.DTDActionButton;
import com.eltenix.push.external.DTDMessaging;
import com.eltenix.push.external.DTDPushListener;
import com.eltenix.push.external.DTDPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * ElteNix Analytics Helper
 */
public class ElteNixHelper {
    private static final String TAG = "NE-DTD";

    private DTDPushListener mPushListener = null;
    private DTDAnalytics mAnalytics = null;
    private DTDMessaging mMessaging = null;
    /**
     * Holds the originalJson strings of restored subscription purchases from OnPurchased until
     * OnRestored sends them as subscription history.
     */
    private ArrayList m_purchasesSubscription = new ArrayList();

    /**
     * The context comes from MainActivity.getInstance(), so the activity must already exist when
     * this helper is built.
     */
    ElteNixHelper(String apiKey) throws JSONException {
        NELog.d(TAG, "construct");

        // Get activity context.
        Context context = MainActivity.getInstance();

        NELog.d(TAG, "Start, UserId is " + MainActivity.getUDID());

        // Create configuration.
        DTDAnalyticsConfiguration configuration = new DTDAnalyticsConfiguration();
        configuration.setLogLevel(DTDLogLevel.Error);
        configuration.setUserId(MainActivity.getUDID()); // Unique id for player
        // Tracking is enabled only if Callback.IsGDPRAccept() is true at construction time;
        // SetGDPRAccept can change it later.
        configuration.setTrackingAvailability(Callback.IsGDPRAccept() ? DTDTrackingStatus.Enable : DTDTrackingStatus.Disable);

        // Create analytics instance.
        mAnalytics = new DTDAnalytics();
        // COPPA control is switched on before initialize is called, so it applies from the first
        // event.
        mAnalytics.coppaControlEnable();
        // An empty apiKey falls back to the placeholder key, so initialization still runs instead
        // of failing on an empty string.
        mAnalytics.initialize(
                apiKey.isEmpty() ? "YOUR_ELTENIX_APP_KEY" : apiKey,
                configuration,
                context.getApplicationContext());
        // The id arrives through the callback and goes to PurchaseController; the lambda returns
        // null because the callback type expects a return value.
        mAnalytics.getObfuscatedAccountId(id -> {
            PurchaseController.setObfuscatedAccountId(id);
            return null;
        });

        // Push messaging is set up only when this flag check passes; otherwise mMessaging and
        // mPushListener stay null.
        if (MainActivity.checkBuildFlag("true")) {
            mPushListener = new DTDPushListener() {
                @Override
                public void onPushNotificationReceived(Map data) {
                    NELog.i(TAG, "onPushNotificationReceived");
                }

                @Override
                public void onPushNotificationOpened(DTDPushMessage message, DTDActionButton button) {
                    NELog.i(TAG, "onPushNotificationOpened");
                }

                @Override
                public void onPushServiceRegistrationFailed(String error) {
                    NELog.e(TAG, "onPushServiceRegistrationFailed. Error:" + error);
                }

                @Override
                public void onPushServiceRegistrationSuccessful(String deviceId) {
                    NELog.i(TAG, "onPushServiceRegistrationSuccessful. DeviceId:" + deviceId);
                }
            };

            // Messaging is initialized first, then notifications are allowed and the listener
            // attached, and only then is the push service started.
            mMessaging = new DTDMessaging();
            mMessaging.initialize(context.getApplicationContext());
            mMessaging.setPushNotificationsAllowed(true);
            mMessaging.setPushListener(mPushListener);
            mMessaging.startPushService();
        }
    }

    /**
     * Changes tracking consent at runtime, after the value read in the constructor.
     */
    public void SetGDPRAccept(boolean value) {
        mAnalytics.setTrackingAvailability(value);
    }

    /**
     * Every value is read as a string through MainActivity.GetString, whatever type the bundle
     * stores; a null bundle gives empty parameters.
     */
    private DTDCustomEventParameters toDTDCustomEventParameters(Bundle bundle) {
        DTDCustomEventParameters params = new DTDCustomEventParameters();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String val = MainActivity.GetString(bundle, key);
                params.add(key, val);
            }
        }
        return params;
    }

    /**
     * Every value is read as a long through MainActivity.GetLong, for currency amounts; for
     * example {"gold": 50} becomes gold -> 50L. A null bundle gives an empty map.
     */
    private Map toMap(Bundle bundle) {
        Map map = new HashMap();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                long val = MainActivity.GetLong(bundle, key);
                map.put(key, val);
            }
        }
        return map;
    }

    /**
     * Errors from the conversion or the SDK are caught and passed to MainActivity.Catch; the other
     * reporting methods here catch nothing.
     */
    public void LogCustomEvent(String event, Bundle params) {
        try {
            DTDCustomEventParameters parameters = toDTDCustomEventParameters(params);
            mAnalytics.customEvent(event, parameters);
        }
        catch(Exception e) {
            MainActivity.Catch(TAG,"LogCustomEvent", e);
        }
    }

    public void CurrencyAccrual(String currencyName, int currencyAmount, String source, int type) {
        // A type of 0 maps to Earned; any other value, for example 1 or 7, maps to Bought.
        DTDAccrualType accrualType = (type == 0) ? DTDAccrualType.Earned : DTDAccrualType.Bought;
        mAnalytics.currencyAccrual(currencyName, currencyAmount, source, accrualType);
    }

    public void CurrentBalance(Bundle currencys) {
        mAnalytics.currentBalance(toMap(currencys));
    }

    public void FinishProgressionEvent(String place, int duration, boolean successfulCompletion, Bundle spent, Bundle earned) {
        DTDFinishProgressionEventParameters parameters = new DTDFinishProgressionEventParameters();
        parameters.setDuration(duration);
        parameters.setSuccessfulCompletion(successfulCompletion);
        parameters.setSpent(toMap(spent));
        parameters.setEarned(toMap(earned));
        mAnalytics.finishProgressionEvent(place, parameters);
    }

    public void LevelUp(int level, Bundle currencys) {
        mAnalytics.levelUp(level, toMap(currencys));
    }

    /**
     * The product id is the PurchaseController prefix plus the "id" value; with prefix "com.game."
     * and id "gems_100" it becomes "com.game.gems_100".
     */
    public void OnPurchased(Bundle bundle) {
        String skuId = MainActivity.GetString(bundle, "id");
        String orderId = MainActivity.GetString(bundle, "orderId");
        float amount = MainActivity.GetFloat(bundle, "amount");
        String currency = MainActivity.GetString(bundle, "currency");
        boolean subscribe = MainActivity.GetBoolean(bundle, "subscrube");
        boolean restored = MainActivity.GetBoolean(bundle, "restore");
        String prefix = PurchaseController.getSkuBegin();
        String productId = prefix + skuId;

        // Only purchases that are both restored and subscriptions have their originalJson queued
        // for OnRestored.
        if ( restored && subscribe )
        {
            String json = MainActivity.GetString(bundle, "originalJson");
            m_purchasesSubscription.add(json);
        }

        // Subscriptions, restored or not, go out as subscription payments; every other purchase
        // goes out as a real-currency payment.
        if ( subscribe ) {
            mAnalytics.subscriptionPayment(orderId, amount, productId, currency);
        } else {
            mAnalytics.realCurrencyPayment(orderId, amount, productId, currency);
        }
    }

    /**
     * The bundle is not read. The queued history is sent once and then cleared, so a later restore
     * does not send it again; an empty queue sends nothing.
     */
    public void OnRestored(Bundle bundle) {
        NELog.i(TAG, "OnRestored");
        if ( m_purchasesSubscription.size() > 0 )
        {
            mAnalytics.subscriptionHistory(m_purchasesSubscription);
            m_purchasesSubscription.clear();
        }
    }

    public void StartProgressionEvent(String place, String tag) {
        DTDStartProgressionEventParameters parameters = new DTDStartProgressionEventParameters();
        // The tag is passed to the SDK as the progression's source.
        parameters.source = tag;
        mAnalytics.startProgressionEvent(place, parameters);
    }

    /**
     * All arguments go to the SDK unchanged, including the integer type.
     */
    public void VirtualCurrencyPayment(String currencyName, String description, int amount, int type, String category) {
        mAnalytics.virtualCurrencyPayment(currencyName, description, amount, type, category);
    }
}
