/*
 * How currency was gained; currencyAccrual picks its counter update by it.
 */
package com.eltenix.analytics.external.analytics

enum class DTDAccrualType {
    Earned,
    Bought
}
