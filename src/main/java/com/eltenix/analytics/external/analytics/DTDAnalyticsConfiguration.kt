package com.eltenix.analytics.external.analytics

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.external.DTDTrackingStatus

/**
 * Settings for DTDAnalytics.initialize; a null log level keeps the SDK's default.
 */
class DTDAnalyticsConfiguration {
    var logLevel: DTDLogLevel? = null
    var userId: String? = null
    var trackingAvailability: DTDTrackingStatus = DTDTrackingStatus.Enable
}
