package util

import core.PurchasePrices

import org.json.JSONObject

object JsonUtils {
    /**
     * Puts the prices under key as an object of currency to price.
     */
    fun putPrices(key: String, prices: PurchasePrices, json: JSONObject) {
        json.put(key, JSONObject(prices.prices))
    }
}
