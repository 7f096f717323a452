/*
 * Holds one aggregated "rp" metric of real-money payments, grouped by name, each group being a
 * list of RealPaymentData records. The constructor starts with a single record tagged with the
 * current session id. addEntry merges another metric's groups by appending their records.
 * addRecordParameter stamps a parameter on every stored record. toJSON emits one object per name,
 * each with the name URL-encoded and an "entries" array of the payment records with their record
 * parameters.
 */
package com.eltenix.core.data.metrics.aggregated.realpayment;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.encoding.UrlEncoder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealPaymentMetric extends AggregatedMetric {
    private static final long serialVersionUID = 1;
    /**
     * Maps a payment name to a CopyOnWriteArrayList of RealPaymentData, so a name can hold several
     * payments after merges.
     */
    private HashMap payments;

    public RealPaymentMetric(String name, String paymentId, float price, String currencyCode) {
        super("Real payment", "rp");
        RealPaymentData paymentData = new RealPaymentData(paymentId, price, currencyCode);
        // Each record carries the session id read from the SDK's data storage at construction
        // time, so this needs SDKClient to be set up first.
        paymentData.addRecordParameter("sessionId", SDKClient.getInstance().getUsersStorages().getDataStorage().getSessionId());
        this.payments = new HashMap();
        this.payments.put(name, new CopyOnWriteArrayList());
        ((CopyOnWriteArrayList)this.payments.get(name)).add(paymentData);
    }

    @Override
    public boolean addEntry(Metric metric) {
        // Any Metric passed here is cast, so a metric of another type throws ClassCastException.
        return this.addEntry((RealPaymentMetric)metric);
    }

    public boolean addEntry(RealPaymentMetric metric) {
        if (metric != null) {
            // Example: this holds "gems" with one record and the other metric holds "gems" with
            // one record and "coins" with one; afterwards "gems" has two records and "coins" gets
            // a new list with one, so size() goes from 1 to 3.
            for (Map.Entry entry : (Set<Map.Entry>) metric.payments.entrySet()) {
                String key = (String) entry.getKey();
                if (this.payments.get(key) == null) {
                    this.payments.put(key, new CopyOnWriteArrayList());
                }
                ((CopyOnWriteArrayList)this.payments.get(key)).addAll((Collection)entry.getValue());
            }
        }

        // Returns false in every case, including after a merge.
        return false;
    }

    @Override
    public void addRecordParameter(String key, Object value) {
        // Applies to records already stored; records merged in later only carry the parameters
        // they already had.
        Iterator entries = this.payments.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            Iterator dataIterator = ((CopyOnWriteArrayList)entry.getValue()).iterator();

            while(dataIterator.hasNext()) {
                RealPaymentData paymentData = (RealPaymentData)dataIterator.next();
                paymentData.addRecordParameter(key, value);
            }
        }
    }

    @Override
    public int size() {
        int count = 0;

        // Sums the record counts of all names, so size() counts payments, not names.
        for(Iterator lists = this.payments.values().iterator(); lists.hasNext(); count += ((CopyOnWriteArrayList)lists.next()).size()) {
        }

        return count;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            JSONArray entriesArray = new JSONArray();
            Iterator entries = this.payments.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                JSONObject nameObject = new JSONObject();
                // Names are URL-encoded as UTF-8 before being written.
                nameObject.put("name", UrlEncoder.encode((String)entry.getKey(), "UTF-8"));
                JSONArray paymentsArray = new JSONArray();
                Iterator dataIterator = ((CopyOnWriteArrayList)entry.getValue()).iterator();

                while(dataIterator.hasNext()) {
                    RealPaymentData paymentData = (RealPaymentData)dataIterator.next();
                    JSONObject paymentObject = new JSONObject();
                    paymentObject.put("orderId", paymentData.getPaymentId());
                    paymentObject.put("price", paymentData.getInAppPrice());
                    paymentObject.put("currencyCode", paymentData.getInAppCurrencyISOCode());
                    paymentObject.put("timestamp", paymentData.getTimestamp());
                    // Adds this record's extra parameters, such as sessionId, next to the fixed
                    // fields.
                    this.putDataProperties(paymentObject, paymentData.getRecordParameters());
                    paymentsArray.put(paymentObject);
                }

                nameObject.put("entries", paymentsArray);
                entriesArray.put(nameObject);
            }

            result.put("entries", entriesArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
