package com.eltenix.analytics.external.analytics

class DTDStartProgressionEventParameters {
    /** The progression's source, for example the place the player came from. */
    @JvmField
    var source: String? = null
}
