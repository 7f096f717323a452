package core

/**
 * A virtual purchase's price in each currency, for example {"gold": 100}.
 */
data class PurchasePrices(val prices: Map<String, Int>)
