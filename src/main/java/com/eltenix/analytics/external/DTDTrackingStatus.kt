/*
 * Tracking setting; initialize turns tracking on only for Enable.
 */
package com.eltenix.analytics.external

enum class DTDTrackingStatus {
    Enable,
    Disable
}
