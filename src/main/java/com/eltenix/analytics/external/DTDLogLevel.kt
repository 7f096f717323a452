/*
 * Log levels for DTDAnalytics.initialize; Error sets CoreLog to Log.ERROR.
 */
package com.eltenix.analytics.external

enum class DTDLogLevel {
    Error
}
