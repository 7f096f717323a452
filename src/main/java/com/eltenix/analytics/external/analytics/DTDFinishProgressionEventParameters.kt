/*
 * Results of a finished progression, copied into its metric by finishProgressionEvent.
 */
package com.eltenix.analytics.external.analytics

class DTDFinishProgressionEventParameters {
    var duration: Long = 0
    var successfulCompletion: Boolean = false
    var spent: Map<String, Long> = emptyMap()
    var earned: Map<String, Long> = emptyMap()
}
