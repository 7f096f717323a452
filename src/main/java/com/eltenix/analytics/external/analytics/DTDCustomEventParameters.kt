/*
 * String parameters for customEvent; re-adding a key replaces its value.
 */
package com.eltenix.analytics.external.analytics

class DTDCustomEventParameters {
    internal val values = HashMap<String, String>()

    fun add(key: String, value: String) {
        values[key] = value
    }
}
