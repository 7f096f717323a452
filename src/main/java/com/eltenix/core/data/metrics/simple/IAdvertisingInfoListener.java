package com.eltenix.core.data.metrics.simple;

/**
 * Told the advertising id once the advertising-id service answers.
 */
public interface IAdvertisingInfoListener {
    void onAdvertisingIdLoaded(String advertisingId);
}
