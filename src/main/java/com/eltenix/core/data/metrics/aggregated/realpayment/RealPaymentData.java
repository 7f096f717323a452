/*
 * Value holder for one real-money payment: payment id, price, ISO currency code and creation time,
 * plus free-form record parameters added later.
 */
package com.eltenix.core.data.metrics.aggregated.realpayment;

import com.eltenix.core.utils.DeviceUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One real-money payment, stamped with the time it was made.
 */
public class RealPaymentData implements Serializable {
    private static final long serialVersionUID = 1;
    private final String paymentId;
    private final float inAppPrice;
    private final String inAppCurrencyISOCode;
    /**
     * Set in the field initializer, so it marks when the object was built, not when it is sent.
     */
    private final long timestamp = DeviceUtils.getCurrentUnixTimeInMillis();
    private final HashMap<String, Object> recordParameters = new HashMap<String, Object>();

    public RealPaymentData(String paymentId, float price, String currencyCode) {
        this.paymentId = paymentId;
        this.inAppPrice = price;
        this.inAppCurrencyISOCode = currencyCode;
    }

    public void addRecordParameter(String key, Object value) {
        recordParameters.put(key, value);
    }

    public HashMap<String, Object> getRecordParameters() {
        // The live map is returned, so callers' changes alter this record's parameters.
        return recordParameters;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public float getInAppPrice() {
        return inAppPrice;
    }

    public String getInAppCurrencyISOCode() {
        return inAppCurrencyISOCode;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
